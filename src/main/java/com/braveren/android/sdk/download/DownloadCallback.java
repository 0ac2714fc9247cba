package com.braveren.android.sdk.download;
// SKELETON: to be replaced
public interface DownloadCallback { void onStart(); void onProgress(DownloadInfo i); void onFinish(DownloadInfo i); void onFailure(int http); }
