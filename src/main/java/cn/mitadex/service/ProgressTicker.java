/*
 * Runnable on the service handler that turns MediaPlayer state into the display fields
 * currentName, durationText, positionText and modeText every 500 ms; ProgressUpdater copies these
 * to the panel. One branch handles a valid current entry and the other an empty playlist or
 * missing history entry. After both, a true stopped flag replaces the title with a buffering text.
 * Setting running to false stops rescheduling, except while no player exists.
 */
package cn.mitadex.service;

class ProgressTicker implements Runnable {
    final PlayerService service;
    public boolean running ;

    ProgressTicker(PlayerService service) {
        running = true;
        this.service = service;
    }

    public void scheduleNext() {
        service.handler.postDelayed(this, 500);
    }

    @Override
    public void run() {
        int positionSnapshot = 0;
        //定时更新播放Progress
        if (PlayerService.mediaPlayer != null) {
            // position is copied only while playing, so a paused track keeps its last position.
            positionSnapshot = PlayerService.mediaPlayer.getCurrentPosition();
        }

        if (PlayerService.mediaPlayer == null) {
            scheduleNext();
            return;
        }

        //当前歌曲播放时间
        if (PlayerService.mediaPlayer.isPlaying()) {
            service.position = positionSnapshot;
        }

        // Requires a non-empty playlist and a historyIndex inside playHistory. The author is used
        // as the title only while ready is false, so the buffering percent set by
        // DownloadProgressHandler stays on screen.
        if ((service.playList.size() != 0) && (service.playHistory.size() > service.historyIndex)) {

            if (!service.ready) {
                service.currentName = service.playList.get(service.currentIndex).getAuthor();
                service.currentId = service.playList.get(service.currentIndex).getTitle();
            }

            service.durationText = service.formatTime(service.duration);
            service.positionText = service.formatTime(service.position);
            if (PlayerService.loop) {
                service.modeText = "Loop";
            } else if (PlayerService.isRandom) {
                service.modeText = "Random";
            } else {
                service.modeText = "Normal";
            }
        } else {
            if (service.playList.size() == 0) {
                service.currentName = "欢迎使用";
            } else {
                service.currentName = service.playList.get(service.currentIndex).getAuthor();
            }

            // The text is formatted before duration and position are zeroed, so this tick shows
            // the old values and the next tick shows zeros.
            service.durationText = service.formatTime(service.duration);
            service.positionText = service.formatTime(service.position);
            service.duration = 0;
            service.position = 0;
            if (PlayerService.loop) {
                service.modeText = "Loop";
            } else if (PlayerService.isRandom) {
                service.modeText = "Random";
            } else {
                service.modeText = "Normal";
            }
        }


        // stopped is true while MusicUrlTask is looking up a URL, and it overrides the title
        // chosen above.
        if (service.stopped) {
            service.currentName = "正在缓冲";

            service.durationText = service.formatTime(service.duration);
            service.positionText = service.formatTime(service.position);
            service.duration = 0;
            service.position = 0;
            if (PlayerService.loop) {
                service.modeText = "Loop";
            } else if (PlayerService.isRandom) {
                service.modeText = "Random";
            } else {
                service.modeText = "Normal";
            }
        }

        // With no player, the early return above reschedules whatever running is; from here on,
        // false ends the loop.
        if (running) {
            scheduleNext();
        }

    }
}
