/*
 * Starts the service's downloader on its own thread, away from the caller's thread.
 */
package cn.mitadex.service;

class DownloadStartThread extends Thread{
    final PlayerService service;

    DownloadStartThread(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run(){
        service.downloader.start();
    }
}
