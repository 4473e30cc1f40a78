/*
 * Checks RemindDownloadDialog, the companion download prompt, both on its own and as launched by
 * GameIntroActivity with enableDown set. The intro opens it for a result 800 ms after start unless
 * the companion package is installed. claimButton queues one download, stores its id under
 * extra_download_id and finishes with result 1; cancel finishes with result 0; Back is ignored. In
 * silent mode, result 0 from the prompt makes the intro exit the process.
 */
package com.torbeRel.adapt.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;

import com.torbeRel.adapt.activity.GameIntroActivity;
import com.torbeRel.adapt.utils.AssetUtils;
import com.torbeRel.adapt.utils.PrefsHelper;
import com.welnozo.StickmanBasketball.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

public class RemindDownloadDialogTest extends AppTestBase {

    private RemindDownloadDialog dialog() {
        // statisticsSwich is the extra the launcher passes when it opens the prompt.
        Intent intent = new Intent(context, RemindDownloadDialog.class).putExtra("statisticsSwich", true);
        return Robolectric.buildActivity(RemindDownloadDialog.class, intent).setup().get();
    }

    private GameIntroActivity introWithDownload() {
        Intent intent = new Intent(context, GameIntroActivity.class).putExtra("enableDown", true)
                .putExtra("enableStatistics", true);
        return Robolectric.buildActivity(GameIntroActivity.class, intent).setup().get();
    }

    @Test
    public void theIntroPromptsAfter800msUnlessTheCompanionIsInstalled() {
        GameIntroActivity intro = introWithDownload();
        // Nothing has started at 700 ms; at 800 ms the prompt opens for a result with request code
        // 100.
        idleFor(700);
        assertNull(shadowOf(intro).getNextStartedActivity());
        idleFor(100);
        ShadowActivity.IntentForResult prompt = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(RemindDownloadDialog.class.getName(), prompt.intent.getComponent().getClassName());
        assertEquals(100, prompt.requestCode);

        PackageInfo companion = new PackageInfo();
        companion.packageName = "com.stvgame.xiaoy";
        // Once a package with the companion's name is installed, a new intro skips the prompt even
        // after 800 ms.
        shadowOf(context.getPackageManager()).installPackage(companion);
        intro = introWithDownload();
        idleFor(800);
        assertNull(shadowOf(intro).getNextStartedActivityForResult());
    }

    @Test
    public void downloadStartsTheCompanionDownloadAndClosesWithResult1() {
        RemindDownloadDialog dialog = dialog();
        dialog.claimButton.performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(1, shadowOf(dialog).getResultCode());

        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The stored id is the one DownloadManager returned, so it fetches that same queued
        // request; the default of -1 would match none.
        long id = PrefsHelper.getInstance(context).getLong("extra_download_id", -1);
        assertEquals("http://127.0.0.1:8089/apk/com.stvgame.xiaoy.apk",
                shadowOf(downloads.getRequest(id)).getUri().toString());
    }

    @Test
    public void whileTheStoredDownloadIsUnderWayDownloadLeavesThePromptOpen() {
        // The first prompt queues a download and stores its id; the second prompt finds that
        // download still in progress, so it queues nothing more and stays open.
        dialog().claimButton.performClick();
        RemindDownloadDialog again = dialog();
        again.claimButton.performClick();
        assertFalse(again.isFinishing());
        assertEquals(1, shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void cancelClosesWithResult0AndBackIsSwallowed() {
        RemindDownloadDialog dialog = dialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Neither the down nor the up of Back closes the prompt.
        assertFalse(dialog.isFinishing());
        // This id is the same view the next test calls cancel.
        dialog.findViewById(0x00A00002).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(0, shadowOf(dialog).getResultCode());
    }

    @Test
    public void theButtonsShowTheirFocusAndPressImages() {
        RemindDownloadDialog dialog = dialog();
        View cancel = dialog.findViewById(0x00A00002);
        cancel.requestFocus();
        assertSame(AssetUtils.loadAssetDrawable(context, "game_intro_btn_focused.png"), cancel.getBackground());
        cancel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertSame(AssetUtils.loadAssetDrawable(context, "game_intro_btn_pressed.png"), cancel.getBackground());
        dialog.claimButton.requestFocus();
        // Moving focus to claimButton returns cancel to its plain image.
        assertSame(AssetUtils.loadAssetDrawable(context, "game_intro_btn.png"), cancel.getBackground());
    }

    @Test
    public void inSilentModeADeclinedPromptRestartsTheApp() throws Exception {
        setFlag("silentFlag", "true");
        // Result 1 must leave the process running and the intro open; result 0 must exit with
        // status 0 and finish the intro.
        for (final int result : new int[] { 1, 0 }) {
            GameIntroActivity intro = introWithDownload();
            idleFor(800);
            shadowOf(intro).receiveResult(shadowOf(intro).getNextStartedActivityForResult().intent, result, null);
            Integer status = exitStatusOf(new Runnable() {
                @Override
                public void run() {
                    idleFor(600);
                }
            });
            // A null status means no exit was recorded during the 600 ms.
            assertEquals(result == 0 ? Integer.valueOf(0) : null, status);
            assertEquals(result == 0, intro.isFinishing());
        }
    }
}
