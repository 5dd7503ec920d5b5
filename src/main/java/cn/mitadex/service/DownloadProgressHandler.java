/*
 * Handles download-progress messages (what 1, obj the Article, arg1 the bytes just received) by
 * advancing that song's ProgressBar in service.progressBars. When the song is the current history
 * entry, the filled fraction either starts playback once it reaches bufferPercent or shows a
 * buffering status. When a bar is full, the temp file is copied to the song path, and the bar and
 * the downloader are removed. All state lives in PlayerService fields, which ProgressTicker also
 * reads.
 */
package cn.mitadex.service;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import cn.taldabex.model.Article;

class DownloadProgressHandler extends Handler {
    final PlayerService service;


    DownloadProgressHandler(PlayerService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Article song = (Article) msg.obj;
            int bytes = msg.arg1;
            ProgressBar bar = service.progressBars.get(song.getContent());
            if (bar != null) {
                bar.incrementProgressBy(bytes);
                // Example: progress 300 of max 1000 gives 0.3, so bufferMark becomes 30.
                double fraction = (double) bar.getProgress() / (double) bar.getMax();
                if (PlayerService.mediaPlayer != null) {
                    if (service.playHistory.size() != 0 && song.getContent().equals(service.playHistory.get(service.historyIndex).getContent())) {

                        service.bufferMark = (int) (fraction * 100);

                        // Past the threshold the song is selected only if the player is idle and
                        // not already buffering. Setting buffering and restart keeps later chunks
                        // from selecting it again.
                        if (service.bufferMark >= service.bufferPercent) {
                            if (!PlayerService.mediaPlayer.isPlaying() && !service.buffering) {
                                service.selectSong(song.getTitle());
                                service.buffering = true;
                                service.restart = true;
                            }
                            service.ready = false;
                        } else {
                            // Below the threshold the title shows the buffer percent and the times
                            // show zero. ready=true makes ProgressTicker keep this title instead
                            // of overwriting it with the author.
                            service.currentName = "正在缓冲" + service.bufferMark + "%";

                            service.durationText = "00:00";
                            service.positionText = "00:00";

                            service.duration = 100;
                            service.position = 0;
                            service.ready = true;

                            if (PlayerService.loop) {
                                service.modeText = "Loop";
                            } else if (PlayerService.isRandom) {
                                service.modeText = "Random";
                            } else {
                                service.modeText = "Normal";
                            }
                        }
                    }
                    // The completion step runs for any song, current or not, but only while
                    // mediaPlayer exists. The downloader is notified and reset before it is
                    // removed from the map.
                    if (bar.getProgress() == bar.getMax() && song.getContent() != null) {
                        service.copyFile(service.getTempPath(song), service.getSongPath(song));
                        service.progressBars.remove(song.getContent());

                        service.downloaders.get(song).onStatus(song.getContent());
                        service.downloaders.get(song).reset();
                        service.downloaders.remove(song);
                    }
                }
            }
        }
    }
}
