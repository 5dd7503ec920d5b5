package cn.taldabex.model;

/**
 * Plain holder for song metadata. year is a String, not a number. explicit is a primitive boolean,
 * so it reads false until setExplicit is called. An article's page keeps its HTML in title.
 */
public class Song {
    private String title, artist, album, year, genre, label;
    private boolean explicit;

    public Song(){}

    public String getArtist() {
        return artist;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtml() { return title; }

    public void setExplicit(boolean explicit) { this.explicit = explicit;}

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public boolean isExplicit() { return explicit; }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
