/*
 * Tests the rules and error paths behind the Mine screens. It covers phone-number change,
 * pile-owner certification, empty lists, charge records by month and year, thread-pool lifetime,
 * message time labels, and favourites whose pile cannot be reserved. Tests prepare platform state
 * through OrderRequestServiceImpl and the shared server. Some rely on forced failures
 * (server.failNext) or on reflection into PlatformServer and activity fields. Screens are opened
 * either with a plain intent (open) or with a user object (personage, screen), and asynchronous
 * replies are awaited with waitFor and settle.
 */
package com.britevan.cep;

import static com.britevan.cep.MineTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.britevan.cep.activity.mine.MineCollectActivity;
import com.britevan.cep.activity.mine.MineCollectDetailsActivity;
import com.britevan.cep.activity.mine.MineMainActivity;
import com.britevan.cep.activity.mine.MineMessageCenterActivity;
import com.britevan.cep.activity.mine.MineOrderActivity;
import com.britevan.cep.activity.mine.MineRecordActivity;
import com.britevan.cep.activity.mine.MineUserPersonageActivity;
import com.britevan.cep.activity.mine.personage.MinePersonagePileCertification;
import com.britevan.cep.activity.mine.personage.MineUserPersonageTelActivtiy;
import com.britevan.cep.activity.mine.record.RecordDetailsActivity;
import com.britevan.cep.adapter.MineMessageListAdapter;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.UserBaseInfoBo;
import com.britevan.cep.model.domain.MessageBo;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import platform.PlatformServer;

/** The rules and error paths the Mine jobs rest on. */
public class MineRulesTest extends AppTestBase {

	/** A screen started the way the Mine home starts it (an Intent without extras). */
	private static <T extends Activity> T open(Class<T> cls) {
		// The intent names the screen's class explicitly and carries no extras.
		return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/** Personal info with the user the Mine home passes on (F120). */
	private static MineUserPersonageActivity personage(String uid) {
		// Fetches the user from the platform on each call, so the screen shows current data.
		return screen(MineUserPersonageActivity.class, new OrderRequestServiceImpl().getUserBaseInfo(uid).getResult());
	}

	/** Lets a reply that would still post a dialog arrive. */
	private static void settle() throws InterruptedException {
		// Sleeps in real time so a late reply can land, then runs waitFor with a condition that is
		// already met.
		Thread.sleep(300);
		waitFor(() -> true);
	}

	@Test
	public void phoneChangeRefusesBadNumbersCodesAndTakenNumbers() {
		// The other account is logged in first, so its number exists on the platform and is taken.
		logIn("13800000032");
		String uid = logIn("13800000031");
		MineUserPersonageActivity p = personage(uid);
		p.findViewById(R.id.mine_personage_user_name).performClick();
		Activity tel = start(next(p, MineUserPersonageTelActivtiy.class));
		tel.findViewById(R.id.tel_up_number).performClick();
		assertTrue(tel.findViewById(R.id.tel_new_info).isShown());
		EditText number = (EditText) tel.findViewById(R.id.tel_numbers_et);
		EditText code = (EditText) tel.findViewById(R.id.tel_auth_code_et);
		// ask requests a verification code, and enter submits the change.
		View ask = tel.findViewById(R.id.tel_auth_code_btn), enter = tel.findViewById(R.id.tel_up_enter);
		enter.performClick();
		// Submits are refused in this order: empty number, bad format, same as current, missing
		// code, wrong code, taken number, then server failure.
		toast("请输入11位手机号码");
		number.setText("2390000003");
		enter.performClick();
		toast("手机号码格式不正确");
		number.setText("13800000031");
		ask.performClick();
		toast("新号码与原号码相同");
		number.setText("13900000031");
		enter.performClick();
		toast("请输入验证码");
		ask.performClick();
		toast("验证码已发送");
		// Picks a code that cannot match the one sent: 111111 if the last code was 000000,
		// otherwise 000000.
		code.setText("000000".equals(server.lastSmsCode("13900000031")) ? "111111" : "000000");
		enter.performClick();
		toast("验证码错误或已过期");
		number.setText("13800000032");
		code.setText("123456");
		enter.performClick();
		toast("该手机号已被使用");
		number.setText("13900000031");
		// Makes the platform's next F135 reply fail, so the submit gets the server-failure toast.
		server.failNext("F135", 9);
		enter.performClick();
		toast("服务器处理失败，请稍后重试");
		// After all these refusals the platform still holds the original number.
		assertEquals("13800000031", new OrderRequestServiceImpl().getUserBaseInfo(uid).getResult().getAc_tel());
		// 返回先回到当前号码，再关闭
		tel.findViewById(R.id.personage_tel_back).performClick();
		// Back returns to the current-number view but leaves the screen open.
		assertTrue(texts(tel).contains("当前手机号码为13800000031") && !tel.isFinishing());
	}

	@Test
	public void certificationNeedsNameIdAndPilesAndShowsSubmittedState() {
		String uid = logIn("13800000033");
		UserBaseInfoBo user = new OrderRequestServiceImpl().getUserBaseInfo(uid).getResult();
		user.setCfb(null); // 还没有认证记录的用户
		MineUserPersonageActivity p = screen(MineUserPersonageActivity.class, user);
		p.findViewById(R.id.mine_personage_auth).performClick();
		// Peeking keeps the request intent, which is needed later to deliver the result back by
		// hand.
		Intent authIntent = shadowOf(p).peekNextStartedActivityForResult().intent;
		Activity auth = start(next(p, MinePersonagePileCertification.class));
		View enter = auth.findViewById(R.id.auth_enter_btn);
		enter.performClick();
		toast("请输入真实姓名");
		type(auth, R.id.auth_user_name, "李四");
		enter.performClick();
		toast("请输入身份证号码");
		type(auth, R.id.auth_idcode, "110101198001011234");
		// Only DC is filled, with 0, and AC is still empty, so the pile counts are refused.
		type(auth, R.id.auth_pile_dc, "0");
		enter.performClick();
		toast("请填写交流桩和直流桩数量");
		// The platform's verification status is still "0", so none of the refused submits reached
		// it.
		assertEquals("0", new OrderRequestServiceImpl().getCertificationInfo(uid).getResult().get(0).getVerificationStat());
		type(auth, R.id.auth_pile_ac, "1");
		enter.performClick();
		// An effectively final copy, because auth is reassigned below and the lambda needs a fixed
		// reference.
		Activity submitted = auth;
		waitFor(() -> texts(submitted).contains("审核中"));
		// Robolectric does not pass results between activities, so the certification screen's
		// result is handed to the personal screen here.
		shadowOf(p).receiveResult(authIntent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
		assertTrue(texts(p).contains("桩主认证\n审核中"));

		// 已提交的认证：个人信息显示审核中，认证页只读
		new OrderRequestServiceImpl().insertChargeOwner(uid, "李四", "110101198001011234", "13800000033", "1", "2");
		// Rebuilds the personal screen from the stored record, not from the local user object.
		p = personage(uid);
		assertTrue(texts(p).contains("桩主认证\n审核中"));
		p.findViewById(R.id.mine_personage_auth).performClick();
		auth = start(next(p, MinePersonagePileCertification.class));
		assertTrue(texts(auth), texts(auth).contains("审核中\n姓名：李四\n身份证号：110101198001011234"));
		// A submitted certification shows as read-only: fields are disabled, counts are shown, and
		// the submit button is GONE.
		assertFalse(auth.findViewById(R.id.auth_user_name).isEnabled());
		assertEquals("2", text(auth, R.id.auth_pile_dc));
		assertEquals(View.GONE, auth.findViewById(R.id.auth_enter_btn).getVisibility());
	}

	@Test
	public void emptyListsShowTheirEmptyViewWithoutAnErrorDialog() throws Exception {
		logIn("13800000035");
		// All three screens load at once, and each must show its empty view.
		MineCollectActivity collect = open(MineCollectActivity.class);
		MineMessageCenterActivity messages = open(MineMessageCenterActivity.class);
		MineOrderActivity order = open(MineOrderActivity.class);
		waitFor(() -> collect.findViewById(R.id.collect_not_data).isShown()
				&& messages.findViewById(R.id.message_not_data).isShown() && texts(order).contains("您当前没有预约"));
		assertFalse(order.findViewById(R.id.mine_cancel_order).isShown());
		// Gives late replies time to arrive, so an error dialog posted after the empty views would
		// still be caught.
		settle();
		assertFalse(dialogText(), dialogText().contains("网络连接失败"));
	}

	/** Moves the latest bill half a year back, lasting 3725 s: data the platform's API cannot make. */
	private static long ageLatestBill() throws Exception {
		// Reaches the server's private bills list by reflection. The last entry is the newest
		// bill.
		Field f = PlatformServer.class.getDeclaredField("bills");
		f.setAccessible(true);
		List<?> bills = (List<?>) f.get(server);
		Object bill = bills.get(bills.size() - 1);
		// 183 days back in seconds. A bill that old falls outside the monthly view.
		long stop = System.currentTimeMillis() / 1000 - 183L * 24 * 3600;
		for (String name : new String[] { "start", "stop" }) {
			Field t = bill.getClass().getDeclaredField(name);
			t.setAccessible(true);
			// Start is 3725 s before stop, which is 1 h 2 min 5 s, the duration the details screen
			// must show.
			t.setLong(bill, name.equals("stop") ? stop : stop - 3725);
		}
		// Returned in milliseconds for SimpleDateFormat.
		return stop * 1000;
	}

	@Test
	public void recordsByMonthAndYearAndTheirDetails() throws Exception {
		String uid = logIn("13800000034");
		MineTest.charge(uid, "1102");
		long stop = ageLatestBill();
		MineRecordActivity records = open(MineRecordActivity.class);
		// The month view is empty because the only bill is half a year old.
		waitFor(() -> records.findViewById(R.id.record_not_data).isShown());
		settle();
		assertFalse(dialogText().contains("网络连接失败"));
		// The year view does include it.
		records.findViewById(R.id.record_year).performClick();
		ListView list = (ListView) records.findViewById(R.id.record_list);
		// The pattern, with two spaces, matches the app's own record time format.
		String end = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(stop);
		assertTrue(texts(row(list, 0)), texts(row(list, 0)).contains("三里屯SOHO地下停车场快充桩\n" + end));
		list.performItemClick(row(list, 0), 0, 0);
		Activity details = start(next(records, RecordDetailsActivity.class));
		assertTrue(texts(details), texts(details).contains(end + "\n充电时长：\n01小时02分钟05秒"));
	}

	@Test
	public void mineHomeAndRecordsKeepOnePoolAndShutItDownAtDestroy() throws Exception {
		String uid = logIn("13800000038");
		Intent home = new Intent(RuntimeEnvironment.getApplication(), MineMainActivity.class)
				.putExtra(MineMainActivity.class.getName(), new OrderRequestServiceImpl().getUserBaseInfo(uid).getResult());
		for (ActivityController<?> c : List.of(Robolectric.buildActivity(MineMainActivity.class, home),
				Robolectric.buildActivity(MineRecordActivity.class))) {
			// The two screens keep their pool in differently named fields: es and request.
			Field f = c.get().getClass().getDeclaredField(c.get() instanceof MineMainActivity ? "es" : "request");
			f.setAccessible(true);
			// The pool is read after setup, once the screen has created it.
			ExecutorService pool = (ExecutorService) f.get(c.setup().get());
			// Repeated pause and resume must keep the same pool instance.
			c.pause().resume().pause().resume();
			assertSame(pool, f.get(c.get()));
			// Destroying the screen shuts the pool down.
			c.pause().stop().destroy();
			assertTrue(pool.isShutdown());
		}
	}

	/**
	 * The Chinese locale makes the weekday in the older date come out in Chinese.
	 */
	@Config(qualifiers = "zh-rCN")
	@Test
	public void messageTimesByDayAndOlderDatesWithTheirWeekday() {
		long now = System.currentTimeMillis() / 1000;
		long old = LocalDateTime.of(2023, 11, 14, 9, 5).atZone(ZoneId.systemDefault()).toEpochSecond();
		List<MessageBo> list = new ArrayList<>();
		// Each send time is paired with the label at the same index in expected: now, 25 h ago, 49
		// h ago, and a fixed older time.
		for (long t : new long[] { now, now - 25 * 3600, now - 49 * 3600, old }) {
			// sendTime is passed as a string of epoch seconds.
			list.add(new Gson().fromJson("{\"title\":\"t\",\"info\":\"i\",\"sendTime\":\"" + t + "\"}", MessageBo.class));
		}
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		MineMessageListAdapter adapter = new MineMessageListAdapter(a, list);
		String[] expected = { "今天", "昨天", "前天", "11月14日 星期二 09:05" };
		for (int i = 0; i < expected.length; i++) {
			// A null convertView makes the adapter inflate a fresh row for each position.
			View v = adapter.getView(i, null, new ListView(a));
			String shown = ((TextView) v.findViewById(R.id.message_time)).getText().toString();
			assertTrue(shown, shown.startsWith(expected[i]));
		}
	}

	@Test
	public void favouriteDetailsBlockOthersReservationsAndASecondReservation() {
		// Clears static app state that an earlier test may have left.
		HomeEnergyApplication.orderLatlng = null;
		HomeEnergyApplication.cancelOrderFlag = false;
		OrderRequestServiceImpl iors = new OrderRequestServiceImpl();
		// Another user holds pile 1104, so it shows as reserved to the test user.
		iors.getOrderChagePile(logIn("13800000036"), "1104");
		String uid = logIn("13800000037");
		// The test user favourites 1104 and then 1106, and itself reserves 1101.
		iors.getCollect(uid, "01", "1104");
		iors.getCollect(uid, "01", "1106");
		iors.getOrderChagePile(uid, "1101");
		MineCollectActivity collect = open(MineCollectActivity.class);
		ListView list = (ListView) collect.findViewById(R.id.collect_list);
		// Makes the first tap's F11 reply fail with an error dialog. The second tap below then
		// opens the details.
		server.failNext("F11", 9);
		list.performItemClick(row(list, 0), 0, 0);
		waitFor(() -> dialogText().contains("服务器处理失败"));
		list.performItemClick(row(list, 0), 0, 0);
		Activity taken = start(next(collect, MineCollectDetailsActivity.class));
		Button order = (Button) taken.findViewById(R.id.mine_cancel_order);
		Button charge = (Button) taken.findViewById(R.id.mine_order_charging_pil);
		assertTrue(texts(taken).contains("西单大悦城充电桩\n已预约"));
		// Both buttons are disabled and relabelled for a pile someone else has reserved.
		assertTrue(!order.isEnabled() && "不可预约".contentEquals(order.getText()));
		assertTrue(!charge.isEnabled() && "不可充电".contentEquals(charge.getText()));

		list.performItemClick(row(list, 1), 1, 1);
		Activity free = start(next(collect, MineCollectDetailsActivity.class));
		// A failure in either F125 or F12 gives the failure toast and leaves no dialog showing.
		for (String key : new String[] { "F125", "F12" }) {
			server.failNext(key, 15);
			free.findViewById(R.id.mine_cancel_order).performClick();
			toast("服务器处理失败，请稍后重试");
			assertFalse(key, ShadowDialog.getLatestDialog().isShowing());
		}
		// The user already holds 1101, so reserving the free pile is refused.
		free.findViewById(R.id.mine_cancel_order).performClick();
		toast("您正在充电或已有预约");
		// The refused pile stays free, and the user's order stays on 1101.
		assertTrue(texts(free).contains("天津站后广场充电桩\n空闲"));
		assertEquals("1101", iors.getUserOrderParams(uid).getResult().get(0).getCharge_pile_id());
	}
}
