package cn.mellevex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.WindowManager;

import com.welnozo.StickmanBasketball.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
    private FloatWindowTvView button;

    private void touch(int action, int rawX, int rawY) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        event.offsetLocation(-(rawX - 20), -(rawY - 20));
        button.onTouchEvent(event);
    }

    private int image() {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private int drawable(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    private WindowManager.LayoutParams place() {
        return (WindowManager.LayoutParams) button.getLayoutParams();
    }

    @Test
    public void initBindsTheServiceWhichShowsTheFloatingButton() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(application.getBoundServiceConnections().isEmpty());
        controller.get().findViewById(R.id.kryptanium_chat_friend_info_genderImage).performClick();
        assertEquals(1, application.getBoundServiceConnections().size());
        assertNull(window(FloatWindowTvView.class));

        Robolectric.buildService(FxService.class).create();
        button = window(FloatWindowTvView.class);
        assertEquals(drawable("esat2west_left_window_normal"), image());

        controller.pause();
        assertTrue(application.getBoundServiceConnections().isEmpty());
        assertEquals(1, application.getUnboundServiceConnections().size());
        controller.resume();
        assertEquals(1, application.getBoundServiceConnections().size());
    }

    @Test
    public void aDragMovesTheButtonAReleaseSnapsItToTheNearerEdgeAndATapOpensKTPlay() {
        Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.kryptanium_chat_friend_info_genderImage).performClick();
        Robolectric.buildService(FxService.class).create();
        button = window(FloatWindowTvView.class);
        idle();
        int half = button.getWidth() / 2;
        assertTrue(half > 0);

        touch(MotionEvent.ACTION_DOWN, 520, 320);
        assertEquals(drawable("esat2west_right_window_pressed"), image());
        touch(MotionEvent.ACTION_MOVE, 620, 420);
        assertEquals(drawable("esat2west_icon_normal"), image());
        assertEquals(600, place().x);
        assertEquals(400, place().y);
        touch(MotionEvent.ACTION_UP, 620, 420);
        assertEquals(drawable("esat2west_left_window_normal"), image());
        assertEquals(-half - 20, place().x);

        touch(MotionEvent.ACTION_DOWN, 1500, 500);
        touch(MotionEvent.ACTION_MOVE, 1600, 500);
        touch(MotionEvent.ACTION_UP, 1600, 500);
        assertEquals(drawable("esat2west_right_window_normal"), image());
        assertEquals(1920 + half - 20, place().x);
        assertNull(ShadowToast.getLatestToast());

        touch(MotionEvent.ACTION_DOWN, 100, 300);
        assertEquals(drawable("esat2west_left_window_pressed"), image());
        touch(MotionEvent.ACTION_UP, 100, 300);
        idle();
        assertEquals("KTPlay", ShadowToast.getTextOfLatestToast());
    }
}
