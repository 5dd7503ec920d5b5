/*
 * Tests PlayerService against a backend album of four songs: 101 and 102 are plain files, 103 is
 * an HLS playlist of two segments, and 104 names a file the server lacks. Songs reach the service
 * either as files already on the device or through its downloader, and commands arrive as
 * broadcasts through Songs.send. Robolectric's MediaPlayer opens only paths registered with
 * Songs.knows, so each test registers the temporary or final path it expects the service to open,
 * then inspects the static PlayerService.mediaPlayer.
 */
package cn.mitadex.service;

import static org.junit.Assert.*;
import static cn.mitadex.music_dq.testing.Songs.send;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import cn.mitadex.music_dq.AlbumInfoActivity;
import cn.mitadex.music_dq.R;
import cn.mitadex.music_dq.testing.*;
import cn.taldabex.download.Downloader;
import cn.taldabex.model.Article;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class PlayerServiceTest {
    private BackendServer backend;
    private PlayerService service;
    /**
     * Random bytes: split into the two segments of 103 so the joined download can be checked
     * against the whole array, and also written as 105's unplayable file.
     */
    private final byte[] c = new byte[8000];

    @Before
    public void start() throws Exception {
        // Song 102 has no name, and gone.wav is never put on the server.
        backend = Backend.start("{'albums':[{'id':1,'name':'晨曲','songs':[{'id':101,'name':'小夜曲','time':'00:05','file':'a.wav'},"
                + "{'id':102,'time':'00:05','file':'b.wav'},{'id':103,'time':'00:05','file':'c.m3u8'},"
                + "{'id':104,'time':'00:05','file':'gone.wav'}]}]}");
        new Random().nextBytes(c);
        put("a.wav", new byte[50000]);
        put("b.wav", new byte[9000]);
        // c0 holds bytes 0 to 4999 and c1 bytes 5000 to 7999, so joining them in playlist order
        // gives c again.
        put("c0.mp3", Arrays.copyOf(c, 5000));
        put("c1.mp3", Arrays.copyOfRange(c, 5000, 8000));
        put("c.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:3\n#EXTINF:2.5,\nc0.mp3\n#EXTINF:1.5,\nc1.mp3\n#EXT-X-ENDLIST\n".getBytes("UTF-8"));
        // The player starts after the files exist; the Songs helpers need the instance it sets.
        service = Songs.startPlayer();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void albumSongDownloadsAndPlaysUnderTheMiniPlayer() {
        // Only the temporary path is registered, because the song plays while it is still
        // downloading.
        knows("101");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumInfoActivity.class)
                .putExtra("title", "晨曲").putExtra("aid", "1");
        AlbumInfoActivity page = Robolectric.buildActivity(AlbumInfoActivity.class, open).setup().get();
        TextView title = page.findViewById(R.id.MusicTitle);
        View playPause = page.findViewById(R.id.MusicStart);
        // Play with an empty list starts nothing.
        playPause.performClick();
        tick();
        assertEquals("欢迎使用", title.getText().toString());
        assertFalse(PlayerService.mediaPlayer.isPlaying());

        ListView list = page.findViewById(R.id.customListView);
        // Four rows, one per album song, once the album request returns.
        Ui.waitFor(() -> list.getAdapter().getCount() == 4);
        list.getAdapter().getView(0, null, list).findViewById(R.id.album_song_play).performClick();
        // The final file existing means the download is complete; tick then lets the mini-player
        // update.
        Ui.waitFor(() -> new File(music("101")).exists());
        tick();
        assertEquals("小夜曲", title.getText().toString());
        // The time label ends in the song's length, 00:05 from the album data.
        assertTrue(((TextView) page.findViewById(R.id.MusicTime)).getText().toString().endsWith("/00:05"));
        // The button shows the pause drawable while playing and the play drawable once paused.
        assertEquals(R.drawable.pause, shadowOf(playPause.getBackground()).getCreatedFromResId());
        playPause.performClick();
        tick();
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, shadowOf(playPause.getBackground()).getCreatedFromResId());
        // This tap turns on single-song loop, shown in a toast and set on the MediaPlayer.
        page.findViewById(R.id.MusicPlayType).performClick();
        tick();
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        assertTrue(PlayerService.mediaPlayer.isLooping());
    }

    @Test
    public void firstPlayAfterAStartWithNoListPlays() throws Exception {
        // The song is on the device but no song has been played yet; PLAY still starts it.
        local("101");
        send("PLAY", null);
        assertPlaying(music("101"));
    }

    @Test
    public void nextAndPreviousFollowThePlayMode() throws Exception {
        local("101", "102", "103");
        send("playZDMusicById", "101");
        // Normal mode walks the list in order and wraps from the last song to the first: 102, 103,
        // then 101.
        for (String id : new String[] {"102", "103", "101"}) {
            send("NEXT", null);
            assertPlaying(music(id));
        }
        // From 101, PRE gives 103 and then 102.
        for (String id : new String[] {"103", "102"}) {
            send("PRE", null);
            assertPlaying(music(id));
        }
        send("Loop", null);
        assertTrue(PlayerService.mediaPlayer.isLooping());
        send("Normal", null);
        assertFalse(PlayerService.mediaPlayer.isLooping());
        send("Random", null);
        // In random mode, each of four NEXT commands must open a file other than the one before
        // it.
        for (int i = 0; i < 4; i++) {
            DataSource before = source();
            send("NEXT", null);
            assertNotEquals(before, source());
        }
        // 105's file is on the device, but the player cannot open it.
        send("Normal", null);
        // c is not audio, and 105's path is never registered, so the shadow player cannot open it.
        Files.write(new File(music("105")).toPath(), c);
        service.addSong(song("105"));
        send("playZDMusicById", "105");
        assertEquals("文件错误无法播放", ShadowToast.getTextOfLatestToast());
        // NEXT carries on from 105's place at the end of the list and wraps to 101.
        send("NEXT", null);
        assertPlaying(music("101"));
    }

    @Test
    public void removingSongsKeepsTheCurrentOne() throws Exception {
        local("101", "102", "103");
        // Played twice, 101 is twice in the history.
        send("playZDMusicById", "101");
        send("playZDMusicById", "101");
        send("playZDMusicById", "102");
        // Removing 101 must drop both history entries while 102 stays current.
        service.removeSong("101");
        tick();
        assertEquals("102", service.currentId);
        // Now the current song is the last one.
        send("playZDMusicById", "103");
        // After 101 left, the list is 102 then 103, so index 1 is the current 103; stopping it
        // leaves nothing playing, and the current id falls back to 102.
        service.stopIfCurrent(service.playList.get(1));
        service.removeSong("103");
        tick();
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        assertEquals("102", service.currentId);
        // No removed song comes back as the previous one.
        send("PRE", null);
        assertPlaying(music("102"));

        // Removing a song while it downloads stops the download: its data are in, not yet taken up.
        service.addSong(song("103"));
        send("playZDMusicById", "103");
        File part = new File(tmp("103"));
        // The loop never idles the main looper, so progress messages stay queued while it waits
        // for the temporary file to equal c.
        for (long end = System.currentTimeMillis() + 10000; !(part.exists() && Arrays.equals(c, Files.readAllBytes(part.toPath()))); Thread.sleep(10)) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
        }
        // Kept in a local variable so the check below sees this download's Downloader.
        Downloader download = service.downloader;
        service.removeSong("103");
        assertFalse(download.isRunning());
        // Its progress, already queued, changes nothing.
        tick();
        assertEquals("102", service.currentId);
    }

    @Test
    public void downloadsPlayFromTenPercentJoinSegmentsAndSkipFailures() throws Exception {
        // Only temporary paths are registered, since these songs start while they download.
        knows("101", "103", "102");
        String[] atStart = new String[2];
        // Records the status text and buffer mark at the moment the service creates a MediaPlayer.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            atStart[0] = service.currentName;
            atStart[1] = String.valueOf(service.bufferMark);
        });
        service.addSong(song("101"));
        send("playZDMusicById", "101");
        Ui.waitFor(() -> new File(music("101")).exists());
        // 50000 bytes come in reads of at most 4096, so the first mark past 10 % is below 19 %.
        assertTrue(atStart[0], atStart[0].matches("正在缓冲\\d%"));
        // For example, after one read 4096 of 50000 bytes is about 8 %, and after two reads 8192
        // is about 16 %, the first mark past 10 %.
        int mark = Integer.parseInt(atStart[1]);
        assertTrue(atStart[1], mark >= 10 && mark < 19);
        assertPlaying(tmp("101"));

        // 103's two segments download in order and are joined into one file at the music path.
        service.addSong(song("103"));
        send("playZDMusicById", "103");
        Ui.waitFor(() -> new File(music("103")).exists());
        assertArrayEquals(c, Files.readAllBytes(new File(music("103")).toPath()));
        assertPlaying(tmp("103"));

        // 104's file is missing on the server, and the server no longer has 105 at all: their
        // downloads fail, and only they are skipped.
        service.addSong(song("104"));
        service.addSong(song("105"));
        service.addSong(song("102"));
        // Starting at 104, the service skips 104 and 105 in list order and settles on 102, the
        // next song it can download.
        send("playZDMusicById", "104");
        Ui.waitFor(() -> new File(music("102")).exists());
        // showedToast checks every toast shown, not only the latest one.
        assertTrue(ShadowToast.showedToast("下载歌曲失败，跳转下一首"));
        assertPlaying(tmp("102"));
    }

    /**
     * Must run after Backend.start, which sets Backend.files.
     */
    private static void put(String name, byte[] data) throws Exception {
        Files.write(new File(Backend.files, name).toPath(), data);
    }

    /**
     * Only the id as title and the length as url are set; the service's path methods take this
     * object.
     */
    private static Article song(String id) {
        Article song = new Article();
        song.setTitle(id);
        song.setUrl("00:05");
        return song;
    }

    private String tmp(String id) {
        return service.getTempPath(song(id));
    }

    private String music(String id) {
        return service.getSongPath(song(id));
    }

    /**
     * Each song is registered as five seconds long, matching the album's 00:05.
     */
    private void knows(String... ids) {
        for (String id : ids) {
            Songs.knows(tmp(id), 5);
        }
    }

    /**
     * Puts each song's file on the device and adds it to the play list, with no download.
     */
    private static void local(String... ids) throws Exception {
        for (String id : ids) {
            Songs.add(id, "歌" + id);
        }
    }

    /**
     * Also runs tasks posted with a delay of up to one second.
     */
    private static void tick() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * The data source last given to the static player; comparing these shows which file is open.
     */
    private static DataSource source() {
        return shadowOf(PlayerService.mediaPlayer).getDataSource();
    }

    /**
     * Checks both which file is open and that it is playing.
     */
    private static void assertPlaying(String path) {
        assertEquals(DataSource.toDataSource(path), source());
        assertTrue(PlayerService.mediaPlayer.isPlaying());
    }
}
