/*
 * Tests the map screen's rules and error paths: prompts for users who are charging or owe a bill,
 * refused reservations, the logged-out route to login, status filters, navigation with no
 * location, a station with one kind of pile, and the charge menu after a failed first load. Each
 * test first sets up platform state through the app's own service calls (logIn, startCharge,
 * IORS). It then drives the real activities with clicks and touches and waits on asynchronous
 * replies with waitFor. The MapTest helpers share the static map set by openMap, so openMap must
 * run before panel, station or piles.
 */
package com.britevan.cep;

import static com.britevan.cep.MapTest.IORS;
import static com.britevan.cep.MapTest.dialogWith;
import static com.britevan.cep.MapTest.map;
import static com.britevan.cep.MapTest.openMap;
import static com.britevan.cep.MapTest.panel;
import static com.britevan.cep.MapTest.piles;
import static com.britevan.cep.MapTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.britevan.cep.activity.ConvenientEnergyMainActivity;
import com.britevan.cep.activity.LoginActivity;
import com.britevan.cep.activity.charge.ChargePileMainActivity;
import com.britevan.cep.activity.charge.ChargingBillActivity;
import com.britevan.cep.activity.charge.ChargingInProgressActivity;
import com.britevan.cep.activity.order.SingleStationActivity;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.StationDataBo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Rules and error paths the map screen's jobs rest on. */
@Config(qualifiers = "w360dp-h640dp")
public class MapRulesTest extends AppTestBase {

	@Before
	public void fix() {
		// Sets the last known position before any activity is built, so every map opens centred on
		// the same place.
		fixAt(39.9087, 116.4597);
	}

	/** a user charging at the pile, started through the app's services; with stop, the charge ends in an unpaid bill */
	private static void charging(String phone, String pile, boolean stop) {
		// Returns the user id that the following service calls need.
		String uid = logIn(phone);
		// The speed factor is raised only around the start call and then put back to 1, so the
		// rest of the test runs at normal pace.
		server.setSpeedFactor(1000);
		// An error number of 0 means the platform accepted the start. The "2" and "3600" arguments
		// are passed through unchanged.
		assertEquals(0, startCharge(uid, pile, "2", "3600"));
		server.setSpeedFactor(1);
		// Stopping turns the running charge into a finished, unpaid bill. Without it the user
		// stays in the charging state.
		if (stop)
			assertEquals(0, IORS.getChargingPileStopStatus(uid).getErrNum());
	}

	/** the order button of the panel or the first row of the station list */
	private static void reserve(Activity a) {
		// Picks the order button by screen type: the station screen has its own button id, and
		// every other activity uses the map panel's button.
		a.findViewById(a instanceof SingleStationActivity ? R.id.single_order_btn : R.id.cp_btn_marder_order).performClick();
	}

	@Test
	public void chargingOrUnpaidUserIsPromptedAndCannotReserve() {
		// Each row holds the phone, the pile, the prompt text, the prompt's button, the class name
		// of the expected next screen, and the toast shown when reserving is refused.
		String[][] cases = {
				{ "13900000301", "2211", "您有一个充电桩正在充电，是否去查看？", "去查看", ChargingInProgressActivity.class.getName(), "您正在充电或已有预约" },
				{ "13900000302", "2212", "您有一笔充电账单尚未支付，是否去支付？", "去支付", ChargingBillActivity.class.getName(), "您有未支付的账单，请先完成支付" } };
		for (String[] c : cases) {
			// This is a reference comparison, true only for the second row, so only the bill case
			// stops its charge.
			charging(c[0], c[1], c == cases[1]);
			ConvenientEnergyMainActivity a = openMap();
			// The prompt appears by itself on opening. Tapping its button must lead to the charge
			// or bill screen.
			withText(dialogWith(c[2]).getWindow().getDecorView(), c[3]).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(c[4], next.getComponent().getClassName());
			// The extra is stored under the target class name, the same string as c[4].
			assertNotNull(next.getSerializableExtra(c[4]));

			// Both ways to reserve are tried, the map panel here and the station list below, and
			// each must give the same refusal toast.
			panel(a, "102");
			reserve(a);
			toast(c[5]);
			SingleStationActivity s = MapTest.station(a, "201");
			rows(s.findViewById(R.id.station_charge_pile_lv));
			reserve(s);
			toast(c[5]);
			// Both piles still report the same status from the platform, so neither refused
			// attempt reached it as a reservation.
			assertEquals("02", IORS.getSingleChargePile("102", null, "01").getResult().get(0).getChargePileStatus());
			assertEquals("02", IORS.getSingleStation("201", null, "02").getResult().get(0).getDcChargePile().get(0).getChargePileStatus());
		}
	}

	@Test
	public void loggedOutReserveLeadsToLoginAndLoggingInShowsTheStar() {
		ConvenientEnergyMainActivity a = openMap();
		panel(a, "102");
		// The favourite star stays hidden while nobody is logged in.
		assertFalse(a.findViewById(R.id.maker_collect).isShown());
		reserve(a);
		// Reserving while logged out starts LoginActivity instead of calling the platform.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The panel closes when the login screen is started.
		assertFalse(a.findViewById(R.id.cp_chaege_marker_info).isShown());
		SingleStationActivity s = MapTest.station(a, "202");
		rows(s.findViewById(R.id.station_charge_pile_lv));
		reserve(s);
		assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

		// The login happens after the map is open. Tapping the marker again rebuilds the panel,
		// and only then does the star show.
		logIn("13900000303");
		panel(a, "102");
		assertTrue(a.findViewById(R.id.maker_collect).isShown());
	}

	/** opens the filter page, touches the options and confirms without a city */
	private static void filter(Activity a, int... options) {
		// Opens the filter page. Options react to a touch-down event, not a click, hence touch()
		// below.
		a.findViewById(R.id.order_screen_btn).performClick();
		for (int o : options)
			touch(a.findViewById(o), MotionEvent.ACTION_DOWN);
		// Confirms with no city chosen, so the filter applies around the current position.
		a.findViewById(R.id.cp_scrren_enter).performClick();
	}

	@Test
	public void filterByStatusAndAnEmptyResult() {
		// Reserving pile 1101 makes area 101 busy, which drives the free and busy results below.
		assertEquals(0, IORS.getOrderChagePile(logIn("13900000304"), "1101").getErrNum());
		ConvenientEnergyMainActivity a = openMap();
		filter(a, R.id.order_status_free);
		// With the free filter, the reserved area 101 drops out while the other free areas stay.
		waitFor(() -> !piles().contains("101"));
		assertTrue(piles().containsAll(List.of("102", "201", "202")));
		filter(a, R.id.order_status_busy);
		// The busy filter is the reverse: 101 is shown and the free 102 is not.
		waitFor(() -> piles().contains("101") && !piles().contains("102"));
		// fast private piles: there are none
		filter(a, R.id.order_status_all, R.id.order_norm_fast, R.id.order_type_private);
		// An empty result still closes the filter page.
		waitFor(() -> piles().isEmpty() && !a.findViewById(R.id.order_screen_page).isShown());
		// No marker of any kind remains, not just the pile markers counted by piles().
		assertTrue(map.getMarkers().isEmpty());
	}

	@Test
	public void othersPilesAndPrivatePilesCannotBeReserved() {
		// Sets up three blocked piles: one reserved by another user, one reserved at the station,
		// and one being charged (left running, no stop).
		assertEquals(0, IORS.getOrderChagePile(logIn("13900000305"), "1104").getErrNum());
		assertEquals(0, IORS.getOrderChagePile(logIn("13900000306"), "2102").getErrNum());
		charging("13900000307", "1106", false);
		// The viewing user owns none of these, so every refusal comes from the pile's state, not
		// from the user's.
		logIn("13900000308");
		ConvenientEnergyMainActivity a = openMap();
		TextView status = (TextView) a.findViewById(R.id.cp_charge_status);
		TextView order = (TextView) a.findViewById(R.id.cp_btn_marder_order);
		// Each row gives the area, the status text and the order button text. Area 103 shows as
		// free yet must still be unreservable.
		String[][] cases = { { "104", "已预约", "不可预约" }, { "106", "充电中", "不可预约" }, { "105", "故障", "不可预约" },
				{ "103", "空闲", "不可预约" }, { "102", "空闲", "预约" } };
		for (String[] c : cases) {
			panel(a, c[0]);
			// The area id is the assertion message, so a failure names the pile.
			assertEquals(c[0], c[1], status.getText().toString());
			assertEquals(c[0], c[2], order.getText().toString());
			// Only a button reading "预约" may be enabled.
			assertEquals(c[0], c[2].equals("预约"), order.isEnabled());
		}
		// the station list offers the busy pile, and the platform refuses it
		SingleStationActivity s = MapTest.station(a, "201");
		ListView lv = rows(s.findViewById(R.id.station_charge_pile_lv));
		// The row for the pile reserved at the station shows busy, yet its button can still be
		// tapped.
		assertTrue(texts(lv), texts(lv).contains("2\n充电桩：20002\n使用功率：7.5KW\n忙碌\n不可预约\n"));
		withText(lv, "不可预约").performClick();
		toast("该充电桩当前不可预约");
	}

	@Test
	public void navigatingWithoutAFixSaysSo() {
		// Both location sources are cleared, the shadowed GPS fix and the app's cached position,
		// so the app has no position to route from.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		HomeEnergyApplication.locationLatlng = null;
		ConvenientEnergyMainActivity a = openMap();
		panel(a, "102");
		a.findViewById(R.id.cp_marder_nav_btn).performClick();
		toast("定位失败");
		// No navigation screen is started when there is no position.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	/** a station with AC piles only: the address comes from them */
	@Test
	public void stationWithOneKindOfPile() {
		// Fetches the real station record. Clearing its AC list leaves a station with only one
		// kind of pile. The change affects only this local object.
		StationDataBo st = IORS.getSingleStation("201", null, "02").getResult().get(0);
		st.getAcChargePile().clear();
		SingleStationActivity s = Robolectric.buildActivity(SingleStationActivity.class,
				new Intent().putExtra("singleStation", st)).setup().get();
		assertTrue(text(s, R.id.station_addrs).contains("朝阳区建国门外大街1号"));
		assertEquals(3, rows(s.findViewById(R.id.station_charge_pile_lv)).getCount());
	}

	@Test
	public void chargeMenuWorksAfterAFailedFirstLoad() throws Exception {
		logIn("13900000309");
		// With the server stopped, the first load during setup must fail and show the network
		// toast.
		server.stop();
		ConvenientEnergyMainActivity a;
		try {
			a = Robolectric.buildActivity(ConvenientEnergyMainActivity.class).setup().get();
			toast("网络连接失败，请检查网络");
		} finally {
			// The restart is in finally so that a failed assertion still leaves the server running
			// for later tests.
			server.start();
		}
		// The charge menu must still open ChargePileMainActivity even though the screen's first
		// load failed.
		a.findViewById(R.id.cp_main_menu_charge_ll).performClick();
		next(a, ChargePileMainActivity.class);
	}
}
