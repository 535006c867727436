package com.britevan.cep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.domain.UserBo;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
