/*
 * Plays a server-provided video on a surface as the first page of the check-in flow, with a button
 * that opens the check-in calendar. When the surface is created, a loading dialog shows and the
 * video URL is fetched. The player is then reset, attached to the surface, given the URL and
 * prepared asynchronously, and the prepared listener hides the dialog and starts playback. Tapping
 * the video toggles pause and play. The player is stopped when the surface is destroyed or the
 * activity pauses, and released in onDestroy.
 */
package com.briterel.huadashop.activity.zhangning.sign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.gson.Gson;
import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseActivity;
import com.briterel.huadashop.constant.URLAPI;
import com.briterel.huadashop.myhttp.HttpActionImpl;
import com.briterel.huadashop.myinterfaces.ResponseSimpleListener;
import com.briterel.huadashop.vo.VideoMessage;

import java.io.IOException;
import java.util.HashMap;

/**
 * 签到第一个页面
 */

public class SignLoginActivity extends BaseActivity {

    private SurfaceView mSurfaceView;
    private MediaPlayer player;
    /**
     * Holds the last video URL fetched by initdatas.
     */
    public String uril;
    private SurfaceHolder holder;
    private VideoMessage mVideoMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_login);
        findViewById(R.id.sign_login_button).setOnClickListener(this);
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        player = new MediaPlayer();
        holder = mSurfaceView.getHolder();
        // Keeps the screen from dimming while this surface is visible.
        holder.setKeepScreenOn(true);
        // The callback drives loading. Nothing is fetched or played until the surface exists,
        // because the player needs its holder as the display.
        holder.addCallback(new MyCallBack());
        // The prepared listener is registered here, before any prepareAsync can run, so onPrepared
        // is not missed.
        initVideos();
    }

    private class MyCallBack implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i("caccc", "surfaceCreated: surfaceCreated");
            // Runs each time the surface is created again, for example on returning to this
            // screen, so the URL is fetched anew every time.
            dialogShow();
            initdatas();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.i("caccc", "surfaceCreated: surfaceChanged");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            player.stop();
            Log.i("caccc", "surfaceCreated: surfaceDestroyed");
        }
    }

    private void initdatas() {
        String url = URLAPI.GetVideo;
        HttpActionImpl.getInstance().get_Action(this, url, false, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                mVideoMessage = gson.fromJson(result, VideoMessage.class);
                uril = mVideoMessage.result.video_url;
                Log.i("caccc", "surfaceCreated: uril");
                // reset puts the player back in its idle state, the only state in which
                // setDataSource is allowed. Without it, a second load after stop would throw.
                player.reset();
                //指定播放的设备
                player.setDisplay(holder);
                //指定播放的路径
                try {
                    player.setDataSource(SignLoginActivity.this, Uri.parse(uril));
                } catch (IOException e) {
                    e.printStackTrace();
                    // Without a data source there is nothing to prepare.
                    dialogDismiss();
                    return;
                }
                //异步准备
                player.prepareAsync();
            }

            @Override
            public void onFailure(String strMsg) {
                // The dialog opened in surfaceCreated is closed on each path that ends the load:
                // here, on a data-source error, or in onPrepared.
                dialogDismiss();
            }
        });

    }

    private void initVideos() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //准备好后就开始播放
                dialogDismiss();
                player.start();
            }
        });
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN toggles playback, so one tap flips between pause and play once.
                // Returning true keeps the later events of the gesture coming to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (player.isPlaying()) {
                            player.pause();
                        } else {
                            // A SurfaceView's background is drawn over its surface, so clearing it
                            // uncovers the video before playback resumes.
                            mSurfaceView.setBackground(null);
                            player.start();
                        }
                        break;
                }
                return true;
            }
        });

    }


    @Override
    protected void onStart() {
        super.onStart();
        mTvTitle.setText("签到领积分");
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here means playback does not continue while another screen, such as the
        // check-in calendar, is in front. The next surfaceCreated reloads and prepares the video
        // again.
        if (player != null) {
            player.stop();
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.sign_login_button:
                startActivity(new Intent(this, SignActivity.class));
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        // release frees the player's native resources, so player must not be used after this
        // point.
        if (player != null) {
            player.stop();
            player.release();
        }
        super.onDestroy();
    }

    /**
     * 获取网络视频的帧图片
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        // Reads one frame from a remote video; the header map selects the network form of
        // setDataSource. getFrameAtTime with no time picks a representative frame. The result is
        // null when the path is rejected or no frame can be read, and the retriever is released in
        // every case.
        Bitmap bitmap = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            // 传入视频的路径
            media.setDataSource(videoPath, new HashMap<String, String>());
            // 从视频中取帧图片
            bitmap = media.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.v("bitmap", "bitmap=" + bitmap);
        return bitmap;
    }
}
