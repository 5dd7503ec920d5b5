/*
 * Holds the state of one playback: track metadata, the source URL, and integer position, length,
 * volume, speed and quality. Nothing checks the ranges of these values.
 */
package cn.taldabex.model;

public class Playback {
    private String title, artist, album, genre, lyrics, sourceUrl;
    /**
     * title, lyrics, sourceUrl, volume, speed and quality have setters only. Every int field reads
     * 0 until set.
     */
    private int position, length, volume, speed, quality;

    public Playback(){}

    public int getLength() { return length; }
    public void setLength(int length) { this.length = length; }
    public void setTitle(String title) { this.title = title; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }
    public void setLyrics(String lyrics) { this.lyrics = lyrics; }
    public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }

    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public void setSpeed(int speed) { this.speed = speed; }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

}
