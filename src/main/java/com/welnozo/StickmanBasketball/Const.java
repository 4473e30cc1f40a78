/*
 * Holds app keys, carrier and message codes, purchase identifiers and package sizes. checkSIM maps
 * the SIM's operator code to one of the carrier constants.
 */
package com.welnozo.StickmanBasketball;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class Const {

    public static final String Youmi_id = "YOUR_YOUMI_APP_ID";
    public static final String Youmi_secret = "YOUR_YOUMI_APP_SECRET";

    public static final String KTPlay_key = "YOUR_KTPLAY_APP_KEY";
    public static final String KTPlay_secret = "YOUR_KTPLAY_APP_SECRET";

    public final static String MobileAppId = "YOUR_MOBILE_APP_ID";
    public final static String MobileAppKey = "YOUR_MOBILE_APP_KEY";

    /**
     * Carrier codes returned by checkSIM; ChinaNull covers no match, no operator and any failure.
     */
    public final static int ChinaNull = 0;
    public final static int ChinaMobile = 1;
    public final static int ChinaUnicom = 2;
    public final static int ChinaTelecom = 3;

    public final static int MSG_Initialize = 0;//初始化
    public final static int MSG_ShowDialog = 1;// 显示对话框
    public final static int MSG_ExitGame = 2;
    public final static int MSG_UmengLevel = 3;//友盟
    public final static int MSG_Failure = 4;
    public final static int MSG_East2west = 5;
    public final static int MSG_ShowAd = 6;

    public final static int IapTypeColor = 1002110;//颜色
    public final static int IapTypeTeam = 1002111;//队伍
    public final static int IapTypeSeason = 1002112;
    public final static int IapTypeDifficulty = 1002113;//难易程度

    /**
     * Team indices are zero-based, so E_IapTeam_1 is 0 and E_IapTeam_5 is 4.
     */
    public final static int E_IapTeam_1 = 0;
    public final static int E_IapTeam_2 = 1;
    public final static int E_IapTeam_3 = 2;
    public final static int E_IapTeam_4 = 3;
    public final static int E_IapTeam_5 = 4;

    /**
     * Package sizes rise in steps of 6, from 6 for PACKAGE_ONE to 30 for PACKAGE_FIVE.
     */
    public final static int PACKAGE_FIVE = 30;
    public final static int PACKAGE_FOUR = 24;
    public final static int PACKAGE_THREE = 18;
    public final static int PACKAGE_TWO = 12;
    public final static int PACKAGE_ONE = 6;

    public static final String UMConfig_East2westSDK = "spread";
    public static final String UMConfig_Ad = "ad_wandoujia";

    /**
     * Reads the SIM operator code from TelephonyManager and compares it by exact string match
     * against fixed lists; for example, "46001" returns ChinaUnicom. Any code not listed falls
     * through to ChinaNull.
     */
    public static int checkSIM(Context context) {
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telManager.getSimOperator();
            if (operator != null) {
                Log.e("Unity", operator);
                if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                    return ChinaMobile;
                } else if (operator.equals("46001")) {
                    return ChinaUnicom;
                } else if (operator.equals("46003") || operator.equals("46005") || operator.equals("20404")) {
                    return ChinaTelecom;
                }
            } else {
                Log.e("Unity", "operator is null");
            }
        } catch (Exception e) {
            // Any exception, such as from a null TelephonyManager, is printed, and the method then
            // returns ChinaNull.
            e.printStackTrace();
        }
        return ChinaNull;
    }
}
