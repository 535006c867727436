/*
 * Drives the Mine pages under Robolectric against the platform server held in the shared `server`
 * field. Each test logs a user in and may seed orders, charges, favourites or messages straight
 * through OrderRequestServiceImpl. It then calls mine() to open the map and tap Mine, and follows
 * each screen with next() and start(). A page's result reaches its caller only when the test
 * passes it back through shadowOf(...).receiveResult, innermost page first. Assertions check both
 * the screen text and what the server itself now stores.
 */
package com.britevan.cep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.britevan.cep.activity.ConvenientEnergyMainActivity;
import com.britevan.cep.activity.LoginActivity;
import com.britevan.cep.activity.charge.ChargingGunCheckActivity;
import com.britevan.cep.activity.mine.MineAboutBeeActivity;
import com.britevan.cep.activity.mine.MineCollectActivity;
import com.britevan.cep.activity.mine.MineCollectDetailsActivity;
import com.britevan.cep.activity.mine.MineMainActivity;
import com.britevan.cep.activity.mine.MineMessageCenterActivity;
import com.britevan.cep.activity.mine.MineOrderActivity;
import com.britevan.cep.activity.mine.MineRecordActivity;
import com.britevan.cep.activity.mine.MineSettingActivity;
import com.britevan.cep.activity.mine.MineUserPersonageActivity;
import com.britevan.cep.activity.mine.personage.MinePersonagePileCertification;
import com.britevan.cep.activity.mine.personage.MineUserPersonageLevelActivity;
import com.britevan.cep.activity.mine.personage.MineUserPersonageTelActivtiy;
import com.britevan.cep.activity.mine.personage.MineUserPersonageWalletActivity;
import com.britevan.cep.activity.mine.record.RecordDetailsActivity;
import com.britevan.cep.activity.mine.setting.MineSettingLawActivity;
import com.britevan.cep.activity.order.NaviActivity;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.PileParamsBo;
import com.britevan.cep.model.domain.UserOrderBo;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J15–J21: the Mine pages, from the map's Mine button. */
public class MineTest extends AppTestBase {

	/**
	 * Set by each mine() call and kept so j21 can tap the map's Charge and Mine buttons after
	 * logout and see LoginActivity started.
	 */
	private ConvenientEnergyMainActivity map;

	/** The map with a first fix and its piles, then its Mine button (the user is logged in). */
	private MineMainActivity mine() {
		// These application statics outlive any one activity, so they are reset before a new map
		// is built.
		HomeEnergyApplication.orderLatlng = null;
		HomeEnergyApplication.cancelOrderFlag = false;
		// The fix is set before the map starts so its location client finds one; this latitude
		// 39.92 comes back in j17 as the navigation start point.
		fixAt(39.92, 116.44);
		map = Robolectric.buildActivity(ConvenientEnergyMainActivity.class).setup().get();
		// Waits for pile data, the map's pile list and the user's location, because the Mine pages
		// and j17's marker lookup read these statics.
		waitFor(() -> HomeEnergyApplication.getCcb() != null && !HomeEnergyApplication.aMapList.isEmpty()
				&& HomeEnergyApplication.locationLatlng != null);
		map.findViewById(R.id.cp_main_menu_mine_ll).performClick();
		return start(next(map, MineMainActivity.class));
	}

	@Test
	public void j15MineHomeShowsPhoneLevelAndCertification() {
		// This phone number reappears in the Mine header next to the level label "一级会员".
		logIn("13800000015");
		MineMainActivity mine = mine();
		assertTrue(texts(mine).contains("13800000015\n一级会员"));
		mine.findViewById(R.id.mine_user_info).performClick();
		MineUserPersonageActivity p = start(next(mine, MineUserPersonageActivity.class));
		// A new user has no pile-owner certification yet, so the personal page shows "未认证".
		assertTrue(texts(p), texts(p).contains("未认证"));
	}

	@Test
	public void j16PersonalInfoWalletLevelPhoneAndCertification() {
		// The uid lets the test ask the server directly whether the phone change and the
		// certification were stored.
		String uid = logIn("13800000016");
		MineMainActivity mine = mine();
		mine.findViewById(R.id.mine_user_info).performClick();
		// Peeked rather than removed, so start() can still take it; it is needed later to hand the
		// personal page's result back to the Mine home.
		Intent pIntent = shadowOf(mine).peekNextStartedActivityForResult().intent;
		MineUserPersonageActivity p = start(next(mine, MineUserPersonageActivity.class));
		p.findViewById(R.id.mine_personage_money).performClick();
		// A new user's wallet points read "0".
		assertEquals("0", text(start(next(p, MineUserPersonageWalletActivity.class)), R.id.ac_points_tv));
		p.findViewById(R.id.mine_personage_level).performClick();
		Activity level = start(next(p, MineUserPersonageLevelActivity.class));
		assertTrue(texts(level).contains("13800000016\n一级会员"));
		// Level one shows as progress 1 on the level seek bar.
		assertEquals(1, ((SeekBar) level.findViewById(R.id.level_progress)).getProgress());

		// 换手机号：新号码取验证码，填入后确定；新号码一路传回我的主页
		p.findViewById(R.id.mine_personage_user_name).performClick();
		// Kept to return the phone page's result to the personal page once the change is done.
		Intent telIntent = shadowOf(p).peekNextStartedActivityForResult().intent;
		MineUserPersonageTelActivtiy tel = start(next(p, MineUserPersonageTelActivtiy.class));
		tel.findViewById(R.id.tel_up_number).performClick();
		type(tel, R.id.tel_numbers_et, "13900000016");
		tel.findViewById(R.id.tel_auth_code_btn).performClick();
		// The SMS code arrives asynchronously, so the test waits until the server has recorded one
		// for the new number and types that code.
		waitFor(() -> server.lastSmsCode("13900000016") != null);
		type(tel, R.id.tel_auth_code_et, server.lastSmsCode("13900000016"));
		tel.findViewById(R.id.tel_up_enter).performClick();
		waitFor(() -> texts(tel).contains("当前手机号码为13900000016"));
		// Checks that the server stored the number, not only that the screen shows it.
		assertEquals("13900000016", new OrderRequestServiceImpl().getUserBaseInfo(uid).getResult().getAc_tel());
		// Results go up one level at a time: phone page to personal page, then personal page to
		// Mine home, which then shows 13900000016.
		shadowOf(p).receiveResult(telIntent, shadowOf(tel).getResultCode(), shadowOf(tel).getResultIntent());
		shadowOf(mine).receiveResult(pIntent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		waitFor(() -> texts(mine).contains("13900000016"));

		// 桩主认证：提交后显示审核中，个人信息与我的主页随之更新
		p.findViewById(R.id.mine_personage_auth).performClick();
		Intent authIntent = shadowOf(p).peekNextStartedActivityForResult().intent;
		MinePersonagePileCertification auth = start(next(p, MinePersonagePileCertification.class));
		// The certification form is prefilled with the current, already changed, number.
		assertEquals("13900000016", text(auth, R.id.auth_tel_num));
		type(auth, R.id.auth_user_name, "张三");
		type(auth, R.id.auth_idcode, "110101199001011234");
		type(auth, R.id.auth_pile_ac, "2");
		auth.findViewById(R.id.auth_enter_btn).performClick();
		// After submitting, the form shows "审核中" and hides its submit button, and the server
		// records verification state "1".
		waitFor(() -> texts(auth).contains("审核中"));
		assertEquals(View.GONE, auth.findViewById(R.id.auth_enter_btn).getVisibility());
		assertEquals("1", new OrderRequestServiceImpl().getCertificationInfo(uid).getResult().get(0).getVerificationStat());
		shadowOf(p).receiveResult(authIntent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
		assertTrue(texts(p).contains("审核中"));
		shadowOf(mine).receiveResult(pIntent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		mine.findViewById(R.id.mine_user_info).performClick();
		// The reopened personal page lists, in order, the new number, ">", the "桩主认证" row and its
		// "审核中" status.
		assertTrue(texts(start(next(mine, MineUserPersonageActivity.class))).contains("13900000016\n>\n桩主认证\n审核中"));
	}

	@Test
	public void j17MyOrderShowsCancelsChargesAndNavigates() {
		String uid = logIn("13800000017");
		// Reserves pile 1101 before any screen opens, so the order page has a reservation to show.
		new OrderRequestServiceImpl().getOrderChagePile(uid, "1101");
		MineMainActivity mine = mine();
		mine.findViewById(R.id.cp_mine_order).performClick();
		MineOrderActivity order = start(next(mine, MineOrderActivity.class));
		waitFor(() -> texts(order).contains("朝阳公园南门充电桩"));
		// Pile id 1101 shows on screen as station "朝阳公园南门充电桩" with pile number 10001.
		assertTrue(texts(order), "预约".equals(text(order, R.id.mine_order_status)) && texts(order).contains("桩编号：10001"));
		assertTrue(texts(order).contains("预约保留至："));

		order.findViewById(R.id.mine_order_nav).performClick();
		// getNextStartedActivity removes the intent it returns, so the charge tap below is read
		// from a fresh intent.
		Intent navi = shadowOf(order).getNextStartedActivity();
		assertEquals(NaviActivity.class.getName(), navi.getComponent().getClassName());
		// The end latitude 39.9336 is the reserved pile's; the start 39.92 is the fix set in
		// mine().
		assertEquals(39.9336, navi.getDoubleExtra("mEndLatlng", 0), 1e-9);
		assertEquals(39.92, navi.getDoubleExtra("mStartLatlng", 0), 1e-9);
		order.findViewById(R.id.mine_order_charging_pil).performClick();
		Intent charge = shadowOf(order).getNextStartedActivity();
		assertEquals(ChargingGunCheckActivity.class.getName(), charge.getComponent().getClassName());
		// The charge check page gets the order as a Serializable extra keyed by that activity's
		// class name.
		assertEquals("1101", ((UserOrderBo) charge.getSerializableExtra(ChargingGunCheckActivity.class.getName())).getCharge_pile_id());

		order.findViewById(R.id.mine_cancel_order).performClick();
		// This is the user's first cancel today, so the dialog reports 1.
		waitFor(() -> dialogText().contains("今天已取消1次"));
		assertTrue(texts(order).contains("您当前没有预约"));
		assertTrue(new OrderRequestServiceImpl().getUserOrderParams(uid).getResult().isEmpty());
		// The map's own copy of the pile, found through the marker's data index into getCcb's
		// result, is updated to status "02" as well.
		assertEquals("02", HomeEnergyApplication.getCcb().getResult().get(((PileParamsBo) HomeEnergyApplication.markerChargePile.getObject()).getDataIndex()).getTerm_status());
	}

	/** A finished charge of the given pile, so the user has a bill and a record. */
	static void charge(String uid, String pile) {
		// Raises the server's speed factor to 1000 for the charge, waits for any progress above
		// zero, stops the charge so a bill and record exist, then sets the factor back to 1 for
		// later steps.
		OrderRequestServiceImpl iors = new OrderRequestServiceImpl();
		server.setSpeedFactor(1000);
		startCharge(uid, pile, "2", "3600");
		waitFor(() -> iors.getChargingPileProgress(uid).getResult().get(0).getProgressValue() > 0);
		iors.getChargingPileStopStatus(uid);
		server.setSpeedFactor(1);
	}

	/** The row's view once the list has laid it out. */
	static View row(ListView list, int position) {
		// ListView has children only once laid out and shown, and getChildAt counts laid-out
		// children, so position must be among those rows.
		waitFor(() -> list.isShown() && list.getChildCount() > position);
		return list.getChildAt(position);
	}

	@Test
	public void j18RecordsAndDetails() {
		String uid = logIn("13800000018");
		// Charging pile 1102 gives a record for "三里屯SOHO地下停车场快充桩", shown as pile number 10002 in
		// the details.
		charge(uid, "1102");
		MineMainActivity mine = mine();
		mine.findViewById(R.id.cp_mine_record).performClick();
		MineRecordActivity records = start(next(mine, MineRecordActivity.class));
		ListView list = (ListView) records.findViewById(R.id.record_list);
		View row = row(list, 0);
		assertTrue(texts(row), texts(row).contains("三里屯SOHO地下停车场快充桩"));
		// The year filter reloads the list, so the row is fetched again; the one charge yields one
		// row.
		records.findViewById(R.id.record_year).performClick();
		row = row(list, 0);
		assertEquals(1, list.getCount());
		list.performItemClick(row, 0, 0);
		RecordDetailsActivity details = start(next(records, RecordDetailsActivity.class));
		String t = texts(details);
		assertTrue(t, t.contains("账单详情") && t.contains("10002") && t.contains("按时间充电"));
		assertEquals(View.GONE, details.findViewById(R.id.cp_pay_btn).getVisibility());
	}

	@Test
	public void j19FavouritesDetailsAndRemove() {
		String uid = logIn("13800000019");
		OrderRequestServiceImpl iors = new OrderRequestServiceImpl();
		// Three favourites, with 1101 then reserved, so the list shows one pile of each status.
		iors.getCollect(uid, "01", "1104");
		iors.getCollect(uid, "01", "1105");
		iors.getCollect(uid, "01", "1101");
		iors.getOrderChagePile(uid, "1101");
		MineMainActivity mine = mine();
		mine.findViewById(R.id.cp_mine_collect).performClick();
		MineCollectActivity collect = start(next(mine, MineCollectActivity.class));
		ListView list = (ListView) collect.findViewById(R.id.collect_list);
		row(list, 0);
		String rows = "";
		// Rows come from the adapter's getView for every position, not only the laid-out children,
		// so all three are compared.
		for (int i = 0; i < list.getCount(); i++)
			rows += texts(list.getAdapter().getView(i, null, list));
		// Each row starts with the name and status: 1104 free, 1105 "故障", 1101 reserved; 1104's
		// address also appears.
		assertTrue(rows, rows.startsWith("西单大悦城充电桩\n空闲\n") && rows.contains("中关村创业大街快充桩\n故障\n")
				&& rows.contains("朝阳公园南门充电桩\n已预约\n") && rows.contains("地址：北京市海淀区海淀西大街48号\n"));
		// Cancelling 1101 outside the screens frees the user to reserve 1104 from the details
		// page; it counts as today's first cancel, hence "2次" later.
		iors.getCancelOrderChagePile(uid, "1101", "");
		list.performItemClick(row(list, 0), 0, 0);
		MineCollectDetailsActivity details = start(next(collect, MineCollectDetailsActivity.class));
		TextView status = (TextView) details.findViewById(R.id.mine_order_status);
		Button order = (Button) details.findViewById(R.id.mine_cancel_order);
		assertEquals("空闲", status.getText().toString());

		order.performClick();
		// The button text turns to "取消预约" once the reservation reply arrives, so that is what the
		// test waits for.
		waitFor(() -> "取消预约".contentEquals(order.getText()));
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已预约", status.getText().toString());
		assertEquals("1104", iors.getUserOrderParams(uid).getResult().get(0).getCharge_pile_id());
		details.findViewById(R.id.mine_order_nav).performClick();
		// 39.9109 is pile 1104's latitude.
		assertEquals(39.9109, shadowOf(details).getNextStartedActivity().getDoubleExtra("mEndLatlng", 0), 1e-9);
		details.findViewById(R.id.mine_order_charging_pil).performClick();
		Intent charge = shadowOf(details).getNextStartedActivity();
		assertEquals("1104", ((UserOrderBo) charge.getSerializableExtra(ChargingGunCheckActivity.class.getName())).getCharge_pile_id());
		// The server answers the next F13 (cancel) with error 9, so the page shows "取消预约失败" and
		// keeps the reserved status.
		server.failNext("F13", 9);
		order.performClick();
		toast("取消预约失败");
		assertEquals("已预约", status.getText().toString());
		order.performClick();
		// The second cancel of the day: the one at the 1101 step, then this one.
		waitFor(() -> dialogText().contains("今天已取消2次"));
		assertEquals("空闲", status.getText().toString());
		assertTrue(iors.getUserOrderParams(uid).getResult().isEmpty());

		// Tapping row 0's favourite icon removes that favourite, so the list drops from 3 to 2 and
		// the server holds 2.
		row(list, 0).findViewById(R.id.collect_button_iv).performClick();
		waitFor(() -> list.getCount() == 2);
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(2, iors.getAllCollect(uid).getResult().size());
		// two rows removed before the first reply: each takes its own favourite off
		row(list, 0).findViewById(R.id.collect_button_iv).performClick();
		row(list, 1).findViewById(R.id.collect_button_iv).performClick();
		waitFor(() -> list.getCount() == 0);
		assertTrue(iors.getAllCollect(uid).getResult().isEmpty());
	}

	@Test
	public void j20MessagesListEditAndDelete() {
		String uid = logIn("13800000020");
		OrderRequestServiceImpl iors = new OrderRequestServiceImpl();
		// Reserving and cancelling 1106 leaves the user two messages, with the cancel message
		// listed first.
		iors.getOrderChagePile(uid, "1106");
		iors.getCancelOrderChagePile(uid, "1106", "");
		MineMainActivity mine = mine();
		mine.findViewById(R.id.cp_mine_message).performClick();
		MineMessageCenterActivity center = start(next(mine, MineMessageCenterActivity.class));
		ListView list = (ListView) center.findViewById(R.id.message_lv);
		String first = texts(row(list, 0));
		assertTrue(first, first.startsWith("今天") && first.contains("【预约已取消】"));
		assertEquals(2, list.getCount());
		TextView edit = (TextView) center.findViewById(R.id.message_edit_tv);
		// Edit mode changes the label to "取消" and shows each row's delete button; deleting the
		// last row brings back "编辑".
		edit.performClick();
		assertEquals("取消", edit.getText().toString());
		waitFor(() -> row(list, 1).findViewById(R.id.message_del).isShown());
		row(list, 0).findViewById(R.id.message_del).performClick();
		waitFor(() -> list.getCount() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// A null token asks for the user's messages without naming a push token.
		assertEquals(1, iors.getAllMessage(uid, null).getResult().size());
		row(list, 0).findViewById(R.id.message_del).performClick();
		waitFor(() -> list.getCount() == 0);
		assertEquals("编辑", edit.getText().toString());
		assertTrue(iors.getAllMessage(uid, null).getResult().isEmpty());
		// two rows deleted before the first reply: each deletes its own message
		iors.getOrderChagePile(uid, "1106");
		iors.getCancelOrderChagePile(uid, "1106", "");
		// A fresh message center is built directly, without the Mine home, to list the two new
		// messages.
		MineMessageCenterActivity again = Robolectric.buildActivity(MineMessageCenterActivity.class).setup().get();
		ListView rows = (ListView) again.findViewById(R.id.message_lv);
		again.findViewById(R.id.message_edit_tv).performClick();
		waitFor(() -> row(rows, 1).findViewById(R.id.message_del).isShown());
		row(rows, 0).findViewById(R.id.message_del).performClick();
		// Both deletes are sent before either reply; an empty server list shows each deleted its
		// own message.
		row(rows, 1).findViewById(R.id.message_del).performClick();
		waitFor(() -> rows.getCount() == 0);
		assertTrue(iors.getAllMessage(uid, null).getResult().isEmpty());
	}

	@Test
	public void j21AboutSettingsLawCacheAndLogout() throws Exception {
		logIn("13800000021");
		MineMainActivity mine = mine();
		mine.findViewById(R.id.mine_about_bee).performClick();
		Activity about = start(next(mine, MineAboutBeeActivity.class));
		assertTrue(texts(about).contains("便捷能源"));
		about.findViewById(R.id.mine_about_back).performClick();
		// The back button finishes the about page.
		assertTrue(about.isFinishing());
		mine.findViewById(R.id.mine_setting_ll).performClick();
		MineSettingActivity setting = start(next(mine, MineSettingActivity.class));
		assertTrue(texts(setting).contains("当前版本\nV1.0"));
		setting.findViewById(R.id.mine_setting_law).performClick();
		Activity law = start(next(setting, MineSettingLawActivity.class));
		assertTrue(texts(law).contains("法律声明\n欢迎使用本应用"));
		law.findViewById(R.id.mine_law_back).performClick();
		assertTrue(law.isFinishing());

		// A file in an "img" folder under the cache directory lets the test see that clearing the
		// cache removes the whole folder.
		File cached = new File(setting.getCacheDir(), "img/pile.png");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[] { 1 });
		setting.findViewById(R.id.mine_setting_cache).performClick();
		assertFalse(cached.getParentFile().exists());
		assertEquals("缓存数据已清除", ShadowToast.getTextOfLatestToast());

		// Logout finishes the settings page and the Mine home, and the map then sends both Charge
		// and Mine taps to LoginActivity.
		setting.findViewById(R.id.login_exit_btn).performClick();
		assertTrue(setting.isFinishing() && mine.isFinishing());
		map.findViewById(R.id.cp_main_menu_charge_ll).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
		map.findViewById(R.id.cp_main_menu_mine_ll).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}
}
