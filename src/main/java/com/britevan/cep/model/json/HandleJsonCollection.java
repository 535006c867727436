/*
 * Implements both IJson parse overloads by returning null for any object or array, without reading
 * the input.
 */
package com.britevan.cep.model.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleJsonCollection<T> implements IJson<T> {

	@Override
	public T parse(JSONObject obj) throws JSONException {
		return null;
	}

	@Override
	public ArrayList<T> parse(JSONArray array) throws JSONException {
		return null;
	}

}
