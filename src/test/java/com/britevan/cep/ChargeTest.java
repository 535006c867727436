/*
 * Drives the charging screens end to end against the local platform server: log in by SMS code,
 * reach the gun check by pile number or by a scanned QR frame, set a charge mode, stop a running
 * charge, and pay the bill by WeChat or Alipay. Most tests log in or start a charge through the
 * app's own service, open the screen under test directly, then assert both on what it shows and on
 * what the platform reports. The server is shared by the whole class, so each test uses its own
 * phone number and sets the speed factor it needs.
 */
package com.britevan.cep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.britevan.cep.activity.ConvenientEnergyMainActivity;
import com.britevan.cep.activity.LoginActivity;
import com.britevan.cep.activity.charge.ChargePileMainActivity;
import com.britevan.cep.activity.charge.ChargePileNumberActivity;
import com.britevan.cep.activity.charge.ChargePileRichScanActivity;
import com.britevan.cep.activity.charge.ChargingBillActivity;
import com.britevan.cep.activity.charge.ChargingGunCheckActivity;
import com.britevan.cep.activity.charge.ChargingInProgressActivity;
import com.britevan.cep.activity.charge.ChargingPaySucceedActivity;
import com.britevan.cep.activity.charge.ChargingReadyActivity;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.ChargingPileBillBo;
import com.britevan.cep.model.domain.UserOrderBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;
import com.britevan.cep.util.wheelview.WheelView;
import com.britevan.cep.wxapi.WXPayEntryActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** J9–J13: log in, charge by pile number or QR code, charging, bill, payment. */
public class ChargeTest extends AppTestBase {

	/**
	 * Talks to the platform directly, so a test can set up state or check the platform's view
	 * independently of the screens.
	 */
	private final IOrderRequestService iors = new OrderRequestServiceImpl();

	@Test
	public void logInWithSmsCode() {
		// logged out, the map's Charge and Mine lead to the login screen
		ConvenientEnergyMainActivity map = Robolectric.buildActivity(ConvenientEnergyMainActivity.class).setup().get();
		map.findViewById(R.id.cp_main_menu_charge_ll).performClick();
		// Both menu entries must lead to login while logged out; only the second started intent is
		// actually launched.
		next(map, LoginActivity.class);
		map.findViewById(R.id.cp_main_menu_mine_ll).performClick();
		LoginActivity login = start(next(map, LoginActivity.class));
		type(login, R.id.login_numbers_et, "13800000091");
		Button codeBtn = login.findViewById(R.id.login_auth_code_btn);
		codeBtn.performClick();
		// The code button turns disabled once the request is answered, and its text then counts
		// down in seconds.
		waitFor(() -> !codeBtn.isEnabled());
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		assertTrue(codeBtn.getText().toString().endsWith("秒"));
		// The code the server last sent to this phone, so the login uses a valid code.
		type(login, R.id.login_auth_code_et, server.lastSmsCode("13800000091"));
		login.findViewById(R.id.login_btn).performClick();
		waitFor(login::isFinishing);
		assertTrue(HomeEnergyApplication.isLoginFlag());
		assertEquals("13800000091", HomeEnergyApplication.data.sPreferences.getString("userPhone", null));
		assertEquals(1, (int) iors.chkeckUserTask(HomeEnergyApplication.getUserId_2()).getResult().get(0).getStatusNum());
	}

	@Test
	public void chargeByPileNumber() {
		// The speed factor stays set on the class-wide server, so every test that depends on
		// charge timing sets its own.
		server.setSpeedFactor(1);
		String userId = logIn("13800000101");
		ChargePileMainActivity chooser = Robolectric.buildActivity(ChargePileMainActivity.class).setup().get();
		chooser.findViewById(R.id.charge_pile_number_ll).performClick();
		ChargePileNumberActivity number = start(next(chooser, ChargePileNumberActivity.class));
		type(number, R.id.cp_charge_pile_number_et, "10004");
		number.findViewById(R.id.cp_charge_pile_number_enter_btn).performClick();
		ChargingGunCheckActivity gun = start(next(number, ChargingGunCheckActivity.class));
		// Opening the gun check finishes the number screen and the chooser, so back does not
		// return to them.
		assertTrue(number.isFinishing() && chooser.isFinishing());
		assertTrue(texts(gun).contains("西单大悦城充电桩"));
		// the gun check polls until the stand-in's plug reports connected (about a second)
		gun.findViewById(R.id.check_enter_btn).performClick();
		ChargingReadyActivity ready = start(next(gun, ChargingReadyActivity.class));
		// mode 2: the time comes from the hour and minute wheels
		ready.findViewById(R.id.cp_charging_pile_model).performClick();
		// The mode menu's entry with id 1 selects the time mode.
		ready.findViewById(1).performClick();
		assertEquals("按时间充电", text(ready, R.id.pile_model_text));
		EditText time = ready.findViewById(R.id.pile_model_parames_et);
		// A touch on the parameter field opens the wheel picker dialog, which then becomes the
		// latest dialog.
		touch(time, MotionEvent.ACTION_DOWN);
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.date_hour)).setCurrentItem(1);
		((WheelView) picker.findViewById(R.id.date_min)).setCurrentItem(30);
		picker.findViewById(R.id.date_enter).performClick();
		// Hour item 1 and minute item 30 read back as 1 hour 30 minutes.
		assertEquals("1小时30分钟", time.getText().toString());
		ready.findViewById(R.id.check_ready_start_btn).performClick();
		Intent charging = next(ready, ChargingInProgressActivity.class);
		UserOrderBo uob = (UserOrderBo) charging.getSerializableExtra(ChargingInProgressActivity.class.getName());
		assertEquals("2", uob.getCharging_type());
		// The time is sent in minutes: 1 × 60 + 30 = 90.
		assertEquals("90", uob.getCharging_data());
		// the platform charges pile 10004 for this user, 90 minutes
		UserOrderBo running = iors.getUserChargingPileBaseInfo(userId).getResult().get(0);
		assertEquals("10004", running.getPileCustomNum());
		assertEquals("04", running.getTerm_status());
		assertEquals("90", running.getCharging_data());
	}

	@Test
	public void chargeByQrCode() throws Exception {
		logIn("13800000111");
		ChargePileMainActivity chooser = Robolectric.buildActivity(ChargePileMainActivity.class).setup().get();
		chooser.findViewById(R.id.charge_pile_rich_scan_ll).performClick();
		ChargePileRichScanActivity scan = start(next(chooser, ChargePileRichScanActivity.class));
		// a 640x480 NV21 preview frame showing the pile's QR code
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, 0, 640 * 480, (byte) 235);
		Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
		BitMatrix qr = new QRCodeWriter().encode("10001", BarcodeFormat.QR_CODE, 300, 300);
		// QR modules are drawn dark into the luma plane; the 300x300 code sits centred at x 170 to
		// 469 and y 90 to 389, since (640 - 300) / 2 = 170 and (480 - 300) / 2 = 90.
		for (int y = 0; y < 300; y++)
			for (int x = 0; x < 300; x++)
				if (qr.get(x, y))
					frame[(y + 90) * 640 + x + 170] = 16;
		// Hands the frame to the scan screen's own camera preview callback, as if the camera had
		// delivered it.
		shadowOf((Camera) ReflectionHelpers.getField(scan, "camera")).invokePreviewCallback(frame);
		ChargingGunCheckActivity gun = start(next(scan, ChargingGunCheckActivity.class));
		assertTrue(scan.isFinishing() && chooser.isFinishing());
		assertEquals("10001", text(gun, R.id.pile_num));
		assertTrue(gun.findViewById(R.id.check_enter_btn).isEnabled());
	}

	@Test
	public void chargingStopAndBill() {
		server.setSpeedFactor(600);
		String userId = logIn("13800000121");
		// startCharge waits for the gun to report connected, so an ErrNum of 0 means the platform
		// accepted the start.
		assertEquals(0, startCharge(userId, "1103", "3", "10"));
		// the screen the map opens for a user who is charging
		ChargingInProgressActivity charging = screen(ChargingInProgressActivity.class, iors.getUserChargingPileBaseInfo(userId).getResult().get(0));
		TextView progress = charging.findViewById(R.id.charging_pile_progress_bar_tv);
		// Waiting for progress to move past 0% ensures the stop hits a charge that is actually
		// running.
		waitFor(() -> !"0%".equals(progress.getText().toString()));
		assertEquals("按电量充电", text(charging, R.id.marker_charging_model));
		charging.findViewById(R.id.marker_charging_stop).performClick();
		// Taps enter on the stop confirmation dialog.
		confirm();
		ChargingBillActivity bill = start(next(charging, ChargingBillActivity.class));
		assertTrue(charging.isFinishing());
		// the bill screen shows the platform's unpaid bill
		ChargingPileBillBo made = iors.getChargingPileBill(userId).getResult().get(0);
		// The bill screen has to show the trade id, money, amount and pile number exactly as the
		// platform recorded them.
		shows(bill, made.getTradeId(), made.getChargeMoney(), made.getChargeNum(), "10003", "未支付");
		assertTrue(bill.findViewById(R.id.cp_pay_btn).isShown());
		assertEquals(4, (int) iors.chkeckUserTask(userId).getResult().get(0).getStatusNum());
	}

	@Test
	public void payTheBill() throws Exception {
		server.setSpeedFactor(600);
		String userId = logIn("13800000131");
		assertEquals(0, startCharge(userId, "1106", "3", "10"));
		// Lets the charge run briefly before the stop, so the platform has a bill to return.
		Thread.sleep(300);
		iors.getChargingPileStopStatus(userId);
		ChargingPileBillBo made = iors.getChargingPileBill(userId).getResult().get(0);
		// the screen the map opens for a user with an unpaid bill
		ChargingBillActivity bill = screen(ChargingBillActivity.class, made);
		bill.findViewById(R.id.charging_bill_promptly_pay).performClick();
		// The controller is kept so the WeChat answer can be delivered to this same instance
		// through newIntent.
		ActivityController<WXPayEntryActivity> payCtl = Robolectric.buildActivity(WXPayEntryActivity.class, next(bill, WXPayEntryActivity.class)).setup();
		WXPayEntryActivity pay = payCtl.get();
		// Goes through Float so the text matches the pay screen's float formatting, e.g. "12"
		// shows as "12.0元".
		String money = Float.valueOf(made.getChargeMoney()) + "元";
		shows(pay, made.getTradeId(), money);
		// WeChat (the default) answers unpaid through the pay screen's intent
		pay.findViewById(R.id.charging_pay_enter).performClick();
		// The pay screen's own started intent carries WeChat's answer back into it.
		payCtl.newIntent(next(pay, WXPayEntryActivity.class));
		assertTrue(dialogText().contains("支付未完成"));
		// Alipay answers unpaid
		Dialog wechatAnswer = ShadowDialog.getLatestDialog();
		pay.findViewById(R.id.charging_pay_alipay).performClick();
		pay.findViewById(R.id.charging_pay_enter).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != wechatAnswer && dialogText().contains("支付未完成"));
		assertNull(shadowOf(pay).peekNextStartedActivity());
		// paid: the pay-succeeded screen shows the bill and leads back to the map
		PayTask.paidForTest = true;
		try {
			pay.findViewById(R.id.charging_pay_enter).performClick();
			ChargingPaySucceedActivity done = start(next(pay, ChargingPaySucceedActivity.class));
			// Success finishes both the pay screen and the bill screen underneath it.
			assertTrue(pay.isFinishing() && bill.isFinishing());
			shows(done, "支付宝", made.getTradeId(), "13800000131", money);
			done.findViewById(R.id.pay_succeed_go_back).performClick();
			next(done, ConvenientEnergyMainActivity.class);
		} finally {
			PayTask.paidForTest = false;
		}
		// WeChat paid, its answer reaching a newly created pay screen, which shows the same bill paid
		bill.findViewById(R.id.charging_bill_promptly_pay).performClick();
		WXPayEntryActivity again = start(next(bill, WXPayEntryActivity.class));
		WXAPIFactory.paidForTest = true;
		try {
			again.findViewById(R.id.charging_pay_enter).performClick();
			// The paid answer arrives in a new pay-screen instance, which then moves on to the
			// succeeded screen.
			WXPayEntryActivity answered = start(next(again, WXPayEntryActivity.class));
			shows(start(next(answered, ChargingPaySucceedActivity.class)), "微信", made.getTradeId(), "13800000131", money);
		} finally {
			WXAPIFactory.paidForTest = false;
		}
	}

	/**
	 * Each value must be the end of some shown TextView's text, because texts() puts a newline
	 * after every text, e.g. "10003" matches a text "10003" but not "100031".
	 */
	private static void shows(Activity a, String... values) {
		String shown = texts(a);
		for (String v : values)
			assertTrue(v + " not in " + shown, shown.contains(v + "\n"));
	}
}
