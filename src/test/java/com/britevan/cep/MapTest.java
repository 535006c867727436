/*
 * Tests the map screen jobs end to end and provides the helpers that MapRulesTest imports. IORS is
 * one service instance, used to arrange and check platform state apart from the screen. openMap
 * builds the map activity and stores its AMap in the static map field. piles, marker, panel and
 * station all read that field, so they only work after openMap. Marker lookups go through the pile
 * ids of marker objects. Dialogs and lists come back through waitFor loops, because platform
 * replies arrive asynchronously.
 */
package com.britevan.cep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.enums.NaviType;
import com.britevan.cep.activity.ConvenientEnergyMainActivity;
import com.britevan.cep.activity.charge.ChargingGunCheckActivity;
import com.britevan.cep.activity.order.NaviActivity;
import com.britevan.cep.activity.order.SingleStationActivity;
import com.britevan.cep.model.domain.PileParamsBo;
import com.britevan.cep.model.domain.UserOrderBo;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** The map screen's jobs J2–J8 and J14, one test each, on a phone-sized screen. */
@Config(qualifiers = "w360dp-h640dp")
public class MapTest extends AppTestBase {

	/**
	 * Shared by all tests here and imported by MapRulesTest to set up and check platform state
	 * directly.
	 */
	static final OrderRequestServiceImpl IORS = new OrderRequestServiceImpl();
	/**
	 * Overwritten by each openMap call. It always points at the map of the most recently opened
	 * screen.
	 */
	static AMap map;

	/** the phone's last known position: 国贸 */
	@Before
	public void fix() {
		// These coordinates reappear as the camera target in j3 and as the navigation start point
		// in j8.
		fixAt(39.9087, 116.4597);
	}

	/** the map screen, once its piles are drawn */
	static ConvenientEnergyMainActivity openMap() {
		// setup() takes the activity through create, start and resume before the map view is read.
		ConvenientEnergyMainActivity a = Robolectric.buildActivity(ConvenientEnergyMainActivity.class).setup().get();
		map = ((MapView) a.findViewById(R.id.amap)).getMap();
		// Pile markers arrive asynchronously. Waiting for at least one means the platform reply
		// has been drawn.
		waitFor(() -> piles().size() > 0);
		return a;
	}

	/** area ids of the markers that stand for piles and stations */
	static List<String> piles() {
		List<String> l = new ArrayList<>();
		// Markers whose object is null, such as a search-result marker, are skipped, so only pile
		// and station markers are counted.
		for (Marker m : map.getMarkers())
			if (m.getObject() != null)
				l.add(((PileParamsBo) m.getObject()).getArea_id());
		return l;
	}

	static Marker marker(String areaId) {
		// This relies on all pile markers coming before any null-object marker, so an index into
		// piles() is also an index into getMarkers(). An unknown area gives index -1 and get()
		// throws.
		return map.getMarkers().get(piles().indexOf(areaId));
	}

	/** closes the pile panel if it shows, taps a marker and waits for the panel */
	static View panel(Activity a, String areaId) {
		View panel = a.findViewById(R.id.cp_chaege_marker_info);
		// Closing the open panel first makes the waitFor below wait for the new panel, not return
		// at once on the old one.
		if (panel.isShown())
			a.findViewById(R.id.maker_cancel).performClick();
		map.performMarkerClick(marker(areaId));
		waitFor(panel::isShown);
		return panel;
	}

	/** taps a station marker and opens the station screen the app starts */
	static SingleStationActivity station(Activity a, String areaId) {
		map.performMarkerClick(marker(areaId));
		// A station marker starts SingleStationActivity instead of opening the panel. The started
		// intent is then built into a live activity.
		return start(next(a, SingleStationActivity.class));
	}

	static int icon(Marker m) {
		// Returns the drawable resource the marker bitmap was made from, so tests can compare it
		// with R.drawable ids.
		return shadowOf(m.getIcon().getBitmap()).getCreatedFromResId();
	}

	static int image(View v) {
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	static Dialog dialogWith(String text) {
		// The one-element array lets the lambda hand the dialog it found back out of waitFor.
		Dialog[] found = new Dialog[1];
		// Only dialogs still showing count, so a dismissed dialog with the same text is not
		// returned.
		waitFor(() -> (found[0] = ShadowDialog.getShownDialogs().stream()
				.filter(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)).findFirst().orElse(null)) != null);
		return found[0];
	}

	static ListView rows(View list) {
		// Rows are laid out after the adapter gets data, so this waits for the first child. A view
		// that is not a ListView throws ClassCastException.
		waitFor(() -> ((ListView) list).getChildCount() > 0);
		return (ListView) list;
	}

	@Test
	public void j2_markersFromThePlatformAndResumePrompt() {
		String uid = logIn("13900000201");
		// A reservation made before opening gives area 104 the reserved icon and causes the
		// start-charging prompt.
		assertEquals(0, IORS.getOrderChagePile(uid, "1104").getErrNum());
		ConvenientEnergyMainActivity a = openMap();
		// This is the exact order of the pile markers, which marker() relies on for its indexes.
		assertEquals(List.of("101", "102", "103", "104", "105", "106", "201", "202"), piles());
		assertEquals("天津站后广场充电桩", marker("106").getTitle());
		// Icons depend on status: area 106 is free, 105 is busy, 104 is reserved, and 201 is a
		// station.
		assertEquals(R.drawable.kongxian, icon(marker("106")));
		assertEquals(R.drawable.manglu, icon(marker("105")));
		assertEquals(R.drawable.order_selected, icon(marker("104")));
		assertEquals(R.drawable.dianzhan, icon(marker("201")));

		Dialog prompt = dialogWith("您有一个已预约的充电桩，是否开始充电？");
		withText(prompt.getWindow().getDecorView(), "开始充电").performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ChargingGunCheckActivity.class.getName(), next.getComponent().getClassName());
		// The started intent carries the reservation, keyed by the target class name, for the pile
		// reserved above.
		assertEquals("1104", ((UserOrderBo) next.getSerializableExtra(ChargingGunCheckActivity.class.getName())).getCharge_pile_id());
	}

	@Test
	public void j3_locateMeAndSatelliteAndTraffic() {
		ConvenientEnergyMainActivity a = openMap();
		waitFor(() -> map.getMyLocation() != null);
		// The camera is centred on the fixed position, with a tolerance of 1e-9 degrees.
		assertEquals(39.9087, map.getCameraTarget().latitude, 1e-9);
		assertEquals(116.4597, map.getCameraTarget().longitude, 1e-9);
		a.findViewById(R.id.satellite).performClick();
		// The first clicks switch on satellite view and traffic. The second pair below switches
		// both back off.
		a.findViewById(R.id.traffic).performClick();
		assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
		assertTrue(map.isTrafficEnabled());
		a.findViewById(R.id.satellite).performClick();
		a.findViewById(R.id.traffic).performClick();
		assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
		assertFalse(map.isTrafficEnabled());
	}

	@Test
	public void j4_searchTipsThenPickOne() {
		ConvenientEnergyMainActivity a = openMap();
		EditText box = (EditText) a.findViewById(R.id.cp_main_search_ev);
		// The search panel opens on a down-then-up touch of the box.
		touch(box, MotionEvent.ACTION_DOWN);
		touch(box, MotionEvent.ACTION_UP);
		assertTrue(a.findViewById(R.id.stake_select_search).isShown());
		ListView tips = (ListView) a.findViewById(R.id.cp_search_result_lv);
		// tips come from the city of my location only
		box.setText("站");
		// Only one tip matches, because tips are limited to the current city.
		waitFor(() -> rows(tips).getChildCount() > 0 && texts(tips).equals("北京南站\n北京市丰台区\n"));
		box.setText("天安门");
		waitFor(() -> texts(tips).equals("天安门广场\n北京市东城区\n"));
		// Picking a tip adds a marker with the tip's title and moves the camera to it.
		tips.performItemClick(tips.getChildAt(0), 0, 0);
		waitFor(() -> map.getMarkers().stream().anyMatch(m -> "天安门广场".equals(m.getTitle())));
		assertEquals(39.903179, map.getCameraTarget().latitude, 1e-9);
		// The search marker has no pile object, so the pile count stays at the 8 areas from j2.
		assertEquals(8, piles().size());
		assertFalse(a.findViewById(R.id.stake_select_search).isShown());
	}

	@Test
	public void j5_filterByStandardAndCity() {
		ConvenientEnergyMainActivity a = openMap();
		a.findViewById(R.id.order_screen_btn).performClick();
		assertTrue(a.findViewById(R.id.order_screen_page).isShown());
		// Selects the fast-charging standard, again on touch-down.
		touch(a.findViewById(R.id.order_norm_fast), MotionEvent.ACTION_DOWN);
		a.findViewById(R.id.order_screen_location).performClick();
		Dialog city = dialogWith("请选择城市");
		((WheelView) city.findViewById(R.id.date_min)).setCurrentItem(2);
		city.findViewById(R.id.date_enter).performClick();
		assertEquals("当前位置：北京市 朝阳区", text(a, R.id.order_screen_location));
		a.findViewById(R.id.cp_scrren_enter).performClick();
		// The result is exactly the fast piles near the chosen district.
		waitFor(() -> piles().equals(List.of("102", "105", "201", "202")));
		// The camera moves to the filtered area, marked by a titled marker.
		waitFor(() -> map.getMarkers().stream().anyMatch(m -> "国家体育场".equals(m.getTitle())));
		assertEquals(39.992907, map.getCameraTarget().latitude, 1e-9);
		assertFalse(a.findViewById(R.id.order_screen_page).isShown());
	}

	@Test
	public void j6_pilePanelReserveCancelCollect() {
		String uid = logIn("13900000206");
		ConvenientEnergyMainActivity a = openMap();
		View panel = panel(a, "101");
		// The panel lists name, speed, ownership, status and pile number, in that order.
		assertTrue(texts(panel).startsWith("朝阳公园南门充电桩\n慢充\n公共\n空闲\n桩编号：10001\n"));
		TextView order = (TextView) a.findViewById(R.id.cp_btn_marder_order);
		assertEquals("预约", order.getText().toString());

		order.performClick();
		// The button label flips to cancel once the platform confirms the reservation.
		waitFor(() -> "取消预约".contentEquals(order.getText()));
		toast("预约成功");
		// The marker icon changes to reserved, and the platform lists pile 1101 as this user's
		// reservation.
		assertEquals(R.drawable.order_selected, icon(marker("101")));
		assertEquals("1101", IORS.getUserOrderParams(uid).getResult().get(0).getCharge_pile_id());

		order.performClick();
		// Cancelling shows a dialog with the day's cancel count: 1 after this first cancel.
		dialogWith("预约已取消，您今天已取消1次预约");
		assertEquals("预约", order.getText().toString());
		assertEquals(R.drawable.kongxian, icon(marker("101")));
		assertTrue(IORS.getUserOrderParams(uid).getResult().isEmpty());

		// The star shows because the user is logged in. Each click toggles the favourite on the
		// platform and swaps the star's image.
		View star = a.findViewById(R.id.maker_collect);
		assertTrue(star.isShown());
		star.performClick();
		waitFor(() -> image(star) == R.drawable.collect_select);
		assertEquals("1101", IORS.getAllCollect(uid).getResult().get(0).getChargePileId());
		star.performClick();
		waitFor(() -> image(star) == R.drawable.collect);
		assertTrue(IORS.getAllCollect(uid).getResult().isEmpty());
	}

	@Test
	public void j7_stationTabsReserveAndCancel() {
		String uid = logIn("13900000207");
		ConvenientEnergyMainActivity a = openMap();
		SingleStationActivity s = station(a, "201");
		assertEquals("国贸充电站", text(s, R.id.station_name_tv));
		// The station header shows its free count (3) and fast count (2).
		assertEquals("3", text(s, R.id.station_free_count_tv));
		assertEquals("2", text(s, R.id.station_fast_count_tv));
		ListView lv = rows(s.findViewById(R.id.station_charge_pile_lv));
		// The list opens on the AC tab with 3 rows.
		assertEquals(3, lv.getCount());
		assertTrue(texts(lv).startsWith("1\n充电桩：20001\n使用功率：7.5KW\n空闲\n预约\n"));

		// The first row's reserve button books pile 2101, and the row turns busy with a cancel
		// button.
		withText(lv, "预约").performClick();
		waitFor(() -> texts(lv).startsWith("1\n充电桩：20001\n使用功率：7.5KW\n忙碌\n取消预约\n"));
		assertEquals("2101", IORS.getUserOrderParams(uid).getResult().get(0).getCharge_pile_id());

		// The DC tab shows 2 rows with a higher power.
		s.findViewById(R.id.station_dc).performClick();
		waitFor(() -> texts(lv).startsWith("1\n充电桩：20011\n使用功率：60.0KW\n"));
		assertEquals(2, lv.getCount());
		s.findViewById(R.id.station_ac).performClick();
		// Back on the AC tab, the reserved row keeps its state and the next row is still free.
		waitFor(() -> texts(lv).startsWith("1\n充电桩：20001\n使用功率：7.5KW\n忙碌\n取消预约\n2\n充电桩：20002\n使用功率：7.5KW\n空闲\n预约\n"));

		withText(lv, "预约").performClick();
		// A second reservation is refused by toast, and the row and the platform's single order
		// are both unchanged.
		toast("您正在充电或已有预约");
		assertTrue(texts(lv).contains("20002\n使用功率：7.5KW\n空闲\n预约\n"));
		assertEquals(1, IORS.getUserOrderParams(uid).getResult().size());
		withText(lv, "取消预约").performClick();
		// Cancelling frees the first row again and clears the platform's order list.
		dialogWith("预约已取消，您今天已取消1次预约");
		assertTrue(texts(lv).startsWith("1\n充电桩：20001\n使用功率：7.5KW\n空闲\n预约\n"));
		assertTrue(IORS.getUserOrderParams(uid).getResult().isEmpty());
	}

	@Test
	public void j8_navigateFromMeToThePile() {
		ConvenientEnergyMainActivity a = openMap();
		waitFor(() -> map.getMyLocation() != null);
		panel(a, "102");
		a.findViewById(R.id.cp_marder_nav_btn).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NaviActivity.class.getName(), next.getComponent().getClassName());
		NaviActivity n = Robolectric.buildActivity(NaviActivity.class, next).setup().get();
		AMapNavi navi = AMapNavi.getInstance(n);
		// The route has been computed once the GPS navigation type is set.
		waitFor(() -> navi.getNaviType() == NaviType.GPS);
		// The route starts at the fixed position and ends at the coordinates of area 102.
		assertEquals(39.9087, navi.getNaviPath().getStartPoint().getLatitude(), 1e-9);
		assertEquals(116.4597, navi.getNaviPath().getStartPoint().getLongitude(), 1e-9);
		assertEquals(39.9342, navi.getNaviPath().getEndPoint().getLatitude(), 1e-9);
		assertEquals(116.4551, navi.getNaviPath().getEndPoint().getLongitude(), 1e-9);
	}

	@Test
	public void j14_backTwiceLeaves() throws InterruptedException {
		ConvenientEnergyMainActivity a = openMap();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The current security manager is kept so that finally can restore it for later tests.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Turns System.exit into an exception that carries the exit status, so the test
				// can see it without the JVM stopping.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			a.dispatchKeyEvent(back);
			// The first press only shows the press-again toast.
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			// a second press after 5 s (the app reads the real clock) counts as a first one, so the next press leaves
			Thread.sleep(5000);
			a.dispatchKeyEvent(back);
			// The press right after the delayed one reaches System.exit(0), which comes back as
			// the exception message "exit 0".
			assertEquals("exit 0", assertThrows(SecurityException.class, () -> a.dispatchKeyEvent(back)).getMessage());
		} finally {
			System.setSecurityManager(before);
		}
	}
}
