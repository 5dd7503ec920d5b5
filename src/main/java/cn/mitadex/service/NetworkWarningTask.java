/*
 * Runnable that shows a toast saying the player needs a Wi-Fi or mobile data connection. It uses
 * PlayerService.instance as its context.
 */
package cn.mitadex.service;

import cn.taldabex.library.AppUtils;

class NetworkWarningTask implements Runnable {
    final PlayerService service;

    NetworkWarningTask(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        AppUtils.showToast(PlayerService.instance, "当前播放器需要网络支持请打开wifi或移动数据连接");
    }
}
