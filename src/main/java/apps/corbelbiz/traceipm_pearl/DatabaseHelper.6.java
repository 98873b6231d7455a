package apps.corbelbiz.traceipm_pearl;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;
import apps.corbelbiz.traceipm_pearl.models.Crop;
import apps.corbelbiz.traceipm_pearl.models.NKCModel;
import apps.corbelbiz.traceipm_pearl.models.Plot;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase mDatabase;
    private Context mContext;
    SharedPreferences pref;

    /**
     * Returns the farmer_id for a farmer code mapped to this user in the current season, or null
     * when there is none. Only farmers at stage 10 match.
     */
    public String checkFarmerQr(String farmercode,String userid){
        String st = null;
        try {
            openDatabase();
            String q = "SELECT farmer_id FROM FARMER inner join USER_FARMER_MAPPING on USER_FARMER_MAPPING.user_farmer_mapping_farmer_id=farmer.farmer_id  where  USER_FARMER_MAPPING.user_farmer_mapping_user_id =? AND user_farmer_mapping_season_id=? AND  FARMER.farmer_code=? AND farmer.farmer_stage='10' order by farmer_code ASC";
            // The season comes from preferences and falls back to "0" when it is not set, which
            // matches only rows stored with season 0.
            Cursor cur = mDatabase.rawQuery(q, new String[]{String.valueOf(userid), pref.getString(GlobalStuffs.pref_season_id,"0"), String.valueOf(farmercode)});
            Log.d("ChemicalHistory", "query" + q + "cu count" + cur.getCount());
            if (cur.getCount()>0){
                cur.moveToFirst();
                st = cur.getString(0);
            }
            cur.close();
        } catch (SQLException e) {
            Log.d("harvestHistory", "exception" + e);
            e.printStackTrace();
        }
        finally {
            closeDatabase();
        }
        return st;
    }
    // Chemical Request@ PLOT PAGE
    public ArrayList<NKCModel> getNKCList() {
        ArrayList<NKCModel> list = new ArrayList<NKCModel>();
        try {
            openDatabase();

            // Column 10 is the unit name looked up from units, not the unit id; it is null when no
            // unit matches.
            String q = "select material_issue_id,material_issue_no,material_issue_date, material_issue_material, material_issue_active_ingredient, material_issue_mrp,material_issue_dealer_price,material_issue_rate, material_issue_qty,material_issue_volume, (select units.units_name from units where units.units_id=material_issue.material_issue_volume_unit) AS units_name from material_issue where material_issue_farmer_id=? AND material_issue_plot_id=?";
            Cursor cur = mDatabase.rawQuery(q, new String[]{String.valueOf(GlobalStuffs.farmer_Id), String.valueOf(GlobalStuffs.plot_Id)});
            Log.d("getNKCList", "query" + q + "cu count" + cur.getCount());
            if (cur.getCount()>0){
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    NKCModel item = new NKCModel();
                    item.setMaterial_issue_id(cur.getString(0));
                    item.setMaterial_issue_no(cur.getString(1));
                    item.setMaterial_issue_date(cur.getString(2));
                    item.setMaterial_issue_material(cur.getString(3));
                    item.setMaterial_issue_active_ingredient(cur.getString(4));
                    item.setMaterial_issue_mrp(cur.getString(5));
                    item.setMaterial_issue_dealer_price(cur.getString(6));
                    item.setMaterial_issue_rate(cur.getString(7));
                    item.setMaterial_issue_qty(cur.getString(8));
                    item.setMaterial_issue_volume(cur.getString(9));
                    item.setMaterial_issue_volume_unit(cur.getString(10));
                    list.add(item);
                    cur.moveToNext();
                }
            }
            cur.close();
        } catch (SQLException e) {
            Log.d("getNKCList", "exception" + e);
        } finally {
            closeDatabase();
        }
        return list;
    }
    /**
     * Inserts the crop or, when crop_id already exists, overwrites that row. crop_stage is always
     * written as 10.
     */
    public boolean insertCrop(Crop crop) {
        boolean result = false;
        openDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("crop_id", crop.getCrop_id());
            contentValues.put("crop_name", crop.getCrop_name());
            contentValues.put("crop_stage", 10);
            contentValues.put("flag", crop.getFlag());
            contentValues.put("crop_yield", crop.getCrop_yield());
            contentValues.put("crop_area_unit", crop.getCrop_area_unit());
            String sqlcheck = "select * from crop where crop.crop_id=?";
            Cursor chk = mDatabase.rawQuery(sqlcheck, new String[]{String.valueOf(crop.getCrop_id())});
            if (chk.getCount()>0){
                chk.moveToFirst();
                mDatabase.update("crop",contentValues,"crop.crop_id=?",new String[]{ crop.getCrop_id()});
            }else{
                mDatabase.insert("crop", null, contentValues);
            }
            chk.close();
            // Reached whenever no SQLException is thrown, whatever insert or update returned.
            result = true;
        } catch (SQLException e) {
            Log.e("insertCropYield", "exception" + e);
            result = false;
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return result;
    }

    /**
     * When no plot matches, the location keeps its default coordinates of 0.0, 0.0.
     */
    public Location getPlotLatLng(String plot) {
        Location loc = new Location("");
        openDatabase();
        try {
            String q = "SELECT plot_latitude,plot_longitude" +
                    " FROM plot where plot_farmer_plot_id=?";
            Cursor cur = mDatabase.rawQuery(q, new String[]{String.valueOf(plot)});
            Log.d("getPlotLatLng", "query " + q + " " + cur.getCount());
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                Log.d("getPlotLatLng", "geo lat " + cur.getString(0) + " <lat> " + cur.getString(1));
                loc.setLatitude(cur.getDouble(0));
                loc.setLongitude(cur.getDouble(1));
            }
            cur.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return loc;
    }

    /**
     * Returns the last plot id of the farmer in cursor order, or "" when the farmer has no plot.
     * GROUP BY removes duplicate ids.
     */
    public String getPlotOfFarmer(String id) {
        String idSt = "";
        openDatabase();
        try {
            String q = "SELECT plot_farmer_plot_id FROM " +
                    "plot where plot_farmer_id = ? GROUP BY plot_farmer_plot_id";
            Cursor cur = mDatabase.rawQuery(q, new String[]{String.valueOf(id)});
            Log.d("cat", "id" + id + "query>>" + q);
            Log.d("cat", "size" + cur.getCount());
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                idSt = cur.getString(0);
                Log.d("cat", "item name" + cur.getString(0));
                cur.moveToNext();
            }
            cur.close();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return idSt;
    }

    public String getPlotName(String plotId) {
        String flag = "";
        openDatabase();
        try {
            String q = "SELECT plot_name  FROM plot where plot_farmer_plot_id =?";
            Cursor cur = mDatabase.rawQuery(q, new String[]{String.valueOf(plotId)});
            // When several rows match, the last one's name is used; with no rows the name stays
            // "".
            cur.moveToLast();
            if (cur.getCount() > 0) {
                flag = cur.getString(0);
            }
            cur.close();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return flag;
    }


    /**
     * Stores the coordinates as strings. Returns true when no plot matches as well; false only on
     * an SQLException.
     */
    public boolean UpdatePlotLatLng(String farmerId, String plotID, String lat, String log) {
        boolean flag = true;
        openDatabase();
        try {
            // The plot's current flag decides whether a plot_geo row is also queued.
            String sql = "Select flag from plot WHERE plot_farmer_plot_id =?;";
            Cursor c = mDatabase.rawQuery(sql, new String[]{String.valueOf(plotID)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                String query1 = "UPDATE plot SET plot_latitude =? , " +
                        "plot_longitude =?  WHERE plot_farmer_plot_id =?;";
                Log.d("UpdatePlotLatLng","query1 "+query1);
                mDatabase.execSQL(query1, new Object[]{String.valueOf(lat), String.valueOf(log), String.valueOf(plotID)});
                // plots not yet pending sync also get a geo row queued for upload
                if (!c.getString(0).contentEquals("10")) {
                    String query2 = "INSERT INTO `plot_geo` (`plot_geo_plot_id`," +
                            "`plot_geo_farmer_id`, `plot_geo_latitude`, `plot_geo_longitude`," +
                            "flag) values(?, ?, " +
                            "?, ?,10);";
                    Log.d("UpdatePlotLatLng","query2 "+query2);
                    mDatabase.execSQL(query2, new Object[]{String.valueOf(plotID), String.valueOf(farmerId), String.valueOf(lat), String.valueOf(log)});
                }
            }

        } catch (SQLException e) {
            Log.d("UpdatePlotLatLng", "exception" + e);
            flag = false;
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return flag;
    }

    public ArrayList<String> getPlots() {
        openDatabase();
        ArrayList<String> plots = new ArrayList<>();
        try {
            String query = "SELECT plot.plot_name FROM plot WHERE " +
                    "plot.plot_farmer_id=?";
            Cursor c = mDatabase.rawQuery(query, new String[]{String.valueOf(GlobalStuffs.farmer_Id)});
            Log.d("query", query + " " + c.getCount());
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Log.e("crop_id", c.getString(0));
                    plots.add(c.getString(0));
                    c.moveToNext();
                }
            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return plots;
    }

    /**
     * Only plots of the current farmer and crop at stage 10 are listed.
     */
    public ArrayList<Plot> getPlotsAll() {
        openDatabase();
        ArrayList<Plot> list = new ArrayList<>();
        try {
            String query = "select plot_id,plot_farmer_plot_id,plot_name,plot_area from plot where " +
                    "plot.plot_farmer_id=? " +
                    "AND plot.plot_stage=10 and plot_crop_id=?";
            Cursor c = mDatabase.rawQuery(query, new String[]{String.valueOf(GlobalStuffs.farmer_Id), String.valueOf(GlobalStuffs.crop_id)});
            Log.d("query", query + " " + c.getCount());
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Plot plot = new Plot();
                    plot.setPlot_farmer_plot_id(c.getString(1));
                    Log.e("TESTER TESTER", c.getString(1)+" ");
                    plot.setPlot_name(c.getString(2));
                    // A null area reads as 0.0.
                    plot.setPlot_area(c.getDouble(3));

                    list.add(plot);
                    c.moveToNext();
                }
            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return list;
    }

    public boolean AddPlot(Plot plot) {
        boolean status = false;
        // Farmer code, crop id and user id joined by "_" with epoch milliseconds appended straight
        // after the user id, e.g. "F12_3_71700000000000" for code F12, crop 3, user 7.
        String plot_farmer_plot_id = getFarmerCode(GlobalStuffs.farmer_Id) + "_" + GlobalStuffs.crop_id + "_" + pref.getString(GlobalStuffs.prefUsedId, "0") + System.currentTimeMillis();
        openDatabase();
        try {
            ContentValues contentValues = new ContentValues();

            // plot_id is epoch seconds, so two plots added within the same second get the same
            // plot_id.
            contentValues.put("plot_id", (System.currentTimeMillis() / 1000L));
            contentValues.put("plot_farmer_plot_id", plot_farmer_plot_id);
            contentValues.put("plot_farmer_id", GlobalStuffs.farmer_Id);
            contentValues.put("plot_name", plot.getPlot_name());
            contentValues.put("plot_area", plot.getPlot_area());
            contentValues.put("plot_crop_id", plot.getPlot_crop_id());
            // Stage 10 makes the new plot show in getPlotsAll, and flag 10 queues it for SyncPlot.
            contentValues.put("plot_stage", "10");
            contentValues.put("flag", "10");
            Log.e("AddPlot", contentValues.toString());
            // insert returns -1 on failure instead of throwing, so the row id decides the result.
            if (mDatabase.insert("plot", null, contentValues) > -1) {
                status = true;
            } else
                status = false;

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return status;
    }

    /**
     * Returns "" when the crop is not stored.
     */
    public String getPlotAreaUnit(String cropid) {
        String unit = "";
        openDatabase();
        try {
            String sql = "select crop_area_unit from crop where crop_id=?";
            Cursor c = mDatabase.rawQuery(sql, new String[]{String.valueOf(cropid)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                unit = c.getString(0);
            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return unit;
    }

    /**
     * The name check is scoped to the current farmer and the given crop, so the same name under
     * another crop does not count.
     */
    public boolean plotNameExits(String plotname,String cropid){
        boolean flag = false;
        openDatabase();
        try {
            String sql = "select plot_name from plot where plot_farmer_id=? and plot_crop_id=? AND plot_name=?";
            Cursor c = mDatabase.rawQuery(sql, new String[]{String.valueOf(GlobalStuffs.farmer_Id), String.valueOf(cropid), String.valueOf(plotname)});
            if (c.getCount() > 0)
            {
                flag = true;
            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return flag;
    }

    public String getSyncPatchID() {
        // Crop id followed directly by epoch milliseconds, e.g. crop 3 at 1700000000000 gives
        // "31700000000000"; two calls in the same millisecond return the same value.
        String syncPatchID = GlobalStuffs.getCropId()+System.currentTimeMillis();
        return syncPatchID;
    }

    /**
     * Packs pending plot rows into patch rows of up to 6 records each, in the same way as
     * SyncCropManagementActivityData.
     */
    public boolean SyncPlot() {
        boolean flag = false;
        openDatabase();
        try {
            JSONObject obj = new JSONObject();
            JSONArray arPatch = new JSONArray();
            JSONObject tableDe = new JSONObject();
            JSONArray data = new JSONArray();
            String query = "SELECT `id`, `plot_farmer_plot_id`, `plot_farmer_id`, `plot_area`, " +
                    "`plot_crop_id`, `plot_stage`, `plot_name`, `plot_address`, `plot_longitude`, " +
                    "`plot_latitude` FROM plot where flag='10' ";
            // Flag 10 marks rows waiting to be packed into a patch; rows already packed are set to
            // 20 below.
            Cursor cursor = mDatabase.rawQuery(query, null);
            JSONObject item;
            Log.d("plot", "count" + cursor.getCount());
            Log.d("", "");
            // No rows with flag 10 means nothing is waiting to sync, which counts as success.
            if (cursor.getCount() == 0) {
                return true;
            } else {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    item = new JSONObject();
                    item.put("id",cursor.getString(0)==null?JSONObject.NULL:cursor.getString(0));
                    // The JSON "id" carries the table's `id` column, while "plot_id" carries
                    // plot_farmer_plot_id, the key the rows are marked by.
                    item.put("plot_id",cursor.getString(1)==null?JSONObject.NULL:cursor.getString(1));
                    item.put("plot_farmer_id",cursor.getString(2)==null?JSONObject.NULL:cursor.getString(2));
                    item.put("plot_area",cursor.getString(3)==null?JSONObject.NULL:cursor.getString(3));
                    item.put("plot_crop_id",cursor.getString(4)==null?JSONObject.NULL:cursor.getString(4));
                    item.put("plot_stage",cursor.getString(5)==null?JSONObject.NULL:cursor.getString(5));
                    item.put("plot_name",cursor.getString(6)==null?JSONObject.NULL:cursor.getString(6));
                    item.put("plot_address",cursor.getString(7)==null?JSONObject.NULL:cursor.getString(7));
                    item.put("plot_longitude",cursor.getString(8)==null?JSONObject.NULL:cursor.getString(8));
                    item.put("plot_latitude",cursor.getString(9)==null?JSONObject.NULL:cursor.getString(9));
                    data.put(item);
                    // write a patch every 6 rows and at the last row
                    if (data.length() > 5 || cursor.isLast()) {
                        // The flag update and the patch insert share one transaction, and it is
                        // committed only after the insert returns a row id, so rows are marked 20
                        // only when their patch row exists.
                        mDatabase.beginTransaction();
                        String id = "";
                        ArrayList<String> idArgs = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            if (id.contentEquals(""))
                                id = "`plot_farmer_plot_id`=?";
                            else
                                id += " OR `plot_farmer_plot_id`=?";
                            // Reads the "plot_id" key, which holds plot_farmer_plot_id, so the
                            // JSON key at the row build and this lookup must change together.
                            idArgs.add(data.getJSONObject(i).getString("plot_id"));
                        }
                        // With three rows in the batch this becomes "UPDATE plot set `flag`='20'
                        // where `plot_farmer_plot_id`=? OR `plot_farmer_plot_id`=? OR
                        // `plot_farmer_plot_id`=?;" with the three ids bound in order.
                        String idsql = "UPDATE plot set `flag`='20' where " + id + ";";
                        Log.e("idsql", " " + idsql);

                        mDatabase.execSQL(idsql, idArgs.toArray());

                        // Each stored patch has the shape {"patch":[{"table":"plot","data":[...up
                        // to 6 rows...]}]}.
                        tableDe.put("table", "plot");
                        tableDe.put("data", data);
                        arPatch.put(tableDe);
                        obj.put("patch", arPatch);

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("patch_no", getSyncPatchID());
                        contentValues.put("patch_value", obj.toString());
                        contentValues.put("patch_status", "10");

                        Log.e("patch", obj.toString());
                        Log.e("patchsql", " " + contentValues.toString());

                        long row = mDatabase.insert("patch", null, contentValues);

                        // Fresh containers per batch keep a patch to its own rows; reusing them
                        // would repeat earlier rows in every later patch.
                        obj = new JSONObject();
                        arPatch = new JSONArray();
                        tableDe = new JSONObject();
                        data = new JSONArray();
                        if (row == -1) {
                            flag = false;
                            Toast.makeText(mContext, "Error inserting patch plot", Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            flag = true;
                            mDatabase.setTransactionSuccessful();
                            mDatabase.endTransaction();
                        }
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (JSONException | SQLException | OutOfMemoryError e) {
            Log.d("plot", "JSON exception>>" + e);
            flag = false;
            e.printStackTrace();
        } finally
        {
            closeDatabase();
        }
        return flag;
    }
    /**
     * Packs pending crop management activity rows into patch rows of up to 6 records each and
     * marks them 20. Returns true when nothing is pending.
     */
    public boolean SyncCropManagementActivityData() {
        boolean flag = false;
        openDatabase();
        try {
            JSONObject obj = new JSONObject();
            JSONArray arPatch = new JSONArray();
            JSONObject tableDe = new JSONObject();
            JSONArray data = new JSONArray();
            String query = "SELECT crop_management_activity_data_id,crop_management_activity_data_farmer_id," +
                    "crop_management_activity_data_plot_id,crop_management_activity_data_crop_management_activity_id," +
                    "crop_management_activity_data_choices_id,crop_management_activity_data_text_area," +
                    "crop_management_activity_data_image,crop_management_activity_data_stage," +
                    "crop_management_activity_data_crop_management_practice_id,batch,flag, " +
                    "crop_management_activity_data_crop_id FROM " +
                    "crop_management_activity_data  where flag='10'";
            Cursor cursor = mDatabase.rawQuery(query, null);
            JSONObject item;
            Log.d("crop_management_acti", "count" + cursor.getCount());
            if (cursor.getCount() == 0) {
                cursor.close();
                return true;
            } else {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    item = new JSONObject();
                    item.put("crop_management_activity_data_id",cursor.getString(0)==null?JSONObject.NULL:cursor.getString(0));
                    item.put("crop_management_activity_data_farmer_id",cursor.getString(1)==null?JSONObject.NULL:cursor.getString(1));
                    item.put("crop_management_activity_data_plot_id",cursor.getString(2)==null?JSONObject.NULL:cursor.getString(2));
                    item.put("crop_management_activity_data_crop_management_activity_id",cursor.getString(3)==null?JSONObject.NULL:cursor.getString(3));
                    item.put("crop_management_activity_data_choices_id",cursor.getString(4)==null?JSONObject.NULL:cursor.getString(4));
                    item.put("crop_management_activity_data_text_area",cursor.getString(5)==null?JSONObject.NULL:cursor.getString(5));
                    // The stored image value is passed through getImageInString before it goes
                    // into the patch; a null column stays JSON null.
                    item.put("crop_management_activity_data_image", cursor.getString(6) == null ? JSONObject.NULL : getImageInString(cursor.getString(6)));
                    item.put("crop_management_activity_data_stage",cursor.getString(7)==null?JSONObject.NULL:cursor.getString(7));
                    item.put("crop_management_activity_data_crop_management_practice_id",cursor.getString(8)==null?JSONObject.NULL:cursor.getString(8));
                    // Batch is sent as a number, unlike the other columns, which are sent as
                    // strings or JSON null.
                    item.put("crop_management_activity_data_batch",cursor.getInt(9));
                    item.put("crop_management_activity_data_crop_id", cursor.getString(11) == null ? JSONObject.NULL : cursor.getString(11));
                    data.put(item);
                    // write a patch every 6 rows and at the last row
                    if (data.length() > 5 || cursor.isLast()) {
                        mDatabase.beginTransaction();
                        String id = "";
                        ArrayList<String> idArgs = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            if (id.contentEquals(""))
                                id = "`crop_management_activity_data_id`=?";
                            else
                                id += " OR `crop_management_activity_data_id`=?";
                            idArgs.add(data.getJSONObject(i).getString("crop_management_activity_data_id"));
                        }
                        // Same marking as in SyncPlot, keyed by crop_management_activity_data_id;
                        // the ids are bound, never spliced into the SQL.
                        String idsql = "UPDATE crop_management_activity_data  set `flag`='20' where " + id + ";";
                        Log.e("idsql", " " + idsql);

                        mDatabase.execSQL(idsql, idArgs.toArray());

                        tableDe.put("table", "crop_management_activity_data");
                        tableDe.put("data", data);
                        arPatch.put(tableDe);
                        obj.put("patch", arPatch);

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("patch_no", getSyncPatchID());
                        contentValues.put("patch_value", obj.toString());
                        contentValues.put("patch_status", "10");

                        Log.e("patch", obj.toString());
                        Log.e("patchsql", " " + contentValues.toString());

                        long row = mDatabase.insert("patch", null, contentValues);

                        obj = new JSONObject();
                        arPatch = new JSONArray();
                        tableDe = new JSONObject();
                        data = new JSONArray();
                        if (row == -1) {
                            flag = false;
                            Toast.makeText(mContext, "Error inserting crop_management_activity_data", Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            flag = true;
                            mDatabase.setTransactionSuccessful();
                            mDatabase.endTransaction();
                        }
                    }

                    cursor.moveToNext();
                }
            }
            cursor.close();

        } catch (JSONException | SQLException | OutOfMemoryError e) {
            Log.d("plot", "JSON exception>>" + e);
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase();
        }
        return flag;
    }

}
