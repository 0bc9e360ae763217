/*
 * Wraps one shared OkHttpClient for form GETs and POSTs, multipart uploads with progress, and file
 * downloads. Every call is enqueued, so OkHttp answers on its own threads. Results go through
 * deliver, postProgress or postFailure, which post to a main-looper Handler before touching any
 * listener. Plain requests go through request, which reads the whole body and parses status and
 * msg; deliver then picks onSuccess, onLogin or onFailure. The Simple adapter lets listeners
 * without onLogin use the same path. Uploads wrap the body in ProgressBody, and downloads bypass
 * request and stream bytes to disk.
 */
package com.briterel.huadashop.myhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.briterel.huadashop.myinterfaces.ResponseFileListener;
import com.briterel.huadashop.myinterfaces.ResponseLoginListener;
import com.briterel.huadashop.myinterfaces.ResponseProgressListener;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 网络请求。服务器返回 {status, msg, result}：status 为 1 时成功，回调原始 json；
 * STATUS_LOGIN 表示未登录或登录失效；其余为失败，回调服务器的 msg。回调都在主线程。
 * 参数 flag 保留调用处的写法，加载框由调用处自己控制。
 */
public class HttpActionImpl {

    /**
     * Only these two status values are special. Any other value, including the 0 used for local
     * errors, is a failure.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_LOGIN = -100;
    private static final String NET_ERROR = "网络连接失败，请稍后再试";
    private static final String DATA_ERROR = "数据异常，请稍后再试";

    /**
     * Created lazily by getInstance, so all calls share one client and its connection pool.
     */
    private static HttpActionImpl instance;
    private final OkHttpClient client;
    /**
     * Bound to the main looper, so callbacks from OkHttp's worker threads reach listeners on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private HttpActionImpl() {
        // These timeouts apply to every request; a timeout surfaces as onFailure with NET_ERROR.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized HttpActionImpl getInstance() {
        if (instance == null) {
            instance = new HttpActionImpl();
        }
        return instance;
    }

    public void get_Action(Context context, String url, boolean flag, ResponseSimpleListener listener) {
        // Simple wraps the listener, so an expired-login status is reported as a plain failure.
        request(new Request.Builder().url(url).build(), new Simple(listener));
    }

    public void get_ActionLogin(Context context, String url, boolean flag, ResponseLoginListener listener) {
        request(new Request.Builder().url(url).build(), listener);
    }

    public void post_Action(Context context, String url, Map<String, String> params, boolean flag, ResponseSimpleListener listener) {
        request(new Request.Builder().url(url).post(form(params)).build(), new Simple(listener));
    }

    public void post_ActionLogin(Context context, String url, Map<String, String> params, boolean flag, ResponseLoginListener listener) {
        // Sends params URL-encoded in the request body.
        request(new Request.Builder().url(url).post(form(params)).build(), listener);
    }

    /**
     * 上传文件，inProgress 报告上传进度
     */
    public void postFile(Context context, String url, Map<String, String> params, String fileKey, File file, final ResponseProgressListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        // The file part always follows the text fields and is sent as generic binary. The file is
        // read only when the body is written, so a missing file surfaces later as NET_ERROR.
        builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        RequestBody body = new ProgressBody(builder.build(), listener);
        // ResponseProgressListener extends ResponseLoginListener, so the same listener receives
        // both the progress and the parsed result.
        request(new Request.Builder().url(url).post(body).build(), listener);
    }

    /**
     * 下载文件到 fileDir/fileName
     */
    public void downloadFile(Context context, String url, boolean flag, final String fileDir, final String fileName, final ResponseFileListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(listener, NET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // HTTP errors count as network failures. Closing the response frees the connection
                // before returning.
                if (!response.isSuccessful()) {
                    response.close();
                    postFailure(listener, NET_ERROR);
                    return;
                }
                File dir = new File(fileDir);
                // Creates missing parent directories; an existing file with this name is
                // overwritten.
                dir.mkdirs();
                final File file = new File(dir, fileName);
                long start = System.currentTimeMillis();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    final long total = response.body().contentLength();
                    byte[] buf = new byte[8192];
                    long current = 0;
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        current += len;
                        // One progress callback per read chunk of up to 8192 bytes, each posted to
                        // the main thread.
                        postProgress(listener, current, total, start);
                    }
                } catch (IOException e) {
                    // A partly written file may remain on disk after this failure.
                    postFailure(listener, NET_ERROR);
                    return;
                }
                // Success is posted only after both streams are closed, so the file is complete
                // when onSuccess runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(file);
                    }
                });
            }
        });
    }

    private void postProgress(final ResponseFileListener listener, final long current, final long total, long start) {
        // Average speed in bytes per second since start; max(1, ...) avoids dividing by zero in
        // the first millisecond. Example: 40000 bytes after 200 ms gives 200000. A total of -1,
        // which contentLength returns for an unknown length, yields progress 0.
        final long speed = current * 1000 / Math.max(1, System.currentTimeMillis() - start);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.inProgress(current, total, total > 0 ? (float) current / total : 0, speed);
            }
        });
    }

    private void postFailure(final ResponseFileListener listener, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * Skips null values so they are not sent at all; a null map gives an empty form.
     */
    private RequestBody form(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    private void request(Request request, final ResponseLoginListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, 0, NET_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // string() reads the whole body into memory. The finally block closes the
                    // response on both success and read failure.
                    body = response.body().string();
                } catch (IOException e) {
                    deliver(listener, 0, NET_ERROR, null);
                    return;
                } finally {
                    response.close();
                }
                try {
                    JSONObject json = new JSONObject(body);
                    // optInt gives 0 and optString gives an empty string when a key is absent, so
                    // a body without status ends in onFailure with an empty message.
                    deliver(listener, json.optInt("status"), json.optString("msg"), body);
                } catch (Exception e) {
                    // Anything that is not a JSON object, such as an HTML error page, lands here.
                    deliver(listener, 0, DATA_ERROR, null);
                }
            }
        });
    }

    private void deliver(final ResponseLoginListener listener, final int status, final String msg, final String body) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Example: {"status":-100,"msg":"x"} calls onLogin("x"). Status 1 passes the full
                // raw body string.
                if (status == STATUS_SUCCESS) {
                    listener.onSuccess(body);
                } else if (status == STATUS_LOGIN) {
                    listener.onLogin(msg);
                } else {
                    listener.onFailure(msg);
                }
            }
        });
    }

    /**
     * 不需要登录的接口：登录失效也按失败回调
     */
    private static class Simple implements ResponseLoginListener {
        private final ResponseSimpleListener listener;

        Simple(ResponseSimpleListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onSuccess(result);
        }

        @Override
        public void onLogin(String result) {
            listener.onFailure(result);
        }

        @Override
        public void onFailure(String strMsg) {
            listener.onFailure(strMsg);
        }
    }

    /**
     * 统计已写出的字节，回调上传进度
     */
    private class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final ResponseProgressListener listener;

        ProgressBody(RequestBody body, ResponseProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            final long start = System.currentTimeMillis();
            // Counts bytes as they pass through to the real sink. Each writeTo call creates a new
            // counter, so a repeated write restarts from zero.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long current = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    current += byteCount;
                    // Copied into a final local so the posted Runnable sees this chunk's count,
                    // not a later one.
                    final long now = current;
                    final long speed = now * 1000 / Math.max(1, System.currentTimeMillis() - start);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.inProgress(now, total, total > 0 ? (float) now / total : 0, speed);
                        }
                    });
                }
            });
            body.writeTo(counting);
            // The Okio buffer holds written bytes until it is flushed; without this, the tail of
            // the body would never reach the network sink.
            counting.flush();
        }
    }
}
