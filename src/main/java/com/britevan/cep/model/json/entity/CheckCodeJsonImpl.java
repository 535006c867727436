/*
 * Reads the Version, ErrNum, Status and EventStatus keys of a response object into a
 * CommonCollectionBo, each only when present, so absent keys leave the new object's defaults in
 * place.
 */
package com.britevan.cep.model.json.entity;

import android.util.Log;

import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.model.json.AbstractJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCodeJsonImpl extends
		AbstractJsonParser<CommonCollectionBo<Object>> {

	@Override
	public CommonCollectionBo<Object> parse(JSONObject obj)
			throws JSONException {
		Log.e("ChargePileJsonImpl", obj.toString());
		// A fresh result object is built on every call, and nothing is kept between calls.
		CommonCollectionBo<Object> ccb = new CommonCollectionBo<Object>();
		if (obj.has("Version")) {
			ccb.setVersion(obj.getString("Version"));
		}
		if (obj.has("ErrNum")) {
			ccb.setErrNum(obj.getString("ErrNum"));
		}
		if (obj.has("Status")) {
			ccb.setStatus(obj.getString("Status"));
		}
		if (obj.has("EventStatus")) {
			ccb.setEventStatus(obj.getString("EventStatus"));
		}
		if (obj.has("result")) {
			ccb.setResult(null);
		}
		return ccb;
	}

}
