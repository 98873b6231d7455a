// Stand-in for the forecast service the app's weather screen calls (and part of the stand-in for
// the app's server): NOT the real service. Every value is computed from the latitude, longitude
// and date asked for; nothing is recorded or canned.
package stubs.server;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.*;

import static stubs.server.Json.obj;

/** Answers GET /data/2.5/forecast/daily?lat=..&lon=..&units=..&cnt=.. in the fields WeatherActivity reads. */
final class Forecast {
    private Forecast() { }

    /** The reply for {@code cnt} days from {@code today} (a date of this machine's time zone); units "metric", "imperial" or else Kelvin. */
    static Map<String, Object> daily(double lat, double lon, int cnt, String units, LocalDate today) {
        Map<String, Object> coord = obj("lon", round(lon, 4), "lat", round(lat, 4));
        Map<String, Object> city = obj("id", 0, "name", String.format(Locale.US, "Lat %.2f Lon %.2f", lat, lon),
                "coord", coord, "country", country(lat, lon), "population", 0);
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < cnt; i++) list.add(day(lat, lon, today.plusDays(i), units));
        return obj("city", city, "cod", "200", "message", 0, "cnt", cnt, "list", list);
    }

    /** A rough box around India gives "IN"; elsewhere there is no country to compute, so "--". */
    private static String country(double lat, double lon) {
        return lat >= 6 && lat <= 36 && lon >= 68 && lon <= 98 ? "IN" : "--";
    }

    private static Map<String, Object> day(double lat, double lon, LocalDate date, String units) {
        long seed = (Math.round(lat * 100) * 1000003L + Math.round(lon * 100)) * 0x632BE59BD9B4E019L + date.toEpochDay();
        double absLat = Math.abs(lat);
        // Climate: warm near the equator, colder toward the poles; the season swings wider with latitude,
        // warmest around mid-July in the north and mid-January in the south.
        double base = 28 - 0.006 * absLat * absLat;
        double season = 0.25 * absLat * Math.cos(2 * Math.PI * (date.getDayOfYear() - 196) / 365.25) * Math.signum(lat);
        // Weather of the day, from a hash of (lat, lon, date).
        double cloud = 100 * rnd(seed, 1);
        double precip = 0;
        if (cloud > 60 && rnd(seed, 2) < (cloud - 60) / 40) {
            double r = rnd(seed, 3);
            precip = 0.2 + 25 * r * r * (cloud - 60) / 40;
        }
        int humidity = (int) Math.max(10, Math.min(100, Math.round(35 + 0.5 * cloud + 20 * rnd(seed, 4) + (precip > 0 ? 10 : 0))));
        double wind = 0.5 + 6 * rnd(seed, 5) + (precip > 5 ? 3 : 0);
        double dayC = base + season + 6 * (rnd(seed, 6) - 0.5) - 3 * cloud / 100;
        double range = 3 + 9 * (1 - cloud / 100);
        double minC = dayC - 0.6 * range, maxC = dayC + 0.4 * range;

        Object[] w; // id, main, description, icon
        if (precip > 0 && maxC <= 1) w = new Object[]{precip < 2 ? 600 : 601, "Snow", precip < 2 ? "light snow" : "snow", "13d"};
        else if (precip >= 10 && wind >= 5) w = new Object[]{201, "Thunderstorm", "thunderstorm with rain", "11d"};
        else if (precip > 0 && precip < 1) w = new Object[]{521, "Rain", "shower rain", "09d"};
        else if (precip > 0 && precip < 5) w = new Object[]{500, "Rain", "light rain", "10d"};
        else if (precip > 0) w = new Object[]{501, "Rain", "moderate rain", "10d"};
        else if (humidity >= 90 && wind < 2) w = new Object[]{701, "Mist", "mist", "50d"};
        else if (cloud < 12) w = new Object[]{800, "Clear", "sky is clear", "01d"};
        else if (cloud < 35) w = new Object[]{801, "Clouds", "few clouds", "02d"};
        else if (cloud < 65) w = new Object[]{802, "Clouds", "scattered clouds", "03d"};
        else w = new Object[]{804, "Clouds", "overcast clouds", "04d"};

        Map<String, Object> e = obj("dt", date.atTime(LocalTime.NOON).atZone(ZoneId.systemDefault()).toEpochSecond(),
                "temp", obj("day", temp(dayC, units), "min", temp(minC, units), "max", temp(maxC, units)),
                "humidity", humidity,
                "weather", Arrays.<Object>asList(obj("id", w[0], "main", w[1], "description", w[2], "icon", w[3])),
                "speed", round("imperial".equals(units) ? wind * 2.23694 : wind, 2),
                "clouds", (int) Math.round(cloud));
        if (precip > 0) e.put("Snow".equals(w[1]) ? "snow" : "rain", round(precip, 2));
        return e;
    }

    private static double temp(double celsius, String units) {
        if ("metric".equals(units)) return round(celsius, 2);
        if ("imperial".equals(units)) return round(celsius * 9 / 5 + 32, 2);
        return round(celsius + 273.15, 2);
    }

    private static double round(double x, int places) {
        double f = Math.pow(10, places);
        return Math.round(x * f) / f;
    }

    /** A uniform number in [0,1) from a seed and a stream number (splitmix64). */
    private static double rnd(long seed, int k) {
        long z = seed + k * 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z ^= z >>> 31;
        return (z >>> 11) * 0x1.0p-53;
    }
}
