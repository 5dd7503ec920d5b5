package cn.mitadex.service;

class DownloadStartThread extends Thread{
    final PlayerService service;

    DownloadStartThread(PlayerService player_Service) {
        service = player_Service;
    }

    @Override
    public void run(){
        service.downloader.start();
    }
}
