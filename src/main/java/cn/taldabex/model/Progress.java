package cn.taldabex.model;

public class Progress {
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
}
