/*
 * Helpers for PlayerService tests. They start the service, put song files where it looks for them
 * and register each song's length with Robolectric's MediaPlayer so it can open them. They also
 * send commands through the broadcast the service listens to. downloaded and add go through
 * PlayerService.instance, so startPlayer must run first.
 */
package cn.mitadex.music_dq.testing;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import cn.mitadex.service.PlayerService;
import cn.taldabex.model.Article;

/** The player service as MainActivity starts it, and songs whose files it downloaded before. */
public final class Songs {
    public static PlayerService startPlayer() {
        // create then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1.
        return Robolectric.buildService(PlayerService.class).create().startCommand(0, 1).get();
    }

    /** A song with its file in the player's music folder. */
    public static Article downloaded(String id, String name, int seconds) throws IOException {
        Article song = new Article();
        song.setTitle(id);
        song.setAuthor(name);
        // This helper stores the length as mm:ss in url: 75 seconds gives 01:15.
        song.setUrl(String.format("%02d:%02d", seconds / 60, seconds % 60));
        File file = new File(PlayerService.instance.getSongPath(song));
        // 64 zero bytes are enough: the file only has to exist, since the shadow player works from
        // registered info, not from the content.
        Files.write(file.toPath(), new byte[64]);
        knows(file.getPath(), seconds);
        return song;
    }

    /** Lets the host's MediaPlayer open the file. */
    public static void knows(String path, int seconds) {
        // The info gives the length in milliseconds and a preparation delay of 0; a path never
        // registered cannot be opened, which PlayerServiceTest uses to make a song unplayable.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
    }

    /** A command to the player, as the mini-player and the song lists send it. */
    public static void send(String msg, String id) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.mitadex.service").putExtra("msg", msg).putExtra("id", id));
        // Idling the main looper delivers the broadcast and lets the service act on it before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** A downloaded song in the play list. */
    public static void add(String id, String name) throws IOException {
        // Every song added this way lasts five seconds.
        PlayerService.instance.addSong(downloaded(id, name, 5));
    }
}
