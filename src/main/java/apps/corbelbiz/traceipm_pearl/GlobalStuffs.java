/*
 * Holds process-wide state in statics and offers helpers that screens call directly. AppController
 * calls init once at start, which fixes the database paths and server addresses and starts
 * tracking the saved crop. Screens then set and read the selection fields as the user moves from
 * farmer to plot to activity. The common database's crops table is read, written and cleared by
 * token here, and each crop gets its own database file built from a bundled schema. Photos pass
 * from takePhoto through photoTaken, which stores them scaled down in the image folder.
 */
package apps.corbelbiz.traceipm_pearl;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.models.CommonCrops;
import apps.corbelbiz.traceipm_pearl.models.VisitReport;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

/**
 * What the screens share: preference names, database names and paths, server addresses, the
 * selection the user has made (farmer, plot, stage, activity ...) and small date, image and list
 * helpers. Screens hand each other their state through these statics, not through intent extras.
 */
public class GlobalStuffs {

    // Preferences
    public static final String pref_name = "app_prefs";
    public static final String pref_token = "pref_token";
    public static final String pref_crop_id = "pref_crop_id";
    public static final String pref_crop_name = "pref_crop_name";
    public static final String prefUsedId = "prefUsedId";
    public static final String prefUsedName = "prefUsedName";
    public static final String pref_season_id = "pref_season_id";

    // Databases: the weather and common ones, and one per crop
    public static final String WEATHERDBNAME = "weather.db";
    public static final String COMMONDBNAME = "common.db";
    /**
     * Filled by init; empty until then.
     */
    public static String weatherdbPath = "";
    public static String commondbPath = "";

    // Images
    public static final String directory_ext = "FieldImages";
    /**
     * JPEG quality on the 0 to 100 scale, used both for stored photos and for Base64 strings.
     */
    public static final int ImageClarity = 70;
    public static String imagepath = "";

    // Server addresses, all under the server_url setting
    public static String licenceURL = "";
    public static String getReversePatchCountURL = "";
    public static String getReversePatchDataURL = "";
    public static String getImageURL = "";
    public static String forceupdateurl = "";
    public static final String invalid_token = "Invalid token";
    public static final String update_app_block = "Update required";

    /**
     * Label of the entry for a pest not in the list; screens compare item text against it.
     */
    public static final String other = "Others";

    // The user's selection
    public static String crop_id = "";
    public static String farmer_Id = "";
    public static String plot_Id = "";
    public static String stage_Id = "";
    public static String ActivityId = "";
    public static String ActivityName = "";
    public static String ActivityBatchID = "";
    public static String Crop_pest_disease_id = "";
    public static String Crop_pest_disease_Name = "";
    public static String ChemicalApplicationId = "";
    public static String FertiliserApplicationId = "";
    public static int Irrigation_Id = 0;
    public static String LotNo = "";
    public static boolean addedPlots = false;
    public static boolean viewVisitReport = false;
    public static boolean visitReport = false;
    public static VisitReport visitReportModel;
    /**
     * Starts at "0"; the two below start empty until set.
     */
    private static String languageId = "0";
    private static String sustainabilityCategoryId = "";
    private static String deviceId = "";

    // Keeps crop_id equal to the crop saved in the preferences; the preferences hold it weakly.
    private static SharedPreferences.OnSharedPreferenceChangeListener cropListener;

    /**
     * Reads the settings that need a context: the database paths, the server address and the
     * current crop. Called once by AppController.
     */
    public static void init(Context context) {
        // The paths come from the context's database directory, so they are valid before any
        // database file exists.
        weatherdbPath = context.getDatabasePath(WEATHERDBNAME).getPath();
        commondbPath = context.getDatabasePath(COMMONDBNAME).getPath();
        String server = context.getString(R.string.server_url);
        // Each address appends its path straight to the server_url string, with no separator
        // added.
        licenceURL = server + "licence?";
        getReversePatchCountURL = server + "reverse_patch_count?";
        getReversePatchDataURL = server + "reverse_patch_data?";
        getImageURL = server + "images/";
        forceupdateurl = server + "force_update";
        SharedPreferences pref = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Starts from the saved crop; the listener below keeps it current whenever that preference
        // changes in this file, so callers need not re-read it.
        crop_id = pref.getString(pref_crop_id, "");
        cropListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                if (pref_crop_id.equals(key)) {
                    crop_id = preferences.getString(pref_crop_id, "");
                }
            }
        };
        pref.registerOnSharedPreferenceChangeListener(cropListener);
    }

    public static String getPrefName() {
        return pref_name;
    }

    public static String getCropId() {
        return crop_id;
    }

    public static String getFramerId() {
        return farmer_Id;
    }

    public static String getPlotId() {
        return plot_Id;
    }

    public static String getActivityId() {
        return ActivityId;
    }

    public static String getLanguageId() {
        return languageId;
    }

    public static void setLanguageId(String id) {
        languageId = id;
    }

    public static String getSustainabilityCategoryId() {
        return sustainabilityCategoryId;
    }

    public static void setSustainabilityCategoryId(String id) {
        sustainabilityCategoryId = id;
    }

    /**
     * An instance method writing a static field, so every instance shares the value.
     */
    public void setDeviceId(String id) {
        deviceId = id;
    }

    /**
     * One database per crop: crop id 7 gives crop_7.db.
     */
    public static String getDatabaseName(String cropId) {
        return "crop_" + cropId + ".db";
    }

    public static String getDatabasePath(String name) {
        // Needs AppController to have started, since the context comes from getInstance.
        return AppController.getInstance().getDatabasePath(name).getPath();
    }

    /**
     * Installs a bundled database: creates the file and runs the schema of assets/ on it
     * (weather.sql, common.sql, or crop.sql for every crop database).
     */
    public static boolean copyDatabase(Context context, String dbName) {
        // Any name other than the weather and common ones gets the crop schema.
        String schema = dbName.equals(WEATHERDBNAME) ? "weather.sql" : dbName.equals(COMMONDBNAME) ? "common.sql" : "crop.sql";
        File file = context.getDatabasePath(dbName);
        // The databases directory may not exist on a fresh install, and the file cannot be created
        // without it.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = null;
        try {
            InputStream in = context.getAssets().open(schema);
            // The \A delimiter makes the whole asset one token; an empty asset makes next() throw,
            // which ends in the catch and returns false.
            String sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            // All statements run in one transaction, so a failing statement leaves no half-built
            // schema committed.
            db.beginTransaction();
            // Splits where a semicolon is followed by optional whitespace and a newline; a
            // semicolon in the middle of a line does not split.
            for (String statement : sql.split(";\\s*\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            return true;
        } catch (Exception e) {
            Log.e("copyDatabase", dbName + " " + e);
            // The file is removed on failure so a later attempt starts from nothing.
            file.delete();
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    // The crops signed in on this phone, from the common database
    public static ArrayList<CommonCrops> getCommonCrops() {
        ArrayList<CommonCrops> list = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(commondbPath, null, SQLiteDatabase.OPEN_READONLY);
        // Columns are read by position, so this select list and the getString indices must keep
        // the same order.
        Cursor cursor = db.rawQuery("SELECT crops_id, crops_name, crops_token, crops_user_name, crops_userid, crops_season_id FROM crops", null);
        while (cursor.moveToNext()) {
            CommonCrops crop = new CommonCrops();
            crop.setCrops_id(cursor.getString(0));
            crop.setCrops_name(cursor.getString(1));
            crop.setCrops_token(cursor.getString(2));
            crop.setCrops_user_name(cursor.getString(3));
            crop.setCrops_userid(cursor.getString(4));
            crop.setCrops_season_id(cursor.getString(5));
            list.add(crop);
        }
        cursor.close();
        db.close();
        return list;
    }

    public static boolean InsertCommonCrops(CommonCrops crop) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(commondbPath, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        values.put("crops_id", crop.getCrops_id());
        values.put("crops_name", crop.getCrops_name());
        values.put("crops_token", crop.getCrops_token());
        values.put("crops_user_name", crop.getCrops_user_name());
        values.put("crops_userid", crop.getCrops_userid());
        values.put("crops_season_id", crop.getCrops_season_id());
        // A row that clashes with a unique constraint replaces the old one instead of failing;
        // only -1 means the insert failed.
        long row = db.insertWithOnConflict("crops", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return row > -1;
    }

    // A token the server no longer accepts: forget the crop that holds it and sign in again
    public static void InValidToken(Activity activity, String token, String cropName) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(commondbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // Removes every crop row holding this token.
        db.delete("crops", "crops_token=?", new String[]{token});
        db.close();
        // commit writes the empty token synchronously, before the login screen starts and may read
        // it.
        activity.getSharedPreferences(pref_name, 0).edit().putString(pref_token, "").commit();
        Log.e("InValidToken", cropName);
        Intent intent = new Intent(activity, LoginActivity.class);
        // Clearing the task means Back cannot return to the signed-out crop's screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    // The app's page in the store, for an update
    public static void openURL(Activity activity) {
        // Needs an app that handles market: links; without one, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Connected means the phone reports a usable network, not that the server can be reached.
        return info != null && info.isConnected();
    }

    // Dates: yyyy-MM-dd in the database, dd-MM-yyyy on screen
    public static String date2DBstring(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    public static String date2stringSupport(Date date, Context context) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(date);
    }

    public static String string2DBStringdt(String date, Context context) {
        return convert(date, "dd-MM-yyyy", "yyyy-MM-dd");
    }

    public static String string2dtString(String date, Context context) {
        return convert(date, "yyyy-MM-dd", "dd-MM-yyyy");
    }

    public static String string2dtStringVR(String date, Activity activity) {
        // The 24-hour time becomes 12-hour with an AM or PM marker.
        return convert(date, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy hh:mm a");
    }

    // A date that does not parse is shown as it is
    private static String convert(String date, String from, String to) {
        try {
            // Parses with the from pattern and formats with the to pattern; a null date makes
            // parse throw NullPointerException, which is caught, so null comes back.
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    // Photos live in <external storage>/<directory_ext>
    public Bitmap getImageFromName(String name, Activity activity) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), directory_ext), name);
        // A missing file gives null rather than an exception, and decodeFile also returns null for
        // a file it cannot read.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public String FileNameDynamic(Activity activity) {
        // Built from the selected farmer and the current time in milliseconds.
        return "IMG_" + farmer_Id + "_" + System.currentTimeMillis() + ".jpg";
    }

    // The camera writes its photo into a new MediaStore image, whose Uri is read back when it answers
    public static Uri takePhoto(Activity activity, int requestCode) {
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        // An empty MediaStore entry is made first so the camera has a Uri to write into; the
        // caller keeps the returned Uri until onActivityResult.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app read and write that Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }

    /**
     * The current location fix, shown in a TextView as it comes: fixes every second at high
     * accuracy, as WeatherActivity asks for them, until stop(). Without the permission, no fix.
     */
    public static class CurrentLocation extends LocationCallback {
        /**
         * null until the first result arrives.
         */
        public Location fix;
        private final TextView view;
        private FusedLocationProviderClient client;

        public CurrentLocation(Activity activity, TextView view) {
            this.view = view;
            // Without the permission client stays null, no updates come and stop() does nothing.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "Please Enable Location Permission", Toast.LENGTH_SHORT).show();
                return;
            }
            client = LocationServices.getFusedLocationProviderClient(activity);
            client.requestLocationUpdates(new LocationRequest().setInterval(1000).setFastestInterval(1000)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY), this, Looper.myLooper());
        }

        @Override
        public void onLocationResult(LocationResult result) {
            // A result may carry several fixes; the last is the newest.
            fix = result.getLocations().get(result.getLocations().size() - 1);
            // Six decimals, formatted with the default locale.
            view.setText(String.format("%.6f, %.6f", fix.getLatitude(), fix.getLongitude()));
        }

        public void stop() {
            if (client != null) {
                client.removeLocationUpdates(this);
            }
        }
    }

    // The camera's answer: the photo kept in the image folder, scaled down, and shown; its file
    // name, or "" without one
    public String photoTaken(Activity activity, Uri uri, ImageView view) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), directory_ext);
            // mkdirs does nothing when the folder already exists.
            dir.mkdirs();
            String name = FileNameDynamic(activity);
            File file = new File(dir, name);
            InputStream in = activity.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Copies the camera's full photo byte for byte; read returns -1 at the end, which
            // stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            // The copy is decoded at reduced size and written back over the same file as JPEG, so
            // only the scaled photo is kept. A null bitmap throws NullPointerException here, and
            // the catch returns "".
            Bitmap bitmap = CompressImage.compressImage(file.getPath());
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, ImageClarity, out);
            out.close();
            // The view shows the file as read back from disk, after compression.
            view.setImageBitmap(getImageFromName(name, activity));
            return name;
        } catch (IOException | NullPointerException e) {
            Log.e("photoTaken", "" + e);
            return "";
        }
    }

    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, ImageClarity, out);
        // Base64.DEFAULT breaks the text into lines of 76 characters.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    // A ListView inside a scrolling parent shows all its rows when it is as tall as they are
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Must run after the adapter is set; without one the height is left unchanged.
        if (adapter == null) {
            return;
        }
        // Rows are measured with no width limit.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is created fresh, with no recycled view.
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows: 3 rows of 100 px with 2 px dividers give 300 + 2×2 =
        // 304, and no rows give 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
