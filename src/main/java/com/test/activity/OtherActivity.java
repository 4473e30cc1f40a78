/*
 * Test activity that shows the main layout and, two seconds after creation, has
 * ActivityWindowLogger log its window on the main thread.
 */
package com.test.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.kochava.android.tracker.R;

import org.json.JSONObject;

public class OtherActivity extends Activity {
    private static final char[] codeChars = " ".toCharArray();
    public static String sCode1 = " ";
    public static String testString2 = " ";
    public static String testString3 = " ";
    public static String testString4 = " ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // A Handler made in onCreate binds to the UI thread's looper, so the logger runs on that
        // thread 2000 ms later, after onCreate has returned.
        Handler handler = new Handler();
        handler.postDelayed(new ActivityWindowLogger(this), 2000L);

        // the case below is never taken
        switch (0) {
            case 10001:
                try {
                    JSONObject obj1 = new JSONObject("");
                    obj1.getString("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
