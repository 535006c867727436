/*
 * Loads reference data once, when the object is built: the app's SharedPreferences file, the input
 * method service, string arrays for user levels and auth labels, the city names with one area
 * array per city, and a map from request codes to string resource ids. HomeEnergyApplication
 * builds the instance in onCreate, and its static helpers read sPreferences and the request ids
 * from it.
 */
package com.britevan.cep.container;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;

import com.britevan.cep.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 功能与用法：加载系统本地数据存储与SharedPreferences
 */
public class LoadSystemData {
	public SharedPreferences sPreferences;
	public InputMethodManager systemKeyboard;
	public List<String> userLevel;
	public String[] authStrHint;
	public String[] authStr;
	public String[] cityName;
	/**
	 * Keys are request codes and values are string resource ids, which
	 * HomeEnergyApplication.getRequestString turns into text; a code never put here makes get
	 * return null.
	 */
	public final Map<String, Integer> REQUEST_MAP = new HashMap<String, Integer>();
	/**
	 * Keyed "C0", "C1", and so on by zero-based index, so citys.get("C" + i) gives the areas for
	 * cityName[i].
	 */
	public final Map<String, String[]> citys = new HashMap<String, String[]>();
	
	public LoadSystemData(Context context, int mode) {
		// The file is named after the package, so every caller reading through this object shares
		// one preferences file.
		this.sPreferences = context.getSharedPreferences(context.getPackageName(), mode);
		this.systemKeyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Arrays.asList gives a fixed-size list, so add or remove on userLevel throws
		// UnsupportedOperationException.
		this.userLevel = Arrays.asList(context.getResources().getStringArray(R.array.user_level));
		this.authStrHint=context.getResources().getStringArray(R.array.user_auth_hint);
		this.authStr=context.getResources().getStringArray(R.array.user_auth);
		getCityALL(context);
		initRequestAddress();
	}
	private void getCityALL(Context context){
		Resources rs = context.getResources();
		cityName=rs.getStringArray(R.array.city_name);
		for (int i = 0; i < cityName.length; i++) {
			// Resource names count from one while the map keys count from zero: for i = 0 the
			// array named "C1" is stored under "C0". The package name is written out here rather
			// than taken from the context. If no such array exists, getIdentifier returns 0 and
			// getStringArray then throws.
			String [] areas=rs.getStringArray(rs.getIdentifier("C"+(i+1), "array", "com.britevan.cep"));
			citys.put("C"+i, areas);
		} 
	}
	private void initRequestAddress(){
		// Each request code is mapped to the string resource of the same name.
		REQUEST_MAP.put("F10", R.string.F10);
		REQUEST_MAP.put("F11", R.string.F11);
		REQUEST_MAP.put("F12", R.string.F12);
		REQUEST_MAP.put("F13", R.string.F13);
		REQUEST_MAP.put("F40", R.string.F40);
		REQUEST_MAP.put("F102", R.string.F102);
		REQUEST_MAP.put("F125", R.string.F125);
		REQUEST_MAP.put("F14", R.string.F14);
		REQUEST_MAP.put("F24", R.string.F24);
		REQUEST_MAP.put("F33", R.string.F33);
		REQUEST_MAP.put("F20", R.string.F20);
		REQUEST_MAP.put("F320", R.string.F320);
		REQUEST_MAP.put("F21", R.string.F21);
		REQUEST_MAP.put("F23", R.string.F23);
		REQUEST_MAP.put("F118", R.string.F118);
		REQUEST_MAP.put("F128", R.string.F128);
		REQUEST_MAP.put("F26", R.string.F26);
		REQUEST_MAP.put("F30", R.string.F30);
		REQUEST_MAP.put("F31", R.string.F31);
		REQUEST_MAP.put("F120", R.string.F120);
		REQUEST_MAP.put("C_TYPE", R.string.C_TYPE);
		REQUEST_MAP.put("F110", R.string.F110);
		REQUEST_MAP.put("F121", R.string.F121);
		REQUEST_MAP.put("F122", R.string.F122);
		REQUEST_MAP.put("F123", R.string.F123);
		REQUEST_MAP.put("F131", R.string.F131);
		REQUEST_MAP.put("F133", R.string.F133);
		REQUEST_MAP.put("F135", R.string.F135);
		REQUEST_MAP.put("F126", R.string.F126);
		REQUEST_MAP.put("F127", R.string.F127);
		REQUEST_MAP.put("F132", R.string.F132);
		REQUEST_MAP.put("F221", R.string.F221);
	}
}
