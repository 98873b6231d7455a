package apps.corbelbiz.traceipm_pearl;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import apps.corbelbiz.traceipm_pearl.models.CommonCrops;
import apps.corbelbiz.traceipm_pearl.models.Crop;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a crop signed in as LoginActivity would save it (behind the licence
 * check, which always refuses here), rows in the crop database, and the stand-in server.
 */
public class Fixture {
    public static final String CROP = "1";
    public static final String TOKEN = "token1";

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    // The prefs, the common database's crop row and the installed crop database of a signed-in crop
    public static void signIn() {
        Context context = context();
        context.getSharedPreferences(GlobalStuffs.pref_name, 0).edit()
                .putString(GlobalStuffs.pref_token, TOKEN)
                .putString(GlobalStuffs.prefUsedId, "7")
                .putString(GlobalStuffs.prefUsedName, "Field Officer")
                .putString(GlobalStuffs.pref_crop_id, CROP)
                .putString(GlobalStuffs.pref_crop_name, "Cotton")
                .putString(GlobalStuffs.pref_season_id, "1")
                .commit();
        GlobalStuffs.copyDatabase(context, GlobalStuffs.WEATHERDBNAME);
        GlobalStuffs.copyDatabase(context, GlobalStuffs.COMMONDBNAME);
        GlobalStuffs.copyDatabase(context, GlobalStuffs.getDatabaseName(CROP));
        Crop crop = new Crop();
        crop.setCrop_id(CROP);
        crop.setCrop_name("Cotton");
        crop.setCrop_area_unit("Acres");
        crop.setFlag("10");
        new DatabaseHelper(context).insertCrop(crop);
        CommonCrops common = new CommonCrops();
        common.setCrops_id(CROP);
        common.setCrops_name("Cotton");
        common.setCrops_token(TOKEN);
        common.setCrops_user_name("Field Officer");
        common.setCrops_userid("7");
        common.setCrops_season_id("1");
        GlobalStuffs.InsertCommonCrops(common);
    }

    public static SQLiteDatabase db() {
        return SQLiteDatabase.openDatabase(GlobalStuffs.getDatabasePath(GlobalStuffs.getDatabaseName(CROP)), null, SQLiteDatabase.OPEN_READWRITE);
    }

    // Inserts a row; values are column, value pairs
    public static long insert(String table, Object... values) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < values.length; i += 2) {
            row.put((String) values[i], String.valueOf(values[i + 1]));
        }
        SQLiteDatabase db = db();
        long id = db.insertOrThrow(table, null, row);
        db.close();
        return id;
    }

    public static void farmer(String id, String name, String code, String village, String tashil) {
        insert("farmer", "farmer_id", id, "farmer_first_name", name, "farmer_code", code,
                "farmer_village", village, "farmer_tashil", tashil, "farmer_stage", 10);
    }

    public static void plot(String farmerId, String plotKey, String name, double area) {
        insert("plot", "plot_id", plotKey.hashCode() & 0xffff, "plot_farmer_plot_id", plotKey, "plot_farmer_id", farmerId,
                "plot_name", name, "plot_area", area, "plot_crop_id", CROP, "plot_stage", 10, "flag", 20);
    }

    // The selection a tap on the farmer's card makes
    public static void select(String farmerId, String plotKey) {
        GlobalStuffs.farmer_Id = farmerId;
        GlobalStuffs.plot_Id = plotKey;
    }

    // A stand-in server on the app's port serving this folder, not one left by another test
    public static StandInServer server(File dataDir) {
        StandInServer.start(8765, dataDir).stop();
        return StandInServer.start(8765, dataDir);
    }

    // Runs the main looper until the condition holds, as Volley answers on it (at most 10 s)
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    // The camera: a tap on the view starts it, and it answers with a small photo written into the
    // MediaStore Uri it was given (a media provider of the test's own stands in for MediaStore)
    public static void takePhoto(Activity activity, View trigger) {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        trigger.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity.getContentResolver()).registerInputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new ByteArrayInputStream(jpeg(40)));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    // A photo width pixels wide
    public static byte[] jpeg(int width) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    public static class Media extends ContentProvider {
        int rows;

        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, ++rows);
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
