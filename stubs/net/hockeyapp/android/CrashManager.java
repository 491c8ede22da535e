/*
 * Stand-in for HockeyApp's CrashManager (net.hockeyapp.android). The HockeyApp service is gone and
 * its SDK refuses the app's placeholder id, so this plain stand-in only logs the registration and
 * sends nothing anywhere.
 */
package net.hockeyapp.android;

import android.content.Context;
import android.util.Log;

public class CrashManager {

	public static void register(Context context, String appIdentifier) {
		Log.i("HockeyApp", "CrashManager registered for " + context.getPackageName() + " with app id " + appIdentifier);
	}
}
