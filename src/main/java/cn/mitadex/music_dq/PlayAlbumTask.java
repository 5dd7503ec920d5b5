/*
 * Queues every song in the album list in the player service, off the UI thread. It then broadcasts
 * a playZDMusicById command carrying the first song's getTitle value. A progress view is shown
 * meanwhile, and a toast meaning "added, preparing to play" ends the task.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import cn.mitadex.service.PlayerService;
import cn.taldabex.model.Article;

class PlayAlbumTask extends AsyncTask<String, Void, String> {
    RelativeLayout progressView;
    final AlbumInfoActivity activity;

    PlayAlbumTask(AlbumInfoActivity albumInfoActivity) {
        activity = albumInfoActivity;
    }

    protected String playAlbum(String... params) {
        int size = activity.items.size();

        for (int i = 0; i < size; i++) {
            Article song = activity.items.get(i);
            if (song != null) {
                PlayerService.instance.addSong(song);
            }
        }

        // An empty album sends no broadcast, because items.get(0) needs at least one entry. The
        // toast still appears.
        if (size == 0) return null;
        Intent intent = new Intent();
        intent.setAction("cn.mitadex.service");
        intent.putExtra("msg", "playZDMusicById");
        intent.putExtra("id", activity.items.get(0).getTitle());
        activity.activity.sendBroadcast(intent);

        return null;
    }

    @Override
    protected String doInBackground(String... params) {
        return playAlbum(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        progressView.setVisibility(View.GONE);
    }

    @Override
    protected void onPreExecute() {
        // The view is looked up on the UI thread, and both onPostExecute and onCancelled hide it
        // again.
        progressView = (RelativeLayout) activity.activity.findViewById(R.id.progressView);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(String response) {
        progressView.setVisibility(View.GONE);
        AlbumInfoActivity.showToast(activity.activity, "添加播放列表成功，正在准备播放");
    }
}
