/*
 * Robolectric tests that drive the functions menu of FarmerDetails into the geo-tag, visit-report
 * and alert screens for one signed-in farmer with one selected plot, then check what those screens
 * write to the database and what they show on return. setUp builds the state every test starts
 * from, and details holds the set-up FarmerDetails that the tests tap through. The helpers share
 * one pattern: menu finds a row by its shown name, open follows the intent the previous screen
 * started, feedFix pushes a GPS fix through the shadow location manager, and refresh pauses and
 * resumes a screen so its lists and counts reload.
 */
package apps.corbelbiz.traceipm_pearl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.models.VisitReport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plot's Alerts, Visit Report and Geo tag, opened from the functions menu of FarmerDetails.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertVisitGeoTest {
    /**
     * A fresh directory per test, removed afterwards; the alert test uses it as the data directory
     * handed to Fixture.server.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Reassigned in the menu-refusal test after another farmer is selected, so later taps reach
     * the rebuilt screen.
     */
    ActivityController<FarmerDetails> details;

    @Before
    public void setUp() {
        Fixture.signIn();
        // Farmer "1" and plot "P1" are the ids the assertions below look up (getPlotLatLng("P1"),
        // visit_report_farmer_id "1").
        Fixture.farmer("1", "Ramesh", "F001", "Kadi", "Mehsana");
        Fixture.plot("1", "P1", "North field", 2);
        Fixture.select("1", "P1");
        // Grants fine location on the shadow application so location requests from the opened
        // screens are permitted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // High accuracy is the mode the menu accepts for location jobs; the refusal test switches
        // to battery saving to get the toast.
        locationMode(Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // Mounted storage lets photos land under the external storage directory checked later; the
        // cache test unmounts it to force the cache path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup() runs create, start and resume, so the menu ListView has laid-out child rows
        // before menu() walks them.
        details = Robolectric.buildActivity(FarmerDetails.class).setup();
    }

    private static void locationMode(int mode) {
        // Writes the mode into the secure settings of Robolectric's content resolver, where the
        // app's mode check reads it.
        Settings.Secure.putInt(Fixture.context().getContentResolver(), Settings.Secure.LOCATION_MODE, mode);
    }

    private static LocationManager locationManager() {
        return (LocationManager) Fixture.context().getSystemService(Context.LOCATION_SERVICE);
    }

    private static void feedFix(double lat, double lng) {
        // The fix is stamped with the current time and goes to listeners registered on the GPS
        // provider.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(fix);
        // Idling the main looper runs the UI updates posted by the location callback, so
        // tvLocation holds the new text before assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The value shown on the menu's row of that name, after a tap on the row if asked
    private TextView menu(String name, boolean tap) {
        ListView list = (ListView) details.get().findViewById(R.id.lvList);
        // Only laid-out child views are searched, so a row outside the visible list is not found
        // and the AssertionError names the missing row.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvFunctionalityName)).getText().toString().equals(name)) {
                if (tap) {
                    row.performClick();
                }
                return (TextView) row.findViewById(R.id.tvFunctionalityValue);
            }
        }
        throw new AssertionError(name);
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        // Takes the most recent intent the screen started; asserting its class catches a tap that
        // opened a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building with the same intent hands the target screen the extras the caller put in it.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static void refresh(ActivityController<?> screen) {
        // Pause then resume reruns onResume, which is where the tests expect counts and lists to
        // reload; idle then drains posted work.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void geoTagStoresTheFixOnThePlot() {
        menu("Geo tag", true);
        MapsActivity maps = open(details.get(), MapsActivity.class).get();
        feedFix(12.345678, 76.54321);
        // The screen shows six decimals with a comma and space: 76.54321 is padded to 76.543210.
        assertEquals("12.345678, 76.543210", text(maps.getWindow().getDecorView(), R.id.tvLocation));
        maps.findViewById(R.id.btSave).performClick();
        assertTrue(maps.isFinishing());
        // The fix is read back from plot P1 in the database, compared within 1e-9.
        Location stored = new DatabaseHelper(maps).getPlotLatLng("P1");
        assertEquals(12.345678, stored.getLatitude(), 1e-9);
        assertEquals(76.54321, stored.getLongitude(), 1e-9);
        refresh(details);
        // The menu row shows two decimals after a leading space: 12.345678 rounds to 12.35 and
        // 76.54321 to 76.54.
        assertEquals(" 12.35, 76.54", menu("Geo tag", false).getText().toString());
    }

    @Test
    public void aVisitReportRecordsTheFixAPhotoAndANote() {
        menu("Visit Report", true);
        ActivityController<VisitReportActivity> reports = open(details.get(), VisitReportActivity.class);
        // btAdd on the list screen starts the add form, which open() follows.
        reports.get().findViewById(R.id.btAdd).performClick();
        VisitReportADDActivity add = open(reports.get(), VisitReportADDActivity.class).get();
        feedFix(12.345678, 76.54321);
        Fixture.takePhoto(add, add.findViewById(R.id.ivPhoto));
        type(add, R.id.etNote, "Bollworm seen");
        add.findViewById(R.id.btSave).performClick();
        assertTrue(add.isFinishing());
        // Column order matters: the assertions below read the values by index 0 to 5.
        Cursor row = Fixture.db().rawQuery("SELECT visit_report_latitude, visit_report_longitude, visit_report_note, visit_report_img, visit_report_date, visit_report_farmer_id FROM visit_report", null);
        assertTrue(row.moveToFirst());
        assertEquals(12.345678, row.getDouble(0), 1e-9);
        assertEquals(76.54321, row.getDouble(1), 1e-9);
        assertEquals("Bollworm seen", row.getString(2));
        // visit_report_img holds only a file name, resolved under external storage plus
        // GlobalStuffs.directory_ext.
        assertTrue(new File(new File(Environment.getExternalStorageDirectory(), GlobalStuffs.directory_ext), row.getString(3)).isFile());
        // The visit date is stored as yyyy-MM-dd HH:mm:ss.
        assertTrue(row.getString(4).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("1", row.getString(5));
        row.close();

        // The list shows it; a tap shows it alone, to read
        refresh(reports);
        RecyclerView list = (RecyclerView) reports.get().findViewById(R.id.rvList);
        assertEquals(1, list.getAdapter().getItemCount());
        // The list row shows three decimals and no space: 12.345678 becomes 12.346.
        assertEquals("12.346,76.543", text(list.getChildAt(0), R.id.tvloc));
        list.getChildAt(0).performClick();
        // Tapping a row reopens the same add screen in read mode: full-precision location, the
        // note, and no Save button.
        VisitReportADDActivity view = open(reports.get(), VisitReportADDActivity.class).get();
        assertEquals("12.345678, 76.543210", text(view.getWindow().getDecorView(), R.id.tvLocation));
        assertEquals("Bollworm seen", text(view.getWindow().getDecorView(), R.id.etNote));
        assertEquals(View.GONE, view.findViewById(R.id.btSave).getVisibility());
    }

    @Test
    public void onlyAnUnsyncedVisitReportCanBeDeleted() {
        // Two identical reports differing only in flag, inserted in this order: "20" first, then
        // "10".
        for (String flag : new String[]{"20", "10"}) {
            Fixture.insert("visit_report", "visit_report_farmer_id", 1, "visit_report_plot_id", "P1", "visit_report_latitude", 1.5,
                    "visit_report_longitude", 2.5, "visit_report_date", "2026-06-01 09:30:00", "visit_report_note", "",
                    "visit_report_img", "", "visit_report_crop_id", Fixture.CROP, "flag", flag);
        }
        menu("Visit Report", true);
        VisitReportActivity reports = open(details.get(), VisitReportActivity.class).get();
        RecyclerView list = (RecyclerView) reports.findViewById(R.id.rvList);
        // The stored yyyy-MM-dd HH:mm:ss date is shown as dd-MM-yyyy hh:mm a, with a 12-hour clock
        // and AM/PM.
        assertEquals("01-06-2026 09:30 AM", text(list.getChildAt(0), R.id.tvDate));
        // The flag-20 report offers no delete button; the flag-10 report in the second row does.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.delete).getVisibility());
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        // Only the flag-20 report remains for plot P1 after the delete.
        ArrayList<VisitReport> left = new DatabaseHelper(reports).getVisitReportHistory("P1");
        assertEquals(1, left.size());
        assertEquals("20", left.get(0).getFlag());
    }

    @Test
    public void theMenuRefusesLocationJobsWithoutHighAccuracyAndAlertsWithoutAPlot() {
        locationMode(Settings.Secure.LOCATION_MODE_BATTERY_SAVING);
        // Both location jobs must refuse in battery-saving mode, each with the toast and an intent
        // to the location source settings.
        for (String name : new String[]{"Visit Report", "Geo tag"}) {
            menu(name, true);
            assertEquals("Pls Change GPS Mode to HIGH ACCURACY", ShadowToast.getTextOfLatestToast());
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(details.get()).getNextStartedActivity().getAction());
        }
        Fixture.farmer("2", "Suresh", "F002", "Unjha", "Patan");
        Fixture.select("2", "");
        // A fresh FarmerDetails is built so its menu reflects farmer 2, who has no plot.
        details = Robolectric.buildActivity(FarmerDetails.class).setup();
        menu("Alerts", true);
        assertEquals("Pls add a plot", ShadowToast.getTextOfLatestToast());
        // Alerts with no plot shows a toast and starts no screen at all.
        assertNull(shadowOf(details.get()).getNextStartedActivity());
    }

    @Test
    public void anAlertRecordedShowsInTheListAndTheCount() throws Exception {
        // Pest 5 is linked to the crop through crop_pest_disease row 50, which each alert
        // references, so the list shows "Alert type:Bollworm".
        Fixture.insert("pest_disease", "pest_disease_id", 5, "pest_disease_name", "Bollworm", "pest_disease_stage", 10);
        Fixture.insert("crop_pest_disease", "crop_pest_disease_id", 50, "crop_pest_disease_crop_id", Fixture.CROP,
                "crop_pest_disease_pest_disease_id", 5, "crop_pest_disease_stage", 10);
        // Two alerts restored from the server, whose photos are only there (a missing file decodes to
        // nothing, as on a phone); the first has a reply
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File data = folder.newFolder();
        new File(data, "images").mkdir();
        for (int i = 1; i <= 2; i++) {
            // Photos a1.jpg and a2.jpg are written where the server fixture serves them; the width
            // assertions below expect 10 and 20 for i = 1 and 2.
            Files.write(new File(data, "images/a" + i + ".jpg").toPath(), Fixture.jpeg(10 * i));
            Fixture.insert("pest_disease_alert", "pest_disease_alert_plot_id", "P1", "pest_disease_alert_date", "2026-05-0" + i,
                    "pest_disease_alert_crop_pest_disease_id", 50, "pest_disease_alert_area_affected", i, "pest_disease_alert_observation", "",
                    "pest_disease_alert_escalate", 20, "pest_disease_alert_image", "a" + i + ".jpg", "pest_disease_alert_disease_other", "",
                    "pest_disease_alert_farmer_id", 1, "pest_disease_alert_crop_id", Fixture.CROP, "flag", 20);
        }
        // The reply points at alert id 1, the first alert inserted, so only the first list row
        // shows the advice.
        Fixture.insert("pest_disease_alert_reply", "pest_disease_alert_reply_pest_disease_alert_id", 1, "pest_disease_alert_reply_plot_id", "P1",
                "pest_disease_alert_reply_farmer_id", 1, "pest_disease_alert_reply_details", "Spray neem oil");
        refresh(details);
        // The Alerts row counts the plot's alerts: 2 before any are added.
        assertEquals("2", menu("Alerts", false).getText().toString());
        StandInServer server = Fixture.server(data);
        // A fetched photo is kept where the list looks for it
        final File a1 = new File(Environment.getExternalStorageDirectory(), GlobalStuffs.directory_ext + "/a1.jpg");
        // The finally block stops the server even when an assertion fails.
        try {
            menu("Alerts", true);
            final AlertDetailsActivity alerts = open(details.get(), AlertDetailsActivity.class).get();
            final ListView list = (ListView) alerts.findViewById(R.id.lvAlerts);
            // Polls until both rows show a decoded photo and a1.jpg has been written to external
            // storage; photo() returns null for rows not laid out yet.
            Fixture.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return photo(list.getChildAt(0)) != null && photo(list.getChildAt(1)) != null && a1.isFile();
                }
            });
            assertTrue(a1.isFile());
            assertEquals("Alert type:Bollworm", text(list.getChildAt(0), R.id.tvAlertType));
            assertEquals("Spray neem oil", text(list.getChildAt(0), R.id.tvAdvise));
            assertEquals(10, photo(list.getChildAt(0)).getIntrinsicWidth());
            assertEquals(20, photo(list.getChildAt(1)).getIntrinsicWidth());

            // A listed pest, escalated, with a photo; then Others, which needs its name
            type(alerts, R.id.etArea, "1.5");
            type(alerts, R.id.etObservation, "Holes in bolls");
            ((CheckBox) alerts.findViewById(R.id.cbEscalate)).setChecked(true);
            Fixture.takePhoto(alerts, alerts.findViewById(R.id.ivPhoto));
            // The first save uses the spinner's initial pest, Bollworm, with area 1.5, escalation
            // and a photo.
            alerts.findViewById(R.id.btSave).performClick();
            ((Spinner) alerts.findViewById(R.id.spPest)).setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, alerts.findViewById(R.id.etOthers).getVisibility());
            type(alerts, R.id.etArea, "0.5");
            alerts.findViewById(R.id.btSave).performClick();
            // Saving Others with an empty name is refused with enter_disease_name, and nothing is
            // added.
            assertEquals(alerts.getString(R.string.enter_disease_name), ShadowToast.getTextOfLatestToast());
            type(alerts, R.id.etOthers, "Aphids");
            alerts.findViewById(R.id.btSave).performClick();

            // 4 alerts: the 2 restored plus the 2 just saved.
            assertEquals(4, list.getAdapter().getCount());
            // getView with a null row builds fresh views, independent of what the ListView has
            // laid out.
            View pest = list.getAdapter().getView(2, null, list), others = list.getAdapter().getView(3, null, list);
            assertEquals("Alert type:Bollworm", text(pest, R.id.tvAlertType));
            // Area is shown with an "ha" suffix: 1.5 becomes 1.5ha.
            assertEquals("1.5ha", text(pest, R.id.tvLoss));
            assertEquals("Holes in bolls", text(pest, R.id.tvObservation));
            assertEquals(View.VISIBLE, pest.findViewById(R.id.ivEsculate).getVisibility());
            assertEquals(40, photo(pest).getIntrinsicWidth());
            assertEquals("Alert type:Aphids", text(others, R.id.tvAlertType));
            // A non-escalated alert hides the icon as INVISIBLE, not GONE.
            assertEquals(View.INVISIBLE, others.findViewById(R.id.ivEsculate).getVisibility());
            // A row reused for an alert without a photo shows none, nor the photo that the row's
            // earlier alert asked for and that comes after
            assertNull(photo(list.getAdapter().getView(3, pest, list)));
            // Cancelling pending requests and deleting a1.jpg forces the next bind of row 0 to
            // fetch the photo again.
            AppController.getInstance().getRequestQueue().cancelAll(AppController.TAG);
            assertTrue(a1.delete());
            View row = list.getAdapter().getView(0, null, list);
            // The row is bound to alert 0, which starts the fetch, then reused at once for alert
            // 3, which has no photo.
            list.getAdapter().getView(3, row, list);
            Fixture.idleUntil(a1::isFile);
            assertTrue(a1.isFile());
            // When the late fetch completes, the reused row must still show no photo.
            assertNull(photo(row));
            // The screen is finished before the server stops in the finally block.
            alerts.finish();
        } finally {
            server.stop();
        }
        refresh(details);
        // After refresh the menu count includes the two saved alerts: 4.
        assertEquals("4", menu("Alerts", false).getText().toString());
    }

    @Test
    public void theAlertsShowAPhotoKeptInTheCacheWithoutExternalStorage() throws Exception {
        // With external storage unmounted, the photo must come from the app's cache directory, and
        // no server is started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Files.write(new File(Fixture.context().getCacheDir(), "a1.jpg").toPath(), Fixture.jpeg(10));
        // Crop-pest-disease id 0 with disease_other "Aphids" makes the row title use the free-text
        // name.
        Fixture.insert("pest_disease_alert", "pest_disease_alert_plot_id", "P1", "pest_disease_alert_crop_pest_disease_id", 0,
                "pest_disease_alert_escalate", 20, "pest_disease_alert_image", "a1.jpg", "pest_disease_alert_disease_other", "Aphids",
                "pest_disease_alert_farmer_id", 1, "pest_disease_alert_crop_id", Fixture.CROP);
        refresh(details);
        menu("Alerts", true);
        ListView list = (ListView) open(details.get(), AlertDetailsActivity.class).get().findViewById(R.id.lvAlerts);
        assertEquals("Alert type:Aphids", text(list.getChildAt(0), R.id.tvAlertType));
        assertEquals(10, photo(list.getChildAt(0)).getIntrinsicWidth());
    }

    private static Drawable photo(View row) {
        // Null-safe for rows that are not laid out yet, which getChildAt reports as null while
        // polling.
        return row == null ? null : ((ImageView) row.findViewById(R.id.ivImage)).getDrawable();
    }
}
