/*
 * Exercises the app's base layers under Robolectric. Each asynchronous test queues a request with
 * a Result recorder and polls TestApp.waitFor until the recorder sees its single callback. The
 * recorder keeps the delivered value or the IException, and whether delivery came on the main
 * looper, so a test can assert both outcome and thread. The other tests call synchronous code
 * directly: JSON status parsing, the city-code lookup and object store, and the feels-like
 * temperature formula in AqiCalculator.
 */
package cn.belletor.cig.uair2;

import static org.junit.Assert.*;

import android.os.Looper;

import cn.belletor.cig.uair2.app.AqiCalculator;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.GEO_CityEntity;
import cn.belletor.cig.uair2.entity.MSRA_AirInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.service2.AirInfoService;
import cn.belletor.cig.uair2.service2.CityCodeLookup;
import cn.belletor.cig.uair2.service2.WeatherController;

import java.util.ArrayList;

import net.iaf.framework.b.d;
import net.iaf.framework.exception.IException;
import net.iaf.framework.exception.ServerException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules and parts every job rests on: requests, signing, storage, SOAP, the app's own formulas. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

	/** Records the one callback a request delivers, and the thread it came on. */
	static class Result<T> extends d<T> {
		/**
		 * Whichever callback fires writes these fields. done lets waitFor stop polling, and onMain
		 * is set only on the success path.
		 */
		T value;
		IException error;
		boolean done, onMain;

		@Override
		public void onPostExecute(T t) {
			value = t;
			done = true;
			// Compares the current thread's looper with the main looper. On a thread with no
			// looper, myLooper gives null, so onMain ends up false.
			onMain = Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onException(IException e) {
			error = e;
			done = true;
		}
	}

	@Before
	public void setUp() {
		// Runs before each test so that every test starts from whatever TestApp.start sets up.
		TestApp.start();
	}

	@Test
	public void signedWeatherRequestIsAcceptedAndDeliveredOnTheMainThread() {
		WeatherController controller = new WeatherController();
		Result<SWA_WeatherEntity> r = new Result<>();
		controller.getAqi(r, "101010100");
		// The 10 second limit bounds the network round trip. If no callback arrives, waitFor
		// returns false and the assertion fails rather than hanging.
		assertTrue(TestApp.waitFor(() -> r.done, 10000));
		assertNull(r.error);
		assertTrue(r.onMain);
		assertEquals("北京", r.value.getAreaInfo().getCityNameCn());
		// Saved to the cache under the area id, and fresh now.
		assertEquals("北京", controller.getCachedWeather("101010100").getAreaInfo().getCityNameCn());
		// hasWeather is false for the area that was just fetched and cached, and true for
		// 101020100, which was never fetched. So it answers whether a fetch is due, not whether
		// data exists.
		assertFalse(controller.hasWeather("101010100"));
		assertTrue(controller.hasWeather("101020100"));
	}

	@Test
	public void soapAirInfoByLocation() {
		AirInfoService service = new AirInfoService();
		Result<MSRA_AirInfo> r = new Result<>();
		service.getAirInfo(r, "" + TestApp.LAT, "" + TestApp.LNG, "gps");
		assertTrue(TestApp.waitFor(() -> r.done, 10000));
		assertNull(r.error);
		assertTrue(r.value.getAQI() > 0);
		assertTrue(r.value.getPM25() > 0);
		// queryAirInfo is the synchronous form of the same lookup. A matching AQI shows that both
		// paths read the same answer for the same coordinates.
		assertEquals(r.value.getAQI(), service.queryAirInfo("" + TestApp.LAT, "" + TestApp.LNG, "gps").getAQI());
		// A cancelled request delivers nothing.
		Result<MSRA_AirInfo> cancelled = new Result<>();
		service.getAirInfo(cancelled, "" + TestApp.LAT, "" + TestApp.LNG, "gps");
		// The request is cancelled right after it is queued, and TestApp.idle lets any pending
		// work run out. A false done therefore means no callback ran at all, not just that it has
		// not run yet.
		service.cancelRequests();
		TestApp.idle();
		assertFalse(cancelled.done);
	}

	@Test
	public void jsonStatusRule() throws Exception {
		GEO_CityEntity ok = new GEO_CityEntity().parseJson2Entity(
				"{\"status\":\"0\",\"geo\":{\"id\":\"101010100\",\"city\":\"北京\"}}");
		assertEquals("101010100", ok.getGeo().getId());
		// A body with no status field is accepted as well as one with status "0".
		assertEquals("北京", new GEO_CityEntity().parseJson2Entity("{\"geo\":{\"city\":\"北京\"}}").getGeo().getCity());
		// A non-zero status and text that is not JSON both surface as ServerException. fail(bad)
		// names the input that was wrongly accepted.
		for (String bad : new String[] { "{\"status\":\"1001\"}", "not json" }) {
			try {
				new GEO_CityEntity().parseJson2Entity(bad);
				fail(bad);
			} catch (ServerException expected) {
			}
		}
	}

	@Test
	public void databaseAndObjectStore() {
		// The city table is built when the database is first created.
		CityCodeLookup lookup = new CityCodeLookup();
		// City ids are looked up by Chinese name and come back as three-digit strings with leading
		// zeros.
		assertEquals("002", lookup.getCityId("上海"));
		assertEquals("321", lookup.getCityId("贵阳"));
		CityArea city = new CityArea();
		city.setAreaid("101020100");
		city.setCityname("上海");
		ArrayList<CityArea> list = new ArrayList<>();
		list.add(city);
		// saveCityAreas reports success as a boolean. Reading back through the same singleton
		// checks the round trip.
		assertTrue(CityAreaStore.getInstance().saveCityAreas(list));
		assertEquals("上海", CityAreaStore.getInstance().getCityAreas().get(0).getCityname());
	}

	@Test
	public void feelsLikeTemperature() {
		// Wind level 3 is 4.4 m/s; 50% humidity, 10 °C.
		assertEquals("4.4", AqiCalculator.getLevelValue("3"));
		// computeIndex takes temperature, wind speed and humidity as strings and returns the
		// rounded result as a string.
		assertEquals("5", AqiCalculator.computeIndex("10", "4.4", "50"));
		// The three humidity bands and the temperature splits at 8 and 23.
		assertEquals("-5", AqiCalculator.computeIndex("1", "2.45", "39"));
		assertEquals("32", AqiCalculator.computeIndex("30", "0.9", "70"));
		// Halves round away from zero: -2.5 becomes -3, where Math.round would give -2.
		assertEquals(-3, AqiCalculator.roundToInt(-2.5));
		// A temperature that is not a number, such as "--", gives an empty string instead of an
		// exception.
		assertEquals("", AqiCalculator.computeIndex("--", "0.9", "70"));
	}
}
