package com.torbeRel.input2;

import android.content.Context;
import android.widget.Toast;

import com.torbeRel.adapt.activity.GameIntroActivity;
import com.torbeRel.gamepad.GamepadManager;
import com.torbeRel.input.FeatureFlags;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton tracking profile display names by device key and announcing additions and removals.
 */
public class TouchKeyManager {
    private static TouchKeyManager instance;
    private Context context;
    private ProfileChangeListener listener;
    private Map<String, String> profileNames = new HashMap<>();

    private TouchKeyManager() {

    }

    private TouchKeyManager(final Context context) {
        this.context = context;
    }

    public static TouchKeyManager getInstance(final Context context) {
        if (instance == null) {
            instance = new TouchKeyManager(context);
        }
        return instance;
    }

    public int getProfileCount() {
        return profileNames.size();
    }

    public void setListener(final ProfileChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The key profile is dropped and the gamepad model reset before the name is removed. The
     * listener, if set, gets the removed name, which is null if the key was never stored.
     */
    public void removeProfile(String deviceKey) {
        StandardKeyTranslator.getInstance(context).removeProfile(deviceKey);
        GamepadManager.getInstance(context).resetGamepadModel(deviceKey);
        String profile = profileNames.remove(deviceKey);
        if (listener != null)
            listener.onProfileRemoved(profile);
    }

    /**
     * A name already stored under any device is not stored again but is still announced. While
     * GameIntroActivity is showing with a listener set, the listener gets it; otherwise a long
     * Toast shows it. With the intro enabled and no listener, nothing is shown.
     */
    public void notifyProfile(String deviceKey, String profile) {
        if (!profileNames.containsValue(profile)) {
            profileNames.put(deviceKey, profile);
        }
        if (listener != null || !FeatureFlags.isIntroEnabled()) {
            if (GameIntroActivity.isShowing && listener != null) {
                listener.onProfileAdded(profile);
            } else {
                Toast.makeText(context, profile, Toast.LENGTH_LONG).show();
            }
        }
    }

    public Map<String, String> getProfileNames() {
        return profileNames;
    }
}
