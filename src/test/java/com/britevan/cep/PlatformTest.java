/*
 * Tests the service layer and the JSON parsers without any screen, and runs the platform server in
 * a process of its own. The first test swaps a push token through the service and checks that a
 * later message carries the new one. The second sends raw form posts through post(), which builds
 * the URL and fields the app's own way, and feeds the reply text to JSONUtils.consume. The third
 * stops the shared server, launches PlatformServer in a child JVM and reads its SMS codes from its
 * output. It calls each request method, and via ok() checks that the keys called match every key
 * of REQUEST_MAP. Its finally block starts a new shared server for later tests.
 */
package com.britevan.cep;

import static org.junit.Assert.assertEquals;

import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.UserBaseInfoBo;
import com.britevan.cep.model.domain.CarTypeBo;
import com.britevan.cep.model.domain.ChargingPileBillBo;
import com.britevan.cep.model.domain.OrderParamsBo;
import com.britevan.cep.model.domain.PileParamsBo;
import com.britevan.cep.model.domain.UserBo;
import com.britevan.cep.model.domain.common.CommonCollectionBo;
import com.britevan.cep.model.domain.common.CommonSingleObjectBo;
import com.britevan.cep.model.http.IHttpRequest;
import com.britevan.cep.model.json.IJson;
import com.britevan.cep.model.json.JSONUtils;
import com.britevan.cep.model.json.entity.CheckCodeJsonImpl;
import com.britevan.cep.model.json.entity.LoginJsonImpl;
import com.britevan.cep.model.json.entity.OrderChargePileJsonImpl;
import com.britevan.cep.model.json.entity.PileParamsJsonImpl;
import com.britevan.cep.model.request.IRequestPlatformData;
import com.britevan.cep.model.request.impl.RequestPlatformDataImpl;
import com.britevan.cep.service.IOrderRequestService;
import com.britevan.cep.service.impl.OrderRequestServiceImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

import platform.PlatformServer;

/** J22 service calls no screen makes, J23 the reply parsers, J24 the platform stand-in by itself. */
public class PlatformTest extends AppTestBase {

	/** J22: the push token swap reaches the platform (its messages then carry the new token); car types. */
	@Test
	public void tokenSwapAndCarTypes() {
		IOrderRequestService iors = new OrderRequestServiceImpl();
		String phone = "13900000022";
		iors.getCheckCode(phone);
		// Logs in with push token "jg-old"; the token swap below replaces it.
		String id = iors.userLogin(phone, server.lastSmsCode(phone), "jg-old").getResult().get(0).getUserId();
		assertEquals(0, iors.insertToken("jg-old", "jg-new").getErrNum());
		// The reservation creates a message, and it carries "jg-new" because the swap came first.
		assertEquals(0, iors.getOrderChagePile(id, "1102").getErrNum());	// the reservation makes a message
		assertEquals("jg-new", iors.getAllMessage(id, "jg-new").getResult().get(0).getTokenId());
		CommonCollectionBo<CarTypeBo> types = iors.getCarTypeAll();
		assertEquals(0, types.getErrNum());
		assertEquals(4, types.getResult().size());
	}

	/** J23: JSONUtils.consume with each parser of model/json on the stand-in's raw replies. */
	@Test
	public void parsersReadTheReplies() throws Exception {
		String phone = "13900000023";
		// A code request parsed by CheckCodeJsonImpl gives error number 0 and status "SUCCESS".
		CommonCollectionBo<Object> sent = consume(new CheckCodeJsonImpl(), post("F102", "ac_name", phone));
		assertEquals(0, sent.getErrNum());
		assertEquals("SUCCESS", sent.getStatus());
		CommonCollectionBo<UserBo> login = consume(new LoginJsonImpl(),
				post("F40", "ac_name", phone, "checkNumes", server.lastSmsCode(phone)));
		String id = login.getResult().get(0).getUserId();
		CommonSingleObjectBo<UserBaseInfoBo> info = new OrderRequestServiceImpl().getUserBaseInfo(id);
		assertEquals(phone, info.getResult().getAc_tel());
		// a login without a requested code: 16, no user
		login = consume(new LoginJsonImpl(), post("F40", "ac_name", "13900000123", "checkNumes", "123456"));
		assertEquals(16, login.getErrNum());
		assertEquals("FAILURE", login.getStatus());
		assertEquals(0, login.getResult().size());

		// the map points read by the parser and by the app's own Gson path agree
		Function<PileParamsBo, String> point = p -> p.getArea_id() + p.getType() + p.getTerm_name() + p.getLat()
				+ p.getLongitude() + p.getTerm_status();
		CommonCollectionBo<PileParamsBo> points = consume(new PileParamsJsonImpl(), post("F10"));
		assertEquals(0, points.getErrNum());
		assertEquals(new OrderRequestServiceImpl().getPileParams().getResult().stream().map(point).collect(Collectors.toList()),
				points.getResult().stream().map(point).collect(Collectors.toList()));

		// A reservation first, so the cancel below has something to cancel; as this user's first
		// cancel its count is 1.
		post("F12", "ac_id", id, "charge_pile_id", "1104");
		CommonCollectionBo<OrderParamsBo> cancel = consume(new OrderChargePileJsonImpl(),
				post("F13", "ac_id", id, "charge_pile_id", "1104", "cancelReason", "行程有变"));
		assertEquals(0, cancel.getErrNum());
		assertEquals(Integer.valueOf(1), cancel.getResult().get(0).getCancelCount());
	}

	/** J24: the stand-in started by itself (its main, own JVM) answers every key the app posts. */
	@Test
	public void standInRunsByItselfAndServesEveryKey() throws Exception {
		// Stops the shared server before the child process starts its own.
		server.stop();
		// Same java binary and class path, speed 1000 as a system property; stderr is merged so
		// lineWith sees every printed line.
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Dplatform.speed=1000", "-cp", System.getProperty("java.class.path"), "platform.PlatformServer")
				.redirectErrorStream(true).start();
		try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
			// Blocks until the child prints "listening", so no request is sent before it is up; if
			// the output ends first, lineWith throws.
			lineWith(out, "listening");
			IRequestPlatformData irpd = new RequestPlatformDataImpl();
			String a = "13900000024", b = "13900000025", pile = "1101";
			ok("F102", irpd.getCheckCode(a));
			// code() reads on from the current output position, so it must follow the request that
			// printed that phone's code.
			String id = ok("F40", irpd.userLogin(a, code(out, a), "jg-24")).getResult().get(0).getUserId();
			ok("F120", irpd.getUserBaseInfo(id));
			ok("F126", irpd.getCertificationInfo(id));
			ok("F127", irpd.insertChargeOwner(id, "张三", "110101199001011234", a, "1", "0"));
			ok("F102", irpd.getCheckCode(b));
			ok("F135", irpd.updateUserPhone(id, b, code(out, b)));
			ok("F10", irpd.getPileParams());
			ok("F110", irpd.getScrrenChargingPile(id, "", "0", "0", "0"));
			ok("F11", irpd.getSingleChargePile("101", id, "01"));
			ok("F11", irpd.getSingleStation("201", id, "02"));
			ok("F121", irpd.getCollect(id, "01", pile));
			ok("F123", irpd.getAllCollect(id));
			ok("F122", irpd.delCollect(id, "01", pile));
			ok("F12", irpd.getOrderChagePile(id, pile));
			ok("F14", irpd.getUserOrderParams(id));
			ok("F125", irpd.chkeckUserTask(id));
			ok("F13", irpd.getCancelOrderChagePile(id, pile, "行程有变"));
			ok("F26", irpd.getChargingPileInfo(id, "10001"));
			ok("F24", irpd.getChargingGunCheck(pile, id));
			ok("F33", irpd.getGunStatus(pile));
			Thread.sleep(5);
			ok("F20", irpd.getStartChargingPile(id, pile, "1", "0"));
			ok("F221", irpd.getUserChargingPileBaseInfo(id));
			ok("F320", irpd.getChargingPileProgress(id));
			ok("F21", irpd.getChargingPileStopStatus(id));
			ChargingPileBillBo bill = ok("F23", irpd.getChargingPileBill(id)).getResult().get(0);
			ok("F118", irpd.getWeChatParames(bill.getTradeId(), bill.getChargeMoney()));
			ok("F128", irpd.getAlipayParames(bill.getTradeId(), bill.getChargeMoney()));
			ok("F30", irpd.getChargingPileRecord(id, "3"));
			ok("F31", irpd.getSingletChargingPileRecord(id, bill.getTradeId()));
			String message = ok("F131", irpd.getAllMessage(id, "jg-24")).getResult().get(0).getId();
			ok("F132", irpd.delSingletMessage(id, "jg-24", message));
			ok("F133", irpd.insertToken("jg-24", "jg-25"));
			ok("C_TYPE", irpd.getCarTypeAll());
			// Compared as sorted sets: keys called twice (F102, F11) count once, and any
			// REQUEST_MAP key not called fails the test.
			assertEquals(new TreeSet<>(HomeEnergyApplication.data.REQUEST_MAP.keySet()), called);
		} finally {
			// waitFor lets the child exit before a new in-process server is started.
			p.destroy();
			p.waitFor();
			server = new PlatformServer();
			server.start();
		}
	}

	/**
	 * Filled by ok() during the child-process test.
	 */
	private final Set<String> called = new TreeSet<>();

	/** The reply of key is a success (ErrNum 0; 22 would mean no reply was read). */
	private <T> T ok(String key, T reply) {
		called.add(key);
		// Replies must be one of the two wrapper types; any other type fails the cast.
		// String.valueOf accepts either an int or a boxed error number.
		Object err = reply instanceof CommonCollectionBo ? ((CommonCollectionBo<?>) reply).getErrNum()
				: ((CommonSingleObjectBo<?>) reply).getErrNum();
		assertEquals(key, "0", String.valueOf(err));
		return reply;
	}

	private static String lineWith(BufferedReader out, String text) throws Exception {
		// Lines read before the match are consumed and lost to later searches.
		for (String line; (line = out.readLine()) != null;)
			if (line.contains(text))
				return line;
		throw new AssertionError("the stand-in printed no line with " + text);
	}

	/** The SMS code the stand-in printed for phone (its last 6 characters). */
	private static String code(BufferedReader out, String phone) throws Exception {
		String line = lineWith(out, phone);
		// Example: a line ending in "...123456" gives "123456".
		return line.substring(line.length() - 6);
	}

	@SuppressWarnings("unchecked")
	private static <T> T consume(IJson<?> parser, String reply) throws Exception {
		// The unchecked cast hands back whatever type the caller assigns to.
		return (T) JSONUtils.consume(parser, reply);
	}

	/** The raw reply text of key, posted the way HttpRequestImpl posts it. */
	private static String post(String key, String... kv) throws Exception {
		List<BasicNameValuePair> fields = new ArrayList<>();
		// The version field comes first, as "V" plus the package's versionName.
		fields.add(new BasicNameValuePair("Version", "V" + HomeEnergyApplication.context.getPackageManager()
				.getPackageInfo("com.britevan.cep", 0).versionName));
		// Arguments are name/value pairs; an odd count makes the last name read past the array.
		for (int i = 0; i < kv.length; i += 2)
			fields.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		// The URL joins server address, port and station name with the request path REQUEST_MAP
		// gives for the key.
		HttpPost post = new HttpPost("http://" + IHttpRequest.SERVER_IP + ":" + IHttpRequest.SERVER_PORT + "/"
				+ IHttpRequest.MASTER_STATION_NAME + "/"
				+ HomeEnergyApplication.getRequestString(HomeEnergyApplication.data.REQUEST_MAP.get(key)));
		post.setEntity(new UrlEncodedFormEntity(fields, "UTF-8"));
		return EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity(), "UTF-8");
	}
}
