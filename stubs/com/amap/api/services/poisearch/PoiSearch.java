// Stand-in for the AMap search SDK: POI keyword search. It searches the place list in stubs
// (PlaceList), cuts the page the query asks for, and hands the result to the listener on the
// main thread (rCode 0 = success, 1901 = no keyword given).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private final Query query;
	private OnPoiSearchListener listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}

	public static class Query {
		private final String queryString;
		private final String city;
		private int pageSize = 20;
		private int pageNum = 0;

		/**
		 * @param query 关键字
		 * @param ctgr POI 类型（此处不区分）
		 * @param city 城市编码、adcode 或城市名；空串为全国
		 */
		public Query(String query, String ctgr, String city) {
			this.queryString = query;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		/** 页码从 0 开始 */
		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (query.queryString == null || query.queryString.trim().isEmpty()) {
					listener.onPoiSearched(null, 1901);// 无效的参数
					return;
				}
				List<PlaceList.Place> found = PlaceList.search(query.queryString, query.city);
				ArrayList<PoiItem> page = new ArrayList<PoiItem>();
				int from = Math.max(0, query.pageNum) * query.pageSize;
				for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
					PlaceList.Place p = found.get(i);
					page.add(new PoiItem(p.name, new LatLonPoint(p.lat, p.lon)));
				}
				listener.onPoiSearched(new PoiResult(query, page), 0);
			}
		});
	}
}
