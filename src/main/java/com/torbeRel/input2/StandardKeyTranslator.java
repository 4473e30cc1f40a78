/*
 * Translates gamepad key codes through per-device profiles kept in one static list. When a device
 * is attached, onDeviceAttached keeps a profile already in memory, or else parses one from a saved
 * keymap file, or else from the bundled "assets_standard_keymap" array matched by device name and
 * descriptor. It then asks GamepadManager to load the adapter file and gamepad model when
 * needsLoad reports true. When GamepadManager reports an adapter file ready, the listener has
 * reloadProfile replace that device's profile from disk. translateKey finds a profile by
 * rebuilding the same device key from the event's device.
 */
package com.torbeRel.input2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.torbeRel.adapt.utils.AssetCrypto;
import com.torbeRel.adapt.utils.AssetUtils;
import com.torbeRel.adapt.utils.Base64Codec;
import com.torbeRel.adapt.utils.Logger;
import com.torbeRel.adapt.utils.StorageUtils;
import com.torbeRel.gamepad.FileListener;
import com.torbeRel.gamepad.GamepadManager;
import com.torbeRel.input.FeatureFlags;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandardKeyTranslator {
    /**
     * Made lazily by getInstance, so the context of the first call is the one kept.
     */
    private static StandardKeyTranslator instance;
    /**
     * Profiles in the order they were parsed; lookups scan the list linearly.
     */
    private static List deviceProfiles = new ArrayList();//存放设备映射文件
    private Context context;
    /**
     * JSON text of the most recently parsed profile, for any device, reported by getAdaptKey.
     */
    private String adaptKey = null;
    /**
     * Registered with GamepadManager in the constructor; it calls back into reloadProfile.
     */
    private FileListener listener = new StandardKeyListener(this);

    private StandardKeyTranslator() {
    }

    /**
     * Registering here means adapter-file notifications reach this translator as soon as it
     * exists.
     */
    private StandardKeyTranslator(Context context) {
        this.context = context;
        GamepadManager.getInstance(context).addListener(listener);
    }

    /**
     * There is no locking, and the context passed to later calls is ignored.
     */
    public static StandardKeyTranslator getInstance(Context context) {
        if (instance == null) {
            instance = new StandardKeyTranslator(context);
        }
        return instance;
    }

    //在内存中查找设备
    public static DeviceKeyProfile findProfile(String deviceKey) {
        // The first profile whose deviceKey matches is returned; an empty list or no match gives
        // null.
        for (Iterator iterator = deviceProfiles.iterator(); iterator.hasNext(); ) {
            DeviceKeyProfile profile = (DeviceKeyProfile) iterator.next();
            if (profile.deviceKey.equals(deviceKey))
                return profile;
        }
        return null;
    }

    @SuppressLint("NewApi")
    public static String getDeviceKey(InputDevice device) {
        // A null device yields the empty string rather than throwing.
        if (device == null) return "";
        String deviceKey = "";
        // From Jelly Bean on, the key is the name plus the descriptor, e.g. "My Pad" with
        // descriptor "abc" gives "My_Pad_abc". Earlier releases use the name alone, so devices
        // with the same name share one key.
        if (AssetUtils.isAtLeastJellyBean())
            deviceKey = getDeviceName(device) + "_" + device.getDescriptor();
        else
            deviceKey = deviceKey + getDeviceName(device);
        return deviceKey;
    }

    /**
     * STANDARD_KEYS and the four AXIS_*_KEY entries are required; without one, the error is logged
     * and no profile is added. Each offset is optional and stays 0.0 when absent, empty or the
     * text "null". adaptKey keeps the last JSON parsed, whichever device it was for.
     */
    private void parseStandardKeyMap(JSONObject jsonObject, String deviceKey) {
        // A null object, which readJsonFile returns on any failure, adds nothing and leaves
        // adaptKey unchanged.
        if (jsonObject != null) {
            // This is set before the required fields are checked, so adaptKey changes even when no
            // profile is added.
            adaptKey = jsonObject.toString();

            JSONObject STANDARD_KEYS = null;
            String AXIS_X_KEY = null;
            String AXIS_Y_KEY = null;
            String AXIS_RX_KEY = null;
            String AXIS_RY_KEY = null;
            String AXIS_X_OFFSET = null;
            String AXIS_Y_OFFSET = null;
            String AXIS_RX_OFFSET = null;
            String AXIS_RY_OFFSET = null;

            try {
                // The casts require STANDARD_KEYS to be a JSON object and the axis codes to be
                // JSON strings such as "0". A missing name throws JSONException and ends the
                // parse.
                STANDARD_KEYS = (JSONObject) jsonObject.get("STANDARD_KEYS");
                AXIS_X_KEY = (String) jsonObject.get("AXIS_X_KEY");
                AXIS_Y_KEY = (String) jsonObject.get("AXIS_Y_KEY");
                AXIS_RX_KEY = (String) jsonObject.get("AXIS_RX_KEY");
                AXIS_RY_KEY = (String) jsonObject.get("AXIS_RY_KEY");
            } catch (JSONException e) {
                Logger.logError("TransStandardKeyHelper", "parseStandardKeyMapFromJson e = " + e.getMessage());
                return;
            }
            try {
                // Each offset is read in its own try, so a missing one only logs a warning and
                // stays null.
                AXIS_X_OFFSET = (String) jsonObject.get("AXIS_X_OFFSET");
            } catch (JSONException e) {
                Logger.logWarning("TransStandardKeyHelper", "parseStandardKeyMapFromJson e = " + e.getMessage());
            }
            try {
                AXIS_Y_OFFSET = (String) jsonObject.get("AXIS_Y_OFFSET");
            } catch (JSONException e) {
                Logger.logWarning("TransStandardKeyHelper", "parseStandardKeyMapFromJson e = " + e.getMessage());
            }
            try {
                AXIS_RX_OFFSET = (String) jsonObject.get("AXIS_RX_OFFSET");
            } catch (JSONException e) {
                Logger.logWarning("TransStandardKeyHelper", "parseStandardKeyMapFromJson e = " + e.getMessage());
            }
            try {
                AXIS_RY_OFFSET = (String) jsonObject.get("AXIS_RY_OFFSET");
            } catch (JSONException e) {
                Logger.logWarning("TransStandardKeyHelper", "parseStandardKeyMapFromJson e = " + e.getMessage());
            }

            DeviceKeyProfile profile = new DeviceKeyProfile(this);
            profile.deviceKey = deviceKey;
            // Integer.parseInt turns e.g. "11" into 11; a non-numeric code throws
            // NumberFormatException out of this method.
            profile.axisXCode = Integer.parseInt(AXIS_X_KEY);
            profile.axisYCode = Integer.parseInt(AXIS_Y_KEY);
            profile.axisRxCode = Integer.parseInt(AXIS_RX_KEY);
            profile.axisRyCode = Integer.parseInt(AXIS_RY_KEY);

            // A null value, an empty one or the text "null" keeps the 0.0 default; "0.05" sets the
            // offset to 0.05.
            if (!TextUtils.isEmpty(AXIS_X_OFFSET) && !AXIS_X_OFFSET.equals("null"))
                profile.axisXOffset = Double.parseDouble(AXIS_X_OFFSET);
            if (!TextUtils.isEmpty(AXIS_Y_OFFSET) && !AXIS_Y_OFFSET.equals("null"))
                profile.axisYOffset = Double.parseDouble(AXIS_Y_OFFSET);
            if (!TextUtils.isEmpty(AXIS_RX_OFFSET) && !AXIS_RX_OFFSET.equals("null"))
                profile.axisRxOffset = Double.parseDouble(AXIS_RX_OFFSET);
            if (!TextUtils.isEmpty(AXIS_RY_OFFSET) && !AXIS_RY_OFFSET.equals("null"))
                profile.axisRyOffset = Double.parseDouble(AXIS_RY_OFFSET);

            // Each entry's name is the translated code and its value is the raw code, so
            // {"96":"99"} stores 99 -> 96, keyed by the raw code that translateKey looks up.
            Iterator<String> iterator = STANDARD_KEYS.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // A bad entry is logged and skipped while the rest still load; if two names share
                // a raw value, only one of them stays in the map.
                try {
                    profile.keyMap.put(Integer.valueOf((String) STANDARD_KEYS.get(key)), Integer.valueOf(key));
                } catch (NumberFormatException e) {
                    Logger.logError("TransStandardKeyHelper", "e = " + e.getMessage());
                } catch (JSONException e) {
                    Logger.logError("TransStandardKeyHelper", "e = " + e.getMessage());
                }
            }

            // Appended without checking for an earlier profile under the same key. reloadProfile
            // removes the old one first, and onDeviceAttached parses only when none exists.
            deviceProfiles.add(profile);
        }
    }

    @SuppressLint("NewApi")
    private String getDeviceDescriptor(InputDevice device) {
        // Before Jelly Bean there is no descriptor, so an empty string is passed to
        // GamepadManager.
        return AssetUtils.isAtLeastJellyBean() ? device.getDescriptor() : "";
    }

    void reloadProfile(String deviceKey) {
        // Removing first keeps one profile per key; when none exists, remove(null) leaves the list
        // unchanged.
        deviceProfiles.remove(findProfile(deviceKey));
        loadProfile(deviceKey);
    }

    private void loadProfile(String deviceKey) {
        // A missing or unreadable file yields null, which parses to nothing, so after a reload the
        // device is left with no profile.
        parseStandardKeyMap(readJsonFile(getKeymapPath(deviceKey)), deviceKey);
    }

    private JSONObject readJsonFile(String fileName) {
        JSONObject jsonObject = null;
        try {
            FileInputStream inputStream = new FileInputStream(new File(fileName));
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer sb = new StringBuffer();
            String line = null;
            // Lines are joined with their line breaks dropped before any decoding.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            String configString = sb.toString();
            // Unless FeatureFlags.isDisabled(), the text is Base64-decoded and then decrypted with
            // the app signature as the key; otherwise it is read as plain JSON.
            if (!FeatureFlags.isDisabled()) {
                byte[] result = AssetCrypto.decryptDes(Base64Codec.decode(configString.toCharArray()), AssetUtils.getAppSignature(context));
                configString = new String(result);
            }
            jsonObject = new JSONObject(configString);
        } catch (IOException e) {
            Logger.logError("TransStandardKeyHelper", "readJsonFromSD IOException e = " + e.getMessage());
        } catch (JSONException e) {
            Logger.logError("TransStandardKeyHelper", "readJsonFromSD JSONException e = " + e.getMessage());
        } catch (Exception e) {
            Logger.logError("TransStandardKeyHelper", "readJsonFromSD Exception e = " + e.getMessage());
        }
        return jsonObject;
    }

    public String getKeymapPath(String deviceKey) {
        // In disabled mode the file is named by the raw device key; otherwise it is named by the
        // md5 of the key, under the same keymap directory.
        return FeatureFlags.isDisabled() ? StorageUtils.getKeymapDir(context) + deviceKey :
                StorageUtils.getKeymapDir(context) + AssetCrypto.md5(deviceKey);
    }

    private static String getDeviceName(InputDevice device) {
        // Spaces become underscores, so "My Pad" becomes "My_Pad", which is the form compared with
        // GAMEPAD_NAME.
        return device.getName().replaceAll(" ", "_");
    }

    private boolean hasProfile(String deviceKey) {
        return findProfile(deviceKey) != null;
    }

    @SuppressLint("NewApi")
    private boolean loadAssetProfile(InputDevice device) {
        // The asset is a JSON array of objects, each with GAMEPAD_NAME, GAMEPAD_DESCRIPTOR and the
        // fields that parseStandardKeyMap reads.
        String fileString = AssetUtils.readAssetText(context, "assets_standard_keymap");
        if (fileString == null) return false;
        try {
            JSONArray assetArray = new JSONArray(fileString);
            for (int i = 0; i < assetArray.length(); i++) {
                JSONObject object = (JSONObject) assetArray.get(i);
                // getString throws for an entry lacking either field, and the catch below then
                // ends the whole search.
                String name = object.getString("GAMEPAD_NAME");
                String descriptor = object.getString("GAMEPAD_DESCRIPTOR");
                if (name.equals(getDeviceName(device))) {
                    if (AssetUtils.isAtLeastJellyBean()) {
                        // the first entry with a matching name decides; a different descriptor ends the search
                        if (!descriptor.equals(device.getDescriptor()))
                            break;
                        else {
                            parseStandardKeyMap(object, getDeviceKey(device));
                            // True means a matching entry was found, even if parseStandardKeyMap
                            // then rejected it and added no profile.
                            return true;
                        }
                    } else {
                        parseStandardKeyMap(object, getDeviceKey(device));
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            Logger.logError("TransStandardKeyHelper", "loadStandardKeyFromAssetes e =" + e.getMessage());
        }
        return false;
    }

    private boolean hasSavedFile(String deviceKey) {
        // This checks the same path that loadProfile reads, so both follow the same disabled-mode
        // and md5 naming.
        File file = new File(getKeymapPath(deviceKey));
        if (file.exists()) return true;
        return false;
    }

    /**
     * Translates the event's key code through the standard key map of its device.
     *
     * @param event KeyEvent from ACTION_DOWN/UP
     * @return the mapped key code, or the event's own key code if there is no mapping
     */

    public int translateKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // With 99 -> 96 stored for the device, key code 99 returns 96 and key code 100 returns
        // 100.
        DeviceKeyProfile profile = findProfile(getDeviceKey(event.getDevice()));
        return (profile != null && profile.keyMap.containsKey(Integer.valueOf(keyCode)))
                ? ((Integer) profile.keyMap.get(Integer.valueOf(keyCode))).intValue() : keyCode;
    }

    public String getAdaptKey() {
        // Returns a fixed message instead of null before any JSON has been parsed.
        return adaptKey == null ? "adaptKey is null" : adaptKey;
    }

    public void onDeviceAttached(InputDevice device) {
        String deviceKey = getDeviceKey(device);
        // A profile already in memory returns at once and also skips the GamepadManager step
        // below.
        if (hasProfile(deviceKey)) {
            return;
        } else if (hasSavedFile(deviceKey)) {
            loadProfile(deviceKey);
        } else {
            loadAssetProfile(device);
        }
        // This runs whether or not a profile was found. An unmatched device can still get its
        // adapter file, and the listener then reloads the profile from that file.
        GamepadManager manager = GamepadManager.getInstance(context);
        if (manager.needsLoad(deviceKey)) {
            manager.loadAdapterFile(deviceKey, getDeviceName(device), getDeviceDescriptor(device));
            manager.loadGamepadModel(deviceKey);
        }
    }

    public void removeProfile(String deviceKey) {
        DeviceKeyProfile deviceKeyProfile = null;
        // Unlike findProfile, this scan does not stop at a match, so the last match is the one
        // removed; with no match, remove(null) changes nothing.
        for (DeviceKeyProfile profile : (List<DeviceKeyProfile>) deviceProfiles) {
            if (profile.deviceKey.equals(deviceKey)) {
                deviceKeyProfile = profile;
            }
        }
        deviceProfiles.remove(deviceKeyProfile);
    }
}
