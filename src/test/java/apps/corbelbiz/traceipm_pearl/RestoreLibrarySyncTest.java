/*
 * Tests Home's work with the server and the local database. A local server started by
 * Fixture.server answers from a temporary folder, where table() writes one JSON file per table
 * under the token and crop folder and images/ holds downloadable pictures. restore() goes from
 * Home's button into ReversePatchActivity and polls the main looper until the progress dialog or a
 * toast shows the expected ending, and the tests then count rows with count(). The library test
 * writes PNGs of distinct widths to external storage so that the width of a shown bitmap tells
 * which picture is on screen. The sync test reads the patch rows that sync builds from pending
 * records.
 */
package apps.corbelbiz.traceipm_pearl;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.slider.MzBannerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import stubs.server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's jobs with the server and the local library: restore from the stand-in server, the pest
 * and disease library with its details, and sync of pending records.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreLibrarySyncTest {
    /**
     * The folder is recreated for each test, so files served by one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    File data;
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Restored images and the library's pictures are read from and written to external
        // storage, so the test marks it as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Fixture.signIn();
        data = folder.newFolder("data");
        // The folder where table() writes the JSON files for the signed-in token and crop.
        new File(data, Fixture.TOKEN + "/" + Fixture.CROP).mkdirs();
        new File(data, "images").mkdirs();
        // Fixture.server first stops any server left on the port, then starts one serving this
        // test's folder.
        server = Fixture.server(data);
    }

    @After
    public void tearDown() {
        // Stopping the server frees the port for the next test's server.
        server.stop();
    }

    private HomeScreenActivity home() {
        return Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
    }

    /**
     * Writes the rows for one table, as UTF-8 JSON, in the file that the server serves for that
     * table name.
     */
    private void table(String name, JSONArray rows) throws Exception {
        Files.write(new File(data, Fixture.TOKEN + "/" + Fixture.CROP + "/" + name + ".json").toPath(), rows.toString().getBytes("UTF-8"));
    }

    /**
     * Builds one JSON row from alternating column name and value arguments.
     */
    private JSONObject row(Object... values) throws Exception {
        JSONObject row = new JSONObject();
        for (int i = 0; i < values.length; i += 2) {
            row.put((String) values[i], values[i + 1]);
        }
        return row;
    }

    /**
     * Reads the first column of the first row as an int, so the query must be an aggregate that
     * always returns one row, such as COUNT(*).
     */
    private int count(String sql) {
        SQLiteDatabase db = Fixture.db();
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        db.close();
        return n;
    }

    // Home's restore button opens the restore, which runs until its dialog says how it went
    private ProgressDialog restore(final String end) throws Exception {
        HomeScreenActivity home = home();
        home.findViewById(R.id.btRestore).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The button only starts the restore screen; building that screen from the intent starts
        // the download.
        assertEquals(ReversePatchActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(ReversePatchActivity.class, next).setup();
        final ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Both the dialog and the toast are checked: a refused token ends with a toast and a
        // dismissed dialog, while other endings change the dialog's message. String.valueOf turns
        // a missing message or toast into "null" instead of throwing.
        Fixture.idleUntil(() -> String.valueOf(shadowOf(dialog).getMessage()).contains(end)
                || String.valueOf(ShadowToast.getTextOfLatestToast()).contains(end));
        return dialog;
    }

    @Test
    public void restoreFetchesRowsAndImagesThenOnlyWhatIsNew() throws Exception {
        // 150 rows for one table; all of them must arrive and be stored with flag 20.
        JSONArray germination = new JSONArray();
        for (int i = 1; i <= 150; i++) {
            germination.put(row("date_of_germination_id", i, "date_of_germination_plot_id", "P" + i, "date_of_germination_date", "2026-06-01"));
        }
        table("date_of_germination", germination);
        JSONArray plots = new JSONArray().put(row("id", 4, "plot_id", 7, "plot_farmer_plot_id", "P7", "plot_name", "North", "plot_stage", 10));
        table("plot", plots);
        table("pest_disease_alert_reply", new JSONArray().put(row("id", 3, "pest_disease_alert_reply_details", "Spray neem")));
        // The picture row names leaf.jpg, which the server serves from images/, so the restore
        // also downloads that file.
        table("picture", new JSONArray().put(row("picture_id", 9, "picture_table", "plot", "picture_name", "leaf.jpg", "picture_stage", 10)));
        byte[] leaf = {1, 2, 3, 4};
        Files.write(new File(data, "images/leaf.jpg").toPath(), leaf);

        // An alert saved without a photo, and synced
        Fixture.insert("pest_disease_alert", "pest_disease_alert_plot_id", "P7", "pest_disease_alert_image", "", "flag", 20);

        // Success leaves the dialog showing, with the message "\n\n Completed".
        ProgressDialog dialog = restore("Completed");
        assertTrue(dialog.isShowing());
        assertEquals("\n\n Completed", shadowOf(dialog).getMessage());
        assertEquals(150, count("SELECT COUNT(*) FROM date_of_germination WHERE flag=20"));
        assertEquals(1, count("SELECT COUNT(*) FROM plot WHERE plot_name='North' AND plot_id=7"));
        assertEquals(1, count("SELECT COUNT(*) FROM pest_disease_alert_reply WHERE id=3"));
        // The downloaded image is written under the app's external folder with the same bytes the
        // server served.
        File image = new File(Environment.getExternalStorageDirectory(), GlobalStuffs.directory_ext + "/leaf.jpg");
        assertArrayEquals(leaf, Files.readAllBytes(image.toPath()));

        // A second restore with one new germination row and one new plot must leave 151 and 2
        // rows, so rows restored earlier are not inserted twice.
        germination.put(row("date_of_germination_id", 151, "date_of_germination_plot_id", "P151"));
        table("date_of_germination", germination);
        // JSONArray.put returns the same array, so the plot file now holds both the old and the
        // new plot.
        table("plot", plots.put(row("id", 5, "plot_id", 8, "plot_name", "South")));
        restore("Completed");
        assertEquals(151, count("SELECT COUNT(*) FROM date_of_germination"));
        assertEquals(2, count("SELECT COUNT(*) FROM plot"));
        assertEquals(1, count("SELECT COUNT(*) FROM plot WHERE plot_name='South'"));
    }

    @Test
    public void restoreShowsARefusalAndAFailedPage() throws Exception {
        // With a token the server does not accept, the restore ends at once: the dialog is closed
        // and a toast says why.
        Fixture.context().getSharedPreferences(GlobalStuffs.pref_name, 0).edit().putString(GlobalStuffs.pref_token, "old").commit();
        assertFalse(restore("Invalid token").isShowing());
        assertEquals("Invalid token", ShadowToast.getTextOfLatestToast());

        Fixture.context().getSharedPreferences(GlobalStuffs.pref_name, 0).edit().putString(GlobalStuffs.pref_token, Fixture.TOKEN).commit();
        // The second germination row has a column the table lacks, so its insert fails. The dialog
        // names the table, the first row stays stored, and no plot row arrives, so the restore
        // does not go on to later tables.
        table("date_of_germination", new JSONArray().put(row("date_of_germination_id", 1)).put(row("date_of_germination_id", 2, "no_such_column", 1)));
        table("plot", new JSONArray().put(row("plot_id", 7, "plot_name", "North")));
        ProgressDialog dialog = restore("Error on Reverse Patch");
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).contains("date_of_germination"));
        assertEquals(1, count("SELECT COUNT(*) FROM date_of_germination"));
        assertEquals(0, count("SELECT COUNT(*) FROM plot"));
    }

    @Test
    public void aServerLostDuringTheDownloadLeavesADialogThatCanBeClosed() throws Exception {
        table("plot", new JSONArray().put(row("plot_id", 7, "plot_name", "North")));
        // Built directly, without Home, so the test can watch the activity's table position.
        ReversePatchActivity restore = Robolectric.buildActivity(ReversePatchActivity.class).setup().get();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The last table's count is asked; the server goes once its answer is in
        Fixture.idleUntil(() -> restore.tablepos == restore.ReversePatchTables.length - 1);
        while (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
        server.stop();
        Fixture.idleUntil(() -> String.valueOf(shadowOf(dialog).getMessage()).contains("Check Internet"));
        // After the failure the dialog must be cancelable, or the user could not leave the screen.
        assertTrue(shadowOf(dialog).isCancelable());
    }

    /**
     * Writes a PNG of the given width and a height of 10 to the external folder where the app
     * looks for pictures; the width later shows which file was displayed.
     */
    private Bitmap image(String name, int width) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), GlobalStuffs.directory_ext);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return bitmap;
    }

    /**
     * The width of the bitmap an image view shows, which identifies the file it was loaded from.
     */
    private int shownWidth(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void aLibraryRowOpensItsDetailsWithTheSlidersImages() throws Exception {
        // Pest 3 is linked to the crop through row 5, and both pictures reference row 5, so the
        // library lists one entry with two images.
        Fixture.insert("pest_disease", "pest_disease_id", 3, "pest_disease_name", "Bollworm", "pest_disease_stage", 10);
        Fixture.insert("crop_pest_disease", "crop_pest_disease_id", 5, "crop_pest_disease_crop_id", Fixture.CROP, "crop_pest_disease_pest_disease_id", 3,
                "crop_pest_disease_symptoms", "Holes in bolls", "crop_pest_disease_management", "Pheromone traps", "crop_pest_disease_stage", 10);
        Fixture.insert("picture", "picture_table", "crop_pest_disease", "picture_referance_id", 5, "picture_name", "boll1.png", "picture_stage", 10);
        Fixture.insert("picture", "picture_table", "crop_pest_disease", "picture_referance_id", 5, "picture_name", "boll2.png", "picture_stage", 10);
        image("boll1.png", 11);
        image("boll2.png", 22);

        HomeScreenActivity home = home();
        RecyclerView list = home.findViewById(R.id.recycler_list);
        assertEquals(1, list.getAdapter().getItemCount());
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("Bollworm", ((TextView) row.findViewById(R.id.txt_disease_name)).getText().toString());
        assertEquals("Holes in bolls", ((TextView) row.findViewById(R.id.txt_about_plant)).getText().toString());
        // The library row shows the first picture (width 11).
        assertEquals(11, shownWidth((ImageView) row.findViewById(R.id.img_plant)));
        row.performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        DiseaseDetailsActivity details = Robolectric.buildActivity(DiseaseDetailsActivity.class, next).setup().get();
        assertEquals("Bollworm", ((TextView) details.findViewById(R.id.tvtitle)).getText().toString());
        assertEquals("Holes in bolls", ((TextView) details.findViewById(R.id.tvsymptoms)).getText().toString());
        assertEquals("Pheromone traps", ((TextView) details.findViewById(R.id.tvpreve_measures)).getText().toString());
        // The banner view's first child is the RecyclerView that pages through the images.
        RecyclerView slider = (RecyclerView) ((ViewGroup) details.findViewById(R.id.banner_recycler)).getChildAt(0);
        assertEquals(11, shownWidth((ImageView) slider.getChildAt(0).findViewById(R.id.image)));
        // Scrolling by one full width brings the second picture (width 22) to the first visible
        // child.
        slider.scrollBy(slider.getWidth(), 0);
        assertEquals(22, shownWidth((ImageView) slider.getChildAt(0).findViewById(R.id.image)));
        // A slider adapter built from a list, not from paths, binds its items without an image
        slider.setAdapter(new MzBannerAdapter(details, new ArrayList<String>()));
        // After scrolling, the first visible child was bound by the list-based adapter, and it
        // shows no drawable.
        slider.scrollBy(slider.getWidth(), 0);
        assertNull(((ImageView) slider.getChildAt(0).findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void syncPacksPendingRowsIntoPatches() throws Exception {
        // Both rows are pending (flag 10), so sync must turn each into a patch.
        Fixture.insert("sample", "sample_farmer_id", 1, "sample_plot_id", "P1", "sample_lot_no", "L1", "sample_no", "S1",
                "sample_qty", "5", "sample_crop_id", Fixture.CROP, "flag", 10);
        Fixture.insert("crop_management_activity_data", "crop_management_activity_data_farmer_id", 1, "crop_management_activity_data_plot_id", "P1",
                "batch", 1700000000000L, "crop_management_activity_data_crop_id", Fixture.CROP, "flag", 10);

        // The toast is asserted without idling the looper, so sync finishes inside the click.
        home().findViewById(R.id.btSync).performClick();
        assertEquals("Sync completed", ShadowToast.getTextOfLatestToast());
        // Sync leaves no pending rows in either table.
        assertEquals(0, count("SELECT COUNT(*) FROM sample WHERE flag=10") + count("SELECT COUNT(*) FROM crop_management_activity_data WHERE flag=10"));
        // Ordering by the JSON text gives a fixed order, with the activity patch expected first.
        // Each patch holds the table name and its rows.
        Cursor c = Fixture.db().rawQuery("SELECT patch_value FROM patch WHERE patch_status=10 ORDER BY patch_value", null);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        JSONObject activity = new JSONObject(c.getString(0)).getJSONArray("patch").getJSONObject(0);
        assertEquals("crop_management_activity_data", activity.getString("table"));
        // The batch column appears in the patch as crop_management_activity_data_batch, with its
        // long value kept whole.
        assertEquals(1700000000000L, activity.getJSONArray("data").getJSONObject(0).getLong("crop_management_activity_data_batch"));
        c.moveToNext();
        JSONObject sample = new JSONObject(c.getString(0)).getJSONArray("patch").getJSONObject(0);
        assertEquals("sample", sample.getString("table"));
        assertEquals(Fixture.CROP, sample.getJSONArray("data").getJSONObject(0).getString("sample_crop_id"));
        c.close();
    }
}
