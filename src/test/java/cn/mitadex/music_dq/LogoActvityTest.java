/*
 * Checks the splash screen across three starts. The first start shows the bundled start image,
 * records guide as 1 and finishes itself after three seconds. Later starts show the server's
 * splash image, which opens its target event when tapped, and with the backend stopped the splash
 * still finishes after the delay. Before each test, external storage is reported as mounted and an
 * image is copied into the backend's files under the configured name.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import cn.taldabex.library.UserDataPrefs;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class LogoActvityTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backend = Backend.start("{'config':{'screen_name':'spring.png','screen_picurl':'spring.png',"
                + "'screen_from':'F','screen_art_id':'7'}}");
        // screen_picurl names spring.png, so a real PNG must exist under that name among the files
        // the backend serves.
        Files.copy(new File("stubs/backend/sample/files/banner1.png").toPath(), new File(Backend.files, "spring.png").toPath());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void guideFirstThenServerImageAndClosesByItself() {
        // MainActivity opens the splash with a plain intent once a region is stored
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogoActvity.class);

        LogoActvity first = Robolectric.buildActivity(LogoActvity.class, intent).setup().get();
        ImageView image = (ImageView) first.findViewById(R.id.splashImage);
        // On the first start the background comes from the bundled start drawable.
        assertEquals(R.drawable.start, shadowOf(image.getBackground()).getCreatedFromResId());
        // The first start stores guide as 1, and later starts in this test find it set.
        assertEquals(1, new UserDataPrefs(first).getInt("guide"));
        // Two seconds of main-looper time are not enough to close the splash; one more, three in
        // all, is.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(first.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(first.isFinishing());

        // Later starts show the server's image; a tap opens its target
        LogoActvity second = Robolectric.buildActivity(LogoActvity.class, intent).setup().get();
        ImageView ad = (ImageView) second.findViewById(R.id.splashImage);
        // Waits until the image is set and has a click listener, both of which come with the
        // server's answer.
        Ui.waitFor(() -> ad.getDrawable() != null && ad.hasOnClickListeners());
        ad.performClick();
        // The tap opens the event screen with screen_art_id, 7, as aid, and finishes the splash.
        Intent opened = shadowOf(second).getNextStartedActivity();
        assertEquals(ActivityViewInfo.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("aid"));
        assertTrue(second.isFinishing());

        // Without an answer from the server the splash still closes after the delay
        backend.stop();
        // The backend is stopped, so this start gets no config.
        LogoActvity third = Robolectric.buildActivity(LogoActvity.class, intent).setup().get();
        // Each check advances the looper another three seconds, so the delayed close is reached
        // however long the failed request takes.
        Ui.waitFor(() -> {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            return third.isFinishing();
        });
    }
}
