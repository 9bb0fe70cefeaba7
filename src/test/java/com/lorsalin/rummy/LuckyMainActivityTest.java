/*
 * Robolectric tests that start the launcher activity through real intents and check what it leaves
 * in AppState: the application and activity references and the deep-link query string. launch
 * first asserts that the manifest resolves each intent to LuckyMainActivity. A test therefore
 * fails if the intent filter stops matching, instead of building the activity directly and
 * passing.
 */
package com.lorsalin.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LuckyMainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private LuckyMainActivity launch(Intent intent) {
        // The manifest must bring the intent to the launcher
        assertEquals(LuckyMainActivity.class.getName(),
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // setup runs create, start and resume, so onCreate has finished before any assertion.
        return Robolectric.buildActivity(LuckyMainActivity.class, intent).setup().get();
    }

    @Test
    public void appStartPutsApplicationAndLauncherInAppState() {
        LuckyMainActivity activity = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));

        assertSame(context, AppState.application);
        assertSame(activity, AppState.mainActivity);
    }

    @Test
    public void deepLinkKeepsItsParameters() {
        // The query room=7&ref=abc must come back unchanged. A later link with no query must reset
        // the value to an empty string, not keep the old one.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rummy://open?room=7&ref=abc"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        launch(link);

        assertEquals("room=7&ref=abc", AppState.deepLinkParams);

        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("rummy://open")).addCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("", AppState.deepLinkParams);
    }

    @Test
    public void startWithoutLinkKeepsParameters() {
        // AppState fields are static, so a value is set first to show that a plain launcher start
        // leaves it as it was.
        AppState.deepLinkParams = "room=1";
        launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));

        assertEquals("room=1", AppState.deepLinkParams);
    }
}
