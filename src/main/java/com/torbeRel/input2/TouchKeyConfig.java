/*
 * Loads this package's touch mapping from a properties file into keyMap and the static sticker
 * fields, and writes it back. The constructor registers a listener so a CLICK_FILE notification
 * reads the file again, then loads the file and falls back to the bundled "keyprop" asset when
 * loading returns null. parseProperties rebuilds keyMap from properties. saveConfig merges keyMap
 * and the sticker fields into properties, writes them and reloads, and resetConfig deletes the
 * file and clears the state.
 */
package com.torbeRel.input2;

import android.content.Context;
import android.content.pm.PackageManager;

import com.torbeRel.adapt.utils.AssetCrypto;
import com.torbeRel.adapt.utils.AssetUtils;
import com.torbeRel.adapt.utils.Logger;
import com.torbeRel.adapt.utils.StorageUtils;
import com.torbeRel.gamepad.FileListener;
import com.torbeRel.gamepad.GamepadManager;
import com.torbeRel.input.FeatureFlags;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Singleton holding the touch mapping for this app's package. keyMap maps a source key code (as a
 * string) to a touch point or a translated key code. Points and the sticker fields hold the file's
 * 1920x1080 units, which users scale to the screen, with -1 meaning not set.
 */
public class TouchKeyConfig {
    /**
     * Created lazily by getInstance without locking, so contexts passed to later calls are
     * ignored.
     */
    private static TouchKeyConfig instance;
    private Context appContext;
    /**
     * Stays -1 until a sticker key is parsed or set; saveStickerSettings writes these fields back
     * as text.
     */
    public static int leftStickerCenterX = -1;
    public static int leftStickerCenterY = -1;
    public static int leftStickerRadius = -1;
    public static int rightStickerCenterX = -1;
    public static int rightStickerCenterY = -1;
    public static int rightStickerRadius = -1;
    private FileListener listener = new TouchConfigListener(this);
    /**
     * The most recently loaded Properties; when null, parseProperties yields no entries and
     * saveConfig starts a new set.
     */
    private Properties properties;
    /**
     * Static and keyed by key codes as decimal strings, so key 96 is stored under "96".
     */
    private static HashMap keyMap = new HashMap();

    private TouchKeyConfig() {
    }

    private TouchKeyConfig(Context context) {
        // Only the application context is kept.
        appContext = context.getApplicationContext();
        GamepadManager.getInstance(context).addListener(listener);
        // The asset defaults load only when the config file leaves properties null.
        loadConfigFile();
        if (properties == null) {
            loadDefaultKeys();
        }
    }

    public static TouchKeyConfig getInstance(Context context) {
        if (instance == null) instance = new TouchKeyConfig(context);
        return instance;
    }

    public static String joinCoordinates(String x, String y) {
        // "100" and "200" give "100,200", the form that isPairKey detects.
        return x + "," + y;
    }

    private static boolean isPairKey(String value) {
        return value.contains(",");
    }

    public static String getConfigFilePath(Context context) {
        // Debug and disabled builds use a file named after the package with dots as underscores
        // (com.a.b becomes com_a_b); otherwise the name is the md5 of that string in the keytrans
        // directory.
        if (FeatureFlags.isDebug()
                || FeatureFlags.isDisabled())
            return StorageUtils.getTestDir() + context.getPackageName().replaceAll("\\.", "_");
        else
            return StorageUtils.getKeytransDir(context) + AssetCrypto.md5(context.getPackageName().replaceAll("\\.", "_"));
    }

    private void saveStickerSettings() {
        // The keys match the ones parseProperties reads, so a saved -1 reloads as -1.
        properties.put("KEY_FOR_LEFT_STICKER_CENTER_X", String.valueOf(leftStickerCenterX));
        properties.put("KEY_FOR_LEFT_STICKER_CENTER_Y", String.valueOf(leftStickerCenterY));
        properties.put("KEY_FOR_LEFT_STICKER_RADIUS", String.valueOf(leftStickerRadius));
        properties.put("KEY_FOR_RIGHT_STICKER_CENTER_X", String.valueOf(rightStickerCenterX));
        properties.put("KEY_FOR_RIGHT_TICKER_CENTER_Y", String.valueOf(rightStickerCenterY));
        properties.put("KEY_FOR_RIGHT_STICKER_RADIUS", String.valueOf(rightStickerRadius));
    }

    public TouchKeyPoint getTouchKey(int key) {
        // Returns null when the code has no entry.
        return (TouchKeyPoint) keyMap.get(String.valueOf(key));
    }

    public void putTouchKey(int srcKey, TouchKeyPoint point) {
        keyMap.put(String.valueOf(srcKey), point);
    }

    public void resetConfig()//恢复默认设置
    {
        File file = new File(getConfigFilePath(appContext));
        if (file.exists()) {
            // With the file gone, a later loadConfigFile finds nothing; the asset defaults are not
            // reloaded here.
            file.delete();
        }
        leftStickerCenterX = -1;
        leftStickerCenterY = -1;
        leftStickerRadius = -1;
        rightStickerCenterX = -1;
        rightStickerCenterY = -1;
        rightStickerRadius = -1;
        if (properties != null)
            properties.clear();
        keyMap.clear();
    }

    public void loadConfigFile() {
        // Replaces properties wholesale; if loadConfig returns null, keyMap ends up empty.
        properties = AssetUtils.loadConfig(appContext, getConfigFilePath(appContext));
        parseProperties();
    }

    public void loadDefaultKeys() {
        properties = AssetUtils.loadConfigFromAssets(appContext, "keyprop");
        parseProperties();
    }

    /**
     * Every property becomes an entry, including the sticker, package and version keys. A value
     * with a comma is read as "x,y", kept in the file's units so that saveConfig writes them back
     * unchanged. Any other value is parsed as a key code; a non-number is logged and transKey
     * stays -1.
     */
    public void parseProperties() {
        // Cleared first so entries dropped from the file do not linger; the sticker fields are not
        // reset and keep their old values for keys that are absent.
        keyMap.clear();
        if (properties != null) {
            Enumeration<Object> enumeration = properties.keys();
            while (enumeration.hasMoreElements()) {
                String key = (String) enumeration.nextElement();
                if (key instanceof String) {
                    String value = (String) properties.get(key);
                    TouchKeyPoint point = new TouchKeyPoint();
                    // "540,960" sets coordX to 540 and coordY to 960 while transKey stays -1; a
                    // value with more commas uses only its first two parts.
                    if (isPairKey(value)) {
                        String[] coordinates = value.split(",");
                        point.coordX = Integer.parseInt(coordinates[0]);
                        point.coordY = Integer.parseInt(coordinates[1]);

                    } else {
                        try {
                            point.transKey = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                            Logger.logError("KeysTransTouchMapHelper", "loadReplaceKeys() e = " + e.getMessage());
                        }
                    }

                    // Sticker keys also set the static geometry.
                    if (key.equals("KEY_FOR_LEFT_STICKER_CENTER_X"))
                        leftStickerCenterX = Integer.valueOf(value);
                    else if (key.equals("KEY_FOR_LEFT_STICKER_CENTER_Y"))
                        leftStickerCenterY = Integer.valueOf(value);
                    else if (key.equals("KEY_FOR_LEFT_STICKER_RADIUS"))
                        leftStickerRadius = Integer.valueOf(value);
                    else if (key.equals("KEY_FOR_RIGHT_STICKER_CENTER_X"))
                        rightStickerCenterX = Integer.valueOf(value);
                    else if (key.equals("KEY_FOR_RIGHT_TICKER_CENTER_Y"))
                        rightStickerCenterY = Integer.valueOf(value);
                    else if (key.equals("KEY_FOR_RIGHT_STICKER_RADIUS"))
                        rightStickerRadius = Integer.valueOf(value);

                    keyMap.put(key, point);
                }
            }
        }
    }

    public void saveConfig(Context context) {
        // Existing properties are kept, so keys no longer in keyMap are still saved unless
        // resetConfig cleared them.
        if (properties == null)
            properties = new Properties();
        Set<Map.Entry> entrySet = keyMap.entrySet();
        for (Map.Entry entry : entrySet) {
            TouchKeyPoint point = (TouchKeyPoint) entry.getValue();
            // A positive transKey is written as the code; anything else is written as "x,y", so a
            // sticker value of -1 first becomes "0,0" until saveStickerSettings overwrites it.
            if (point.transKey > 0) {
                properties.put(entry.getKey(), String.valueOf(point.transKey));
            } else {
                String coordinates = TouchKeyConfig.joinCoordinates(
                        String.valueOf(point.coordX), String.valueOf(point.coordY));
                properties.put(entry.getKey(), coordinates);
            }
        }
        // These puts run after the keyMap loop, so they replace the entries that parseProperties
        // made for the same keys.
        properties.put("KEY_FOR_PACKAGE_NAME", context.getPackageName());
        saveStickerSettings();
        try {
            // If the package lookup fails, the version entry from the previous load is saved
            // unchanged.
            properties.put("KEY_FOR_VERSION_CODE", String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError("KeysTransTouchMapHelper", "saveKeysConfig e = " + e.getMessage());
        }
        AssetUtils.saveConfig(context, TouchKeyConfig.getConfigFilePath(context), properties);
        // Reloading rebuilds keyMap from exactly what was written.
        loadConfigFile();
    }

    public String describeConfig() {
        // Returns a fixed message instead of null when nothing is loaded.
        return properties == null ? "touch adapt is null" : properties.toString();
    }
}
