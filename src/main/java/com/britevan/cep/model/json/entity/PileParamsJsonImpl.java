/*
 * Parses a charge-pile response object into a CommonCollectionBo of PileParamsBo. The four header
 * strings are copied when present. When result exists, each element of that array becomes one
 * PileParamsBo, filled only from the keys that element actually has, so the list length always
 * equals the array length.
 */
package com.britevan.cep.model.json.entity;

import android.util.Log;

import com.britevan.cep.model.domain.PileParamsBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.model.json.AbstractJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PileParamsJsonImpl extends
		AbstractJsonParser<CommonCollectionBo<PileParamsBo>> {

	@Override
	public CommonCollectionBo<PileParamsBo> parse(JSONObject obj)
			throws JSONException {
		Log.e("PileParamsJsonImpl", obj.toString());
		CommonCollectionBo<PileParamsBo> ccb = new CommonCollectionBo<PileParamsBo>();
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
			JSONArray mJSONArray = obj.getJSONArray("result");
			List<PileParamsBo> lBos = new ArrayList<PileParamsBo>();
			int m = mJSONArray.length();
			for (int i = 0; i < m; i++) {
				JSONObject element = mJSONArray.getJSONObject(i);
				PileParamsBo ppb = new PileParamsBo();
				// Coordinates are read as doubles; a present value that cannot be read as a number
				// makes getDouble throw JSONException and fails the whole parse.
				if (element.has("longitude")) {
					ppb.setLongitude(element.getDouble("longitude"));
				}
				if (element.has("lat")) {
					ppb.setLat(element.getDouble("lat"));
				}
				// The remaining fields are copied as strings, each only when its key exists.
				if (element.has("term_status")) {
					ppb.setTerm_status(element.getString("term_status"));
				}
				if (element.has("area_id")) {
					ppb.setArea_id(element.getString("area_id"));
				}
				if (element.has("area_name")) {
					ppb.setTerm_name(element.getString("area_name"));
				}
				if (element.has("type")) {
					ppb.setType(element.getString("type"));
				}
				lBos.add(ppb);
			}
			ccb.setResult(lBos);
			return ccb;

		}
		return ccb;
	}
}
