package com.torbeRel.adapt.utils;

import android.content.Context;

import java.security.MessageDigest;

/**
 * md5 names the saved files. The encrypted assets and files of the SDK are not read here: the
 * program runs in the plain mode (FeatureFlags.isDisabled()), and each decrypting call throws,
 * which every caller catches.
 */
public class AssetCrypto {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            Logger.logError("AssetCrypto", "md5 e = " + e.getMessage());
            return null;
        }
    }

    public static byte[] loadAsset(Context context, String assetName, String key) {
        throw new UnsupportedOperationException("encrypted asset " + assetName);
    }

    public static byte[] decrypt(byte[] data, String key) {
        throw new UnsupportedOperationException("encrypted config");
    }

    public static byte[] decryptDes(byte[] data, String key) {
        throw new UnsupportedOperationException("encrypted key profile");
    }
}
