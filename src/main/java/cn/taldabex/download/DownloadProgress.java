package cn.taldabex.download;

/**
 * Size and progress of a download, in bytes, as the player's progress bar shows them.
 */
public abstract class DownloadProgress {

	public abstract int getTotalSize();

	public abstract int getCompletedSize();
}
