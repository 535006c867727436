// Stand-in for the AMap search SDK's place data (not an SDK class): the small list of real places
// in places.json that Inputtips, PoiSearch and the location client's city lookup work on.
package com.amap.api.services.core;

import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PlaceList {

	/** one place of places.json */
	public static class Place {
		public String name, address, province, city, citycode, district, adcode;
		public double lat, lon;

		/**
		 * The keyword is found in the name or the address, or is made of this place's province,
		 * city and district names (each with or without its 省/市/区 ending, e.g. "浙江杭州" or
		 * "北京市朝阳区") followed by nothing or by a part of the name (e.g. "杭州西湖").
		 */
		boolean matches(String keyword) {
			if (name.contains(keyword) || address.contains(keyword)) {
				return true;
			}
			String rest = keyword;
			for (String region : new String[] { province, city, district }) {
				rest = stripRegion(rest, region);
			}
			return !rest.equals(keyword) && name.contains(rest);
		}

		/** city: empty for all, else a city code, an adcode or a city name */
		boolean inCity(String c) {
			return c == null || c.isEmpty() || c.equals(citycode) || c.equals(adcode)
					|| c.equals(city) || c.equals(shortName(city));
		}
	}

	private static List<Place> places;

	private PlaceList() {
	}

	private static synchronized List<Place> all() {
		if (places == null) {
			InputStream in = PlaceList.class.getResourceAsStream("/com/amap/api/services/places.json");
			if (in == null) {
				throw new IllegalStateException("places.json is not on the class path");
			}
			places = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
					new TypeToken<List<Place>>() {}.getType());
		}
		return places;
	}

	/** the places the keyword matches in the given city (null or "" for all cities), in list order */
	public static List<Place> search(String keyword, String city) {
		List<Place> found = new ArrayList<Place>();
		String k = keyword == null ? "" : keyword.trim();
		if (k.isEmpty()) {
			return found;
		}
		for (Place p : all()) {
			if (p.inCity(city) && p.matches(k)) {
				found.add(p);
			}
		}
		return found;
	}

	/** the place nearest to the point, or null when none lies within maxMeters */
	public static Place nearest(double lat, double lon, float maxMeters) {
		Place best = null;
		float bestDist = maxMeters;
		float[] d = new float[1];
		for (Place p : all()) {
			Location.distanceBetween(lat, lon, p.lat, p.lon, d);
			if (d[0] <= bestDist) {
				bestDist = d[0];
				best = p;
			}
		}
		return best;
	}

	private static String stripRegion(String s, String region) {
		if (s.startsWith(region)) {
			return s.substring(region.length());
		}
		String shortRegion = shortName(region);
		if (!shortRegion.isEmpty() && s.startsWith(shortRegion)) {
			return s.substring(shortRegion.length());
		}
		return s;
	}

	private static String shortName(String region) {
		if (region.length() > 2 && (region.endsWith("省") || region.endsWith("市") || region.endsWith("区"))) {
			return region.substring(0, region.length() - 1);
		}
		return region;
	}
}
