/*
 * Checks InjectReceiver. On a download-complete broadcast it installs the finished file, but only
 * when the broadcast's id matches the one stored under extra_download_id. When the companion
 * package is added, it closes an open RemindDownloadDialog with result 1. withFinishedDownload
 * wraps the test context so the receiver's DownloadManager query returns one fixed finished row,
 * and broadcast hands package intents straight to the manifest receiver.
 */
package com.torbeRel.adapt.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.torbeRel.adapt.utils.DownloadHelper;
import com.torbeRel.adapt.utils.PrefsHelper;
import com.torbeRel.adapt.view.RemindDownloadDialog;
import com.welnozo.StickmanBasketball.AppTestBase;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class InjectReceiverTest extends AppTestBase {

    /** The system's download list, holding one finished download. */
    private Context withFinishedDownload(final long id, final File apk) {
        // The overridden query ignores its filter and always returns a single row with the given
        // id, STATUS_SUCCESSFUL and the apk's path.
        final DownloadManager downloads = new DownloadManager(context) {
            @Override
            public Cursor query(Query query) {
                MatrixCursor cursor = new MatrixCursor(new String[] { COLUMN_ID, COLUMN_STATUS, COLUMN_LOCAL_FILENAME });
                cursor.addRow(new Object[] { id, STATUS_SUCCESSFUL, apk.getPath() });
                return cursor;
            }
        };
        return new ContextWrapper(context) {
            @Override
            public Context getApplicationContext() {
                // Returning the wrapper itself means that code which switches to the application
                // context still reaches the fake download service.
                return this;
            }

            @Override
            public Object getSystemService(String name) {
                // Only the download service is replaced; every other service comes from the real
                // context.
                return DOWNLOAD_SERVICE.equals(name) ? downloads : super.getSystemService(name);
            }
        };
    }

    @Test
    public void theFinishedDownloadWithTheStoredIdIsInstalled() throws Exception {
        // First confirms that the manifest registers a receiver for
        // DownloadManager.ACTION_DOWNLOAD_COMPLETE.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
        File apk = File.createTempFile("companion", ".apk");
        Context system = withFinishedDownload(7, apk);
        // Id 7 is stored as the awaited download, and the fake cursor reports id 7 as finished.
        PrefsHelper.getInstance(system).putLong("extra_download_id", 7);

        new InjectReceiver().onReceive(system, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 8L));
        // Id 8 does not match the stored 7, so nothing is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        new InjectReceiver().onReceive(system, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        // With the matching id 7, an ACTION_VIEW intent carrying the apk's file URI and the
        // package-archive MIME type is started.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // the prompt's download button installs the finished download rather than fetching it again
        assertTrue(DownloadHelper.getInstance(system).downloadOrInstall(
                Robolectric.buildActivity(RemindDownloadDialog.class).setup().get()));
        // The same file URI is started again, which shows that no new download request was made.
        assertEquals(Uri.fromFile(apk), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    /**
     * Robolectric registers the manifest's receivers by action alone, so an intent with data is
     * handed to the manifest's receiver directly.
     */
    private void broadcast(Intent intent) {
        // Only InjectReceiver instances are invoked, so other receivers that match the intent stay
        // untouched.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent)) {
            if (receiver instanceof InjectReceiver) {
                receiver.onReceive(context, intent);
            }
        }
    }

    @Test
    public void theCompanionAppsInstallClosesThePromptWithResult1() {
        RemindDownloadDialog prompt = Robolectric.buildActivity(RemindDownloadDialog.class).setup().get();
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
        // Adding a package other than the companion leaves the prompt open.
        assertFalse(prompt.isFinishing());

        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.stvgame.xiaoy")));
        assertTrue(prompt.isFinishing());
        assertEquals(1, shadowOf(prompt).getResultCode());
    }
}
