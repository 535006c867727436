// Stand-in for the AMap search SDK: input tips while the user types. It searches the place list
// in stubs (PlaceList) and hands the tips to the listener on the main thread (rCode 0 = success).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

	private final InputtipsListener listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tips, int rCode);
	}

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	/**
	 * @param keyword 输入的关键字，不能为空
	 * @param city 城市编码、adcode 或城市名；null 或空串为全国
	 */
	public void requestInputtips(final String keyword, final String city) throws AMapException {
		if (keyword == null || keyword.trim().isEmpty()) {
			throw new AMapException("无效的参数");
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				List<Tip> tips = new ArrayList<Tip>();
				for (PlaceList.Place p : PlaceList.search(keyword, city)) {
					tips.add(new Tip(p.name, p.city + p.district, p.adcode));
				}
				listener.onGetInputtips(tips, 0);
			}
		});
	}
}
