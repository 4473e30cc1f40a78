/*
 * Exercises InjectActivity, the launcher entry point, whose splash shows a logo and, after a
 * delay, opens the intro, the download prompt or the game depending on flags set with setFlag. It
 * also checks a D-pad key sequence that toasts debug info. Time moves only through idleFor, so
 * every delay asserted here is main-looper time: the splash leaves at 3000 ms, and the game
 * follows 600 ms after the prompt's result. launch builds the activity from the package's own
 * launcher intent, as a launch from the home screen would.
 */
package com.torbeRel.adapt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torbeRel.adapt.view.RemindDownloadDialog;
import com.torbeRel.adapt.view.SplashLayout;
import com.welnozo.StickmanBasketball.AppTestBase;
import com.welnozo.framework.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends AppTestBase {
    /** Right x3, down x3, left. */
    private static final int[] DEBUG_KEYS = { KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT };

    /**
     * getLaunchIntentForPackage resolves the manifest's launcher entry, so the activity gets the
     * same intent the system would give it.
     */
    private InjectActivity launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<InjectActivity> controller = Robolectric.buildActivity(InjectActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void splashShowsTheLogoThenOpensTheIntroAfterThreeSeconds() {
        InjectActivity activity = launch();
        SplashLayout splash = activity.splashLayout;
        // The logo is the first child of the RelativeLayout that is the splash's first child; a
        // non-null drawable shows that the image was loaded.
        ImageView logo = (ImageView) ((RelativeLayout) splash.getChildAt(0)).getChildAt(0);
        assertNotNull(logo.getDrawable());

        // Nothing has started at 2900 ms, and the intro starts once the clock reaches 3000 ms, so
        // the splash delay lies between the two.
        idleFor(2900);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(100);
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameIntroActivity.class.getName(), intro.getComponent().getClassName());
        // With default flags all three extras are true, so the intro opens in splash mode with
        // download and statistics turned on.
        assertTrue(intro.getBooleanExtra("isSplashPage", false));
        assertTrue(intro.getBooleanExtra("enableDown", false));
        assertTrue(intro.getBooleanExtra("enableStatistics", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheIntroFlagTheSplashPromptsForTheDownload() throws Exception {
        // enableCheck on with introFlag off sends the splash to the download prompt instead of the
        // intro.
        setFlag("enableCheck", "true");
        setFlag("introFlag", "false");
        InjectActivity activity = launch();
        idleFor(3000);
        // The prompt is started for a result, so it appears in the for-result record rather than
        // through getNextStartedActivity.
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RemindDownloadDialog.class.getName(), prompt.getComponent().getClassName());
        assertTrue(prompt.getBooleanExtra("statisticsSwich", false));

        // the prompt's answer reaches the launcher under request code 100, and the game follows
        shadowOf(activity).receiveResult(prompt, 1, null);
        // After result 1 the game starts only once a further 600 ms have passed.
        idleFor(600);
        assertEquals(App.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // in silent mode a declined prompt restarts the app instead
        setFlag("silentFlag", "true");
        // A fresh launch picks up the new silentFlag; this time result 0 is sent back, and the
        // process exits with status 0 within 600 ms.
        final InjectActivity silent = launch();
        idleFor(3000);
        shadowOf(silent).receiveResult(shadowOf(silent).getNextStartedActivityForResult().intent, 0, null);
        assertEquals(Integer.valueOf(0), exitStatusOf(new Runnable() {
            @Override
            public void run() {
                idleFor(600);
            }
        }));
    }

    @Test
    public void withTheCompanionAppInstalledTheSplashOpensTheGameAfterSixSeconds() throws Exception {
        setFlag("enableCheck", "true");
        setFlag("introFlag", "false");
        // With trackingFlag off as well, nothing starts at the 3000 ms mark and the game opens
        // only at 6000 ms.
        setFlag("trackingFlag", "false");
        InjectActivity activity = launch();
        idleFor(3000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(3000);
        assertEquals(App.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withBothIntroFlagsOffTheSplashOpensTheGame() throws Exception {
        setFlag("enableCheck", "true");
        setFlag("introFlag", "false");
        // With downloadPromptFlag off the prompt is skipped, and the game opens at the 3000 ms
        // mark.
        setFlag("downloadPromptFlag", "false");
        InjectActivity activity = launch();
        idleFor(3000);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(App.class.getName(), game.getComponent().getClassName());
        // The flags must equal NEW_TASK exactly, so no other intent flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, game.getFlags());
    }

    @Test
    public void withTheSplashOffTheGameStartsAtOnce() throws Exception {
        setFlag("splashFlag", "false");
        InjectActivity activity = launch();
        assertEquals(App.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With the splash off, the game starts during setup before any idling, and the splash
        // layout is left empty.
        assertEquals(0, activity.splashLayout.getChildCount());
    }

    @Test
    public void rightThreeDownThreeLeftShowsTheDebugInfo() {
        InjectActivity activity = launch();
        for (int key : DEBUG_KEYS) {
            // onKeyDown is called directly, bypassing dispatch, so only the activity's own key
            // handler sees these keys.
            activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        String info = ShadowToast.getTextOfLatestToast();
        // The toast text doubles as the failure message; only its prefix is fixed, and the rest
        // may vary.
        assertTrue(info, info.startsWith("params:[|], swich:[ L:true O:true DD:true FD:false], channel:[TV]"));
    }

    @Test
    public void aPauseLongerThanHalfASecondStartsTheSequenceOver() {
        InjectActivity activity = launch();
        for (int i = 0; i < DEBUG_KEYS.length; i++) {
            // A 600 ms pause before the key at index 5 breaks the sequence, and the remaining down
            // and left presses cannot complete it, so no toast appears.
            if (i == 5) {
                idleFor(600);
            }
            activity.onKeyDown(DEBUG_KEYS[i], new KeyEvent(KeyEvent.ACTION_DOWN, DEBUG_KEYS[i]));
        }
        assertNull(ShadowToast.getLatestToast());
    }
}
