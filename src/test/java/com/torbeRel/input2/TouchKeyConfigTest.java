/*
 * Checks how the touch key configuration is loaded, saved and reset. A config file under the test
 * directory, named after the package, replaces the bundled key properties when it exists. Saving
 * writes points, key translations, stick values and the app's package name and version code, kept
 * in 1920x1080 units whatever the screen. Static state is reset by AppTestBase before each test,
 * so every test starts without a saved config in memory.
 */
package com.torbeRel.input2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torbeRel.adapt.activity.PointerOverlay;
import com.torbeRel.adapt.utils.StorageUtils;
import com.welnozo.StickmanBasketball.AppTestBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class TouchKeyConfigTest extends AppTestBase {

    @Before
    public void screen() {
        // The screen size must be known and the test directory must exist before a config is read
        // or written.
        PointerOverlay.initScreenSize(context);
        StorageUtils.ensureDirectory(StorageUtils.getTestDir());
    }

    /**
     * Reads the saved config file back as Java properties.
     */
    private Properties saved() throws Exception {
        Properties saved = new Properties();
        FileInputStream in = new FileInputStream(TouchKeyConfig.getConfigFilePath(context));
        saved.load(in);
        in.close();
        return saved;
    }

    @Test
    public void theBundledKeypropIsUsedWhenNoConfigIsSaved() {
        TouchKeyConfig config = TouchKeyConfig.getInstance(context);
        assertEquals(1600, config.getTouchKey(96).coordX);
        assertEquals(860, config.getTouchKey(96).coordY);
        // The bundled file gives key 96 a point with a transKey of -1, and the right stick a
        // radius of -1.
        assertEquals(-1, config.getTouchKey(96).transKey);
        assertEquals(300, TouchKeyConfig.leftStickerCenterX);
        assertEquals(800, TouchKeyConfig.leftStickerCenterY);
        assertEquals(150, TouchKeyConfig.leftStickerRadius);
        assertEquals(-1, TouchKeyConfig.rightStickerRadius);
        assertTrue(config.describeConfig().contains("KEY_FOR_LEFT_STICKER_RADIUS=150"));
    }

    @Test
    public void aSavedConfigIsLoadedInsteadOfTheBundledOne() throws Exception {
        String path = TouchKeyConfig.getConfigFilePath(context);
        // The file name is the package name with dots replaced by underscores.
        assertEquals(StorageUtils.getTestDir() + "com_welnozo_StickmanBasketball", path);
        FileWriter saved = new FileWriter(path);
        // A value of the form x,y is a touch point, and a single number is a key translation.
        saved.write("96=10,20\n97=66\nKEY_FOR_RIGHT_TICKER_CENTER_Y=500\n");
        saved.close();
        TouchKeyConfig config = TouchKeyConfig.getInstance(context);
        assertEquals(10, config.getTouchKey(96).coordX);
        assertEquals(66, config.getTouchKey(97).transKey);
        assertEquals(500, TouchKeyConfig.rightStickerCenterY);
        // Bundled values are not merged in, so a stick missing from the saved file stays at -1.
        assertEquals(-1, TouchKeyConfig.leftStickerRadius);
    }

    @Test
    public void saveWritesPointsKeysAndSticksAndResetForgetsThem() throws Exception {
        TouchKeyConfig config = TouchKeyConfig.getInstance(context);
        TouchKeyPoint point = new TouchKeyPoint();
        point.coordX = 5;
        point.coordY = 6;
        config.putTouchKey(99, point);
        TouchKeyPoint key = new TouchKeyPoint();
        key.transKey = 66;
        config.putTouchKey(100, key);
        TouchKeyConfig.rightStickerRadius = 70;
        config.saveConfig(context);

        Properties saved = saved();
        assertEquals("5,6", saved.getProperty("99"));
        assertEquals("66", saved.getProperty("100"));
        // Keys from the bundled config are saved alongside the new ones.
        assertEquals("1600,860", saved.getProperty("96"));
        assertEquals("70", saved.getProperty("KEY_FOR_RIGHT_STICKER_RADIUS"));
        assertEquals("com.welnozo.StickmanBasketball", saved.getProperty("KEY_FOR_PACKAGE_NAME"));
        assertEquals("1", saved.getProperty("KEY_FOR_VERSION_CODE"));
        assertEquals(66, config.getTouchKey(100).transKey);

        // Reset deletes the file and clears the in-memory keys without reloading the bundled ones.
        config.resetConfig();
        assertFalse(new File(TouchKeyConfig.getConfigFilePath(context)).exists());
        assertNull(config.getTouchKey(96));
        assertEquals(-1, TouchKeyConfig.leftStickerRadius);
        assertEquals(-1, TouchKeyConfig.rightStickerRadius);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void savingTwiceOnA720pScreenKeepsTheFilesUnits() throws Exception {
        TouchKeyConfig config = TouchKeyConfig.getInstance(context);
        config.saveConfig(context);
        config.saveConfig(context);

        Properties saved = saved();
        // On 1280x720 the points are held scaled, yet two saves in a row still write 1600,860
        // rather than 1066,573.
        assertEquals("1600,860", saved.getProperty("96"));
        assertEquals("150", saved.getProperty("KEY_FOR_LEFT_STICKER_RADIUS"));
        // The -1 radius is written as -1, not scaled like a length.
        assertEquals("-1", saved.getProperty("KEY_FOR_RIGHT_STICKER_RADIUS"));
        assertEquals(-1, TouchKeyConfig.rightStickerRadius);
    }
}
