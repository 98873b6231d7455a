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
 * SQLite helper whose Sync methods turn rows waiting to upload into JSON patches in the patch
 * table. Each Sync method opens mDatabase at its start and closes it in its finally block.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private Context mContext;
    private SQLiteDatabase mDatabase;

	/*
	 * The Sync* methods read rows flagged '10', pack them into JSON patches,
	 * mark the rows as '20' and store each patch in the patch table.
	 * Rows are grouped into patches of six; the last row closes the final patch.
	 */
	public boolean SyncDoG(){
		// Stays false until a patch is stored. A failed patch insert sets it back to false and
		// breaks out of the loop.
		boolean res = false;
		long pres;

		openDatabase();
		try {
			JSONObject obj2 = new JSONObject();
			JSONArray arPatch2 = new JSONArray();
			JSONObject objTabDe = new JSONObject();
			JSONArray arTabDeData = new JSONArray();

			// Picks up only rows flagged '10' that belong to the crop id from
			// GlobalStuffs.getCropId(). Rows of other crops stay pending.
			String qry="SELECT date_of_germination_id, date_of_germination_plot_id," +
					"date_of_germination_farmer_id, " +
					"date_of_germination_date, date_of_germination_crop_id FROM date_of_germination " +
					"where flag='10' " +
					" AND date_of_germination_crop_id =?";

			Cursor curPatch = mDatabase.rawQuery(qry, new String[]{String.valueOf(GlobalStuffs.getCropId())});
			Log.d("DOG", "count"+curPatch.getCount());
			Log.d("","");

			// Having no pending rows counts as success. The finally block still closes the
			// database on this return.
			if(curPatch.getCount()==0){
				return true;
			}
			curPatch.moveToFirst();
			while (!curPatch.isAfterLast()) {
				JSONObject obj = new JSONObject();
				// JSONObject.NULL keeps the key with a JSON null value. Putting a Java null would
				// remove the key from the object instead.
				obj.put("id", (curPatch.getString(0) == null) ? JSONObject.NULL : curPatch.getString(0));
				obj.put("date_of_germination_plot_id", (curPatch.getString(1) == null) ? JSONObject.NULL : curPatch.getString(1));
				obj.put("date_of_germination_farmer_id", (curPatch.getString(2) == null) ? JSONObject.NULL : curPatch.getString(2));
				obj.put("date_of_germination_date", (curPatch.getString(3) == null) ? JSONObject.NULL : curPatch.getString(3));
				obj.put("date_of_germination_crop_id", (curPatch.getString(4) == null) ? JSONObject.NULL : curPatch.getString(4));
				arTabDeData.put(obj);

                // Flushes a patch when six rows are buffered or when the cursor is on its last
                // row. With 14 pending rows this gives patches of 6, 6 and 2; a single pending row
                // gives one patch of 1.
                if (arTabDeData.length() > 5 || curPatch.isLast()) {
                    // The flag update and the patch insert run inside one transaction. Both are
                    // committed by setTransactionSuccessful below.
                    mDatabase.beginTransaction();

					String qryWhere = "";

					// Builds an OR list from the buffered ids. For example, ids 3 and 7 give
					// `date_of_germination_id`='3' OR `date_of_germination_id`='7'.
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

					// Setting the flag to '20' is what keeps these rows out of the flag='10' query
					// on the next run. Only ids from the current batch are in the WHERE clause.
					String sqlId = "UPDATE date_of_germination set `flag"
							+ "`='20' where " + qryWhere + ";";
					Log.e("idsql", " " + sqlId);
					mDatabase.execSQL(sqlId);

					// Patch layout is {"patch":[{"table":name,"data":[rows]}]}. It is stored as a
					// string with patch_status '10'.
					objTabDe.put("table", "date_of_germination");
					objTabDe.put("data", arTabDeData);

					arPatch2.put(objTabDe);
					obj2.put("patch", arPatch2);
					ContentValues vals = new ContentValues();
					// Each patch takes its own patch_no from getSyncPatchID.
					vals.put("patch_no", getSyncPatchID());
					vals.put("patch_value", obj2.toString());
					vals.put("patch_status", "10");
					Log.e("patch", obj2.toString());
					Log.e("patchsql", " " + vals.toString());

					pres = mDatabase.insert("patch", null, vals);

					// The buffers are reset after every stored patch. Without this, the next patch
					// would carry these rows again and would append a second table entry to the
					// same patch array.
					obj2 = new JSONObject();
					arPatch2 = new JSONArray();
					objTabDe = new JSONObject();
					arTabDeData = new JSONArray();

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
				// The cursor moves on only after a possible flush. This means the row that
				// triggered the flush is already part of that patch.
				curPatch.moveToNext();
			}
			curPatch.close();

		}catch(JSONException | SQLException | OutOfMemoryError e){
			Log.d("plot", "JSON exception>>"+e);
			e.printStackTrace();
			res = false;
		}finally {
			closeDatabase();
		}
		return res;
	}
	/**
	 * Uses the same batching, flag update and patch layout as SyncDoG, for pest_disease_alert rows
	 * of the current crop.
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
				// The image column is passed through getImageInString before it goes into the
				// patch. A null column stays a JSON null.
				deObj.put("pest_disease_alert_image", (curPatch.getString(7) == null) ? JSONObject.NULL : getImageInString(curPatch.getString(7)));
				// The disease_other column is sent under the key
				// pest_disease_alert_crop_pest_disease_other, not under its column name.
				deObj.put("pest_disease_alert_crop_pest_disease_other", (curPatch.getString(8) == null) ? JSONObject.NULL : curPatch.getString(8));
				deObj.put("pest_disease_alert_farmer_id", (curPatch.getString(9) == null) ? JSONObject.NULL : curPatch.getString(9));
				// Index 10 is the flag column, which is selected but not sent. The crop id is read
				// from index 11.
				deObj.put("pest_disease_alert_crop_id", (curPatch.getString(11) == null) ? JSONObject.NULL : curPatch.getString(11));
				arTabDeData.put(deObj);

				if (arTabDeData.length() > 5 || curPatch.isLast()) {
					mDatabase.beginTransaction();
					String qryWhere = "";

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
			closeDatabase();
		}
		return res;
	}
	/**
	 * Uses the same batching as SyncDoG, but with no crop filter: every plot_cultivated_area row
	 * flagged '10' is sent. tablename drives the query, the UPDATE, the patch label and the error
	 * toast.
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

				if (arTabDeData.length() > 5 || curPatch.isLast()) {
					mDatabase.beginTransaction();
					String qryWhere = "";

					for (int i = 0; i < arTabDeData.length(); i++) {
						// Rows here are keyed by the plain id column rather than a table-prefixed
						// id.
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
			closeDatabase();
		}
		return res;
	}

	/**
	 * Uses the same batching as SyncDoG for plot_geo, with no crop filter. Latitude and longitude
	 * are read with getString, so they go into the patch as strings.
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
			closeDatabase();
		}
		return res;
	}

	/**
	 * Uses the same batching for farmer rows. Only id, farmer_id and the picture passed through
	 * getImageInString are sent.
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
			closeDatabase();
		}
		return res;
	}

	/**
	 * Reads rows from the picture table, but each patch is labelled with table "farmer". Its keys
	 * farmer_id and farmer_picture are filled from picture_referance_id and picture_name, while
	 * the flag update runs on the picture table.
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

			// Closes the cursor before returning true when no picture rows are pending.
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

				// The buffer holds exactly one row here, so the WHERE clause always names a single
				// id. Each picture therefore gets its own transaction and its own patch.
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
			closeDatabase();
		}
		return res;
	}

}
