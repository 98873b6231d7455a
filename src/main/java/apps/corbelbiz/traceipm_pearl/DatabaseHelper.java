/*
 * Local data layer that reads and writes a prebuilt SQLite file. Lookup methods turn rows into
 * model objects or plain strings. Insert, update and delete methods record farmer, plot, activity,
 * input, harvest, packing, sample and survey answers. The Sync methods copy pending rows into JSON
 * records in the patch table. No schema is created or migrated here: onCreate and onUpgrade are
 * empty, and openDatabase opens an existing path. Many writers take the farmer, plot, practice and
 * crop from GlobalStuffs instead of from their arguments, so those values must match the screen
 * that saves. SYNC_ALL runs the table syncs in a fixed order.
 */
package apps.corbelbiz.traceipm_pearl;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import apps.corbelbiz.traceipm_pearl.models.Crop;
import apps.corbelbiz.traceipm_pearl.models.Crop_management_activity_choices;
import apps.corbelbiz.traceipm_pearl.models.FarmerListModel;
import apps.corbelbiz.traceipm_pearl.models.VisitReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import apps.corbelbiz.traceipm_pearl.models.Activty;
import apps.corbelbiz.traceipm_pearl.models.Alert;
import apps.corbelbiz.traceipm_pearl.models.CropLoss;
import apps.corbelbiz.traceipm_pearl.models.Stage;
import apps.corbelbiz.traceipm_pearl.models.ActivityData;
import apps.corbelbiz.traceipm_pearl.models.Crop_management_activity;
import apps.corbelbiz.traceipm_pearl.models.FertilizerModelGeneric;
import apps.corbelbiz.traceipm_pearl.models.IrrigationData;
import apps.corbelbiz.traceipm_pearl.models.ZZZActivityChoices;
import apps.corbelbiz.traceipm_pearl.models.FarmerList;
import apps.corbelbiz.traceipm_pearl.models.Sample;
import apps.corbelbiz.traceipm_pearl.models.Threshing;
import apps.corbelbiz.traceipm_pearl.models.ChemicalApplication;
import apps.corbelbiz.traceipm_pearl.models.FertiliserApplication;
import apps.corbelbiz.traceipm_pearl.models.FertilizerModel;
import apps.corbelbiz.traceipm_pearl.models.PestDisease;
import apps.corbelbiz.traceipm_pearl.models.Units;
import android.location.Location;
import android.widget.Toast;
import apps.corbelbiz.traceipm_pearl.models.NKCModel;
import apps.corbelbiz.traceipm_pearl.models.Plot;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import apps.corbelbiz.traceipm_pearl.models.CropPestDisease;
import apps.corbelbiz.traceipm_pearl.models.Languages;
import apps.corbelbiz.traceipm_pearl.models.LocationList;
import apps.corbelbiz.traceipm_pearl.models.SustainabilityCategory;
import apps.corbelbiz.traceipm_pearl.models.SustainabilityItem;
import apps.corbelbiz.traceipm_pearl.models.SustainabilityItemChoices;
import com.google.android.gms.maps.model.LatLng;

/**
 * Holds the SQLite access for the app. Most methods open the database with openDatabase() and
 * close it when they finish. A flag of '10' marks a row as waiting to sync and '20' marks it as
 * queued in a patch. Lookups read only rows whose stage is '10'.
 *
 * Most queries are scoped to the crop returned by GlobalStuffs.getCropId() at call time, so that
 * value must be set before these methods run.
 *
 * Local SQLite access for alerts, activities, activity data, irrigation and input lookups. Most
 * methods catch SQLException and return a default, such as false, an empty string or an empty
 * list, rather than throwing.
 *
 * Local SQLite access for the crop records. Queries are scoped by GlobalStuffs.getCropId(), which
 * is concatenated into the SQL text, while caller-supplied values are bound as ? arguments.
 *
 * Each public method opens the database before its statement and closes it before returning. An
 * SQLException is caught and logged, so callers get false or an empty or partial list instead of
 * an exception. Row ownership comes from the farmer, plot, crop and stage values held in
 * GlobalStuffs.
 *
 * SQLite helper whose Sync methods turn rows waiting to upload into JSON patches in the patch
 * table. Each Sync method opens mDatabase at its start and closes it in its finally block.
 *
 * Sync routines that read rows flagged '10' from several tables, store them
 * as JSON patches in the patch table, and mark the source rows as sent ('20').
 *
 * Gathers unsynced fertilizer, pesticide, irrigation and visit report rows, packages them as
 * JSON patches, and records them in the patch table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static, so all helper instances share one name. It starts as an empty string, the
     * constructor replaces it with a name built from the saved crop id, and openDatabase turns it
     * into a file path in the app's database directory.
     */
    public static String DBNAME = "";
    /**
     * Base directory picked by getImageInString on each call: the external app folder when storage
     * is mounted, otherwise the cache directory. Only that method reads it.
     */
    File file;
    /**
     * Each public method calls openDatabase() before using this handle and closeDatabase() before
     * returning.
     *
     * All queries run through this one shared handle. Each public method opens it at its start and
     * closes it before returning.
     *
     * Shared handle for every query method. Each method calls openDatabase before using it and
     * closeDatabase afterwards.
     *
     * Used by every method between openDatabase() and closeDatabase().
     */
    private SQLiteDatabase mDatabase;
    /**
     * Instance used only for BitMapToString, when image files are turned into text for patches.
     */
    GlobalStuffs globalStuffs = new GlobalStuffs();
    /**
     * Used to resolve the database path and to show the Toast messages raised by the Sync methods
     * when a patch cannot be written.
     */
    private Context mContext;
    /**
     * The superclass gets DBNAME as it stood before this call, while openDatabase later reads the
     * value assigned below. That value comes from GlobalStuffs.getDatabaseName applied to the crop
     * id saved in preferences, or to an empty string when none is saved. pref is kept because
     * checkFarmerQr reads the season id from it and AddPlot reads the user id.
     */
    public DatabaseHelper(Context context) {
        super(context, DBNAME, null, 1);
        this.mContext = context;
        pref = context.getSharedPreferences(GlobalStuffs.pref_name, Context.MODE_PRIVATE);
        this.DBNAME = GlobalStuffs.getDatabaseName(pref.getString(GlobalStuffs.pref_crop_id,""));
    }
    /**
     * Shared preferences opened in the constructor; checkFarmerQr and AddPlot read values from it
     * after construction.
     */
    SharedPreferences pref;

    /**
     * Left empty, so no tables are made here; every query relies on the schema already present in
     * the file that openDatabase opens.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    /**
     * Version stays at 1 as passed in the constructor, and no migration code runs, so this class
     * never applies schema changes itself.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    /**
     * Keeps the current handle while it is open, otherwise opens the file for DBNAME in read-write
     * mode. No create flag is passed, so SQLiteDatabase.openDatabase throws if the file is
     * missing. Several methods call this twice in a row; the second call finds the handle open and
     * does nothing.
     */
    public void openDatabase(){
        String dbPath = mContext.getDatabasePath(DBNAME).getPath();
        if(mDatabase == null || !mDatabase.isOpen()){
            mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }
    /**
     * Closes the shared handle but keeps the reference, so the next openDatabase sees isOpen()
     * false and opens a new one. The handle is shared, so any helper method called in the middle
     * of another one leaves it closed when it returns.
     */
    public void closeDatabase(){
        if(mDatabase!=null){
            mDatabase.close();
        }
    }
    //Return Database Object
    public SQLiteDatabase getDatabase(){
        // Opens the shared handle if needed and hands it out. The next helper method to finish
        // closes this same object, so a caller must not keep using the returned handle across
        // calls to other methods of this class.
        openDatabase();
        return mDatabase;
    }

    // Farmer list filtered by the search type (name, code, village or tashil)
    public ArrayList<FarmerListModel> getFarmersList(String userid, String search ,String type){
        // The type code picks one LIKE filter: FN on first name, FC on farmer code, FV on village,
        // and FT or FM on tashil. Any other code leaves extraquery empty and args null, so the
        // list holds every stage-10 farmer. The search text is wrapped in percent signs, so search
        // ram with type FN matches any first name containing ram. The pic and ph subqueries add
        // one picture name and one phone number per farmer, or null when there is none.
        ArrayList<FarmerListModel> farmers = new ArrayList<>();
        openDatabase();
        try{
            Cursor farmerDetails;
            String extraquery = "";
            if(type.contentEquals("FN")){
                extraquery = " AND farmer.farmer_first_name like ?";
            } else if(type.contentEquals("FC")){
                extraquery = " AND  FARMER.farmer_code like ? ";
            } else if(type.contentEquals("FV")){
                extraquery = " AND  FARMER.farmer_village like ?" ;
            } else if(type.contentEquals("FT") || type.contentEquals("FM")){
                extraquery = " AND  FARMER.farmer_tashil like ?";
            }
            // Pass the argument only when the SQL has a placeholder; SQLite rejects a bind value
            // when the statement has no ? for it.
            String[] args = extraquery.isEmpty() ? null : new String[]{"%" + search + "%"};
            String query = "SELECT  farmer_id,farmer_first_name,farmer_last_name,farmer_code,farmer_father_name,farmer_village,farmer_tashil, (select picture.picture_name FROM picture WHERE picture.picture_table='farmer' AND picture.picture_referance_id=farmer.farmer_id and picture.picture_stage='10') AS pic, (SELECT phone_number.phone_number_value from phone_number WHERE phone_number.phone_number_table='farmer' AND phone_number.phone_number_referance_id=farmer.farmer_id) AS ph FROM FARMER WHERE farmer.farmer_stage='10'"+extraquery + " order by farmer_code ASC ";
            farmerDetails= mDatabase.rawQuery(query,args);
            Log.d("getFarmersList","farmersdetaisl query"+query+farmerDetails.getCount());
            // The count check skips moveToFirst on an empty result, so an unmatched search returns
            // an empty list rather than an error.
            if(farmerDetails.getCount()>0){
                farmerDetails.moveToFirst();
                while (farmerDetails.isAfterLast()==false){
                    FarmerListModel item = new FarmerListModel();
                    item.setFarmer_id(farmerDetails.getString(0));
                    item.setFirst_name(farmerDetails.getString(1));
                    item.setLast_name(farmerDetails.getString(2));
                    item.setFarmer_code(farmerDetails.getString(3));
                    item.setFarmer_father_name(farmerDetails.getString(4));
                    item.setFarmer_village(farmerDetails.getString(5));
                    item.setFarmer_tashil(farmerDetails.getString(6));
                    item.setPic(farmerDetails.getString(7));
                    item.setPhone_number_value(farmerDetails.getString(8));
                    farmers.add(item);
                    Log.d("cat", "farmersvalue>"+farmerDetails.getString(5)+"<");
                    farmerDetails.moveToNext();
                }
            }
            farmerDetails.close();

        }catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            closeDatabase();
        }
        return farmers;
    }

    // Total farmer count and total plot area
    public ArrayList<String> getTOTAreaFarmCount(String userid) {

        // Returns two strings from a single row: the number of stage-10 farmers, then the summed
        // area of their stage-10 plots. The area is formatted with two decimals in the default
        // locale, so 3.14159 becomes 3.14. When no plots exist SUM is null, getDouble reads it as
        // 0, and the text is 0.00. After a caught exception the list is empty, so a caller reading
        // items 0 and 1 must check the size first.
        ArrayList<String> list = new ArrayList<>();
        try{
            openDatabase();
            String query = "Select (SELECT count(*) FROM farmer  where farmer_stage='10') as count,\n" +
                    "(SELECT SUM( plot_area ) FROM farmer INNER JOIN plot ON plot.plot_farmer_id = farmer.farmer_id \n" +
                    "WHERE   farmer_stage='10' and plot.plot_stage='10') as area";
            Log.d("getTOTAreaFarmCount", query);
            Cursor c = mDatabase.rawQuery(query, null);
            if(c.getCount() > 0){
                c.moveToFirst();
                list.add(String.valueOf(c.getInt(0)));
                list.add(String.format("%.2f", c.getDouble(1)));
            }
            c.close();
        }catch(Exception ex){
            ex.printStackTrace();
        }finally {
            closeDatabase();
        }
        return list;
    }

    /**
     * Looks up one farmer by farmer_id with no stage filter, returning an empty list when nothing
     * matches. Place joins district and state with a comma, so district A and state B give A, B. A
     * null part shows up as the word null, because plain string concatenation is used.
     */
    public ArrayList<FarmerListModel> getFarmerDetails(String id){
        ArrayList<FarmerListModel> list = new ArrayList<>();
        openDatabase();
        try {
            Cursor farmerDetails = mDatabase.rawQuery("SELECT farmer_id,farmer_first_name,farmer_code,farmer_father_name,farmer_village,farmer_tashil,farmer_district,farmer_state FROM FARMER WHERE farmer_id = ?", new String[]{id});
            Log.d("getFarmerDetails", "size " + farmerDetails.getCount());
            if(farmerDetails.getCount()>0){
                farmerDetails.moveToFirst();
                while (!farmerDetails.isAfterLast()){
                    FarmerListModel item = new FarmerListModel();
                    item.setFarmer_id(farmerDetails.getString(0));
                    item.setFirst_name(farmerDetails.getString(1));
                    item.setFarmer_code(farmerDetails.getString(2));
                    item.setFarmer_father_name(farmerDetails.getString(3));
                    item.setFarmer_village(farmerDetails.getString(4));
                    item.setFarmer_tashil(farmerDetails.getString(5));
                    item.setPlace(farmerDetails.getString(6)+", "+ farmerDetails.getString(7));
                    list.add(item);
                    farmerDetails.moveToNext();
                }
            }
            farmerDetails.close();
        } catch (SQLException e){
            Log.d("cat", "exception"+e);
            e.printStackTrace();
        }
        closeDatabase();
        return list;
    }

    // Choices of the given crop_management_activity_id
    public ArrayList<Crop_management_activity_choices> getSpinnerCropManagementActivity(String crop_management_activity_id){
        // Returns the stage-10 choices that belong to one activity, ordered by their priority
        // column, with ids read as ints. An empty list can mean either no choices or a caught
        // exception.
        ArrayList<Crop_management_activity_choices> list = new ArrayList<>();
        openDatabase();
        try{
            String sql = "select crop_management_activity_choices_id,crop_management_activity_choices_crop_management_activity_id,crop_management_activity_choices_value from crop_management_activity_choices where  crop_management_activity_choices.crop_management_activity_choices_crop_management_activity_id=?"
                    + " AND crop_management_activity_choices_stage=10 order by crop_management_activity_choices_priority";
            Log.d("getSpinnerCropManagem", sql);
            Cursor c = mDatabase.rawQuery(sql, new String[]{crop_management_activity_id});
            Log.d("getSpinnerCropManagem", c.getCount()+" ");
            if(c.getCount()>0){
                c.moveToFirst();
                while(!c.isAfterLast()){
                    Crop_management_activity_choices model = new Crop_management_activity_choices();
                    model.setCrop_management_activity_choices_id(c.getInt(0));
                    model.setCrop_management_activity_choices_crop_management_activity_id(c.getInt(1));
                    model.setCrop_management_activity_choices_value(c.getString(2));
                    list.add(model);
                    c.moveToNext();
                }
            }
            c.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            closeDatabase();
        }
        return list;
    }

//for selecting Activities From Crop_management_activity by crop_management_choices_id
    public  ArrayList<Integer> getSpinnerActivityID(int crop_management_choice_id){
        // Finds the activities whose crop_management_activity_choises_id equals the given choice
        // id. The int is added straight to the SQL text, which for an int adds only digits and a
        // possible minus sign. No stage filter is applied.
        ArrayList<Integer> ids = new ArrayList<>();
        openDatabase();
        try{
            String sql = "select crop_management_activity.crop_management_activity_id from crop_management_activity where crop_management_activity.crop_management_activity_crop_management_activity_choises_id="
                    + crop_management_choice_id;
            Log.d("getSpinnerActivityID", sql);
            Cursor c = mDatabase.rawQuery(sql, null);
            Log.d("getSpinnerActivityID", c.getCount()+" ");
            if(c.getCount()>0){
                c.moveToFirst();
                while(!c.isAfterLast()){
                    ids.add(c.getInt(0));
                    c.moveToNext();
                }
            }
            c.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            closeDatabase();
        }
        return ids;
    }

    // For Plot List by farmer id
    public List<CharSequence> getPlotSpinner(String farmerid){
        // Returns the names of all plots of a farmer in table order, with no stage or crop filter.
        // If nothing matches, moveToFirst leaves the cursor after the last row, so the loop does
        // not run and the list is empty.
        List<CharSequence> list = new ArrayList<>();
        openDatabase();
        try {
            String query = "SELECT plot_farmer_plot_id,plot_name FROM plot where  plot_farmer_id =?";
            Cursor cursor = mDatabase.rawQuery(query, new String[]{farmerid});
            Log.d("cat", "query" + query);
            Log.d("cat", "size>" + cursor.getCount());
            cursor.moveToFirst();
            while (cursor.isAfterLast()==false){
                list.add(cursor.getString(1));
                Log.d("cat", "item name"+cursor.getString(1));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e){
            Log.d("cat", "exception"+e);
        }
        closeDatabase();
        return list;
    }

    // Total plot area of the farmers mapped to the executive
    public String cropAreaOfFarmersUnderExe(String ExeId){
        // Sums plot_area over plots of stage-10 farmers mapped to the given user through
        // user_farmer_mapping. The result is the SUM as text, such as 12.5. When no plot matches,
        // SUM is null and the result stays an empty string.
        String no="";
        openDatabase();
        try {
            String query = "SELECT SUM( plot_area ) FROM farmer INNER JOIN plot ON plot.plot_farmer_id = farmer.farmer_id INNER JOIN user_farmer_mapping ON user_farmer_mapping.user_farmer_mapping_farmer_id = farmer.farmer_id WHERE user_farmer_mapping_user_id =? AND farmer_stage='10';";
            Cursor cursor = mDatabase.rawQuery(query, new String[]{ExeId});
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                while (cursor.isAfterLast()==false){
                    // SUM over no rows yields null; this branch keeps the empty-string default in
                    // that case.
                    if(cursor.getString(0) == null){

                    }else {
                        no = ""+cursor.getString(0);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (SQLException e){
            Log.d("cat", "exception"+e);
        }
        closeDatabase();
        return no;
    }

    /**
     * Returns the stored name of a farmer's stage-10 picture. When several rows match, the last
     * name that is not null, not empty and not the text null wins. With none, the result is an
     * empty string.
     */
    public String getFarmerPic(String farmerid){
        String pic="";
        openDatabase();
        try {
            String query = "Select picture_name from picture where picture_table='farmer' AND picture_referance_id =? AND  picture_stage='10'";
            Cursor cursor = mDatabase.rawQuery(query, new String[]{farmerid});
            Log.d("cat", "size>" + cursor.getCount());
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                String pics = cursor.getString(0);
                if (pics == null || pics.isEmpty() || pics.equals("null")) {

                } else {
                    pic = cursor.getString(0);
                }
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e){
            Log.d("cat", "exception"+e);
        }
        closeDatabase();
        return pic;
    }


    /**
     * Copies each field of the report into a new visit_report row; the table supplies
     * visit_report_id. flag 10 puts the row in the queue that SyncVisitReport reads. Success means
     * insert returned a row id, since insert returns -1 when the row cannot be written.
     */
    public boolean VisitReportInsert(VisitReport vr){
        boolean flag = false;
        openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("visit_report_farmer_id", vr.getVisit_report_farmer_id());
            values.put("visit_report_plot_id", vr.getVisit_report_plot_id());
            values.put("visit_report_latitude", vr.getVisit_report_latitude());
            values.put("visit_report_longitude", vr.getVisit_report_longitude());
            values.put("visit_report_date", vr.getVisit_report_date());
            values.put("visit_report_note", vr.getVisit_report_note());
            values.put("visit_report_img", vr.getVisit_report_img());
            values.put("visit_report_crop_id", vr.getVisit_report_crop_id());
            values.put("flag", "10");
            Log.d("VisitReportInsert", values.toString());
            long row = mDatabase.insert("visit_report", null, values);
            if (row > -1) {
                flag = true;
            } else {
                Log.e("VisitReportInsert", "Not Inserted");
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }finally {
            closeDatabase();
        }
        return flag;
    }
    /**
     * Lists the visit reports of one plot under GlobalStuffs.getCropId(), lowest id first, so a
     * report saved under another crop is left out. flag comes back as text: 10 while the row is
     * pending, 20 once a patch holds it.
     */
    public ArrayList<VisitReport> getVisitReportHistory(String plotID){
        openDatabase();
        ArrayList<VisitReport> list = new ArrayList<>();
        try {
            String query = "SELECT `visit_report_id`, `visit_report_farmer_id`, visit_report_plot_id, `visit_report_latitude`, `visit_report_longitude`, `visit_report_date`, `visit_report_note`, `visit_report_img`, `visit_report_crop_id`, `flag` FROM `visit_report` where `visit_report_plot_id`=? AND visit_report_crop_id=? order by `visit_report_id`";
            Cursor cursor = mDatabase.rawQuery(query, new String[]{plotID, String.valueOf(GlobalStuffs.getCropId())});
            Log.d("visitHistory", "query"+query+"cu count"+cursor.getCount());
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                while (cursor.isAfterLast()==false){
                    VisitReport item = new VisitReport();
                    item.setVisit_report_id(cursor.getString(0));
                    item.setVisit_report_farmer_id(cursor.getString(1));
                    item.setVisit_report_plot_id(cursor.getString(2));
                    item.setVisit_report_latitude(cursor.getDouble(3));
                    item.setVisit_report_longitude(cursor.getDouble(4));
                    item.setVisit_report_date(cursor.getString(5));
                    item.setVisit_report_note(cursor.getString(6));
                    item.setVisit_report_img(cursor.getString(7));
                    item.setVisit_report_crop_id(cursor.getString(8));
                    item.setFlag(cursor.getString(9));
                    list.add(item);
                    Log.d("visitHistory", "nameid"+cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }catch (SQLException e) {
            Log.d("visitHistory", "exception"+e);
            e.printStackTrace();
        }finally {
            closeDatabase();
        }
        return list;
    }
    /**
     * Deletes the row only when id, farmer, plot and crop all match the model. execSQL does not
     * report how many rows it removed, so true means the statement ran, not that a row matched.
     */
    public boolean VisitReportDelete(VisitReport vr){
        boolean flag = false;
        openDatabase();
        try{
            String sql = "DELETE FROM visit_report WHERE visit_report_id=? AND visit_report_farmer_id=? AND visit_report_plot_id=? AND visit_report_crop_id=?";
            mDatabase.execSQL(sql, new Object[]{String.valueOf(vr.getVisit_report_id()), String.valueOf(vr.getVisit_report_farmer_id()), String.valueOf(vr.getVisit_report_plot_id()), String.valueOf(vr.getVisit_report_crop_id())});
            flag = true;
            }catch (Exception ex){
            ex.printStackTrace();
        } finally {
            closeDatabase();
        }
        return flag;
    }

    /**
     * Returns the germination date saved for a plot under the current crop, or an empty string. If
     * several rows match, the last one read wins; insertDOG writes at most one new row per farmer,
     * plot and crop because it updates when a row exists.
     */
    public String getDOG(String plot){
        String date = "";
        openDatabase();
        try{
            String query = "SELECT date_of_germination_date FROM date_of_germination where date_of_germination_plot_id=? AND date_of_germination_crop_id =?";
            Cursor cursor = mDatabase.rawQuery(query, new String[]{plot, String.valueOf(GlobalStuffs.getCropId())});
            Log.d("getDOG", "query dog>>"+query+cursor.getCount());
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                while (cursor.isAfterLast()==false){
                    date = cursor.getString(0);
                    Log.d("getDOG", "item name"+cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (SQLException e){
            Log.d("getDOG", "exception"+e);
            e.printStackTrace();
        }finally {
            closeDatabase();
        }
        return date;
    }

    /**
     * Builds a Crop from the stage-10 crop row for GlobalStuffs.crop_id and adds the area of the
     * given stage-10 plot through a subquery. Returns null when the crop row is missing, so
     * callers must test for null. A missing plot makes the subquery null, which getDouble reads as
     * 0.0.
     */
    public Crop getArea(String plot){
        Crop crop = null;
        openDatabase();
        try{
            String query = "SELECT crop_yield, (SELECT plot_area FROM plot where plot_farmer_plot_id=? AND plot_stage=10) as area, crop_area_unit from crop where crop_id=? AND crop_stage=10";
            Cursor cursor = mDatabase.rawQuery(query, new String[]{plot, String.valueOf(GlobalStuffs.crop_id)});

            Log.d("getarea", "idqueryllot area>>"+query+" "+cursor.getCount());
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                while (cursor.isAfterLast()==false){
                    crop = new Crop();
                    crop.setCrop_yield(cursor.getDouble(0));
                    crop.setCrop_plot_area(cursor.getDouble(1));
                    crop.setCrop_area_unit(cursor.getString(2));
                    Log.d("getarea", "item area"+cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (SQLException e){
            Log.d("getarea", "exception"+e);
            e.printStackTrace();
        }finally {
            closeDatabase();
        }
        return crop;
    }
    /**
     * Adds up plot_area for every plot row whose farmer plot id belongs to one of the farmer's
     * stage-10 plots; the outer query has no stage filter of its own. Plots of 1.5 and 2.25 give
     * 3.75. With no plots SUM is null and the result is 0.0.
     */
    public Double getareaTotal(String farmerID){
        Double area = 0.0;
        openDatabase();
        try{
            String query = "SELECT  sum(plot_area) FROM plot where plot_farmer_plot_id IN ( SELECT  `plot_farmer_plot_id` FROM `plot` WHERE plot_farmer_id =? AND plot_stage=10)";
            Cursor cursor = mDatabase.rawQuery(query, new String[]{farmerID});

            Log.d("getareaTotal", "idqueryllot area>>"+query+" "+cursor.getCount());
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                while (cursor.isAfterLast()==false){
                    area = cursor.getDouble(0);
                    Log.d("getareaTotal", "item area"+cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (SQLException e){
            Log.d("getareaTotal", "exception"+e);
            e.printStackTrace();
        }finally {
            closeDatabase();
        }
        return area;
    }
    // Updates the farmer picture if one exists, otherwise inserts it
    public boolean addFarmerPic(String farmerId, String filename){
        // Keeps one active farmer picture. An existing stage-10 row gets the new name; otherwise a
        // new row is added. Both paths set flag 10, which is what SyncFarmerPic reads. The result
        // is false only when an SQLException is thrown; a failed insert that returns -1 is only
        // logged.
        boolean flag = true;
        openDatabase();
        try {
            String sql = "SELECT count(*)  from picture where picture_table='farmer' AND picture_referance_id=? AND picture_stage='10'";
            Cursor cursor = mDatabase.rawQuery(sql, new String[]{farmerId});
            // count(*) without GROUP BY returns exactly one row, so getInt(0) has a value to read
            // even when no picture exists.
            cursor.moveToFirst();
            if(cursor.getInt(0)>0) {
                // Only the stage-10 picture counted above is rewritten; older rows keep their stage.
                String updateQuery = "UPDATE picture SET picture_name=?, flag=10,picture_stage='10' WHERE picture.picture_table='farmer' AND picture.picture_referance_id=? AND picture_stage='10'";
                mDatabase.execSQL(updateQuery, new Object[]{String.valueOf(filename), String.valueOf(farmerId)});
            } else {
                ContentValues values = new ContentValues();
                values.put("picture_table","farmer");
                values.put("picture_referance_id", farmerId);
                values.put("picture_name", filename);
                values.put("picture_stage",10 );
                values.put("flag", 10);
                long rowId = mDatabase.insert("picture", null, values);
                Log.e("ImageUpload", "row "+rowId);
            }
            cursor.close();
        }catch (SQLException e){
            Log.d("cat", "exception"+e);
            e.printStackTrace();
            flag = false;
        }
        closeDatabase();
        Log.e("ImageUpload", " status "+String.valueOf(flag));
        return flag;
    }


    /**
     * Lists pest and disease alerts of one plot under the current crop, in id order. Columns map
     * to model fields as follows: the crop_pest_disease id goes into alertType, area affected into
     * loss, and the other-disease text into others. alertName turns alertType back into a readable
     * name.
     */
    public ArrayList<Alert> alertHistry(String plotID) {
        openDatabase();
        Cursor cursor;
        ArrayList<Alert> al_dataList = new ArrayList<>();
        try {
            String queryValues = "SELECT pest_disease_alert_id, `pest_disease_alert_date`, pest_disease_alert_crop_pest_disease_id, `pest_disease_alert_area_affected`, `pest_disease_alert_observation`, `pest_disease_alert_escalate`, `pest_disease_alert_image`,`pest_disease_alert_disease_other`,`pest_disease_alert_plot_id`,`pest_disease_alert_farmer_id` FROM `pest_disease_alert` where `pest_disease_alert_plot_id`=? AND pest_disease_alert_crop_id=? order by pest_disease_alert_id    ";
            cursor = mDatabase.rawQuery(queryValues, new String[]{String.valueOf(plotID), String.valueOf(GlobalStuffs.getCropId())});
            Log.d("alertHistry", "query" + queryValues + "cu count" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int i = 0;
                while (!cursor.isAfterLast()) {
                    Alert alert = new Alert();
                    Log.d("cat", " i+ " + i);
                    i++;
                    alert.setId(cursor.getString(0));
                    alert.setDate(cursor.getString(1));
                    alert.setAlertType(cursor.getString(2));
                    alert.setLoss(cursor.getString(3));
                    alert.setObservation(cursor.getString(4));
                    alert.setEsculate(cursor.getString(5));
                    alert.setImage(cursor.getString(6));
                    alert.setOthers(cursor.getString(7));
                    alert.setPlotID(cursor.getString(8));
                    alert.setFarmerID(cursor.getString(9));
                    al_dataList.add(alert);
                    Log.d("alertHistry", "nameid" + cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (SQLException mSQLException) {
            Log.d("alertHistry", "exception" + mSQLException);
            mSQLException.printStackTrace();
        } finally {
            closeDatabase();
        }
        return al_dataList;
    }

    /**
     * Returns the reason and percentage rows for a farmer and plot. The current crop id is written
     * into the SQL text, while farmer and plot are bound as arguments. insertCropLoss updates
     * rather than adds when a row exists, so this normally yields at most one entry.
     */
    public ArrayList<CropLoss> getCropLoss(String farmerId, String plotId) {
        ArrayList<CropLoss> al_dataList = new ArrayList<>();
        Cursor cursor;
        openDatabase();
        try {
            String queryValues = "SELECT crop_loss_reason,crop_loss_percentage FROM crop_loss where crop_loss_farmer_id=? AND crop_loss_plot_id =? AND crop_loss_crop_id =" + GlobalStuffs.getCropId();
            cursor = mDatabase.rawQuery(queryValues, new String[]{String.valueOf(farmerId), String.valueOf(plotId)});
            Log.d("cat", "count" + cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CropLoss cropLoss = new CropLoss();
                cropLoss.setCrop_loss_reason(cursor.getString(0));
                cropLoss.setCrop_loss_percentage(cursor.getString(1));
                al_dataList.add(cropLoss);
                Log.d("cat", "item area" + cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException mSQLException) {
            Log.d("cat", "exception" + mSQLException);
        } finally {
            closeDatabase();
        }
        return al_dataList;
    }

    /**
     * Saves the germination date as an upsert keyed on farmer, plot and current crop. A count of
     * zero inserts a row; any other count updates the date on every matching row. Both branches
     * set flag 10, so an edited date goes back into the SyncDoG queue even after an earlier patch.
     * Returns false only on SQLException.
     */
    public boolean insertDOG(String effectiveDate, String plotId, String farmerId) {
        boolean flag = true;
        openDatabase();

        try {
            String queryValues = "SELECT count(*) FROM date_of_germination where date_of_germination_farmer_id = ? and   date_of_germination_plot_id =? AND date_of_germination_crop_id =?";

            Cursor cu = mDatabase.rawQuery(queryValues, new String[]{String.valueOf(farmerId), String.valueOf(plotId), String.valueOf(GlobalStuffs.getCropId())});
            // count(*) always yields one row, so reading column 0 right after moveToFirst is valid
            // even with no match.
            cu.moveToFirst();
            Log.d("cat", "count" + cu.getInt(0));
            if (cu.getInt(0) == 0) {


                queryValues = "INSERT into date_of_germination(date_of_germination_plot_id,date_of_germination_date,date_of_germination_farmer_id,date_of_germination_crop_id,flag) values (?,?,?,?,10);";
                Log.d("act", "query" + queryValues);
                mDatabase.execSQL(queryValues, new Object[]{String.valueOf(plotId), String.valueOf(effectiveDate), String.valueOf(farmerId), String.valueOf(GlobalStuffs.getCropId())});
                Log.d("cat", "insert");

            } else {

                queryValues = "UPDATE date_of_germination SET date_of_germination_date =?, flag = 10  where date_of_germination_farmer_id = ? and   date_of_germination_plot_id =? AND date_of_germination_crop_id =?;";

                Log.d("act", "query" + queryValues);
                mDatabase.execSQL(queryValues, new Object[]{String.valueOf(effectiveDate), String.valueOf(farmerId), String.valueOf(plotId), String.valueOf(GlobalStuffs.getCropId())});
                Log.d("cat", "update");
            }

            cu.close();
        } catch (SQLException mSQLException) {
            Log.d("cat", "exception" + mSQLException);
            flag = false;

        }
        closeDatabase();

        return flag;
    }

    /**
     * Resolves a crop_pest_disease id, as stored in an alert, to the pest or disease name by
     * joining to pest_disease. Returns an empty string for an unknown id. If several rows match,
     * only the first is read.
     */
    public String alertName(String Id) {
        Cursor cursor;
        openDatabase();
        String queryValues;
        String alertName = "";
        try {
            openDatabase();
            queryValues = "SELECT pest_disease_name FROM pest_disease INNER JOIN crop_pest_disease ON crop_pest_disease.crop_pest_disease_pest_disease_id=pest_disease.pest_disease_id WHERE crop_pest_disease_id=?";
            cursor = mDatabase.rawQuery(queryValues, new String[]{String.valueOf(Id)});
            Log.d("cat", "alertName" + queryValues + "cu count" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                alertName = cursor.getString(0);
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
        } catch (SQLException mSQLException) {
            Log.d("cat", "exception" + mSQLException);
        }
        return alertName;
    }


    /**
     * Looks up the symptoms text for a pest name under the current crop by joining
     * crop_pest_disease to pest_disease on the name. Values that are null, empty or the literal
     * text null are skipped. Among the rest the last row read is returned; if none remain, the
     * result is an empty string.
     */
    public String getPestSymptom(String pestName) {

        String pestImage = "";
        openDatabase();
        try {

            String queryValues = "SELECT `crop_pest_disease_symptoms` FROM `crop_pest_disease` INNER JOIN `pest_disease` ON `pest_disease`.`pest_disease_id`=`crop_pest_disease`.`crop_pest_disease_pest_disease_id` WHERE `crop_pest_disease_crop_id`=? AND `pest_disease_name`=?";
            Cursor cu = mDatabase.rawQuery(queryValues, new String[]{String.valueOf(GlobalStuffs.getCropId()), String.valueOf(pestName)});
            Log.d("cat", "size>" + cu.getCount());
            cu.moveToFirst();
            while (!cu.isAfterLast()) {
                String pic = cu.getString(0);
                // The three nested checks run in order, so a value is kept only when it is
                // non-null, non-empty and not the string null.
                if (pic != null) {
                    if (!pic.isEmpty())
                        if (!pic.equals("null"))
                            pestImage = cu.getString(0);
                }
                Log.d("cat", "item pic>>" + cu.getString(0));
                cu.moveToNext();
            }
            cu.close();
        } catch (SQLException mSQLException) {
            Log.d("cat", "exception" + mSQLException);
        }
        closeDatabase();
        return pestImage;

    }


    /**
     * Same lookup as getPestSymptom, but reads the management column, with the same rule for
     * skipping null, empty and null-text values.
     */
    public String getPestManage(String pestName) {

        String pestImage = "";
        openDatabase();
        try {


            String queryValues = "SELECT `crop_pest_disease_management` FROM `crop_pest_disease` INNER JOIN `pest_disease` ON `pest_disease`.`pest_disease_id`=`crop_pest_disease`.`crop_pest_disease_pest_disease_id` WHERE `crop_pest_disease_crop_id`=? AND `pest_disease_name`=?";
            Cursor cu = mDatabase.rawQuery(queryValues, new String[]{String.valueOf(GlobalStuffs.getCropId()), String.valueOf(pestName)});
            Log.d("cat", "size>" + cu.getCount());
            cu.moveToFirst();
            while (!cu.isAfterLast()) {
                String pic = cu.getString(0);
                if (pic != null) {
                    if (!pic.isEmpty())
                        if (!pic.equals("null"))
                            pestImage = cu.getString(0);
                }
                Log.d("cat", "item pic>>" + cu.getString(0));
                cu.moveToNext();
            }
            cu.close();
        } catch (SQLException mSQLException) {
            Log.d("cat", "exception" + mSQLException);
        }
        closeDatabase();
        return pestImage;

    }


    /**
     * Lists stage-10 pest and disease names that have a crop mapping, then appends
     * GlobalStuffs.other as the last entry. The join has no crop filter, so a name mapped to two
     * crops appears twice. pestnameTId and getCrop_pest_disease_id map a chosen name back to ids.
     */
    public ArrayList<String> fetchPestDiesseCombo() {
        openDatabase();
        Cursor cursor;
        ArrayList<String> al_dataList = new ArrayList<>();
        try {
            openDatabase();
            String queryValues = "SELECT pest_disease_name FROM pest_disease  inner join crop_pest_disease on `crop_pest_disease`.`crop_pest_disease_pest_disease_id`=`pest_disease`.`pest_disease_id` and pest_disease.pest_disease_stage = '10'";
            cursor = mDatabase.rawQuery(queryValues, null);
            Log.d("cat", "cu" + cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                al_dataList.add(cursor.getString(0));
                Log.d("cat", "nameid" + cursor.getString(0));
                cursor.moveToNext();
            }
            // Added after the loop, so the other option comes last even when no names are found;
            // an exception before this line leaves it out along with everything else.
            al_dataList.add(GlobalStuffs.other);
            cursor.close();
            closeDatabase();
        } catch (SQLException mSQLException) {
            Log.d("cat", "exception" + mSQLException);
        }
        return al_dataList;
    }

    /**
     * Returns the first reply text stored for an alert on a plot and farmer, or an empty string
     * when there is none. Only one row is read even if more match.
     */
    public String alertReply(String alertId, String plotId, String farmerId) {
        Cursor cursor;
        openDatabase();
        String alertReply = "";
        String queryValues;
        try {
            openDatabase();
            queryValues = "SELECT pest_disease_alert_reply_details FROM pest_disease_alert_reply where `pest_disease_alert_reply_pest_disease_alert_id`=? AND `pest_disease_alert_reply_plot_id`=? AND `pest_disease_alert_reply_farmer_id`=?";
            cursor = mDatabase.rawQuery(queryValues, new String[]{String.valueOf(alertId), String.valueOf(plotId), String.valueOf(farmerId)});
            Log.d("cat", "cu count" + cursor.getCount());

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                alertReply = cursor.getString(0);
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
        } catch (SQLException mSQLException) {
            Log.d("cat", "exception" + mSQLException);
        }
        return alertReply;
    }


    /**
     * Lists practices whose days_after_germination is below zero, that is, those scheduled before
     * germination, ordered by that offset. Each Stage gets DOG 0 instead of its stored offset. No
     * crop or farmer filter is applied.
     */
    public ArrayList<Stage> getPendingWithOutDOG() {
        Cursor cursor;
        String queryValues;
        ArrayList<Stage> al_stage = new ArrayList<>();
        openDatabase();
        try {
            queryValues = "SELECT crop_management_practice_id,crop_management_practice_name,crop_management_practice_days_after_germination,crop_management_practice_interval  FROM crop_management_practice where crop_management_practice_days_after_germination<'0' " +
                    "ORDER BY crop_management_practice_days_after_germination";
            cursor = mDatabase.rawQuery(queryValues, null);
            Log.d("getPendingWithOutDOG", "query>>" + queryValues + " " + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Stage stage = new Stage();
                    stage.setStageId(cursor.getString(0));
                    stage.setStage(cursor.getString(1));
                    stage.setDOG("0");
                    stage.setCrop_management_practice_interval(cursor.getString(3));
                    al_stage.add(stage);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception mSQLException) {
            Log.e("getPendingWithOutDOG", "exception" + mSQLException);
            mSQLException.printStackTrace();
        } finally {
            closeDatabase();
        }
        return al_stage;
    }


    /**
     * Returns stage-10 activities mapped to a practice that have no saved data yet for this
     * farmer, plot, practice and current crop, ordered by mapping priority. stage_id is bound
     * twice: once to pick the practice and once inside the NOT IN subquery. DISTINCT removes
     * repeats when an activity is mapped more than once. getCompletedActivity is the IN
     * counterpart of this query.
     */
    public ArrayList<Activty> getPendingActivity(String stage_id, String farmer_id, String plot_id) {
        Cursor cursor;
        String queryValues;

        ArrayList<Activty> activities = new ArrayList<>();
        openDatabase();

        try {

            queryValues = "SELECT DISTINCT `crop_management_activity_id`,`crop_management_activity_description` FROM `crop_management_activity`  inner join `practice_activity_mapping` on `practice_activity_mapping`.`practice_activity_mapping_activity_id`=`crop_management_activity`.`crop_management_activity_id` where `practice_activity_mapping_practice_id`=? AND crop_management_activity_satge = '10'  and `crop_management_activity_id` not in (SELECT  `crop_management_activity_data_crop_management_activity_id` FROM `crop_management_activity_data` WHERE `crop_management_activity_data_farmer_id`= ? and `crop_management_activity_data_plot_id`= ? and `crop_management_activity_data_crop_management_practice_id`=? and `crop_management_activity_data_crop_id` =?) ORDER BY  practice_activity_mapping.practice_activity_mapping_priority asc";
            cursor = mDatabase.rawQuery(queryValues, new String[]{String.valueOf(stage_id), String.valueOf(farmer_id), String.valueOf(plot_id), String.valueOf(stage_id), String.valueOf(GlobalStuffs.getCropId())});
            Log.d("getPendingActivity", "query " + queryValues);
            Log.d("getPendingActivity", "size pending " + cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Activty activty = new Activty();
                activty.setCrop_management_activity_id(cursor.getString(0));
                activty.setCrop_management_activity_description(cursor.getString(1));
                activty.setStage_id(stage_id);
                activities.add(activty);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException mSQLException) {

            Log.d("getPendingActivity", "exception" + mSQLException);
            mSQLException.printStackTrace();
        }
        closeDatabase();
        return activities;

    }


    /**
     * Lists practices whose days_after_germination is below the given value, earliest first, and
     * keeps the stored offset in DOG. With dOG 30, practices at 0, 15 and 29 days qualify and one
     * at 30 does not.
     */
    public ArrayList<Stage> getPending(String dOG) {
        Cursor cursor;
        String queryValues;
        ArrayList<Stage> al_stage = new ArrayList<>();
        openDatabase();
        try {
            queryValues = "SELECT crop_management_practice_id,crop_management_practice_name,crop_management_practice_days_after_germination, crop_management_practice_interval  FROM crop_management_practice where crop_management_practice_days_after_germination<? " +
                    "ORDER BY crop_management_practice_days_after_germination";
            cursor = mDatabase.rawQuery(queryValues, new String[]{String.valueOf(dOG)});
            Log.d("cat", "idquery>>" + queryValues);
            Log.d("cat", "size" + cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Stage stage = new Stage();
                stage.setStageId(cursor.getString(0));
                stage.setStage(cursor.getString(1));
                stage.setDOG(cursor.getString(2));
                stage.setCrop_management_practice_interval(cursor.getString(3));
                al_stage.add(stage);
                Log.d("cat", "item name" + cursor.getString(1));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException mSQLException) {
            Log.d("cat", "exception" + mSQLException);
        }
        closeDatabase();
        return al_stage;
    }


    /**
     * Returns every practice with its stored offset and interval, ordered by days after
     * germination. No farmer, plot, crop or stage filter is applied.
     */
    public ArrayList<Stage> getCompleted() {
        Cursor cursor;
        String queryValues;

        ArrayList<Stage> al_stage = new ArrayList<>();
        openDatabase();
        try {
            queryValues = "SELECT crop_management_practice_id,crop_management_practice_name,crop_management_practice_days_after_germination,crop_management_practice_interval  FROM crop_management_practice   ORDER BY crop_management_practice_days_after_germination";
            cursor = mDatabase.rawQuery(queryValues, null);
            Log.d("getCompleted", "idquery>>" + queryValues);
            Log.d("getCompleted", "size" + cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Stage stage = new Stage();
                stage.setStageId(cursor.getString(0));

                stage.setStage(cursor.getString(1));
                stage.setDOG(cursor.getString(2));
                stage.setCrop_management_practice_interval(cursor.getString(3));
                al_stage.add(stage);
                Log.d("getCompleted", "item name" + cursor.getString(1));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception mSQLException) {
            Log.d("getCompleted", "exception" + mSQLException);
            mSQLException.printStackTrace();
        }
        closeDatabase();
        return al_stage;
    }


    /**
     * Lists the activities mapped to one practice, in mapping priority order. Each has a completed
     * count of saved data rows for the farmer, GlobalStuffs.plot_Id and the given crop. completed
     * comes back as text, so 0 means nothing saved and 2 means two saved rows. Unlike
     * getPendingActivity, no stage filter is applied to the activity.
     */
    public ArrayList<Activty> getAllActivities(String pratice_id, String crop_id, String farmer_id) {

        Cursor cursor;
        String queryValues;

        ArrayList<Activty> al_stage = new ArrayList<>();
        openDatabase();
        try {
            queryValues = "select practice_activity_mapping.practice_activity_mapping_practice_id," +
                    "crop_management_activity.crop_management_activity_id, " +
                    "crop_management_activity.crop_management_activity_description," +
                    "crop_management_activity.crop_management_activity_label, " +
                    "crop_management_activity.crop_management_activity_repeat, " +
                    "(select count(*) from crop_management_activity_data where " +
                    "crop_management_activity_data.crop_management_activity_data_farmer_id=?" +
                    " AND crop_management_activity_data.crop_management_activity_data_plot_id=?" +
                    " AND crop_management_activity_data.crop_management_activity_data_crop_management_practice_id= " +
                    "practice_activity_mapping.practice_activity_mapping_practice_id " +
                    "AND crop_management_activity_data.crop_management_activity_data_crop_management_activity_id= " +
                    "crop_management_activity.crop_management_activity_id " +
                    "AND crop_management_activity_data.crop_management_activity_data_crop_id=?" +
                    ") AS completed " +
                    "from practice_activity_mapping inner join crop_management_activity on " +
                    "practice_activity_mapping.practice_activity_mapping_activity_id=crop_management_activity.crop_management_activity_id " +
                    "where practice_activity_mapping.practice_activity_mapping_practice_id=?" +
                    " order by practice_activity_mapping.practice_activity_mapping_priority ASC";
            // Arguments follow the placeholders in order: farmer, plot and crop for the count
            // subquery, then practice for the outer WHERE.
            cursor = mDatabase.rawQuery(queryValues, new String[]{String.valueOf(farmer_id), String.valueOf(GlobalStuffs.plot_Id), String.valueOf(crop_id), String.valueOf(pratice_id)});
            Log.d("getPendingWithOutDOG", "query>>" + queryValues + " " + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Activty stage = new Activty();
                    stage.setActivity_id(cursor.getString(1));
                    stage.setCrop_management_activity_description(cursor.getString(2));
                    stage.setCrop_management_activity_label(cursor.getString(3));
                    stage.setRepeat(cursor.getString(4));
                    stage.setCompleted(cursor.getString(5));
                    al_stage.add(stage);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception mSQLException) {
            Log.e("getPendingWithOutDOG", "exception" + mSQLException);
            mSQLException.printStackTrace();
        } finally {
            closeDatabase();
        }
        return al_stage;

    }


    /**
     * True when at least one irrigation_data row exists for this practice, farmer, plot and
     * current crop. A row saved as not applied counts as well, because insertIrrigation stores a
     * row for either answer.
     */
    public boolean isIrrigationDoneAgainstStage(String stageId, String farmer_id, String plotId) {
        boolean flag = false;
        openDatabase();
        Cursor cursor;
        try {

            String qry = "SELECT * FROM irrigation_data where irrigation_data_crop_management_practice_id = ? AND irrigation_data_farmer_id = ? AND irrigation_data_plot_id = ? AND irrigation_data_crop_id = ?";
            cursor = mDatabase.rawQuery(qry, new String[]{String.valueOf(stageId), String.valueOf(farmer_id), String.valueOf(plotId), String.valueOf(GlobalStuffs.getCropId())});
            Log.d("caty", "size>" + cursor.getCount() + "query" + qry);
            if (cursor.getCount() > 0) {
                flag = true;
            }
            cursor.close();
        } catch (SQLException mSQLException) {
            Log.d("cat", "exception" + mSQLException);
        }
        closeDatabase();
        return flag;
    }

    /**
     * Same existence test as isIrrigationDoneAgainstStage, against fertilizer_data; a row saved
     * with an applied value other than 10 still makes this true.
     */
    public boolean isFertilizerApplicationDoneAgainstStage(String stageId, String farmer_id, String plotId) {
        boolean flag = false;
        openDatabase();
        Cursor cursor;
        try {
            String qry = "SELECT * FROM fertilizer_data where fertilizer_data_crop_management_practice_id = ? AND fertilizer_data_farmer_id = ? AND fertilizer_data_plot_id = ? AND fertilizer_data_crop_id = ?";
            cursor = mDatabase.rawQuery(qry, new String[]{String.valueOf(stageId), String.valueOf(farmer_id), String.valueOf(plotId), String.valueOf(GlobalStuffs.getCropId())});
            Log.d("caty", "size>" + cursor.getCount() + "query" + qry);
            if (cursor.getCount() > 0) {
                flag = true;

            }
            cursor.close();
        } catch (SQLException mSQLException) {
            Log.d("cat", "exception" + mSQLException);
            mSQLException.printStackTrace();
        }
        closeDatabase();
        return flag;
    }


    /**
     * Same existence test against pesticide_data, for the practice, farmer, plot and current crop.
     */
    public boolean isChemicalDoneAgainstStage(String stageId, String farmer_id, String plotId) {
        boolean flag = false;
        openDatabase();
        Cursor cursor;
        try {
            String qry = "SELECT * FROM pesticide_data where pesticide_data_crop_management_practice_id = ? AND pesticide_data_farmer_id = ? AND pesticide_data_plot_id = ? AND pesticide_data_crop_id = ?";
            cursor = mDatabase.rawQuery(qry, new String[]{String.valueOf(stageId), String.valueOf(farmer_id), String.valueOf(plotId), String.valueOf(GlobalStuffs.getCropId())});
            Log.d("caty", "size>" + cursor.getCount() + "query" + qry);
            if (cursor.getCount() > 0) {
                flag = true;
            }
            cursor.close();
        } catch (SQLException mSQLException) {
            Log.d("cat", "exception" + mSQLException);
        }
        closeDatabase();
        return flag;
    }


    /**
     * Returns the activities mapped to the practice that do have a saved data row for this farmer,
     * plot, practice and current crop. This query applies no stage filter and no priority
     * ordering, unlike the pending one.
     */
    public ArrayList<Activty> getCompletedActivity(String stage_id, String farmer_id, String plot_id) {
        Cursor cursor;
        String queryValues;

        ArrayList<Activty> activities = new ArrayList<>();
        openDatabase();
        try {
            queryValues = "SELECT  DISTINCT `crop_management_activity_id`,`crop_management_activity_description` FROM `crop_management_activity` inner join `practice_activity_mapping` on `practice_activity_mapping`.`practice_activity_mapping_activity_id`=`crop_management_activity`.`crop_management_activity_id` where `practice_activity_mapping_practice_id`=? " +
                    "and `crop_management_activity_id` in (SELECT  `crop_management_activity_data_crop_management_activity_id` FROM `crop_management_activity_data` WHERE `crop_management_activity_data_farmer_id`= ? and `crop_management_activity_data_plot_id`= ?" +
                    " and `crop_management_activity_data_crop_management_practice_id`=? and `crop_management_activity_data_crop_id` =?)";

            cursor = mDatabase.rawQuery(queryValues, new String[]{String.valueOf(stage_id), String.valueOf(farmer_id), String.valueOf(plot_id), String.valueOf(stage_id), String.valueOf(GlobalStuffs.getCropId())});
            Log.d("getCompletedActivity", "query completed " + queryValues);
            Log.d("getCompletedActivity", "size completed " + cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Activty activty = new Activty();
                activty.setCrop_management_activity_id(cursor.getString(0));
                activty.setCrop_management_activity_description(cursor.getString(1));
                activty.setStage_id(stage_id);
                activities.add(activty);
                cursor.moveToNext();
            }

            cursor.close();
        } catch (SQLException mSQLException) {
            Log.d("cat", "exception" + mSQLException);
        }
        closeDatabase();
        return activities;
    }



    /**
     * Writes a new alert with flag 10 under the current crop, with every value bound. alertId is
     * stored in the crop_pest_disease column, which alertName resolves through crop_pest_disease,
     * so it must be a crop_pest_disease id. Returns false only when execSQL throws.
     */
    public boolean insertAlert(String plot_id, String date, String alertId, String area, String observation,
                               String esculate,
                               String image, String others, String farmerId
    ) {
        boolean checkInsertion = true;
        openDatabase();
        try {
            String insert_table_query = "INSERT INTO `pest_disease_alert` (`pest_disease_alert_plot_id`, `pest_disease_alert_date`,`pest_disease_alert_crop_pest_disease_id`,`pest_disease_alert_area_affected`,`pest_disease_alert_observation`,`pest_disease_alert_escalate`,`pest_disease_alert_image`,`pest_disease_alert_disease_other`,`pest_disease_alert_farmer_id`,`pest_disease_alert_crop_id`,`flag`) values(?,?,?,?,?,?,?,?,?,?,10);";
            Log.d("insertAlert", "query" + insert_table_query);
            mDatabase.execSQL(insert_table_query, new Object[]{plot_id, date, alertId, area, observation, esculate,
                    image, others, farmerId, String.valueOf(GlobalStuffs.getCropId())});
            Log.d("insertAlert", "update");
        } catch (SQLException e) {
            Log.e("insertAlert", "exception" + e);
            checkInsertion = false;
        }
        closeDatabase();
        return checkInsertion;
    }

    /**
     * Finds the pest_disease id for a stage-10 name. If several rows share the name, the last one
     * read is returned; an unknown name gives an empty string.
     */
    public String pestnameTId(String pestname) {
        String pestnameTid = "";
        openDatabase();
        try {
            openDatabase();
            String s = "SELECT pest_disease_id  FROM pest_disease where pest_disease_stage = '10' and pest_disease_name = ?";
            Cursor cursor = mDatabase.rawQuery(s, new String[]{String.valueOf(pestname)});
            Log.d("cat", "dfsf" + cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                pestnameTid = cursor.getString(0);

                Log.d("cat", "nameid>>" + cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        return pestnameTid;
    }

    /**
     * Maps a pest_disease id to the first stage-10 crop_pest_disease row that references it. No
     * crop filter is applied, so when several crops map the same pest, table order decides which
     * id comes back.
     */
    public String getCrop_pest_disease_id(String pestID) {
        openDatabase();
        String ans = "";
        try {
            openDatabase();

            String s = "SELECT crop_pest_disease_id  FROM crop_pest_disease where crop_pest_disease_stage = '10' and crop_pest_disease_pest_disease_id = ?";
            Cursor cursor = mDatabase.rawQuery(s, new String[]{String.valueOf(pestID)});
            Log.d("cat", "Query>" + s + "<count>" + cursor.getCount());
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                ans = cursor.getString(0);
            }
            cursor.close();
            closeDatabase();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        return ans;
    }

    /**
     * Returns the description of a stage-10 activity. GROUP BY on the id leaves one row, and an
     * unknown or inactive id yields an empty string.
     */
    public String getActivityName(String actId) {
        String activityName = "";

        openDatabase();
        try {
            String getFarmerdata = "SELECT crop_management_activity_description FROM crop_management_activity where" +
                    " crop_management_activity_id = ? AND crop_management_activity_satge='10' GROUP BY crop_management_activity_id";
            Cursor cursor = mDatabase.rawQuery(getFarmerdata, new String[]{String.valueOf(actId)});
            Log.d("cat", "size" + cursor.getCount());

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                activityName = cursor.getString(0);
                Log.d("cat", "item anme" + cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return activityName;
    }

    /**
     * Returns one ActivityData per saved row of the activity for this farmer, plot, practice and
     * current crop. Only the activity id is filled in, so the list mainly tells how many entries
     * exist.
     */
    public ArrayList<ActivityData> getCompletedActivityList(String mstageId, String farmerId, String plotId, String actvityId) {
        ArrayList<ActivityData> advisoryArrayList = new ArrayList<ActivityData>();
        openDatabase();
        try {

            String query = "SELECT  `crop_management_activity_data_crop_management_activity_id`" +

                    " FROM `crop_management_activity_data`" +
                    " WHERE crop_management_activity_data_crop_management_activity_id = ?" +
                    " and`crop_management_activity_data_farmer_id`= ?" +
                    " and `crop_management_activity_data_plot_id`= ?" +
                    " and `crop_management_activity_data_crop_management_practice_id`= ?" +
                    " and `crop_management_activity_data_crop_id` = ?";
            Cursor cursor3 = mDatabase.rawQuery(query, new String[]{String.valueOf(actvityId), String.valueOf(farmerId),
                    String.valueOf(plotId), String.valueOf(mstageId), String.valueOf(GlobalStuffs.getCropId())});
            Log.d("getCompletedActivityLis", "query " + query);
            Log.d("getCompletedActivityLis", "size pending " + cursor3.getCount());
            cursor3.moveToFirst();
            while (!cursor3.isAfterLast()) {
                ActivityData sd = new ActivityData();

                sd.setCrop_management_activity_data_crop_management_activity_id(cursor3.getString(0));
                advisoryArrayList.add(sd);
                cursor3.moveToNext();

            }
            cursor3.close();
        } catch (SQLException e) {
            Log.d("getCompletedActivityLis", "exception" + e);
            e.printStackTrace();
        }
        closeDatabase();
        return advisoryArrayList;
    }

    /**
     * With no matching row the result stays false. Unlike getActivityName, no stage filter is used
     * here.
     */
    public boolean isRepeatActivity(String actId) {
        //returns true if activity repeat is "10", else false
        boolean isRepeat = false;
        openDatabase();
        try {
            String getFarmerdata = "SELECT crop_management_activity_repeat FROM crop_management_activity where" +
                    " crop_management_activity_id = ? GROUP BY crop_management_activity_id";
            Cursor cursor = mDatabase.rawQuery(getFarmerdata, new String[]{String.valueOf(actId)});
            Log.d("cat", "size" + cursor.getCount());

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String repeat = cursor.getString(0);
                if (repeat.contentEquals("10")) {
                    isRepeat = true;
                } else {
                    isRepeat = false;
                }
                Log.d("cat", "item anme" + cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return isRepeat;
    }

    /**
     * Loads the form definition of one stage-10 activity: description, input type, linked choices
     * id, category and photo flag. GROUP BY on the id gives at most one entry, and an empty list
     * means the activity is unknown or inactive.
     */
    public ArrayList<Crop_management_activity> getActivityItems(String actId) {
        ArrayList<Crop_management_activity> activityList = new ArrayList<Crop_management_activity>();
        openDatabase();
        try {
            String getFarmerdata = "SELECT crop_management_activity_id,crop_management_activity_description,crop_management_activity_type,crop_management_activity_crop_management_activity_choises_id,crop_management_activity_category,crop_management_activity_photo FROM crop_management_activity where" +
                    " crop_management_activity_id = ? AND crop_management_activity_satge = '10' GROUP BY crop_management_activity_id";
            Cursor cursor = mDatabase.rawQuery(getFarmerdata, new String[]{String.valueOf(actId)});
            Log.d("getActivityItems", "size" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Crop_management_activity farmerdataOGdata = new Crop_management_activity();

                    farmerdataOGdata.setCrop_management_activity_id(cursor.getString(0));
                    farmerdataOGdata.setCrop_management_activity_description(cursor.getString(1));
                    farmerdataOGdata.setCrop_management_activity_type(cursor.getString(2));
                    farmerdataOGdata.setCrop_management_activity_crop_management_activity_choises_id(cursor.getString(3));
                    farmerdataOGdata.setCrop_management_activity_category(cursor.getString(4));
                    farmerdataOGdata.setCrop_management_activity_photo(cursor.getString(5));

                    activityList.add(farmerdataOGdata);
                    Log.d("getActivityItems", "item anme" + cursor.getString(1));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (SQLException e) {
            Log.d("getActivityItems", "exception" + e);
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return activityList;
    }

    /**
     * Returns the saved data rows of one activity, one per data id. The farmer, plot and practice
     * come from GlobalStuffs and the crop from getCropId(); only actId comes from the caller, so
     * those GlobalStuffs values must already match the screen. The batch column is the key that
     * deleteBatch and getActivityDetailsRespectToBatch use.
     */
    public ArrayList<ActivityData> getActivityHistory(String actId) {
        ArrayList<ActivityData> activityDataList = new ArrayList<ActivityData>();
        openDatabase();
        try {
            String getFarmerdata = "SELECT crop_management_activity_data_id,crop_management_activity_data_farmer_id," +
                    "crop_management_activity_data_plot_id,crop_management_activity_data_crop_management_activity_id," +
                    "crop_management_activity_data_choices_id,crop_management_activity_data_text_area," +
                    "crop_management_activity_data_image,crop_management_activity_data_stage," +
                    "crop_management_activity_data_crop_management_practice_id,batch " +
                    "FROM crop_management_activity_data where " +
                    " crop_management_activity_data_farmer_id = ? AND crop_management_activity_data_plot_id = ?" +
                    " AND crop_management_activity_data_crop_management_practice_id = ?" +
                    " AND crop_management_activity_data_crop_management_activity_id = ?" +
                    " and `crop_management_activity_data_crop_id` = ?" + " GROUP BY crop_management_activity_data_id";
            Cursor cursor = mDatabase.rawQuery(getFarmerdata, new String[]{String.valueOf(GlobalStuffs.farmer_Id),
                    String.valueOf(GlobalStuffs.getPlotId()), String.valueOf(GlobalStuffs.stage_Id),
                    String.valueOf(actId), String.valueOf(GlobalStuffs.getCropId())});
            Log.d("cat", "query" + getFarmerdata);
            Log.d("cat", "size>" + cursor.getCount());

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ActivityData activityData = new ActivityData();

                activityData.setCrop_management_activity_data_id(cursor.getString(0));
                activityData.setCrop_management_activity_data_farmer_id(cursor.getString(1));
                activityData.setCrop_management_activity_data_plot_id(cursor.getString(2));
                activityData.setCrop_management_activity_data_crop_management_activity_id(cursor.getString(3));
                activityData.setCrop_management_activity_data_choices_id(cursor.getString(4));
                activityData.setCrop_management_activity_data_text_area(cursor.getString(5));
                activityData.setCrop_management_activity_data_image(cursor.getString(6));
                activityData.setCrop_management_activity_data_stage(cursor.getString(7));
                activityData.setCrop_management_activity_data_crop_management_practice_id(cursor.getString(8));
                activityData.setCrop_management_activity_data_batch(cursor.getString(9));
                activityDataList.add(activityData);
                Log.d("cat", "item anme" + cursor.getString(5));
                cursor.moveToNext();
            }

            cursor.close();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return activityDataList;
    }


    /**
     * Returns the irrigation row with the given id when it also belongs to the plot and farmer, as
     * a list of at most one entry for a unique id. The crop is not checked here. The id is read
     * with getInt into irrigation_id.
     */
    public ArrayList<IrrigationData> irrigationApplicationHistoryAgainstID(int id, String plotID, String farmerID) {

        ArrayList<IrrigationData> irrigationDataArrayList = new ArrayList<IrrigationData>();
        try {
            openDatabase();
            String selectQuery = "SELECT irrigation_data_id, irrigation_data_farmer_id, irrigation_data_plot_id, irrigation_data_date from " +
                    " irrigation_data where irrigation_data_plot_id= ? AND irrigation_data_farmer_id= ?  AND irrigation_data_id = ? order by irrigation_data_date desc";

            Cursor cursor = mDatabase.rawQuery(selectQuery, new String[]{String.valueOf(plotID), String.valueOf(farmerID),
                    String.valueOf(id)});
            Log.d("irrigationHistory", "query" + selectQuery + "cu count" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    IrrigationData irrigationLog = new IrrigationData();
                    irrigationLog.setIrrigation_id(cursor.getInt(0));
                    irrigationLog.setIrrigation_farmer_id(cursor.getString(1));
                    irrigationLog.setIrrigation_plot_id(cursor.getString(2));
                    irrigationLog.setIrrigation_date(cursor.getString(3));
                    irrigationDataArrayList.add(irrigationLog);
                    Log.d("irrigationHistory", "ID" + cursor.getString(1));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (SQLException e) {
            Log.d("harvestHistory", "exception" + e);
        }
        closeDatabase();
        return irrigationDataArrayList;
    }

    /**
     * Loads one saved activity data row by id into the same ten fields that getActivityHistory
     * fills. GROUP BY on the id keeps it to one row.
     */
    public ArrayList<ActivityData> getActivityData(String dataId) {
        ArrayList<ActivityData> activityDataList = new ArrayList<ActivityData>();
        openDatabase();
        try {
            String getFarmerdata = "SELECT crop_management_activity_data_id,crop_management_activity_data_farmer_id," +
                    "crop_management_activity_data_plot_id,crop_management_activity_data_crop_management_activity_id," +
                    "crop_management_activity_data_choices_id,crop_management_activity_data_text_area," +
                    "crop_management_activity_data_image,crop_management_activity_data_stage," +
                    "crop_management_activity_data_crop_management_practice_id,batch " +
                    "FROM crop_management_activity_data where " +
                    " crop_management_activity_data_id = ? GROUP BY crop_management_activity_data_id";
            Cursor cursor = mDatabase.rawQuery(getFarmerdata, new String[]{String.valueOf(dataId)});
            Log.d("cat", "query" + getFarmerdata);
            Log.d("cat", "size>" + cursor.getCount());

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ActivityData activityData = new ActivityData();

                activityData.setCrop_management_activity_data_id(cursor.getString(0));
                activityData.setCrop_management_activity_data_farmer_id(cursor.getString(1));
                activityData.setCrop_management_activity_data_plot_id(cursor.getString(2));
                activityData.setCrop_management_activity_data_crop_management_activity_id(cursor.getString(3));
                activityData.setCrop_management_activity_data_choices_id(cursor.getString(4));
                activityData.setCrop_management_activity_data_text_area(cursor.getString(5));
                activityData.setCrop_management_activity_data_image(cursor.getString(6));
                activityData.setCrop_management_activity_data_stage(cursor.getString(7));
                activityData.setCrop_management_activity_data_crop_management_practice_id(cursor.getString(8));
                activityData.setCrop_management_activity_data_batch(cursor.getString(9));
                activityDataList.add(activityData);
                Log.d("cat", "item name" + cursor.getString(5));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return activityDataList;
    }

    /**
     * Returns true while the row still has flag 10, that is, while it waits for
     * SyncCropManagementActivityData. Once that method marks it 20, or when the id is unknown, the
     * result is false.
     */
    public boolean isActivityDataSynced(String activityDataId) {
        boolean isSynced = false;
        openDatabase();
        try {
            String getFarmerdata = "SELECT * FROM crop_management_activity_data where" +
                    " crop_management_activity_data_id = ? AND flag=10";
            Cursor cursor = mDatabase.rawQuery(getFarmerdata, new String[]{String.valueOf(activityDataId)});
            Log.d("cat", "size>" + cursor.getCount());
            if (cursor.getCount() > 0) {
                isSynced = true;
            }
            cursor.close();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return isSynced;

    }

    /**
     * Deletes every row in a batch for the current farmer, plot and crop whose activity is
     * GlobalStuffs.ActivityId, or a linked activity reached through one of that activity's
     * choices. The subquery collects those linked ids by matching
     * crop_management_activity_choises_id against the choices of the main activity. true means the
     * statement ran; execSQL gives no count.
     */
    public boolean deleteBatch(String batch) {
        boolean checkInsertion = false;
        openDatabase();
        try {

            String query = "(SELECT `crop_management_activity_id` FROM `crop_management_activity` WHERE `crop_management_activity_crop_management_activity_choises_id` IN(SELECT `crop_management_activity_choices_id` FROM `crop_management_activity_choices` INNER JOIN `crop_management_activity_data` ON `crop_management_activity_data`.`crop_management_activity_data_crop_management_activity_id`=`crop_management_activity_choices`.`crop_management_activity_choices_crop_management_activity_id` WHERE `crop_management_activity_choices_crop_management_activity_id`= ? AND `crop_management_activity_data_farmer_id`= ? AND `crop_management_activity_data_plot_id`= ? and `crop_management_activity_data_crop_id` = ?))";
            String delBatch = "DELETE FROM crop_management_activity_data where batch = ? AND `crop_management_activity_data_farmer_id`= ? AND `crop_management_activity_data_plot_id`= ? and `crop_management_activity_data_crop_id` = ? AND (crop_management_activity_data_crop_management_activity_id = ? or crop_management_activity_data_crop_management_activity_id IN " + query + " )";

            Log.d("query", "quey>" + delBatch);
            // Nine values in placeholder order: batch, farmer, plot, crop and activity for the
            // outer WHERE, then activity, farmer, plot and crop for the subquery. Changing either
            // SQL string means reordering this array to match.
            mDatabase.execSQL(delBatch, new Object[]{String.valueOf(batch), String.valueOf(GlobalStuffs.farmer_Id),
                    String.valueOf(GlobalStuffs.getPlotId()), String.valueOf(GlobalStuffs.getCropId()),
                    String.valueOf(GlobalStuffs.ActivityId),
                    String.valueOf(GlobalStuffs.ActivityId), String.valueOf(GlobalStuffs.farmer_Id),
                    String.valueOf(GlobalStuffs.getPlotId()), String.valueOf(GlobalStuffs.getCropId())});
            checkInsertion = true;
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();

        return checkInsertion;
    }

    /**
     * Returns the generic name for a fertilizer id in a one-entry list, or an empty list for an
     * unknown id. No stage filter is applied.
     */
    public ArrayList<FertilizerModelGeneric> getFertiliserName(String fertiliserId) {
        ArrayList<FertilizerModelGeneric> FertilizerModelGenericList = new ArrayList<>();
        openDatabase();
        try {
            String getFarmerdata = "SELECT fertilizer_generic  FROM fertilizer where fertilizer_id=?";
            Cursor cursor = mDatabase.rawQuery(getFarmerdata, new String[]{String.valueOf(fertiliserId)});
            Log.d("cat", "query>>" + getFarmerdata);
            Log.d("cat", "size" + cursor.getCount());

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FertilizerModelGeneric farmerdataOGdata = new FertilizerModelGeneric();
                farmerdataOGdata.setFertilizer_generic(cursor.getString(0));
                FertilizerModelGenericList.add(farmerdataOGdata);

                Log.d("cat", "item name" + cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return FertilizerModelGenericList;
    }

    /**
     * Reverse lookup from a pesticide generic name to its id. Each pesticide row sharing that name
     * adds one entry.
     */
    public ArrayList<PesticideModelGeneric> getPesticideID(String pesticideName) {
        ArrayList<PesticideModelGeneric> PesticideModelGenericList = new ArrayList<>();
        openDatabase();
        try {
            String getFarmerdata = "SELECT pesticide_id FROM pesticide where pesticide_generic=?;";

            Cursor cursor = mDatabase.rawQuery(getFarmerdata, new String[]{String.valueOf(pesticideName)});
            Log.d("cat", "query>>" + getFarmerdata);
            Log.d("cat", "size" + cursor.getCount());

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PesticideModelGeneric farmerdataOGdata = new PesticideModelGeneric();

                farmerdataOGdata.setPesticide_id(cursor.getString(0));
                PesticideModelGenericList.add(farmerdataOGdata);

                Log.d("cat", "item name" + cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return PesticideModelGenericList;
    }

    /**
     * Reads the display value of a choice that belongs to the given activity. The value is stored
     * through setCrop_management_activity_choices_id, so that is the field the caller reads it
     * from.
     */
    public ArrayList<ZZZActivityChoices> getActivityChoiceName(String choiceId, String activityID) {
        ArrayList<ZZZActivityChoices> ActivityChoicesArrayList = new ArrayList<>();
        openDatabase();
        try {
            String getFarmerdata = "SELECT " +
                    " crop_management_activity_choices_value FROM crop_management_activity_choices where" +
                    " crop_management_activity_choices_id = ? AND " +
                    "crop_management_activity_choices_crop_management_activity_id = ?";
            Cursor cursor = mDatabase.rawQuery(getFarmerdata, new String[]{String.valueOf(choiceId), String.valueOf(activityID)});
            Log.d("cat", "id" + choiceId + "query>>" + getFarmerdata);
            Log.d("cat", "size" + cursor.getCount());

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ZZZActivityChoices farmerdataOGdata = new ZZZActivityChoices();

                farmerdataOGdata.setCrop_management_activity_choices_id(cursor.getString(0));
                ActivityChoicesArrayList.add(farmerdataOGdata);

                Log.d("cat", "item name" + cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return ActivityChoicesArrayList;
    }

    /**
     * Reloads all rows saved under one batch for the current farmer, plot, crop and GlobalStuffs
     * activity, including rows of linked activities, using the same subquery as deleteBatch.
     * SELECT * is read by position 0 to 9, so the table's column order must match the fields set
     * below.
     */
    public ArrayList<ActivityData> getActivityDetailsRespectToBatch(String newBatch) {
        ArrayList<ActivityData> activityDataList = new ArrayList<ActivityData>();
        openDatabase();
        try {

            String query = "(SELECT `crop_management_activity_id` FROM `crop_management_activity` WHERE `crop_management_activity_crop_management_activity_choises_id` IN(SELECT `crop_management_activity_choices_id` FROM `crop_management_activity_choices` INNER JOIN `crop_management_activity_data` ON `crop_management_activity_data`.`crop_management_activity_data_crop_management_activity_id`=`crop_management_activity_choices`.`crop_management_activity_choices_crop_management_activity_id` WHERE `crop_management_activity_choices_crop_management_activity_id`= ? AND `crop_management_activity_data_farmer_id`= ? AND `crop_management_activity_data_plot_id`= ? AND `crop_management_activity_data_crop_id` = ?))";
            String getFarmerdata = "SELECT * FROM crop_management_activity_data where " +
                    " crop_management_activity_data_farmer_id = ? AND crop_management_activity_data_plot_id = ?" +
                    " AND `crop_management_activity_data_crop_id` = ? AND batch = ?" + " AND (crop_management_activity_data_crop_management_activity_id = ?" +
                    " or crop_management_activity_data_crop_management_activity_id IN " + query + ") GROUP BY crop_management_activity_data_id";
            // Nine arguments in placeholder order: farmer, plot, crop, batch and activity for the
            // outer query, then activity, farmer, plot and crop for the subquery.
            Cursor cursor = mDatabase.rawQuery(getFarmerdata, new String[]{String.valueOf(GlobalStuffs.getFramerId()),
                    String.valueOf(GlobalStuffs.getPlotId()), String.valueOf(GlobalStuffs.getCropId()),
                    String.valueOf(newBatch), String.valueOf(GlobalStuffs.getActivityId()),
                    String.valueOf(GlobalStuffs.getActivityId()), String.valueOf(GlobalStuffs.getFramerId()),
                    String.valueOf(GlobalStuffs.getPlotId()), String.valueOf(GlobalStuffs.getCropId())});
            Log.d("getActivityDetails", "query" + getFarmerdata);
            Log.d("getActivityDetails", "size>" + cursor.getCount());

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ActivityData activityData = new ActivityData();
                activityData.setCrop_management_activity_data_id(cursor.getString(0));
                activityData.setCrop_management_activity_data_farmer_id(cursor.getString(1));
                activityData.setCrop_management_activity_data_plot_id(cursor.getString(2));
                activityData.setCrop_management_activity_data_crop_management_activity_id(cursor.getString(3));
                activityData.setCrop_management_activity_data_choices_id(cursor.getString(4));
                activityData.setCrop_management_activity_data_text_area(cursor.getString(5));
                activityData.setCrop_management_activity_data_image(cursor.getString(6));
                activityData.setCrop_management_activity_data_stage(cursor.getString(7));
                activityData.setCrop_management_activity_data_crop_management_practice_id(cursor.getString(8));
                activityData.setCrop_management_activity_data_batch(cursor.getString(9));
                activityDataList.add(activityData);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e) {
            Log.d("getActivityDetails", "exception" + e);
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return activityDataList;
    }



    /**
     * True when the activity's photo column holds the text 10. With several rows the last one
     * decides, and with none the result is false.
     */
    public boolean doesActivityHasImage(String actId) {
        boolean reason = false;
        openDatabase();
        try {
            String query = "SELECT crop_management_activity_photo FROM crop_management_activity where crop_management_activity_id=?";
            Cursor cursor = this.mDatabase.rawQuery(query, new String[]{String.valueOf(actId)});
            Log.d("doesActivityHasImage", "idquery>>" + query);
            Log.d("doesActivityHasImage", "size" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (cursor.getString(0).contentEquals("10")) {
                        reason = true;
                    } else {
                        reason = false;
                    }
                    Log.d("doesActivityHasImage", "item name" + cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (SQLException e) {
            Log.d("doesActivityHasImage", "exception" + e);
        }
        closeDatabase();
        return reason;
    }


    /**
     * Returns the generic name for a pesticide id, in a list that is empty when the id is unknown.
     * No stage filter is applied.
     */
    public ArrayList<PesticideModelGeneric> getPesticideName(String id) {
        ArrayList<PesticideModelGeneric> itemList = new ArrayList<>();
        openDatabase();
        try {
            String query = "SELECT pesticide_generic FROM pesticide where pesticide_id=?;";
            Cursor cursor = this.mDatabase.rawQuery(query, new String[]{String.valueOf(id)});
            Log.d("cat", "query>>" + query);
            Log.d("cat", "size" + cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PesticideModelGeneric pesticideGeneric = new PesticideModelGeneric();
                pesticideGeneric.setPesticide_generic(cursor.getString(0));
                itemList.add(pesticideGeneric);
                Log.d("cat", "pesticide name" + cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return itemList;
    }


    /**
     * Upsert keyed on farmer, plot and current crop: with no existing row it inserts, otherwise it
     * updates reason and percentage. Both paths set flag 10 so SyncCropLoss sends the new values.
     * loss is the percentage and reason the text, and they are bound in reason, loss order in both
     * statements.
     */
    public boolean insertCropLoss(String farmerID, String plotID, String loss, String reason) {
        openDatabase();
        boolean flag = true;
        try {
            String query = "SELECT * FROM crop_loss where crop_loss_farmer_id=? AND crop_loss_plot_id =? AND crop_loss_crop_id =" + GlobalStuffs.getCropId();
            Cursor cur = this.mDatabase.rawQuery(query, new String[]{String.valueOf(farmerID), String.valueOf(plotID)});
            Log.d("cat", "count" + cur.getCount());
            // Uses SELECT * and the cursor size instead of count(*), so one or more existing rows
            // lead to the update branch, which changes all of them.
            if (cur.getCount() == 0) {
                String query1 = "INSERT into crop_loss(crop_loss_farmer_id,crop_loss_plot_id,crop_loss_crop_id,crop_loss_reason,crop_loss_percentage,flag) values (?,?,'" + GlobalStuffs.getCropId() + "',?,?,10);";
                Log.d("act", "query" + query1);
                this.mDatabase.execSQL(query1, new Object[]{String.valueOf(farmerID), String.valueOf(plotID), String.valueOf(reason), String.valueOf(loss)});
                Log.d("cat", "insert");
            } else {
                String query1 = "UPDATE crop_loss SET crop_loss_reason =?,crop_loss_percentage=?, flag = 10 where crop_loss_farmer_id=? AND crop_loss_plot_id =? AND crop_loss_crop_id =" + GlobalStuffs.getCropId() + ";";
                Log.d("act", "query" + query1);
                this.mDatabase.execSQL(query1, new Object[]{String.valueOf(reason), String.valueOf(loss), String.valueOf(farmerID), String.valueOf(plotID)});
                Log.d("cat", "update");
            }
            cur.close();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
            flag = false;
        }
        closeDatabase();
        return flag;
    }


    /**
     * Adds a packing lot for farmer and plot under the current crop, with flag 10. The available
     * quantity starts equal to the packed quantity, so a lot of 50 records 50 in both columns.
     */
    public boolean insertPackaging(String plotid, String farmerid, String lotNo, String qty, String typeId, String date) {
        openDatabase();
        boolean flag = true;
        try {

            String query1 = "INSERT INTO `packing_details` (packing_details_farmer_id,packing_details_plot_id,packing_details_lot_no,packing_details_qty ,packing_details_available_qty,packing_details_type_id,packing_details_date,packing_details_crop_id,flag) values(?,?,?,?,?,?,?,'" + GlobalStuffs.getCropId() + "',10);";
            Log.d("insertPackaging", "query" + query1);
            this.mDatabase.execSQL(query1, new Object[]{String.valueOf(farmerid), String.valueOf(plotid), String.valueOf(lotNo), String.valueOf(qty), String.valueOf(qty), String.valueOf(typeId), String.valueOf(date)});
            Log.d("insertPackaging", "update");

        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
            flag = false;
        }
        closeDatabase();
        return flag;
    }


    /**
     * Maps a stage-10 packing type name for the current crop to its id. With duplicate names the
     * last id read is returned; an unknown name returns an empty string.
     */
    public String packageTypeID(String name) {
        openDatabase();
        String id = "";
        try {
            openDatabase();
            Cursor cursor = this.mDatabase.rawQuery("SELECT packing_type_id FROM packing_type  where  packing_type_name = ? AND  packing_type_stage = '10' AND packing_type_crop_id='" + GlobalStuffs.getCropId() + "'", new String[]{String.valueOf(name)});
            Log.d("cat", "cu" + cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                id = cursor.getString(0);
                Log.d("cat", "nameid" + cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        return id;
    }


    /**
     * Counts all packing rows for farmer, plot and current crop, pending or not, by fetching them
     * and reading the cursor size.
     */
    public int packingDetailsCount(String farID, String plotID) {
        openDatabase();
        int flag = 0;
        try {
            openDatabase();
            Cursor cursor = this.mDatabase.rawQuery("SELECT * FROM packing_details where packing_details_farmer_id =? AND packing_details_plot_id=? AND packing_details_crop_id='" + GlobalStuffs.getCropId() + "'", new String[]{String.valueOf(farID), String.valueOf(plotID)});
            Log.d("cat", "cu" + cursor.getCount());
            flag = cursor.getCount();
            cursor.close();
            closeDatabase();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        return flag;
    }


    /**
     * Returns farmer_code for a farmer id, or an empty string when none matches. AddPlot calls
     * this before its own openDatabase, because this method closes the shared handle when it
     * returns.
     */
    public String getFarmerCode(String id) {
        String code = "";
        openDatabase();
        try {
            Cursor cursor = this.mDatabase.rawQuery("SELECT farmer_code  FROM FARMER WHERE farmer_id = ?", new String[]{String.valueOf(id)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FarmerList farmerList = new FarmerList();
                code = cursor.getString(0);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return code;
    }


    /**
     * Names of stage-10 packing types for the current crop, in table order. packageTypeID maps a
     * chosen name back to its id.
     */
    public ArrayList<String> fetchPackageTypeCombo() {
        openDatabase();
        ArrayList<String> packageTypeList = new ArrayList<>();
        try {
            openDatabase();
            Cursor cursor = this.mDatabase.rawQuery("SELECT packing_type_name FROM packing_type  where packing_type_stage = '10'  AND packing_type_crop_id ='" + GlobalStuffs.getCropId() + "'", null);
            Log.d("cat", "cu" + cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                packageTypeList.add(cursor.getString(0));
                Log.d("cat", "nameid" + cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        return packageTypeList;
    }


    /**
     * Lists the packing lots of a plot and farmer under the current crop, sorted by
     * packing_details_date descending, with quantities returned as stored text.
     */
    public ArrayList<Threshing> threshingHistory(String plotID, String farmerID) {
        openDatabase();
        ArrayList<Threshing> itemList = new ArrayList<>();
        try {
            openDatabase();
            String query = "SELECT packing_details_id, packing_details_farmer_id, packing_details_plot_id,packing_details_lot_no,packing_details_qty,packing_details_available_qty,packing_details_type_id, packing_details_date from  packing_details where packing_details_plot_id=? AND packing_details_farmer_id=?  AND packing_details_crop_id ='"+GlobalStuffs.getCropId()+"'order by packing_details_date desc";
            Cursor cursor = this.mDatabase.rawQuery(query, new String[]{String.valueOf(plotID), String.valueOf(farmerID)});
            Log.d("threshingHistory", "query" + query + "cu count" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Threshing item = new Threshing();
                    item.setPacking_details_id(cursor.getString(0));
                    item.setPacking_details_farmer_id(cursor.getString(1));
                    item.setPacking_details_plot_id(cursor.getString(2));
                    item.setPacking_details_lot_no(cursor.getString(3));
                    item.setPacking_details_qty(cursor.getString(4));
                    item.setPacking_details_available_qty(cursor.getString(5));
                    item.setPacking_details_type_id(cursor.getString(6));
                    item.setPacking_details_date(cursor.getString(7));
                    itemList.add(item);
                    Log.d("threshingHistory", "ID" + cursor.getString(1));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            closeDatabase();
        } catch (SQLException e) {
            Log.d("threshingHistory", "exception" + e);
        }
        return itemList;
    }


    /**
     * Reverse of packageTypeID: the stage-10 type name for an id under the current crop, or an
     * empty string.
     */
    public String packageTypeName(String id) {
        openDatabase();
        String name = "";
        try {
            openDatabase();
            Cursor cursor = this.mDatabase.rawQuery("SELECT packing_type_name FROM packing_type  where  packing_type_id = ? AND  packing_type_stage = '10' AND packing_type_crop_id='" + GlobalStuffs.getCropId() + "'", new String[]{String.valueOf(id)});
            Log.d("cat", "cu" + cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                name = cursor.getString(0);
                Log.d("cat", "nameid" + cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        return name;
    }

    /**
     * True when no row of this lot, farmer, plot and crop still has flag 10. That holds once
     * SyncPackingDetails has marked the rows 20, and also when the lot does not exist.
     */
    public boolean isThreshingSynced(String lotNo, String farmerID, String plotID) {
        boolean flag = false;
        openDatabase();
        try {
            String query = "SELECT * FROM packing_details where packing_details_lot_no = ? AND packing_details_farmer_id = ? AND packing_details_plot_id = ? AND packing_details_crop_id= '" + GlobalStuffs.getCropId() + "' AND flag=10";
            Cursor cursor1 = this.mDatabase.rawQuery(query, new String[]{String.valueOf(lotNo), String.valueOf(farmerID), String.valueOf(plotID)});
            Log.d("caty", "size>" + cursor1.getCount() + "query" + query);
            if (cursor1.getCount() == 0) {
                flag = true;
            }
            cursor1.close();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return flag;
    }


    /**
     * True when the lot has at least one sample for this farmer, plot and crop that still has flag
     * 10; samples already moved to flag 20 are not counted.
     */
    public boolean isThreshingHaveSample(String lotNo, String farmerID, String plotID) {
        boolean flag = false;
        openDatabase();
        try {
            String query1 = "SELECT * FROM sample where sample_lot_no = ? AND sample_farmer_id = ? AND sample_plot_id = ? AND sample_crop_id ='" + GlobalStuffs.getCropId() + "' AND flag=10";
            Cursor cursor1 = this.mDatabase.rawQuery(query1, new String[]{String.valueOf(lotNo), String.valueOf(farmerID), String.valueOf(plotID)});
            Log.d("caty", "size1>" + cursor1.getCount() + "query1" + query1);
            if (cursor1.getCount() > 0) {
                flag = true;
            }
            cursor1.close();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return flag;
    }


    /**
     * Deletes every packing row with this lot number for the farmer, plot and current crop. Sample
     * rows for the lot are not touched. true means the statement ran, not that a row matched.
     */
    public boolean deleteThreshing(String lotNo, String farmerId, String plotId) {
        boolean flag = false;
        openDatabase();
        try {
            String query = "DELETE FROM packing_details  where packing_details_lot_no = ? AND packing_details_farmer_id = ? AND packing_details_plot_id = ? AND packing_details_crop_id = '" + GlobalStuffs.getCropId() + "'";
            Log.d("query", "quey>" + query);
            this.mDatabase.execSQL(query, new Object[]{String.valueOf(lotNo), String.valueOf(farmerId), String.valueOf(plotId)});
            flag = true;
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return flag;
    }


    /**
     * Records a new sample under the current crop with status 10, an empty grade and flag 10.
     * Quantity and lab come from the caller, and each value is bound as text.
     */
    public boolean insertSample(String plotid, String farmerid, String lotNo, String no, String date, String qty, String lab) {
        openDatabase();
        boolean flag = true;
        try {
            String query1 = "INSERT INTO `sample` (sample_farmer_id,sample_plot_id,sample_lot_no,sample_no,sample_date,sample_status,sample_grade,sample_qty,sample_lab,sample_crop_id,flag) values(?,?,?,?,?,'10','',?,?,'" + GlobalStuffs.getCropId() + "',10);";
            Log.d("insertSample", "query" + query1);
            this.mDatabase.execSQL(query1, new Object[]{String.valueOf(farmerid), String.valueOf(plotid), String.valueOf(lotNo), String.valueOf(no), String.valueOf(date), String.valueOf(qty), String.valueOf(lab)});
            Log.d("insertSample", "update");
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
            flag = false;
        }
        closeDatabase();
        return flag;
    }


    /**
     * Lot numbers packed for a farmer and plot under the current crop, in table order, with
     * duplicates kept.
     */
    public ArrayList<String> fetchLotNoCombo(String farID, String plotID) {
        openDatabase();
        ArrayList<String> lotNoList = new ArrayList<>();
        try {
            openDatabase();
            Cursor cursor = this.mDatabase.rawQuery("SELECT packing_details_lot_no FROM packing_details  where  packing_details_farmer_id =? AND packing_details_plot_id=? AND packing_details_crop_id='" + GlobalStuffs.getCropId() + "'", new String[]{String.valueOf(farID), String.valueOf(plotID)});
            Log.d("cat", "cu" + cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                lotNoList.add(cursor.getString(0));
                Log.d("cat", "nameid" + cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        return lotNoList;
    }


    /**
     * Counts a lot's samples by fetching them and returns the count as text; with no rows, or
     * after an exception, it is 0.
     */
    public String sampleCount(String farID, String plotID, String lotNo) {
        openDatabase();
        String count = "0";
        try {
            openDatabase();
            Cursor cursor = this.mDatabase.rawQuery("SELECT * FROM sample where sample_farmer_id =? AND sample_plot_id=? AND sample_lot_no=? AND sample_crop_id='" + GlobalStuffs.getCropId() + "'", new String[]{String.valueOf(farID), String.valueOf(plotID), String.valueOf(lotNo)});
            Log.d("cat", "cu" + cursor.getCount());
            count = String.valueOf(cursor.getCount());
            cursor.close();
            closeDatabase();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        return count;
    }


    /**
     * Returns the packed quantity of a lot number. The lookup is not limited by farmer, plot or
     * crop, so when the same lot number appears more than once the last row read wins.
     */
    public String qtyofLot(String lotid) {
        openDatabase();
        String qty = "";
        try {
            openDatabase();
            Cursor cursor = this.mDatabase.rawQuery("SELECT packing_details_qty FROM packing_details where packing_details_lot_no =?", new String[]{String.valueOf(lotid)});
            Log.d("cat", "cu" + cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                qty = cursor.getString(0);
                Log.d("cat", "nameid" + cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        return qty;
    }


    /**
     * Returns the indicative price text for the current crop: the last row when several exist, and
     * an empty string when none does.
     */
    public String indicativePrice() {
        openDatabase();
        String price = "";
        try {
            openDatabase();
            String query = "SELECT  indicative_price_price from  indicative_price WHERE indicative_price_crop_id ='" + GlobalStuffs.getCropId() + "'";
            Cursor cursor = this.mDatabase.rawQuery(query, null);
            Log.d("threshingHistory", "query" + query + "cu count" + cursor.getCount());

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    price = cursor.getString(0);
                    Log.d("cat", "cat" + price);
                    cursor.moveToNext();
                }
            }

            cursor.close();
            closeDatabase();
        } catch (SQLException e) {
            Log.d("threshingHistory", "exception" + e);
        }

        return price;
    }


    /**
     * Lists the samples of one lot for a plot and farmer under the current crop, newest
     * sample_date first, with status and grade as stored.
     */
    public ArrayList<Sample> sampleHistory(String plotID, String farmerID, String lotNo) {
        openDatabase();
        ArrayList<Sample> itemList = new ArrayList<>();
        try {
            openDatabase();
            String query = "SELECT sample_id, sample_farmer_id, sample_plot_id,sample_lot_no,sample_no,sample_date,sample_status,sample_grade,sample_qty,sample_lab from  sample where sample_plot_id=? AND sample_farmer_id=?  AND sample_lot_no=?  AND sample_crop_id ='"+GlobalStuffs.getCropId()+"'order by sample_date desc";
            Cursor cursor = this.mDatabase.rawQuery(query, new String[]{String.valueOf(plotID), String.valueOf(farmerID), String.valueOf(lotNo)});
            Log.d("sampleHistory", "query" + query + "cu count" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Sample item = new Sample();
                    item.setSample_id(cursor.getString(0));
                    item.setSample_farmer_id(cursor.getString(1));
                    item.setSample_plot_id(cursor.getString(2));
                    item.setSample_lot_no(cursor.getString(3));
                    item.setSample_no(cursor.getString(4));
                    item.setSample_date(cursor.getString(5));
                    item.setSample_status(cursor.getString(6));
                    item.setSample_grade(cursor.getString(7));
                    item.setSample_qty(cursor.getString(8));
                    item.setSample_lab(cursor.getString(9));
                    itemList.add(item);
                    Log.d("sampleHistory", "ID" + cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            closeDatabase();
        } catch (SQLException e) {
            Log.d("sampleHistory", "exception" + e);
        }
        return itemList;
    }

    /**
     * Saves one irrigation answer for the farmer, plot, practice and crop held in GlobalStuffs,
     * with flag 10. A status of 10 means applied, but any other status still creates a row, and
     * that row makes isIrrigationDoneAgainstStage true for the practice. Returns true when insert
     * gives back a row id.
     */
    public Boolean insertIrrigation(String status, String date) {
        long irrigID = -1;
        openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("irrigation_data_farmer_id", GlobalStuffs.farmer_Id);
            values.put("irrigation_data_plot_id", GlobalStuffs.plot_Id);
            values.put("irrigation_data_crop_id", GlobalStuffs.getCropId());
            values.put("irrigation_data_crop_management_practice_id", GlobalStuffs.stage_Id);
            values.put("irrigation_data_applied", status);
            // the date is only stored when irrigation was applied
            if (status.contentEquals("10")) {
                values.put("irrigation_data_date", date);
            }
            values.put("flag", "10");
            irrigID = this.mDatabase.insert("irrigation_data", null, values);
            Log.d("insertIrrigation", "query" + values.toString());
            Log.d("insertIrrigation", "update");
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
            e.printStackTrace();
        }
        closeDatabase();
        return irrigID > -1;
    }

    /**
     * Lists the irrigation rows of a plot, farmer and practice under the current crop, latest date
     * first. Rows saved as not applied have a null date; SQLite sorts null lowest, so they come
     * last in this descending order.
     */
    public ArrayList<IrrigationData> irrigationApplicationHistory(String plotID, String farmerID,  String stageId) {

        openDatabase();
        ArrayList<IrrigationData> itemList = new ArrayList<>();
        try {
            openDatabase();
            String query = "SELECT irrigation_data_id, irrigation_data_farmer_id, irrigation_data_plot_id, irrigation_data_date, irrigation_data_crop_id, irrigation_data_crop_management_practice_id, irrigation_data_applied, flag from  irrigation_data where irrigation_data_plot_id=? AND irrigation_data_farmer_id=?  AND irrigation_data_crop_id='" + GlobalStuffs.getCropId() + "' AND irrigation_data_crop_management_practice_id=? order by irrigation_data_date desc";
            Cursor cursor = this.mDatabase.rawQuery(query, new String[]{String.valueOf(plotID), String.valueOf(farmerID), String.valueOf(stageId)});
            Log.d("irrigationHistory", "query" + query + "cu count" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    IrrigationData item = new IrrigationData();
                    item.setIrrigation_data_id(cursor.getString(0));
                    item.setIrrigation_data_farmer_id(cursor.getString(1));
                    item.setIrrigation_data_plot_id(cursor.getString(2));
                    item.setIrrigation_data_date(cursor.getString(3));
                    item.setIrrigation_data_crop_id(cursor.getString(4));
                    item.setIrrigation_data_crop_management_practice_id(cursor.getString(5));
                    item.setIrrigation_data_applied(cursor.getString(6));
                    item.setFlag(cursor.getString(7));
                    itemList.add(item);
                    Log.d("irrigationHistory", "ID" + cursor.getString(1));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            closeDatabase();
        } catch (SQLException e) {
            Log.d("harvestHistory", "exception" + e);
            e.printStackTrace();
        }
        return itemList;
    }


	/**
	 * Deletes one irrigation row only if it also matches the farmer, plot and crop in
	 * GlobalStuffs. true means the statement ran without error.
	 */
	public boolean deleteIrrigationData(String Id) 
	{
		boolean deleteStatus=false;
		openDatabase();
		try
		{
			String query="";
			query = "DELETE FROM irrigation_data where irrigation_data_id = ? AND irrigation_data_farmer_id = ? AND irrigation_data_plot_id = ? AND irrigation_data_crop_id = ?";
			Log.d("query", "quey>" + query);
			mDatabase.execSQL(query, new Object[]{Id, String.valueOf(GlobalStuffs.farmer_Id), String.valueOf(GlobalStuffs.plot_Id), String.valueOf(GlobalStuffs.getCropId())});
			deleteStatus = true;
		}
		catch (SQLException e) 
		{
			Log.d("cat", "exception" + e);
			e.printStackTrace();
		}
	
		finally
		{
			closeDatabase();
		}
		return deleteStatus;
	}
	/**
	 * Same guarded delete for a harvest row, matched on the id plus the GlobalStuffs farmer, plot
	 * and crop.
	 */
	public boolean deleteHarvest(int Id) 
	{
		boolean deleteStatus=false;
		openDatabase();
	
		
		try
		{
			String query="";
			query = "DELETE FROM harvest where harvest_id=? AND harvest_farmer_id=? AND harvest_plot_id=? AND harvest_crop_id=?";
			Log.d("query", "quey>" + query);
			mDatabase.execSQL(query, new Object[]{String.valueOf(Id), String.valueOf(GlobalStuffs.farmer_Id), String.valueOf(GlobalStuffs.plot_Id), String.valueOf(GlobalStuffs.getCropId())});
			deleteStatus = true;
		}
		catch (SQLException e) 
		{
			Log.d("cat", "exception" + e);
			e.printStackTrace();
		}
		
		finally
		{
			closeDatabase();
		}
		return deleteStatus;
	}


	
	/**
	 * Saves one fertilizer answer. When applied is 10, the product, quantity, unit, brand and date
	 * are stored; a fertilizer id of 0 marks a product typed as free text, which goes to
	 * fertilizer_data_others. Any other applied value stores only the answer, plus farmer, plot,
	 * crop and practice from GlobalStuffs. flag 10 queues the row for SyncFertilizerData.
	 */
	public boolean insertFertiliserApplication(FertiliserApplication fertiliserApplication) 
	{
		boolean insertFertiliserApplication=false;
		openDatabase(); 
		try 
		{
			ContentValues content = new ContentValues();

			content.put("fertilizer_data_applied", fertiliserApplication.getFertilizer_data_applied());
			if(fertiliserApplication.getFertilizer_data_applied().contentEquals("10"))
			{
				content.put("fertilizer_data_fertilizer_id",fertiliserApplication.getFertiliser_application_fertiliser_id());
			if(fertiliserApplication.getFertiliser_application_fertiliser_id()==0)
			{
				content.put("fertilizer_data_others", fertiliserApplication.getFertiliser_application_fertiliser_others());
			}
			content.put("fertilizer_data_quanty", fertiliserApplication.getFertiliser_application_qty());
			content.put("fertilizer_data_unit_id", fertiliserApplication.getFertiliser_application_unit_id());
			content.put("fertilizer_data_brand", fertiliserApplication.getFertilizer_data_brand());
			content.put("fertilizer_data_date", fertiliserApplication.getFertiliser_application_date());
			}
			content.put("fertilizer_data_farmer_id", GlobalStuffs.farmer_Id);
			content.put("fertilizer_data_plot_id", GlobalStuffs.plot_Id);						
			content.put("fertilizer_data_crop_id", GlobalStuffs.getCropId());
			content.put("fertilizer_data_crop_management_practice_id",GlobalStuffs.stage_Id);

			content.put("flag","10");
			long rowStatus=mDatabase.insert("fertilizer_data", null, content);
			insertFertiliserApplication=rowStatus>-1;
			Log.d("insertFertilizer", "query" + content.toString());
			Log.d("insertFertilizer", "update");
		}
		catch (SQLException e) 
		{
			Log.d("cat", "exception" + e);
			e.printStackTrace();
		}

		closeDatabase();
		return insertFertiliserApplication;

	}
	/**
	 * Lists the fertilizer rows for the plot, farmer, crop and practice in GlobalStuffs, newest
	 * date first. Any non-empty argument narrows the list to the row whose id is
	 * GlobalStuffs.FertiliserApplicationId; the argument's own text is not used as that id. The
	 * CASE column yields the catalogue generic name, or the free text when the id is not positive,
	 * and units_name is looked up per row.
	 */
	public ArrayList<FertiliserApplication> fertilizerApplicationHistory(String getFertilizerApplicationFlag) 
	{
		openDatabase();
		ArrayList<FertiliserApplication> fertiliserApplicationList=new ArrayList<FertiliserApplication>();
			try 
			{
				openDatabase();
				Cursor fertilizerCursor=null;
				String query = "SELECT "+
						"fertilizer_data_id"+
						","+ "fertilizer_data_fertilizer_id"+
						","+ "fertilizer_data_others"+
						","+ "fertilizer_data_quanty"+
						", "+ "fertilizer_data_brand"+
						", "+ "fertilizer_data_date"+
						","+ "fertilizer_data_applied"+
						", CASE WHEN fertilizer_data_fertilizer_id>0 THEN (select fertilizer.fertilizer_generic FROM fertilizer WHERE fertilizer.fertilizer_id=fertilizer_data.fertilizer_data_fertilizer_id) ELSE fertilizer_data_others END fertilizer_generic"+
						",flag,"+
						" (select units.units_name from units where units.units_id=fertilizer_data_unit_id) AS units_name" +
						" from fertilizer_data where fertilizer_data_plot_id=?  "+
						" AND fertilizer_data_farmer_id=? AND fertilizer_data_crop_id=? AND fertilizer_data_crop_management_practice_id=?";
				ArrayList<String> queryArgs = new ArrayList<String>();
				queryArgs.add(String.valueOf(GlobalStuffs.plot_Id));
				queryArgs.add(String.valueOf(GlobalStuffs.farmer_Id));
				queryArgs.add(String.valueOf(GlobalStuffs.getCropId()));
				queryArgs.add(String.valueOf(GlobalStuffs.stage_Id));

				if(!getFertilizerApplicationFlag.contentEquals(""))
				{
					query=query+" AND fertilizer_data_id=?";
					queryArgs.add(String.valueOf(GlobalStuffs.FertiliserApplicationId));
				}
				
					
					query +=" ORDER BY fertilizer_data_date DESC";
				
				fertilizerCursor = mDatabase.rawQuery(query, queryArgs.toArray(new String[0]));

				Log.d("fertilizerHistory", "query"+query+"cu count"+fertilizerCursor.getCount());

				if(fertilizerCursor.getCount()>0)
				{
					fertilizerCursor.moveToFirst();
					while (!fertilizerCursor.isAfterLast()) 
					{

						FertiliserApplication fertiliserApplication = new FertiliserApplication();

					fertiliserApplication.setFertiliser_application_id(fertilizerCursor.getInt(0));
					fertiliserApplication.setFertiliser_application_fertiliser_id(fertilizerCursor.getInt(1));
					 // A null fertilizer id, as in rows saved without an application, reads as 0
					 // here, so those rows take the free-text column, which is null for them too.
					 if(fertiliserApplication.getFertiliser_application_fertiliser_id()==0)
					 {
							fertiliserApplication.setFertiliser_application_fertiliser_others(fertilizerCursor.getString(2));	
					 }
					 else
					 {
						 fertiliserApplication.setFertiliser_application_fertiliser_others(fertilizerCursor.getString(7));

					 }
					 fertiliserApplication.setFertiliser_application_qty(fertilizerCursor.getString(3));
					 fertiliserApplication.setFertilizer_data_brand(fertilizerCursor.getString(4));
					 fertiliserApplication.setFertiliser_application_date(fertilizerCursor.getString(5));
					 fertiliserApplication.setFertilizer_data_applied(fertilizerCursor.getString(6));
					 fertiliserApplication.setFlag(fertilizerCursor.getString(8));
					 fertiliserApplication.setUnit_name(fertilizerCursor.getString(9));
					fertiliserApplicationList.add(fertiliserApplication);
					Log.d("fertilizerHistory", "ID"+fertilizerCursor.getString(0));
					
				fertilizerCursor.moveToNext();
					}
				}


				fertilizerCursor.close();
				closeDatabase();
			} catch (SQLException e) {

				Log.d("fertilizerHistory", "exception"+e);
				e.printStackTrace();
			}
			return fertiliserApplicationList;
	}


	/**
	 * Deletes a fertilizer row matched on the id plus the GlobalStuffs farmer, plot and crop; true
	 * means the statement ran.
	 */
	public boolean deleteFertiliserApplication(int Id) 
	{
		boolean deleteStatus=false;
		openDatabase();
		try
		{
			String query="";
			query = "DELETE FROM fertilizer_data where fertilizer_data_id = ? AND fertilizer_data_farmer_id = ? AND fertilizer_data_plot_id = ? AND fertilizer_data_crop_id = ?";					
			
			Log.d("query", "quey>" + query);
			mDatabase.execSQL(query, new Object[]{String.valueOf(Id), String.valueOf(GlobalStuffs.farmer_Id), String.valueOf(GlobalStuffs.plot_Id), String.valueOf(GlobalStuffs.getCropId())});
			deleteStatus = true;
		}
		catch (SQLException e) 
		{
			Log.d("cat", "exception" + e);
			e.printStackTrace();
		}

		closeDatabase();
		return deleteStatus;
	}
	
	/**
	 * All stage-10 pesticides with id and generic name, in table order.
	 */
	public ArrayList<PesticideModelGeneric> fetchPesticides() 
	{
		ArrayList<PesticideModelGeneric> chemicalBrandArrayList=new ArrayList<PesticideModelGeneric>();
		openDatabase();
		try
		{
			PesticideModelGeneric chemicalBrandModelobj=null;
	
		String query = "select pesticide_id, pesticide_generic from pesticide where pesticide_stage='10'";
		Cursor pesticideCursor = mDatabase.rawQuery(query, null);
		Log.d("fetchPesticides", " "+query+" <cu"+pesticideCursor.getCount());
		pesticideCursor.moveToFirst();


		while (!pesticideCursor.isAfterLast()) 
		{
			chemicalBrandModelobj = new PesticideModelGeneric();
			
			chemicalBrandModelobj.setPesticide_id(pesticideCursor.getString(0));
			chemicalBrandModelobj.setPesticide_generic(pesticideCursor.getString(1));

			chemicalBrandArrayList.add(chemicalBrandModelobj);

			Log.d("fetchPesticides", "nameid"+pesticideCursor.getString(0));

			pesticideCursor.moveToNext();
		}

		pesticideCursor.close();
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			closeDatabase();

		}
		Log.d("fetchPesticides", "size"+chemicalBrandArrayList.size());

		return chemicalBrandArrayList;
	}

	/**
	 * Stage-10 pests and diseases mapped to the current crop, with their pest_disease id and name.
	 * A pest mapped twice to the same crop appears twice.
	 */
	public ArrayList<PestDisease> fetchPestDiseases() 
	{
		ArrayList<PestDisease> pestDiseaseModelArrayList=new ArrayList<PestDisease>();
		openDatabase();
		
		String query = "";
		try
		{
			PestDisease pestDiseaseModelobj = null;

		query = "SELECT pest_disease_id, pest_disease_name"+
				  " FROM pest_disease"+
				 " INNER JOIN crop_pest_disease"+
				 " ON crop_pest_disease.crop_pest_disease_pest_disease_id=pest_disease.pest_disease_id"+
				 " WHERE pest_disease.pest_disease_stage=10 AND "+
				  "crop_pest_disease.crop_pest_disease_crop_id"+
				  "=?";
		Log.e("fetchPestDiseaseCombo", query);
		Cursor pestDiseaseCursor = mDatabase.rawQuery(query, new String[]{String.valueOf(GlobalStuffs.getCropId())});
		Log.d("cat", "cu" + pestDiseaseCursor.getCount());
		pestDiseaseCursor.moveToFirst();

		while (!pestDiseaseCursor.isAfterLast()) 
		{
			pestDiseaseModelobj = new PestDisease();
			pestDiseaseModelobj.setPest_disease_id(pestDiseaseCursor.getString(0));
			pestDiseaseModelobj.setPest_disease_name(pestDiseaseCursor.getString(1));

			pestDiseaseModelArrayList.add(pestDiseaseModelobj);

			Log.d("cat", "nameid" + pestDiseaseCursor.getString(1));

			pestDiseaseCursor.moveToNext();
		}

		pestDiseaseCursor.close();
		}
		catch (SQLException e) 
		{
			Log.d("cat", "exception" + e);
			e.printStackTrace();
		}
		finally
		{

			closeDatabase();
		}

		return pestDiseaseModelArrayList;
	}
	
	/**
	 * Saves one pesticide answer with flag 10 and the farmer, plot, crop and practice from
	 * GlobalStuffs. When applied is 10, date, pesticide, target pest or disease, quantity, unit
	 * and brand are stored. A pesticide id of 0, or a pest disease id of 0, marks free text, saved
	 * in the matching others column. The ids are compared as strings, so the zero must arrive as
	 * the text 0.
	 */
	public boolean insertChemicalApplication(ChemicalApplication chemicalApplication) 
	{
		openDatabase();
		boolean insertChemicalApplication = false;
		try
		{

			ContentValues contentvalues = new ContentValues();
			contentvalues.put("pesticide_data_applied", chemicalApplication.getChemical_application_data_applied());

			if(chemicalApplication.getChemical_application_data_applied().contentEquals("10"))
			{
				contentvalues.put("pesticide_data_date", chemicalApplication.getChemical_application_date());
				contentvalues.put("pesticide_data_pesticide_id", chemicalApplication.getChemical_application_pesticide_id());

				if(chemicalApplication.getChemical_application_pesticide_id().contentEquals("0"))
				{
					contentvalues.put("pesticide_data_others", chemicalApplication.getChemical_application_pesticide_others());
				}
				contentvalues.put("pesticide_data_pest_disease_id", chemicalApplication.getChemical_application_pest_disease_id());
				if(chemicalApplication.getChemical_application_pest_disease_id().contentEquals("0"))
				{
					contentvalues.put("pesticide_data_pest_disease_others", chemicalApplication.getChemical_application_pest_disease_others());
				}
				contentvalues.put("pesticide_data_quanty", chemicalApplication.getChemical_application_qty());
				contentvalues.put("pesticide_data_unit_id", chemicalApplication.getChemical_application_unit_id());

				contentvalues.put("pesticide_data_brand", chemicalApplication.getChemical_application_chemical_brand_others());
			}

			contentvalues.put("pesticide_data_farmer_id", GlobalStuffs.farmer_Id);
			contentvalues.put("pesticide_data_plot_id", GlobalStuffs.plot_Id);
			contentvalues.put("pesticide_data_crop_id", GlobalStuffs.getCropId());
			contentvalues.put("pesticide_data_crop_management_practice_id", GlobalStuffs.stage_Id);
			contentvalues.put("flag", 10);


			long rowStatus=mDatabase.insert("pesticide_data", null, contentvalues);
			Log.d("insertPesticide", "query" + contentvalues.toString());
			insertChemicalApplication=rowStatus>-1;
			Log.d("insertPesticide", "update");
		}

		catch (SQLException e) 
		{
			Log.d("cat", "exception" + e);
			e.printStackTrace();
		}

		closeDatabase();
		return insertChemicalApplication;
	}

	/**
	 * Uses delete(), which returns the number of rows removed, so true means at least one row
	 * matched id, farmer and plot. The crop is not part of the condition.
	 */
	public boolean deleteChemicalApplication(String Id,String farmerId, String plotId) 
	{
		openDatabase();

		boolean delete_status=false;
		try
		{
			String query="";
			query = "pesticide_data_id = ? AND pesticide_data_farmer_id = ? AND "
			+"pesticide_data_plot_id = ?";

			Log.d("deleteChemicalApplic", " "+query);

			int deleteStatus= mDatabase.delete("pesticide_data", query, new String[]{String.valueOf(Id), String.valueOf(farmerId), String.valueOf(plotId)});

				if(deleteStatus>0)
				{
					delete_status=true;
				}
			else
			{
				delete_status= false;
			}
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		finally 
		{
			closeDatabase();
		}
		return delete_status;
	}

	/**
	 * Summary list of pesticide rows for the plot, farmer and practice in GlobalStuffs, newest
	 * date first, with only id, date, brand, applied and flag filled in;
	 * chemicalApplicationHistoryView loads a full row. No crop filter is applied.
	 */
	public ArrayList<ChemicalApplication> chemicalApplicationHistoryList() 
	{
		ArrayList<ChemicalApplication> chemicalApplicationArrayList=new ArrayList<ChemicalApplication>();
			try 
			{
				openDatabase();
				Cursor chemicalApplicationCursor=null;
				String query = "SELECT pesticide_data_id"+
						",pesticide_data_date"+
						",pesticide_data_brand"+
						",pesticide_data_applied"+
						",flag"+
						" FROM pesticide_data WHERE pesticide_data_plot_id=?"+
						" AND "+
						"pesticide_data_farmer_id=?"+ 
						"  AND pesticide_data_crop_management_practice_id=?"+ 
						" ORDER BY pesticide_data_date DESC";


					chemicalApplicationCursor = mDatabase.rawQuery(query, new String[]{String.valueOf(GlobalStuffs.plot_Id), String.valueOf(GlobalStuffs.farmer_Id), String.valueOf(GlobalStuffs.stage_Id)});
				
					Log.d("ChemicalHistory", "query"+query+"cu count"+chemicalApplicationCursor.getCount());

					if(chemicalApplicationCursor.getCount()>0)
					{
						chemicalApplicationCursor.moveToFirst();
						while (!chemicalApplicationCursor.isAfterLast()) 
						{

							ChemicalApplication chemicalApplication = new ChemicalApplication();

							chemicalApplication.setChemical_application_id(chemicalApplicationCursor.getString(0));
							chemicalApplication.setChemical_application_date(chemicalApplicationCursor.getString(1));
							chemicalApplication.setChemical_application_chemical_brand_others(chemicalApplicationCursor.getString(2));
							chemicalApplication.setChemical_application_data_applied(chemicalApplicationCursor.getString(3));
							chemicalApplication.setFlag(chemicalApplicationCursor.getString(4));

							chemicalApplicationArrayList.add(chemicalApplication);
						Log.d("ChemicalHistory", "ID"+chemicalApplicationCursor.getString(1));
						chemicalApplicationCursor.moveToNext();
						}
					}
					chemicalApplicationCursor.close();
			}
			catch (SQLException e)
			{
				Log.d("harvestHistory", "exception"+e);
				e.printStackTrace();
			}
			finally
			{
			closeDatabase();
			}
			return chemicalApplicationArrayList;
	}


	/**
	 * Loads one pesticide row in full for the plot and farmer in GlobalStuffs. Subqueries resolve
	 * the pest or disease name, the pesticide generic name and a stage-10 unit name. Java then
	 * picks, for the pest and for the pesticide, between the looked-up name and the free-text
	 * column, depending on whether the id is 0.
	 */
	public ArrayList<ChemicalApplication> chemicalApplicationHistoryView(String chemical_applicationId) 
	{
		ArrayList<ChemicalApplication> chemicalApplicationArrayList=new ArrayList<ChemicalApplication>();
			try 
			{
				openDatabase();
				Cursor chemicalApplicationCursor=null;
				
				String query="SELECT "+
						"pesticide_data_id"+
						",pesticide_data_date"+
						",pesticide_data_pest_disease_id"+
						", (SELECT pest_disease.pest_disease_name FROM pest_disease WHERE pesticide_data.pesticide_data_pest_disease_id"+
						"=pest_disease.pest_disease_id) AS diseases"+
						", pesticide_data.pesticide_data_pest_disease_others"+
						",  pesticide_data.pesticide_data_pesticide_id"+
						", (SELECT pesticide.pesticide_generic FROM pesticide WHERE pesticide_data.pesticide_data_pesticide_id"+
						"=pesticide.pesticide_id) AS pesticide_others"+
						", pesticide_data_others"+
						", pesticide_data_brand"+
						", pesticide_data_quanty"+
						", pesticide_data_unit_id"+
						", (SELECT units.units_name FROM units WHERE units.units_id=pesticide_data"+
						".pesticide_data_unit_id  AND units.units_stage='10') AS units_name"+
						", flag FROM pesticide_data"+
						" WHERE pesticide_data_plot_id=?"+
						" AND "+
						"pesticide_data_farmer_id=?"+ 
						" AND pesticide_data_id=?"+ 
						" ORDER BY pesticide_data_date DESC";


					chemicalApplicationCursor = mDatabase.rawQuery(query, new String[]{String.valueOf(GlobalStuffs.plot_Id), String.valueOf(GlobalStuffs.farmer_Id), String.valueOf(chemical_applicationId)});
				
					Log.d("ChemicalHistory", "query"+query+"cu count"+chemicalApplicationCursor.getCount());

					if(chemicalApplicationCursor.getCount()>0)
					{
						chemicalApplicationCursor.moveToFirst();
						while (!chemicalApplicationCursor.isAfterLast()) 
						{
							ChemicalApplication chemicalApplication = new ChemicalApplication();

							chemicalApplication.setChemical_application_id(chemicalApplicationCursor.getString(0));
							chemicalApplication.setChemical_application_date(chemicalApplicationCursor.getString(1));
							chemicalApplication.setChemical_application_pest_disease_id(chemicalApplicationCursor.getString(2));
							
							// An id of 0 means free text was typed, so column 4 with the others
							// text is used; otherwise column 3, the name from pest_disease.
							if("0".equals(chemicalApplicationCursor.getString(2)))
							{
								chemicalApplication.setChemical_application_pest_disease_others(chemicalApplicationCursor.getString(4));
							}
							else
							{
								chemicalApplication.setChemical_application_pest_disease_others(chemicalApplicationCursor.getString(3));
							}
						
							chemicalApplication.setChemical_application_pesticide_id(chemicalApplicationCursor.getString(5));
							// Same choice for the pesticide: column 7 holds the free text when the
							// id is 0, and column 6 the generic name otherwise.
							if("0".equals(chemicalApplicationCursor.getString(5)))
							{
								chemicalApplication.setChemical_application_pesticide_others(chemicalApplicationCursor.getString(7));
							}
							else
							{
								chemicalApplication.setChemical_application_pesticide_others(chemicalApplicationCursor.getString(6));
							}
							chemicalApplication.setChemical_application_chemical_brand_others(chemicalApplicationCursor.getString(8));
							chemicalApplication.setChemical_application_qty(chemicalApplicationCursor.getString(9));
							chemicalApplication.setChemical_application_unit_id(chemicalApplicationCursor.getString(10));
							chemicalApplication.setUnit_name(chemicalApplicationCursor.getString(11));
							chemicalApplication.setFlag(chemicalApplicationCursor.getString(12));

					

							chemicalApplicationArrayList.add(chemicalApplication);
						chemicalApplicationCursor.moveToNext();
						}
					}
					chemicalApplicationCursor.close();
			}
			catch (SQLException e) 
			{
				Log.d("harvestHistory", "exception"+e);
				e.printStackTrace();
			}
			finally 
			{
			closeDatabase();
			}
			return chemicalApplicationArrayList;
	}


	/**
	 * All stage-10 units with id and name, in table order. An empty table gives an empty list.
	 */
	public ArrayList<Units> getUnits() {
		ArrayList<Units> unitsArrayList=new ArrayList<Units>();
		Units unittypes;
		String query = "";
		openDatabase();
		try
		{
		query = "SELECT units_id,units_name"+
				"  FROM units"+
				" where units_stage='10'";
		Cursor unitsCursor = mDatabase.rawQuery(query, null);

		Log.d("cat", "Query>" + query+"<count>"+unitsCursor.getCount());
		unitsCursor.moveToFirst();
		if(unitsCursor.getCount()>0)
		{
			while (!unitsCursor.isAfterLast()) {
				unittypes = new Units();
	
				unittypes.setUnits_id(unitsCursor.getString(0));
				unittypes.setUnits_name(unitsCursor.getString(1));
	
				unitsArrayList.add(unittypes);
	
				unitsCursor.moveToNext();
			}
			}
		unitsCursor.close();
		}		catch (SQLException e) 
		{
			Log.d("cat", "exception" + e);
			e.printStackTrace();
		}
		finally 
		{
			closeDatabase();
		}
	
		return unitsArrayList;
	}
	
	/**
	 * Stage-10 fertilizers with int id and generic name, in table order.
	 * insertFertiliserApplication treats an id of 0 as free text.
	 */
	public ArrayList<FertilizerModel> getFertilizerSpinner() 
	{
		openDatabase();
		FertilizerModel fertilizerModel;
		ArrayList<FertilizerModel> fertilizerList = new ArrayList<FertilizerModel>();
	
		try 
		{

			String query="";
			openDatabase();

			query = "SELECT "+
					"fertilizer.fertilizer_id"+
					", fertilizer_generic"+
					" FROM fertilizer where fertilizer_stage"+
					" = '10'";


			Cursor fertilizerCursor = mDatabase.rawQuery(query, null);
			Log.d("cat", "cu" + fertilizerCursor.getCount());
			fertilizerCursor.moveToFirst();


			while (!fertilizerCursor.isAfterLast()) 
			{
				fertilizerModel = new FertilizerModel();

				fertilizerModel.setId(fertilizerCursor.getInt(0));
				fertilizerModel.setTitle(fertilizerCursor.getString(1));

				fertilizerList.add(fertilizerModel);

				Log.d("cat", "nameid" + fertilizerCursor.getString(0));

				fertilizerCursor.moveToNext();
			}

			fertilizerCursor.close();
			closeDatabase();
		} 
		catch (SQLException e) 
		{
			Log.d("cat", "exception" + e);
			e.printStackTrace();
		}
		
		
		return fertilizerList;

	}



	/**
	 * Saves a harvest answer with flag 10 for the farmer, plot and crop from GlobalStuffs. The
	 * date is stored only when the answer is 10 and stays null otherwise.
	 */
	public boolean insertHarvest(String harvestData, String date)
	{
		openDatabase();
		boolean insertHarvest = false;
		try
		{
			ContentValues contentvalues = new ContentValues();

			contentvalues.put("harvest_php_implemented", harvestData);
			if(harvestData.contentEquals("10"))
			{
				contentvalues.put("harvest_date", date);
			}


			contentvalues.put("harvest_farmer_id", GlobalStuffs.farmer_Id);
			contentvalues.put("harvest_plot_id", GlobalStuffs.plot_Id);
			contentvalues.put("harvest_crop_id", GlobalStuffs.getCropId());
			contentvalues.put("flag", 10);


			long rowStatus=mDatabase.insert("harvest", null, contentvalues); 
			insertHarvest=rowStatus>-1;
			Log.d("insertPesticide", "query" + contentvalues.toString());
			Log.d("insertPesticide", "update");
		}
		catch (SQLException e)
		{
			Log.d("cat", "exception" + e);
			e.printStackTrace();
		}

		closeDatabase();
		return insertHarvest;
	}


	/**
	 * Lists harvest rows for the farmer, plot and crop in GlobalStuffs, newest date first, using
	 * IrrigationData as the holder: the harvest id goes into irrigation_id and the harvest answer
	 * into the applied field.
	 */
	public ArrayList<IrrigationData> harvestApplicationHistory()
	{
		ArrayList<IrrigationData> irrigationDataArrayList=new ArrayList<IrrigationData>();

			try
			{
				openDatabase();

				Cursor irrigationCursor=null;
				String query = "SELECT "+
						"harvest_id"+
						",harvest_farmer_id"+
						", harvest_plot_id"+
						",harvest_date"+
						",harvest_php_implemented"+
						",flag"+
						" FROM harvest WHERE "+
						"harvest_farmer_id=?"+
						" AND "+
						"harvest_plot_id=?"+
						" AND "+
						"harvest_crop_id=?"+
						" ORDER BY harvest_date DESC";

				irrigationCursor = mDatabase.rawQuery(query, new String[]{String.valueOf(GlobalStuffs.farmer_Id), String.valueOf(GlobalStuffs.plot_Id), String.valueOf(GlobalStuffs.getCropId())});
				
				Log.d("irrigationHistory", "query"+query+"cu count"+irrigationCursor.getCount());

					if(irrigationCursor.getCount()>0)
					{
						irrigationCursor.moveToFirst();
						while (!irrigationCursor.isAfterLast())
						{
							
							IrrigationData harvestData = new IrrigationData();

							harvestData.setIrrigation_id(irrigationCursor.getInt(0));
							harvestData.setIrrigation_farmer_id(irrigationCursor.getString(1));
							harvestData.setIrrigation_plot_id(irrigationCursor.getString(2));

							harvestData.setIrrigation_data_date(irrigationCursor.getString(3));
							harvestData.setIrrigation_data_applied(irrigationCursor.getString(4));
							harvestData.setFlag(irrigationCursor.getString(5));

							irrigationDataArrayList.add(harvestData);

						Log.d("irrigationHistory", "ID"+irrigationCursor.getString(1));

						irrigationCursor.moveToNext();
						}
					}

					irrigationCursor.close();
			}
			catch (SQLException e) 
			{
				Log.d("harvestHistory", "exception"+e);
				e.printStackTrace();
			}
			finally
			{
			closeDatabase();
			}
			return irrigationDataArrayList;
	}



    /**
     * Resolves a farmer code to farmer_id for a stage-10 farmer mapped to the given user in the
     * season saved in preferences (0 if unset). Unlike most lookups here, it returns null rather
     * than an empty string when nothing matches or the query fails, so callers must check for
     * null.
     */
    public String checkFarmerQr(String farmercode,String userid){
        String st = null;
        try {
            openDatabase();
            String q = "SELECT farmer_id FROM FARMER inner join USER_FARMER_MAPPING on USER_FARMER_MAPPING.user_farmer_mapping_farmer_id=farmer.farmer_id  where  USER_FARMER_MAPPING.user_farmer_mapping_user_id =? AND user_farmer_mapping_season_id=? AND  FARMER.farmer_code=? AND farmer.farmer_stage='10' order by farmer_code ASC";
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
        // Lists material issue rows for the farmer and plot in GlobalStuffs, with no crop filter.
        // The volume unit field receives the unit name from the subquery, not the unit id stored
        // in the row.
        ArrayList<NKCModel> list = new ArrayList<NKCModel>();
        try {
            openDatabase();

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
     * Upserts a crop row by crop_id. An existing row is updated with name, yield, area unit, stage
     * 10 and the caller's flag; otherwise a new row is inserted. The update and insert results are
     * not checked, so true means only that no SQLException was thrown.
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
     * Reads a plot's stored coordinates into a Location with an empty provider name. When the plot
     * is not found, the Location keeps its default latitude and longitude of 0.0.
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
     * Returns one farmer plot id for a farmer. GROUP BY gives one row per id and the loop keeps
     * the last, so with several plots the last id in grouping order is returned; with none, the
     * result is an empty string.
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

    /**
     * Jumps to the last row, so when several plot rows share the id the last name is returned. The
     * count check covers the empty cursor, where there is no row to read.
     */
    public String getPlotName(String plotId) {
        String flag = "";
        openDatabase();
        try {
            String q = "SELECT plot_name  FROM plot where plot_farmer_plot_id =?";
            Cursor cur = mDatabase.rawQuery(q, new String[]{String.valueOf(plotId)});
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
     * Writes new coordinates onto the plot row and, depending on the plot's current flag, also
     * adds a plot_geo row with flag 10 for SyncPlotGeo. An unknown plot id changes nothing and
     * still returns true; false means an SQLException occurred.
     */
    public boolean UpdatePlotLatLng(String farmerId, String plotID, String lat, String log) {
        boolean flag = true;
        openDatabase();
        try {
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
            c.close();

        } catch (SQLException e) {
            Log.d("UpdatePlotLatLng", "exception" + e);
            flag = false;
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return flag;
    }

    /**
     * Names of all plots of GlobalStuffs.farmer_Id in table order, with no stage or crop filter.
     */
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
     * Stage-10 plots of GlobalStuffs.farmer_Id for GlobalStuffs.crop_id, each with farmer plot id,
     * name and area.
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

    /**
     * Creates a plot for GlobalStuffs.farmer_Id with stage 10 and flag 10. The text key joins
     * farmer code, crop id and user id with underscores, then appends the current milliseconds
     * with no separator: code F12, crop 3, user 7 and millis 1234 give F12_3_71234. plot_id holds
     * the current time in whole seconds. getFarmerCode runs before openDatabase because it closes
     * the shared handle when it returns.
     */
    public boolean AddPlot(Plot plot) {
        boolean status = false;
        String plot_farmer_plot_id = getFarmerCode(GlobalStuffs.farmer_Id) + "_" + GlobalStuffs.crop_id + "_" + pref.getString(GlobalStuffs.prefUsedId, "0") + System.currentTimeMillis();
        openDatabase();
        try {
            ContentValues contentValues = new ContentValues();

            contentValues.put("plot_id", (System.currentTimeMillis() / 1000L));
            contentValues.put("plot_farmer_plot_id", plot_farmer_plot_id);
            contentValues.put("plot_farmer_id", GlobalStuffs.farmer_Id);
            contentValues.put("plot_name", plot.getPlot_name());
            contentValues.put("plot_area", plot.getPlot_area());
            contentValues.put("plot_crop_id", plot.getPlot_crop_id());
            contentValues.put("plot_stage", "10");
            contentValues.put("flag", "10");
            Log.e("AddPlot", contentValues.toString());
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
     * Returns the area unit of a crop, or an empty string for an unknown crop.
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
     * True when the farmer in GlobalStuffs already has a plot with exactly this name for the given
     * crop.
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

    /**
     * Builds a patch number by appending System.currentTimeMillis() to the current crop id as
     * text, so crop 3 at millis 1234 gives 31234.
     */
    public String getSyncPatchID() {
        String syncPatchID = GlobalStuffs.getCropId()+System.currentTimeMillis();
        return syncPatchID;
    }

    /**
     * Collects plots with flag 10 into JSON items and writes them out in patches of up to six
     * rows; 14 pending plots make patches of 6, 6 and 2. For each patch, one transaction marks its
     * rows 20 and inserts the patch row with status 10, and it is committed only when the insert
     * succeeds. No pending rows means an immediate true.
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
            Cursor cursor = mDatabase.rawQuery(query, null);
            JSONObject item;
            Log.d("plot", "count" + cursor.getCount());
            Log.d("", "");
            if (cursor.getCount() == 0) {
                cursor.close();
                return true;
            } else {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    item = new JSONObject();
                    // Nulls are stored as JSONObject.NULL so the key stays in the patch with a
                    // null value; put with a Java null would remove the key.
                    item.put("id",cursor.getString(0)==null?JSONObject.NULL:cursor.getString(0));
                    // The key plot_id carries plot_farmer_plot_id, and this same value is what the
                    // UPDATE below matches on.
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
                        // The flag UPDATE and the patch insert share this transaction, so if the
                        // insert fails the batch's rows stay at flag 10 for the next run.
                        mDatabase.beginTransaction();
                        String id = "";
                        ArrayList<String> idArgs = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            if (id.contentEquals(""))
                                id = "`plot_farmer_plot_id`=?";
                            else
                                id += " OR `plot_farmer_plot_id`=?";
                            idArgs.add(data.getJSONObject(i).getString("plot_id"));
                        }
                        String idsql = "UPDATE plot set `flag`='20' where " + id + ";";
                        Log.e("idsql", " " + idsql);

                        // One bound argument per row in the batch, matching the ? marks joined by
                        // OR above.
                        mDatabase.execSQL(idsql, idArgs.toArray());

                        // The patch body has the shape {patch:[{table:plot,data:[...]}]}, with one
                        // table entry per patch.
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

                        // New containers for the next batch; reusing the old ones would carry
                        // earlier rows into later patches.
                        obj = new JSONObject();
                        arPatch = new JSONArray();
                        tableDe = new JSONObject();
                        data = new JSONArray();
                        // On failure the loop stops without committing, and the finally block ends
                        // the open transaction, undoing this batch's flag change. Patches written
                        // for earlier batches stay.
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
            // A batch left open by a failed patch insert or an exception is rolled back here.
            if (mDatabase.inTransaction()) mDatabase.endTransaction();
            closeDatabase();
        }
        return flag;
    }
    /**
     * Same batching as SyncPlot for crop_management_activity_data rows with flag 10, across all
     * crops. The image column is replaced by the picture's encoded text from getImageInString,
     * which is empty when the file cannot be decoded. batch is read with getLong, so a null batch
     * is sent as 0. On an exception this returns false directly, after the finally block rolls
     * back any open batch.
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
                    // Each item carries the full encoded picture; an OutOfMemoryError while
                    // building it is caught below and turns into false.
                    item.put("crop_management_activity_data_image", cursor.getString(6) == null ? JSONObject.NULL : getImageInString(cursor.getString(6)));
                    item.put("crop_management_activity_data_stage",cursor.getString(7)==null?JSONObject.NULL:cursor.getString(7));
                    item.put("crop_management_activity_data_crop_management_practice_id",cursor.getString(8)==null?JSONObject.NULL:cursor.getString(8));
                    item.put("crop_management_activity_data_batch",cursor.getLong(9));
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
            if (mDatabase.inTransaction()) mDatabase.endTransaction();
            closeDatabase();
        }
        return flag;
    }



	/*
	 * The Sync* methods read rows flagged '10', pack them into JSON patches,
	 * mark the rows as '20' and store each patch in the patch table.
	 * Rows are grouped into patches of six; the last row closes the final patch.
	 */
	public boolean SyncDoG(){
		// Limited to rows of the current crop, which is bound as an argument. Row ids go into the
		// UPDATE as quoted literals taken from the JSON key id, which holds
		// date_of_germination_id. With nothing pending, it returns true without writing a patch.
		boolean res = false;
		long pres;

		openDatabase();
		try {
			JSONObject obj2 = new JSONObject();
			JSONArray arPatch2 = new JSONArray();
			JSONObject objTabDe = new JSONObject();
			JSONArray arTabDeData = new JSONArray();

			String qry="SELECT date_of_germination_id, date_of_germination_plot_id," +
					"date_of_germination_farmer_id, " +
					"date_of_germination_date, date_of_germination_crop_id FROM date_of_germination " +
					"where flag='10' " +
					" AND date_of_germination_crop_id =?";

			Cursor curPatch = mDatabase.rawQuery(qry, new String[]{String.valueOf(GlobalStuffs.getCropId())});
			Log.d("DOG", "count"+curPatch.getCount());
			Log.d("","");

			if(curPatch.getCount()==0){
				curPatch.close();
				return true;
			}
			curPatch.moveToFirst();
			while (!curPatch.isAfterLast()) {
				JSONObject obj = new JSONObject();
				obj.put("id", (curPatch.getString(0) == null) ? JSONObject.NULL : curPatch.getString(0));
				obj.put("date_of_germination_plot_id", (curPatch.getString(1) == null) ? JSONObject.NULL : curPatch.getString(1));
				obj.put("date_of_germination_farmer_id", (curPatch.getString(2) == null) ? JSONObject.NULL : curPatch.getString(2));
				obj.put("date_of_germination_date", (curPatch.getString(3) == null) ? JSONObject.NULL : curPatch.getString(3));
				obj.put("date_of_germination_crop_id", (curPatch.getString(4) == null) ? JSONObject.NULL : curPatch.getString(4));
				arTabDeData.put(obj);

                // A batch closes at six rows or at the cursor's last row, so 7 pending rows give
                // one patch of 6 and one of 1.
                if (arTabDeData.length() > 5 || curPatch.isLast()) {
                    mDatabase.beginTransaction();

					String qryWhere = "";

					// Builds the OR list from each item's id; ids 4 and 9 give
					// `date_of_germination_id`='4' OR `date_of_germination_id`='9'.
					for (int i = 0; i < arTabDeData.length(); i++) {
						if (qryWhere.contentEquals(""))
							qryWhere = "`date_of_germination_id`='"
									+ arTabDeData.getJSONObject(i)
									.getString("id") + "'";
						else
							qryWhere = qryWhere + " OR `date_of_germination_id`='"
									+ arTabDeData.getJSONObject(i)
									.getString("id") + "'";
					}

					String sqlId = "UPDATE date_of_germination set `flag"
							+ "`='20' where " + qryWhere + ";";
					Log.e("idsql", " " + sqlId);
					mDatabase.execSQL(sqlId);

					objTabDe.put("table", "date_of_germination");
					objTabDe.put("data", arTabDeData);

					arPatch2.put(objTabDe);
					obj2.put("patch", arPatch2);
					ContentValues vals = new ContentValues();
					vals.put("patch_no", getSyncPatchID());
					vals.put("patch_value", obj2.toString());
					vals.put("patch_status", "10");
					Log.e("patch", obj2.toString());
					Log.e("patchsql", " " + vals.toString());

					pres = mDatabase.insert("patch", null, vals);

					obj2 = new JSONObject();
					arPatch2 = new JSONArray();
					objTabDe = new JSONObject();
					arTabDeData = new JSONArray();

					// If the patch row cannot be written, the loop stops before committing;
					// finally ends the open transaction and this batch's flag change is undone.
					if (pres == -1) {
						res = false;
						Toast.makeText(mContext,
								"Error inserting patch plot", Toast.LENGTH_SHORT)
								.show();
						break;
					}

					res = true;
					mDatabase.setTransactionSuccessful();
					mDatabase.endTransaction();
				}
				curPatch.moveToNext();
			}
			curPatch.close();

		}catch(JSONException | SQLException | OutOfMemoryError e){
			Log.d("plot", "JSON exception>>"+e);
			e.printStackTrace();
			res = false;
		}finally {
			if (mDatabase.inTransaction()) mDatabase.endTransaction();
			closeDatabase();
		}
		return res;
	}
	/**
	 * Batches current-crop alerts with flag 10 into patches, as SyncDoG does. The image is sent as
	 * encoded text from getImageInString. The other-disease text goes out under the key
	 * pest_disease_alert_crop_pest_disease_other, which is not the column's own name.
	 */
	public boolean SyncPestDiseaseAlert(){
		boolean res = false;
		long pres;

		openDatabase();

		try {
			JSONObject obj = new JSONObject();
			JSONArray arPatch = new JSONArray();
			JSONObject objTabDe = new JSONObject();
			JSONArray arTabDeData = new JSONArray();

			String qry = "SELECT pest_disease_alert_id,pest_disease_alert_plot_id,pest_disease_alert_date,"
					+ "pest_disease_alert_crop_pest_disease_id,pest_disease_alert_area_affected,pest_disease_alert_observation,pest_disease_alert_escalate,"
					+ "pest_disease_alert_image,pest_disease_alert_disease_other,pest_disease_alert_farmer_id,"
					+ "flag,pest_disease_alert_crop_id" + " FROM pest_disease_alert " +
					" " +
					" " + "where flag='10' " +
					" AND pest_disease_alert_crop_id =?";

			Cursor curPatch = mDatabase.rawQuery(qry, new String[]{String.valueOf(GlobalStuffs.getCropId())});
			Log.d("plot", "count"+curPatch.getCount());

			if(curPatch.getCount()==0){
				curPatch.close();
				return true;
			}
			curPatch.moveToFirst();
			while (!curPatch.isAfterLast()) {
				JSONObject deObj = new JSONObject();

				deObj.put("id", (curPatch.getString(0) == null) ? JSONObject.NULL : curPatch.getString(0));
				deObj.put("pest_disease_alert_plot_id", (curPatch.getString(1) == null) ? JSONObject.NULL : curPatch.getString(1));
				deObj.put("pest_disease_alert_date", (curPatch.getString(2) == null) ? JSONObject.NULL : curPatch.getString(2));
				deObj.put("pest_disease_alert_crop_pest_disease_id", (curPatch.getString(3) == null) ? JSONObject.NULL : curPatch.getString(3));
				deObj.put("pest_disease_alert_area_affected", (curPatch.getString(4) == null) ? JSONObject.NULL : curPatch.getString(4));
				deObj.put("pest_disease_alert_observation", (curPatch.getString(5) == null) ? JSONObject.NULL : curPatch.getString(5));
				deObj.put("pest_disease_alert_escalate", (curPatch.getString(6) == null) ? JSONObject.NULL : curPatch.getString(6));
				deObj.put("pest_disease_alert_image", (curPatch.getString(7) == null) ? JSONObject.NULL : getImageInString(curPatch.getString(7)));
				deObj.put("pest_disease_alert_crop_pest_disease_other", (curPatch.getString(8) == null) ? JSONObject.NULL : curPatch.getString(8));
				deObj.put("pest_disease_alert_farmer_id", (curPatch.getString(9) == null) ? JSONObject.NULL : curPatch.getString(9));
				deObj.put("pest_disease_alert_crop_id", (curPatch.getString(11) == null) ? JSONObject.NULL : curPatch.getString(11));
				arTabDeData.put(deObj);

				if (arTabDeData.length() > 5 || curPatch.isLast()) {
					mDatabase.beginTransaction();
					String qryWhere = "";

					// Each id from the batch becomes a quoted literal in the OR list, so the
					// UPDATE marks exactly the alerts just packed.
					for (int i = 0; i < arTabDeData.length(); i++) {
						if (qryWhere.contentEquals(""))
							qryWhere = "`pest_disease_alert_id`='"
									+ arTabDeData.getJSONObject(i).getString("id")
									+ "'";
						else
							qryWhere = qryWhere
									+ " OR `pest_disease_alert_id`='"
									+ arTabDeData.getJSONObject(i).getString("id")
									+ "'";
					}

					String sqlId = "UPDATE pest_disease_alert set `flag`='20' where "
							+ qryWhere + ";";
					Log.e("idsql", " " + sqlId);

					mDatabase.execSQL(sqlId);

					objTabDe.put("table", "pest_disease_alert");
					objTabDe.put("data", arTabDeData);

					arPatch.put(objTabDe);
					obj.put("patch", arPatch);

					ContentValues vals = new ContentValues();
					vals.put("patch_no", getSyncPatchID());
					vals.put("patch_value", obj.toString());
					vals.put("patch_status", "10");
					Log.e("patch", obj.toString());
					Log.e("patchsql", " " + vals.toString());
					pres = mDatabase.insert("patch", null, vals);

					obj = new JSONObject();
					arPatch = new JSONArray();
					objTabDe = new JSONObject();
					arTabDeData = new JSONArray();

					if (pres == -1) {
						res = false;
						Toast.makeText(mContext,
								"Error inserting patch pest_disease_alert",
								Toast.LENGTH_SHORT).show();
						break;
					}

					res = true;
					mDatabase.setTransactionSuccessful();
					mDatabase.endTransaction();
				}
				curPatch.moveToNext();
			}
			curPatch.close();

		}catch(JSONException | SQLException | OutOfMemoryError e){
			Log.d("plot", "JSON exception>>"+e);
			e.printStackTrace();
			res = false;
		}finally {
			if (mDatabase.inTransaction()) mDatabase.endTransaction();
			closeDatabase();
		}
		return res;
	}
	/**
	 * Batches plot_cultivated_area rows with flag 10, for every crop, into patches of up to six,
	 * marking them 20 by the table's id column. One variable holds the table name for the query,
	 * the UPDATE, the patch label and the error messages.
	 */
	public boolean SyncPlotCultivatedArea(){
		boolean res = false;
		long pres;

		openDatabase();
		String tablename="plot_cultivated_area";
		try {
			JSONObject obj = new JSONObject();
			JSONArray arPatch = new JSONArray();
			JSONObject objTabDe = new JSONObject();
			JSONArray arTabDeData = new JSONArray();

			String qry = "SELECT id,plot_cultivated_plot_id,plot_cultivated_area,plot_cultivated_farmer_id,flag FROM "+tablename +
					" where flag='10'";

			Cursor curPatch = mDatabase.rawQuery(qry, null);
			Log.d("SyncPlotCultivatedArea", "count"+curPatch.getCount());

			if(curPatch.getCount()==0){
				curPatch.close();
				return true;
			}
			curPatch.moveToFirst();
			while (!curPatch.isAfterLast()) {
				JSONObject deObj = new JSONObject();

				deObj.put("id", (curPatch.getString(0) == null) ? JSONObject.NULL : curPatch.getString(0));
				deObj.put("plot_cultivated_plot_id", (curPatch.getString(1) == null) ? JSONObject
						.NULL : curPatch.getString(1));
				deObj.put("plot_cultivated_area", (curPatch.getString(2) == null) ? JSONObject.NULL : curPatch.getString(2));
				deObj.put("plot_cultivated_farmer_id", (curPatch.getString(3) == null) ? JSONObject.NULL : curPatch.getString(3));
				arTabDeData.put(deObj);

				// Six rows or the last row close a batch; the flag update and the patch insert
				// then run in one transaction.
				if (arTabDeData.length() > 5 || curPatch.isLast()) {
					mDatabase.beginTransaction();
					String qryWhere = "";

					for (int i = 0; i < arTabDeData.length(); i++) {
						if (qryWhere.contentEquals(""))
							qryWhere = "`id`='"
									+ arTabDeData.getJSONObject(i).getString("id")
									+ "'";
						else
							qryWhere = qryWhere
									+ " OR `id`='"
									+ arTabDeData.getJSONObject(i).getString("id")
									+ "'";
					}

					String sqlId = "UPDATE "+tablename+" set `flag`='20' where "
							+ qryWhere + ";";
					Log.e("idsql", " " + sqlId);

					mDatabase.execSQL(sqlId);

					objTabDe.put("table", tablename);
					objTabDe.put("data", arTabDeData);

					arPatch.put(objTabDe);
					obj.put("patch", arPatch);

					ContentValues vals = new ContentValues();
					vals.put("patch_no", getSyncPatchID());
					vals.put("patch_value", obj.toString());
					vals.put("patch_status", "10");
					Log.e("patch", obj.toString());
					Log.e("patchsql", " " + vals.toString());
					pres = mDatabase.insert("patch", null, vals);

					obj = new JSONObject();
					arPatch = new JSONArray();
					objTabDe = new JSONObject();
					arTabDeData = new JSONArray();

					if (pres == -1) {
						res = false;
						Toast.makeText(mContext,
								"Error inserting patch "+tablename,
								Toast.LENGTH_SHORT).show();
						break;
					}

					res = true;
					mDatabase.setTransactionSuccessful();
					mDatabase.endTransaction();
				}
				curPatch.moveToNext();
			}
			curPatch.close();

		}catch(JSONException | SQLException | OutOfMemoryError e){
			Log.d(" "+tablename, "exception>>"+e);
			e.printStackTrace();
			res = false;
		}finally {
			if (mDatabase.inTransaction()) mDatabase.endTransaction();
			closeDatabase();
		}
		return res;
	}

	/**
	 * Sends the plot_geo rows that UpdatePlotLatLng queues, in patches of up to six, then marks
	 * them 20 by id. Latitude and longitude go out as the text SQLite returns for the stored
	 * values.
	 */
	public boolean SyncPlotGeo() {
		boolean res = false;
		long pres;

		openDatabase();
		String tablename = "plot_geo";
		try {

			JSONObject obj = new JSONObject();
			JSONArray arPatch = new JSONArray();
			JSONObject objTabDe = new JSONObject();
			JSONArray arTabDeData = new JSONArray();

			String qry = "SELECT id,"
					+ "plot_geo_plot_id,plot_geo_farmer_id,plot_geo_latitude,plot_geo_longitude,flag " +
					" FROM plot_geo where "
					+ "flag='10' ";

			Cursor curPatch = mDatabase.rawQuery(qry, null);
			Log.d(" "+tablename, "count"+curPatch.getCount());

			if(curPatch.getCount()==0){
				curPatch.close();
				return true;
			}
			curPatch.moveToFirst();
			while (!curPatch.isAfterLast()) {
				JSONObject deObj = new JSONObject();

				deObj.put("id", (curPatch.getString(0) == null) ? JSONObject.NULL : curPatch.getString(0));
				deObj.put("plot_geo_plot_id", (curPatch.getString(1) == null) ? JSONObject.NULL : curPatch.getString(1));
				deObj.put("plot_geo_farmer_id", (curPatch.getString(2) == null) ? JSONObject.NULL : curPatch.getString(2));
				deObj.put("plot_geo_latitude", (curPatch.getString(3) == null) ? JSONObject.NULL : curPatch.getString(3));
				deObj.put("plot_geo_longitude", (curPatch.getString(4) == null) ? JSONObject.NULL : curPatch.getString(4));
				arTabDeData.put(deObj);

				if (arTabDeData.length() > 5 || curPatch.isLast()) {
					mDatabase.beginTransaction();
					String qryWhere = "";

					for (int i = 0; i < arTabDeData.length(); i++) {
						if (qryWhere.contentEquals(""))
							qryWhere = "`id`='"
									+ arTabDeData.getJSONObject(i)
									.getString("id") + "'";
						else
							qryWhere = qryWhere + " OR `id`='"
									+ arTabDeData.getJSONObject(i)
									.getString("id") + "'";
					}

					String sqlId = "UPDATE " + tablename + " set `flag"
							+ "`='20' where " + qryWhere + ";";
					Log.e("idsql", " " + sqlId);
					mDatabase.execSQL(sqlId);

					objTabDe.put("table", tablename);
					objTabDe.put("data", arTabDeData);

					arPatch.put(objTabDe);
					obj.put("patch", arPatch);

					ContentValues vals = new ContentValues();
					vals.put("patch_no", getSyncPatchID());
					vals.put("patch_value", obj.toString());
					vals.put("patch_status", "10");
					Log.e("patch", obj.toString());
					Log.e("patchsql", " " + vals.toString());
					pres = mDatabase.insert("patch", null, vals);

					obj = new JSONObject();
					arPatch = new JSONArray();
					objTabDe = new JSONObject();
					arTabDeData = new JSONArray();

					if (pres == -1) {
						res = false;
						Toast.makeText(mContext,
								"Error inserting patch " + tablename,
								Toast.LENGTH_SHORT).show();
						break;

					}

					res = true;
					mDatabase.setTransactionSuccessful();
					mDatabase.endTransaction();
				}
				curPatch.moveToNext();
			}
			curPatch.close();

		} catch (JSONException | SQLException | OutOfMemoryError e) {
			Log.d(" " + tablename, "exception>>" + e);
			e.printStackTrace();
			res = false;
		} finally {
			if (mDatabase.inTransaction()) mDatabase.endTransaction();
			closeDatabase();
		}
		return res;
	}

	/**
	 * Batches farmer rows with flag 10, sending only id, farmer_id and the farmer_picture image as
	 * encoded text, and marks them 20 by the id column.
	 */
	public boolean SyncFarmer() {
		boolean res = false;
		long pres;

		openDatabase();
		String tablename = "farmer";
		try {

			JSONObject obj = new JSONObject();
			JSONArray arPatch = new JSONArray();
			JSONObject objTabDe = new JSONObject();
			JSONArray arTabDeData = new JSONArray();

			String qry = "SELECT id,farmer_id,farmer_picture,flag " +
							" FROM "+tablename+"  where (flag='10')";
			Cursor curPatch = mDatabase.rawQuery(qry, null);
			Log.d(" "+tablename, "count" + curPatch.getCount());

			if (curPatch.getCount() == 0) {
				curPatch.close();
				return true;
			}
			curPatch.moveToFirst();
			while (!curPatch.isAfterLast()) {
				JSONObject deObj = new JSONObject();

				deObj.put("id", (curPatch.getString(0) == null) ? JSONObject.NULL : curPatch.getString(0));
				deObj.put("farmer_id", (curPatch.getString(1) == null) ? JSONObject.NULL : curPatch.getString(1));
				deObj.put("farmer_picture", (curPatch.getString(2) == null) ? JSONObject.NULL : getImageInString(curPatch.getString(2)));
				arTabDeData.put(deObj);

				if (arTabDeData.length() > 5 || curPatch.isLast()) {

					mDatabase.beginTransaction();
					String qryWhere = "";

					for (int i = 0; i < arTabDeData.length(); i++) {
						if (qryWhere.contentEquals(""))
							qryWhere = "`id`='"
									+ arTabDeData.getJSONObject(i)
									.getString("id") + "'";
						else
							qryWhere = qryWhere + " OR `id`='"
									+ arTabDeData.getJSONObject(i)
									.getString("id") + "'";
					}

					String sqlId = "UPDATE " + tablename + " set `flag"
							+ "`='20' where " + qryWhere + ";";
					Log.e("idsql", " " + sqlId);
					mDatabase.execSQL(sqlId);

					objTabDe.put("table", tablename);
					objTabDe.put("data", arTabDeData);

					arPatch.put(objTabDe);
					obj.put("patch", arPatch);

					ContentValues vals = new ContentValues();
					vals.put("patch_no", getSyncPatchID());
					vals.put("patch_value", obj.toString());
					vals.put("patch_status", "10");
					Log.e("patch", obj.toString());
					Log.e("patchsql", " " + vals.toString());
					pres = mDatabase.insert("patch", null, vals);

					obj = new JSONObject();
					arPatch = new JSONArray();
					objTabDe = new JSONObject();
					arTabDeData = new JSONArray();

					if (pres == -1) {
						res = false;
						Toast.makeText(mContext,
								"Error inserting patch " + tablename,
								Toast.LENGTH_SHORT).show();
						break;
					}

					res = true;
					mDatabase.setTransactionSuccessful();
					mDatabase.endTransaction();
				}
				curPatch.moveToNext();
			}
			curPatch.close();

		} catch (JSONException | SQLException | OutOfMemoryError e) {
			Log.d(" " + tablename, "exception>>" + e);
			e.printStackTrace();
			res = false;
		} finally {
			if (mDatabase.inTransaction()) mDatabase.endTransaction();
			closeDatabase();
		}
		return res;
	}

	/**
	 * Reads picture rows with flag 10, which addFarmerPic writes, and labels each patch with table
	 * farmer and the keys farmer_id and farmer_picture; the picture name is replaced by its
	 * encoded image. The transaction opens and commits inside each pass, so a failure on the third
	 * picture keeps the first two patches and undoes only the third.
	 */
	public boolean SyncFarmerPic() {
		boolean res = false;
		long pres;

		openDatabase();
		String tablename = "farmer";
		try {

			JSONObject obj = new JSONObject();
			JSONArray arPatch = new JSONArray();
			JSONObject objTabDe = new JSONObject();
			JSONArray arTabDeData = new JSONArray();

			String qry = "SELECT id,picture_referance_id,picture_name,flag " +
							" FROM picture  where flag='10'";
			Cursor curPatch = mDatabase.rawQuery(qry, null);
			Log.d(" "+tablename, "count" + curPatch.getCount());

			if (curPatch.getCount() == 0) {
				curPatch.close();
				return true;
			}
			curPatch.moveToFirst();
			// one patch per picture
			while (!curPatch.isAfterLast()) {
				JSONObject deObj = new JSONObject();

				deObj.put("id", (curPatch.getString(0) == null) ? JSONObject.NULL : curPatch.getString(0));
				deObj.put("farmer_id", (curPatch.getString(1) == null) ? JSONObject.NULL : curPatch.getString(1));
				deObj.put("farmer_picture", (curPatch.getString(2) == null) ? JSONObject.NULL : getImageInString(curPatch.getString(2)));
				arTabDeData.put(deObj);

				// No six-row grouping here: the transaction starts on every row, so each batch
				// holds exactly one item.
				mDatabase.beginTransaction();
				String qryWhere = "";

				for (int i = 0; i < arTabDeData.length(); i++) {
					if (qryWhere.contentEquals(""))
						qryWhere = "`id`='"
								+ arTabDeData.getJSONObject(i)
								.getString("id") + "'";
					else
						qryWhere = qryWhere + " OR `id`='"
								+ arTabDeData.getJSONObject(i)
								.getString("id") + "'";
				}

				String sqlId = "UPDATE picture set `flag"
						+ "`='20' where " + qryWhere + ";";
				Log.e("idsql", " " + sqlId);
				mDatabase.execSQL(sqlId);

				objTabDe.put("table", tablename);
				objTabDe.put("data", arTabDeData);

				arPatch.put(objTabDe);
				obj.put("patch", arPatch);

				ContentValues vals = new ContentValues();
				vals.put("patch_no", getSyncPatchID());
				vals.put("patch_value", obj.toString());
				vals.put("patch_status", "10");
				Log.e("patch", obj.toString());
				Log.e("patchsql", " " + vals.toString());
				pres = mDatabase.insert("patch", null, vals);

				obj = new JSONObject();
				arPatch = new JSONArray();
				objTabDe = new JSONObject();
				arTabDeData = new JSONArray();

				if (pres == -1) {
					res = false;
					Toast.makeText(mContext,
							"Error inserting patch " + tablename,
							Toast.LENGTH_SHORT).show();
					break;
				}

				res = true;
				mDatabase.setTransactionSuccessful();
				mDatabase.endTransaction();
				curPatch.moveToNext();
			}
			curPatch.close();

		} catch (JSONException | SQLException | OutOfMemoryError e) {
			Log.d(" " + tablename, "exception>>" + e);
			Toast.makeText(mContext,"Error farmer pic", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			res = false;
		} finally {
			if (mDatabase.inTransaction()) mDatabase.endTransaction();
			closeDatabase();
		}
		return res;
	}



    /**
     * Batches harvest rows with flag 10 from all crops into patches keyed by harvest_id. The
     * returned value is that of the last batch; a failed batch stops the loop, so true means every
     * batch was written.
     */
    public boolean SyncHarvest() {
        boolean isInserted = false;
        openDatabase();
        String tablename = "harvest";
        try {
            JSONObject obj = new JSONObject();
            JSONArray arPatch = new JSONArray();
            JSONObject tableDe = new JSONObject();
            JSONArray data = new JSONArray();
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
            if (cursor.getCount() == 0) {
                cursor.close();
                return true;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                JSONObject item = new JSONObject();
                item.put("harvest_id", (cursor.getString(0) == null) ? JSONObject.NULL : cursor.getString(0));
                item.put("harvest_farmer_id", (cursor.getString(1) == null) ? JSONObject.NULL : cursor.getString(1));
                item.put("harvest_plot_id", (cursor.getString(2) == null) ? JSONObject.NULL : cursor.getString(2));
                item.put("harvest_date", (cursor.getString(3) == null) ? JSONObject.NULL : cursor.getString(3));
                item.put("harvest_php_implemented", (cursor.getString(4) == null) ? JSONObject.NULL : cursor.getString(4));
                item.put("harvest_crop_id", (cursor.getString(5) == null) ? JSONObject.NULL : cursor.getString(5));
                data.put(item);

                // Flush a batch of up to six rows (or the remainder) into one patch
                if (data.length() > 5 || cursor.isLast()) {
                    mDatabase.beginTransaction();
                    String id = "";
                    // Ids come from the JSON items of this batch, so the UPDATE touches only rows
                    // placed in this patch.
                    for (int i = 0; i < data.length(); i++) {
                        if (id.contentEquals(""))
                            id = "`harvest_id`='" + data.getJSONObject(i).getString("harvest_id") + "'";
                        else
                            id = id + " OR `harvest_id`='" + data.getJSONObject(i).getString("harvest_id") + "'";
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
                    long inserted = mDatabase.insert("patch", null, contentValues);
                    obj = new JSONObject();
                    arPatch = new JSONArray();
                    tableDe = new JSONObject();
                    data = new JSONArray();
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

            if (mDatabase.inTransaction()) mDatabase.endTransaction();
            closeDatabase();
        }

    }

    /**
     * Batches packing_details rows with flag 10 from every crop into patches keyed by
     * packing_details_id, sending available_qty and the type id as stored. The return rule matches
     * SyncHarvest.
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
            String query="SELECT packing_details_id,packing_details_farmer_id,packing_details_plot_id,packing_details_lot_no,packing_details_qty," +
                    "packing_details_available_qty,packing_details_type_id,packing_details_date,flag,packing_details_crop_id  FROM "+tablename+" where flag='10'";
            Cursor cursor = mDatabase.rawQuery(query,  null);
            Log.d(" " + tablename, "count" + cursor.getCount());
            if (cursor.getCount() == 0) {
                cursor.close();
                return true;
            }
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

                if (data.length() > 5 || cursor.isLast()) {
                    mDatabase.beginTransaction();
                    String id = "";
                    for (int i = 0; i < data.length(); i++) {
                        if (id.contentEquals(""))
                            id = "`packing_details_id`='" + data.getJSONObject(i).getString("packing_details_id") + "'";
                        else
                            id = id + " OR `packing_details_id`='" + data.getJSONObject(i).getString("packing_details_id") + "'";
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
                    long inserted = mDatabase.insert("patch", null, contentValues);
                    obj = new JSONObject();
                    arPatch = new JSONArray();
                    tableDe = new JSONObject();
                    data = new JSONArray();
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
            if (mDatabase.inTransaction()) mDatabase.endTransaction();
            closeDatabase();
        }
    }


    /**
     * Batches sample rows with flag 10 for the current crop, whose id is written into the SQL
     * text. Status and grade are not among the fields sent.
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
            String query="SELECT sample_id,sample_farmer_id,sample_plot_id,sample_lot_no,sample_no,sample_date,sample_qty,sample_lab,flag,sample_crop_id  FROM "+tablename+" where flag='10'  AND sample_crop_id='"+GlobalStuffs.getCropId()+"'";
            Cursor cursor = mDatabase.rawQuery(query,  null);
            Log.d(" " + tablename, "count" + cursor.getCount());
            if (cursor.getCount() == 0) {
                cursor.close();
                return true;
            }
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
                item.put("sample_crop_id", (cursor.getString(9) == null) ? JSONObject.NULL : cursor.getString(9));


                data.put(item);

                if (data.length() > 5 || cursor.isLast()) {
                    mDatabase.beginTransaction();
                    String id = "";
                    for (int i = 0; i < data.length(); i++) {
                        if (id.contentEquals(""))
                            id = "`sample_id`='" + data.getJSONObject(i).getString("sample_id") + "'";
                        else
                            id = id + " OR `sample_id`='" + data.getJSONObject(i).getString("sample_id") + "'";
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
                    long inserted = mDatabase.insert("patch", null, contentValues);
                    obj = new JSONObject();
                    arPatch = new JSONArray();
                    tableDe = new JSONObject();
                    data = new JSONArray();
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
            if (mDatabase.inTransaction()) mDatabase.endTransaction();
            closeDatabase();
        }
    }


    /**
     * Batches goods_purchased rows with flag 10 for the current crop into patches keyed by
     * goods_purchased_id, carrying quantity, price and indicative price as stored text.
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
            String query="SELECT goods_purchased_id,goods_purchased_farmer_id,goods_purchased_plot_id,goods_purchased_lot_no,goods_purchased_qty,goods_purchased_price," +
                    "goods_purchased_indicative_price,goods_purchased_date,goods_purchased_crop_id,flag  FROM "+tablename+" where flag='10'  AND goods_purchased_crop_id='"+GlobalStuffs.getCropId()+"'";
            Cursor cursor = mDatabase.rawQuery(query,  null);
            Log.d(" " + tablename, "count" + cursor.getCount());
            if (cursor.getCount() == 0) {
                cursor.close();
                return true;
            }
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

                if (data.length() > 5 || cursor.isLast()) {
                    mDatabase.beginTransaction();
                    String id = "";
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
                    long inserted = mDatabase.insert("patch", null, contentValues);
                    obj = new JSONObject();
                    arPatch = new JSONArray();
                    tableDe = new JSONObject();
                    data = new JSONArray();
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
            if (mDatabase.inTransaction()) mDatabase.endTransaction();
            closeDatabase();
        }
    }


    /**
     * Batches crop_loss rows with flag 10 for the current crop, whose id is appended unquoted to
     * the SQL, and marks them 20 by crop_loss_id.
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
            String query="SELECT crop_loss_id,crop_loss_farmer_id,crop_loss_plot_id,crop_loss_reason,crop_loss_percentage,crop_loss_crop_id,flag FROM " +
                    ""+tablename+"   where flag='10'  AND crop_loss_crop_id ="+GlobalStuffs.getCropId();
            Cursor cursor = mDatabase.rawQuery(query,  null);
            Log.d(" " + tablename, "count" + cursor.getCount());
            if (cursor.getCount() == 0) {
                cursor.close();
                return true;
            }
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

                if (data.length() > 5 || cursor.isLast()) {
                    mDatabase.beginTransaction();
                    String id = "";
                    for (int i = 0; i < data.length(); i++) {
                        if (id.contentEquals(""))
                            id = "`crop_loss_id`='" + data.getJSONObject(i).getString("crop_loss_id") + "'";
                        else
                            id = id + " OR `crop_loss_id`='" + data.getJSONObject(i).getString("crop_loss_id") + "'";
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
                    long inserted = mDatabase.insert("patch", null, contentValues);
                    obj = new JSONObject();
                    arPatch = new JSONArray();
                    tableDe = new JSONObject();
                    data = new JSONArray();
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
            if (mDatabase.inTransaction()) mDatabase.endTransaction();
            closeDatabase();
        }
    }



    //--------------------------------------apply fertilizer data --------------------------------------------------------
    public boolean SyncFertilizerData() {

        // Batches fertilizer_data rows with flag 10 from all crops. Each item carries both the
        // catalogue fertilizer id and the free-text product; a zero id with others text is how
        // insertFertiliserApplication records a typed product. Rows saved as not applied go out
        // with null detail fields.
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

            if (cursor.getCount() == 0) {
                cursor.close();
                return true;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject jsonObject = new JSONObject();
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
                jsonObject.put("fertilizer_data_applied", cursor.getString(11) == null ? JSONObject.NULL : cursor.getString(11));
                data.put(jsonObject);

                if (data.length() > 5 || cursor.isLast()) {
                    mDatabase.beginTransaction();

                    String id = "";
                    for (int i = 0; i < data.length(); i++) {
                        if (id.contentEquals("")) {
                            id = "`fertilizer_data_id`='" + data.getJSONObject(i).getString("fertilizer_data_id") + "'";
                        } else {
                            id += " OR `fertilizer_data_id`='" + data.getJSONObject(i).getString("fertilizer_data_id") + "'";
                        }
                    }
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
            if (mDatabase.inTransaction()) mDatabase.endTransaction();
            closeDatabase();
        }

        return flag;
    }

    //---------------------pesticide data--------------------------------------
    public boolean SyncPesticideData() {

        // Batches pesticide_data rows with flag 10 from all crops. Each item holds the pesticide
        // and pest or disease ids together with their free-text fields, where an id of 0 means the
        // free text applies.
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

            if (cursor.getCount() == 0) {
                cursor.close();
                return true;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject jsonObject = new JSONObject();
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
                jsonObject.put("pesticide_data_applied", cursor.getString(13) == null ? JSONObject.NULL : cursor.getString(13));
                data.put(jsonObject);

                if (data.length() > 5 || cursor.isLast()) {
                    mDatabase.beginTransaction();

                    String id = "";
                    for (int i = 0; i < data.length(); i++) {
                        if (id.contentEquals("")) {
                            id = "`pesticide_data_id`='" + data.getJSONObject(i).getString("pesticide_data_id") + "'";
                        } else {
                            id += " OR `pesticide_data_id`='" + data.getJSONObject(i).getString("pesticide_data_id") + "'";
                        }
                    }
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
            if (mDatabase.inTransaction()) mDatabase.endTransaction();
            closeDatabase();
        }

        return flag;
    }

    //--------------------------------------------------irrigation--------------------------------------------------------
    public boolean SyncIrrigationData() {

        // Batches irrigation_data rows with flag 10 from all crops. Rows saved as not applied have
        // a null date, which is sent as JSON null.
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

            if (cursor.getCount() == 0) {
                cursor.close();
                return true;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("irrigation_data_id", cursor.getString(0) == null ? JSONObject.NULL : cursor.getString(0));
                jsonObject.put("irrigation_data_farmer_id", cursor.getString(1) == null ? JSONObject.NULL : cursor.getString(1));
                jsonObject.put("irrigation_data_plot_id", cursor.getString(2) == null ? JSONObject.NULL : cursor.getString(2));
                jsonObject.put("irrigation_data_date", cursor.getString(3) == null ? JSONObject.NULL : cursor.getString(3));
                jsonObject.put("irrigation_data_crop_id", cursor.getString(4) == null ? JSONObject.NULL : cursor.getString(4));
                jsonObject.put("irrigation_data_crop_management_practice_id", cursor.getString(5) == null ? JSONObject.NULL : cursor.getString(5));
                jsonObject.put("irrigation_data_applied", cursor.getString(6) == null ? JSONObject.NULL : cursor.getString(6));

                data.put(jsonObject);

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
            if (mDatabase.inTransaction()) mDatabase.endTransaction();
            closeDatabase();
        }

        return flag;
    }

    //---------------------report visit data------------------------------------
    public boolean SyncVisitReport() {

        // Batches current-crop visit reports with flag 10. The image name is replaced by the
        // encoded picture, and latitude and longitude go out as the text SQLite gives for the
        // stored numbers.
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

            if (cursor.getCount() == 0) {
                cursor.close();
                return true;
            }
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
                jsonObject.put("visit_report_img", cursor.getString(7) == null ? JSONObject.NULL : getImageInString(cursor.getString(7)));
                jsonObject.put("visit_report_crop_id", cursor.getString(9) == null ? JSONObject.NULL : cursor.getString(9));

                data.put(jsonObject);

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
            if (mDatabase.inTransaction()) mDatabase.endTransaction();
            closeDatabase();
        }

        return flag;
    }


	/**
	 * Batches the answers written by insertSustainbilityData, which carry flag 10, into patches
	 * keyed by sustainability_item_data_id. The query has no crop or farmer filter, so pending
	 * answers of all farmers are sent together.
	 */
	public boolean SyncSustainabilityItemData() {
		boolean Validation = false;
		openDatabase();
		String tableName = "sustainability_item_data";
		try {

			JSONObject obj = new JSONObject();
			JSONArray arPatch = new JSONArray();
			JSONObject tableDe = new JSONObject();
			JSONArray data = new JSONArray();


			String selectQuery = "SELECT sustainability_item_data_id,sustainability_item_data_farmer_id,sustainability_item_data_sustainability_item_id,sustainability_item_data_choice_id,flag FROM sustainability_item_data   where flag='10' ";

			Cursor c = mDatabase.rawQuery(selectQuery, null);
			Log.d(" b", "count" + c.getCount());
			if (c.getCount() == 0) {
				c.close();
				return true;
			}


			c.moveToFirst();
			while (!c.isAfterLast()) {
				JSONObject item = new JSONObject();
				item.put("sustainability_item_data_id",
						c.getString(0) == null ? JSONObject.NULL : c.getString(0));
				item.put("sustainability_item_data_farmer_id",
						c.getString(1) == null ? JSONObject.NULL : c.getString(1));
				item.put("sustainability_item_data_sustainability_item_id",
						c.getString(2) == null ? JSONObject.NULL : c.getString(2));
				item.put("sustainability_item_data_choice_id",
						c.getString(3) == null ? JSONObject.NULL : c.getString(3));
				data.put(item);

				// Flush a batch into the patch table every few rows and at the last row
				if (data.length() > 5 || c.isLast()) {

					mDatabase.beginTransaction();
					String idrecord = "";
					for (int i = 0; i < data.length(); i++) {
						if (idrecord.contentEquals(""))
							idrecord = "`sustainability_item_data_id`='" + data.getJSONObject(i).getString("sustainability_item_data_id") + "'";
						else
							idrecord = idrecord + " OR " + "`sustainability_item_data_id`='" + data.getJSONObject(i).getString("sustainability_item_data_id") + "'";
					}

					String queryid = "UPDATE " + tableName + " set " + "`flag`='20' where " + idrecord + ";";
					Log.e("idsql", " " + queryid);
					mDatabase.execSQL(queryid);

					tableDe.put("table", tableName);
					tableDe.put("data", data);
					arPatch.put(tableDe);
					obj.put("patch", arPatch);
					ContentValues cv = new ContentValues();
					cv.put("patch_no", getSyncPatchID());
					cv.put("patch_value", obj.toString());
					cv.put("patch_status", "10");

					Log.e("patch", obj.toString());
					Log.e("patchsql", " " + cv.toString());
					long isdataInserted = mDatabase.insert("patch", null, cv);
					obj = new JSONObject();
					arPatch = new JSONArray();
					tableDe = new JSONObject();
					data = new JSONArray();
					if (isdataInserted == -1) {

						Toast.makeText(mContext, "Error inserting patch " + tableName, Toast.LENGTH_SHORT).show();
						Validation = false;
						break;
					} else {
						Validation = true;
						mDatabase.setTransactionSuccessful();
						mDatabase.endTransaction();

					}


				}
				c.moveToNext();
			}


			c.close();


		} catch (JSONException | SQLException | OutOfMemoryError e) {
			Log.d(" df", "exception>>" + e);
			e.printStackTrace();
			Validation = false;
		} finally {
			if (mDatabase.inTransaction()) mDatabase.endTransaction();
			closeDatabase();
		}
		return Validation;
	}

	/**
	 * Runs 17 table syncs in a fixed order joined by &&, so the first one that returns false skips
	 * all that follow, and their rows stay at flag 10 for a later run. Each sync opens and closes
	 * the database itself and returns true when it has nothing to send. Patches already written by
	 * earlier syncs in a failed run remain in the patch table.
	 */
	public boolean SYNC_ALL() {
		boolean Validation = false;
		if (

				SyncPlot() &&

						SyncCropManagementActivityData() &&
						SyncDoG() &&
						SyncPestDiseaseAlert() &&
						SyncPlotCultivatedArea() &&
						SyncPlotGeo() &&
						SyncFarmerPic() &&
						SyncHarvest() &&
						SyncPackingDetails() &&
						SyncSample() &&
						SyncGoodsPurchased() &&
						SyncCropLoss() &&
						SyncFertilizerData() &&
						SyncPesticideData() &&
						SyncIrrigationData() &&
						SyncVisitReport() &&
						SyncSustainabilityItemData()



				)
			Validation = true;
		else
			Validation = false;
		return Validation;

	}

	/**
	 * Turns a stored image file name into text through GlobalStuffs.BitMapToString. The file is
	 * looked up under GlobalStuffs.directory_ext on external storage when storage is mounted,
	 * otherwise in the app cache directory. A missing or undecodable file makes decodeFile return
	 * null, and the result is an empty string, which the Sync methods send as it is.
	 */
	public String getImageInString(String url) {

		String base64 = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory(), GlobalStuffs.directory_ext);
		} else {
			file = mContext.getCacheDir();
		}


		try {

			File imagefile = new File(file, url);

			Bitmap photo = BitmapFactory.decodeFile(imagefile.getAbsolutePath());
			if (photo != null)
				base64 = globalStuffs.BitMapToString(photo);

		} catch (Exception ex) {
			ex.printStackTrace();

		}


		return base64;
	}



	/**
	 * Lists every plot with its farmer's id and first name and the stored coordinates as a LatLng,
	 * through an implicit join with no stage or crop filter. Null coordinates read as 0.0.
	 */
	public ArrayList<LocationList> getAllGeo() {
		ArrayList<LocationList> listItem = new ArrayList<LocationList>();

		openDatabase();
		try {

			String selectQuery = "SELECT farmer_id,farmer_first_name,plot_id, plot_name, plot_latitude,plot_longitude FROM plot, farmer WHERE plot.plot_farmer_id=farmer.farmer_id";

			Cursor c = mDatabase.rawQuery(selectQuery, null);
			Log.d("getAllGeo", "query >>" + selectQuery + " " + c.getCount());
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					LocationList item = new LocationList();
					item.setFarmer_id(c.getString(0));
					item.setFarmer_name(c.getString(1));
					item.setPlot_id(c.getString(2));
					item.setPlot_name(c.getString(3));
					item.setLoc(new LatLng(c.getDouble(4), c.getDouble(5)));
					listItem.add(item);
					Log.d("getAllGeo", "geo lat " + c.getDouble(4) + " <long> " + c.getDouble(5));
					c.moveToNext();
				}
			}

			c.close();

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
		return listItem;
	}


	/**
	 * Inserts a prepared crop_management_activity_data row through the database passed in, not
	 * through mDatabase. openDatabase is called, but neither handle is closed here. Returns true
	 * when insert gives back a row id; any exception is printed and gives false.
	 */
	public boolean InsertDynamicData(ContentValues values, SQLiteDatabase db) {
		boolean isinserted = false;

		Log.e("InsertDynamicData", " " + values.getAsString("crop_management_activity_data_crop_management_activity_id"));

		try {

			// Insert into database
			openDatabase();
			long row = db.insert("crop_management_activity_data", null, values);

			if (row > -1)
				isinserted = true;
			else
				Log.e("InsertDynamicData", " error on inserting");


		} catch (Exception e) {
			e.printStackTrace();
			isinserted = false;
		}
		return isinserted;
	}


	/**
	 * Loads the crop pest disease whose id is in GlobalStuffs.Crop_pest_disease_id, for the given
	 * crop, when both that row and its pest_disease are stage 10. The management text is stored in
	 * the model's preventive measures field.
	 */
	public ArrayList<CropPestDisease> getPestDiseaseData(String cropID) {
		ArrayList<CropPestDisease> listdiseases = new ArrayList<CropPestDisease>();

		try {

			openDatabase();

			String query = "SELECT crop_pest_disease.crop_pest_disease_id, crop_pest_disease.crop_pest_disease_symptoms, crop_pest_disease.crop_pest_disease_management, pest_disease.pest_disease_name" +

					" from crop_pest_disease inner join `pest_disease` ON crop_pest_disease.crop_pest_disease_pest_disease_id=pest_disease.pest_disease_id where" +
					" crop_pest_disease.crop_pest_disease_crop_id=? AND crop_pest_disease.crop_pest_disease_id=? AND crop_pest_disease.crop_pest_disease_stage='10' AND pest_disease.pest_disease_stage='10'";

			Log.d("query", query);
			Cursor c = mDatabase.rawQuery(query, new String[]{String.valueOf(cropID), String.valueOf(GlobalStuffs.Crop_pest_disease_id)});
			Log.e("getData ", "query cu count" + c.getCount());

			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					CropPestDisease item = new CropPestDisease();

					item.setCrop_pest_disease_id(c.getString(0));
					item.setCrop_pest_disease_symptoms(c.getString(1));
					item.setCrop_pest_disease_preventive_measures(c.getString(2));
					item.setPest_disease_name(c.getString(3));


					listdiseases.add(item);
					Log.d("getData", "ID" + c.getString(3));
					c.moveToNext();
				}
			}
			c.close();


		} catch (SQLException o) {
			Log.d("getData", "exception" + o);
			o.printStackTrace();
		} finally {
			closeDatabase();
		}
		return listdiseases;
	}


	/**
	 * Names of stage-10 pictures attached to the crop pest disease in
	 * GlobalStuffs.Crop_pest_disease_id for the given crop. An empty list means none exist or the
	 * query failed.
	 */
	public ArrayList<String> getDiseaseDetailImages(String crop_id) {
		ArrayList<String> listimages = new ArrayList<String>();

		try {

			openDatabase();

			String query = "SELECT picture.picture_name from picture inner join  crop_pest_disease ON picture.picture_referance_id=crop_pest_disease.crop_pest_disease_id where picture.picture_table='crop_pest_disease' AND " +
					"crop_pest_disease.crop_pest_disease_crop_id=? AND crop_pest_disease.crop_pest_disease_id=? AND crop_pest_disease.crop_pest_disease_stage='10' AND picture.picture_stage='10'";

			Log.d("query images ", query);
			Cursor c = mDatabase.rawQuery(query, new String[]{String.valueOf(crop_id), String.valueOf(GlobalStuffs.Crop_pest_disease_id)});
			Log.d("getData images ", " cu count" + c.getCount());
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {

					listimages.add(c.getString(0));

					Log.d("getData", "ID" + c.getString(0));
					c.moveToNext();
				}
			}
			c.close();


		} catch (SQLException o) {
			Log.d("getData", "exception" + o);
		} finally {
			closeDatabase();
		}
		return listimages;
	}

	//Crop pest disease list
	public ArrayList<CropPestDisease> getCropPestDiseaseListData() {
		// Lists every crop pest disease, for all crops, with its name and one stage-10 picture.
		// The LEFT JOIN keeps entries whose pest_disease row is missing, giving them a null name,
		// and LIMIT 0,1 takes only the first picture. GROUP BY on the id keeps one entry per crop
		// pest disease.
		ArrayList<CropPestDisease> listdiseases = new ArrayList<CropPestDisease>();

		try {

			openDatabase();

			String query = "SELECT crop_pest_disease.crop_pest_disease_id, crop_pest_disease.crop_pest_disease_pest_disease_id, crop_pest_disease.crop_pest_disease_symptoms, pest_disease.pest_disease_name," +

					" (SELECT picture.picture_name FROM picture WHERE picture.picture_referance_id=crop_pest_disease.crop_pest_disease_id AND picture.picture_table='crop_pest_disease' AND picture.picture_stage='10' LIMIT 0,1) as pic from crop_pest_disease Left join pest_disease on pest_disease.pest_disease_id=crop_pest_disease.crop_pest_disease_pest_disease_id";

			query = query + " group by crop_pest_disease_id";
			Log.d("disease query", query);
			Cursor c = mDatabase.rawQuery(query, null);
			Log.e("disease getData ", "query cu count" + c.getCount());

			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					CropPestDisease item = new CropPestDisease();

					item.setCrop_pest_disease_id(c.getString(0));
					item.setCrop_pest_disease_pest_disease_id(c.getString(1));
					item.setCrop_pest_disease_symptoms(c.getString(2));
					item.setPest_disease_name(c.getString(3));
					item.setImage(c.getString(4));

					listdiseases.add(item);
					Log.d("getData", "ID" + c.getString(3));
					c.moveToNext();
				}
			}
			c.close();


		} catch (SQLException o) {
			Log.d("disease query", "exception" + o);
			o.printStackTrace();
		} finally {
			closeDatabase();
		}
		return listdiseases;
	}

	/**
	 * English gets id 0 and is followed by the stage-10 languages in table order. If the table has
	 * no stage-10 rows, the loop never runs and English is not added either, so the list is empty.
	 */
	public ArrayList<Languages> languageCombo() {

		openDatabase();
		ArrayList<Languages> Language = new ArrayList<Languages>();
		try {
			openDatabase();
			Cursor c = mDatabase.rawQuery("SELECT language_id,language_name " +

					" FROM languages where " +
					" language_stage= '10'", null);
			Log.d("cat", "cu" + c.getCount());
			c.moveToFirst();
			while (!c.isAfterLast()) {

				// English is always offered first, ahead of the stored languages
				if (c.isFirst()) {
					Languages item = new Languages();
					item.setLanguage_id("0");
					item.setLanguage_name("English");
					Language.add(item);
				}

				Languages item = new Languages();
				item.setLanguage_id(c.getString(0));
				item.setLanguage_name(c.getString(1));
				Language.add(item);
				Log.d("cattie", "des" + c.getString(1));
				c.moveToNext();
			}
			c.close();
		} catch (SQLException g) {
			Log.d("cat", "exception" + g);
		} finally {
			closeDatabase();
		}
		return Language;

	}

	/**
	 * Returns the stage-10 translated description of an item for a language id: the last row when
	 * several match, and an empty string when there is none.
	 */
	public String sustainability_translation(String langID, String sustainabilityitemID) {
		openDatabase();
		String temp = "";
		try {
			openDatabase();
			Cursor c = mDatabase.rawQuery("SELECT sustainability_translation_description" +

					" FROM sustainability_translation where " +
					" sustainability_translation_stage= '10' AND " +
					"sustainability_translation_sustainability_item_id =? AND " +
					"sustainability_translation_language_id = ?", new String[]{String.valueOf(sustainabilityitemID), String.valueOf(langID)});

			Log.d("cat", "cu" + c.getCount());
			c.moveToFirst();
			while (!c.isAfterLast()) {

				temp = c.getString(0);

				Log.d("cattie", "des" + c.getString(0));
				c.moveToNext();
			}
			c.close();
		} catch (SQLException k) {
			Log.d("cat", "exception" + k);
		} finally {
			closeDatabase();
		}
		return temp;


	}


	/**
	 * All stage-10 sustainability categories with id and name, in table order.
	 */
	public ArrayList<SustainabilityCategory> sustainabilityCategoryList() {
		openDatabase();
		ArrayList<SustainabilityCategory> sustainabilitycat_list = new ArrayList<SustainabilityCategory>();

		try {
			openDatabase();
			Cursor c = mDatabase.rawQuery("SELECT sustainability_category_id,sustainability_category_name " +

					" FROM sustainability_category where " +
					" sustainability_category_stage= '10'", null);
			Log.d("cat5", "cu" + c.getCount());
			c.moveToFirst();
			while (!c.isAfterLast()) {

				SustainabilityCategory item = new SustainabilityCategory();
				item.setSustainability_category_id(c.getString(0));
				item.setSustainability_category_name(c.getString(1));
				sustainabilitycat_list.add(item);
				Log.d("cattie", "des" + c.getString(1));
				c.moveToNext();
			}
			c.close();
		} catch (SQLException g) {
			Log.d("cat", "exception" + g);
		} finally {
			closeDatabase();
		}
		return sustainabilitycat_list;
	}

	/**
	 * Items of one category ordered by priority; the stage column is returned but does not filter.
	 * Once insertSustainbilityData saves an answer for an item and farmer, that item drops out of
	 * this list for that farmer.
	 */
	public ArrayList<SustainabilityItem> sustainabilityItemList(String catID, String farmerID) {

		openDatabase();
		ArrayList<SustainabilityItem> Sustainability_item_list = new ArrayList<SustainabilityItem>();
		try {
			openDatabase();
			// Only items the farmer has not answered yet
			Cursor c = mDatabase.rawQuery("SELECT sustainability_item_id,sustainability_item_description,sustainability_item_stage,sustainability_item_priority" +
					" FROM sustainability_item where sustainability_item_sustainability_category_id = ? " +
					"AND sustainability_item_id NOT IN(Select sustainability_item_data_sustainability_item_id from sustainability_item_data where sustainability_item_data_farmer_id = ?) " +
					"order by sustainability_item_priority asc", new String[]{String.valueOf(catID), String.valueOf(farmerID)});

			Log.d("cat", "cu" + c.getCount());
			c.moveToFirst();
			while (!c.isAfterLast()) {

				SustainabilityItem item = new SustainabilityItem();
				item.setStainability_item_id(c.getString(0));
				item.setSustainability_item_description(c.getString(1));
				item.setSustainability_item_stage(c.getString(2));
				item.setSustainability_item_priority(c.getString(3));
				Sustainability_item_list.add(item);
				Log.d("cattie", "des" + c.getString(1));
				c.moveToNext();
			}
			c.close();
		} catch (SQLException g) {
			Log.d("cat", "exception" + g);
		} finally {
			closeDatabase();
		}
		return Sustainability_item_list;
	}


	/**
	 * Returns the choices whose sustainability_item_id equals the argument, with description,
	 * score and stage; stage is returned but not used to filter.
	 */
	public ArrayList<SustainabilityItemChoices> sustainabilityItemChoices(String catID) {

		openDatabase();
		ArrayList<SustainabilityItemChoices> Sustainability_choices_list = new ArrayList<SustainabilityItemChoices>();
		try {
			openDatabase();
			Cursor c = mDatabase.rawQuery("SELECT sustainability_item_choices_id,sustainability_item_choices_sustainability_item_id,sustainability_item_choices_description,sustainability_item_choices_score,sustainability_item_choices_stage" +
					" FROM sustainability_item_choices where sustainability_item_choices_sustainability_item_id=?", new String[]{String.valueOf(catID)});

			Log.d("cat", "cu" + c.getCount());
			c.moveToFirst();
			while (!c.isAfterLast()) {

				SustainabilityItemChoices item = new SustainabilityItemChoices();
				item.setSustainability_item_choices_id(c.getString(0));
				item.setSustainability_item_choices_sustainability_item_id(c.getString(1));
				item.setSustainability_item_choices_description(c.getString(2));
				item.setSustainability_item_choices_score(c.getString(3));
				item.setSustainability_item_choices_stage(c.getString(4));

				Sustainability_choices_list.add(item);
				c.moveToNext();
			}


			c.close();

		} catch (SQLException g) {
			Log.d("cat", "exception" + g);
		} finally {
			closeDatabase();
		}
		return Sustainability_choices_list;
	}


	/**
	 * Saves one answer with flag 10 for SyncSustainabilityItemData. Nothing checks for an earlier
	 * answer to the same item, so calling this twice adds two rows.
	 */
	public boolean insertSustainbilityData(String farmer_id, String sustainbility_id, String choice_id) {

		openDatabase();
		boolean isdataInserted = false;
		try {


			String sql1 = "INSERT INTO `sustainability_item_data` (`sustainability_item_data_farmer_id`,`sustainability_item_data_sustainability_item_id`,`sustainability_item_data_choice_id`,flag) values(?,?,?,10);";
			Log.d("insertSustainbilityData", "query" + sql1);
			mDatabase.execSQL(sql1, new Object[]{String.valueOf(farmer_id), String.valueOf(sustainbility_id), String.valueOf(choice_id)});
			isdataInserted = true;
			Log.d("insertSustainbilityData", "update");
		} catch (SQLException g) {
			isdataInserted = false;
			Log.d("cat", "exception" + g);
		}
		closeDatabase();
		return isdataInserted;
	}

}
