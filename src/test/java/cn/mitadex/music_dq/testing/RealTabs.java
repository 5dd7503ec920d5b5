/*
 * Robolectric shadows for TabHost, its tab specs, ActivityGroup and TabActivity that intercept
 * nothing, plus one that answers the SDK sandbox check.
 */
package cn.mitadex.music_dq.testing;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Pass-through shadows: Robolectric's own TabHost shadows only record tabs, so MainActivity's
 * tabs would start nothing. These declare no methods and let the framework code run.
 */
public class RealTabs {
    /**
     * Extending the parent shadows keeps what Robolectric does for every view group; the tab
     * classes themselves run their framework code.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {}

    /**
     * With no base shadow and no methods, every TabSpec call runs the framework code.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {}

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {}

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {}

    /** SDK 35's LocalActivityManager launch path asks this of a system context Robolectric lacks. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSandboxActivities {
        /**
         * Answering false for every intent sends each launch down the normal activity path.
         */
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
