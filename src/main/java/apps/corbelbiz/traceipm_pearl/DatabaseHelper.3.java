package apps.corbelbiz.traceipm_pearl;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import apps.corbelbiz.traceipm_pearl.models.ActivityData;
import apps.corbelbiz.traceipm_pearl.models.Crop_management_activity;
import apps.corbelbiz.traceipm_pearl.models.FertilizerModelGeneric;
import apps.corbelbiz.traceipm_pearl.models.IrrigationData;
import apps.corbelbiz.traceipm_pearl.models.ZZZActivityChoices;
import java.util.ArrayList;

/**
 * Local SQLite access for alerts, activities, activity data, irrigation and input lookups. Most
 * methods catch SQLException and return a default, such as false, an empty string or an empty
 * list, rather than throwing.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * All queries run through this one shared handle. Each public method opens it at its start and
     * closes it before returning.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Inserts one pest or disease alert row. Returns false if SQLite raises an SQLException, and
     * true otherwise.
     */
    public boolean insertAlert(String plot_id, String date, String alertId, String area, String observation,
                               String esculate,
                               String image, String others, String farmerId
    ) {
        boolean checkInsertion = true;
        openDatabase();
        try {
            // Ten values are bound and the eleventh column, flag, is fixed at 10. The crop id is
            // taken from GlobalStuffs.getCropId(), not from the arguments.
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
     * Looks up a pest or disease id by its exact name among stage '10' rows. Returns an empty
     * string when nothing matches or when SQLite raises an error.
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
            // When several rows share the name, each pass overwrites the value, so the id from the
            // last row returned wins.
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
     * Returns the crop pest disease id for a pest or disease id among stage '10' rows, or an empty
     * string when none matches.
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
            // Only the first matching row is used here, unlike pestnameTId, which keeps the last
            // one.
            if (cursor.getCount() > 0) {
                String name = cursor.getString(0);
                ans = name;
            }
            cursor.close();
            closeDatabase();
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        return ans;
    }

    /**
     * Returns the description of a stage '10' activity, or an empty string when none matches or
     * SQLite raises an error.
     */
    public String getActivityName(String actId) {
        String activityName = "";

        openDatabase();
        try {
            String getFarmerdata = "SELECT crop_management_activity_description FROM crop_management_activity where" +
                    " crop_management_activity_id = ? AND crop_management_activity_satge='10' GROUP BY crop_management_activity_id";
            Cursor cursor = mDatabase.rawQuery(getFarmerdata, new String[]{String.valueOf(actId)});
            Log.d("cat", "size" + cursor.getCount());

            // On an empty result, moveToFirst leaves the cursor after the last row. The while loop
            // is then skipped and the default value stays. The same holds for the other loops of
            // this form.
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
     * Lists the activity ids recorded for one activity, farmer, plot, practice and the current
     * crop. Only the activity id field of each item is filled, so callers can mainly rely on the
     * size of the list.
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
            // The bind order follows the placeholders, not the parameter order of the method:
            // activity first, then farmer, plot, mstageId as the practice id, and the crop id from
            // GlobalStuffs.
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
     * Unlike getActivityName and getActivityItems, this lookup has no stage filter, so it also
     * matches activities of any stage.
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
            // GROUP BY on the filtered id yields at most one row, so this loop runs at most once.
            // When no row matches, the result stays false.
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
     * Builds at most one activity item, because GROUP BY on the filtered id leaves a single row.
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
            // Closing in finally releases the handle even when the query throws.
            closeDatabase();
        }
        return activityList;
    }

    /**
     * Every filter except the activity id comes from GlobalStuffs. GlobalStuffs.stage_Id is
     * matched against the practice id column.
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
     * Returns the irrigation rows that match the id, plot and farmer, with the newest first. The
     * int id is bound as its decimal string.
     */
    public ArrayList<IrrigationData> irrigationApplicationHistoryAgainstID(int id, String plotID, String farmerID) {

        ArrayList<IrrigationData> irrigationDataArrayList = new ArrayList<IrrigationData>();
        try {
            openDatabase();
            String selectQuery = "SELECT irrigation_id, irrigation_farmer_id, irrigation_plot_id, irrigation_date from " +
                    " irrigation where irrigation_plot_id= ? AND irrigation_farmer_id= ?  AND irrigation_id = ? order by irrigation_date desc";

            Cursor cursor = mDatabase.rawQuery(selectQuery, new String[]{String.valueOf(plotID), String.valueOf(farmerID),
                    String.valueOf(id)});
            Log.d("irrigationHistory", "query" + selectQuery + "cu count" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    IrrigationData IrgbhfrrigationLog = new IrrigationData();
                    IrgbhfrrigationLog.setIrrigation_id(cursor.getInt(0));
                    IrgbhfrrigationLog.setIrrigation_farmer_id(cursor.getString(1));
                    IrgbhfrrigationLog.setIrrigation_plot_id(cursor.getString(2));
                    IrgbhfrrigationLog.setIrrigation_date(cursor.getString(3));
                    irrigationDataArrayList.add(IrgbhfrrigationLog);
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
     * Loads one activity data row by its id. The list is empty when the id does not exist.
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

    public boolean isActivityDataSynced(String activityDataId) {
        boolean isSynced = false;
        openDatabase();
        try {
            // A row counts as synced only when its flag is exactly 10. Any other flag value, a
            // missing row or an SQLException all give false.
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
     * Deletes one batch of activity data for the farmer, plot, crop and activity currently held in
     * GlobalStuffs.
     */
    public boolean deleteBatch(String batch) {
        boolean checkInsertion = false;
        openDatabase();
        try {

            // This subquery finds the activities whose choice id belongs to a choice of the
            // current activity, limited to data rows of this farmer, plot and crop. The delete
            // therefore also removes rows of those linked activities in the same batch, not only
            // rows of the current activity.
            String query = "(SELECT `crop_management_activity_id` FROM `crop_management_activity` WHERE `crop_management_activity_crop_management_activity_choises_id` IN(SELECT `crop_management_activity_choices_id` FROM `crop_management_activity_choices` INNER JOIN `crop_management_activity_data` ON `crop_management_activity_data`.`crop_management_activity_data_crop_management_activity_id`=`crop_management_activity_choices`.`crop_management_activity_choices_crop_management_activity_id` WHERE `crop_management_activity_choices_crop_management_activity_id`= ? AND `crop_management_activity_data_farmer_id`= ? AND `crop_management_activity_data_plot_id`= ? and `crop_management_activity_data_crop_id` = ?))";
            // The placeholders run in this order: batch, farmer, plot and crop for the outer
            // DELETE, then the activity id for the outer OR, then activity, farmer, plot and crop
            // again for the nested subquery. The bound array below must keep exactly that order.
            String delBatch = "DELETE FROM crop_management_activity_data where batch = ? AND `crop_management_activity_data_farmer_id`= ? AND `crop_management_activity_data_plot_id`= ? and `crop_management_activity_data_crop_id` = ? AND (crop_management_activity_data_crop_management_activity_id = ? or crop_management_activity_data_crop_management_activity_id IN " + query + " )";

            Log.d("query", "quey>" + delBatch);
            mDatabase.execSQL(delBatch, new Object[]{String.valueOf(batch), String.valueOf(GlobalStuffs.farmer_Id),
                    String.valueOf(GlobalStuffs.getPlotId()), String.valueOf(GlobalStuffs.getCropId()),
                    String.valueOf(GlobalStuffs.ActivityId),
                    String.valueOf(GlobalStuffs.ActivityId), String.valueOf(GlobalStuffs.farmer_Id),
                    String.valueOf(GlobalStuffs.getPlotId()), String.valueOf(GlobalStuffs.getCropId())});
            // True here only means the statement raised no SQLException. A batch that matched zero
            // rows still returns true.
            checkInsertion = true;
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();

        return checkInsertion;
    }

    /**
     * Returns the generic names stored for one fertilizer id, with one item per matching row.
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
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return FertilizerModelGenericList;
    }

    /**
     * Matches on the generic name, so one name can return several pesticide ids.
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
        } catch (SQLException e) {
            Log.d("cat", "exception" + e);
        }
        closeDatabase();
        return PesticideModelGenericList;
    }

    /**
     * Looks up the choice value by both choice id and activity id. A choice id on its own is not
     * used as the key.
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

                // The selected column is the choice value, so each returned item carries that
                // value text in its choices id field. Callers read it through that field.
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

    public ArrayList<ActivityData> getActivityDetailsRespectToBatch(String newBatch) {
        ArrayList<ActivityData> activityDataList = new ArrayList<ActivityData>();
        openDatabase();
        try {

            // This is the same linked-activity subquery as in deleteBatch. Both must be changed
            // together, or reading a batch and deleting it will cover different rows.
            String query = "(SELECT `crop_management_activity_id` FROM `crop_management_activity` WHERE `crop_management_activity_crop_management_activity_choises_id` IN(SELECT `crop_management_activity_choices_id` FROM `crop_management_activity_choices` INNER JOIN `crop_management_activity_data` ON `crop_management_activity_data`.`crop_management_activity_data_crop_management_activity_id`=`crop_management_activity_choices`.`crop_management_activity_choices_crop_management_activity_id` WHERE `crop_management_activity_choices_crop_management_activity_id`= ? AND `crop_management_activity_data_farmer_id`= ? AND `crop_management_activity_data_plot_id`= ? AND `crop_management_activity_data_crop_id` = ?))";
            // SELECT * is read by position in the loop below. Columns 0 to 9 must stay in the same
            // order as the explicit column list used in getActivityHistory, or the setters receive
            // the wrong fields.
            String getFarmerdata = "SELECT * FROM crop_management_activity_data where " +
                    " crop_management_activity_data_farmer_id = ? AND crop_management_activity_data_plot_id = ?" +
                    " AND `crop_management_activity_data_crop_id` = ? AND batch = ?" + " AND (crop_management_activity_data_crop_management_activity_id = ?" +
                    " or crop_management_activity_data_crop_management_activity_id IN " + query + ") GROUP BY crop_management_activity_data_id";
            // There are nine bound values: farmer, plot, crop, batch and activity for the outer
            // query, then activity, farmer, plot and crop for the subquery. The order must follow
            // the placeholders in the two strings above.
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

}
