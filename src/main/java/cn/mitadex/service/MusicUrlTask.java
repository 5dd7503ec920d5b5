/*
 * Background task that looks up a song's playable URL by its title with the "GetMusicURL" request.
 * It stores the result as content in the given Article and in every playList and playHistory entry
 * with the same title, then calls downloadSong. service.stopped is true from onPreExecute until
 * the work finishes or is cancelled, and ProgressTicker shows that as buffering. It must be run
 * with one Article; only the first one is used.
 */
package cn.mitadex.service;

import android.os.AsyncTask;

import cn.taldabex.library.ApiClient;
import cn.taldabex.model.Article;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

class MusicUrlTask extends AsyncTask {

    final PlayerService service;
    Article music;

    MusicUrlTask(PlayerService service) {
        this.service = service;
    }

    protected String fetchMusicUrl(Article... songs) {
        this.music = songs[0];
        ApiClient client = new ApiClient(PlayerService.instance);
        try {
            client.requestWithParam("GetMusicURL", this.music.getTitle());
            this.music.setContent(client.getResultString());

            // While copying the URL, it also pauses the existing downloader of every playlist
            // entry, before downloadSong is called for this song.
            for (int i = 0; i < service.playList.size(); i++) {
                if (service.playList.get(i).getTitle().equals(this.music.getTitle())) {
                    service.playList.get(i).setContent(this.music.getContent());
                }

                if (service.downloaders.get(service.playList.get(i)) != null) {
                    service.downloaders.get(service.playList.get(i)).pause();
                }
            }

            for (int i = 0; i < service.playHistory.size(); i++) {
                if (service.playHistory.get(i).getTitle().equals(this.music.getTitle())) {
                    service.playHistory.get(i).setContent(this.music.getContent());
                }
            }
        } catch (ClientProtocolException ex) {

        } catch (JSONException | IOException ex) {

        }

        // This runs on the background thread; stopped is cleared here and again in onResult on the
        // main thread.
        service.downloadSong(this.music);
        service.stopped = false;
        return null;
    }

    protected void onResult(String cai) {
        service.stopped = false;

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchMusicUrl((Article[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        service.stopped = false;
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        service.stopped = true;
    }

}
