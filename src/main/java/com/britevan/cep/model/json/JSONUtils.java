/*
 * Parses a response string by trying it first as a JSON object and then as an array, hands either
 * form to the given parser, and wraps a second failure in ConvenientEnergyParserException.
 */
package com.britevan.cep.model.json;

import com.britevan.cep.model.exception.ConvenientEnergyHomeException;
import com.britevan.cep.model.exception.ConvenientEnergyParserException;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

	private static final Logger LOG = Logger.getLogger(JSONUtils.class
			.getCanonicalName());

	private static final boolean DEBUG = true;

	public static Object consume(IJson<?> parser, String content)
			throws ConvenientEnergyParserException,
			ConvenientEnergyHomeException, IOException {
		if (DEBUG) {
			LOG.log(Level.FINE, "http response: " + content);

		}
		Object o;
		try {
			JSONObject jsonObject = new JSONObject(content);
			o = parser.parse(jsonObject);
		} catch (JSONException e) {
			// not an object, try again as an array
			try {
				// This retry also runs when parser.parse(JSONObject) itself throws JSONException,
				// so a well-formed object with a bad field still ends in the parser exception
				// below.
				JSONArray jsonArray = new JSONArray(content);
				o = parser.parse(jsonArray);
			} catch (JSONException e1) {
				e1.printStackTrace();
				throw new ConvenientEnergyParserException(
						"Error parsing JSON response: " + e1.getMessage());
			}

		}

		return o;
	}

}
