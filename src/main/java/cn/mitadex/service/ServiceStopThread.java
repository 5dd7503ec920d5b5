package cn.mitadex.service;

class ServiceStopThread extends Thread{
    final PlayerService service;

    ServiceStopThread(PlayerService player_Service) {
        service = player_Service;
    }

    @Override
    public void run(){
        service.downloader.start2();
    }
}
