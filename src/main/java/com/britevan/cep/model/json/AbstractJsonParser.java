/*
 * Base for parsers that accept only a JSON object; subclasses supply the object parse, and any
 * array input throws JSONException.
 */
package com.britevan.cep.model.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractJsonParser<T> implements IJson<T> {

	public abstract T parse(JSONObject obj) throws JSONException;

	public ArrayList<T> parse(JSONArray array) throws JSONException {
		throw new JSONException("Unexpected JSONArray parse type encountered.");
	}

}
