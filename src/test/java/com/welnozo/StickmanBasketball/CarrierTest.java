/*
 * Checks that Const.checkSIM maps the SIM operator string from the telephony service to one of
 * four carrier constants, with Const.ChinaNull for empty, unlisted or unavailable values, and that
 * the application's onCreate completes for each carrier.
 */
package com.welnozo.StickmanBasketball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CarrierTest extends AppTestBase {

    private void simOperator(String operator) {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
    }

    @Test
    public void theSimOperatorNamesTheCarrier() {
        // Row i lists operator strings expected to give carriers[i]; the last row, which includes
        // the empty string, expects ChinaNull.
        String[][] operators = { { "46000", "46002", "46007" }, { "46001" }, { "46003", "46005", "20404" },
                { "", "310260", "4600" } };
        int[] carriers = { Const.ChinaMobile, Const.ChinaUnicom, Const.ChinaTelecom, Const.ChinaNull };
        for (int i = 0; i < carriers.length; i++) {
            for (String operator : operators[i]) {
                simOperator(operator);
                assertEquals(operator, carriers[i], Const.checkSIM(context));
            }
        }
        // A context with no telephony service at all must also give ChinaNull rather than throw.
        Context noTelephony = new ContextWrapper(context) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        };
        assertEquals(Const.ChinaNull, Const.checkSIM(noTelephony));
    }

    @Test
    public void theApplicationStartsWhateverTheCarrier() {
        // onCreate is called once per operator; the test passes if no call throws.
        GameSdkApplication application = (GameSdkApplication) RuntimeEnvironment.getApplication();
        for (String operator : new String[] { "46000", "46001", "46003", "" }) {
            simOperator(operator);
            // each carrier's payment library or SDK is there to be loaded
            application.onCreate();
        }
    }
}
