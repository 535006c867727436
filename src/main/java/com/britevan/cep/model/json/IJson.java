/*
 * Parser contract with one method for a JSON object and one for a JSON array.
 */
package com.britevan.cep.model.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface IJson<T> {

	T parse(JSONObject obj) throws JSONException;

	ArrayList<T> parse(JSONArray array) throws JSONException;

}
