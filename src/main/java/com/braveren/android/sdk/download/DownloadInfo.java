/*
 * Immutable snapshot of one point in a download, created fresh for each progress or finish report.
 */
package com.braveren.android.sdk.download;

/**
 * 下载进度：已下载大小、文件大小和保存的文件
 */
public class DownloadInfo {
	private final String filePath;
	private final long currentSize;
	private final long totalSize;

	public DownloadInfo(String filePath, long currentSize, long totalSize) {
		this.filePath = filePath;
		this.currentSize = currentSize;
		this.totalSize = totalSize;
	}

	public String getFilePath() {
		return filePath;
	}

	public long getCurrentSize() {
		return currentSize;
	}

	/**
	 * 文件大小，服务器没有给出时为-1
	 */
	public long getTotalSize() {
		return totalSize;
	}

	/**
	 * 下载百分比，不知道文件大小时为0
	 */
	public int getPercent() {
		// The long multiply runs before the divide, and the result is truncated, so 4,500 of
		// 10,000 bytes gives 45. The guard avoids dividing by zero or by the -1 unknown size.
		return totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0;
	}
}
