/*
 * Sleep-timer tick for OffService: each run with minutes left takes one off and reposts sleepTask
 * for 60 s later. At zero it pauses the player, clears playing and disables the timer. Example:
 * remainingMinutes 2 pauses on the third run, two minutes after the first.
 */
package cn.mitadex.service;

class SleepTimerTask implements Runnable {
    final OffService service;

    SleepTimerTask(OffService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.remainingMinutes != 0) {
            service.remainingMinutes--;
            service.handler.postDelayed(service.sleepTask, 60000);
        } else {
            if (PlayerService.instance != null && PlayerService.mediaPlayer != null) {
                PlayerService.mediaPlayer.pause();
                PlayerService.instance.playing = false;
            }
            service.handler.removeCallbacks(service.sleepTask);
            service.enabled = false;
        }
    }

}
