package unnamed;

import android.app.Activity;

/**
 * Stand-in for an ad banner, which is not rebuilt here: it shows nothing.
 */
public class banner_2 {
	public static void showBanner(Activity activity) {
	}
}
