/*
 * Holds a show's name, region, genre, rating and tag as strings. Because rating is text, comparing
 * it numerically requires parsing.
 */
package cn.taldabex.model;

public class Show {
    /**
     * name has a setter but no getter in this class.
     */
    private String name, region, genre, rating, tag;

    public Show(){}

    public String getRegion(){
        return region;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGenre() {return genre;}

    public void setRegion(String region){
        this.region = region;
    }

    public String getRating(){return rating;}

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getTag() {return tag;}

    public void setRating(String rating){ this.rating = rating;}

    public void setTag(String tag) {this.tag = tag;}
}
