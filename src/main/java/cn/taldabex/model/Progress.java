package cn.taldabex.model;

import cn.taldabex.download.DownloadProgress;

/**
 * A download's progress (total and done bytes); a sign-up answer keeps its error code in count, its
 * message in label and its SMS-sent flag in done.
 */
public class Progress extends DownloadProgress {
    private String label;
    private int total, done, count;

    /**
     * Sets total, done and label, and leaves count at 0. Downloader.prepareSegments builds one
     * with done 0 and the source URL as the label.
     */
    public Progress(int total, int done, String label){
        this.total = total;
        this.done = done;
        this.label = label;
    }

    public Progress(){}

    public int getTotal() {
        return total;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel(){
        return label;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public int getDone() {
        return done;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalSize() { return total; }

    public int getCompletedSize() { return done; }

    public int getError() { return count; }

    public String getMessage() { return label; }

    public int getSmsSent() { return done; }
}
