package com.test.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnozo.StickmanBasketball.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class OtherActivityTest extends AppTestBase {

    private static int windowLogs() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("window=")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void showsItsLayoutAndLogsItsWindowAfterTwoSeconds() {
        OtherActivity screen = Robolectric.buildActivity(OtherActivity.class).setup().get();
        assertTrue(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0) instanceof LinearLayout);
        idleFor(1900);
        assertEquals(0, windowLogs());
        idleFor(100);
        assertEquals(1, windowLogs());
        assertTrue(ShadowLog.getLogs().toString().contains("window=" + screen.getWindow()));
    }
}
