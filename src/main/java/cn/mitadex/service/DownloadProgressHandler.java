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
            Article music = (Article) msg.obj;
            int total = msg.arg1;
            ProgressBar cBar = service.progressBars.get(music.getContent());
            if (cBar != null) {
                cBar.incrementProgressBy(total);
                double e = (double) cBar.getProgress() / (double) cBar.getMax();
                if (PlayerService.mediaPlayer != null) {
                    if (service.playHistory.size() != 0 && music.getContent().equals(service.playHistory.get(service.historyIndex).getContent())) {

                        service.bufferMark = (int) (e * 100);

                        if (service.bufferMark >= service.bufferPercent) {
                            if (!PlayerService.mediaPlayer.isPlaying() && !service.buffering) {
                                service.selectSong(music.getTitle());
                                service.buffering = true;
                                service.restart = true;
                            }
                            service.ready = false;
                        } else {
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
                    if (cBar.getProgress() == cBar.getMax() && music.getContent() != null) {
                        service.copyFile(service.getTempPath(music), service.getSongPath(music));
                        service.progressBars.remove(music.getContent());

                        service.downloaders.get(music).onStatus(music.getContent());
                        service.downloaders.get(music).reset();
                        service.downloaders.remove(music);
                    }
                }
            }
        }
    }
}
