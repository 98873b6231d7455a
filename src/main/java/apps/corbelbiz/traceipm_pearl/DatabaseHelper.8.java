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
 * Sync routines that read rows flagged '10' from several tables, store them
 * as JSON patches in the patch table, and mark the source rows as sent ('20').
 */
public class DatabaseHelper extends SQLiteOpenHelper{

    private  Context mContext;
    private SQLiteDatabase mDatabase;


    /**
     * Moves every harvest row flagged '10' into patch rows, marking each sent row '20'. Returns
     * true when nothing is pending or the last batch was stored, and false after a failed insert
     * or a caught exception.
     */
    public boolean SyncHarvest() {
        boolean isInserted = false;
        // The database is opened before the try block, so the finally block closes it on every
        // exit, including the early return for an empty result.
        openDatabase();
        String tablename = "harvest";
        try {
            JSONObject obj = new JSONObject();
            JSONArray arPatch = new JSONArray();
            JSONObject tableDe = new JSONObject();
            JSONArray data = new JSONArray();
            // The select order fixes the cursor indexes read below. Indexes 0 to 5 are copied into
            // the JSON, and flag at index 6 is selected but not exported.
            String query = "SELECT " +
                    "harvest_id," +
                    "harvest_farmer_id," +
                    "harvest_plot_id," +
                    "harvest_date," +
                    "harvest_php_implemented," +
                    "harvest_crop_id," +
                    " flag FROM " + tablename+"" +
                    " where flag='10' ";
            Cursor cursor = mDatabase.rawQuery(query,  null);
            Log.d(" " + tablename, "count" + cursor.getCount());
            // Having no pending rows counts as a successful sync.
            if (cursor.getCount() == 0)
                return true;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                JSONObject item = new JSONObject();
                // A null column is stored as JSONObject.NULL, so the key stays in the JSON with a
                // null value. Passing a plain null to put() would remove the key instead.
                item.put("harvest_id", (cursor.getString(0) == null) ? JSONObject.NULL : cursor.getString(0));
                item.put("harvest_farmer_id", (cursor.getString(1) == null) ? JSONObject.NULL : cursor.getString(1));
                item.put("harvest_plot_id", (cursor.getString(2) == null) ? JSONObject.NULL : cursor.getString(2));
                item.put("harvest_date", (cursor.getString(3) == null) ? JSONObject.NULL : cursor.getString(3));
                item.put("harvest_php_implemented", (cursor.getString(4) == null) ? JSONObject.NULL : cursor.getString(4));
                item.put("harvest_crop_id", (cursor.getString(5) == null) ? JSONObject.NULL : cursor.getString(5));
                // data.length() > 5 is reached on the sixth row. With 14 pending rows the patches
                // hold 6, 6 and 2 rows, and isLast() flushes the short final batch.
                data.put(item);

                // Flush a batch of up to six rows (or the remainder) into one patch
                if (data.length() > 5 || cursor.isLast()) {
                    // The flag update and the patch insert share this transaction. The commit
                    // happens only through setTransactionSuccessful(), after the patch row exists.
                    mDatabase.beginTransaction();
                    String id = "";
                    // The loop ORs one equality test per row, e.g. ids 7, 8 and 9 give
                    // `harvest_id`='7' OR `harvest_id`='8' OR `harvest_id`='9'. data always holds
                    // at least the row just added, so the clause is never empty.
                    for (int i = 0; i < data.length(); i++) {
                        if (id.contentEquals(""))
                            id = "`harvest_id`='" + data.getJSONObject(i).getString("harvest_id") + "'";
                        else
                            id = id + " OR `harvest_id`='" + data.getJSONObject(i).getString("harvest_id") + "'";
                    }
                    String idsql = "UPDATE " + tablename + " set `flag`='20' where " + id + ";";
                    Log.e("idsql", " " + idsql);
                    mDatabase.execSQL(idsql);
                    // The patch body has the form {"patch":[{"table":"harvest","data":[row,
                    // ...]}]}, with one table entry per patch.
                    tableDe.put("table", tablename);
                    tableDe.put("data", data);
                    arPatch.put(tableDe);
                    obj.put("patch", arPatch);
                    ContentValues contentValues = new ContentValues();
                    // getSyncPatchID() is called once per batch, so a sync of several batches
                    // stores several patch rows.
                    contentValues.put("patch_no", getSyncPatchID());
                    contentValues.put("patch_value", obj.toString());
                    // Each new patch is stored with status '10'.
                    contentValues.put("patch_status", "10");
                    Log.e("patch", obj.toString());
                    Log.e("patchsql", " " + contentValues.toString());
                    long inserted = mDatabase.insert("patch", null, contentValues);
                    // The builders are reset only after obj.toString() has been copied into
                    // contentValues. Without the reset, the next patch would repeat this batch's
                    // rows.
                    obj = new JSONObject();
                    arPatch = new JSONArray();
                    tableDe = new JSONObject();
                    data = new JSONArray();
                    // SQLiteDatabase.insert returns -1 on failure. In that case the loop stops,
                    // and rows not yet batched keep flag '10'.
                    if (inserted != -1) {
                        isInserted = true;
                        mDatabase.setTransactionSuccessful();
                        mDatabase.endTransaction();
                    } else {
                        isInserted = false;
                        // Toast.makeText needs a thread with a Looper, so this path ties the
                        // method to such a thread.
                        Toast.makeText(mContext, "Error inserting patch " + tablename, Toast.LENGTH_SHORT).show();
                        break;
                    }

                }
                cursor.moveToNext();
            }
            cursor.close();
            // The result reflects only the last batch attempted.
            return isInserted;
        } catch (JSONException | SQLException | OutOfMemoryError e) {
            Log.d(" " + tablename, "exception>>" + e);
            e.printStackTrace();
            return false;
        } finally {

            closeDatabase();
        }

    }

    /**
     * Moves pending packing_details rows into patches in batches of six, like SyncHarvest. There
     * is no crop filter, so every row flagged '10' is sent.
     */
    public boolean SyncPackingDetails() {
        boolean isInserted = false;
        openDatabase();
        String tablename = "packing_details";
        try {
            JSONObject obj = new JSONObject();
            JSONArray arPatch = new JSONArray();
            JSONObject tableDe = new JSONObject();
            JSONArray data = new JSONArray();
            // Indexes 0 to 7 are exported. Flag at 8 and packing_details_crop_id at 9 are selected
            // but not put in the JSON.
            String query="SELECT packing_details_id,packing_details_farmer_id,packing_details_plot_id,packing_details_lot_no,packing_details_qty," +
                    "packing_details_available_qty,packing_details_type_id,packing_details_date,flag,packing_details_crop_id  FROM "+tablename+" where flag='10'";
            Cursor cursor = mDatabase.rawQuery(query,  null);
            Log.d(" " + tablename, "count" + cursor.getCount());
            // Having no pending rows counts as success. The finally block still closes the
            // database.
            if (cursor.getCount() == 0)
                return true;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                JSONObject item = new JSONObject();
                item.put("packing_details_id", (cursor.getString(0) == null) ? JSONObject.NULL : cursor.getString(0)); // id
                item.put("packing_details_farmer_id", (cursor.getString(1) == null) ? JSONObject.NULL : cursor.getString(1));//farmer id
                item.put("packing_details_plot_id", (cursor.getString(2) == null) ? JSONObject.NULL : cursor.getString(2));//plot_id
                item.put("packing_details_lot_no", (cursor.getString(3) == null) ? JSONObject.NULL : cursor.getString(3));//lot_no
                item.put("packing_details_qty", (cursor.getString(4) == null) ? JSONObject.NULL : cursor.getString(4));//qty
                item.put("packing_details_available_qty", (cursor.getString(5) == null) ? JSONObject.NULL : cursor.getString(5));//available qty
                item.put("packing_details_type_id", (cursor.getString(6) == null) ? JSONObject.NULL : cursor.getString(6));//type id
                item.put("packing_details_date", (cursor.getString(7) == null) ? JSONObject.NULL : cursor.getString(7));//date



                data.put(item);

                // The batch flushes at six rows, or at the final row for the remainder.
                if (data.length() > 5 || cursor.isLast()) {
                    mDatabase.beginTransaction();
                    String id = "";
                    // The WHERE clause is keyed on packing_details_id, one OR term per row in the
                    // batch.
                    for (int i = 0; i < data.length(); i++) {
                        if (id.contentEquals(""))
                            id = "`packing_details_id`='" + data.getJSONObject(i).getString("packing_details_id") + "'";
                        else
                            id = id + " OR `packing_details_id`='" + data.getJSONObject(i).getString("packing_details_id") + "'";
                    }
                    String idsql = "UPDATE " + tablename + " set `flag`='20' where " + id + ";";
                    Log.e("idsql", " " + idsql);
                    // The flag flip to '20' is committed only together with the patch row below.
                    mDatabase.execSQL(idsql);
                    tableDe.put("table", tablename);
                    tableDe.put("data", data);
                    arPatch.put(tableDe);
                    obj.put("patch", arPatch);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("patch_no", getSyncPatchID());
                    contentValues.put("patch_value", obj.toString());
                    contentValues.put("patch_status", "10");
                    Log.e("patch", obj.toString());
                    Log.e("patchsql", " " + contentValues.toString());
                    long inserted = mDatabase.insert("patch", null, contentValues);
                    obj = new JSONObject();
                    arPatch = new JSONArray();
                    tableDe = new JSONObject();
                    data = new JSONArray();
                    // On a failed insert the loop breaks, and the remaining packing rows stay at
                    // '10' for a later run.
                    if (inserted != -1) {
                        isInserted = true;
                        mDatabase.setTransactionSuccessful();
                        mDatabase.endTransaction();
                    } else {
                        isInserted = false;
                        Toast.makeText(mContext, "Error inserting patch " + tablename, Toast.LENGTH_SHORT).show();
                        break;
                    }

                }
                cursor.moveToNext();
            }
            cursor.close();
            return isInserted;
        } catch (JSONException | SQLException | OutOfMemoryError e) {
            Log.d(" " + tablename, "exception>>" + e);
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase();
        }
    }


    /**
     * Moves pending sample rows into patches, limited to the crop from GlobalStuffs.getCropId().
     * Pending rows of other crops are neither sent nor counted, so the method returns true when
     * none match the current crop.
     */
    public boolean SyncSample() {
        boolean isInserted = false;
        openDatabase();
        String tablename = "sample";
        try {
            JSONObject obj = new JSONObject();
            JSONArray arPatch = new JSONArray();
            JSONObject tableDe = new JSONObject();
            JSONArray data = new JSONArray();
            // The crop id is compared as a quoted string literal.
            String query="SELECT sample_id,sample_farmer_id,sample_plot_id,sample_lot_no,sample_no,sample_date,sample_qty,sample_lab,flag,sample_crop_id  FROM "+tablename+" where flag='10'  AND sample_crop_id='"+GlobalStuffs.getCropId()+"'";
            Cursor cursor = mDatabase.rawQuery(query,  null);
            Log.d(" " + tablename, "count" + cursor.getCount());
            if (cursor.getCount() == 0)
                return true;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                JSONObject item = new JSONObject();
                item.put("sample_id", (cursor.getString(0) == null) ? JSONObject.NULL : cursor.getString(0)); // id
                item.put("sample_farmer_id", (cursor.getString(1) == null) ? JSONObject.NULL : cursor.getString(1));//farmer id
                item.put("sample_plot_id", (cursor.getString(2) == null) ? JSONObject.NULL : cursor.getString(2));//plot id
                item.put("sample_lot_no", (cursor.getString(3) == null) ? JSONObject.NULL : cursor.getString(3));//lot no
                item.put("sample_no", (cursor.getString(4) == null) ? JSONObject.NULL : cursor.getString(4));//sample no
                item.put("sample_date", (cursor.getString(5) == null) ? JSONObject.NULL : cursor.getString(5));//date
                item.put("sample_qty", (cursor.getString(6) == null) ? JSONObject.NULL : cursor.getString(6));
                item.put("sample_lab", (cursor.getString(7) == null) ? JSONObject.NULL : cursor.getString(7));//lab
                item.put("sample_crop_id", (cursor.getString(8) == null) ? JSONObject.NULL : cursor.getString(8));


                data.put(item);

                // The batch flushes at six rows, or at the final row for the remainder.
                if (data.length() > 5 || cursor.isLast()) {
                    mDatabase.beginTransaction();
                    String id = "";
                    // The WHERE clause is keyed on sample_id, one OR term per row in the batch.
                    for (int i = 0; i < data.length(); i++) {
                        if (id.contentEquals(""))
                            id = "`sample_id`='" + data.getJSONObject(i).getString("sample_id") + "'";
                        else
                            id = id + " OR `sample_id`='" + data.getJSONObject(i).getString("sample_id") + "'";
                    }
                    String idsql = "UPDATE " + tablename + " set `flag`='20' where " + id + ";";
                    Log.e("idsql", " " + idsql);
                    // The flag flip to '20' shares the transaction with the patch insert.
                    mDatabase.execSQL(idsql);
                    tableDe.put("table", tablename);
                    tableDe.put("data", data);
                    arPatch.put(tableDe);
                    obj.put("patch", arPatch);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("patch_no", getSyncPatchID());
                    contentValues.put("patch_value", obj.toString());
                    contentValues.put("patch_status", "10");
                    Log.e("patch", obj.toString());
                    Log.e("patchsql", " " + contentValues.toString());
                    long inserted = mDatabase.insert("patch", null, contentValues);
                    obj = new JSONObject();
                    arPatch = new JSONArray();
                    tableDe = new JSONObject();
                    data = new JSONArray();
                    // Only a successful insert commits the batch. A failure stops the loop and
                    // leaves later rows at '10'.
                    if (inserted != -1) {
                        isInserted = true;
                        mDatabase.setTransactionSuccessful();
                        mDatabase.endTransaction();
                    } else {
                        isInserted = false;
                        Toast.makeText(mContext, "Error inserting patch " + tablename, Toast.LENGTH_SHORT).show();
                        break;
                    }

                }
                cursor.moveToNext();
            }
            cursor.close();
            return isInserted;
        } catch (JSONException | SQLException | OutOfMemoryError e) {
            Log.d(" " + tablename, "exception>>" + e);
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase();
        }
    }


    /**
     * Moves pending goods_purchased rows into patches, limited to the current crop from
     * GlobalStuffs.getCropId(). Other crops' pending rows stay at '10'.
     */
    public boolean SyncGoodsPurchased() {
        boolean isInserted = false;
        openDatabase();
        String tablename = "goods_purchased";
        try {
            JSONObject obj = new JSONObject();
            JSONArray arPatch = new JSONArray();
            JSONObject tableDe = new JSONObject();
            JSONArray data = new JSONArray();
            // Indexes 0 to 8 are exported, ending with goods_purchased_crop_id at 8. Flag at 9 is
            // not exported.
            String query="SELECT goods_purchased_id,goods_purchased_farmer_id,goods_purchased_plot_id,goods_purchased_lot_no,goods_purchased_qty,goods_purchased_price," +
                    "goods_purchased_indicative_price,goods_purchased_date,goods_purchased_crop_id,flag  FROM "+tablename+" where flag='10'  AND goods_purchased_crop_id='"+GlobalStuffs.getCropId()+"'";
            Cursor cursor = mDatabase.rawQuery(query,  null);
            Log.d(" " + tablename, "count" + cursor.getCount());
            // Having no pending rows for this crop counts as success.
            if (cursor.getCount() == 0)
                return true;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                JSONObject item = new JSONObject();
                item.put("goods_purchased_id", (cursor.getString(0) == null) ? JSONObject.NULL : cursor.getString(0));//id
                item.put("goods_purchased_farmer_id", (cursor.getString(1) == null) ? JSONObject.NULL : cursor.getString(1));//farmer id
                item.put("goods_purchased_plot_id", (cursor.getString(2) == null) ? JSONObject.NULL : cursor.getString(2));//plot id
                item.put("goods_purchased_lot_no", (cursor.getString(3) == null) ? JSONObject.NULL : cursor.getString(3));//lot no
                item.put("goods_purchased_qty", (cursor.getString(4) == null) ? JSONObject.NULL : cursor.getString(4));//qty
                item.put("goods_purchased_price", (cursor.getString(5) == null) ? JSONObject.NULL : cursor.getString(5));// price
                item.put("goods_purchased_indicative_price", (cursor.getString(6) == null) ? JSONObject.NULL : cursor.getString(6));//indicative price
                item.put("goods_purchased_date", (cursor.getString(7) == null) ? JSONObject.NULL : cursor.getString(7));//date
                item.put("goods_purchased_crop_id", (cursor.getString(8) == null) ? JSONObject.NULL : cursor.getString(8));//crop id



                data.put(item);

                // The batch flushes at six rows, or at the final row for the remainder.
                if (data.length() > 5 || cursor.isLast()) {
                    mDatabase.beginTransaction();
                    String id = "";
                    // The WHERE clause is keyed on goods_purchased_id, one OR term per row in the
                    // batch.
                    for (int i = 0; i < data.length(); i++) {
                        if (id.contentEquals(""))
                            id = "`goods_purchased_id`='" + data.getJSONObject(i).getString("goods_purchased_id") + "'";
                        else
                            id = id + " OR `goods_purchased_id`='" + data.getJSONObject(i).getString("goods_purchased_id") + "'";
                    }
                    String idsql = "UPDATE " + tablename + " set `flag`='20' where " + id + ";";
                    Log.e("idsql", " " + idsql);
                    mDatabase.execSQL(idsql);
                    tableDe.put("table", tablename);
                    tableDe.put("data", data);
                    arPatch.put(tableDe);
                    obj.put("patch", arPatch);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("patch_no", getSyncPatchID());
                    contentValues.put("patch_value", obj.toString());
                    contentValues.put("patch_status", "10");
                    Log.e("patch", obj.toString());
                    Log.e("patchsql", " " + contentValues.toString());
                    // The patch body is captured as a string before the builders below are reset.
                    long inserted = mDatabase.insert("patch", null, contentValues);
                    obj = new JSONObject();
                    arPatch = new JSONArray();
                    tableDe = new JSONObject();
                    data = new JSONArray();
                    // A failed insert stops the loop, so later goods rows remain unsent with flag
                    // '10'.
                    if (inserted != -1) {
                        isInserted = true;
                        mDatabase.setTransactionSuccessful();
                        mDatabase.endTransaction();
                    } else {
                        isInserted = false;
                        Toast.makeText(mContext, "Error inserting patch " + tablename, Toast.LENGTH_SHORT).show();
                        break;
                    }

                }
                cursor.moveToNext();
            }
            cursor.close();
            return isInserted;
        } catch (JSONException | SQLException | OutOfMemoryError e) {
            Log.d(" " + tablename, "exception>>" + e);
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase();
        }
    }


    /**
     * Moves pending crop_loss rows into patches, limited to the current crop from
     * GlobalStuffs.getCropId().
     */
    public boolean SyncCropLoss() {
        boolean isInserted = false;
        openDatabase();
        String tablename = "crop_loss";
        try {
            JSONObject obj = new JSONObject();
            JSONArray arPatch = new JSONArray();
            JSONObject tableDe = new JSONObject();
            JSONArray data = new JSONArray();
            // Unlike the sample and goods queries, the crop id is compared without quotes.
            String query="SELECT crop_loss_id,crop_loss_farmer_id,crop_loss_plot_id,crop_loss_reason,crop_loss_percentage,crop_loss_crop_id,flag FROM " +
                    ""+tablename+"   where flag='10'  AND crop_loss_crop_id ="+GlobalStuffs.getCropId();
            Cursor cursor = mDatabase.rawQuery(query,  null);
            Log.d(" " + tablename, "count" + cursor.getCount());
            // Having no pending rows for this crop counts as success.
            if (cursor.getCount() == 0)
                return true;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                JSONObject item = new JSONObject();
                item.put("crop_loss_id", (cursor.getString(0) == null) ? JSONObject.NULL : cursor.getString(0));//id
                item.put("crop_loss_farmer_id", (cursor.getString(1) == null) ? JSONObject.NULL : cursor.getString(1));//farmer id
                item.put("crop_loss_plot_id", (cursor.getString(2) == null) ? JSONObject.NULL : cursor.getString(2));//plot id
                item.put("crop_loss_reason", (cursor.getString(3) == null) ? JSONObject.NULL : cursor.getString(3));
                item.put("crop_loss_percentage", (cursor.getString(4) == null) ? JSONObject.NULL : cursor.getString(4));
                item.put("crop_loss_crop_id", (cursor.getString(5) == null) ? JSONObject.NULL : cursor.getString(5));



                data.put(item);

                // The batch flushes at six rows, or at the final row for the remainder.
                if (data.length() > 5 || cursor.isLast()) {
                    mDatabase.beginTransaction();
                    String id = "";
                    // The WHERE clause is keyed on crop_loss_id, one OR term per row in the batch.
                    for (int i = 0; i < data.length(); i++) {
                        if (id.contentEquals(""))
                            id = "`crop_loss_id`='" + data.getJSONObject(i).getString("crop_loss_id") + "'";
                        else
                            id = id + " OR `crop_loss_id`='" + data.getJSONObject(i).getString("crop_loss_id") + "'";
                    }
                    String idsql = "UPDATE " + tablename + " set `flag`='20' where " + id + ";";
                    Log.e("idsql", " " + idsql);
                    // The flag flip to '20' is committed only together with the patch row.
                    mDatabase.execSQL(idsql);
                    tableDe.put("table", tablename);
                    tableDe.put("data", data);
                    arPatch.put(tableDe);
                    obj.put("patch", arPatch);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("patch_no", getSyncPatchID());
                    contentValues.put("patch_value", obj.toString());
                    contentValues.put("patch_status", "10");
                    Log.e("patch", obj.toString());
                    Log.e("patchsql", " " + contentValues.toString());
                    long inserted = mDatabase.insert("patch", null, contentValues);
                    obj = new JSONObject();
                    arPatch = new JSONArray();
                    tableDe = new JSONObject();
                    data = new JSONArray();
                    // A failed insert stops the loop, and later crop_loss rows keep flag '10'.
                    if (inserted != -1) {
                        isInserted = true;
                        mDatabase.setTransactionSuccessful();
                        mDatabase.endTransaction();
                    } else {
                        isInserted = false;
                        Toast.makeText(mContext, "Error inserting patch " + tablename, Toast.LENGTH_SHORT).show();
                        break;
                    }

                }
                cursor.moveToNext();
            }
            cursor.close();
            return isInserted;
        } catch (JSONException | SQLException | OutOfMemoryError e) {
            Log.d(" " + tablename, "exception>>" + e);
            e.printStackTrace();
            return false;
        } finally {
            // The database is closed on every path out of the method.
            closeDatabase();
        }
    }

}
