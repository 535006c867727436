// Stand-in for the JPush push SDK: the app only switches debug logging on and starts the push
// service at launch. No push server is reached; the calls are recorded.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	private static boolean debugMode;
	private static Context appContext;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/** true once init was called */
	public static boolean isInited() {
		return appContext != null;
	}
}
