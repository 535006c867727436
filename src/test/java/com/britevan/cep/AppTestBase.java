package com.britevan.cep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.UserBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/**
 * Starts the platform stand-in on the port of strings.xml for each test class, and lets a test
 * wait for the app's worker threads while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static PlatformServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new PlatformServer();
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * A user logged in through the app's own service, stored as LoginActivity stores it; gives the
	 * user id. The login screen itself is driven by its own job's test.
	 */
	protected static String logIn(String phone) {
		IOrderRequestService iors = new OrderRequestServiceImpl();
		iors.getCheckCode(phone);
		UserBo user = iors.userLogin(phone, server.lastSmsCode(phone), null).getResult().get(0);
		HomeEnergyApplication.data.sPreferences.edit().putBoolean("loginFlag", true)
				.putString("userId", user.getUserId()).putString("userPhone", user.getUserPhone()).commit();
		return user.getUserId();
	}

	/** Idles the main looper until the condition holds, for at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Every text the view tree shows, one per line. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** The shown view whose text is the given one, or null. */
	public static View withText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** The phone's last known position, which the location stand-in reports. */
	protected static void fixAt(double latitude, double longitude) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(latitude);
		l.setLongitude(longitude);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/**
	 * Starts a charge of the pile in the mode through the app's own service, once its gun is
	 * connected; gives the platform's ErrNum.
	 */
	protected static int startCharge(String userId, String pile, String mode, String value) {
		IOrderRequestService iors = new OrderRequestServiceImpl();
		iors.getChargingGunCheck(pile, userId);
		waitFor(() -> "02".equals(iors.getGunStatus(pile).getResult().get(0).getGunStatus()));
		return iors.getStartChargingPile(userId, pile, mode, value).getErrNum();
	}

	/** Waits for the activity to start its next screen, which must be the given one. */
	protected static Intent next(Activity a, Class<?> screen) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the screen the Intent names, with that Intent. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) {
		try {
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The screen with the object under its own class name, as the app passes it on. */
	protected static <T extends Activity> T screen(Class<T> cls, Serializable extra) {
		Intent intent = new Intent(HomeEnergyApplication.context, cls).putExtra(cls.getName(), extra);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void touch(View v, int action) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/** What the latest dialog shows, or "" before any. */
	protected static String dialogText() {
		return ShadowDialog.getLatestDialog() == null ? "" : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** Waits for a dialog with an enter button and taps it. */
	protected static void confirm() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.enter) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.enter).performClick();
	}

	/** Waits for the toast with the text, then forgets the toasts so the next one is told apart. */
	protected static void toast(String text) {
		waitFor(() -> ShadowToast.shownToastCount() > 0 && text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}
}
