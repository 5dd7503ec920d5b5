package cn.taldabex.model;

public class Article {
    private String title, author, description, url, content;
    private String[] tags;
    private boolean loaded;

    /**
     * loaded starts false and changes only through setLoaded.
     */
    public Article(){ this.loaded = false; }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getAuthor() { return author; }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // Cleanup runs in this order: every backslash, then every carriage return, then every
        // "amp;" is removed, so "a&amp;b\r" is stored as "a&b". Downloader and SegmentThread use
        // content as the download URL.
        this.content = content.replaceAll("\\\\","");
        this.content = this.content.replaceAll("\r","");
        this.content = this.content.replaceAll("amp;","");
    }

    public boolean isLoaded() {
        return loaded;
    }
}
