/*
 * Wraps an existing SQLite file chosen per crop from shared preferences, and offers helpers to
 * apply downloaded SQL patches, record which patches were applied, read and clear queued offline
 * patches, copy reverse-patch rows from JSON into local tables, and list image names for upload.
 * Most public methods open the one shared connection through openDatabase, do their work and close
 * it when done, so calls on one instance are not meant to overlap. Patch application runs inside a
 * transaction, so the patch SQL and its bookkeeping rows commit or roll back together.
 * InsertReversePatch fills its table-to-key map on first use and writes one transaction per JSON
 * row.
 */
package apps.corbelbiz.traceipm_pearl;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import apps.corbelbiz.traceipm_pearl.models.Patch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: This class having helper methods to handle the local database
 * */

public class DatabaseHelperReverse extends SQLiteOpenHelper {
    /**
     * Static and empty until a constructor runs. The super call receives the value left by the
     * previous construction (empty the first time), while openDatabase and exportDatabase read the
     * value reassigned in the constructor body.
     */
    public static String DBNAME = "";
    SharedPreferences pref;

    /**
     * Single connection shared by every method of this instance; reopened on demand by
     * openDatabase.
     */
    private SQLiteDatabase mDatabase;
    private Context mContext;

    public DatabaseHelperReverse(Context context) {
        super(context, DBNAME, null, 1);
        mContext = context;

        //Select the database name and initialize
        pref = context.getSharedPreferences(GlobalStuffs.pref_name, Context.MODE_PRIVATE);
        // The crop id saved in preferences picks which database file all later calls use, so
        // changing the crop needs a new helper instance.
        DBNAME = GlobalStuffs.getDatabaseName(pref.getString(GlobalStuffs.pref_crop_id, ""));
    }

    /**
     * Left empty because the schema ships with the database file. openDatabase opens the file
     * directly rather than through the helper's own open path.
     */
    public void onCreate(SQLiteDatabase db) {
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //Open the database
    public void openDatabase() {
        String dbPath = mContext.getDatabasePath(DBNAME).getPath();
        if (mDatabase == null || !mDatabase.isOpen()) {
            // No create flag is passed, so the database file must already exist at this path or
            // the open throws.
            mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    //Close the database
    public void closeDatabase() {
        // The reference is kept after closing; openDatabase checks isOpen, so the next call
        // reopens it.
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    public SQLiteDatabase getDatabase() {

        // The returned connection is the shared one, and any later helper call will close it in
        // its own finally block.
        openDatabase();
        return mDatabase;
    }

    /**
     * This method is used to rebuild and compact the database file
     */
    public boolean Vacuum() {
        boolean status = false;
        openDatabase();

        try {
            // SQLite cannot run VACUUM inside an open transaction, so this is done on its own
            // connection use and closed right after.
            mDatabase.execSQL("vacuum");
            status = true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

        return status;

    }

    //Check the patch id is downloaded
    public Boolean checkpatchdownloaded(int patch_id) {
        Boolean status = false;

        openDatabase();
        try {
            // COUNT(*) always yields exactly one row, so moveToFirst and getInt(0) need no empty
            // check.
            String sql = "SELECT COUNT(*) FROM `user_patch_list` WHERE `user_patch_list_patch_id`=" + patch_id;
            Cursor c = mDatabase.rawQuery(sql, null);

            c.moveToFirst();

            if (c.getInt(0) > 0) {
                status = true;
            }

            c.close();

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

        Log.d("checkpatchdownloaded", status + " ");
        return status;

    }

    //Check the user added patch id is downloaded
    public Boolean checkUserpatchdownloaded(int patch_id) {
        Boolean status = false;

        openDatabase();
        try {
            // Same check as checkpatchdownloaded, but against the list of user-added patches.
            String sql = "SELECT COUNT(*) FROM `user_patch_list_user` WHERE `user_patch_list_user_patch_id`=" + patch_id;
            Cursor c = mDatabase.rawQuery(sql, null);

            c.moveToFirst();

            if (c.getInt(0) > 0) {
                status = true;
            }

            c.close();

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

        Log.d("checkpatchdownloaded", status + " ");
        return status;

    }

    //Below method used to execute the patch as a whole
    public boolean executePatch(SQLiteDatabase mDatabase, String stQuery, int patchID) {
        boolean isSuccess;
        try {
            // A failure is logged and reported as false instead of thrown, so the caller decides
            // whether to commit its transaction.
            mDatabase.execSQL(stQuery);
            isSuccess = true;
        } catch (SQLException e) {
            Log.d("catE", "Error" + e);
            e.printStackTrace();
            isSuccess = false;

        }
        return isSuccess;
    }

    //InsertPatch
    public boolean InsertPatch(String patch, int patchid, String cropid) {
        // Returns true when something failed, false on success. Example: patch 57 for crop "3"
        // runs fine; if crop "3" has no user_patch row, one is inserted with last id 57, otherwise
        // that row is updated to 57; then 57 is added to user_patch_list and everything commits
        // together.
        boolean haserror = false;
        openDatabase();
        try {

            mDatabase.beginTransaction();
            Boolean status = executePatch(mDatabase, patch, patchid);

            if (status == true) {
                // Counts every user_patch row for the crop regardless of language, unlike
                // InsertUserPatch, which only looks at the language -1 row.
                String ch = "select count(*) from user_patch where user_patch.user_patch_crop_id=?";
                Cursor chc = mDatabase.rawQuery(ch, new String[]{cropid});
                chc.moveToFirst();
                if (chc.getInt(0) == 0) {
                    String pa_query = "INSERT INTO user_patch (`user_patch_last_patch_id`,user_patch_crop_id) VALUES (" + patchid + ",?)";
                    mDatabase.execSQL(pa_query, new Object[]{cropid});

                } else {
                    String pa_query = "update user_patch set user_patch_last_patch_id='" + patchid + "' where user_patch.user_patch_crop_id=?";
                    mDatabase.execSQL(pa_query, new Object[]{cropid});
                }
                chc.close();
                String listsql = "INSERT INTO user_patch_list (`user_patch_list_patch_id`) VALUES (" + patchid + ")";
                mDatabase.execSQL(listsql);
            }

            // Without setTransactionSuccessful, endTransaction in finally rolls back the patch SQL
            // as well.
            if (status == true) {
                mDatabase.setTransactionSuccessful();
            } else {
                Log.e("ERROR", " INSERTPATCH()");
                haserror = true;

            }
        } catch (SQLException e) {
            e.printStackTrace();
            // Returning here still runs the finally block, which ends the transaction uncommitted,
            // rolling back the patch and any bookkeeping already written.
            return true;
        } finally {
            mDatabase.endTransaction();
            closeDatabase();
        }
        return haserror;
    }

    //InsertUserPatch
    public boolean InsertUserPatch(String patch, int patchid, String cropid) {
        // Same flow as InsertPatch, but the bookkeeping goes to the user_patch row with language
        // -1 and to user_patch_list_user. Returns true on error.
        boolean haserror = false;
        openDatabase();
        try {

            mDatabase.beginTransaction();
            Boolean status = executePatch(mDatabase, patch, patchid);

            if (status == true) {
                String ch = "select count(*) from user_patch where user_patch.user_patch_crop_id=? AND user_patch_language_id='-1'";
                Cursor chc = mDatabase.rawQuery(ch, new String[]{cropid});
                chc.moveToFirst();
                if (chc.getInt(0) == 0) {
                    String pa_query = "INSERT INTO user_patch (`user_patch_last_patch_id`,user_patch_crop_id,user_patch_language_id) VALUES (" + patchid + ",?,-1)";
                    mDatabase.execSQL(pa_query, new Object[]{cropid});
                } else {
                    String pa_query = "update user_patch set user_patch_last_patch_id='" + patchid + "' where user_patch.user_patch_crop_id=? AND user_patch_language_id='-1'";
                    mDatabase.execSQL(pa_query, new Object[]{cropid});
                }
                chc.close();
                String listsql = "INSERT INTO user_patch_list_user (`user_patch_list_user_patch_id`) VALUES (" + patchid + ")";
                mDatabase.execSQL(listsql);
            }

            if (status == true) {
                mDatabase.setTransactionSuccessful();
            } else {
                Log.e("ERROR", " INSERTPATCH()");
                haserror = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return true;
        } finally {
            mDatabase.endTransaction();
            closeDatabase();
        }
        return haserror;
    }

    //Table Images
    public ArrayList<String> getImages() {
        ArrayList<String> images = new ArrayList<>();

        openDatabase();
        try {
            // Only pictures at stage 10 with a non-null name are returned, in query order; an
            // empty list means none match or the query failed.
            String query = "SELECT picture_name FROM picture where picture_stage=10 AND picture.picture_name notnull";
            Cursor c = mDatabase.rawQuery(query, null);

            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    images.add(c.getString(0));
                } while (c.moveToNext());
            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return images;

    }

    /**
     * Returns the number of rows queued in the patch table, or 0 when the query fails.
     */
    public int preparepostpatch() {
        int patchcount = 0;
        openDatabase();
        try {
            String sql = "SELECT COUNT(*) FROM patch";
            Cursor c = mDatabase.rawQuery(sql, null);
            // getCount here is the row count of the COUNT query (one row), not the number of
            // patches.
            Log.e("ssql", sql + " ->" + c.getCount());
            c.moveToFirst();
            patchcount = c.getInt(0);
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return patchcount;
    }

    // return offline patch
    public Patch getPatchfrmtb() {
        // Returns the first row SQLite yields from the patch table as a Patch (patch_no as id,
        // patch_value as content), or null when the table is empty. No ORDER BY, so which row
        // comes first is not fixed by the query.
        Patch p = null;
        openDatabase();
        try {

            String ptsql = "SELECT patch_no,patch_value FROM patch limit 1";
            Cursor c = mDatabase.rawQuery(ptsql, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                p = new Patch();
                Log.e("patch 0", c.getString(0));
                Log.e("patch 1", c.getString(1));
                p.setPatch_id(c.getString(0));
                p.setPatch_content(c.getString(1));
            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return p;
    }

    /**
     * Description: This method used to get the last patch which is downloaded to the local database
     * Returns: Last patch id of the local database
     */
    public String getlastPatchid(String crop_id) {
        // Returns "0" when the crop has no user_patch row. The query also matches the language -1
        // row written by InsertUserPatch, and only the first returned row is read.
        String id = "0";
        openDatabase();
        try {
            String query = "SELECT user_patch_last_patch_id FROM user_patch WHERE user_patch_crop_id=?";
            Cursor c = mDatabase.rawQuery(query, new String[]{crop_id});
            Log.d("response", " last" + c.getCount());
            if (c.getCount() > 0) {
                c.moveToFirst();
                id = String.valueOf(c.getInt(0));

            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return id;

    }

    //user added patch
    public String getUserlastPatchid() {
        String id = "0";
        openDatabase();
        try {
            String query = "SELECT user_patch_last_patch_id FROM user_patch WHERE user_patch_language_id=-1 AND user_patch_crop_id=?";
            // The crop id comes from preferences with "0" as default, not from a parameter.
            Cursor c = mDatabase.rawQuery(query, new String[]{pref.getString(GlobalStuffs.pref_crop_id, "0")});
            Log.d("response", " last" + c.getCount());
            if (c.getCount() > 0) {
                c.moveToFirst();
                id = String.valueOf(c.getInt(0));

            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return id;

    }

    // Revers Database Table Names and their primary key fields
    Map<String, String> table_ids = new HashMap<>();

    private void setReversePatchTables() {
        table_ids.put("crop_management_activity_data", "crop_management_activity_data_id");
        table_ids.put("date_of_germination", "date_of_germination_id");
        table_ids.put("fertilizer_data", "fertilizer_data_id");
        table_ids.put("irrigation_data", "irrigation_data_id");
        table_ids.put("pesticide_data", "pesticide_data_id");
        table_ids.put("pest_disease_alert", "pest_disease_alert_id");
        table_ids.put("pest_disease_alert_reply", "id");
        table_ids.put("picture", "picture_id");
        table_ids.put("plot", "plot_id");
        table_ids.put("sustainability_item_data", "sustainability_item_data_id");
    }

    //last reverse patch id of a table
    public String getLastPatchID(String tblname) {
        // Returns an empty string, not "0", when the table has no marker row or the query fails.
        String lastid = "";
        openDatabase();

        try {
            String sql = "SELECT user_reverse_patch_last_patch_id FROM user_reverse_patch WHERE user_reverse_patch_table=?";
            Cursor c = mDatabase.rawQuery(sql, new String[]{tblname});
            if (c.getCount() > 0) {
                c.moveToFirst();
                lastid = c.getString(0);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

        return lastid;
    }

    /**
     * Inserts rows from index start onward, each in its own transaction together with its marker
     * update, and returns true only if every processed row succeeded; an empty array returns true.
     * Example: start 0, three rows, row 1 fails: row 0 stays committed, row 1 rolls back, the
     * progress goes up by two and the result is false. The table must be a key of table_ids and
     * each row must carry that key's column, or the marker lookup throws and the result is false.
     */
    public boolean InsertReversePatch(int start, JSONArray data, String table, ProgressDialog progressdialog, String last_patch_id) {

        if (table_ids.size() == 0) {
            setReversePatchTables();
        }
        boolean noerror = true;
        openDatabase();

        try {

            for (int i = start; i < data.length(); i++) {

                // Reset per row so it ends true only if both the row insert and the marker write
                // succeed.
                noerror = false;
                mDatabase.beginTransaction();

                JSONObject info = data.getJSONObject(i);

                ContentValues contentValues = new ContentValues();
                // Flag 20 marks rows that arrived by reverse patch; the image getters below select
                // on this value.
                contentValues.put("flag", 20);

                Iterator<String> itr = info.keys();
                while (itr.hasNext()) {
                    String key = itr.next();
                    String value = info.getString(key);
                    // getString turns a JSON null into the text "null", so both it and an empty
                    // string are stored as SQL NULL.
                    if (value.contentEquals("") || value.contentEquals("null")) {
                        value = null;
                    }
                    contentValues.put(key, value);
                }
                Log.e("query", "" + table + "->" + contentValues.toString());


                if (mDatabase.insert(table, null, contentValues) > -1) {
                    ContentValues values = new ContentValues();
                    // The marker is the key value of the row just inserted, taken from the same
                    // ContentValues.
                    values.put("user_reverse_patch_last_patch_id", contentValues.get(table_ids.get(table)).toString());
                    String sql = "SELECT user_reverse_patch_last_patch_id FROM user_reverse_patch WHERE user_reverse_patch_table=?";
                    Cursor c = mDatabase.rawQuery(sql, new String[]{table});
                    if (c.getCount() > 0) {
                        // An update touching no rows leaves noerror false, so the row's
                        // transaction is rolled back.
                        long updated = mDatabase.update("user_reverse_patch", values, "user_reverse_patch_table = ?", new String[]{table});
                        Log.e("sql update aaa", "-> " + updated + " " + values.toString());
                        if (updated > 0) {
                            mDatabase.setTransactionSuccessful();
                            noerror = true;
                        }
                    } else {
                        values.put("user_reverse_patch_table", table);
                        Log.d("sql insert", " " + table_ids.get(table) + " " + contentValues.get("crop_management_activity_data_id"));
                        if (mDatabase.insert("user_reverse_patch", null, values) > -1) {
                            mDatabase.setTransactionSuccessful();
                            noerror = true;
                        }
                    }
                    c.close();
                }
                // Commits only when setTransactionSuccessful ran for this row; otherwise the
                // inserted row is discarded.
                mDatabase.endTransaction();


                if (!noerror) {
                    Log.e("error", "jafdjkshfk");
                    progressdialog.setMessage("\n\n Error on Reverse Patch - " + table + ", " + last_patch_id + " + " + i);
                    // stop the loop after this row
                    i = data.length();
                    progressdialog.setCancelable(true);
                }
                // Advanced once per processed row, whether it succeeded or not.
                progressdialog.setProgress(progressdialog.getProgress() + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // An exception thrown mid-row leaves that row's transaction open; ending it here rolls
            // the row back before closing.
            if (mDatabase.inTransaction()) mDatabase.endTransaction();
            closeDatabase();
        }
        return noerror;
    }

    //get images for upload-----------------------------------
    //images - crop_management_activity_data
    public ArrayList<String> getImagesCrop_management_activity_data() {
        ArrayList<String> images = new ArrayList<>();

        openDatabase();
        try {
            // Lists image names of activity rows that arrived by reverse patch (flag 20) and have
            // an image set.
            String query = "select crop_management_activity_data.crop_management_activity_data_image from crop_management_activity_data where crop_management_activity_data.flag=20\n" +
                    "    and crop_management_activity_data.crop_management_activity_data_image notnull";
            Cursor c = mDatabase.rawQuery(query, null);

            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    images.add(c.getString(0));
                } while (c.moveToNext());
            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return images;

    }

    //images - pest_disease_alert
    public ArrayList<String> getImagesPest_disease_alert_image() {
        ArrayList<String> images = new ArrayList<>();

        openDatabase();
        try {
            // Same selection as the activity images, for pest and disease alerts with flag 20 and
            // a non-null image.
            String query = "select pest_disease_alert_image from pest_disease_alert where flag='20'" +
                    "    and pest_disease_alert_image notnull";
            Cursor c = mDatabase.rawQuery(query, null);

            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    images.add(c.getString(0));
                } while (c.moveToNext());
            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return images;
    }

    ///images - visit-report
    public ArrayList<String> getImagesvisitreport() {
        ArrayList<String> images = new ArrayList<>();

        // Always returns an empty list; no query is run.
        return images;
    }
    //images - End

    public static File exportDatabase(Context ctx) {
        // Copies the current database file to the root of external storage, named for the crop in
        // preferences. Returns null if storage is not writable or a failure comes before the
        // target is chosen; if the source file is missing, the target File is still returned
        // though nothing was copied.
        File backupDB = null;
        try {
            //Open your local db as the input stream
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            if (sd.canWrite()) {
                Log.d("cat", "catcanwrite");
                // Relative to the data directory this gives data/<package>/databases/<DBNAME>; the
                // doubled slashes collapse in the resulting path. DBNAME must already have been
                // set by a constructor.
                String currentDBPath = "//data//" + ctx.getPackageName() + "//databases//" + DBNAME;
                File currentDB = new File(data, currentDBPath);
                SharedPreferences prefs = ctx.getSharedPreferences(GlobalStuffs.pref_name, Context.MODE_PRIVATE);
                backupDB = new File(sd, GlobalStuffs.getDatabaseName(prefs.getString(GlobalStuffs.pref_crop_id, "")));
                if (currentDB.exists()) {
                    Log.d("db", "DB exists");
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        // Copies the whole file from offset 0; try-with-resources closes both
                        // channels even if the transfer throws.
                        dst.transferFrom(src, 0, src.size());
                    }
                } else {
                    Log.d("db", "DB doesnt exists");
                }
            } else {
                Log.d("cat", "catcan't write");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("error", "error" + e);
        }
        return backupDB;
    }

    /**
     * Clears every queued offline patch row. Returns true only if the DELETE ran without an
     * SQLException.
     */
    public boolean deleteAllPatch() {
        boolean status = false;

        openDatabase();
        try {
            String query = "DELETE FROM patch ";
            Log.d("query", "deleteAllPatch>" + query);
            mDatabase.execSQL(query);
            status = true;
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }

        closeDatabase();
        return status;
    }
}
