/*
 * Parses an order response object into a CommonCollectionBo of OrderParamsBo. The four header
 * strings are copied when present, and when result exists each element of that array becomes one
 * OrderParamsBo. Both return paths hand back the same object.
 */
package com.britevan.cep.model.json.entity;

import android.util.Log;

import com.britevan.cep.model.domain.OrderParamsBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.model.json.AbstractJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderChargePileJsonImpl extends
		AbstractJsonParser<CommonCollectionBo<OrderParamsBo>> {

	@Override
	public CommonCollectionBo<OrderParamsBo> parse(JSONObject obj)
			throws JSONException {

		Log.e("OrderChargePileJsonImpl", obj.toString());
		CommonCollectionBo<OrderParamsBo> ccb = new CommonCollectionBo<OrderParamsBo>();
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
			List<OrderParamsBo> lBos = new ArrayList<OrderParamsBo>();
			int m = mJSONArray.length();
			for (int i = 0; i < m; i++) {
				// Each element must be a JSON object; any other value makes getJSONObject throw
				// and ends the parse.
				JSONObject element = mJSONArray.getJSONObject(i);
				OrderParamsBo opb = new OrderParamsBo();
				// Only cancel_count is read, as an int; elements without it still add an
				// OrderParamsBo, so the list size matches the array length.
				if (element.has("cancel_count")) {
					opb.setCancelCount(element.getInt("cancel_count"));
				}
				lBos.add(opb);
			}
			ccb.setResult(lBos);
			return ccb;

		}
		return ccb;

	}
}
