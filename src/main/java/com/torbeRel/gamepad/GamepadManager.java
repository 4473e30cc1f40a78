package com.torbeRel.gamepad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torbeRel.adapt.utils.Logger;
import com.torbeRel.input.FeatureFlags;
import com.torbeRel.input2.StandardKeyTranslator;
import com.torbeRel.input2.TouchKeyConfig;
import com.torbeRel.input2.TouchKeyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches files from the adaptation server on background threads: a gamepad's key profile, by
 * name and descriptor, and, once when created, the game's touch config, by package. Each is saved
 * where StandardKeyTranslator and TouchKeyConfig read it, then the listeners are told on the main
 * thread.
 */
public class GamepadManager {
    private static GamepadManager instance;
    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());
    private List<FileListener> listeners = new ArrayList<FileListener>();
    /**
     * The gamepad name each loaded device key was fetched under.
     */
    private Map<String, String> loadedNames = new HashMap<String, String>();

    private GamepadManager(Context context) {
        this.context = context.getApplicationContext();
        fetch("keytrans/" + this.context.getPackageName(), TouchKeyConfig.getConfigFilePath(this.context),
                FileType.CLICK_FILE, this.context.getPackageName());
    }

    public static GamepadManager getInstance(Context context) {
        if (instance == null) {
            instance = new GamepadManager(context);
        }
        return instance;
    }

    public void addListener(FileListener listener) {
        listeners.add(listener);
    }

    public synchronized boolean needsLoad(String deviceKey) {
        return !loadedNames.containsKey(deviceKey);
    }

    public synchronized void loadAdapterFile(String deviceKey, String name, String descriptor) {
        loadedNames.put(deviceKey, name);
        fetch("keymap/" + name + "_" + descriptor, StandardKeyTranslator.getInstance(context).getKeymapPath(deviceKey),
                FileType.ADAPTER_FIEL, deviceKey);
    }

    /**
     * Announces the gamepad under the name loadAdapterFile had for this key, else under the one
     * given.
     */
    public synchronized void loadGamepadModel(final String deviceKey) {
        final String name = loadedNames.containsKey(deviceKey) ? loadedNames.get(deviceKey) : deviceKey;
        handler.post(new Runnable() {
            @Override
            public void run() {
                TouchKeyManager.getInstance(context).notifyProfile(deviceKey, name);
            }
        });
    }

    public synchronized void resetGamepadModel(String deviceKey) {
        loadedNames.remove(deviceKey);
    }

    private void fetch(final String path, final String file, final FileType fileType, final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(FeatureFlags.getServerUrl() + path)
                            .openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Logger.logWarning("GamepadManager", path + " not on the server");
                        return;
                    }
                    File target = new File(file);
                    target.getParentFile().mkdirs();
                    InputStream in = connection.getInputStream();
                    FileOutputStream out = new FileOutputStream(target);
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    out.close();
                    in.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (FileListener listener : listeners) {
                                listener.onFileReady(fileType, name);
                            }
                        }
                    });
                } catch (IOException e) {
                    Logger.logError("GamepadManager", "fetch " + path + " e = " + e.getMessage());
                }
            }
        }).start();
    }
}
