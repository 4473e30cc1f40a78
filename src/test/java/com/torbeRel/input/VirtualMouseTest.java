/*
 * Drives a gamepad through an injected activity and checks what reaches the screen. Keys enter
 * through dispatchKeyEvent and stick motion through dispatchGenericMotionEvent, and every touch
 * the content view receives is copied into touches for the assertions. open must run first in each
 * test: it builds the activity, stops the device scan timer and attaches the gamepad whose id
 * every helper stamps on its events. Drags, releases and the pointer's idle hiding are advanced
 * with idleFor on the main looper. The expected coordinates follow from the bundled left stick
 * centre (300,800) and radius 150.
 */
package com.torbeRel.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.torbeRel.adapt.activity.GameIntroActivity;
import com.torbeRel.adapt.activity.InjectedActivity;
import com.torbeRel.adapt.activity.PointerOverlay;
import com.torbeRel.input2.StandardKeyTranslator;
import com.torbeRel.input2.TouchKeyConfig;
import com.torbeRel.input2.TouchKeyPoint;
import com.welnozo.StickmanBasketball.AppTestBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VirtualMouseTest extends AppTestBase {
    /**
     * Copies of every touch the content view receives, in order; assertTouch indexes into this
     * list, so a test's expected indices count all touches since open.
     */
    private final List<MotionEvent> touches = new ArrayList<MotionEvent>();
    private InjectedActivity screen;
    private InputDevice pad;

    /** A BaseAdapt screen whose content records the touches it gets, with a gamepad attached. */
    private void open(String padName, String descriptor) throws Exception {
        // setup runs the activity through create, start and resume, so its content view exists for
        // the lookup below.
        screen = Robolectric.buildActivity(InjectedActivity.class).setup().get();
        // The scan timer is stopped before the gamepad is added, so no scan runs on its own
        // schedule during the test.
        stopScanTimer();
        pad = addGamepad(5, padName, descriptor);
        View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Events handed to a listener may be recycled after dispatch, so each one is copied with
        // obtain; add returns true, so the listener consumes every touch.
        content.setOnTouchListener((view, event) -> touches.add(MotionEvent.obtain(event)));
    }

    /**
     * Sets the device through the shadow, so getDevice on the event returns it, and returns the
     * same event for chaining.
     */
    private KeyEvent from(InputDevice device, KeyEvent event) {
        shadowOf(event).setDevice(device);
        return event;
    }

    /**
     * Sends one key from the gamepad with zero times, repeat and meta state, and returns whether
     * the activity consumed it; the tests expect true for each gamepad key they send.
     */
    private boolean key(int action, int keyCode) {
        return screen.dispatchKeyEvent(from(pad, new KeyEvent(0, 0, action, keyCode, 0, 0, pad.getId(), 0)));
    }

    /**
     * Sends one joystick move carrying both sticks at once: X and Y for the left stick, Z and RZ
     * for the right. Zero on both axes of a pair is the rest position, which the tests use to
     * release a stick.
     */
    private void sticks(float x, float y, float z, float rz) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.setAxisValue(MotionEvent.AXIS_X, x);
        coords.setAxisValue(MotionEvent.AXIS_Y, y);
        coords.setAxisValue(MotionEvent.AXIS_Z, z);
        coords.setAxisValue(MotionEvent.AXIS_RZ, rz);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1,
                new MotionEvent.PointerProperties[] { properties }, new MotionEvent.PointerCoords[] { coords }, 0, 0,
                1f, 1f, pad.getId(), 0, InputDevice.SOURCE_JOYSTICK, 0);
        shadowOf(event).setDevice(pad);
        screen.dispatchGenericMotionEvent(event);
    }

    /**
     * Uses the action index, so for ACTION_POINTER_DOWN the coordinates checked are those of the
     * finger that went down, not pointer 0; coordinates are truncated to int.
     */
    private void assertTouch(int index, int action, int x, int y) {
        MotionEvent touch = touches.get(index);
        assertEquals("action of touch " + index, action, touch.getActionMasked());
        assertEquals("x of touch " + index, x, (int) touch.getX(touch.getActionIndex()));
        assertEquals("y of touch " + index, y, (int) touch.getY(touch.getActionIndex()));
    }

    private View pointer() {
        // The floating pointer is the first LinearLayout window added to the window manager.
        return window(LinearLayout.class);
    }

    @Test
    public void aKeyMappedToAPointTouchesThere() throws Exception {
        open("Pad", "pad-1");
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
        assertTrue(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
        assertEquals(2, touches.size());
        // Button A carries the bundled point (1600,860), and before the screen size changes the
        // press and release land on it unchanged.
        assertTouch(0, MotionEvent.ACTION_DOWN, 1600, 860);
        assertTouch(1, MotionEvent.ACTION_UP, 1600, 860);
        // the point is kept in 1920x1080 units and scaled to a 1280x720 screen
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land-xhdpi");
        // initScreenSize is called again so that the new 1280x720 size is picked up.
        PointerOverlay.initScreenSize(context);
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
        // 1600 × 1280 / 1920 = 1066.7 and 860 × 720 / 1080 = 573.3, both truncated.
        assertTouch(2, MotionEvent.ACTION_DOWN, 1066, 573);
    }

    @Test
    public void aKeyMappedToAKeyIsInjectedAsThatKeyAndSelectBecomesBack() throws Exception {
        final LinkedBlockingQueue<KeyEvent> injected = new LinkedBlockingQueue<KeyEvent>();
        // The sender's instrumentation is replaced, so injected keys are queued here instead of
        // being sent on.
        KeyEventSender.getInstance().instrumentation = new Instrumentation() {
            @Override
            public void sendKeySync(KeyEvent event) {
                injected.add(event);
            }
        };
        open("Pad", "pad-1");
        TouchKeyPoint enter = new TouchKeyPoint();
        enter.transKey = KeyEvent.KEYCODE_ENTER;
        // X is remapped to a key translation rather than a point, so pressing it injects Enter and
        // makes no touch.
        TouchKeyConfig.getInstance(context).putTouchKey(KeyEvent.KEYCODE_BUTTON_X, enter);

        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X));
        // poll waits up to 5 s; if nothing arrives it returns null and the next line fails with a
        // NullPointerException.
        KeyEvent sent = injected.poll(5, TimeUnit.SECONDS);
        assertEquals(KeyEvent.KEYCODE_ENTER, sent.getKeyCode());
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_SELECT));
        assertEquals(KeyEvent.KEYCODE_BACK, injected.poll(5, TimeUnit.SECONDS).getKeyCode());
        assertTrue(touches.isEmpty());

        // an injected key coming back is left to the screen
        assertEquals(2, VirtualMouse.injectedDownTimes.size());
        assertFalse(PointerOverlay.getInstance(screen).dispatchKey(sent));
        assertEquals(1, VirtualMouse.injectedDownTimes.size());
    }

    @Test
    public void startOpensTheIntro() throws Exception {
        open("Pad", "pad-1");
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START));
        // The start button opens the intro, seen as the activity's next started intent.
        assertEquals(GameIntroActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gamepadVolumeKeysAreSwallowedAndBackOnlyWhenOffline() throws Exception {
        open("Pad", "pad-1");
        // Volume up from the gamepad is consumed, while the same key from a non-alphabetic
        // keyboard (id 6) is passed on.
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        InputDevice keyboard = new InputDevice.Builder().setId(6).setName("Remote")
                .setSources(InputDevice.SOURCE_KEYBOARD).setKeyboardType(InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC).build();
        assertFalse(PointerOverlay.getInstance(screen).dispatchKey(
                from(keyboard, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, 0, 0, 6, 0))));

        // A Back with no device is passed on until offlineFlag is set to the string "true"; after
        // that the overlay consumes it.
        assertFalse(PointerOverlay.getInstance(screen).dispatchKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        setFlag("offlineFlag", "true");
        assertTrue(PointerOverlay.getInstance(screen).dispatchKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void theLeftStickDragsAFingerAroundItsCentre() throws Exception {
        open("Pad", "pad-1");
        sticks(1f, 0f, 0f, 0f);
        // Full right on the left stick first presses at the stick centre.
        assertTouch(0, MotionEvent.ACTION_DOWN, 300, 800);
        idleFor(50);
        // After 50 ms the finger reaches 300 + 150 × √2 ≈ 300 + 212 = 512, so a full deflection on
        // one axis moves about 1.41 radii.
        assertTouch(1, MotionEvent.ACTION_MOVE, 512, 800);
        sticks(0f, 0f, 0f, 0f);
        idleFor(50);
        // In this default mode a release lifts the finger where it is, with no move back to the
        // centre; there are exactly three touches.
        assertTouch(2, MotionEvent.ACTION_UP, 512, 800);
        assertEquals(3, touches.size());
    }

    @Test
    public void theChannelPicksTheLeftStickMode() throws Exception {
        open("Pad", "pad-1");
        // The flag is set after open and still takes effect, so setting it mid-test switches the
        // mode for the next stick motion.
        setFlag("channelId", "1");
        sticks(1f, 0f, 0f, 0f);
        idleFor(50);
        sticks(0f, 0f, 0f, 0f);
        // released, the finger goes back to the centre and lifts there 150 ms later
        assertTouch(2, MotionEvent.ACTION_MOVE, 300, 800);
        idleFor(100);
        assertEquals(3, touches.size());
        idleFor(50);
        assertTouch(3, MotionEvent.ACTION_UP, 300, 800);

        // channel 3: a dead zone of half the radius, and the press lands where the stick points
        setFlag("channelId", "3");
        // 0.3 lies inside the dead zone of 0.5, so no touch is added.
        sticks(0.3f, 0f, 0f, 0f);
        assertEquals(4, touches.size());
        sticks(0.6f, 0f, 0f, 0f);
        // 300 + 0.6 × 212.1 = 427.3: the press lands at the deflected point, not at the centre.
        assertTouch(4, MotionEvent.ACTION_DOWN, 427, 800);
        sticks(0.7f, 0f, 0f, 0f);
        idleFor(50);
        // 300 + 0.7 × 212.1 = 448.5.
        assertTouch(5, MotionEvent.ACTION_MOVE, 448, 800);
        sticks(0.2f, 0f, 0f, 0f);
        idleFor(50);
        // 0.2 falls back inside the dead zone, which lifts the finger at its last position.
        assertTouch(6, MotionEvent.ACTION_UP, 448, 800);

        setFlag("channelId", "4");
        sticks(1f, 0f, 0f, 0f);
        idleFor(100);
        // Under channel 4, a full deflection adds no touch at all.
        assertEquals(7, touches.size());
    }

    @Test
    public void theProfileOffsetRecentresTheStick() throws Exception {
        open("USB Gamepad", "usb-gamepad-0001");
        // The translator is told of the device; the expected values below assume that this name
        // and descriptor give an offset of 0.1 and a divisor of 0.9.
        StandardKeyTranslator.getInstance(context).onDeviceAttached(pad);
        sticks(0.55f, 0f, 0f, 0f);
        // (0.55 − 0.1) / 0.9 = 0.5, which is enough to press at the centre.
        assertTouch(0, MotionEvent.ACTION_DOWN, 300, 800);
        sticks(0.73f, 0f, 0f, 0f);
        idleFor(50);
        // (0.73 - 0.1) / 0.9 = 0.7 of the radius 150, along the diagonal scale of the stick maths
        assertTouch(1, MotionEvent.ACTION_MOVE, 448, 800);
    }

    @Test
    public void theRightStickDragsASecondFingerAroundItsOwnCentre() throws Exception {
        // The right stick is set by hand because the bundled config gives it radius -1.
        TouchKeyConfig.rightStickerCenterX = 1400;
        TouchKeyConfig.rightStickerCenterY = 700;
        TouchKeyConfig.rightStickerRadius = 100;
        open("Pad", "pad-1");
        sticks(1f, 0f, 0f, 0f);
        // Adding RZ while X stays held brings in a second pointer.
        sticks(1f, 0f, 0f, 1f);
        MotionEvent both = touches.get(1);
        assertEquals(MotionEvent.ACTION_POINTER_DOWN, both.getActionMasked());
        assertEquals(2, both.getPointerCount());
        assertTouch(1, MotionEvent.ACTION_POINTER_DOWN, 1400, 700);
        // No idle has run since the left press, so pointer 0 is still at the left centre.
        assertEquals(300, (int) both.getX(0));
        idleFor(50);
        MotionEvent moved = touches.get(touches.size() - 1);
        // 700 + 100 × √2 = 841.4 for the right finger, while the left finger has reached 512.
        assertEquals(841, (int) moved.getY(1));
        assertEquals(512, (int) moved.getX(0));
    }

    @Test
    public void theRightStickMovesThePointerAndR1ClicksAndDragsThere() throws Exception {
        open("Pad", "pad-1");
        // The params object is read once and inspected after the moves, so the assertions expect
        // the overlay to update this same object.
        WindowManager.LayoutParams place = (WindowManager.LayoutParams) pointer().getLayoutParams();
        sticks(0f, 0f, 0.5f, 0f);
        idleFor(170);
        sticks(0f, 0f, 0f, 0f);
        // half a deflection moves 6 pixels a frame
        assertTrue(place.x > 0 && place.x % 6 == 0);
        // The cursor's screen x is the window's x plus 960, less half the pointer's width.
        assertEquals(place.x + 960 - pointer().getWidth() / 2, VirtualMouse.cursorX);

        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1));
        assertTouch(0, MotionEvent.ACTION_DOWN, VirtualMouse.cursorX, VirtualMouse.cursorY);
        sticks(0f, 0f, 0f, 0.5f);
        idleFor(17);
        sticks(0f, 0f, 0f, 0f);
        // With R1 held, moving the pointer with RZ drags the finger to the new cursor position.
        assertTouch(1, MotionEvent.ACTION_MOVE, VirtualMouse.cursorX, VirtualMouse.cursorY);
        assertTrue(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_R1));
        assertTouch(touches.size() - 1, MotionEvent.ACTION_UP, VirtualMouse.cursorX, VirtualMouse.cursorY);

        // held still until the pointer hides, R1 still lifts its finger
        idleFor(100);
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1));
        // Five idle seconds hide the pointer even while R1 is held.
        idleFor(5000);
        assertEquals(View.INVISIBLE, pointer().getVisibility());
        assertTrue(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_R1));
        assertTouch(touches.size() - 1, MotionEvent.ACTION_UP, VirtualMouse.cursorX, VirtualMouse.cursorY);
    }

    @Test
    public void thumbRTogglesThePointerAndItHidesAfterFiveIdleSeconds() throws Exception {
        open("Pad", "pad-1");
        assertEquals(View.VISIBLE, pointer().getVisibility());
        assertTrue(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_THUMBR));
        assertEquals(View.INVISIBLE, pointer().getVisibility());
        // Each toggle shows a toast naming the new state, and the exact texts are compared.
        assertEquals("鼠标已关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_THUMBR));
        assertEquals(View.VISIBLE, pointer().getVisibility());
        assertEquals("鼠标已开启", ShadowToast.getTextOfLatestToast());
        // turned back on, it does not hide when a click's five idle seconds end while the stick moves
        final boolean[] hidden = { false };
        ((ViewGroup) pointer()).addView(new View(context) {
            @Override
            protected void onVisibilityChanged(View changed, int visibility) {
                hidden[0] |= visibility != View.VISIBLE;
            }
        });
        idleFor(100);
        sticks(0f, 0f, 0.5f, 0f);
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1));
        assertTrue(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_R1));
        idleFor(3000);
        sticks(0f, 0f, -0.5f, 0f);
        // The click ended about 5.1 s ago, but stick movement since then keeps the pointer shown.
        idleFor(2100);
        assertFalse(hidden[0]);
        sticks(0f, 0f, 0f, 0f);

        sticks(0f, 0f, 0.5f, 0f);
        idleFor(100);
        sticks(0f, 0f, 0f, 0f);
        idleFor(4900);
        // 4.9 s after the stick stops, the pointer is still shown; at 5.0 s it hides.
        assertEquals(View.VISIBLE, pointer().getVisibility());
        idleFor(100);
        assertEquals(View.INVISIBLE, pointer().getVisibility());
        // the stick brings it back, moved to another deflection than its last
        sticks(0f, 0f, -0.5f, 0f);
        idleFor(17);
        // One 17 ms step is enough for the new deflection to show the pointer again.
        assertEquals(View.VISIBLE, pointer().getVisibility());
    }
}
