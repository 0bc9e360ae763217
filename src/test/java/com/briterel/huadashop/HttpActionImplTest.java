/*
 * Calls HttpActionImpl directly against the stub Backend's image upload endpoint and checks which
 * listener callback each reply reaches. A second test uploads a file and then downloads it back,
 * comparing it byte for byte. Each upload records its ending in an Outcome, and upload blocks
 * through Wait.until until a callback has set that Outcome's kind.
 */
package com.briterel.huadashop;

import android.content.Context;

import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseFileListener;
import com.briterel.huadashop.myinterfaces.ResponseProgressListener;
import com.briterel.huadashop.stub.Account;
import com.briterel.huadashop.stub.Backend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static com.briterel.huadashop.Screens.freshBackend;
import static com.briterel.huadashop.Screens.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpActionImplTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Backend backend;
    /**
     * The application context passed to every request.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        backend = freshBackend();
    }

    /** Records which callback a request ended in, and with what. */
    private static class Outcome implements ResponseProgressListener {
        /**
         * Stays null until the first callback, which is what upload waits on. A later callback
         * overwrites kind and text.
         */
        String kind;
        String text;
        /**
         * The last progress fraction reported; the upload test expects exactly 1 at the end.
         */
        float progress;

        public void onSuccess(String result) {
            kind = "success";
            text = result;
        }

        public void onLogin(String result) {
            kind = "login";
            text = result;
        }

        public void onFailure(String strMsg) {
            kind = "failure";
            text = strMsg;
        }

        public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            this.progress = progress;
        }
    }

    /**
     * With no file, the request goes through post_ActionLogin, so the reply's status alone picks
     * the callback. With a file, it is a multipart post under the field name file. Both requests
     * send the token and type 0.
     */
    private Outcome upload(String token, File file) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type", "0");
        Outcome outcome = new Outcome();
        if (file == null) {
            HttpActionImpl.getInstance().post_ActionLogin(context, com.briterel.huadashop.constant.URLAPI.UPLOADIMG, params, false, outcome);
        } else {
            HttpActionImpl.getInstance().postFile(context, com.briterel.huadashop.constant.URLAPI.UPLOADIMG, params, "file", file, outcome);
        }
        Wait.until(() -> outcome.kind != null);
        return outcome;
    }

    /** Every reply lands in its own test: one landing as the next test starts would dismiss a loading dialog of this one there. */
    @After
    public void end() {
        settled();
    }

    @Test
    public void replyStatusChoosesTheCallback() {
        // A registered user's token, so the second request gets past the login check.
        String token = Account.token(backend, Account.addUser(backend, "13800000001", "secret1"));

        // An empty token ends in onLogin with the login prompt, not in onFailure.
        Outcome noToken = upload("", null);
        assertEquals("login", noToken.kind);
        assertEquals("请先登录", noToken.text);

        // A valid token but no file ends in onFailure with the server's message.
        Outcome noFile = upload(token, null);
        assertEquals("failure", noFile.kind);
        assertEquals("请选择要上传的图片", noFile.text);
    }

    @Test
    public void uploadReportsProgressAndDownloadFetchesTheFileBack() throws Exception {
        String token = Account.token(backend, Account.addUser(backend, "13800000001", "secret1"));
        // 100 * 1024 = 102400 bytes, all set to 7, so the download can be compared byte for byte.
        byte[] picture = new byte[100 * 1024];
        Arrays.fill(picture, (byte) 7);
        File file = tmp.newFile("photo.jpg");
        Files.write(file.toPath(), picture);

        Outcome uploaded = upload(token, file);
        assertEquals("success", uploaded.kind);
        assertEquals(1f, uploaded.progress, 0f);
        // The stored file's URL is taken from result.url of the upload reply.
        String url = new JSONObject(uploaded.text).getJSONObject("result").getString("url");

        // One-element arrays, so the anonymous listener can write results the test then reads.
        final File[] got = new File[1];
        final float[] progress = new float[1];
        String dir = tmp.newFolder("download").getPath();
        HttpActionImpl.getInstance().downloadFile(context, url, false, dir, "copy.jpg", new ResponseFileListener() {
            public void onSuccess(File f) {
                got[0] = f;
            }

            public void onFailure(String strMsg) {
            }

            public void inProgress(long currentSize, long totalSize, float p, long networkSpeed) {
                progress[0] = p;
            }
        });
        Wait.until(() -> got[0] != null);
        // The file lands at the given folder and name, copy.jpg, and the last progress reported is
        // 1.
        assertEquals(new File(dir, "copy.jpg"), got[0]);
        assertArrayEquals(picture, Files.readAllBytes(got[0].toPath()));
        assertTrue(progress[0] == 1f);
    }
}
