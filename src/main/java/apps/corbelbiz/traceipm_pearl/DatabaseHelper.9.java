package apps.corbelbiz.traceipm_pearl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gathers unsynced fertilizer, pesticide, irrigation and visit report rows, packages them as
 * JSON patches, and records them in the patch table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private Context mContext;
    private SQLiteDatabase mDatabase;

    //--------------------------------------apply fertilizer data --------------------------------------------------------
    public boolean SyncFertilizerData() {

        // Packages every fertilizer_data row whose flag is '10' into patch rows of at most six
        // records each, and marks those rows '20'. Returns true when nothing is pending or the
        // last chunk was stored. Returns false after a failed insert or a caught exception.
        boolean flag = false;
        openDatabase();
        String tablename = "fertilizer_data";
        try {
            JSONObject obj = new JSONObject();
            JSONArray arPatch = new JSONArray();
            JSONObject tableDe = new JSONObject();
            JSONArray data = new JSONArray();
            String query = "SELECT " +
                    "fertilizer_data_id," +
                    "fertilizer_data_farmer_id," +
                    "fertilizer_data_plot_id," +
                    "fertilizer_data_fertilizer_id," +
                    "fertilizer_data_others," +
                    "fertilizer_data_quanty," +
                    "fertilizer_data_unit_id," +
                    "fertilizer_data_brand," +
                    "fertilizer_data_date," +
                    "fertilizer_data_crop_id," +
                    "fertilizer_data_crop_management_practice_id," +
                    "fertilizer_data_applied," +
                    "flag FROM " +
                    tablename +
                    "   where flag='10' ";

            Cursor cursor = mDatabase.rawQuery(query, null);
            Log.d(" " + tablename, "count" + cursor.getCount());

            // Having no pending rows counts as success. The finally block still closes the
            // database on this early return.
            if (cursor.getCount() == 0) return true;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject jsonObject = new JSONObject();
                // JSONObject.put with a null value removes the key, so JSONObject.NULL is used to
                // keep every column present in the record as an explicit JSON null.
                jsonObject.put("fertilizer_data_id", cursor.getString(0) == null ? JSONObject.NULL : cursor.getString(0));
                jsonObject.put("fertilizer_data_farmer_id", cursor.getString(1) == null ? JSONObject.NULL : cursor.getString(1));
                jsonObject.put("fertilizer_data_plot_id", cursor.getString(2) == null ? JSONObject.NULL : cursor.getString(2));
                jsonObject.put("fertilizer_data_fertilizer_id", cursor.getString(3) == null ? JSONObject.NULL : cursor.getString(3));
                jsonObject.put("fertilizer_data_others", cursor.getString(4) == null ? JSONObject.NULL : cursor.getString(4));
                jsonObject.put("fertilizer_data_quanty", cursor.getString(5) == null ? JSONObject.NULL : cursor.getString(5));
                jsonObject.put("fertilizer_data_unit_id", cursor.getString(6) == null ? JSONObject.NULL : cursor.getString(6));
                jsonObject.put("fertilizer_data_brand", cursor.getString(7) == null ? JSONObject.NULL : cursor.getString(7));

                jsonObject.put("fertilizer_data_date", cursor.getString(8) == null ? JSONObject.NULL : cursor.getString(8));
                jsonObject.put("fertilizer_data_crop_id", cursor.getString(9) == null ? JSONObject.NULL : cursor.getString(9));
                jsonObject.put("fertilizer_data_crop_management_practice_id", cursor.getString(10) == null ? JSONObject.NULL : cursor.getString(10));
                // The flag column at index 12 is selected but not copied into the record.
                jsonObject.put("fertilizer_data_applied", cursor.getString(11) == null ? JSONObject.NULL : cursor.getString(11));
                data.put(jsonObject);

                // A chunk is flushed once it holds six rows or the cursor is on its final row. For
                // example, 14 pending rows give patches of 6, 6 and 2 records.
                if (data.length() > 5 || cursor.isLast()) {
                    // The flag update and the patch insert share one transaction, which is marked
                    // successful only after the insert returns a row id.
                    mDatabase.beginTransaction();

                    String id = "";
                    // Builds an OR chain over the chunk's ids. For example, ids 3 and 7 give
                    // `fertilizer_data_id`='3' OR `fertilizer_data_id`='7'.
                    for (int i = 0; i < data.length(); i++) {
                        if (id.contentEquals("")) {
                            id = "`fertilizer_data_id`='" + data.getJSONObject(i).getString("fertilizer_data_id") + "'";
                        } else {
                            id += " OR `fertilizer_data_id`='" + data.getJSONObject(i).getString("fertilizer_data_id") + "'";
                        }
                    }
                    // Moving the flag to '20' keeps these rows out of the next flag='10' query, so
                    // they are not packaged twice.
                    String idsql = "UPDATE " + tablename + " set " +
                            "`flag`='20' where " + id + ";";
                    Log.e("idsql", " " + idsql);
                    mDatabase.execSQL(idsql);

                    // The stored value has the shape
                    // {"patch":[{"table":"fertilizer_data","data":[...records...]}]}.
                    tableDe.put("table", tablename);
                    tableDe.put("data", data);
                    arPatch.put(tableDe);
                    obj.put("patch", arPatch);

                    ContentValues insertValues = new ContentValues();
                    // getSyncPatchID is called once per chunk, and each chunk is inserted as its
                    // own patch row with status '10'.
                    insertValues.put("patch_no", getSyncPatchID());
                    insertValues.put("patch_value", obj.toString());
                    insertValues.put("patch_status", "10");
                    Log.e("patch", obj.toString());
                    Log.e("patchsql", " " + insertValues.toString());

                    long rowsAffected = mDatabase.insert("patch", null, insertValues);

                    // recreate a fresh JSON objects for the next sync chunk
                    obj = new JSONObject();
                    arPatch = new JSONArray();
                    tableDe = new JSONObject();
                    data = new JSONArray();
                    // SQLiteDatabase.insert returns -1 on failure. The loop stops here, leaving
                    // any later rows for another run, and the method returns false.
                    if (rowsAffected == -1) {
                        flag = false;
                        Toast.makeText(mContext, "Error inserting patch " + tablename, Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        // flag reflects only the latest chunk. Chunks committed earlier stay
                        // committed.
                        flag = true;
                        mDatabase.setTransactionSuccessful();
                        mDatabase.endTransaction();
                    }

                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (JSONException | SQLException | OutOfMemoryError e) {
            Log.d(" " + tablename, "exception>>" + e);
            e.printStackTrace();
            // Any of these ends the run with false. Chunks whose transactions were already ended
            // successfully are kept.
            flag = false;
        } finally {
            closeDatabase();
        }

        return flag;
    }

    //---------------------pesticide data--------------------------------------
    public boolean SyncPesticideData() {

        // Same chunking, flagging and patch layout as SyncFertilizerData, applied to
        // pesticide_data rows with flag '10'. Returns true when nothing is pending or the last
        // chunk was stored.
        boolean flag = false;
        openDatabase();
        String tablename = "pesticide_data";
        try {
            JSONObject obj = new JSONObject();
            JSONArray arPatch = new JSONArray();
            JSONObject tableDe = new JSONObject();
            JSONArray data = new JSONArray();
            String query = "SELECT " +
                    "pesticide_data_id," +
                    "pesticide_data_farmer_id," +
                    "pesticide_data_plot_id," +
                    "pesticide_data_pesticide_id," +
                    "pesticide_data_others," +
                    "pesticide_data_quanty," +
                    "pesticide_data_unit_id," +
                    "pesticide_data_brand," +
                    "pesticide_data_pest_disease_id," +
                    "pesticide_data_pest_disease_others," +
                    "pesticide_data_date," +
                    "pesticide_data_crop_id," +
                    "pesticide_data_crop_management_practice_id," +
                    "pesticide_data_applied," +
                    "flag" +
                    " FROM " +
                    tablename +
                    "   where flag='10'";

            Cursor cursor = mDatabase.rawQuery(query, null);
            Log.d(" " + tablename, "count" + cursor.getCount());

            // No pending rows counts as success. The database is still closed in finally.
            if (cursor.getCount() == 0) return true;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject jsonObject = new JSONObject();
                // Null columns become JSONObject.NULL so the key stays in the record.
                jsonObject.put("pesticide_data_id", cursor.getString(0) == null ? JSONObject.NULL : cursor.getString(0));
                jsonObject.put("pesticide_data_farmer_id", cursor.getString(1) == null ? JSONObject.NULL : cursor.getString(1));
                jsonObject.put("pesticide_data_plot_id", cursor.getString(2) == null ? JSONObject.NULL : cursor.getString(2));
                jsonObject.put("pesticide_data_pesticide_id", cursor.getString(3) == null ? JSONObject.NULL : cursor.getString(3));
                jsonObject.put("pesticide_data_others", cursor.getString(4) == null ? JSONObject.NULL : cursor.getString(4));
                jsonObject.put("pesticide_data_quanty", cursor.getString(5) == null ? JSONObject.NULL : cursor.getString(5));
                jsonObject.put("pesticide_data_unit_id", cursor.getString(6) == null ? JSONObject.NULL : cursor.getString(6));
                jsonObject.put("pesticide_data_brand", cursor.getString(7) == null ? JSONObject.NULL : cursor.getString(7));
                jsonObject.put("pesticide_data_pest_disease_id", cursor.getString(8) == null ? JSONObject.NULL : cursor.getString(8));

                jsonObject.put("pesticide_data_pest_disease_others", cursor.getString(9) == null ? JSONObject.NULL : cursor.getString(9));
                jsonObject.put("pesticide_data_date", cursor.getString(10) == null ? JSONObject.NULL : cursor.getString(10));
                jsonObject.put("pesticide_data_crop_id", cursor.getString(11) == null ? JSONObject.NULL : cursor.getString(11));
                jsonObject.put("pesticide_data_crop_management_practice_id", cursor.getString(12) == null ? JSONObject.NULL : cursor.getString(12));
                // The flag column at index 14 is selected but not copied into the record.
                jsonObject.put("pesticide_data_applied", cursor.getString(13) == null ? JSONObject.NULL : cursor.getString(13));
                data.put(jsonObject);

                // Flushes at six records or on the cursor's last row.
                if (data.length() > 5 || cursor.isLast()) {
                    // The flag update and the patch insert are marked successful together only
                    // once the insert returns a row id.
                    mDatabase.beginTransaction();

                    String id = "";
                    for (int i = 0; i < data.length(); i++) {
                        if (id.contentEquals("")) {
                            id = "`pesticide_data_id`='" + data.getJSONObject(i).getString("pesticide_data_id") + "'";
                        } else {
                            id += " OR `pesticide_data_id`='" + data.getJSONObject(i).getString("pesticide_data_id") + "'";
                        }
                    }
                    // Rows set to '20' are not picked up again by the flag='10' query.
                    String idsql = "UPDATE " + tablename + " set " +
                            "`flag`='20' where " + id + ";";
                    Log.e("idsql", " " + idsql);
                    mDatabase.execSQL(idsql);

                    // Same {"patch":[{"table":...,"data":[...]}]} shape as the other tables.
                    tableDe.put("table", tablename);
                    tableDe.put("data", data);
                    arPatch.put(tableDe);
                    obj.put("patch", arPatch);

                    ContentValues insertValues = new ContentValues();
                    insertValues.put("patch_no", getSyncPatchID());
                    insertValues.put("patch_value", obj.toString());
                    insertValues.put("patch_status", "10");
                    Log.e("patch", obj.toString());
                    Log.e("patchsql", " " + insertValues.toString());

                    long rowsAffected = mDatabase.insert("patch", null, insertValues);
                    // recreate a fresh JSON objects for the next sync chunk
                    obj = new JSONObject();
                    arPatch = new JSONArray();
                    tableDe = new JSONObject();
                    data = new JSONArray();

                    // An insert result of -1 stops the loop, and the method reports false.
                    if (rowsAffected == -1) {
                        flag = false;
                        Toast.makeText(mContext, "Error inserting patch " + tablename, Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        flag = true;
                        mDatabase.setTransactionSuccessful();
                        mDatabase.endTransaction();
                    }
                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (JSONException | SQLException | OutOfMemoryError e) {
            Log.d(" " + tablename, "exception>>" + e);
            e.printStackTrace();
            // Exceptions end the run with false. Earlier successful chunks remain in the patch
            // table.
            flag = false;
        } finally {
            closeDatabase();
        }

        return flag;
    }

    //--------------------------------------------------irrigation--------------------------------------------------------
    public boolean SyncIrrigationData() {

        // Same process for irrigation_data rows with flag '10'. Returns true when nothing is
        // pending or the last chunk was stored.
        boolean flag = false;
        openDatabase();
        String tablename = "irrigation_data";
        try {
            JSONObject obj = new JSONObject();
            JSONArray arPatch = new JSONArray();
            JSONObject tableDe = new JSONObject();
            JSONArray data = new JSONArray();
            String query = "SELECT " +
                    "irrigation_data_id," +
                    "irrigation_data_farmer_id," +
                    "irrigation_data_plot_id," +
                    "irrigation_data_date," +
                    "irrigation_data_crop_id," +
                    "irrigation_data_crop_management_practice_id," +
                    "irrigation_data_applied," +
                    "flag FROM " +

                    tablename +
                    "   where flag='10' ";

            Cursor cursor = mDatabase.rawQuery(query, null);
            Log.d(" " + tablename, "count" + cursor.getCount());

            // Empty result means nothing to sync and counts as success.
            if (cursor.getCount() == 0) return true;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("irrigation_data_id", cursor.getString(0) == null ? JSONObject.NULL : cursor.getString(0));
                jsonObject.put("irrigation_data_farmer_id", cursor.getString(1) == null ? JSONObject.NULL : cursor.getString(1));
                jsonObject.put("irrigation_data_plot_id", cursor.getString(2) == null ? JSONObject.NULL : cursor.getString(2));
                jsonObject.put("irrigation_data_date", cursor.getString(3) == null ? JSONObject.NULL : cursor.getString(3));
                jsonObject.put("irrigation_data_crop_id", cursor.getString(4) == null ? JSONObject.NULL : cursor.getString(4));
                jsonObject.put("irrigation_data_crop_management_practice_id", cursor.getString(5) == null ? JSONObject.NULL : cursor.getString(5));
                // The flag column at index 7 is selected but not copied into the record.
                jsonObject.put("irrigation_data_applied", cursor.getString(6) == null ? JSONObject.NULL : cursor.getString(6));

                data.put(jsonObject);

                // Flushes at six records or on the last row. For example, 7 pending rows give
                // patches of 6 and 1.
                if (data.length() > 5 || cursor.isLast()) {
                    mDatabase.beginTransaction();

                    String id = "";
                    for (int i = 0; i < data.length(); i++) {
                        if (id.contentEquals("")) {
                            id = "`irrigation_data_id`='" + data.getJSONObject(i).getString("irrigation_data_id") + "'";
                        } else {
                            id += " OR `irrigation_data_id`='" + data.getJSONObject(i).getString("irrigation_data_id") + "'";
                        }
                    }
                    // Marking the chunk '20' keeps it out of the next pending query.
                    String idsql = "UPDATE " + tablename + " set " +
                            "`flag`='20' where " + id + ";";
                    Log.e("idsql", " " + idsql);
                    mDatabase.execSQL(idsql);

                    tableDe.put("table", tablename);
                    tableDe.put("data", data);
                    arPatch.put(tableDe);
                    obj.put("patch", arPatch);

                    ContentValues insertValues = new ContentValues();
                    insertValues.put("patch_no", getSyncPatchID());
                    insertValues.put("patch_value", obj.toString());
                    insertValues.put("patch_status", "10");
                    Log.e("patch", obj.toString());
                    Log.e("patchsql", " " + insertValues.toString());

                    long rowsAffected = mDatabase.insert("patch", null, insertValues);

                    // recreate a fresh JSON objects for the next sync chunk
                    obj = new JSONObject();
                    arPatch = new JSONArray();
                    tableDe = new JSONObject();
                    data = new JSONArray();

                    // An insert result of -1 stops the loop, and the method reports false.
                    if (rowsAffected == -1) {
                        flag = false;
                        Toast.makeText(mContext, "Error inserting patch " + tablename, Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        flag = true;
                        mDatabase.setTransactionSuccessful();
                        mDatabase.endTransaction();
                    }

                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (JSONException | SQLException | OutOfMemoryError e) {
            Log.d(" " + tablename, "exception>>" + e);
            e.printStackTrace();
            flag = false;
        } finally {
            closeDatabase();
        }

        return flag;
    }

    //---------------------report visit data------------------------------------
    public boolean SyncVisitReport() {

        // Same process for visit_report, but limited to rows whose crop id matches
        // GlobalStuffs.getCropId(), which is bound as a query argument. Pending reports for other
        // crops are left untouched.
        boolean flag = false;
        openDatabase();
        String tablename = "visit_report";
        try {
            JSONObject obj = new JSONObject();
            JSONArray arPatch = new JSONArray();
            JSONObject tableDe = new JSONObject();
            JSONArray data = new JSONArray();
            String query = "SELECT " +
                    "visit_report_id," +
                    "visit_report_farmer_id," +
                    "visit_report_plot_id," +
                    "visit_report_latitude," +
                    "visit_report_longitude," +
                    "visit_report_date," +
                    "visit_report_note," +
                    "visit_report_img," +
                    "flag," +
                    "visit_report_crop_id FROM " +
                    tablename +
                    "   where flag='10' " +
                    " AND visit_report_crop_id =?";

            Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(GlobalStuffs.getCropId())});
            Log.d(" " + tablename, "count" + cursor.getCount());

            // No pending reports for the current crop counts as success.
            if (cursor.getCount() == 0) return true;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("visit_report_id", cursor.getString(0) == null ? JSONObject.NULL : cursor.getString(0));
                jsonObject.put("visit_report_farmer_id", cursor.getString(1) == null ? JSONObject.NULL : cursor.getString(1));
                jsonObject.put("visit_report_plot_id", cursor.getString(2) == null ? JSONObject.NULL : cursor.getString(2));
                jsonObject.put("visit_report_latitude", cursor.getString(3) == null ? JSONObject.NULL : cursor.getString(3));
                jsonObject.put("visit_report_longitude", cursor.getString(4) == null ? JSONObject.NULL : cursor.getString(4));
                jsonObject.put("visit_report_date", cursor.getString(5) == null ? JSONObject.NULL : cursor.getString(5));
                jsonObject.put("visit_report_note", cursor.getString(6) == null ? JSONObject.NULL : cursor.getString(6));
                // The stored image value goes through getImageInString only when the column is
                // non-null. A null column is sent as JSON null.
                jsonObject.put("visit_report_img", cursor.getString(7) == null ? JSONObject.NULL : getImageInString(cursor.getString(7)));
                // Index 8 is the flag column and is skipped. The crop id comes from index 9, the
                // last selected column.
                jsonObject.put("visit_report_crop_id", cursor.getString(9) == null ? JSONObject.NULL : cursor.getString(9));

                data.put(jsonObject);

                // Flushes at six reports or on the last row. Because each record may carry image
                // data, a chunk's patch value grows with the images it holds.
                if (data.length() > 5 || cursor.isLast()) {
                    mDatabase.beginTransaction();

                    String id = "";
                    for (int i = 0; i < data.length(); i++) {
                        if (id.contentEquals("")) {
                            id = "`visit_report_id`='" + data.getJSONObject(i).getString("visit_report_id") + "'";
                        } else {
                            id += " OR `visit_report_id`='" + data.getJSONObject(i).getString("visit_report_id") + "'";
                        }
                    }
                    // Only the ids in this chunk are set to '20'. Reports for other crops keep
                    // flag '10'.
                    String idsql = "UPDATE " + tablename + " set " +
                            "`flag`='20' where " + id + ";";
                    Log.e("idsql", " " + idsql);
                    mDatabase.execSQL(idsql);

                    tableDe.put("table", tablename);
                    tableDe.put("data", data);
                    arPatch.put(tableDe);
                    obj.put("patch", arPatch);

                    ContentValues insertValues = new ContentValues();
                    insertValues.put("patch_no", getSyncPatchID());
                    insertValues.put("patch_value", obj.toString());
                    insertValues.put("patch_status", "10");
                    Log.e("patch", obj.toString());
                    Log.e("patchsql", " " + insertValues.toString());

                    long rowsAffected = mDatabase.insert("patch", null, insertValues);

                    // recreate a fresh JSON objects for the next sync chunk
                    obj = new JSONObject();
                    arPatch = new JSONArray();
                    tableDe = new JSONObject();
                    data = new JSONArray();

                    // An insert result of -1 stops the loop, and the method reports false.
                    if (rowsAffected == -1) {
                        flag = false;
                        Toast.makeText(mContext, "Error inserting patch " + tablename, Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        flag = true;
                        mDatabase.setTransactionSuccessful();
                        mDatabase.endTransaction();
                    }

                }
                cursor.moveToNext();
            }
            cursor.close();

        } catch (JSONException | SQLException | OutOfMemoryError e) {
            Log.d(" " + tablename, "exception>>" + e);
            e.printStackTrace();
            // OutOfMemoryError is caught here as well, so a failure while building a chunk ends
            // the run with false instead of propagating.
            flag = false;
        } finally {
            closeDatabase();
        }

        return flag;
    }
}
