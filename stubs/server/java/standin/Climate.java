// Stand-in server's data: the app's city list with the stored per-city values, and the weather and air quality computed from them.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Climate {

	static final class City {
		String area, prov, city, district, en, cityEn, aqiId;
		double lon, lat, jan, jul, pm, wet;
		City main;
	}

	/** One day of a city: temperatures, phenomena, wind codes, humidity and mean PM2.5. */
	static final class Day {
		int hi, lo, hum;
		String fa, fb, fe, ff, fg, fh;
		double pm;
	}

	static final ZoneId ZONE = ZoneId.systemDefault();
	// Breakpoints (concentration) of the Chinese AQI for PM2.5, PM10, NO2, SO2, O3 (1 h) and CO (mg/m³).
	static final double[][] BP = { { 0, 35, 75, 115, 150, 250, 350, 500 }, { 0, 50, 150, 250, 350, 420, 500, 600 },
			{ 0, 40, 80, 180, 280, 565, 750, 940 }, { 0, 50, 150, 475, 800, 1600, 2100, 2620 },
			{ 0, 160, 200, 300, 400, 800, 1000, 1200 }, { 0, 2, 4, 14, 24, 36, 48, 60 } };
	static final int[] IAQI = { 0, 50, 100, 150, 200, 300, 400, 500 };

	final List<City> cities = new ArrayList<>();
	final Map<String, City> byArea = new HashMap<>();

	/** Joins the app's city list (assets/cities.tsv) with the stored values (data/cities.tsv); every row must have them. */
	Climate(Path data, Path assets) throws IOException {
		Map<String, String[]> stored = new HashMap<>();
		for (String[] f : tsv(data.resolve("cities.tsv"))) {
			stored.put(f[0], f);
		}
		for (String[] a : tsv(assets.resolve("cities.tsv"))) {
			String[] f = stored.get(a[3]);
			if (f == null) {
				throw new IllegalStateException("no stored data for area " + a[3]);
			}
			City c = new City();
			c.prov = a[0]; c.city = a[1]; c.district = a[2]; c.area = a[3];
			c.lon = Double.parseDouble(f[1]); c.lat = Double.parseDouble(f[2]); c.en = f[3];
			if (f.length > 4) {
				c.aqiId = "-".equals(f[4]) ? null : f[4];
				c.jan = Double.parseDouble(f[5]); c.jul = Double.parseDouble(f[6]);
				c.pm = Double.parseDouble(f[7]); c.wet = Double.parseDouble(f[8]);
			}
			cities.add(c);
			byArea.put(c.area, c);
		}
		for (City c : cities) {
			for (City m : cities) {
				if (m.district.equals(c.city) && m.city.equals(c.city)) {
					c.main = m;
				}
			}
			c.cityEn = c.main.en;
			if (c != c.main) {
				c.aqiId = c.main.aqiId; c.jan = c.main.jan; c.jul = c.main.jul; c.pm = c.main.pm; c.wet = c.main.wet;
			}
		}
	}

	static List<String[]> tsv(Path p) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String l : Files.readAllLines(p)) {
			if (!l.isBlank() && !l.startsWith("#")) {
				rows.add(l.split("\t"));
			}
		}
		return rows;
	}

	City nearest(double lat, double lon) {
		City best = null;
		double bd = Double.MAX_VALUE;
		for (City c : cities) {
			double dx = (c.lon - lon) * Math.cos(Math.toRadians(lat)), dy = c.lat - lat, d = dx * dx + dy * dy;
			if (d < bd) {
				bd = d;
				best = c;
			}
		}
		// about 500 km
		return bd < 20 ? best : null;
	}

	/** A city by area id, AQI city id, name or pinyin. */
	City find(String id) {
		if (id == null) {
			return null;
		}
		if (byArea.containsKey(id)) {
			return byArea.get(id);
		}
		for (City c : cities) {
			if (c == c.main && (id.equals(c.aqiId) || id.equals(c.city) || id.equalsIgnoreCase(c.en)) || id.equals(c.district)) {
				return c;
			}
		}
		return null;
	}

	/** Deterministic number in [0,1) for a city, a time index and a purpose. */
	static double rnd(String area, long t, int salt) {
		long h = Long.parseLong(area) * 0x9E3779B97F4A7C15L + t * 0xC2B2AE3D27D4EB4FL + salt * 0x165667B19E3779F9L;
		h = (h ^ (h >>> 33)) * 0xff51afd7ed558ccdL;
		h = (h ^ (h >>> 33)) * 0xc4ceb9fe1a85ec53L;
		return ((h ^ (h >>> 33)) >>> 11) * 0x1.0p-53;
	}

	/** -1 in mid January, +1 in mid July. */
	static double season(long day) {
		return -Math.cos(2 * Math.PI * (LocalDate.ofEpochDay(day).getDayOfYear() - 15) / 365.25);
	}

	Day day(City c, long d) {
		String k = c.main.area;
		double s = season(d), mean = (c.jan + c.jul) / 2 + (c.jul - c.jan) / 2 * s + (rnd(k, d, 1) - 0.5) * 6
				+ (rnd(c.area, 0, 2) - 0.5) * 2;
		Day w = new Day();
		w.hi = (int) Math.round(mean + 4 + rnd(k, d, 3) * 2);
		w.lo = (int) Math.round(mean - 4 - rnd(k, d, 4) * 2);
		boolean rain = rnd(k, d, 5) < c.wet * 0.06 * (1 + 0.5 * s);
		double r = rnd(k, d, 6);
		if (rain) {
			w.fa = mean < 0 ? (r < 0.5 ? "14" : r < 0.8 ? "15" : "13") : mean < 3 ? "06"
					: r < 0.35 ? "07" : r < 0.55 ? "03" : r < 0.7 ? (mean > 15 ? "04" : "21") : r < 0.85 ? "08" : r < 0.95 ? "09" : "10";
		} else {
			w.fa = r < 0.4 ? "00" : r < 0.75 ? "01" : "02";
		}
		double rn = rnd(k, d, 7);
		w.fb = rain && rn < 0.5 ? w.fa : rn < 0.45 ? "00" : rn < 0.8 ? "01" : "02";
		w.pm = c.pm * (1 - 0.4 * s) * (0.45 + 1.3 * rnd(k, d, 8)) * (rain ? 0.6 : 1) * (0.9 + 0.2 * rnd(c.area, d, 9));
		if (!rain && w.pm > 150) {
			w.fa = "53";
		}
		w.fe = "" + (1 + (int) (rnd(k, d, 10) * 8));
		w.ff = "" + (1 + (int) (rnd(k, d, 11) * 8));
		double f = rnd(k, d, 12);
		w.fg = f < 0.7 ? "0" : f < 0.92 ? "1" : "2";
		w.fh = rnd(k, d, 13) < 0.75 ? "0" : "1";
		w.hum = (int) Math.max(10, Math.min(98, 30 + c.wet * 7 + 10 * s + rnd(k, d, 14) * 10 + (rain ? 20 : 0)));
		return w;
	}

	/** Temperature at an hour of a day: lowest at 05:00, highest at 14:00. */
	double temp(City c, long d, int h) {
		Day w = day(c, d);
		if (h >= 5 && h <= 14) {
			return w.lo + (w.hi - w.lo) * (1 - Math.cos(Math.PI * (h - 5) / 9)) / 2;
		}
		double from = h > 14 ? w.hi : day(c, d - 1).hi, to = h > 14 ? day(c, d + 1).lo : w.lo;
		return from + (to - from) * (1 - Math.cos(Math.PI * (h > 14 ? h - 14 : h + 10) / 15)) / 2;
	}

	/** Concentrations of the six pollutants at an hour (µg/m³, CO in mg/m³), optionally scaled by the spatial field. */
	double[] air(City c, long d, int h, double field) {
		long t = d * 24 + h;
		double p = day(c, d).pm * (1 + 0.25 * Math.cos(2 * Math.PI * (h - 23) / 24)) * (0.9 + 0.2 * rnd(c.area, t, 15)) * field;
		double sun = Math.max(0, Math.sin(Math.PI * (h - 7) / 12));
		return new double[] { p, p * (1.3 + 0.4 * rnd(c.area, t, 16)), 12 + 0.4 * p * (0.8 + 0.4 * rnd(c.area, t, 17)),
				4 + 0.12 * p * (0.7 + 0.6 * rnd(c.area, t, 18)), (30 + 35 * (season(d) + 1)) * (0.5 + sun) + 10 * rnd(c.area, t, 19),
				0.3 + p / 90 };
	}

	static int iaqi(int pollutant, double conc) {
		double[] b = BP[pollutant];
		for (int i = 1; i < b.length; i++) {
			if (conc <= b[i]) {
				return (int) Math.round(IAQI[i - 1] + (IAQI[i] - IAQI[i - 1]) * (conc - b[i - 1]) / (b[i] - b[i - 1]));
			}
		}
		return 500;
	}

	static int[] iaqis(double[] conc) {
		int[] r = new int[conc.length];
		for (int i = 0; i < conc.length; i++) {
			r[i] = iaqi(i, conc[i]);
		}
		return r;
	}

	static int aqi(double[] conc) {
		int m = 0;
		for (int v : iaqis(conc)) {
			m = Math.max(m, v);
		}
		return m;
	}

	/** Spatial factor of pollution around a city centre, drifting with the hour. */
	static double field(City c, double lat, double lon, long t) {
		double dx = lon - c.lon, dy = lat - c.lat;
		return 0.7 + 0.6 * Math.exp(-(dx * dx + dy * dy) / 0.05) + 0.15 * Math.sin(6 * dx + t * 0.3) * Math.cos(5 * dy);
	}

	/** Sunrise and sunset as "HH:mm|HH:mm" in the server's time zone. */
	static String sun(City c, long d) {
		LocalDate date = LocalDate.ofEpochDay(d);
		double decl = Math.toRadians(23.44 * Math.sin(2 * Math.PI * (284 + date.getDayOfYear()) / 365));
		double half = Math.toDegrees(Math.acos(-Math.tan(Math.toRadians(c.lat)) * Math.tan(decl))) / 15;
		double noon = 12 - c.lon / 15 + ZONE.getRules().getOffset(date.atStartOfDay(ZONE).toInstant()).getTotalSeconds() / 3600.0;
		return hm(noon - half) + "|" + hm(noon + half);
	}

	private static String hm(double hours) {
		int m = (int) Math.floorMod(Math.round(hours * 60), 1440);
		return String.format("%02d:%02d", m / 60, m % 60);
	}
}
