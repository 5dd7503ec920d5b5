package cn.taldabex.model;

/**
 * Plain data holder for book metadata. Every field is a String, including date, so nothing is
 * parsed or format-checked here. Fields stay null until their setter is called. subtitle holds the
 * id; an event's page keeps its HTML in summary.
 */
public class Book {
    private String title, subtitle, author, cover, summary, publisher, url, date, isAddress;
    public Book() {
    }

    public String getSubtitle() {
        return subtitle;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getAuthor() {return author;}
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public String getCover() {
        return cover;
    }
    public void setAuthor(String author){ this.author = author;}
    public String getSummary() {
        return summary;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public String getUrl() {
        return url;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    public String getPublisher() {
        return publisher;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getDate() {
        return date;
    }
    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getTitle() { return title; }
    public String getId() { return subtitle; }
    public String getContent() { return summary; }
    public String getIsAddress() { return isAddress; }
    public void setIsAddress(String isAddress) { this.isAddress = isAddress; }
}
