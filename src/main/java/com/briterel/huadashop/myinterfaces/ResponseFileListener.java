/*
 * Receives the download outcome and per-chunk progress, delivered on the main thread by
 * HttpActionImpl.downloadFile.
 */
package com.briterel.huadashop.myinterfaces;

import java.io.File;

/**
 * 下载文件回调，progress 为 0..1
 */
public interface ResponseFileListener {

    void onSuccess(File file);

    void onFailure(String strMsg);

    void inProgress(long currentSize, long totalSize, float progress, long networkSpeed);
}
