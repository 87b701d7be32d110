/*
 * Small stand-in for the map SDK, which can't be had: the SDK's settings and its licence check,
 * which always refuses, since no serial number can be checked here.
 */
package mapwork.swift.system;

import android.app.Activity;

public class Setting {
	static Activity activity;
	static String charSet;

	public static void InitActivity(Activity a) {
		activity = a;
	}

	public static void SetPlatformCharSet(String c) {
		charSet = c;
	}

	public static Boolean CheckSnActivation() {
		return false;
	}
}
