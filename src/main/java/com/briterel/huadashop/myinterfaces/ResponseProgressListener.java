/*
 * Upload callback: the parsed-result methods are inherited, and ProgressBody reports progress on
 * the main thread.
 */
package com.briterel.huadashop.myinterfaces;

/**
 * 上传文件回调，带进度
 */
public interface ResponseProgressListener extends ResponseLoginListener {

    void inProgress(long currentSize, long totalSize, float progress, long networkSpeed);
}
