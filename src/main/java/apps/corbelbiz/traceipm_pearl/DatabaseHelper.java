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

public class DatabaseHelper extends SQLiteOpenHelper {
    public static String DBNAME = "";
    File file;
    private SQLiteDatabase mDatabase;
    GlobalStuffs globalStuffs = new GlobalStuffs();
    private Context mContext;
    public DatabaseHelper(Context context) {
        super(context, DBNAME, null, 1);
        this.mContext = context;
        pref = context.getSharedPreferences(GlobalStuffs.pref_name, 0);
        // This static name is shared by every helper instance, so the most recently constructed
        // helper decides which file openDatabase opens. The name comes from the crop id saved in
        // preferences, or from an empty id if none is saved.
        this.DBNAME = GlobalStuffs.getDatabaseName(pref.getString(GlobalStuffs.pref_crop_id,""));
    }
    SharedPreferences pref;

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    public void openDatabase(){
        String dbPath = mContext.getDatabasePath(DBNAME).getPath();
        // A closed handle is kept after closeDatabase, so this check reopens it on the next call
        // instead of reusing it.
        if(mDatabase == null || !mDatabase.isOpen()){
            // The file is opened by path with OPEN_READWRITE and no create flag, so it must
            // already exist under the app's database directory. That is why onCreate and onUpgrade
            // have nothing to do.
            mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }
    public void closeDatabase(){
        if(mDatabase!=null){
            mDatabase.close();
        }
    }
    //Return Database Object
    public SQLiteDatabase getDatabase(){
        // Every query method here closes the shared handle when it finishes. An object returned
        // here is therefore closed by the next call to any of those methods on this helper.
        openDatabase();
        return mDatabase;
    }

    // Farmer list filtered by the search type (name, code, village or tashil)
    public ArrayList<FarmerListModel> getFarmersList(String userid, String search ,String type){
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
            // Matching is a substring LIKE, so a search of "ram" becomes "%ram%". An unknown type
            // adds no filter, leaves the arguments null, and returns every farmer at stage 10.
            String[] args = extraquery.isEmpty() ? null : new String[]{"%" + search + "%"};
            // The picture and phone columns come from scalar subqueries. Each yields one matching
            // row, or null when no row matches.
            String query = "SELECT  farmer_id,farmer_first_name,farmer_last_name,farmer_code,farmer_father_name,farmer_village,farmer_tashil, (select picture.picture_name FROM picture WHERE picture.picture_table='farmer' AND picture.picture_referance_id=farmer.farmer_id and picture.picture_stage='10') AS pic, (SELECT phone_number.phone_number_value from phone_number WHERE phone_number.phone_number_table='farmer' AND phone_number.phone_number_referance_id=farmer.farmer_id) AS ph FROM FARMER WHERE farmer.farmer_stage='10'"+extraquery + " order by farmer_code ASC ";
            farmerDetails= mDatabase.rawQuery(query,args);
            Log.d("getFarmersList","farmersdetaisl query"+query+farmerDetails.getCount());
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

        // The list holds the farmer count first and the area second. It stays empty if the query
        // fails.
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
                // When there are no stage-10 plots, SUM gives null and getDouble reads it as 0.0,
                // so this shows "0.00". A sum of 12.5 becomes "12.50", formatted with the default
                // locale.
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
                    // The district and state are joined with a comma, for example "Pune,
                    // Maharashtra". A null part is written as the text "null".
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
        // This close is outside a finally block, so it runs only when no exception other than
        // SQLException is thrown.
        closeDatabase();
        return list;
    }

    // Choices of the given crop_management_activity_id
    public ArrayList<Crop_management_activity_choices> getSpinnerCropManagementActivity(String crop_management_activity_id){
        ArrayList<Crop_management_activity_choices> list = new ArrayList<>();
        openDatabase();
        try{
            String sql = "select crop_management_activity_choices_id,crop_management_activity_choices_crop_management_activity_id,crop_management_activity_choices_value from crop_management_activity_choices where  crop_management_activity_choices.crop_management_activity_choices_crop_management_activity_id=?"
                    + " order by crop_management_activity_choices_priority AND crop_management_activity_choices_stage=10";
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
        List<CharSequence> list = new ArrayList<>();
        openDatabase();
        try {
            String query = "SELECT plot_farmer_plot_id,plot_name FROM plot where  plot_farmer_id =?";
            Cursor cursor = mDatabase.rawQuery(query, new String[]{farmerid});
            Log.d("cat", "query" + query);
            Log.d("cat", "size>" + cursor.getCount());
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // does not run.
            cursor.moveToFirst();
            while (cursor.isAfterLast()==false){
                // Only plot_name is returned. The selected plot id is not used.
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
        String no="";
        openDatabase();
        try {
            String query = "SELECT SUM( plot_area ) FROM farmer INNER JOIN plot ON plot.plot_farmer_id = farmer.farmer_id INNER JOIN user_farmer_mapping ON user_farmer_mapping.user_farmer_mapping_farmer_id = farmer.farmer_id WHERE user_farmer_mapping_user_id =? AND farmer_stage='10';";
            Cursor cursor = mDatabase.rawQuery(query, new String[]{ExeId});
            // An aggregate always returns one row. When no plot matches, SUM is null and the
            // method returns "".
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                while (cursor.isAfterLast()==false){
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
                // Rows whose name is null, empty or the literal text "null" are skipped. The last
                // usable row wins, and the result is "" if there is none.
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
            // insert returns -1 on failure instead of throwing, so the row id decides the result.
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
    public ArrayList<VisitReport> getVisitReportHistory(String plotID){
        openDatabase();
        ArrayList<VisitReport> list = new ArrayList<>();
        try {
            String query = "SELECT `visit_report_id`, `visit_report_farmer_id`, visit_report_plot_id, `visit_report_latitude`, `visit_report_longitude`, `visit_report_date`, `visit_report_note`, `visit_report_img`, `visit_report_crop_id`, `flag` FROM `visit_report` where `visit_report_plot_id`=? AND visit_report_crop_id=? order by `visit_report_id`";
            // Only reports for the crop currently held in GlobalStuffs are listed, oldest id
            // first.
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
    public boolean VisitReportDelete(VisitReport vr){
        boolean flag = false;
        openDatabase();
        try{
            String sql = "DELETE FROM visit_report WHERE visit_report_id=? AND visit_report_farmer_id=? AND visit_report_plot_id=? AND visit_report_crop_id=?";
            // A row is removed only when all four ids match. The result is true whenever no
            // exception is thrown, even if no row matched.
            mDatabase.execSQL(sql, new Object[]{String.valueOf(vr.getVisit_report_id()), String.valueOf(vr.getVisit_report_farmer_id()), String.valueOf(vr.getVisit_report_plot_id()), String.valueOf(vr.getVisit_report_crop_id())});
            flag = true;
            }catch (Exception ex){
            ex.printStackTrace();
        } finally {
            closeDatabase();
        }
        return flag;
    }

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
                    // If several germination rows exist for the plot and crop, the last one read
                    // is returned. The result is "" if there is none.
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

    public Crop getArea(String plot){
        try {
            Crop crop = null;
            openDatabase();
            try{
                String query = "SELECT crop_yield, (SELECT plot_area FROM plot where plot_farmer_plot_id=? AND plot_stage=10) as area, crop_area_unit from crop where crop_id=? AND crop_stage=10";
                // The crop filter reads GlobalStuffs.crop_id directly, while the other crop-scoped
                // queries call getCropId().
                Cursor cursor = mDatabase.rawQuery(query, new String[]{plot, String.valueOf(GlobalStuffs.crop_id)});

                Log.d("getarea", "idqueryllot area>>"+query+" "+cursor.getCount());
                // The result is null when there is no stage-10 crop row. A missing plot area comes
                // back as 0.0 through getDouble.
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
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    public Double getareaTotal(String farmerID){
        Double area = 0.0;
        openDatabase();
        try{
            // The inner select restricts the sum to this farmer's stage-10 plots. With none, SUM
            // is null and 0.0 is returned.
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
        boolean flag = true;
        openDatabase();
        try {
            String sql = "SELECT count(*)  from picture where picture_table='farmer' AND picture_referance_id=? AND picture_stage='10'";
            Cursor cursor = mDatabase.rawQuery(sql, new String[]{farmerId});
            cursor.moveToFirst();
            // count(*) always yields one row, so moveToFirst is safe here. The existence check
            // only counts stage-10 pictures.
            if(cursor.getInt(0)>0) {
                // This update is not filtered by stage, so it rewrites every farmer picture row
                // for this id and sets each back to stage 10.
                String updateQuery = "UPDATE picture SET picture_name=?, flag=10,picture_stage='10' WHERE picture.picture_table='farmer' AND picture.picture_referance_id=? ";
                mDatabase.execSQL(updateQuery, new Object[]{String.valueOf(filename), String.valueOf(farmerId)});
            } else {
                ContentValues values = new ContentValues();
                values.put("picture_table","farmer");
                values.put("picture_referance_id", farmerId);
                values.put("picture_name", filename);
                values.put("picture_stage",10 );
                values.put("flag", 10);
                // A failed insert returns -1 without throwing. In that case the row id is only
                // logged.
                long rowId = mDatabase.insert("picture", null, values);
                Log.e("ImageUpload", "row "+rowId);
            }
            cursor.close();
        }catch (SQLException e){
            Log.d("cat", "exception"+e);
            e.printStackTrace();
            // false is returned only when an SQLException is thrown.
            flag = false;
        }
        closeDatabase();
        Log.e("ImageUpload", " status "+String.valueOf(flag));
        return flag;
    }
}
