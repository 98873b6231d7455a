/*
 * Robolectric tests open the weather screen from Home with location permission granted and every
 * location provider on, then compare its views with the rows of the weather table in the database
 * at GlobalStuffs.weatherdbPath. One test feeds a GPS fix through the shadow LocationManager and
 * waits for the fetched forecast to fill the screen; another seeds seven days from yesterday and
 * expects them shown with no fix asked for; the last takes the network away with nothing stored.
 * assertShowsStoredDays holds the shared check: six stored days from today, today's details in the
 * top block and each day in its numbered slot. Checks on the registered location listeners tell
 * whether the screen still asks for fixes.
 */
package apps.corbelbiz.traceipm_pearl;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The weather screen from Home: a forecast fetched for a location fix, stored days, no network.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * Column order fixes the indexes used below: 0 date, 1 city, 2 to 4 day, min and max
     * temperature, 5 humidity, 6 wind, 7 rain, 8 and 9 the two descriptions, 10 the icon name.
     */
    static final String[] COLUMNS = {"weather_date", "weather_city", "weather_day_temp", "weather_min_temp", "weather_max_temp",
            "weather_humidity", "weather_win_speed", "weather_rain", "weather_main_desc", "weather_descr", "weather_icon"};
    /**
     * Slot i of DATES, TEMPS and IMAGES shows the day i days after today, slot 0 being today.
     */
    static final int[] DATES = {R.id.tv1date, R.id.tv2date, R.id.tv3date, R.id.tv4date, R.id.tv5date, R.id.tv6date};
    static final int[] TEMPS = {R.id.tv1temp, R.id.tv2temp, R.id.tv3temp, R.id.tv4temp, R.id.tv5temp, R.id.tv6temp};
    static final int[] IMAGES = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};

    /**
     * A fresh folder per test, handed to Fixture.server in the test that needs a forecast reply.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * Tests push fixes through this shadow and read its registered listeners to see whether the
     * screen still asks for updates.
     */
    ShadowLocationManager locations;

    @Before
    public void setUp() {
        Fixture.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // GPS and network on: Settings.Secure.LOCATION_MODE reads high accuracy (3)
        locations = shadowOf((LocationManager) Fixture.context().getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private WeatherActivity open() {
        HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
        home.findViewById(R.id.btWeather).performClick();
        // Built from the intent Home's weather button started, so the screen gets exactly what
        // Home sends.
        return Robolectric.buildActivity(WeatherActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static String text(WeatherActivity weather, int id) {
        return ((TextView) weather.findViewById(id)).getText().toString();
    }

    private static String date(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        // Counts days from now in the default time zone; "yyyy-MM-dd" is the stored form and
        // "dd-MM-yyyy" the shown one.
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    private static SQLiteDatabase weatherDb() {
        // Each call opens a new handle to the app's weather file; callers close it.
        return SQLiteDatabase.openDatabase(GlobalStuffs.weatherdbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    // The stored days by date, each as its COLUMNS
    private static List<String[]> stored() {
        SQLiteDatabase db = weatherDb();
        // yyyy-MM-dd strings sort as dates, so ordering by weather_date puts the earliest day
        // first.
        Cursor c = db.query("weather", COLUMNS, null, null, null, null, "weather_date");
        List<String[]> rows = new ArrayList<>();
        while (c.moveToNext()) {
            String[] row = new String[COLUMNS.length];
            for (int i = 0; i < row.length; i++) {
                row[i] = c.getString(i);
            }
            rows.add(row);
        }
        c.close();
        db.close();
        return rows;
    }

    // Today's block and the six days on screen show the stored days, from today
    private static void assertShowsStoredDays(WeatherActivity weather) {
        List<String[]> days = stored();
        // Exactly six rows, the first dated today: every day before today must already be deleted.
        assertEquals(6, days.size());
        String[] today = days.get(0);
        assertEquals(date(0, "yyyy-MM-dd"), today[0]);
        assertEquals(today[1], text(weather, R.id.tvPlace));
        assertEquals(date(0, "dd-MM-yyyy"), text(weather, R.id.tvDate));
        // The seven texts of today's block are compared as one line joined by spaces; for the
        // stored test's today row it reads "21.4°C 11.5°C 31.6°C 60 % 3.2 m/s 4.5 mm Rain( Light
        // Rain )".
        assertEquals(today[2] + "°C " + today[3] + "°C " + today[4] + "°C " + today[5] + " % " + today[6] + " m/s " + today[7]
                        + " " + today[8] + "( " + today[9] + " )",
                text(weather, R.id.tvTemp) + " " + text(weather, R.id.tvMinTemp) + " " + text(weather, R.id.tvMaxTemp) + " "
                        + text(weather, R.id.tvHumi) + " " + text(weather, R.id.tvWinSpeed) + " " + text(weather, R.id.tvRain)
                        + " " + text(weather, R.id.tvwea_desc));
        assertEquals(icon(today[10]), shadowOf(((ImageView) weather.findViewById(R.id.mainimageView)).getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 6; i++) {
            String[] day = days.get(i);
            assertEquals(date(i, "yyyy-MM-dd"), day[0]);
            assertEquals(i == 0 ? "Today" : date(i, "dd-MM-yyyy"), text(weather, DATES[i]));
            // Min and max are rounded half up: tomorrow's row in the stored test holds 12.5 and
            // 32.6, so its slot must read "13°/ 33°C".
            assertEquals(Math.round(Double.parseDouble(day[3])) + "°/ " + Math.round(Double.parseDouble(day[4])) + "°C", text(weather, TEMPS[i]));
            assertEquals(icon(day[10]), shadowOf(((ImageView) weather.findViewById(IMAGES[i])).getDrawable()).getCreatedFromResId());
        }
    }

    private static int icon(String name) {
        // The first three characters plus "d" name the drawable, so a night code such as a02n maps
        // to a02d; getIdentifier gives 0 where no drawable has that name.
        return Fixture.context().getResources().getIdentifier(name.substring(0, 3) + "d", "drawable", Fixture.context().getPackageName());
    }

    @Test
    public void withNoStoredDaysALocationFixFetchesSixDaysThatAreStoredAndShown() throws Exception {
        Fixture.server(dir.getRoot());
        WeatherActivity weather = open();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.02);
        fix.setLongitude(72.57);
        fix.setTime(System.currentTimeMillis());
        locations.simulateLocation(fix);
        // The sixth date slot is the last one filled, so text there means the fetched days are
        // stored and drawn.
        Fixture.idleUntil(() -> !text(weather, R.id.tv6date).isEmpty());

        assertShowsStoredDays(weather);
        for (String[] day : stored()) {
            // Every stored day carries the fix's coordinates to two places and the country code
            // IN, in upper case.
            assertEquals("LAT 23.02 LON 72.57, IN", day[1]);
        }
        // No listener left means the screen removed its location request once the fix had given
        // data.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());

        // A reply whose days start yesterday here (where the service's day begins before the phone's)
        // shows its five from today and asks for no new fix, which would fetch the same again, endlessly
        JSONArray days = new JSONArray();
        // Offsets -1 to 4 give six days; the screen drops yesterday and keeps five, so slot 5
        // holds today plus four.
        for (int i = -1; i < 5; i++) {
            // dt is midnight of each local date, in seconds since the epoch.
            days.put(new JSONObject().put("dt", new SimpleDateFormat("yyyy-MM-dd").parse(date(i, "yyyy-MM-dd")).getTime() / 1000)
                    .put("temp", new JSONObject().put("min", 20).put("max", 30))
                    .put("weather", new JSONArray().put(new JSONObject().put("description", "sky is clear").put("icon", "01d"))));
        }
        // Called directly, as if the fetch had returned this reply.
        weather.InsertDBDaily(new JSONObject().put("list", days));
        assertEquals(date(4, "dd-MM-yyyy") + " 20°/ 30°C", text(weather, R.id.tv5date) + " " + text(weather, R.id.tv5temp));
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void storedDaysAreShownWithoutARequestAndPastDaysRemoved() {
        SQLiteDatabase db = weatherDb();
        String[] icons = {"a01d", "a02n", "a03d", "a04d", "a09d", "a10d", "a11d"};
        // Seven days from yesterday, with values built from the offset so each day differs:
        // yesterday gets 20.4, 10.5 and 30.6, today 21.4, 11.5 and 31.6, and only today has rain
        // and a Rain description.
        for (int i = -1; i < 6; i++) {
            ContentValues row = new ContentValues();
            String[] values = {date(i, "yyyy-MM-dd"), "KADI, IN", "2" + (i + 1) + ".4", "1" + (i + 1) + ".5", "3" + (i + 1) + ".6",
                    "60", "3.2", i == 0 ? "4.5 mm" : "", i == 0 ? "Rain" : "Clouds", i == 0 ? "Light Rain" : "Few Clouds", icons[i + 1]};
            for (int c = 0; c < COLUMNS.length; c++) {
                row.put(COLUMNS[c], values[c]);
            }
            db.insert("weather", null, row);
        }
        db.close();

        // No fix is simulated and no server is started, so everything shown must come from the
        // table.
        WeatherActivity weather = open();

        assertShowsStoredDays(weather);
        assertEquals("KADI, IN", text(weather, R.id.tvPlace));
        // With days stored from today onward, no location request is left registered.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void offlineWithNothingStoredItSaysSoAndCloses() {
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) Fixture.context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        WeatherActivity weather = open();

        // With nothing stored and no network, the toast must match the app's text exactly, the
        // screen finishes and the table stays empty.
        assertEquals("No DATA & No Internet Connection Please Connect to Intenet", ShadowToast.getTextOfLatestToast());
        assertTrue(weather.isFinishing());
        assertTrue(stored().isEmpty());
    }
}
