package cn.taldabex.download;

/**
 * One download thread's share of a file: the byte range start..end (both included), the bytes
 * already done and the source url.
 */
class SegmentInfo {

	private final int segId, start, end, progress;
	final String url;

	SegmentInfo(int segId, int start, int end, int progress, String url) {
		this.segId = segId;
		this.start = start;
		this.end = end;
		this.progress = progress;
		this.url = url;
	}

	int getSegId() {
		return segId;
	}

	int getStart() {
		return start;
	}

	int getEnd() {
		return end;
	}

	int getProgress() {
		return progress;
	}
}
