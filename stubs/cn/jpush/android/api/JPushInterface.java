// Stand-in for the JPush push SDK: the app only switches debug logging on and starts the push
// service at launch. No push server is reached, so both calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}
}
