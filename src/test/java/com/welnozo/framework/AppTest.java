/*
 * Tests the App activity and the static AppServices bridge under Robolectric, with ShadowApp and
 * ShadowAppServices putting each call to the native game into ShadowAppServices.calls as a string.
 * Most tests first build a running game screen with game(), then call AppServices, answer any
 * dialog with shownDialog() and press(), and check dialogs, toasts, started intents, shared
 * preferences and the recorded calls. Calls queued to the GL view are posted to the main looper,
 * so each check on calls comes after idle().
 */
package com.welnozo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;

import com.welnozo.StickmanBasketball.AppTestBase;

import java.util.Arrays;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AppTest extends AppTestBase {
    /**
     * Set by game() and read by the checks on shadowOf(game).
     */
    private App game;

    /** The game screen as the launcher's splash starts it. */
    private App game() {
        // The empty action and category and the NEW_TASK flag make this start differ from the
        // launcher MAIN intent used by the second-instance test.
        Intent intent = new Intent(context, App.class).setAction("").addCategory("").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Robolectric's setup() runs create, start, resume and makes the activity visible before
        // it is returned.
        game = Robolectric.buildActivity(App.class, intent).setup().get();
        idle();
        return game;
    }

    private static AlertDialog shownDialog() {
        idle();
        // Returns null when no dialog has been shown, which the rating test relies on after too
        // few launches.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        // getButton returns null for a button the dialog does not have, so pressing an absent
        // button throws rather than passing quietly.
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void theGameScreenStartsWithItsViewsAndServicesAndResumesAudioOnFocus() {
        game();
        assertTrue(game.validActivity);
        // The text field sits at index 0, under the GL view at index 1.
        assertTrue(game.mFrameLayout.getChildAt(0) instanceof Cocos2dxEditText);
        assertTrue(game.mFrameLayout.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
        assertEquals("1.0", AppServices.getBundleVersion());
        game.onWindowFocusChanged(true);
        idle();
        assertEquals(Arrays.asList("resume audio"), ShadowAppServices.calls);
        // Losing focus adds nothing, so the list stays at the one earlier entry.
        game.onWindowFocusChanged(false);
        idle();
        assertEquals(1, ShadowAppServices.calls.size());
    }

    @Test
    public void aSecondInstanceOverARunningTaskFinishesAndDoesNothingElse() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, App.class);
        ActivityController<App> controller = Robolectric.buildActivity(App.class, launcher);
        // This must be set before setup(), because it is read while the activity is created.
        shadowOf(controller.get()).setIsTaskRoot(false);
        App second = controller.setup().get();
        assertFalse(second.validActivity);
        assertTrue(second.isFinishing());
        // A null layout shows creation stopped before any view was built.
        assertNull(second.mFrameLayout);
        assertFalse(second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        controller.pause().stop().destroy();
        idle();
        // Tearing down the second instance reaches no native call.
        assertTrue(ShadowAppServices.calls.isEmpty());
    }

    @Test
    public void backAndFocusAreHandedToTheGame() {
        game();
        ShadowAppServices.calls.clear();
        // Back is consumed and handed to the native side rather than closing the screen.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertEquals(Arrays.asList("back key"), ShadowAppServices.calls);
        assertFalse(game.isFinishing());
        // onBackPressed still takes the default path and finishes the activity.
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void messagesShowAsADialogOrAToast() {
        game();
        AppServices.androidShowMessage("Saved", "Your team is saved.", "OK", 0);
        AlertDialog dialog = shownDialog();
        assertEquals("Saved", shadowOf(dialog).getTitle().toString());
        assertEquals("Your team is saved.", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());

        // The last argument picks the form: 0 gave a dialog above, 1 gives a toast.
        AppServices.androidShowMessage("Saved", "Saved again.", "OK", 1);
        idle();
        assertEquals("Saved again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theExitPromptSendsTheGameToTheBackOnYes() {
        game();
        AppServices.askExit("Stickman Basketball");
        AlertDialog dialog = shownDialog();
        assertEquals("Are you sure you want to exit Stickman Basketball?", shadowOf(dialog).getMessage().toString());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(shadowOf(game).isTaskMovedToBack());
        AppServices.askExit("Stickman Basketball");
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        // Yes moves the task to the back instead of finishing the activity.
        assertTrue(shadowOf(game).isTaskMovedToBack());
        assertFalse(game.isFinishing());
    }

    @Test
    public void urlsAndVideosOpenInTheirViewers() {
        game();
        AppServices.openURLMessageBox("More games", "See more?", "Open", "Cancel", "https://example.org/more");
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(game).getNextStartedActivity());
        AppServices.openURLMessageBox("More games", "See more?", "Open", "Cancel", "https://example.org/more");
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.org/more"), opened.getData());

        // No dialog is shown here; the viewer intent is started at once.
        AppServices.playVideo("file:///sdcard/intro.mp4");
        assertEquals(Uri.parse("file:///sdcard/intro.mp4"), shadowOf(game).getNextStartedActivity().getData());
    }

    @Test
    public void theRatingPromptComesAfterNLaunchesWithItsThreeAnswers() {
        game();
        SharedPreferences rater = context.getSharedPreferences("apprater", 0);
        AppServices.showRatingAlert("Game", "market://details?id=game", 3);
        AppServices.showRatingAlert("Game", "market://details?id=game", 3);
        assertNull(shownDialog());
        // With a threshold of 3, the first two calls count launches 1 and 2 and show nothing; the
        // third reaches 3 and shows the prompt.
        AppServices.showRatingAlert("Game", "market://details?id=game", 3);
        AlertDialog dialog = shownDialog();
        assertEquals("Rate Game", shadowOf(dialog).getTitle().toString());
        assertEquals(3, rater.getLong("launch_count", 0));

        // The neutral answer resets launch_count to 0, so three more calls are needed before the
        // prompt shows again.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0, rater.getLong("launch_count", -1));
        for (int i = 0; i < 3; i++) {
            AppServices.showRatingAlert("Game", "market://details?id=game", 3);
        }
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(rater.getBoolean("dontshowagain", false));
        // After the negative answer sets dontshowagain, even a threshold of 1 neither shows a
        // prompt nor counts, so launch_count stays at 3.
        AppServices.showRatingAlert("Game", "market://details?id=game", 1);
        assertEquals(3, rater.getLong("launch_count", 0));

        // Clearing the preferences starts over, so a threshold of 1 shows the prompt on the first
        // call.
        rater.edit().clear().commit();
        AppServices.showRatingAlert("Game", "market://details?id=game", 1);
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(rater.getBoolean("rated", false));
        assertEquals(Uri.parse("market://details?id=game"), shadowOf(game).getNextStartedActivity().getData());
    }

    @Test
    public void purchasesAndRestoresAreAnsweredUnpaid() {
        game();
        ShadowAppServices.calls.clear();
        assertFalse(AppServices.androidBillingIsSupported());
        AppServices.androidBillingPurchase("Team 2", "Unlock team 2?", "team_2");
        AlertDialog offer = shownDialog();
        assertEquals("Unlock team 2?", shadowOf(offer).getMessage().toString());
        // Yes and No both report the product as state 0 with nonce 0.
        press(offer, DialogInterface.BUTTON_POSITIVE);
        AppServices.androidBillingPurchase("Team 2", "Unlock team 2?", "team_2");
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        // With an empty title and message, team_3 is reported with no button press.
        AppServices.androidBillingPurchase("", "", "team_3");
        AppServices.restorePurchases();
        // The list is in call order: both team_2 answers, then team_3, then the restore.
        assertEquals(Arrays.asList("purchase team_2 0 0", "purchase team_2 0 0", "purchase team_3 0 0", "restore"),
                ShadowAppServices.calls);
    }

    @Test
    public void versionCountryPackageAndStoreAreReported() {
        game();
        assertEquals("1.0", AppServices.getBundleVersion());
        assertEquals(Locale.getDefault().getCountry(), AppServices.getCountryCode());
        // The app's own package counts as installed; the other name does not.
        assertTrue(AppServices.isPackageInstalled("com.welnozo.StickmanBasketball"));
        assertFalse(AppServices.isPackageInstalled("com.stvgame.xiaoy"));
        assertFalse(AppServices.isAmazon());
        assertFalse(AppServices.isSamsung());
        assertFalse(AppServices.isASB());
        assertFalse(AppServices.androidFacebookCheckForWelnozoLike());
    }
}
