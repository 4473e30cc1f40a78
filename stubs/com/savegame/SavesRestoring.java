package com.savegame;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Replacement for the outside save restorer: on the first start it copies the files under
 * assets/saves/, if any, into the app's files folder, once.
 */
public class SavesRestoring {
	public static void DoSmth(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SavesRestoring", Context.MODE_PRIVATE);
		if (prefs.getBoolean("restored", false)) {
			return;
		}
		try {
			AssetManager assets = context.getAssets();
			for (String name : assets.list("saves")) {
				InputStream in = assets.open("saves/" + name);
				FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
				out.close();
				in.close();
			}
			prefs.edit().putBoolean("restored", true).commit();
		} catch (IOException e) {
			Log.e("SavesRestoring", "restore failed: " + e.getMessage());
		}
	}
}
