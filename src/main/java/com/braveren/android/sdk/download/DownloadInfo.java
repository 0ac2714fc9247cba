package com.braveren.android.sdk.download;
// SKELETON: to be replaced
public class DownloadInfo {}
