/*
 * Holds one banner entry's id, title, link URL and image reference, set and read through plain
 * accessors with no checks.
 */
package cn.taldabex.model;

public class Banner {

    private String title, url, image;
    /**
     * id is a primitive int, so it reads 0 until setId is called.
     */
    private int id;

    public int getId(){ return id; }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) { this.id = id;}

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) { this.url = url; }

    public String getUrl(){ return url; }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
