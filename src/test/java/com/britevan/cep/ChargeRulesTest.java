package com.britevan.cep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.britevan.cep.activity.LoginActivity;
import com.britevan.cep.activity.charge.ChargePileNumberActivity;
import com.britevan.cep.activity.charge.ChargingGunCheckActivity;
import com.britevan.cep.activity.charge.ChargingInProgressActivity;
import com.britevan.cep.activity.charge.ChargingReadyActivity;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.UserOrderBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** The rules and error paths of J9–J12: login checks, pile lookup, gun check, mode parameter, kW and clock. */
public class ChargeRulesTest extends AppTestBase {

	private final IOrderRequestService iors = new OrderRequestServiceImpl();

	@Test
	public void loginRefusesBadInput() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// an empty code is named first, even with a bad number
		type(login, R.id.login_numbers_et, "1380000");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.login_auth_code_btn).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_numbers_et, "");
		login.findViewById(R.id.login_auth_code_btn).performClick();
		assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
		// the platform's refusals: no code requested (16), wrong code (4)
		type(login, R.id.login_numbers_et, "13800000201");
		type(login, R.id.login_auth_code_et, "123456");
		login.findViewById(R.id.login_btn).performClick();
		// a touch on the loading dialog does not keep it open once the reply is in
		touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), MotionEvent.ACTION_DOWN);
		toast("请先获取验证码");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		iors.getCheckCode("13800000201");
		type(login, R.id.login_auth_code_et, server.lastSmsCode("13800000201").equals("123456") ? "654321" : "123456");
		login.findViewById(R.id.login_btn).performClick();
		toast("验证码错误或已过期");
		assertFalse(login.isFinishing() || HomeEnergyApplication.isLoginFlag());
	}

	@Test
	public void pileNumberLookup() {
		// logged out: the number is not sent, the login screen opens
		ChargePileNumberActivity number = Robolectric.buildActivity(ChargePileNumberActivity.class).setup().get();
		type(number, R.id.cp_charge_pile_number_et, "10002");
		number.findViewById(R.id.cp_charge_pile_number_enter_btn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(number).getNextStartedActivity().getComponent().getClassName());
		logIn("13800000211");
		type(number, R.id.cp_charge_pile_number_et, "99999");
		number.findViewById(R.id.cp_charge_pile_number_enter_btn).performClick();
		waitFor(() -> dialogText().contains("未找到该编号的充电桩"));
		assertNull(shadowOf(number).getNextStartedActivity());
	}

	@Test
	public void gunCheckFailures() {
		// a pile reserved by someone else: the platform refuses the check (F24 fails)
		logIn("13800000221");
		assertEquals(0, iors.getOrderChagePile(HomeEnergyApplication.getUserId_2(), "1102").getErrNum());
		logIn("13800000222");
		ChargingGunCheckActivity gun = screen(ChargingGunCheckActivity.class, pile("10002"));
		gun.findViewById(R.id.check_enter_btn).performClick();
		waitFor(() -> dialogText().contains("充电枪检测请求失败"));
		assertNull(shadowOf(gun).getNextStartedActivity());
		// a faulty pile cannot be checked
		gun = screen(ChargingGunCheckActivity.class, pile("10005"));
		assertFalse(gun.findViewById(R.id.check_enter_btn).isEnabled());
	}

	@Test
	public void modeParameterIsRequired() {
		String userId = logIn("13800000231");
		ChargingReadyActivity ready = screen(ChargingReadyActivity.class, pile("10003"));
		ready.findViewById(R.id.cp_charging_pile_model).performClick();
		ready.findViewById(2).performClick();
		assertEquals("按电量充电", text(ready, R.id.pile_model_text));
		ready.findViewById(R.id.check_ready_start_btn).performClick();
		assertEquals("请输入充电参数", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(ready).getNextStartedActivity());
		assertEquals(1, (int) iors.chkeckUserTask(userId).getResult().get(0).getStatusNum());
	}

	@Test
	public void powerInKwAndElapsedClock() throws Exception {
		server.setSpeedFactor(1);
		String userId = logIn("13800000241");
		// 7500 W is 7.5 kW on the gun check, ready and charging screens
		assertEquals("7.5", text(screen(ChargingGunCheckActivity.class, pile("10001")), R.id.marker_power));
		assertEquals("7.5", text(screen(ChargingReadyActivity.class, pile("10001")), R.id.marker_ready_power));
		assertEquals(0, startCharge(userId, "1101", "3", "10"));
		UserOrderBo running = iors.getUserChargingPileBaseInfo(userId).getResult().get(0);
		// started 59 min 58 s ago: the clock turns to 01:00:00, a minute has 60 seconds
		running.setStartChargeTime(String.valueOf(System.currentTimeMillis() / 1000 - 3598));
		ChargingInProgressActivity charging = screen(ChargingInProgressActivity.class, running);
		assertEquals("7.5", text(charging, R.id.marker_charging_power));
		waitFor(() -> "01".equals(text(charging, R.id.charging_pile_hour)));
		assertEquals("00", text(charging, R.id.charging_pile_min));
		assertTrue(text(charging, R.id.charging_pile_second).matches("0\\d"));
		// back while charging: the left screen's clock and polling threads end
		ActivityController<ChargingInProgressActivity> left = Robolectric.buildActivity(ChargingInProgressActivity.class,
				new Intent(HomeEnergyApplication.context, ChargingInProgressActivity.class).putExtra(ChargingInProgressActivity.class.getName(), running)).setup();
		left.get().findViewById(R.id.marker_charging_back).performClick();
		left.pause().stop().destroy();
		assertTrue(((ExecutorService) ReflectionHelpers.getField(left.get(), "executorService")).awaitTermination(5, TimeUnit.SECONDS));
		// stop, which ends the screen's clock and polling
		charging.findViewById(R.id.marker_charging_stop).performClick();
		confirm();
		waitFor(() -> shadowOf(charging).peekNextStartedActivity() != null);
	}

	/** The pile as F26 gives it to the number and scan screens. */
	private UserOrderBo pile(String number) {
		return iors.getChargingPileInfo(HomeEnergyApplication.getUserId_2(), number).getResult().get(0);
	}
}
