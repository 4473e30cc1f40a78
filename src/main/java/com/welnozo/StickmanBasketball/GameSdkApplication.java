/*
 * Chooses per-carrier setup at application start, before any activity runs. ChinaMobile and every
 * unmatched case load the native library megjb. ChinaUnicom initializes the Utils SDK with an
 * empty result listener, and ChinaTelecom does nothing.
 */
package com.welnozo.StickmanBasketball;

import android.app.Application;

import com.unicom.dcLoader.Utils;

public class GameSdkApplication extends Application {

    public void onCreate() {
        super.onCreate();
        switch (Const.checkSIM(this)) {
            case Const.ChinaMobile:
                System.loadLibrary("megjb");
                break;
            case Const.ChinaUnicom:
                Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {
                    @Override
                    public void PayResult(String code, int flag, int flag1, String error) {
                    }
                });
                break;
            case Const.ChinaTelecom:
                break;
            default:
                System.loadLibrary("megjb");
                break;
        }
    }
}
