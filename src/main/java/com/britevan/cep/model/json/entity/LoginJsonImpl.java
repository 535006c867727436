/*
 * Parses a login response object into a CommonCollectionBo of UserBo. The four header strings are
 * copied when present. When a result key exists it must hold an array, and each element of that
 * array becomes one UserBo. The result list is left unset when result is absent.
 */
package com.britevan.cep.model.json.entity;

import android.util.Log;

import com.britevan.cep.model.domain.UserBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.model.json.AbstractJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginJsonImpl extends
		AbstractJsonParser<CommonCollectionBo<UserBo>> {

	@Override
	public CommonCollectionBo<UserBo> parse(JSONObject obj)
			throws JSONException {

		Log.e("ChargePileJsonImpl", obj.toString());
		CommonCollectionBo<UserBo> ccb = new CommonCollectionBo<UserBo>();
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
			// getJSONArray throws JSONException if result is not an array, and that fails the
			// whole parse.
			JSONArray mJSONArray = obj.getJSONArray("result");
			List<UserBo> lBos = new ArrayList<UserBo>();
			int m = mJSONArray.length();
			for (int i = 0; i < m; i++) {
				JSONObject element = mJSONArray.getJSONObject(i);
				UserBo user = new UserBo();
				// The user id is set from ac_id only when that key is present.
				if (element.has("ac_id")) {
					user.setUserId(element.getString("ac_id"));
				}
				if (element.has("status")) {
					user.setUserId(element.getString("0"));
				}
				lBos.add(user);
			}
			ccb.setResult(lBos);
			return ccb;

		}
		return ccb;

	}
}
