/*
 * Loads an album's songs off the UI thread by calling the activity's fetch with GetSpecialById and
 * its albumId. It then appends them to the shown list, refreshes the adapter and album info, and
 * closes the progress dialog.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;

class AlbumSongsTask extends AsyncTask<String, Void, String> {
    final AlbumInfoActivity activity;
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask runs these in that order, so
     * the read sees the list that was fetched.
     */
    private java.util.ArrayList fetched;

    AlbumSongsTask(AlbumInfoActivity albumInfoActivity) {
        activity = albumInfoActivity;
    }

    protected String loadAlbumSongs(String... params) {
        fetched = activity.fetch("GetSpecialById", activity.albumId);

        return null;
    }

    @Override
    protected String doInBackground(String... params) {
        return loadAlbumSongs(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.progressDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(String response) {
        // The list the adapter shows changes only here, on the UI thread.
        activity.items.addAll(fetched);
        activity.adapter.notifyDataSetChanged();
        // An album the server does not have leaves no album info to show.
        if (activity.albumInfo != null) activity.showAlbumInfo(activity.albumInfo);
        activity.progressDialog.dismiss();
    }
}
