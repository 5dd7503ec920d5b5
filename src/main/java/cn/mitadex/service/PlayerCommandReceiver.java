/*
 * Turns broadcast commands into player actions. The "msg" extra picks a branch. A branch either
 * drives the shared static media player and the loop and random flags, calls back into the owning
 * PlayerService to move through the play list, shows a short toast, or builds an Article and adds
 * it to the service's list.
 */
package cn.mitadex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.taldabex.model.Article;

class PlayerCommandReceiver extends BroadcastReceiver {
    final PlayerService service;

    PlayerCommandReceiver(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch compares this text with equals, so a command must match its case exactly.
        String action = intent.getExtras().getString("msg");
        if (action.equals("PLAY")) {

            if (PlayerService.mediaPlayer != null) {
                // A nonzero duration means a song is already loaded, so PLAY only resumes it. With
                // zero duration nothing is prepared yet, so the song at currentIndex is logged in
                // the history and started fresh. An empty list does nothing.
                if (service.duration != 0) {
                    PlayerService.mediaPlayer.start();
                    service.playing = true;
                } else {
                    if (service.playList.size() != 0) {
                        service.playHistory.add(service.playList.get(service.currentIndex));
                        service.playCurrentSong();
                    }

                }
            }


        } else if (action.equals("PAUSE")) {
            PlayerService.mediaPlayer.pause();
            service.playing = false;
        } else if (action.equals("playZDMusicById")) {
            String id = intent.getExtras().getString("id");
            service.playSongById(id);
        } else if (action.equals("NEXT")) {
            service.playNextSong();
        } else if (action.equals("PRE")) {
            service.playPrevious();
        } else if (action.equals("Normal")) {
            PlayerService.loop = false;
            PlayerService.isRandom = false;
            // The stored playType codes are 0 for normal, 1 for loop and 2 for random, one per
            // branch here.
            service.preferences.putInt(0, "playType");
            PlayerService.mediaPlayer.setLooping(PlayerService.loop);
        } else if (action.equals("Loop")) {
            PlayerService.loop = true;
            PlayerService.isRandom = false;
            service.preferences.putInt(1, "playType");
            PlayerService.mediaPlayer.setLooping(PlayerService.loop);
        } else if (action.equals("Random")) {
            PlayerService.loop = false;
            PlayerService.isRandom = true;
            service.preferences.putInt(2, "playType");
            PlayerService.mediaPlayer.setLooping(PlayerService.loop);
        } else if (action.equals("download")) {
            Toast.makeText(PlayerService.instance, "正在准备加载歌曲",
                    Toast.LENGTH_SHORT).show();
        } else if (action.equals("errplay")) {
            Toast.makeText(PlayerService.instance, "下载歌曲失败，跳转下一首",
                    Toast.LENGTH_SHORT).show();
        } else if (action.equals("addMusic") || action.equals("addAndPlayMusic")) {
            // A song of a photo collection: id, name and "mm:ss" length, as the play list keeps them.
            Article song = new Article();
            song.setTitle(intent.getStringExtra("f_id"));
            song.setAuthor(intent.getStringExtra("f_name"));
            song.setUrl(intent.getStringExtra("f_music_size"));
            service.addSong(song);
            // The song is added before the lookup, so playSongById can find it by the id kept in
            // its title.
            if (action.equals("addAndPlayMusic")) {
                service.playSongById(song.getTitle());
            }
        }
    }
}
