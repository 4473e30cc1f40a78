/*
 * Walks the program screen by screen at 1920x1080 pixels (960x540 dp at xhdpi), with native
 * graphics so that drawing produces real pixels. Each activity is idled in 100 ms steps until
 * getNextStartedActivity returns an intent, and that intent becomes the next screen. The walk ends
 * after ten screens, after 10 s with no new activity, or when the next intent leaves the package.
 * A local adaptation server runs for the whole walk.
 */
package com.welnozo.StickmanBasketball;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbeRel.server.AdaptationServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program on Robolectric as a user would: the launcher activity (or the one the system
 * property "start" names) is created, the delays the code posts run, and each activity it starts
 * is followed in turn. Each screen's activity and visible texts are printed, and a PNG of it is
 * saved under target/screens/. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class Start {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Unlike AppTestBase, the running task names this test class as its top activity.
        task.topActivity = new ComponentName(context, Start.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        File serverFolder = new File("target/adaptation-server");
        serverFolder.mkdirs();
        AdaptationServer server = new AdaptationServer(serverFolder);
        File screens = new File("target/screens");
        screens.mkdirs();

        String start = System.getProperty("start");
        // With no start property, the package's launch intent begins the walk; otherwise the named
        // class is started directly.
        Intent intent = start == null || start.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, start);
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup creates, starts and resumes the activity with its intent.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Intent next = null;
            // up to 10 s of the activity's own delays, until it starts another one
            for (int waited = 0; next == null && waited < 10000; waited += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is seen once.
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("screen " + screen + ": " + type.getName());
            View decor = activity.getWindow().getDecorView();
            printTexts(decor);
            // createBitmap throws on a zero width or height, so the decor must already be laid
            // out.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(screens, screen + "-" + type.getSimpleName() + ".png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("  saved " + png);
            // An intent with no component, or one for another package, cannot be built here, so it
            // ends the walk.
            if (next != null && (next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(context.getPackageName()))) {
                System.out.println("  leaves the program: " + next);
                next = null;
            }
            intent = next;
        }
        server.stop();
    }

    /**
     * Prints the text of every shown, non-empty TextView under view, depth first; a hidden group
     * is skipped with all its children.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
