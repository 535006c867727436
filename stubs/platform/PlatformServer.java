// Stands in for the platform server the app talks to (HttpRequestImpl → http://server_ip:server_port/
// master_station_name/<F..>). A program of its own: it keeps users, piles, stations, reservations,
// charging sessions, bills, favourites, certifications, messages and push tokens in memory and computes
// every reply from that state and the request. Piles, stations and car types come from platform-data.json.
// The SMS gateway is a stand-in too: F102 prints the code on the console and keeps it for F40/F135.
package platform;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PlatformServer {

	/** platform-data.json */
	static class Data {
		List<Map<String, String>> cities, carTypes;
		double autoFullKWh;
		Map<String, String> pay;
		List<Pile> piles;
		List<Station> stations;
	}

	static class Pile {
		String area_id, charge_pile_id, pileCustomNum, equip_name, city, location, term_standard, term_type = "01",
				car_type, price, servicePrice, beginTime, endTime, possessor;
		double lat, longitude;
		int term_power;
		boolean fault;
		transient String type = "01";		// "01" 单桩, "02" 电站里的桩
		transient String reservedBy;		// 预约用户
		transient long orderTime;			// 预约截止 (epoch s)
		transient long gunCheckAt;			// F24 开始检测枪的时刻 (ms)
		transient Session session;
	}

	static class Station {
		String area_id, station_name, city, location, price, servicePrice, beginTime, endTime, supportCar, possessor;
		double lat, longitude;
		List<Pile> ac, dc;
	}

	static class User {
		String id, phone, token;
		String level = "1", points = "0";
		Map<String, Object> cert;
		Set<String> favourites = new LinkedHashSet<>();
		List<LocalDate> cancels = new ArrayList<>();
	}

	static class Session {
		User user;
		Pile pile;
		String type;
		double target;
		long startMs;
	}

	static class Bill {
		String tradeId;
		User user;
		Pile pile;
		String type, data;
		long start, stop;
		double kwh, money;
	}

	static class Message {
		String id, tokenId, title, info;
		long sendTime;
		User user;
	}

	/** 以 ErrNum 结束一个请求 */
	static class Fail extends RuntimeException {
		final int errNum;

		Fail(int errNum) {
			super("ErrNum " + errNum, null, false, false);
			this.errNum = errNum;
		}
	}

	private static final Set<String> SINGLE = Set.of("F118", "F128", "F120", "F121", "F122");
	private static final long CODE_VALID_MS = 5 * 60 * 1000;
	/** tradeStatus：支付不会通知到平台（计费只答未支付），账单都是未支付 "01"，不会成为已支付 "08" */
	private static final String UNPAID = "01";

	private final int port;
	private final String context;
	private volatile double speedFactor = Double.parseDouble(System.getProperty("platform.speed", "1"));
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final SecureRandom random = new SecureRandom();
	private final Data data;
	private final Map<String, Pile> piles = new LinkedHashMap<>();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, Object[]> codes = new HashMap<>();		// 手机号 → {验证码, 发送时刻 ms}
	private final Map<String, String> sentCodes = new HashMap<>();
	private final List<Bill> bills = new ArrayList<>();
	private final List<Message> messages = new ArrayList<>();
	private final Map<String, Function<Map<String, String>, Object>> endpoints = new HashMap<>();
	private int userSeq = 1000, tradeSeq = 0, messageSeq = 0;
	private final Map<String, Integer> failNext = new HashMap<>();	// 测试用：key → 下一次答的 ErrNum
	private HttpServer server;
	private ExecutorService executor;

	public PlatformServer() {
		this(8080, "cep");
	}

	public PlatformServer(int port, String context) {
		this.port = port;
		this.context = context;
		data = gson.fromJson(new InputStreamReader(PlatformServer.class.getResourceAsStream("platform-data.json"), UTF_8),
				Data.class);
		for (Pile p : data.piles)
			piles.put(p.charge_pile_id, p);
		for (Station st : data.stations)
			for (Pile p : stationPiles(st)) {
				p.type = "02";
				p.area_id = st.area_id;
				p.city = st.city;
				p.location = st.location;
				p.lat = st.lat;
				p.longitude = st.longitude;
				p.price = st.price;
				p.servicePrice = st.servicePrice;
				p.beginTime = st.beginTime;
				p.endTime = st.endTime;
				p.car_type = st.supportCar;
				p.possessor = st.possessor;
				piles.put(p.charge_pile_id, p);
			}
		endpoints.put("F102", this::f102);
		endpoints.put("F40", this::f40);
		endpoints.put("F120", this::f120);
		endpoints.put("F126", p -> List.of(cert(user(p))));
		endpoints.put("F127", this::f127);
		endpoints.put("F135", this::f135);
		endpoints.put("F10", p -> points(pl -> true));
		endpoints.put("F110", this::f110);
		endpoints.put("F11", this::f11);
		endpoints.put("F12", this::f12);
		endpoints.put("F13", this::f13);
		endpoints.put("F14", p -> orders(reservedPile(user(p))));
		endpoints.put("F125", this::f125);
		endpoints.put("F26", this::f26);
		endpoints.put("F24", this::f24);
		endpoints.put("F33", this::f33);
		endpoints.put("F20", this::f20);
		endpoints.put("F221", this::f221);
		endpoints.put("F320", this::f320);
		endpoints.put("F21", this::f21);
		endpoints.put("F23", this::f23);
		endpoints.put("F118", this::f118);
		endpoints.put("F128", this::f128);
		endpoints.put("F30", this::f30);
		endpoints.put("F31", this::f31);
		endpoints.put("F121", this::f121);
		endpoints.put("F122", this::f122);
		endpoints.put("F123", this::f123);
		endpoints.put("F131", this::f131);
		endpoints.put("F132", this::f132);
		endpoints.put("F133", this::f133);
		endpoints.put("C_TYPE", p -> data.carTypes);
	}

	public static void main(String[] args) throws IOException {
		PlatformServer s = new PlatformServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? args[1] : "cep");
		s.start();
		System.out.println("Platform server listening on http://127.0.0.1:" + s.port + "/" + s.context + "/");
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/" + context + "/", this::handle);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** 短信网关最近发给该手机号的验证码，没有则为 null */
	public synchronized String lastSmsCode(String phone) {
		return sentCodes.get(phone);
	}

	/** 测试用：key 的下一次请求以 errNum 失败 */
	public synchronized void failNext(String key, int errNum) {
		failNext.put(key, errNum);
	}

	/** 模拟时间的倍速：充电和检枪按 真实时间×倍速 推进（也可用 -Dplatform.speed=N） */
	public void setSpeedFactor(double speedFactor) {
		this.speedFactor = speedFactor;
	}

	private void handle(HttpExchange ex) throws IOException {
		String key = ex.getRequestURI().getPath().substring(context.length() + 2);
		Function<Map<String, String>, Object> endpoint = endpoints.get(key);
		if (endpoint == null || !"POST".equals(ex.getRequestMethod())) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
		Object result;
		int errNum = 0;
		synchronized (this) {
			try {
				if (p.get("Version") == null)
					throw new Fail(15);
				if (failNext.containsKey(key))
					throw new Fail(failNext.remove(key));
				expireOrders();
				result = endpoint.apply(p);
			} catch (RuntimeException e) {
				if (!(e instanceof Fail) && !(e instanceof NumberFormatException))
					e.printStackTrace();
				errNum = e instanceof Fail ? ((Fail) e).errNum : 15;
				result = SINGLE.contains(key) ? null : List.of();
			}
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("Version", p.getOrDefault("Version", ""));
		reply.put("ErrNum", String.valueOf(errNum));
		reply.put("Status", errNum == 0 ? "SUCCESS" : "FAILURE");
		reply.put("EventStatus", "");
		if (result != null)
			reply.put("result", result);
		byte[] body = gson.toJson(reply).getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static Map<String, String> form(String body) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				m.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
		}
		return m;
	}

	/************************************************************************************************
	 * 用户、验证码、认证
	 *************************************************************************************************/

	private Object f102(Map<String, String> p) {
		String phone = need(p, "ac_name");
		if (!phone.matches("\\d{11}"))
			throw new Fail(15);
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, new Object[] { code, System.currentTimeMillis() });
		sentCodes.put(phone, code);
		System.out.println("[SMS] " + phone + " 验证码 " + code);
		return List.of();
	}

	/** 核对并用掉发给 phone 的验证码；没有发过时以 noCodeErr 结束 */
	private void checkCode(String phone, String code, int noCodeErr) {
		Object[] sent = codes.get(phone);
		if (sent == null)
			throw new Fail(noCodeErr);
		if (System.currentTimeMillis() - (Long) sent[1] > CODE_VALID_MS) {
			codes.remove(phone);
			throw new Fail(4);
		}
		if (!sent[0].equals(code))
			throw new Fail(4);
		codes.remove(phone);
	}

	private Object f40(Map<String, String> p) {
		String phone = need(p, "ac_name");
		checkCode(phone, need(p, "checkNumes"), 16);
		User u = userByPhone(phone);
		if (u == null) {
			u = new User();
			u.id = String.valueOf(++userSeq);
			u.phone = phone;
			users.put(u.id, u);
		}
		String token = p.get("deviceToken");
		if (token != null && !token.isEmpty())
			u.token = token;
		return List.of(obj("ac_id", u.id, "ac_tel", u.phone));
	}

	private Object f120(Map<String, String> p) {
		User u = user(p);
		return obj("ac_id", Integer.parseInt(u.id), "ac_name", u.phone, "ac_tel", u.phone, "ac_level", u.level,
				"ac_points", u.points, "cfb", cert(u));
	}

	private Map<String, Object> cert(User u) {
		if (u.cert != null)
			return u.cert;
		return obj("pcp_id", "", "real_name", "", "id_Num", "", "dc_count", "0", "ac_count", "0",
				"verificationStat", "0", "ac_id", u.id, "ac_tel", u.phone);
	}

	private Object f127(Map<String, String> p) {
		User u = user(p);
		String realName = need(p, "real_name"), idNum = need(p, "ID_Num"), tel = need(p, "ac_tel");
		int dc = Integer.parseInt(need(p, "DC_count")), ac = Integer.parseInt(need(p, "AC_count"));
		u.cert = obj("pcp_id", "C" + u.id, "real_name", realName, "id_Num", idNum, "dc_count", String.valueOf(dc),
				"ac_count", String.valueOf(ac), "verificationStat", "1", "ac_id", u.id, "ac_tel", tel);
		return List.of();
	}

	private Object f135(Map<String, String> p) {
		User u = user(p);
		String tel = need(p, "ac_tel");
		User other = userByPhone(tel);
		if (other != null && other != u)
			throw new Fail(6);
		checkCode(tel, need(p, "checkNumes"), 4);
		u.phone = tel;
		return List.of();
	}

	/************************************************************************************************
	 * 桩点、电站、筛选
	 *************************************************************************************************/

	/** 地图上的点：每个单桩和每个电站（电站里有桩满足 filter 时） */
	private List<Object> points(Function<Pile, Boolean> filter) {
		List<Object> list = new ArrayList<>();
		for (Pile pl : piles.values())
			if (pl.type.equals("01") && filter.apply(pl))
				list.add(obj("longitude", pl.longitude, "lat", pl.lat, "area_id", pl.area_id, "area_name",
						pl.equip_name, "type", "01", "term_status", status(pl)));
		for (Station st : data.stations)
			if (stationPiles(st).stream().anyMatch(filter::apply))
				list.add(obj("longitude", st.longitude, "lat", st.lat, "area_id", st.area_id, "area_name",
						st.station_name, "type", "02", "term_status", free(st.ac) + free(st.dc) > 0 ? "02" : "01"));
		return list;
	}

	private Object f110(Map<String, String> p) {
		String standard = filterCode(need(p, "term_standard")), termType = filterCode(need(p, "term_type"));
		String busy = filterCode(need(p, "term_status"));
		String car = p.getOrDefault("car_type", "").trim();	// 空：不限车型
		return points(pl -> (standard == null || standard.equals(pl.term_standard))
				&& (termType == null || termType.equals(pl.term_type))
				&& (busy == null || (busy.equals("02") ? status(pl).equals("02")
						: status(pl).equals("01") || status(pl).equals("04")))
				&& (car.isEmpty() || Arrays.asList(pl.car_type.split(",")).contains(car)));
	}

	/** 筛选值 0 全部 / 1 / 2 → null / "01" / "02" */
	private static String filterCode(String v) {
		switch (v) {
		case "0":
			return null;
		case "1":
		case "2":
			return "0" + v;
		default:
			throw new Fail(15);
		}
	}

	private Object f11(Map<String, String> p) {
		String areaId = need(p, "area_id"), type = need(p, "type");
		User u = users.get(p.get("ac_id"));
		if (type.equals("01")) {
			for (Pile pl : piles.values())
				if (pl.type.equals("01") && pl.area_id.equals(areaId))
					return List.of(pileBo(pl, u));
		} else if (type.equals("02")) {
			for (Station st : data.stations)
				if (st.area_id.equals(areaId))
					return List.of(stationBo(st, u));
		}
		throw new Fail(15);
	}

	private Map<String, Object> pileBo(Pile pl, User u) {
		return obj("equip_name", pl.equip_name, "term_status", status(pl), "order_time",
				pl.reservedBy == null ? "" : String.valueOf(pl.orderTime), "term_standard", pl.term_standard,
				"term_power", pl.term_power, "car_type", pl.car_type, "term_type", pl.term_type, "location", address(pl),
				"price", pl.price, "servicePrice", pl.servicePrice, "possessor", pl.possessor, "collectionOrNot",
				u != null && u.favourites.contains(pl.charge_pile_id) ? "01" : "02", "charge_pile_id",
				pl.charge_pile_id, "area_info", address(pl), "area_id", pl.area_id, "type", pl.type, "pileCustomNum",
				pl.pileCustomNum, "beginTime", openTime(pl.beginTime), "endTime", openTime(pl.endTime), "lat", pl.lat,
				"longitude", pl.longitude, "customCode", pl.reservedBy == null ? "0" : pl.reservedBy);
	}

	/** AC 桩在 alternating… 列表，DC 桩在 direct… 列表 */
	private Map<String, Object> stationBo(Station st, User u) {
		List<Object> ac = new ArrayList<>(), dc = new ArrayList<>();
		st.ac.forEach(pl -> ac.add(pileBo(pl, u)));
		st.dc.forEach(pl -> dc.add(pileBo(pl, u)));
		return obj("station_id", st.area_id, "station_name", st.station_name, "stationAddrs",
				cityName(st.city) + st.location, "price", st.price, "openTime", st.beginTime + "-" + st.endTime,
				"servicePrice", st.servicePrice, "supportCar", st.supportCar, "station_status",
				free(st.ac) + free(st.dc) > 0 ? "02" : "01", "alternatingChargePileInfoNewList", ac,
				"directChargePileInfoNewList", dc, "alternatingChargePileFree", free(st.ac), "directChargePileFree",
				free(st.dc));
	}

	/************************************************************************************************
	 * 预约
	 *************************************************************************************************/

	private Object f12(Map<String, String> p) {
		User u = user(p);
		Pile pl = pile(need(p, "charge_pile_id"));
		if (sessionOf(u) != null || reservedPile(u) != null)
			throw new Fail(9);
		if (!status(pl).equals("02") || !pl.term_type.equals("01"))
			throw new Fail(14);
		pl.reservedBy = u.id;
		pl.orderTime = now() + 30 * 60;
		message(u, "预约成功", "您已预约充电桩" + pl.pileCustomNum + "（" + pl.equip_name + "），请在"
				+ clock(pl.orderTime) + "前到达充电。");
		return List.of(cancelCount(u));
	}

	private Object f13(Map<String, String> p) {
		User u = user(p);
		Pile pl = pile(need(p, "charge_pile_id"));
		if (!u.id.equals(pl.reservedBy))
			throw new Fail(15);
		pl.reservedBy = null;
		u.cancels.add(LocalDate.now());
		message(u, "预约已取消", "您已取消充电桩" + pl.pileCustomNum + "（" + pl.equip_name + "）的预约。");
		return List.of(cancelCount(u));
	}

	/** 当天取消预约的次数 */
	private Map<String, Object> cancelCount(User u) {
		return obj("cancel_count", u.cancels.stream().filter(LocalDate.now()::equals).count());
	}

	/** 预约过了截止时间就释放桩 */
	private void expireOrders() {
		for (Pile pl : piles.values())
			if (pl.reservedBy != null && pl.orderTime < now()) {
				User u = users.get(pl.reservedBy);
				pl.reservedBy = null;
				message(u, "预约已过期", "您对充电桩" + pl.pileCustomNum + "（" + pl.equip_name + "）的预约已超时取消。");
			}
	}

	private Object f125(Map<String, String> p) {
		User u = user(p);
		int statusNum = 1;
		if (sessionOf(u) != null)
			statusNum = 2;
		else if (reservedPile(u) != null)
			statusNum = 3;
		else if (unpaidBill(u) != null)
			statusNum = 4;
		return List.of(obj("statusNum", statusNum));
	}

	/** UserOrderBo：桩的信息，加上预约截止或正在进行的充电 */
	private List<Object> orders(Pile pl) {
		if (pl == null)
			return List.of();
		Map<String, Object> m = obj("area_info", address(pl), "area_id", pl.area_id, "beginTime",
				openTime(pl.beginTime), "endTime", openTime(pl.endTime), "car_type", pl.car_type, "charge_pile_id",
				pl.charge_pile_id, "equip_name", pl.equip_name, "lat", String.valueOf(pl.lat), "longitude",
				String.valueOf(pl.longitude), "pileCustomNum", pl.pileCustomNum, "price", pl.price, "servicePrice",
				pl.servicePrice, "term_power", pl.term_power, "term_standard", pl.term_standard, "term_status",
				status(pl), "term_type", pl.term_type);
		if (pl.reservedBy != null)
			m.put("order_time", String.valueOf(pl.orderTime));
		Session s = pl.session;
		if (s != null) {
			m.put("startChargeTime", String.valueOf(s.startMs / 1000));
			m.put("charging_type", s.type);
			// 定时模式按分钟给（ChargingInProgressActivity 再乘 60）
			m.put("charging_data", number(s.type.equals("2") ? Math.floor(s.target / 60) : s.target));
		}
		return List.of(m);
	}

	/************************************************************************************************
	 * 充电：查桩、检枪、开始、进度、停止、账单
	 *************************************************************************************************/

	private Object f26(Map<String, String> p) {
		user(p);
		String num = need(p, "charge_pile_id");
		Pile pl = piles.get(num);
		for (Pile x : piles.values())
			if (x.pileCustomNum.equals(num))
				pl = x;
		return orders(pl);
	}

	private Object f24(Map<String, String> p) {
		Pile pl = pile(need(p, "charge_pile_id"));
		User u = user(p);
		if (busyFor(pl, u))
			throw new Fail(9);
		pl.gunCheckAt = System.currentTimeMillis();
		return orders(pl);
	}

	/** gun_status: "01" 检测中（约一秒），"02" 已连接，"03" 故障或没有检测 */
	private String gunStatus(Pile pl) {
		if (pl.fault || pl.gunCheckAt == 0)
			return "03";
		return (System.currentTimeMillis() - pl.gunCheckAt) * speedFactor < 1000 ? "01" : "02";
	}

	private Object f33(Map<String, String> p) {
		return List.of(obj("gun_status", gunStatus(pile(need(p, "charge_pile_id")))));
	}

	private Object f20(Map<String, String> p) {
		User u = user(p);
		Pile pl = pile(need(p, "charge_pile_id"));
		String type = need(p, "charging_type");
		double target = Double.parseDouble(need(p, "charging_data"));
		if (!type.matches("[1-4]") || (!type.equals("1") && target <= 0))
			throw new Fail(15);
		if (sessionOf(u) != null || busyFor(pl, u))
			throw new Fail(9);
		if (!gunStatus(pl).equals("02"))
			throw new Fail(2);
		Pile reserved = reservedPile(u);
		if (reserved != null)
			reserved.reservedBy = null;
		Session s = new Session();
		s.user = u;
		s.pile = pl;
		s.type = type;
		s.target = target;
		s.startMs = System.currentTimeMillis();
		pl.session = s;
		pl.gunCheckAt = 0;
		return List.of();
	}

	private Object f221(Map<String, String> p) {
		Session s = sessionOf(user(p));
		if (s == null || progress(s) == 100)
			return List.of();
		return orders(s.pile);
	}

	private Object f320(Map<String, String> p) {
		User u = user(p);
		Session s = sessionOf(u);
		if (s != null)
			return List.of(obj("progressValue", progress(s)));
		if (bills.stream().anyMatch(b -> b.user == u))	// 刚结束的充电
			return List.of(obj("progressValue", 100));
		throw new Fail(15);
	}

	private Object f21(Map<String, String> p) {
		User u = user(p);
		Session s = sessionOf(u);
		if (s == null)
			throw new Fail(15);
		double sec = elapsed(s), r = ratio(s, sec);
		Bill b = finish(s, r >= 1 ? sec / r : sec);
		return List.of(obj("tradeId", b.tradeId, "charge_pile_id", b.pile.charge_pile_id, "term_status",
				status(b.pile)));
	}

	/** 模拟的充电秒数 */
	private double elapsed(Session s) {
		return (System.currentTimeMillis() - s.startMs) / 1000.0 * speedFactor;
	}

	/** 已完成目标的比例：1 自动充满, 2 时间(秒), 3 电量(kWh), 4 金额(元) */
	private double ratio(Session s, double sec) {
		double kwh = s.pile.term_power * sec / 3600000;
		switch (s.type) {
		case "1":
			return kwh / data.autoFullKWh;
		case "2":
			return sec / s.target;
		case "3":
			return kwh / s.target;
		default:
			return kwh * unitPrice(s.pile) / s.target;
		}
	}

	/** 进度 0..100；到 100 时结束充电并出账单 */
	private int progress(Session s) {
		double sec = elapsed(s), r = ratio(s, sec);
		if (r < 1)
			return (int) (r * 100);
		finish(s, sec / r);
		return 100;
	}

	private Bill finish(Session s, double sec) {
		Bill b = new Bill();
		b.tradeId = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++tradeSeq);
		b.user = s.user;
		b.pile = s.pile;
		b.type = s.type;
		b.data = number(s.target);
		b.start = s.startMs / 1000;
		b.stop = b.start + Math.round(sec);
		b.kwh = round2(s.pile.term_power * sec / 3600000);
		b.money = round2(b.kwh * unitPrice(s.pile));
		bills.add(b);
		s.pile.session = null;
		message(s.user, "充电结束", "充电桩" + s.pile.pileCustomNum + "已结束充电，共充电" + money(b.kwh) + "度。");
		message(s.user, "账单已生成", "账单" + b.tradeId + "：" + money(b.money) + "元，请及时支付。");
		return b;
	}

	private Object f23(Map<String, String> p) {
		Bill b = unpaidBill(user(p));
		if (b == null)
			return List.of();
		Pile pl = b.pile;
		return List.of(obj("tradeId", b.tradeId, "beginTime", openTime(pl.beginTime), "endTime", openTime(pl.endTime),
				"price", pl.price, "servicePrice", pl.servicePrice, "pileCustomNum", pl.pileCustomNum, "chargeNum",
				money(b.kwh), "startChargeTime", String.valueOf(b.start), "stopChargeTime", String.valueOf(b.stop),
				"chargeMoney", money(b.money), "ac_id", b.user.id, "ac_name", b.user.phone, "charging_data", b.data,
				"charge_pile_id", pl.charge_pile_id, "charging_type", b.type, "equip_name", pl.equip_name, "car_type",
				pl.car_type, "term_power", String.valueOf(pl.term_power), "term_status", status(pl), "term_type",
				pl.term_type, "term_standard", pl.term_standard, "tradeStatus", UNPAID));
	}

	/************************************************************************************************
	 * 支付参数（只生成并签名，不改变账单状态）
	 *************************************************************************************************/

	/** trade_id 指向的未支付账单，total_fee 须等于账单金额 */
	private Bill billToPay(Map<String, String> p) {
		String tradeId = need(p, "trade_id");
		double fee = Double.parseDouble(need(p, "total_fee"));
		for (Bill b : bills)
			if (b.tradeId.equals(tradeId) && Math.abs(b.money - fee) < 0.005)
				return b;
		throw new Fail(15);
	}

	private Object f118(Map<String, String> p) {
		Bill b = billToPay(p);
		Map<String, String> m = new TreeMap<>();
		m.put("appid", data.pay.get("wxAppId"));
		m.put("partnerid", data.pay.get("wxPartnerId"));
		// The prepayid is made up here from the trade id and part of a random nonce. WeChat Pay
		// issues a prepay id only from its own unified-order API, so WeChat has never seen this
		// one, and the signed parameters built here cannot start a real WeChat payment.
		m.put("prepayid", "wx" + b.tradeId + nonce().substring(0, 10));
		m.put("package", "Sign=WXPay");
		m.put("noncestr", nonce());
		m.put("timestamp", String.valueOf(now()));
		m.put("sign", sign(m).toUpperCase(Locale.ROOT));
		return m;
	}

	private Object f128(Map<String, String> p) {
		Bill b = billToPay(p);
		Map<String, String> m = new TreeMap<>();
		m.put("partner", data.pay.get("aliPartner"));
		m.put("seller_id", data.pay.get("aliSellerId"));
		m.put("out_trade_no", b.tradeId);
		m.put("subject", "充电费用");
		m.put("body", "充电桩" + b.pile.pileCustomNum + "充电" + money(b.kwh) + "度");
		m.put("total_fee", money(b.money));
		m.put("notify_url", "http://127.0.0.1:" + port + "/" + context + "/alipay_notify");
		m.put("service", "mobile.securitypay.pay");
		m.put("payment_type", "1");
		m.put("_input_charset", "utf-8");
		m.put("it_b_pay", "30m");
		m.put("show_url", "m.alipay.com");
		m.put("sign", sign(m));
		m.put("sign_type", "MD5");
		return m;
	}

	/** MD5( 按键排序的 k=v&… + &key=密钥 ) */
	private String sign(Map<String, String> sorted) {
		StringBuilder sb = new StringBuilder();
		sorted.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
		sb.append("key=").append(data.pay.get("key"));
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private String nonce() {
		return String.format("%032x", new BigInteger(128, random));
	}

	/************************************************************************************************
	 * 充电记录
	 *************************************************************************************************/

	private Object f30(Map<String, String> p) {
		User u = user(p);
		String mark = need(p, "time_mark");
		if (!mark.equals("3") && !mark.equals("12"))
			throw new Fail(15);
		long since = LocalDateTime.now().minusMonths(Integer.parseInt(mark)).atZone(ZoneId.systemDefault())
				.toEpochSecond();
		List<Object> list = new ArrayList<>();
		for (int i = bills.size() - 1; i >= 0; i--) {
			Bill b = bills.get(i);
			if (b.user == u && b.stop >= since)
				list.add(obj("equip_name", b.pile.equip_name, "pileCustomNum", b.pile.pileCustomNum, "tradeMoney",
						b.money, "commitTime", String.valueOf(b.stop), "area_info", address(b.pile), "tradeId",
						b.tradeId));
		}
		return list;
	}

	private Object f31(Map<String, String> p) {
		User u = user(p);
		String tradeId = need(p, "tradeId");
		for (Bill b : bills)
			if (b.user == u && b.tradeId.equals(tradeId))
				return List.of(obj("tradeMoney", money(b.money), "endTime", String.valueOf(b.stop), "ac_name",
						u.phone, "tradeStatus", UNPAID, "tradeId", b.tradeId, "ac_id", u.id, "chargeNum",
						money(b.kwh), "beginTime", String.valueOf(b.start), "pileCustomNum", b.pile.pileCustomNum,
						"charging_type", b.type, "equip_name", b.pile.equip_name, "price", b.pile.price,
						"servicePrice", b.pile.servicePrice));
		throw new Fail(15);
	}

	/************************************************************************************************
	 * 收藏
	 *************************************************************************************************/

	private Object f121(Map<String, String> p) {
		User u = user(p);
		need(p, "type");
		Pile pl = pile(need(p, "id"));
		u.favourites.add(pl.charge_pile_id);
		return pl.charge_pile_id;
	}

	private Object f122(Map<String, String> p) {
		User u = user(p);
		need(p, "type");
		if (!u.favourites.remove(need(p, "id")))
			throw new Fail(15);
		return p.get("id");
	}

	private Object f123(Map<String, String> p) {
		User u = user(p);
		List<Object> list = new ArrayList<>();
		for (String id : u.favourites)
			list.add(pileBo(piles.get(id), u));
		return list;
	}

	/************************************************************************************************
	 * 消息与推送 token
	 *************************************************************************************************/

	private void message(User u, String title, String info) {
		Message m = new Message();
		m.id = String.valueOf(++messageSeq);
		m.tokenId = u.token == null ? "" : u.token;
		m.title = title;
		m.info = info;
		m.sendTime = now();
		m.user = u;
		messages.add(m);
	}

	private Object f131(Map<String, String> p) {
		User u = user(p);
		List<Object> list = new ArrayList<>();
		for (int i = messages.size() - 1; i >= 0; i--) {
			Message m = messages.get(i);
			if (m.user == u)
				list.add(obj("id", m.id, "tokenId", m.tokenId, "title", m.title, "info", m.info, "sendTime",
						String.valueOf(m.sendTime)));
		}
		return list;
	}

	private Object f132(Map<String, String> p) {
		User u = user(p);
		List<String> ids = Arrays.asList(need(p, "message_ids").split(","));
		if (!messages.removeIf(m -> m.user == u && ids.contains(m.id)))
			throw new Fail(15);
		return List.of();
	}

	private Object f133(Map<String, String> p) {
		String newToken = need(p, "newToken"), oldToken = p.get("oldToken");
		for (User u : users.values())
			if (u.token != null && u.token.equals(oldToken))
				u.token = newToken;
		return List.of();
	}

	/************************************************************************************************
	 * 小工具
	 *************************************************************************************************/

	private static String need(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.trim().isEmpty())
			throw new Fail(15);
		return v.trim();
	}

	private User user(Map<String, String> p) {
		User u = users.get(need(p, "ac_id"));
		if (u == null)
			throw new Fail(15);
		return u;
	}

	private User userByPhone(String phone) {
		for (User u : users.values())
			if (u.phone.equals(phone))
				return u;
		return null;
	}

	private Pile pile(String id) {
		Pile pl = piles.get(id);
		if (pl == null)
			throw new Fail(15);
		return pl;
	}

	/** term_status: "03" 故障, "04" 充电中, "01" 已预约, "02" 空闲 */
	private static String status(Pile pl) {
		return pl.fault ? "03" : pl.session != null ? "04" : pl.reservedBy != null ? "01" : "02";
	}

	/** 故障、充电中或被别人预约 */
	private static boolean busyFor(Pile pl, User u) {
		return pl.fault || pl.session != null || (pl.reservedBy != null && !pl.reservedBy.equals(u.id));
	}

	private static int free(List<Pile> list) {
		return (int) list.stream().filter(pl -> status(pl).equals("02")).count();
	}

	private static List<Pile> stationPiles(Station st) {
		List<Pile> all = new ArrayList<>(st.ac);
		all.addAll(st.dc);
		return all;
	}

	private Session sessionOf(User u) {
		for (Pile pl : piles.values())
			if (pl.session != null && pl.session.user == u)
				return pl.session;
		return null;
	}

	private Pile reservedPile(User u) {
		for (Pile pl : piles.values())
			if (u.id.equals(pl.reservedBy))
				return pl;
		return null;
	}

	/** 账单都未支付：用户最近的一张 */
	private Bill unpaidBill(User u) {
		for (int i = bills.size() - 1; i >= 0; i--)
			if (bills.get(i).user == u)
				return bills.get(i);
		return null;
	}

	private String cityName(String id) {
		for (Map<String, String> c : data.cities)
			if (c.get("id").equals(id))
				return c.get("name");
		return "";
	}

	private String address(Pile pl) {
		return cityName(pl.city) + pl.location;
	}

	private static double unitPrice(Pile pl) {
		return Double.parseDouble(pl.price) + Double.parseDouble(pl.servicePrice);
	}

	/** 营业时间 "HH:mm" → 今天的 "yyyy-MM-dd HH:mm:ss" */
	private static String openTime(String hhmm) {
		return LocalDate.now() + " " + hhmm + ":00";
	}

	private static String clock(long epochSecond) {
		return DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault()).format(Instant.ofEpochSecond(epochSecond));
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	/** 整数不带小数点 */
	private static String number(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
