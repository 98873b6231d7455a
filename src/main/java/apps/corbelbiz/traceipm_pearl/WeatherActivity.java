/*
 * Shows a cached daily weather forecast, with today's details and up to six daily slots, read from
 * a local SQLite table. When today is missing or fewer than six days remain, it refills that table
 * from the OpenWeatherMap daily forecast. onCreate reads today's row and, if there is one, draws
 * it and the week; otherwise NODATA checks the network and location mode and calls
 * PrepareDownload. The location callback takes one fix, stops updates and hands the coordinates to
 * getdataFromURL, which fetches JSON on a worker thread and posts InsertDBDaily back to the thread
 * that created its Handler. InsertDBDaily replaces every row and redraws through setToday and
 * setWeekData, with rows keyed by the yyyy-MM-dd string held in today_str.
 */
package apps.corbelbiz.traceipm_pearl;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.models.WeatherData;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherActivity extends AppCompatActivity {
    /**
     * Slots one to six of the week strip; setWeekData fills them by index from getWeekData, so
     * slot one shows the first row returned and mainimageView shows today's icon.
     */
    ImageView img1, img2, img3, img4, img5, img6, mainimageView;

    /**
     * tvNtemp and tvNdate pair with imgN for the same day; tvwea_desc shows today's main condition
     * with the detailed description in brackets.
     */
    TextView tvwea_desc, tv1temp, tv2temp, tv3temp, tv4temp, tv5temp, tv6temp, tv1date, tv2date, tv3date, tv4date, tv5date, tv6date;

    /**
     * Today's panel, filled by setToday from the first row stored for today_str.
     */
    TextView cityField, dateField, temperature, minTemp, maxTemp, winspeed, humidity, Rain;

    /**
     * Key for every query and for the delete: today's date as yyyy-MM-dd, set once in onCreate
     * before any database access.
     */
    String today_str = "";

    /**
     * Null until PrepareDownload assigns it; setWeekData reads non-null as a download already
     * requested, and mLocationCallback uses it to stop updates.
     */
    FusedLocationProviderClient mFusedLocationProviderClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        TextView title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.weather));
        // Views must be bound before setToday or setWeekData writes into them.
        setViewsID();
        try {
            Calendar calendar = Calendar.getInstance();
            // Same pattern and default time zone as the dates written by InsertDBDaily, so
            // equality and ordering against the stored weather_date strings line up.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            today_str = sdf.format(calendar.getTime()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<WeatherData> data = getToday(today_str);
        Log.e("Data size", " -> " + data.size());
        // No row for today means the cache is empty or stale; NODATA may then open the location
        // settings or finish the screen instead of downloading.
        if (data.size() > 0) {
            setToday(data);
            setWeekData();
        } else {
            NODATA();
        }
        // Runs whatever branch was taken. A download started above cannot race with it:
        // InsertDBDaily is posted later to this same thread, so the delete finishes first and only
        // touches rows already cached.
        DeleteData();
    }


    /**
     * Drops rows whose date string sorts before today; yyyy-MM-dd is zero-padded, so string order
     * equals calendar order and only past days go. Any exception, such as the database file not
     * opening, is printed and ignored.
     */
    private void DeleteData() {
        try {
            SQLiteDatabase db = openWriteDatabase();
            String query = "DELETE FROM weather WHERE weather_date<'" + today_str + "'";
            db.execSQL(query);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws up to six days from getWeekData into the slots by position; getWeekData caps the
     * result at six rows, matching the three six-element arrays, so index i never runs past them.
     */
    private void setWeekData() {
        ArrayList<WeatherData> data = getWeekData();
        if (data.size() > 0) {
            ImageView[] imgs = new ImageView[]{img1, img2, img3, img4, img5, img6};
            TextView[] tvtemps = new TextView[]{tv1temp, tv2temp, tv3temp, tv4temp, tv5temp, tv6temp};
            TextView[] tvdts = new TextView[]{tv1date, tv2date, tv3date, tv4date, tv5date, tv6date};
            for (int i = 0; i < data.size(); i++) {
                WeatherData weatherData = data.get(i);
                // Min and max must be numeric strings here; %.0f rounds half up, so a min of 18.4
                // and a max of 27.5 are shown as "18°/ 28°C".
                Double omin = Double.parseDouble(weatherData.getWeather_min_temp());
                Double omax = Double.parseDouble(weatherData.getWeather_max_temp());
                String opmin = String.format("%.0f", omin);
                String opmax = String.format("%.0f", omax);
                // The row whose date equals today_str is labelled Today; every other date is
                // formatted by GlobalStuffs.string2dtString with this activity as context.
                if (data.get(i).getWeather_date().equals(today_str))
                    tvdts[i].setText("Today");
                else
                    tvdts[i].setText(GlobalStuffs.string2dtString(weatherData.getWeather_date(), WeatherActivity.this));
                tvtemps[i].setText(opmin + "\u00B0/ " + opmax + "\u00B0C");
                // setimage leaves the slot's current image in place when the stored icon code
                // matches none of its cases.
                setimage(imgs[i], weatherData.getWeather_icon());
            }
        }
        // With fewer than six upcoming days cached, NODATA runs again and may start a new
        // download. This also happens after a successful setToday, but not once this screen has
        // asked for a download: a reply short of six days from today would ask again endlessly.
        if (data.size() < 6 && mFusedLocationProviderClient == null) {
            NODATA();
        }
    }

    /**
     * Starts high-accuracy location updates every second; mLocationCallback stops them after the
     * first non-empty result.
     */
    private void PrepareDownload() {
        LocationRequest mLocationRequest = new LocationRequest()
                .setInterval(1000)
                .setFastestInterval(1000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Assigned before the permission check, so even when permission is missing the client is
        // non-null and setWeekData will not call NODATA again.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Either fine or coarse permission is enough to continue; with neither, only a toast is
        // shown and no fetch happens.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Please Enable Location Permission", Toast.LENGTH_SHORT).show();
            return;
        }
        // Looper.myLooper() is the calling thread's looper, the main thread when reached from
        // onCreate, so the callback and the Handler in getdataFromURL run there too.
        mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Decides what to do when the cache cannot fill the screen: with a network it checks the
     * system location mode, and without one it shows a toast and closes the screen.
     */
    private void NODATA() {
        if (checkConnectivity()) {
            try {
                // LOCATION_MODE is read from Settings.Secure; if it throws
                // SettingNotFoundException, the catch below leaves the screen open with a toast
                // and no download.
                int details = android.provider.Settings.Secure.getInt(this.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE);
                Log.e("LOCATION MODE", "" + details);
                // Any other mode sends the user to the settings screen.
                if (details==Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                    PrepareDownload();
                } else {
                    if (details==Settings.Secure.LOCATION_MODE_OFF){
                        Toast.makeText(this, "Pls enable GPS", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(this, "Pls Change GPS Mode to HIGH ACCURACY", Toast.LENGTH_LONG).show();
                    }
                    // finish() follows the settings intent, so after changing the mode the user
                    // has to open this screen again for a new attempt.
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    finish();
                }
            } catch(Settings.SettingNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "Location Settings Not Found. Please Check/Enable GPS settings and permissions", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Without a network the screen closes, since there is neither enough cached data nor a
            // way to fetch it.
            Toast.makeText(this, "No DATA & No Internet Connection Please Connect to Intenet", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * True only when an active network exists and reports itself both available and connected;
     * getActiveNetworkInfo is queried afresh for each check.
     */
    public boolean checkConnectivity() {
        ConnectivityManager ConectivtyManager;
        ConectivtyManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (ConectivtyManager.getActiveNetworkInfo() != null
                && ConectivtyManager.getActiveNetworkInfo().isAvailable()
                && ConectivtyManager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Binds every view field from activity_weather; an id absent from that layout would leave its
     * field null.
     */
    private void setViewsID() {
        cityField = findViewById(R.id.tvPlace);
        dateField = findViewById(R.id.tvDate);
        temperature = findViewById(R.id.tvTemp);
        minTemp = findViewById(R.id.tvMinTemp);
        maxTemp = findViewById(R.id.tvMaxTemp);
        winspeed = findViewById(R.id.tvWinSpeed);
        humidity = findViewById(R.id.tvHumi);
        Rain = findViewById(R.id.tvRain);

        tvwea_desc = findViewById(R.id.tvwea_desc);

        mainimageView = findViewById(R.id.mainimageView);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);
        img6 = findViewById(R.id.img6);
        tv1temp = findViewById(R.id.tv1temp);
        tv2temp = findViewById(R.id.tv2temp);
        tv3temp = findViewById(R.id.tv3temp);
        tv4temp = findViewById(R.id.tv4temp);
        tv5temp = findViewById(R.id.tv5temp);
        tv6temp = findViewById(R.id.tv6temp);
        tv1date = findViewById(R.id.tv1date);
        tv2date = findViewById(R.id.tv2date);
        tv3date = findViewById(R.id.tv3date);
        tv4date = findViewById(R.id.tv4date);
        tv5date = findViewById(R.id.tv5date);
        tv6date = findViewById(R.id.tv6date);
    }

    /**
     * Each call opens a new read-only connection to the file at GlobalStuffs.weatherdbPath, which
     * the caller must close; without a create flag, a missing file throws instead of being
     * created.
     */
    public static SQLiteDatabase openReadDatabase() throws SQLException {
        SQLiteDatabase mReadableDB = SQLiteDatabase.openDatabase(GlobalStuffs.weatherdbPath, null, SQLiteDatabase.OPEN_READONLY);
        return mReadableDB;
    }

    /**
     * Read-write counterpart used by DeleteData and InsertDBDaily, which close the connection
     * themselves.
     */
    public static SQLiteDatabase openWriteDatabase() throws SQLException {
        SQLiteDatabase mWritableDB = SQLiteDatabase.openDatabase(GlobalStuffs.weatherdbPath, null, SQLiteDatabase.OPEN_READWRITE);
        return mWritableDB;
    }

    /**
     * Returns every row whose weather_date equals date, mapped by column position, so the table's
     * columns must run id, city, lon, lat, date, humidity, rain, day temp, min, max, main,
     * description, wind speed, icon. Null columns become "-", except the icon, which becomes ""
     * and so matches no case in setimage. On any exception the rows read so far are returned,
     * usually an empty list.
     */
    public ArrayList<WeatherData> getToday(String date) {
        ArrayList<WeatherData> list = new ArrayList<WeatherData>();
        Cursor c;
        String query;
        try {
            SQLiteDatabase db = openReadDatabase();
            query = "SELECT * FROM weather WHERE weather_date=?";
            c = db.rawQuery(query, new String[]{date});
            Log.d("getToday ", query + " " + c.getCount());
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    WeatherData data = new WeatherData();

                    data.setWeather_id(c.getString(0) == null ? "-" : c.getString(0));
                    data.setWeather_city(c.getString(1) == null ? "-" : c.getString(1));
                    data.setWeather_lon(c.getString(2) == null ? "-" : c.getString(2));
                    data.setWeather_lat(c.getString(3) == null ? "-" : c.getString(3));
                    data.setWeather_date(c.getString(4) == null ? "-" : c.getString(4));
                    data.setWeather_humidity(c.getString(5) == null ? "-" : c.getString(5));
                    data.setWeather_rain(c.getString(6) == null ? "-" : c.getString(6));
                    data.setWeather_day_temp(c.getString(7) == null ? "-" : c.getString(7));
                    data.setWeather_min_temp(c.getString(8) == null ? "-" : c.getString(8));
                    data.setWeather_max_temp(c.getString(9) == null ? "-" : c.getString(9));
                    data.setWeather_main_desc(c.getString(10) == null ? "-" : c.getString(10));
                    data.setWeather_descr(c.getString(11) == null ? "-" : c.getString(11));
                    data.setWeather_win_speed(c.getString(12) == null ? "-" : c.getString(12));
                    data.setWeather_icon(c.getString(13) == null ? "" : c.getString(13));
                    Log.e("day temp", data.getWeather_day_temp() + " " + c.getString(13));
                    list.add(data);
                    c.moveToNext();
                }
            }
            c.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fills today's panel from the first row only; an empty list changes nothing. Values are shown
     * as stored, so "NA" or "-" appear verbatim where a field was absent.
     */
    private void setToday(ArrayList<WeatherData> weatherData) {
        if (weatherData.size() > 0) {
            WeatherData data = weatherData.get(0);
            setimage(mainimageView, data.getWeather_icon());
            humidity.setText(data.getWeather_humidity() + " %");
            cityField.setText(data.getWeather_city());
            dateField.setText(GlobalStuffs.string2dtString(data.getWeather_date(), this));
            minTemp.setText(data.getWeather_min_temp() + "°C");
            maxTemp.setText(data.getWeather_max_temp() + "°C");
            winspeed.setText(data.getWeather_win_speed() + " m/s");
            temperature.setText(data.getWeather_day_temp() + "°C");
            // Holds an amount such as "3.2 mm" only on days whose main condition is Rain;
            // otherwise it is an empty string and the label is blank.
            Rain.setText(data.getWeather_rain());
            tvwea_desc.setText(data.getWeather_main_desc() + "( " + data.getWeather_descr() + " )");
        }
    }

    /**
     * Blocking HTTP call, so it must run off the main thread, as getdataFromURL does. It asks for
     * seven days in metric units at the given coordinates, with the app id from resources in the
     * query and in two headers, then reads the whole body and parses it. It returns null when cod
     * is not 200 or on any exception, including an HTTP error status, which makes getInputStream
     * throw.
     */
    public JSONObject getJSONDaily(Context context, Double lat, Double lon) {
        Log.i("Remote fetch", "remote fetch " + lat + lon);
        JSONObject data = null;
        try {
            URL url = new URL(String.format("https://api.openweathermap.org/data/2.5/forecast/daily?&lat=" + lat + "&lon=" + lon + "&units=metric&cnt=7&APPID=" + getResources().getString(R.string.open_weather_maps_app_id)));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.addRequestProperty("x-api-key", context.getString(R.string.open_weather_maps_app_id));
            connection.addRequestProperty("APPID", context.getString(R.string.open_weather_maps_app_id));
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer json = new StringBuffer(1024);
            String tmp;
            while ((tmp = reader.readLine()) != null)
                json.append(tmp).append("\n");
            reader.close();
            Log.i("Remote fetch Json", " " + json.toString());
            data = new JSONObject(json.toString());
            // getInt also accepts a numeric string; a missing cod throws and is caught below, so
            // the method returns null.
            if (data.getInt("cod") != 200)
                return null;
            Log.i("date:", "  " + data);
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    /**
     * Same read-and-parse steps as getJSONDaily against the hourly endpoint with cnt=50, but with
     * no request headers, and failures return null without printing a stack trace.
     */
    public JSONObject getJSONHourly(Context context, Double lat, Double lon) {
        JSONObject data = null;
        try {
            URL url = new URL(String.format("https://api.openweathermap.org/data/2.5/forecast/hourly?" + "lat=" + lat + "&lon=" + lon + "&units=metric&cnt=50&APPID=YOUR_OPENWEATHERMAP_APP_ID"));

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer json = new StringBuffer(1024);
            String tmp = "";
            while ((tmp = reader.readLine()) != null)
                json.append(tmp).append("\n");
            reader.close();
            data = new JSONObject(json.toString());
            Log.i("Json", " " + json.toString());

            if (data.getInt("cod") != 200) {
                return null;
            }
            Log.i("date:", "  " + data);
        } catch (Exception e) {
            data = null;
        }
        return data;
    }


    /**
     * Runs getJSONDaily on a new thread and posts the outcome back through a Handler bound to the
     * calling thread: a toast when nothing usable came back, otherwise InsertDBDaily, which
     * touches views and so must run on that thread.
     */
    private void getdataFromURL(final Double latitude, final Double longitude) {
        // new Handler() takes the current thread's looper; this method is reached from
        // mLocationCallback on the looper passed to requestLocationUpdates.
        final Handler handler = new Handler();
        try {
            Thread th = new Thread() {
                public void run() {

                    final JSONObject json = getJSONDaily(getApplicationContext(), latitude, longitude);

                    if (json == null) {
                        handler.post(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.place_not_found), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            public void run() {
                                InsertDBDaily(json);
                            }
                        });
                    }
                }
            };
            th.start();
        } catch (NullPointerException e) {
            Toast.makeText(this, "Your Location is turned OFF", Toast.LENGTH_SHORT).show();
            Log.w("Nullpointer Exception:", " " + e);
            Log.w("check App Permission", " ");
        }
    }

    /**
     * Replaces the whole weather table with up to six days from a daily-forecast JSON, then
     * redraws today and the week. Returns false only on a JSONException; a failed single insert is
     * logged and the loop goes on.
     */
    public boolean InsertDBDaily(JSONObject jsonObject) {
        boolean result = true;
        Log.i("getting data", "from json");
        Log.d("json-->", jsonObject.toString());
        // Opened outside the try, so an SQLException while opening propagates to the caller
        // instead of returning false.
        SQLiteDatabase db = openWriteDatabase();
        try {
            JSONObject cty = null, coordinates = null;
            String lon = null, lat = null, city = null;
            if (!jsonObject.isNull("city")) {
                cty = jsonObject.getJSONObject("city");
                if (!cty.isNull("coord"))
                    coordinates = cty.getJSONObject("coord");
                if (!coordinates.isNull("lon"))
                    lon = coordinates.getString("lon");
                if (!coordinates.isNull("lat"))
                    lat = coordinates.getString("lat");
                // City becomes the upper-cased name plus the country, so name "Paris" and country
                // "FR" give "PARIS, FR"; Locale.US keeps upper-casing independent of the device
                // language. If either is absent, city stays null and is stored as NULL, which
                // getToday reads back as "-".
                if (!cty.isNull("name") && !cty.isNull("country"))
                    city = cty.getString("name").toUpperCase(Locale.US) + ", " + cty.getString("country");
            }
            // Every existing row goes before the loop, so afterwards the table holds only this
            // response; a JSONException partway leaves just the days inserted before it.
            String deleSql = "Delete from weather";
            db.execSQL(deleSql);
            // Only six of the seven requested days are stored; JSONArray.isNull is true for an
            // index past the end, so a shorter list simply inserts fewer rows.
            for (int i = 0; i < 6; i++) {
                if (!jsonObject.isNull("list")) {
                    JSONArray list = jsonObject.getJSONArray("list");
                    if (!list.isNull(i)) {
                    JSONObject details = list.getJSONObject(i);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    // dt is seconds since the epoch; multiplying by 1000 gives milliseconds, which
                    // are formatted in the device's default time zone into the same yyyy-MM-dd
                    // shape as today_str.
                    String date = df.format(Long.valueOf(details.getLong("dt") * 1000));
                    Log.w("DBHp InsrtDB stng Date", " " + date);
                    String dt = date;
                    // Fields absent from the response are stored as "NA".
                    String humidity = "NA", speed = "NA", day = "NA", min = "NA", max = "NA", main = "NA", description = "NA", icon = "NA", rain = "NA";
                    if (!details.isNull("humidity"))
                        humidity = details.getString("humidity");
                    if (!details.isNull("speed"))
                        speed = details.getString("speed");
                    if (!list.getJSONObject(i).isNull("temp")) {
                        JSONObject temp = list.getJSONObject(i).getJSONObject("temp");
                        if (!temp.isNull("day"))
                            day = temp.getString("day");
                        if (!temp.isNull("min"))
                            min = temp.getString("min");
                        if (!temp.isNull("max"))
                            max = temp.getString("max");
                    }
                    if (!details.getJSONArray("weather").isNull(0)) {
                        JSONObject weather = details.getJSONArray("weather").getJSONObject(0);
                        if (!weather.isNull("main"))
                            main = weather.getString("main");
                        // The rain amount is kept only when main is exactly "Rain", so a rain of
                        // 3.2 is stored as "3.2 mm"; any other day, or a rain day without the
                        // field, stores an empty string.
                        if (main.equals("Rain")) {
                            if (!details.isNull("rain")) {

                                rain = details.getString("rain") + " mm";
                            } else {
                                rain = "";
                            }
                        } else
                            rain = "";
                        // Capitalise the first letter of every word in the description
                        String description0 = weather.getString("description");
                        // For example, "light rain" becomes "Light Rain".
                        StringBuffer res = new StringBuffer();
                        String[] strArr = description0.split(" ");
                        for (String str : strArr) {
                            char[] stringArray = str.trim().toCharArray();
                            stringArray[0] = Character.toUpperCase(stringArray[0]);
                            String str1 = new String(stringArray);
                            res.append(str1).append(" ");
                        }
                        description = res.toString().trim();
                        // The "a" prefix makes the code match the cases in setimage, so "10d" is
                        // stored as "a10d".
                        icon = "a" + weather.getString("icon");
                    }
                    try {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("weather_city", city);
                        contentValues.put("weather_lon", lon);
                        contentValues.put("weather_lat", lat);
                        contentValues.put("weather_date", dt);
                        contentValues.put("weather_humidity", humidity);
                        contentValues.put("weather_day_temp", day);
                        contentValues.put("weather_min_temp", min);
                        contentValues.put("weather_max_temp", max);
                        contentValues.put("weather_main_desc", main);
                        contentValues.put("weather_descr", description);
                        contentValues.put("weather_win_speed", speed);
                        contentValues.put("weather_icon", icon);
                        contentValues.put("weather_rain", rain);
                        db.insert("weather", null, contentValues);
                        Log.i("Inserted ", "success");
                        result = true;
                    } catch (Exception e) {
                        Log.w("Exception", "  exception  " + e);
                    }
                    }
                }
            }
            db.close();
        } catch (JSONException e) {
            Log.i("Json Exception", "   " + e);
            db.close();
            result = false;
        }
        // Redraws only after a parse with no JSONException. mFusedLocationProviderClient is
        // already set by then, so setWeekData will not start another download even if fewer than
        // six days were stored.
        if (result) {
            setToday(getToday(today_str));
            setWeekData();
        }
        return result;
    }

    /**
     * Reads rows dated today or later, at most six, with the same column mapping and null handling
     * as getToday. The query has no ORDER BY, so slot order follows the order in which SQLite
     * returns the rows.
     */
    public ArrayList<WeatherData> getWeekData() {
        ArrayList<WeatherData> list = new ArrayList<WeatherData>();
        Cursor c;
        String query;
        try {
            SQLiteDatabase db = openReadDatabase();
            query = "SELECT * FROM weather WHERE weather_date>='" + today_str + "' limit 6";
            c = db.rawQuery(query, null);
            Log.d("getToday ", query + " " + c.getCount());
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    WeatherData data = new WeatherData();

                    data.setWeather_id(c.getString(0) == null ? "-" : c.getString(0));
                    data.setWeather_city(c.getString(1) == null ? "-" : c.getString(1));
                    data.setWeather_lon(c.getString(2) == null ? "-" : c.getString(2));
                    data.setWeather_lat(c.getString(3) == null ? "-" : c.getString(3));
                    data.setWeather_date(c.getString(4) == null ? "-" : c.getString(4));
                    data.setWeather_humidity(c.getString(5) == null ? "-" : c.getString(5));
                    data.setWeather_rain(c.getString(6) == null ? "-" : c.getString(6));
                    data.setWeather_day_temp(c.getString(7) == null ? "-" : c.getString(7));
                    data.setWeather_min_temp(c.getString(8) == null ? "-" : c.getString(8));
                    data.setWeather_max_temp(c.getString(9) == null ? "-" : c.getString(9));
                    data.setWeather_main_desc(c.getString(10) == null ? "-" : c.getString(10));
                    data.setWeather_descr(c.getString(11) == null ? "-" : c.getString(11));
                    data.setWeather_win_speed(c.getString(12) == null ? "-" : c.getString(12));
                    data.setWeather_icon(c.getString(13) == null ? "" : c.getString(13));
                    Log.e("day temp week", data.getWeather_day_temp() + " " + c.getString(13));
                    list.add(data);
                    c.moveToNext();
                }
            }
            c.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps a stored icon code to a drawable; only the listed codes change the image, so "NA", ""
     * or any other code leaves whatever the view already shows, and a null code is only logged.
     */
    public void setimage(ImageView imageView, String icon) {
        Log.w("icon", " " + icon);
        if (icon == null) {
            Log.e("weather icon is null", " " + icon);
        } else {
            // Night icons reuse the day drawables
            switch (icon) {
                case "a01d":
                    imageView.setImageResource(R.drawable.a01d);
                    break;
                case "a01n":
                    imageView.setImageResource(R.drawable.a01d);
                    break;
                case "a02d":
                    imageView.setImageResource(R.drawable.a02d);
                    break;
                case "a02n":
                    imageView.setImageResource(R.drawable.a02d);
                    break;
                case "a03d":
                    imageView.setImageResource(R.drawable.a03d);
                    break;
                case "a03n":
                    imageView.setImageResource(R.drawable.a03d);
                    break;
                case "a04d":
                    imageView.setImageResource(R.drawable.a04d);
                    break;
                case "a04n":
                    imageView.setImageResource(R.drawable.a04d);
                    break;
                case "a09d":
                    imageView.setImageResource(R.drawable.a09d);
                    break;
                case "a09n":
                    imageView.setImageResource(R.drawable.a09d);
                    break;
                case "a10d":
                    imageView.setImageResource(R.drawable.a10d);
                    break;
                case "a10n":
                    imageView.setImageResource(R.drawable.a10d);
                    break;
                case "a11d":
                    imageView.setImageResource(R.drawable.a11d);
                    break;
                case "a11n":
                    imageView.setImageResource(R.drawable.a11d);
                    break;
                case "a13d":
                    imageView.setImageResource(R.drawable.a13d);
                    break;
                case "a13n":
                    imageView.setImageResource(R.drawable.a13d);
                    break;
                case "a50d":
                    imageView.setImageResource(R.drawable.a50d);
                    break;
                case "a50n":
                    imageView.setImageResource(R.drawable.a50d);
                    break;
            }
        }
    }

    /**
     * Takes the last location in the batch, the newest, starts the download, then removes itself
     * so one request leads to one fetch. An empty batch is ignored and updates keep arriving.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            List<Location> locationList = locationResult.getLocations();
            if (locationList.size() > 0) {
                Location location = locationList.get(locationList.size() - 1);
                Log.i("MapsActivity", "Location: " + location.getLatitude() + " " + location.getLongitude());
                getdataFromURL(location.getLatitude(), location.getLongitude());
                // Updates arrive every second, so without this removal each new fix would start
                // another download and another full rewrite of the table.
                mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
            }
        }
    };

}
