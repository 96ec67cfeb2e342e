// Stand-in for the app's remote services (weather, geo, AQI, SOAP air quality, plugins, feedback, version, speech, RFC 868 time) on 127.0.0.1.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import standin.Climate.City;
import standin.Climate.Day;

public final class StandInServer {

	static final String APP_ID = "YOUR_APP_ID", APP_SECRET = "YOUR_APP_SECRET", PASS = "standin";
	static final String[] HTTPS_HOSTS = { "oxford-speech.cloudapp.net", "speech.platform.bing.com", "localhost" };
	static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
	static final String FILES = "http://app-service.example/files/", UPDATE_APK = "uair2-update.apk";
	static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
	static final String[] NAMES = { "PM2.5", "PM10", "NO2", "SO2", "O3", "CO" };
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmm"),
			ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"), DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
			DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** Posted data, kept for the JVM's life: login logs, feedback entries, plugin likes, speech tokens. */
	public static final List<Map<String, String>> LOGIN_LOGS = shared("standin.loginLogs");
	static final List<Map<String, Object>> FEEDBACK = new CopyOnWriteArrayList<>();
	static final Map<String, Integer> LIKES = new ConcurrentHashMap<>();
	static final Map<String, Long> TOKENS = new ConcurrentHashMap<>();

	static Path data, work;
	static Climate climate;
	static List<String[]> warnings, vehicles, life, stations;
	static JsonArray plugins;
	static JsonObject version;
	private static boolean started;

	/** An answer other than 200. */
	static final class Http extends RuntimeException {
		final int code;
		final String type;

		Http(int code, String body, String type) {
			super(body);
			this.code = code;
			this.type = type;
		}
	}

	/** Starts the servers once per JVM: HTTP on 80, HTTPS on 443, RFC 868 TIME on 37, all on 127.0.0.1. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		try {
			data = Paths.get(System.getProperty("standin.data", "stubs/server/data")).toAbsolutePath().normalize();
			Path root = data.getParent().getParent().getParent();
			work = root.resolve(System.getProperty("standin.work", "target/standin"));
			Files.createDirectories(work);
			climate = new Climate(data, root.resolve("src/main/assets"));
			warnings = Climate.tsv(data.resolve("warnings.tsv"));
			vehicles = Climate.tsv(data.resolve("vehicle.tsv"));
			life = Climate.tsv(data.resolve("life.tsv"));
			stations = Climate.tsv(data.resolve("stations.tsv"));
			plugins = JsonParser.parseString(Files.readString(data.resolve("plugins.json"))).getAsJsonArray();
			version = JsonParser.parseString(Files.readString(data.resolve("version.json"))).getAsJsonObject();
			for (String[] f : Climate.tsv(data.resolve("feedback.tsv"))) {
				FEEDBACK.add(feedback(f[0], Integer.parseInt(f[1]), LocalDateTime.parse(f[2].replace(' ', 'T'))
						.atZone(Climate.ZONE).toInstant().toEpochMilli(), Integer.parseInt(f[3]), f[4]));
			}
			for (JsonElement p : plugins) {
				LIKES.put(str(p, "PluginID"), p.getAsJsonObject().get("LikeCount").getAsInt());
			}
			buildApks();
			SSLContext ssl = tls();
			InetAddress lo = InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 });
			// Created from a daemon thread so the servers' own threads are daemons and do not keep a test JVM alive.
			IOException[] failed = { null };
			Thread t = new Thread(() -> {
				try {
					bind(() -> HttpServer.create(new InetSocketAddress(lo, 80), 50), null);
					bind(() -> HttpsServer.create(new InetSocketAddress(lo, 443), 50), ssl);
					// Only the TCP form of RFC 868 is served. The protocol also defines a UDP form
					// on port 37, and this server does not answer it.
					ServerSocket time = new ServerSocket(37, 50, lo);
					Thread tt = new Thread(() -> timeService(time), "standin-time");
					tt.setDaemon(true);
					tt.start();
				} catch (BindException e) {
					System.err.println("standin: port in use, assuming a stand-in server already runs: " + e);
				} catch (IOException e) {
					failed[0] = e;
				}
			});
			t.setDaemon(true);
			t.start();
			t.join();
			if (failed[0] != null) {
				throw failed[0];
			}
			started = true;
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server failed to start", e);
		}
	}

	interface Factory {
		HttpServer create() throws IOException;
	}

	static void bind(Factory f, SSLContext ssl) throws IOException {
		HttpServer s = f.create();
		if (ssl != null) {
			((HttpsServer) s).setHttpsConfigurator(new HttpsConfigurator(ssl));
		}
		s.createContext("/", StandInServer::handle);
		s.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin-http");
			t.setDaemon(true);
			return t;
		}));
		s.start();
	}

	/**
	 * A list kept in the system properties, so that every copy of this class sees the same one: tests load the class
	 * once per Robolectric sandbox, and only the first copy binds the ports.
	 */
	@SuppressWarnings("unchecked")
	static <T> List<T> shared(String key) {
		return (List<T>) System.getProperties().computeIfAbsent(key, k -> new CopyOnWriteArrayList<T>());
	}

	/** Seconds since 1900; ahead of this machine's clock by the system property standin.clockSkew (a test's wrong phone clock). */
	static void timeService(ServerSocket server) {
		while (true) {
			try (Socket s = server.accept()) {
				long t = System.currentTimeMillis() / 1000 + Long.getLong("standin.clockSkew", 0) + 2208988800L;
				s.getOutputStream().write(new byte[] { (byte) (t >> 24), (byte) (t >> 16), (byte) (t >> 8), (byte) t });
			} catch (IOException e) {
				System.err.println("standin: time service: " + e);
			}
		}
	}

	/** A self-signed certificate for the HTTPS hosts (made once under target/standin), trusted through javax.net.ssl.trustStore. */
	static SSLContext tls() throws Exception {
		Path ks = work.resolve("server.p12"), cer = work.resolve("server.cer"), ts = work.resolve("trust.p12");
		if (!Files.exists(ts)) {
			String kt = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
			Files.deleteIfExists(ks);
			run(kt, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=stand-in server", "-ext", "SAN=dns:" + String.join(",dns:", HTTPS_HOSTS), "-keystore",
					ks.toString(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
			run(kt, "-exportcert", "-alias", "standin", "-keystore", ks.toString(), "-storepass", PASS, "-file", cer.toString());
			run(kt, "-importcert", "-noprompt", "-alias", "standin", "-file", cer.toString(), "-keystore", ts.toString(),
					"-storetype", "PKCS12", "-storepass", PASS);
		}
		System.setProperty("javax.net.ssl.trustStore", ts.toString());
		System.setProperty("javax.net.ssl.trustStorePassword", PASS);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		KeyStore k = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(ks.toFile())) {
			k.load(in, PASS.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(k, PASS.toCharArray());
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(kmf.getKeyManagers(), null, null);
		return c;
	}

	/** The plugin skin APKs and the update APK, built with aapt from data/skin into target/standin/files. */
	static void buildApks() throws Exception {
		Path files = work.resolve("files"), layout = work.resolve("skin/res/layout");
		Files.createDirectories(files);
		Files.createDirectories(layout);
		try (var l = Files.list(data.resolve("skin/res/layout"))) {
			for (Path p : (Iterable<Path>) l::iterator) {
				Files.copy(p, layout.resolve(p.getFileName()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		Files.copy(layout.resolve("appwidget_layout_simple_4x3.xml"), layout.resolve("appwidget_layout_simple_4x2.xml"),
				StandardCopyOption.REPLACE_EXISTING);
		try {
			for (JsonElement p : plugins) {
				String pkg = str(p, "ApkPackageName");
				aapt(files.resolve(pkg + ".apk"), pkg, "1", "1.0", "-S", work.resolve("skin/res").toString());
			}
			aapt(files.resolve(UPDATE_APK), "cn.belletor.cig.uair2", version.get("VersionCode").getAsString(),
					version.get("Version").getAsString().substring(1));
		} catch (IOException e) {
			System.err.println("standin: APKs not built: " + e.getMessage());
		}
	}

	static void aapt(Path apk, String pkg, String code, String name, String... more) throws Exception {
		// the manifest under the APK's own package, which also names its resource table (--rename-manifest-package would not)
		Path manifest = work.resolve("skin/AndroidManifest.xml");
		Files.writeString(manifest, Files.readString(data.resolve("skin/AndroidManifest.xml")).replaceFirst("package=\"[\\w.]+\"", "package=\"" + pkg + "\""));
		List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-M", manifest.toString(),
				"-I", FRAMEWORK, "-F", apk.toString(), "--version-code", code, "--version-name", name));
		cmd.addAll(List.of(more));
		run(cmd.toArray(new String[0]));
	}

	static void run(String... cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), UTF_8);
		if (p.waitFor() != 0) {
			throw new IOException(String.join(" ", cmd) + ": " + out);
		}
	}

	// ---- requests

	static void handle(HttpExchange x) {
		URI u = x.getRequestURI();
		// A path that starts with "//" (the AQI API's base URL ends in "/") reaches here as an authority.
		String raw = (u.getRawAuthority() == null ? "" : "//" + u.getRawAuthority()) + u.getRawPath();
		String path = raw.replaceAll("/+", "/").toLowerCase();
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			byte[] body = x.getRequestBody().readAllBytes();
			List<String[]> pairs = pairs(u.getRawQuery());
			String ct = x.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
				pairs.addAll(pairs(new String(body, UTF_8)));
			}
			Map<String, String> p = new HashMap<>();
			for (String[] kv : pairs) {
				p.put(kv[0], kv[1]);
			}
			Object r;
			switch (path) {
			case "/weather/weatherbyareaid":
				r = signed(x, raw, pairs, false) ? weather(p.get("areaid")) : status("1001", "signature mismatch");
				break;
			case "/ag9n/":
				r = signed(x, raw, pairs, true) ? geo(p.get("lat"), p.get("lon")) : status("1001", "signature mismatch");
				break;
			case "/weather/weatherindex":
				r = lifeIndex(p.get("areaID"));
				break;
			case "/vehiclelimit/limitline":
				r = vehicleLimit(p.get("city"), p.get("type"));
				break;
			case "/log/addloginlog":
				LOGIN_LOGS.add(p);
				r = m("IsSuccess", p.get("DeviceId") != null, "Message", "");
				break;
			case "/weather/weathercalendar":
				r = calendar(p.get("areaID"), p.get("start"), p.get("end"));
				break;
			case "/plugin/pluginlist":
			case "/plugin/plugindetail":
			case "/plugin/pluginlike":
			case "/plugin/pluginlikecount":
				r = plugin(path.substring(8), p.get("pluginID"));
				break;
			case "/feedback/getlist":
			case "/feedback/add":
			case "/feedback/like":
				r = feedback(path.substring(10), p);
				break;
			case "/api/pm25/getcurrentaqi":
				r = stationAqi(p.get("cityId"));
				break;
			case "/geocoder":
				r = p.get("location") != null ? place(p.get("location").split(",")) : geocode(p.get("address"), p.get("city"));
				break;
			case "/weather/aqiinferencecity":
			case "/weather/aqiinferencecityhistory":
				r = heatMap(path.endsWith("history"), p);
				break;
			case "/api/api2.asmx":
			case "/api/api3.asmx":
				type = "application/soap+xml; charset=utf-8";
				r = soap(body);
				break;
			case "/appversion/version":
				r = versionInfo();
				break;
			case "/token/issuetoken":
				r = token(p);
				break;
			case "/synthesize":
				type = "audio/x-wav";
				r = synthesize(x, body);
				break;
			default:
				String name = path.startsWith("/files/") ? raw.substring(raw.lastIndexOf('/') + 1) : "";
				Path f = name.matches("[\\w.-]+") ? (name.endsWith(".apk") ? work.resolve("files") : data).resolve(name) : null;
				if (f == null || !Files.isRegularFile(f)) {
					throw new Http(404, "not found", "text/plain");
				}
				type = name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
				r = Files.readAllBytes(f);
			}
			out = r instanceof byte[] ? (byte[]) r : (r instanceof String ? (String) r : GSON.toJson(r)).getBytes(UTF_8);
		} catch (Http e) {
			code = e.code;
			type = e.type;
			out = e.getMessage().getBytes(UTF_8);
		} catch (Exception e) {
			code = 500;
			type = "text/plain";
			out = String.valueOf(e).getBytes(UTF_8);
		}
		System.err.println("standin: " + x.getRequestMethod() + " " + x.getRequestHeaders().getFirst("Host") + u + " -> " + code);
		try (OutputStream o = x.getResponseBody()) {
			x.getResponseHeaders().set("Content-Type", type);
			x.sendResponseHeaders(code, out.length);
			o.write(out);
		} catch (IOException e) {
			System.err.println("standin: " + e);
		}
	}

	/** Decoded name/value pairs of a query or form body, in their order. */
	static List<String[]> pairs(String q) {
		List<String[]> r = new ArrayList<>();
		if (q != null) {
			for (String kv : q.split("&")) {
				int i = kv.indexOf('=');
				if (!kv.isEmpty()) {
					r.add(new String[] { dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)) });
				}
			}
		}
		return r;
	}

	static String dec(String s) {
		return URLDecoder.decode(s, UTF_8);
	}

	static String enc(String s) {
		return URLEncoder.encode(s, UTF_8);
	}

	/** Checks the key the app appends (dao/WebApiRequest: keys ascending; dao/GeoApiRequest: descending, with the secret). */
	static boolean signed(HttpExchange x, String raw, List<String[]> pairs, boolean geo) {
		try {
			Map<String, String> s = new HashMap<>();
			List<String[]> ps = new ArrayList<>();
			for (String[] kv : pairs) {
				if (kv[0].matches("date|appid|key")) {
					s.put(kv[0], kv[1]);
				} else {
					ps.add(kv);
				}
			}
			String full = geo ? APP_SECRET : APP_ID, date = s.get("date");
			if (!full.substring(0, 6).equals(s.get("appid"))
					|| Duration.between(LocalDateTime.parse(date, STAMP), LocalDateTime.now()).abs().toHours() > 24) {
				return false;
			}
			ps.sort((a, b) -> geo ? b[0].compareTo(a[0]) : a[0].compareTo(b[0]));
			StringBuilder t = new StringBuilder("http://" + x.getRequestHeaders().getFirst("Host") + raw + "?");
			for (int i = 0; i < ps.size(); i++) {
				t.append(i > 0 ? "&" : "").append(enc(ps.get(i)[0])).append('=').append(enc(ps.get(i)[1]));
			}
			t.append("&date=").append(date).append("&appid=").append(full);
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec((geo ? "weiruan_geo_data" : "weiruan_webapi_data").getBytes(UTF_8), "HmacSHA1"));
			return Base64.getEncoder().encodeToString(mac.doFinal(t.toString().getBytes(UTF_8))).equals(s.get("key"));
		} catch (Exception e) {
			return false;
		}
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			r.put((String) kv[i], kv[i + 1]);
		}
		return r;
	}

	static Map<String, Object> status(String code, String msg) {
		return m("status", code, "msg", msg);
	}

	static String str(JsonElement o, String k) {
		return o.getAsJsonObject().get(k).getAsString();
	}

	static ZonedDateTime hour() {
		return ZonedDateTime.now(Climate.ZONE).truncatedTo(ChronoUnit.HOURS);
	}

	static long day(ZonedDateTime t) {
		return t.toLocalDate().toEpochDay();
	}

	/** /Date(ms+0800)/ as the app's .NET services write dates. */
	static String netDate(long ms) {
		return "/Date(" + ms + "+0800)/";
	}

	static City city(String area) {
		City c = climate.byArea.get(area);
		if (c == null) {
			throw new Http(404, "unknown area " + area, "text/plain");
		}
		return c;
	}

	static boolean isDay(int h) {
		return h >= 6 && h < 18;
	}

	static int humidity(Day w, int h) {
		return (int) Math.max(10, Math.min(98, w.hum + 10 * Math.cos(2 * Math.PI * (h - 5) / 24)));
	}

	/** Beaufort level of the wind at an hour. */
	static int wind(City c, Day w, long d, int h) {
		return new int[] { 1, 3, 4 }[Integer.parseInt(isDay(h) ? w.fg : w.fh)] + (Climate.rnd(c.area, d * 24 + h, 20) < 0.5 ? 0 : 1);
	}

	// ---- weather API (JSON)

	static Object weather(String area) {
		City c = climate.byArea.get(area);
		if (c == null) {
			return status("1002", "unknown areaid");
		}
		ZonedDateTime now = hour();
		long d = day(now);
		int h = now.getHour();
		Day w = climate.day(c, d);
		List<Object> f1 = new ArrayList<>(), jh = new ArrayList<>(), ws = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			Day x = climate.day(c, d + i);
			f1.add(m("fa", x.fa, "fb", x.fb, "fc", "" + x.hi, "fd", "" + x.lo, "fe", x.fe, "ff", x.ff, "fg", x.fg, "fh", x.fh,
					"fi", Climate.sun(c, d + i)));
		}
		for (int i = 0; i < 12; i++) {
			ZonedDateTime t = now.plusHours(i);
			long td = day(t);
			int th = t.getHour();
			Day x = climate.day(c, td);
			jh.add(m("ja", isDay(th) ? x.fa : x.fb, "jb", "" + Math.round(climate.temp(c, td, th)), "jc", isDay(th) ? x.fe : x.ff,
					"jd", String.format("%.1f", wind(c, x, td, th) * 1.6 + Climate.rnd(c.area, td * 24 + th, 21)),
					"je", "" + humidity(x, th), "jf", STAMP.format(t)));
		}
		ZonedDateTime pub = now.withHour(now.getHour() >= 18 ? 18 : 8).minusDays(now.getHour() < 8 ? 1 : 0);
		ZonedDateTime warned = now.withHour(7).withMinute(30).minusDays(now.getHour() < 8 ? 1 : 0);
		for (String[] f : warnings) {
			if (f[0].equals(area)) {
				ws.add(m("w1", c.prov, "w2", c.city, "w3", c.district, "w4", f[1], "w5", f[2], "w6", f[3], "w7", f[4],
						"w8", warned.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
						"w9", area + STAMP.format(warned).substring(0, 8) + f[1], "w10", f[5]));
			}
		}
		double[] air = climate.air(c, d, h, 1);
		return List.of(m("p", m("p1", "" + Math.round(air[0]), "p2", "" + Climate.aqi(air), "p9", STAMP.format(now))),
				m("w", ws),
				m("c", m("c1", c.area, "c2", c.en, "c3", c.district, "c4", c.cityEn, "c5", c.city, "c7", c.prov, "c8", "china",
						"c9", "中国", "c13", "" + c.lon, "c14", "" + c.lat), "f", m("f0", STAMP.format(pub), "f1", f1)),
				m("jh", jh),
				m("l", m("l1", "" + Math.round(climate.temp(c, d, h)), "l2", "" + humidity(w, h), "l3", "" + wind(c, w, d, h),
						"l4", isDay(h) ? w.fe : w.ff, "l5", isDay(h) ? w.fa : w.fb, "l7", String.format("%02d:00", h))));
	}

	static Object geo(String lat, String lon) {
		City c = lat == null || lon == null ? null : climate.nearest(Double.parseDouble(lat), Double.parseDouble(lon));
		if (c == null) {
			return status("1003", "no city at this position");
		}
		return m("status", "0", "msg", "success", "geo", m("id", c.area, "city", c.city, "district", c.district, "province", c.prov));
	}

	static Object lifeIndex(String area) {
		City c = climate.byArea.get(area);
		if (c == null) {
			return m("IsSuccess", "false", "Message", "unknown areaID");
		}
		long d = day(hour());
		Day w = climate.day(c, d);
		double mean = (w.hi + w.lo) / 2.0;
		String[] dress = life.get(life.size() - 1);
		for (int i = life.size() - 1; i >= 0; i--) {
			if (mean >= Double.parseDouble(life.get(i)[0])) {
				dress = life.get(i);
			}
		}
		int aqi = Climate.aqi(climate.air(c, d, 12, 1));
		boolean wet = w.fa.compareTo("03") >= 0 && w.fa.compareTo("31") <= 0 && !w.fa.equals("18");
		String[] sport = aqi > 150 ? new String[] { "4", "不宜", "空气污染较重，不宜户外运动。" }
				: wet ? new String[] { "3", "较不宜", "有降水，建议在室内进行低强度运动。" }
				: aqi > 100 || mean > 30 || mean < -5 ? new String[] { "2", "较适宜", "天气条件一般，户外运动请注意适量。" }
				: new String[] { "1", "适宜", "天气较好，适宜户外运动。" };
		return m("IsSuccess", "true", "Message", "", "Entity", m("AreaID", area, "DressingIndex", dress[1], "DressingDesc0", dress[2],
				"DressingDesc1", dress[3], "SportIndex", sport[0], "SportDesc", sport[1], "SportReason", sport[2]));
	}

	static Object vehicleLimit(String city, String type) {
		for (String[] f : vehicles) {
			// by the English name, or by the Chinese one that the app sends before it has the city's weather
			if (f[0].equalsIgnoreCase(city) || f[1].equals(city)) {
				LocalDate date = LocalDate.now(Climate.ZONE).plusDays("2".equals(type) ? 1 : 0);
				int wd = date.getDayOfWeek().getValue() - 1;
				long round = Math.floorDiv(ChronoUnit.DAYS.between(LocalDate.parse(f[7]), date), 91);
				boolean limited = wd < 5;
				return m("IsSuccess", "true", "Message", "", "Entity", m("NameCn", f[1], "NameEn", f[0], "Date", date.toString(),
						"Week", WEEK[wd], "LimitStatus", limited ? "1" : "0", "LimitStr", limited ? f[2 + (int) Math.floorMod(wd - round, 5)] : "不限行"));
			}
		}
		return m("IsSuccess", "false", "Message", "该城市没有限行");
	}

	static Object calendar(String area, String start, String end) {
		City c = climate.byArea.get(area);
		if (c == null) {
			return m("IsSuccess", "false", "Message", "unknown areaID");
		}
		long to = Math.min(LocalDate.parse(end, DAY).toEpochDay(), LocalDate.now(Climate.ZONE).toEpochDay());
		List<Object> cal = new ArrayList<>();
		for (long d = Math.max(LocalDate.parse(start, DAY).toEpochDay(), to - 92); d <= to; d++) {
			Day w = climate.day(c, d);
			cal.add(m("f0", LocalDate.ofEpochDay(d).format(DateTimeFormatter.BASIC_ISO_DATE), "fa", w.fa, "fc", "" + w.hi, "fd",
					"" + w.lo, "AQI", Climate.aqi(climate.air(c, d, 12, 1))));
		}
		return m("IsSuccess", "true", "Message", "", "Entity", m("AreaID", area, "Cal", cal));
	}

	// ---- plugins and feedback

	static Object plugin(String op, String id) {
		if (op.equals("pluginlist")) {
			List<Object> l = new ArrayList<>();
			for (JsonElement p : plugins) {
				JsonArray img = p.getAsJsonObject().getAsJsonArray("Images");
				l.add(m("PluginID", str(p, "PluginID"), "PluginName", str(p, "PluginName"), "PreviewImgUrl", FILES + img.get(0).getAsString(),
						"LikeCount", LIKES.get(str(p, "PluginID")), "ApkPackageName", str(p, "ApkPackageName"),
						"ApkUrl", FILES + str(p, "ApkPackageName") + ".apk"));
			}
			return m("IsSuccess", true, "Message", "", "Entities", l);
		}
		for (JsonElement p : plugins) {
			if (str(p, "PluginID").equals(id)) {
				if (op.equals("pluginlike")) {
					LIKES.merge(id, 1, Integer::sum);
					return m("IsSuccess", true, "Message", "点赞成功");
				}
				if (op.equals("pluginlikecount")) {
					return m("IsSuccess", true, "Message", "", "Entity", m("PluginID", id, "PluginName", str(p, "PluginName"), "LikeCount", LIKES.get(id)));
				}
				JsonArray img = p.getAsJsonObject().getAsJsonArray("Images");
				List<Object> l = new ArrayList<>();
				for (int i = 1; i < img.size(); i++) {
					l.add(m("ImgUrl", FILES + img.get(i).getAsString()));
				}
				return m("IsSuccess", true, "Message", "", "Entity", m("PluginID", id, "PluginName", str(p, "PluginName"),
						"Summary", str(p, "Summary"), "ApkPackageName", str(p, "ApkPackageName"),
						"PublishDate", netDate(LocalDate.parse(str(p, "PublishDate")).atStartOfDay(Climate.ZONE).toInstant().toEpochMilli()),
						"ListImages", l));
			}
		}
		return m("IsSuccess", false, "Message", "插件不存在");
	}

	static Map<String, Object> feedback(String id, int type, long date, int likes, String content) {
		return m("Id", id, "Content", content, "Date", date, "LikeCount", likes, "Type", type);
	}

	static synchronized Object feedback(String op, Map<String, String> p) {
		if (op.equals("add")) {
			String content = p.get("content"), type = p.get("type");
			if (p.get("deviceId") == null || content == null || content.isBlank() || type == null) {
				return m("IsSuccess", "false", "Message", "内容不能为空");
			}
			FEEDBACK.add(feedback("" + (FEEDBACK.size() + 1), Integer.parseInt(type), System.currentTimeMillis(), 0, content));
			return m("IsSuccess", "true", "Message", "发表成功");
		}
		if (op.equals("like")) {
			for (Map<String, Object> f : FEEDBACK) {
				if (f.get("Id").equals(p.get("id"))) {
					f.put("LikeCount", (Integer) f.get("LikeCount") + 1);
					return m("IsSuccess", "true", "Message", "点赞成功");
				}
			}
			return m("IsSuccess", "false", "Message", "留言不存在");
		}
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> f : FEEDBACK) {
			if (p.get("type") == null || p.get("type").isEmpty() || f.get("Type").toString().equals(p.get("type"))) {
				l.add(f);
			}
		}
		l.sort((a, b) -> Long.compare((Long) b.get("Date"), (Long) a.get("Date")));
		int skip = Integer.parseInt(p.getOrDefault("skip", "0")), take = Integer.parseInt(p.getOrDefault("take", "10"));
		List<Object> page = new ArrayList<>();
		for (Map<String, Object> f : l.subList(Math.min(skip, l.size()), Math.min(skip + take, l.size()))) {
			page.add(m("Id", f.get("Id"), "Content", f.get("Content"), "Date", netDate((Long) f.get("Date")),
					"LikeCount", "" + f.get("LikeCount"), "Type", f.get("Type")));
		}
		return m("IsSuccess", "true", "Message", "", "TotalCount", l.size(), "Entities", page);
	}

	static Object versionInfo() throws IOException {
		Path apk = work.resolve("files").resolve(UPDATE_APK);
		long size = Files.exists(apk) ? Files.size(apk) : 0;
		return m("IsSuccess", true, "Message", "", "Entity", m("ApkSize", String.format("%.1fKB", size / 1024.0),
				"ApkUrl", "http://updates.example/files/" + UPDATE_APK, "Version", version.get("Version").getAsString(), "Desc", version.get("Desc")));
	}

	// ---- air quality: stations, heat map, SOAP

	static Object stationAqi(String id) {
		ZonedDateTime now = hour();
		City c = climate.find(id);
		List<String[]> st = new ArrayList<>();
		for (String[] f : stations) {
			if (f[0].equals(id)) {
				st.add(f);
			}
		}
		if (st.isEmpty() && c != null) {
			st.add(new String[] { id, c.city + "市监测站", "" + c.lon, "" + c.lat });
			st.add(new String[] { id, c.city + "开发区", "" + (c.lon + 0.06), "" + (c.lat - 0.04) });
			st.add(new String[] { id, c.city + "郊区", "" + (c.lon - 0.08), "" + (c.lat + 0.07) });
		}
		List<Object> points = new ArrayList<>();
		for (String[] f : st) {
			double lon = Double.parseDouble(f[2]), lat = Double.parseDouble(f[3]);
			double[] a = climate.air(c, day(now), now.getHour(), Climate.field(c, lat, lon, now.getHour())
					* (0.85 + 0.3 * Climate.rnd(c.area, day(now) * 24 + now.getHour(), 30 + points.size())));
			points.add(m("StationName", f[1], "Lat_min", lat, "Lng_min", lon, "Lat_max", lat, "Lng_max", lon, "AQI", Climate.aqi(a)));
		}
		return m("CityID", id, "DateTime", DT.format(now), "Points", points);
	}

	/** The map search: a city's or district's centre by name. */
	static Object geocode(String address, String city) {
		City c = climate.find(address);
		c = c != null ? c : climate.find(city);
		return c == null ? m("status", 1, "message", "not found") : m("status", 0, "result", m("location", m("lng", c.lon, "lat", c.lat)));
	}

	/** The map search's reverse look-up ("lat,lng"): the city and district of the nearest stored place. */
	static Object place(String[] location) {
		City c = climate.nearest(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
		return c == null ? m("status", 1, "message", "not found") : m("status", 0, "result", m("addressComponent", m("city", c.city, "district", c.district)));
	}

	/** Grid cells of PM2.5 (as its index) around the city; history: one frame per hour of the window. */
	static Object heatMap(boolean history, Map<String, String> p) {
		City c = climate.find(p.get("cityId"));
		c = c != null ? c : city(p.get("areaID"));
		int n = 8 * Math.max(1, Math.min(4, Integer.parseInt(p.getOrDefault("level", "2"))));
		if (!history) {
			return m("CityID", c.aqiId, "DateTime", DT.format(hour()), "AQIInference", grid(c, n, hour()));
		}
		String s = p.getOrDefault("startTime", p.get("start")), e = p.getOrDefault("endTime", p.get("end"));
		ZonedDateTime t = LocalDateTime.parse(s.substring(0, 16).replace(' ', 'T')).atZone(Climate.ZONE).truncatedTo(ChronoUnit.HOURS);
		ZonedDateTime end = LocalDateTime.parse(e.substring(0, 16).replace(' ', 'T')).atZone(Climate.ZONE);
		List<Object> frames = new ArrayList<>();
		do {
			frames.add(m("DateTime", DT.format(t), "AQIInference", grid(c, n, t)));
			t = t.plusHours(1);
		} while (t.isBefore(end) && frames.size() < 48);
		return m("CityID", c.aqiId, "AQIInferenceHistory", frames);
	}

	static List<Object> grid(City c, int n, ZonedDateTime t) {
		List<Object> l = new ArrayList<>();
		double dy = 0.8 / n, dx = 1.0 / n;
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				double la = c.lat - 0.4 + i * dy, lo = c.lon - 0.5 + j * dx;
				double[] a = climate.air(c, day(t), t.getHour(), Climate.field(c, la + dy / 2, lo + dx / 2, t.getHour()));
				l.add(m("Lat_min", r4(la), "Lat_max", r4(la + dy), "Lng_min", r4(lo), "Lng_max", r4(lo + dx), "PM25", Climate.iaqi(0, a[0])));
			}
		}
		return l;
	}

	static double r4(double v) {
		return Math.round(v * 1e4) / 1e4;
	}

	static Element xml(byte[] b) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(new ByteArrayInputStream(b)).getDocumentElement();
	}

	static List<Element> children(Node n) {
		List<Element> l = new ArrayList<>();
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element) {
				l.add((Element) c);
			}
		}
		return l;
	}

	static String first(Map<String, String> p, String... keys) {
		for (String k : keys) {
			if (p.get(k) != null && !p.get(k).isEmpty()) {
				return p.get(k);
			}
		}
		return null;
	}

	static StringBuilder tags(StringBuilder b, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			b.append('<').append(kv[i]).append('>').append(kv[i + 1]).append("</").append(kv[i]).append('>');
		}
		return b;
	}

	static String envelope(String inner) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body>"
				+ inner + "</soap12:Body></soap12:Envelope>";
	}

	static Http fault(String why) {
		// A Sender fault is sent here with HTTP status 500. The SOAP 1.2 HTTP binding sends
		// env:Sender faults with 400 Bad Request instead. HttpTransportSE throws on either status
		// before it parses the body.
		return new Http(500, envelope("<soap12:Fault><soap12:Code><soap12:Value>soap12:Sender</soap12:Value></soap12:Code><soap12:Reason>"
				+ "<soap12:Text xml:lang=\"en\">" + why + "</soap12:Text></soap12:Reason></soap12:Fault>"), "application/soap+xml; charset=utf-8");
	}

	/** SOAP 1.2 air-quality methods: the Body holds {Method} with one element per parameter; values by position or city. */
	static String soap(byte[] body) throws Exception {
		Element call = null;
		for (Element e : children(xml(body))) {
			call = e.getLocalName().equals("Body") ? children(e).get(0) : call;
		}
		String method = call.getLocalName();
		Map<String, String> p = new HashMap<>();
		for (Element e : children(call)) {
			p.put(e.getLocalName(), e.getTextContent().trim());
		}
		String la = first(p, "latitude"), lo = first(p, "longitude");
		City c = climate.find(first(p, "cityId"));
		if (c == null && la != null && lo != null) {
			c = climate.nearest(Double.parseDouble(la), Double.parseDouble(lo));
		}
		if (c == null) {
			throw fault("no data for this city or location");
		}
		double lat = la != null ? Double.parseDouble(la) : c.lat, lon = lo != null ? Double.parseDouble(lo) : c.lon;
		// locationType "city": the point stands for its city, answered with the city's mean (as GetAirInfoByCity)
		boolean mean = "city".equals(p.get("locationType"));
		ZonedDateTime now = hour();
		long d = day(now);
		int h = now.getHour();
		Day w = climate.day(c, d);
		StringBuilder r = new StringBuilder();
		switch (method) {
		case "GetAirInfoByLocation": {
			int[] q = Climate.iaqis(climate.air(c, d, h, Climate.field(c, lat, lon, h)));
			double y = c.lat - 0.4 + Math.floor((lat - c.lat + 0.4) / 0.05) * 0.05, x = c.lon - 0.5 + Math.floor((lon - c.lon + 0.5) / 0.0625) * 0.0625;
			tags(r, "AQI", Math.max(q[0], Math.max(q[1], Math.max(q[2], Math.max(q[3], Math.max(q[4], q[5]))))), "NO2", q[2], "PM25", q[0],
					"PM10", q[1], "CO", q[5], "O3", q[4], "SO2", q[3], "Wind", wind(c, w, d, h), "Humidity", humidity(w, h),
					"Temperature", String.format("%.1f", climate.temp(c, d, h)), "UpdateTime", ISO.format(now),
					"Lat_max", r4(y + 0.05), "Lat_min", r4(y), "Lng_max", r4(x + 0.0625), "Lng_min", r4(x));
			break;
		}
		case "GetAirInfoByCity": {
			int[] q = Climate.iaqis(climate.air(c, d, h, 1));
			tags(r, "NO2", q[2], "PM25", q[0], "PM10", q[1], "SO2", q[3], "O3", q[4], "CO", q[5],
					"Weather", Integer.parseInt(isDay(h) ? w.fa : w.fb), "Wind", wind(c, w, d, h), "Humidity", humidity(w, h),
					"Pressure", 1013 - (int) (8 * Climate.season(d)) + (int) (Climate.rnd(c.area, d, 22) * 8 - 4),
					"Temperature", Math.round(climate.temp(c, d, h)), "UpdateTime", ISO.format(now));
			break;
		}
		case "GetAQIHistory24HourByLocation":
			for (int i = 23; i >= 0; i--) {
				ZonedDateTime t = now.minusHours(i);
				int[] q = Climate.iaqis(climate.air(c, day(t), t.getHour(), mean ? 1 : Climate.field(c, lat, lon, t.getHour())));
				tags(r.append("<AQIData>"), "PM25", q[0], "PM10", q[1], "NO2", q[2], "SO2", q[3], "O3", q[4], "CO", q[5],
						"Time", ISO.format(t.withZoneSameInstant(ZoneOffset.UTC))).append("</AQIData>");
			}
			break;
		case "GetAQIPredictionByLocation": {
			int[][] q = new int[48][];
			for (int i = 0; i < 48; i++) {
				ZonedDateTime t = now.plusHours(i + 1);
				q[i] = Climate.iaqis(climate.air(c, day(t), t.getHour(), mean ? 1 : Climate.field(c, lat, lon, t.getHour())));
			}
			tags(r, "PredictTime", ISO.format(now)).append("<Predictions>");
			for (int k = 0; k < 6; k++) {
				tags(r.append("<Prediction>"), "PollutantName", NAMES[k]).append("<ValuePredictions>");
				for (int i = 0; i < 6; i++) {
					tags(r, "int", q[i][k]);
				}
				r.append("</ValuePredictions><RangePredictions>");
				for (int[] win : new int[][] { { 0, 12 }, { 12, 24 }, { 24, 48 } }) {
					int min = 500, max = 0;
					for (int i = win[0]; i < win[1]; i++) {
						min = Math.min(min, q[i][k]);
						max = Math.max(max, q[i][k]);
					}
					tags(r.append("<RangePrediction>"), "StartHour", win[0], "EndHour", win[1], "MaxAQI", max, "MinAQI", min)
							.append("</RangePrediction>");
				}
				r.append("</RangePredictions></Prediction>");
			}
			r.append("</Predictions>");
			break;
		}
		case "GetTomorrowPredictionByCity": {
			double[] sum = new double[6];
			for (int i = 0; i < 24; i++) {
				double[] a = climate.air(c, d + 1, i, 1);
				for (int k = 0; k < 6; k++) {
					sum[k] += a[k] / 24;
				}
			}
			int[] q = Climate.iaqis(sum);
			tags(r, "PM25_AQI", q[0], "PM10_AQI", q[1], "SO2_AQI", q[3], "NO2_AQI", q[2], "CO_AQI", q[5], "O3_AQI", q[4]);
			break;
		}
		default:
			throw fault("unknown method " + method);
		}
		return envelope("<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + r + "</" + method + "Result></"
				+ method + "Response>");
	}

	// ---- speech (HTTPS)

	static Object token(Map<String, String> p) {
		if (!"client_credentials".equals(p.get("grant_type")) || first(p, "client_id") == null || first(p, "client_secret") == null
				|| !"https://speech.platform.bing.com".equals(p.get("scope"))) {
			throw new Http(400, "{\"error\":\"invalid_request\"}", "application/json");
		}
		// The access token is a random UUID, not a JWT, even though token_type says jwt. Only this
		// server's TOKENS map recognises it. It expires after 600000 ms, which matches the
		// expires_in of 600 seconds.
		String t = UUID.randomUUID().toString();
		TOKENS.put(t, System.currentTimeMillis() + 600_000);
		return m("access_token", t, "token_type", "jwt", "expires_in", "600", "scope", p.get("scope"));
	}

	/** SSML text to RIFF PCM: espeak-ng speaks it (cmn, yue for zh-HK; female or male variant), sox converts it to the asked format (undithered, so the same text gives the same bytes). */
	static byte[] synthesize(HttpExchange x, byte[] body) throws Exception {
		String auth = String.valueOf(x.getRequestHeaders().getFirst("Authorization"));
		Long exp = auth.startsWith("Bearer ") ? TOKENS.get(auth.substring(7)) : null;
		if (exp == null || exp < System.currentTimeMillis()) {
			throw new Http(401, "invalid or expired token", "text/plain");
		}
		// Only RIFF PCM formats at 8 or 16 bits mono are accepted here; any other format gets a
		// 400. The real speech service also offered formats such as raw PCM and MP3. Any kHz
		// number in the header is passed on to sox as that rate times 1000.
		Matcher f = Pattern.compile("riff-(\\d+)khz-(8|16)bit-mono-pcm").matcher(String.valueOf(x.getRequestHeaders().getFirst("X-Microsoft-OutputFormat")));
		if (!f.matches()) {
			throw new Http(400, "unsupported output format", "text/plain");
		}
		Element speak = xml(body);
		NodeList v = speak.getElementsByTagName("voice");
		Element e = v.getLength() > 0 ? (Element) v.item(0) : speak;
		String lang = (e.hasAttribute("xml:lang") ? e : speak).getAttribute("xml:lang").toLowerCase();
		String voice = (lang.equals("zh-hk") ? "yue" : lang.startsWith("zh") || lang.isEmpty() ? "cmn" : lang)
				+ ("female".equalsIgnoreCase(e.getAttribute("xml:gender")) ? "+f2" : "+m3");
		Path txt = Files.createTempFile(work, "tts", ".txt"), spoken = Files.createTempFile(work, "tts", ".wav"),
				wav = Files.createTempFile(work, "tts", ".wav");
		try {
			Files.writeString(txt, e.getTextContent());
			run("espeak-ng", "-v", voice, "-w", spoken.toString(), "-f", txt.toString());
			run("sox", "-D", spoken.toString(), "-r", f.group(1) + "000", "-b", f.group(2), "-c", "1", "-e",
					f.group(2).equals("8") ? "unsigned-integer" : "signed-integer", wav.toString());
			return Files.readAllBytes(wav);
		} finally {
			Files.delete(txt);
			Files.delete(spoken);
			Files.delete(wav);
		}
	}
}
