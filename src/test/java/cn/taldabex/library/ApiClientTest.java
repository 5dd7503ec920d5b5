/*
 * Checks how ApiClient builds request URLs and reaches the local backend, which is seeded before
 * each test with one album of one song and stopped after it. A token passed with NO is appended to
 * the base URL unchanged. A &k=v tail is sent with its text escaped. Answers that are not JSON
 * objects, are empty, or carry an error status throw.
 */
package cn.taldabex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import cn.mitadex.music_dq.R;
import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import localserver.BackendServer;

/** The request forms and answer rules the screens rest on; bare ids and multipart posts are in the job tests. */
@RunWith(AppTestRunner.class)
public class ApiClientTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Album 1 holds only song 5, so a request for id 5 finds a song and a request for id 99
        // finds none.
        backend = Backend.start("{'albums':[{'id':1,'name':'晨曲','songs':[{'id':5,'name':'摇篮曲','time':'03:00','file':'a.mp3'}]}]}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void requestFormsReachTheBackendAndOtherAnswersFail() throws Exception {
        ApiClient api = new ApiClient(RuntimeEnvironment.getApplication());
        // "NO" adds nothing to the token, which may carry its own pairs.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "about&s=1",
                api.url("about&s=1", "NO"));

        // A "&k=v" tail goes on as it is, its Chinese and spaces escaped.
        api.request("Suggest", "&content=宝宝 很好&mail=a@b.cn");
        // The store holds the values as the backend decoded them, so matching the raw text shows
        // that the escaping round-trips.
        assertEquals("宝宝 很好", backend.store().feedback().get(0).get("content"));
        assertEquals("a@b.cn", backend.store().feedback().get(0).get("mail"));

        // An answer that is no JSON object, an empty one, or an error status fails.
        assertThrows(JSONException.class, () -> api.getJson("GetMusicURL&id=5"));
        assertThrows(JSONException.class, () -> api.getJson("about"));
        // Song 99 is not in the seeded album. The backend's error status comes out of request as
        // IOException, not as JSONException.
        assertThrows(IOException.class, () -> api.request("GetMusicURL", "99"));
    }
}
