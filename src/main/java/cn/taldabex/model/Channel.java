/*
 * Holds a channel's number, name, logo, URL and description through plain accessors that do no
 * validation.
 */
package cn.taldabex.model;

public class Channel {
    private String logo;

    public Channel(){}

    public String getName() {return name;}
    public void setNumber(int number) {
        this.number = number;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getLogo() {return logo;}
    public void setLogo(String logo) {
        this.logo = logo;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {this.url = url;}
    public String getDesc() {return desc;}
    public void setDesc(String desc) {
        this.desc = desc;
    }
    /**
     * number has a setter but no getter in this class, and reads 0 until set.
     */
    private int number;
    private String name;
    private String url;
    private String desc;
}
