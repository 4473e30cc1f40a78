/*
 * Drives GameIntroActivity through Robolectric and checks what it does on dismissal, on its other
 * buttons, on focus and press, on the Start key, on gamepad profiles and on a key sequence.
 * Dismissal opens the game only when the activity was opened from the splash. Every test builds a
 * fresh activity with intro, which passes the isSplashPage extra and runs the whole lifecycle
 * through setup. Several tests reach views by child index inside introView, so they depend on the
 * order in which that layout adds its children.
 */
package com.torbeRel.adapt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbeRel.adapt.utils.AssetUtils;
import com.torbeRel.adapt.utils.KeySequenceDetector;
import com.torbeRel.input2.TouchKeyConfig;
import com.torbeRel.input2.TouchKeyManager;
import com.welnozo.StickmanBasketball.AppTestBase;
import com.welnozo.framework.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;

public class GameIntroTest extends AppTestBase {

    /**
     * setup runs create, start, resume and visible, so the views and their listeners exist before
     * a test touches them; fromSplash becomes the isSplashPage extra, which decides where
     * dismissal leads.
     */
    private GameIntroActivity intro(boolean fromSplash) {
        Intent intent = new Intent(context, GameIntroActivity.class).putExtra("isSplashPage", fromSplash);
        return Robolectric.buildActivity(GameIntroActivity.class, intent).setup().get();
    }

    @Test
    public void intoFromTheSplashOpensTheGame() {
        GameIntroActivity activity = intro(true);
        // isShowing is read as a static field, so it is not tied to this one activity instance.
        assertTrue(GameIntroActivity.isShowing);
        activity.introView.getDismissTv().performClick();
        assertTrue(activity.isFinishing());
        // getNextStartedActivity returns the earliest recorded start, so this confirms that
        // dismissal from the splash launched the game's App activity.
        assertEquals(App.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOutsideTheSplashOnlyCloses() {
        GameIntroActivity activity = intro(false);
        activity.introView.getDismissTv().performClick();
        assertTrue(activity.isFinishing());
        // Null means no activity was started at all: outside the splash, dismissal only finishes
        // the intro.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void exitRestartsTheApp() {
        final GameIntroActivity activity = intro(false);
        // The click runs inside exitStatusOf from the base class, and the test expects it to
        // report status 0 while the activity also finishes.
        Integer status = exitStatusOf(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(9201814).performClick();
            }
        });
        assertEquals(Integer.valueOf(0), status);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreDownloadsTheCompanionAppWhenItIsMissingElseOpensIt() {
        GameIntroActivity activity = intro(false);
        // No launcher activity is registered for the companion package yet, so this click takes
        // the download branch and queues one request with DownloadManager.
        activity.findViewById(9201816).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.stvgame.xiaoy");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.stvgame.xiaoy";
        info.activityInfo.name = "com.stvgame.xiaoy.Main";
        // Registering a launcher ResolveInfo for the companion's launch intent makes it
        // resolvable, so the second click takes the open branch.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launch, info);
        activity.findViewById(9201816).performClick();
        assertEquals("com.stvgame.xiaoy", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // The count stays at 1, which shows that the second click opened the app and queued no
        // further download.
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void focusAndPressShowTheirImages() {
        GameIntroActivity activity = intro(true);
        View exit = activity.findViewById(9201814);
        View dismiss = activity.introView.getDismissTv();
        exit.requestFocus();
        // assertSame compares identity, so these checks depend on loadAssetDrawable returning the
        // same Drawable instance each time it is given the same asset name.
        assertSame(AssetUtils.loadAssetDrawable(context, "game_intro_exit_focused.png"), exit.getBackground());
        // A DPAD_CENTER key-down puts the focused view into its pressed state, which swaps in the
        // pressed image.
        exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertSame(AssetUtils.loadAssetDrawable(context, "game_intro_exit_pressed.png"), exit.getBackground());
        dismiss.requestFocus();
        // Moving focus to dismiss returns exit to its plain image and gives dismiss its focused
        // image.
        assertSame(AssetUtils.loadAssetDrawable(context, "game_intro_exit.png"), exit.getBackground());
        assertSame(AssetUtils.loadAssetDrawable(context, "game_intro_into_focused.png"), dismiss.getBackground());
        exit.requestFocus();
        assertSame(AssetUtils.loadAssetDrawable(context, "game_intro_into.png"), dismiss.getBackground());
    }

    @Test
    public void startDismissesTheIntro() {
        GameIntroActivity activity = intro(false);
        // A Start key-up on its own leaves the intro open; only the key-down dismisses it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START));
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gamepadHintsFollowTheProfilesAddedAndRemoved() {
        // One profile is added before the activity exists and one after it, so the hints must take
        // in existing profiles at start and also follow later changes.
        TouchKeyManager.getInstance(context).notifyProfile("pad-1", "Pad One");
        GameIntroActivity activity = intro(false);
        TouchKeyManager.getInstance(context).notifyProfile("pad-2", "Pad Two");
        // Child 4 of introView is the hint row: its child 0 is fixed, and each profile adds a
        // TextView after it in the order the profiles were added.
        LinearLayout hints = (LinearLayout) activity.introView.getChildAt(4);
        assertEquals(View.VISIBLE, hints.getVisibility());
        assertEquals("Pad One", ((TextView) hints.getChildAt(1)).getText().toString());
        assertEquals("Pad Two", ((TextView) hints.getChildAt(2)).getText().toString());

        TouchKeyManager.getInstance(context).removeProfile("pad-1");
        TouchKeyManager.getInstance(context).removeProfile("pad-2");
        // Once both profiles are removed, only the fixed first child remains and the row becomes
        // INVISIBLE, which keeps its space in the layout.
        assertEquals(1, hints.getChildCount());
        assertEquals(View.INVISIBLE, hints.getVisibility());
    }

    @Test
    public void theKonamiSequenceShowsTheTouchConfigAndTheKeyProfile() {
        GameIntroActivity activity = intro(false);
        TextView message = (TextView) activity.introView.getChildAt(0);
        int[] keys = KeySequenceDetector.konamiKeys;
        // Each key goes in as a down and then an up; the message must stay GONE before every pair
        // and appear only after the final one.
        for (int i = 0; i < keys.length; i++) {
            assertEquals(View.GONE, message.getVisibility());
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keys[i]));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keys[i]));
        }
        assertEquals(View.VISIBLE, message.getVisibility());
        // The expected text is the touch config's description followed by a line saying that
        // adaptKey is null in this setup.
        assertEquals(TouchKeyConfig.getInstance(context).describeConfig() + "\nadaptKey is null",
                message.getText().toString());
    }
}
