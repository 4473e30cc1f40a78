/*
 * Integration tests of gamepad adaptation against a local AdaptationServer, which serves the files
 * serve writes into a temp folder. keymap files are named per gamepad, and keytrans files per game
 * package. Fetching runs on background threads, so await alternates between sleeping, draining the
 * main looper and rechecking a condition. Each test gets a new server over an empty folder, and
 * the server is stopped afterwards.
 */
package com.torbeRel.gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.InputDevice;
import android.view.KeyEvent;

import com.torbeRel.adapt.activity.InjectedActivity;
import com.torbeRel.input2.StandardKeyTranslator;
import com.torbeRel.input2.TouchKeyConfig;
import com.torbeRel.input2.TouchKeyManager;
import com.torbeRel.server.AdaptationServer;
import com.welnozo.StickmanBasketball.AppTestBase;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GamepadManagerTest extends AppTestBase {
    private AdaptationServer server;
    private File folder;

    @Before
    public void startServer() throws Exception {
        folder = Files.createTempDirectory("adaptation-server").toFile();
        // A new server over a fresh temp folder for each test, so files served in one test never
        // reach another.
        server = new AdaptationServer(folder);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Writes text to path under the served folder, creating any parent directories, so the server
     * can answer a request for that path.
     */
    private void serve(String path, String text) throws Exception {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }

    /** Lets the fetching threads and the main looper run until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Tries up to 250 rounds of a 20 ms sleep plus an idle, about five seconds, and then
        // asserts the condition one last time.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void aNewGamepadsProfileAndTheGamesTouchConfigAreFetchedAndLoaded() throws Exception {
        // The keymap is named after the pad's name with an underscore for the space, joined to the
        // third addGamepad argument; it maps raw key 250 to standard key 96 and sets the axis
        // keys.
        serve("keymap/Fetched_Pad_fetched-1", "{\"STANDARD_KEYS\": {\"96\": \"250\"}, \"AXIS_X_KEY\": \"0\","
                + " \"AXIS_Y_KEY\": \"1\", \"AXIS_RX_KEY\": \"11\", \"AXIS_RY_KEY\": \"14\"}");
        // This keytrans line maps key 96 to the touch point 100,200 for this game's package.
        serve("keytrans/com.welnozo.StickmanBasketball", "96=100,200\n");
        // Building InjectedActivity starts the fetch of the game's touch config.
        Robolectric.buildActivity(InjectedActivity.class).setup();
        stopScanTimer();
        await(() -> TouchKeyConfig.getInstance(context).getTouchKey(96).coordX == 100);
        assertEquals(200, TouchKeyConfig.getInstance(context).getTouchKey(96).coordY);

        final InputDevice pad = addGamepad(9, "Fetched Pad", "fetched-1");
        StandardKeyTranslator.getInstance(context).onDeviceAttached(pad);
        // Raw keycode 250 from device id 9, the same id given to addGamepad.
        final KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, 250, 0, 0, 9, 0);
        shadowOf(event).setDevice(pad);
        // Translation to BUTTON_A works only after the pad's keymap has been fetched and loaded.
        await(() -> StandardKeyTranslator.getInstance(context).translateKey(event) == KeyEvent.KEYCODE_BUTTON_A);
        // The fetched keymap is saved as a file under the profile's key.
        assertTrue(new File(StandardKeyTranslator.getInstance(context).getKeymapPath("Fetched_Pad_fetched-1")).isFile());
        // The profile is listed under the fetched name, without the trailing descriptor.
        assertEquals("Fetched_Pad", TouchKeyManager.getInstance(context).getProfileNames().get("Fetched_Pad_fetched-1"));
    }

    @Test
    public void aGamepadIsAnnouncedUnderTheNameItWasFetchedByElseItsOwnUntilReset() throws Exception {
        final GamepadManager manager = GamepadManager.getInstance(context);
        // A one-element array lets the lambda record the last type it was told.
        final FileType[] told = { null };
        manager.addListener((type, name) -> told[0] = type);
        manager.loadGamepadModel("BT Pad");
        idle();
        // With no adapter data, loadGamepadModel announces the name unchanged.
        assertEquals("BT Pad", TouchKeyManager.getInstance(context).getProfileNames().get("BT Pad"));

        assertTrue(manager.needsLoad("Missing_Pad_x"));
        // loadAdapterFile records a name and descriptor for the key, which clears needsLoad and
        // makes the model announce Missing_Pad instead of the full key.
        manager.loadAdapterFile("Missing_Pad_x", "Missing_Pad", "x");
        assertFalse(manager.needsLoad("Missing_Pad_x"));
        manager.loadGamepadModel("Missing_Pad_x");
        idle();
        assertEquals("Missing_Pad", TouchKeyManager.getInstance(context).getProfileNames().get("Missing_Pad_x"));
        manager.resetGamepadModel("Missing_Pad_x");
        // resetGamepadModel drops the record, so needsLoad is true again.
        assertTrue(manager.needsLoad("Missing_Pad_x"));

        // neither file is on the server: nothing is saved and no listener is told
        Thread.sleep(500);
        // After half a second for any fetch to fail, the listener is still unset and no keymap
        // file exists.
        idle();
        assertEquals(null, told[0]);
        assertFalse(new File(StandardKeyTranslator.getInstance(context).getKeymapPath("Missing_Pad_x")).exists());
    }
}
