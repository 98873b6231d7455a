package apps.corbelbiz.traceipm_pearl;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import apps.corbelbiz.traceipm_pearl.models.Activty;
import apps.corbelbiz.traceipm_pearl.models.Alert;
import apps.corbelbiz.traceipm_pearl.models.CropLoss;
import apps.corbelbiz.traceipm_pearl.models.Stage;
import java.util.ArrayList;

/**
 * Most queries are scoped to the crop returned by GlobalStuffs.getCropId() at call time, so that
 * value must be set before these methods run.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Each public method calls openDatabase() before using this handle and closeDatabase() before
     * returning.
     */
    private SQLiteDatabase mDatabase;

    public ArrayList<Alert> alertHistry(String plotID) {
        openDatabase();
        Cursor cursor;
        ArrayList<Alert> al_dataList = new ArrayList<>();
        try {
            // Limited to this plot and the current crop. The column order here fixes the cursor
            // indices 0 to 9 read below.
            String queryValues = "SELECT pest_disease_alert_id, `pest_disease_alert_date`, pest_disease_alert_crop_pest_disease_id, `pest_disease_alert_area_affected`, `pest_disease_alert_observation`, `pest_disease_alert_escalate`, `pest_disease_alert_image`,`pest_disease_alert_disease_other`,`pest_disease_alert_plot_id`,`pest_disease_alert_farmer_id` FROM `pest_disease_alert` where `pest_disease_alert_plot_id`=? AND pest_disease_alert_crop_id=? order by pest_disease_alert_id    ";
            cursor = mDatabase.rawQuery(queryValues, new String[]{String.valueOf(plotID), String.valueOf(GlobalStuffs.getCropId())});
            Log.d("alertHistry", "query" + queryValues + "cu count" + cursor.getCount());
            // When nothing matches, the method returns an empty list, never null.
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
            // The database is closed on both the normal and the SQLException path.
            closeDatabase();
        }
        return al_dataList;
    }

    public ArrayList<CropLoss> getCropLoss(String farmerId, String plotId) {
        ArrayList<CropLoss> al_dataList = new ArrayList<>();
        Cursor cursor;
        openDatabase();
        try {
            // Farmer and plot are bound parameters. The crop id is concatenated into the SQL text.
            String queryValues = "SELECT crop_loss_reason,crop_loss_percentage FROM crop_loss where crop_loss_farmer_id=? AND crop_loss_plot_id =? AND crop_loss_crop_id =" + GlobalStuffs.getCropId();
            cursor = mDatabase.rawQuery(queryValues, new String[]{String.valueOf(farmerId), String.valueOf(plotId)});
            Log.d("cat", "count" + cursor.getCount());
            // On an empty cursor moveToFirst() fails and isAfterLast() is true, so the loop is
            // skipped and an empty list is returned.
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
     * Writes the germination date for this farmer, plot and current crop. It inserts when no row
     * exists and otherwise updates every matching row. flag is set to 10 on both paths. Returns
     * false only when an SQLException is caught.
     */
    public boolean insertDOG(String effectiveDate, String plotId, String farmerId) {
        boolean flag = true;
        openDatabase();

        try {
            String queryValues = "SELECT count(*) FROM date_of_germination where date_of_germination_farmer_id = ? and   date_of_germination_plot_id =? AND date_of_germination_crop_id =?";

            Cursor cu = mDatabase.rawQuery(queryValues, new String[]{String.valueOf(farmerId), String.valueOf(plotId), String.valueOf(GlobalStuffs.getCropId())});
            // count(*) always yields exactly one row, so column 0 is read without checking
            // getCount().
            cu.moveToFirst();
            Log.d("cat", "count" + cu.getInt(0));
            if (cu.getInt(0) == 0) {


                queryValues = "INSERT into date_of_germination(date_of_germination_plot_id,date_of_germination_date,date_of_germination_farmer_id,date_of_germination_crop_id,flag) values (?,?,?,?,10);";
                Log.d("act", "query" + queryValues);
                // Insert binds plot, date, farmer, crop in that order. The update below binds date
                // first, then farmer, plot, crop. Each array must match its own statement.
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
     * Looks up the pest name for a crop_pest_disease_id. Returns "" when no row matches. Only the
     * first row is read.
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
     * Returns the symptoms text for the pest on the current crop, or "" when no row qualifies. The
     * loop keeps overwriting, so the last qualifying row wins.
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
                if (pic != null) {
                    // The text "null" counts as missing, the same as SQL NULL and the empty
                    // string.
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
     * Same rules as getPestSymptom, but reads the management column.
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
     * An inner join yields one name per matching crop_pest_disease row, so a pest linked to
     * several rows appears several times.
     */
    public ArrayList<String> fetchPestDiesseCombo() {
        openDatabase();
        Cursor cursor;
        ArrayList<String> al_dataList = new ArrayList<>();
        try {
            openDatabase();
            // With an inner join, the stage condition in ON filters the same as it would in WHERE.
            String queryValues = "SELECT pest_disease_name FROM pest_disease  inner join crop_pest_disease on `crop_pest_disease`.`crop_pest_disease_pest_disease_id`=`pest_disease`.`pest_disease_id` and pest_disease.pest_disease_stage = '10'";
            cursor = mDatabase.rawQuery(queryValues, null);
            Log.d("cat", "cu" + cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                al_dataList.add(cursor.getString(0));
                Log.d("cat", "nameid" + cursor.getString(0));
                cursor.moveToNext();
            }
            // GlobalStuffs.other is always the last entry, even when the query matched nothing. It
            // is not added when an SQLException is thrown before this line.
            al_dataList.add(GlobalStuffs.other);
            cursor.close();
            closeDatabase();
        } catch (SQLException mSQLException) {
            Log.d("cat", "exception" + mSQLException);
        }
        return al_dataList;
    }

    /**
     * Returns the first reply text for this alert, plot and farmer, or "" when there is none.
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
     * Same practice columns as getPending, filtered against the text '0'. Every returned stage
     * gets DOG "0" whatever column 2 holds. Any Exception is caught here, not just SQLException.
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
     * Lists activities mapped to this practice at stage '10' that have no data row yet for this
     * farmer, plot, practice and current crop. They are ordered by mapping priority.
     */
    public ArrayList<Activty> getPendingActivity(String stage_id, String farmer_id, String plot_id) {
        Cursor cursor;
        String queryValues;

        ArrayList<Activty> activities = new ArrayList<>();
        openDatabase();

        try {

            // DISTINCT keeps one row per activity when it is mapped to the practice more than
            // once.
            queryValues = "SELECT DISTINCT `crop_management_activity_id`,`crop_management_activity_description` FROM `crop_management_activity`  inner join `practice_activity_mapping` on `practice_activity_mapping`.`practice_activity_mapping_activity_id`=`crop_management_activity`.`crop_management_activity_id` where `practice_activity_mapping_practice_id`=? AND crop_management_activity_satge = '10'  and `crop_management_activity_id` not in (SELECT  `crop_management_activity_data_crop_management_activity_id` FROM `crop_management_activity_data` WHERE `crop_management_activity_data_farmer_id`= ? and `crop_management_activity_data_plot_id`= ? and `crop_management_activity_data_crop_management_practice_id`=? and `crop_management_activity_data_crop_id` =?) ORDER BY  practice_activity_mapping.practice_activity_mapping_priority asc";
            // stage_id is bound twice, once as the mapped practice and again as the practice
            // column inside the NOT IN subquery. If placeholders are added or moved, this array
            // must keep the same order.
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
     * Returns practices whose days-after-germination is below dOG, ordered by that value, with DOG
     * taken from the row. An empty result gives an empty list.
     */
    public ArrayList<Stage> getPending(String dOG) {
        Cursor cursor;
        String queryValues;
        ArrayList<Stage> al_stage = new ArrayList<>();
        openDatabase();
        try {
            queryValues = "SELECT crop_management_practice_id,crop_management_practice_name,crop_management_practice_days_after_germination, crop_management_practice_interval  FROM crop_management_practice where crop_management_practice_days_after_germination<? " +
                    "ORDER BY crop_management_practice_days_after_germination";
            // dOG is bound as a String. If the column holds text, SQLite compares lexically, where
            // "10" sorts before "9". A numeric column compares by value.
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
     * Returns every practice ordered by days-after-germination, with no farmer, plot or date
     * filter.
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
     * Returns every activity mapped to the practice, in priority order. completed is the number of
     * data rows recorded for that activity: "0" when none, and possibly more than 1. Column 0 is
     * selected but not copied into the result.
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
            // Bind order follows the placeholders: farmer, plot and crop fill the count subquery,
            // then the practice id fills the outer WHERE. The plot comes from
            // GlobalStuffs.plot_Id, not from a parameter, so callers must set it before calling.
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
     * True when at least one irrigation row exists for this practice, farmer, plot and current
     * crop. False when none exist or an SQLException is caught.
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
     * True when at least one fertilizer row exists for this practice, farmer, plot and current
     * crop. False when none exist or an SQLException is caught.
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
     * True when at least one pesticide row exists for this practice, farmer, plot and current
     * crop. False when none exist or an SQLException is caught.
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
     * Lists activities for this practice that already have a data row for this farmer, plot and
     * current crop. Unlike getPendingActivity, there is no stage '10' filter and no ORDER BY.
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

            // As in getPendingActivity, stage_id fills both the outer practice filter and the
            // subquery's practice column, so it appears twice in the array.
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

}
