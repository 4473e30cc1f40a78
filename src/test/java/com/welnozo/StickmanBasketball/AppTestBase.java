/*
 * Base for the program's Robolectric tests. Before each test it resets the static state of a fixed
 * list of classes, sets context, grants Bluetooth and fakes the running task. Its helpers set
 * private statics, drive the main looper, find floating windows, add a gamepad and catch
 * System.exit. Subclasses use context and the helpers only after resetProcess, which JUnit runs
 * before every @Test.
 */
package com.welnozo.StickmanBasketball;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.torbeRel.adapt.activity.CustomKeyEventActivity;
import com.torbeRel.adapt.activity.GameIntroActivity;
import com.torbeRel.adapt.activity.InjectActivity;
import com.torbeRel.adapt.activity.PointerOverlay;
import com.torbeRel.adapt.utils.AssetUtils;
import com.torbeRel.adapt.utils.DownloadHelper;
import com.torbeRel.adapt.utils.PrefsHelper;
import com.torbeRel.adapt.utils.ScreenAdapter;
import com.torbeRel.adapt.utils.ToastHelper;
import com.torbeRel.adapt.view.SplashLayout;
import com.torbeRel.gamepad.GamepadManager;
import com.torbeRel.input.ActivityStack;
import com.torbeRel.input.BluetoothDeviceMonitor;
import com.torbeRel.input.FeatureFlags;
import com.torbeRel.input.VirtualMouse;
import com.torbeRel.input2.AppInfoProvider;
import com.torbeRel.input2.StandardKeyTranslator;
import com.torbeRel.input2.TouchKeyConfig;
import com.torbeRel.input2.TouchKeyManager;
import com.welnozo.framework.AppServices;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.mellevex.sdk.East2westSDK;
import cn.mellevex.sdk.FxService;

/**
 * Every test starts as a new process would: the program's singletons and flags are set back to
 * their first values, and the launcher's task is the running one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Classes whose static fields hold process-wide state; a class left out keeps whatever an
     * earlier test stored in its statics.
     */
    private static final Class<?>[] STATEFUL = { FeatureFlags.class, PointerOverlay.class, ActivityStack.class,
            BluetoothDeviceMonitor.class, StandardKeyTranslator.class, TouchKeyConfig.class, TouchKeyManager.class,
            GamepadManager.class, AppInfoProvider.class, AssetUtils.class, PrefsHelper.class, ToastHelper.class,
            DownloadHelper.class, ScreenAdapter.class, GameIntroActivity.class, CustomKeyEventActivity.class,
            VirtualMouse.class, SplashLayout.class, AppServices.class, East2westSDK.class, FxService.class,
            com.ktplay.open.KTPlay.class, com.welnozo.framework.ShadowAppServices.class };
    /**
     * The value each static field held when it was first seen, kept across tests; collections and
     * maps in it are reused and emptied rather than rebuilt.
     */
    private static final Map<Field, Object> FIRST_VALUES = new HashMap<Field, Object>();

    protected Context context;

    @Before
    public void resetProcess() throws Exception {
        for (Class<?> type : STATEFUL) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Instance fields are not process state, static finals cannot be set through
                // reflection, and synthetic fields are not declared state.
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                // Only the first sighting is stored, so later tests restore the value from before
                // any test ran, not an earlier test's value.
                if (!FIRST_VALUES.containsKey(field)) {
                    FIRST_VALUES.put(field, value);
                }
                // A timer left by the last test is cancelled so that its tasks do not fire during
                // the next one.
                if (value instanceof Timer) {
                    ((Timer) value).cancel();
                }
                Object first = FIRST_VALUES.get(field);
                // A first value that is a collection or map may have been filled by earlier tests,
                // so it is emptied; other mutable objects are restored by reference only.
                if (first instanceof Collection) {
                    ((Collection<?>) first).clear();
                } else if (first instanceof Map) {
                    ((Map<?, ?>) first).clear();
                }
                field.set(null, first);
            }
        }
        context = RuntimeEnvironment.getApplication();
        // permissions the manifest asks for are granted at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH);
        // The running task's top activity is the injection activity, for code that checks which
        // task is in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, InjectActivity.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /**
     * The value is a String, so the named FeatureFlags field must be String-typed or Field.set
     * throws IllegalArgumentException.
     */
    public static void setFlag(String name, String value) throws Exception {
        setStatic(FeatureFlags.class, name, value);
    }

    /**
     * getDeclaredField finds private fields but does not look in superclasses.
     */
    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Stops the 5 s device scan, so that a test runs each scan itself. */
    public static void stopScanTimer() throws Exception {
        ((Timer) getStatic(PointerOverlay.class, "refreshTimer")).cancel();
    }

    public static void idle() {
        // Runs the main looper's tasks that are due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Advances the main looper's clock by millis, running each task that falls due along the
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs an action that ends the process, with System.exit blocked; returns the exit status, or
     * null when the action did not try to exit.
     */
    public static Integer exitStatusOf(Runnable action) {
        final Integer[] status = { null };
        // Every other permission check passes, and only exit is turned into a SecurityException
        // after its code is recorded.
        SecurityManager blocker = new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        };
        System.setSecurityManager(blocker);
        try {
            action.run();
        } finally {
            // The manager is cleared in finally, so even an action that throws leaves no blocker
            // installed.
            System.setSecurityManager(null);
        }
        return status[0];
    }

    /** The first window of the given type, such as a floating window, or null. */
    public <T extends View> T window(Class<T> type) {
        // The shadow holds every view added to the window manager; the first one of the type wins.
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    /** A gamepad with both sticks, attached to the input manager. */
    public InputDevice addGamepad(int id, String name, String descriptor) {
        // Both sources let the device serve as a gamepad for keys and as a joystick for motion.
        int source = InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK;
        InputDevice.Builder builder = new InputDevice.Builder().setId(id).setName(name).setDescriptor(descriptor)
                .setSources(source).setKeyboardType(InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC);
        for (int axis : new int[] { MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ }) {
            // Each of the four stick axes ranges from -1 to 1 on the joystick source.
            builder.addMotionRange(axis, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0.01f, 0f, 0f);
        }
        InputDevice device = builder.build();
        // The device is registered with the input manager so that lookups by id find it.
        shadowOf((InputManager) context.getSystemService(Context.INPUT_SERVICE)).addInputDevice(device);
        return device;
    }
}
