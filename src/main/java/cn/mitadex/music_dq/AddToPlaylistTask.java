/*
 * Appends every song in the album screen's list to the player service's playlist, off the UI
 * thread. The activity's progressView is shown in onPreExecute and hidden again by onPostExecute
 * or onCancelled. On success the task shows a toast meaning "added to playlist".
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import cn.mitadex.service.PlayerService;
import cn.taldabex.model.Article;

class AddToPlaylistTask extends AsyncTask<String, Void, String> {
    final AlbumInfoActivity activity;

    RelativeLayout progressView;

    AddToPlaylistTask(AlbumInfoActivity albumInfoActivity) {
        activity = albumInfoActivity;
    }

    protected String addSongsToPlaylist(String... params) {
        // The size is read once and null entries are skipped. An empty list still ends with the
        // success toast.
        int size = activity.items.size();

        for (int i = 0; i < size; i++) {
            Article song = activity.items.get(i);
            if (song != null) {
                PlayerService.instance.addSong(song);
            }
        }

        return null;
    }

    @Override
    protected String doInBackground(String... params) {
        return addSongsToPlaylist(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        progressView.setVisibility(View.GONE);
    }

    @Override
    protected void onPreExecute() {
        // The view is looked up here because onPreExecute runs on the UI thread, and both later
        // callbacks reuse the stored reference.
        progressView = (RelativeLayout) activity.activity.findViewById(R.id.progressView);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(String response) {
        progressView.setVisibility(View.GONE);
        AlbumInfoActivity.showToast(activity.activity, "添加播放列表成功");
    }
}
