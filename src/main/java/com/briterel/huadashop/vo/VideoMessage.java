/*
 * Carries one video URL string, reached as result.video_url.
 */
package com.briterel.huadashop.vo;

/**
 * <p>说明：视频路径</p>
 */

public class VideoMessage {

    public Result result;

    public class Result {

        public String video_url;
    }

}
