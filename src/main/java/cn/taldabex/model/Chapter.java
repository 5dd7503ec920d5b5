/*
 * Holds a chapter's title, link and index with plain accessors and no validation.
 */
package cn.taldabex.model;

public class Chapter {

    public Chapter() {}

    public int getIndex() {
        return index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    private String title;
    private String link;
    /**
     * index is a primitive int, so an unset chapter reports 0.
     */
    private int index;
}
