/*
 * Builds a map holding the app's label under "name" and its package name under "pName" on the
 * first call, then returns that same cached map.
 */
package com.torbeRel.input2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public abstract class AppInfoProvider {
    private static Map cachedInfo;

    public static Map getAppInfo(Context context) {
        // The cache is static and not locked, so calls with any other context get the map built
        // from the first context.
        if (cachedInfo == null) {
            String name = null;
            PackageManager pm = null;
            ApplicationInfo appInfo = null;
            try {
                pm = context.getApplicationContext().getPackageManager();
                appInfo = pm
                        .getApplicationInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            name = (String) pm.getApplicationLabel(appInfo);
            cachedInfo = new HashMap();
            cachedInfo.put("name", name);
            cachedInfo.put("pName", context.getPackageName());
        }
        return cachedInfo;
    }
}
