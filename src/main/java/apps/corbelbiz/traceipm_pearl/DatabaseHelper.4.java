package apps.corbelbiz.traceipm_pearl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import apps.corbelbiz.traceipm_pearl.models.FarmerList;
import apps.corbelbiz.traceipm_pearl.models.IrrigationData;
import apps.corbelbiz.traceipm_pearl.models.Sample;
import apps.corbelbiz.traceipm_pearl.models.Threshing;
import java.util.ArrayList;

/**
 * Local SQLite access for the crop records. Queries are scoped by GlobalStuffs.getCropId(), which
 * is concatenated into the SQL text, while caller-supplied values are bound as ? arguments.
 */
public class DatabaseHelper extends SQLiteOpenHelper {


    /**
     * Shared handle for every query method. Each method calls openDatabase before using it and
     * closeDatabase afterwards.
     */
    private SQLiteDatabase mDatabase;



    /**
     * Each row overwrites the result, so true only reflects the last matching row's photo column
     * equal to "10". No matching row gives false.
     */
    public boolean doesActivityHasImage(String actId) {
        boolean reason = false;
        new ArrayList<>();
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
     * One entry per matching row in cursor order. Empty when nothing matches or the query throws.
     */
    public ArrayList<PesticideModelGeneric> getPesticideName(String id) {
        ArrayList<PesticideModelGeneric> itemList = new ArrayList();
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
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return itemList;
    }


    /**
     * Upsert keyed on farmer, plot and current crop id. It inserts when no row exists and
     * otherwise overwrites reason and percentage. Both paths set flag to 10. Returns false only
     * when an SQLException is thrown.
     */
    public boolean insertCropLoss(String farmerID, String plotID, String loss, String reason) {
        openDatabase();
        boolean flag = true;
        try {
            String query = "SELECT * FROM crop_loss where crop_loss_farmer_id=? AND crop_loss_plot_id =? AND crop_loss_crop_id =" + GlobalStuffs.getCropId();
            Cursor cur = this.mDatabase.rawQuery(query, new String[]{String.valueOf(farmerID), String.valueOf(plotID)});
            Log.d("cat", "count" + cur.getCount());
            // The row count chooses INSERT or UPDATE, so this query's key must stay the same as
            // the UPDATE's WHERE clause below.
            if (cur.getCount() == 0) {
                String query1 = "INSERT into crop_loss(crop_loss_farmer_id,crop_loss_plot_id,crop_loss_crop_id,crop_loss_reason,crop_loss_percentage,flag) values (?,?,'" + GlobalStuffs.getCropId() + "',?,?,10);";
                Log.d("act", "query" + query1);
                // Bound values follow the placeholder order farmer, plot, reason, loss, so reason
                // comes before loss even though the method takes loss first.
                this.mDatabase.execSQL(query1, new Object[]{String.valueOf(farmerID), String.valueOf(plotID), String.valueOf(reason), String.valueOf(loss)});
                Log.d("cat", "insert");
            } else {
                String query1 = "UPDATE crop_loss SET crop_loss_reason =?,crop_loss_percentage=?, flag = 10 where crop_loss_farmer_id=? AND crop_loss_plot_id =? AND crop_loss_crop_id =" + GlobalStuffs.getCropId() + ";";
                Log.d("act", "query" + query1);
                // Here the placeholders run reason, loss, farmer, plot, because the SET values
                // come before the WHERE keys.
                this.mDatabase.execSQL(query1, new Object[]{String.valueOf(reason), String.valueOf(loss), String.valueOf(farmerID), String.valueOf(plotID)});
                Log.d("cat", "update");
            }
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
            flag = false;
        }
        closeDatabase();
        return flag;
    }


    /**
     * Always inserts a new row, with no check for an existing row with the same lot number.
     */
    public boolean insertPackaging(String plotid, String farmerid, String lotNo, String qty, String typeId, String date) {
        openDatabase();
        boolean flag = true;
        try {

            String query1 = "INSERT INTO `packing_details` (packing_details_farmer_id,packing_details_plot_id,packing_details_lot_no,packing_details_qty ,packing_details_available_qty,packing_details_type_id,packing_details_date,packing_details_crop_id,flag) values(?,?,?,?,?,?,?,'" + GlobalStuffs.getCropId() + "',10);";
            Log.d("insertPackaging", "query" + query1);
            // qty is bound twice, so a new lot starts with its available quantity equal to its
            // total quantity.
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
     * Returns the id of the last matching row. Returns "" when no type has this name at stage '10'
     * for the current crop, or when the query fails.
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
     * Number of packing rows for this farmer and plot under the current crop. Returns 0 when none
     * match or on SQLException.
     */
    public int packingDetailsCount(String farID, String plotID) {
        openDatabase();
        int flag = 0;
        try {
            openDatabase();
            Cursor cursor = this.mDatabase.rawQuery("SELECT * FROM packing_details where packing_details_farmer_id =? AND packing_details_plot_id=? AND packing_details_crop_id='" + GlobalStuffs.getCropId() + "'", new String[]{String.valueOf(farID), String.valueOf(plotID)});
            Log.d("cat", "cu" + cursor.getCount());
            flag = cursor.getCount();
            closeDatabase();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        return flag;
    }


    /**
     * Returns "" when the id has no row. With several rows, the last row's code wins.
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
     * Names in cursor order with duplicates kept. Empty list on no match or failure.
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


    public ArrayList<Threshing> threshingHistory(String plotID, String farmerID) {
        openDatabase();
        ArrayList<Threshing> itemList = new ArrayList();
        try {
            openDatabase();
            // The WHERE clause takes plot before farmer, and the bound array below follows that
            // order.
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
     * Reverse lookup of packageTypeID with the same stage and crop filters, so an id outside them
     * yields "".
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
     * Returns true when no row for this lot, farmer, plot and current crop has flag 10, and also
     * when the lot has no rows at all. Returns false when such a row exists or the query throws.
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
     * True when at least one sample with flag 10 exists for this lot, farmer, plot and crop. False
     * otherwise or on failure.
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
     * rows for the lot are left alone here. Returns true even when nothing matched, because
     * execSQL reports no row count.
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
     * A new sample starts with status '10' and an empty grade. There is no duplicate check on the
     * sample number.
     */
    public boolean insertSample(String plotid, String farmerid, String lotNo, String no, String date, String qty, String lab) {
        openDatabase();
        boolean flag = true;
        try {
            String query1 = "INSERT INTO `sample` (sample_farmer_id,sample_plot_id,sample_lot_no,sample_no,sample_date,sample_status,sample_grade,sample_qty,sample_lab,sample_crop_id,flag) values(?,?,?,?,?,'10','',?,?,'" + GlobalStuffs.getCropId() + "',10);";
            Log.d("insertSample", "query" + query1);
            // Bound in column order farmer, plot, lot, sample no, date, qty, lab, which differs
            // from the parameter order where plot comes first.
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
     * One entry per packing row, so a lot number inserted more than once appears more than once.
     * Empty on no match or failure.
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
     * Count returned as a decimal string. Returns "0" when nothing matches or the query fails.
     */
    public String sampleCount(String farID, String plotID, String lotNo) {
        openDatabase();
        String count = "0";
        try {
            openDatabase();
            Cursor cursor = this.mDatabase.rawQuery("SELECT * FROM sample where sample_farmer_id =? AND sample_plot_id=? AND sample_lot_no=? AND sample_crop_id='" + GlobalStuffs.getCropId() + "'", new String[]{String.valueOf(farID), String.valueOf(plotID), String.valueOf(lotNo)});
            Log.d("cat", "cu" + cursor.getCount());
            count = String.valueOf(cursor.getCount());
            closeDatabase();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        return count;
    }


    /**
     * Filters on the lot number alone, with no farmer, plot or crop condition. When several rows
     * share the lot number, the last row's quantity wins. Returns "" when none match.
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
     * The last price row for the current crop wins. Returns "" when none is stored or the query
     * fails.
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


    public ArrayList<Sample> sampleHistory(String plotID, String farmerID, String lotNo) {
        openDatabase();
        ArrayList<Sample> itemList = new ArrayList();
        try {
            openDatabase();
            // Same ordering as the threshing query: plot, farmer, lot. Rows come newest
            // sample_date first.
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
     * Farmer, plot and stage come from GlobalStuffs, not from parameters, so they must be set
     * before this is called.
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
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and irrigID also stays
        // -1 when an SQLException is caught, so both cases give false.
        return irrigID > -1;
    }

    /**
     * Entries for one plot, farmer, stage and current crop, newest irrigation_data_date first.
     * Rows inserted without a date hold NULL unless the table gives a default, and SQLite puts
     * NULLs last in descending order.
     */
    public ArrayList<IrrigationData> irrigationApplicationHistory(String plotID, String farmerID,  String stageId) {

        openDatabase();
        ArrayList<IrrigationData> itemList = new ArrayList();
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
}
