/*
 * Loads images, properties and text that ship as app assets or sit in files, reading them plainly
 * or through AssetCrypto depending on FeatureFlags. Decrypting reads need a key: images use
 * FeatureFlags.encodedKey, while configs and text use getAppSignature, a hash of the package's
 * signing signatures. Decoded images are kept in a static cache keyed by asset name. Smaller
 * helpers save a Properties file, test the API level and classify gamepad devices.
 */
package com.torbeRel.adapt.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.InputDevice;

import com.torbeRel.input.FeatureFlags;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AssetUtils {
	/**
	 * Shared by all callers for the life of the process; entries are added on each successful load
	 * and never removed here, so a name keeps the first drawable built for it, whatever Context
	 * asks later.
	 */
	private static Map assetCache = new HashMap();
	public static Drawable loadAssetDrawable(Context context, String assetName) {
		try {
			if (assetCache.containsKey(assetName)) {
				return (Drawable) assetCache.get(assetName);
			}
			InputStream is = null;
			Drawable d = null;
			// When the flag reports disabled the asset is decoded as a plain image; otherwise its
			// bytes come decrypted from AssetCrypto.loadAsset with FeatureFlags.encodedKey.
			if(FeatureFlags.isDisabled()) {
				is = context.getAssets().open(assetName);
				d= new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
				is.close();
			} else {
				byte[] resdata = AssetCrypto.loadAsset(context, assetName, FeatureFlags.encodedKey);
				is = new ByteArrayInputStream(resdata);
				d= new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
			}
			// Only reached without an exception, so failed loads are not cached and are tried
			// again on the next call.
			assetCache.put(assetName, d);
			return d;
		} catch (Exception e) {
			Logger.logError("Utils", "getAssertDrawable e = " + e
					+ " --> " + assetName);
			return null;
		}
	}
	/**
	 * Joins all signatures in order through StringBuffer.append(Object), hashes the text with
	 * AssetCrypto.md5 and returns it; null when package info or its signatures are missing or any
	 * step throws.
	 */
	public static String getAppSignature(Context context) {
		try {
	         PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
	         if(packageInfo != null){
	            Signature[] signatures = packageInfo.signatures;
	            if(signatures != null){
	            	StringBuffer strBuff = new StringBuffer();
	                for(int i=0; i<signatures.length; i++){
	                   Signature signature = signatures[i];
	                   strBuff.append(signature);
	                }
	                return AssetCrypto.md5(strBuff.toString());
	            }
	         }
	      } catch (Exception e) {
	         e.printStackTrace();
	      }
		return null;
	}
	public static boolean isAtLeastJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
	/**
	 * Creates the file if absent and overwrites it with config as plain Properties text with an
	 * empty comment; true only if writing and closing both succeed.
	 */
	public static boolean saveConfig(Context context, String absoluteFilePath,
			Properties config) {
		boolean result = false;
		FileOutputStream fos = null;
		try {
			File file = new File(absoluteFilePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			config.store(fos, "");
			fos.close();
			result = true;
		} catch (Exception e) {
			Logger.logError("Utils", "saveConfig() e = " + e.getMessage());
		}
		return result;
	}
	@SuppressLint("NewApi")
	public static boolean isGamepadDevice(InputDevice inputDevice){
		// Each source bit must match as a whole mask, and the keyboard type must be
		// non-alphabetic, so a joystick-capable full keyboard returns false.
		if (((inputDevice.getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
				|| (inputDevice.getSources() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK)
				&& inputDevice.getKeyboardType() == InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC)
			return true;
		return false;
	}
	/**
	 * Null only when the asset cannot be opened; otherwise a Properties object that may stay empty
	 * if parsing or decryption fails.
	 */
	public static Properties loadConfigFromAssets(Context context,
			String assetsFilePath) {
		Properties config = null;
		InputStream is = null;
		try {
			is = context.getResources().getAssets().open(assetsFilePath);
		} catch (IOException e1) {
			Logger.logError("Utils", "loadConfigFromAssets IOException e1 = " + e1.getMessage());
		}
		if (is != null) {
			config = new Properties();
			try {
				if(FeatureFlags.isDebug() || FeatureFlags.isDisabled()) {
					config.load(is);
				} else  {
					// In the encrypted case the stream opened above is never read; it is closed
					// and replaced by the decrypted bytes, keyed by the signature hash.
					byte[] resdata = AssetCrypto.loadAsset(context, assetsFilePath, getAppSignature(context));
					is.close();
					is = new ByteArrayInputStream(resdata);
					config.load(is);
				}

			} catch (Exception ex) {
				// a config that cannot be read is returned as far as it was loaded
			} finally {
				try {
					if (is != null)
						is.close();
				} catch (IOException e) {
					Logger.logError("Utils", "loadConfigFromAssets IOException e1 = " + e.getMessage());
				}
			}
		}
		return config;
	}
	public static String readAssetText(Context context,
			String assetsFilePath) {
		String value = "";
		InputStreamReader isr = null;
		try {
			if(FeatureFlags.isDisabled()) {
				isr = new InputStreamReader(context.getResources().getAssets().open(assetsFilePath));
				BufferedReader reader = new BufferedReader(isr);
				String line;
				while ((line = reader.readLine()) != null) {
					// Lines are joined without separators, so an asset holding "a" and "b" on two
					// lines gives "ab".
					value += line;
				}
				reader.close();
			} else {
				byte[] resdata = AssetCrypto.loadAsset(context, assetsFilePath, getAppSignature(context));
				// Decrypted bytes become text with the default charset and keep their line breaks,
				// unlike the plain branch.
				value = new String(resdata);
			}
		} catch (Exception e) {
			// On failure the result is null, not the empty starting value.
			value = null;
			Logger.logError("Utils", "getStandardFileFromAssets() e = "
					+ e.getMessage());
		}
		return value;
	}
	public static Properties loadConfig(Context context, String absoluteFilePath) {
		Properties props = new Properties();
	    FileInputStream fis = null;
	    InputStream configStream = null;
	    try {
	    	File f = new File(absoluteFilePath);
	    	if(f.exists()){
	    		if (FeatureFlags.isDebug() || FeatureFlags.isDisabled())
					configStream = new FileInputStream(absoluteFilePath);
	    		else {
					fis = new FileInputStream(f);
					int read = 0;
					byte[] bytes = new byte[1024];
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Reads the whole file in 1024-byte chunks until read returns -1, then treats
					// the bytes as Base64 text to decode and decrypt with the signature hash.
					while((read = fis.read(bytes)) >= 0) {
						baos.write(bytes, 0, read);
					}
					String encodedB64Data = new String(baos.toByteArray());
					byte[] decrypted = AssetCrypto.decrypt(Base64Codec.decode(encodedB64Data.toCharArray()), getAppSignature(context));
					configStream = new ByteArrayInputStream(decrypted);
				}
				props.load(configStream);
	    	} else {
	    		// a missing file yields null, not an empty config
	    		return null;
	    	}
	    } catch (Exception e) {
	    	// Errors are only logged, so an existing but unreadable file gives an empty
	    	// Properties, while a missing file gives null.
	    	Logger.logError("Utils", "loadConfig() e1 = " + e.getMessage());
		}finally{
			try {
				if(configStream != null)
					configStream.close();
			} catch (IOException e2) {
				Logger.logError("Utils", "loadConfig() e2 = " + e2.getMessage());
			}
			try {
				if(fis != null)
					fis.close();
			} catch (IOException e3) {
				Logger.logError("Utils", "loadConfig() e3 = " + e3.getMessage());
			}
	    }
	    return props;
	}
}
