package apps.corbelbiz.traceipm_pearl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;
import apps.corbelbiz.traceipm_pearl.models.CropPestDisease;
import apps.corbelbiz.traceipm_pearl.models.Languages;
import apps.corbelbiz.traceipm_pearl.models.LocationList;
import apps.corbelbiz.traceipm_pearl.models.SustainabilityCategory;
import apps.corbelbiz.traceipm_pearl.models.SustainabilityItem;
import apps.corbelbiz.traceipm_pearl.models.SustainabilityItemChoices;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the SQLite access for the app. Most methods open the database with openDatabase() and
 * close it when they finish. A flag of '10' marks a row as waiting to sync and '20' marks it as
 * queued in a patch. Lookups read only rows whose stage is '10'.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private SQLiteDatabase mDatabase;
	private Context mContext;

	GlobalStuffs globalStuffs = new GlobalStuffs();
	File file;



	/**
	 * Sends each row with flag '10' to the patch table in batches of six: 14 pending rows become
	 * patches of 6, 6 and 2. It returns true only if the last batch was inserted.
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
			// With no pending rows there is nothing to send, and this counts as success; the
			// finally block still closes the database.
			if (c.getCount() == 0)
				return true;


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

					// Setting the batch's rows to flag '20' and inserting their patch happen in
					// one transaction, so on success both are committed together.
					mDatabase.beginTransaction();
					String idrecord = "";
					// Builds one OR clause from the batch's ids, for example
					// `sustainability_item_data_id`='3' OR `sustainability_item_data_id`='7'.
					for (int i = 0; i < data.length(); i++) {
						if (idrecord.contentEquals(""))
							idrecord = "`sustainability_item_data_id`='" + data.getJSONObject(i).getString("sustainability_item_data_id") + "'";
						else
							idrecord = idrecord + " OR " + "`sustainability_item_data_id`='" + data.getJSONObject(i).getString("sustainability_item_data_id") + "'";
					}

					String queryid = "UPDATE " + tableName + " set " + "`flag`='20' where " + idrecord + ";";
					Log.e("idsql", " " + queryid);
					mDatabase.execSQL(queryid);

					// The patch value has the shape
					// {"patch":[{"table":"sustainability_item_data","data":[...]}]}, with each row
					// as an object of its four id columns and NULL for null columns.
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
					// The builders are reset after each flush so every patch holds only its own
					// batch, not the rows already sent.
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


		} catch (JSONException | SQLException | OutOfMemoryError df) {
			Log.d(" df", "exception>>" + df);
			df.printStackTrace();
			Validation = false;
		} finally {
			closeDatabase();
		}
		return Validation;
	}

	/**
	 * The && chain stops at the first sync that returns false, so the later tables are not queued.
	 * The order matters: plots come first and sustainability data comes last.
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
	 * Looks up url relative to GlobalStuffs.directory_ext on external storage when it is mounted,
	 * and in the cache directory otherwise. Returns "" when the file cannot be decoded as a bitmap
	 * or an exception is thrown.
	 */
	public String getImageInString(String url) {

		String base64 = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Stores the chosen directory in the field file as a side effect.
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



	public ArrayList<LocationList> getAllGeo() {
		ArrayList<LocationList> listItem = new ArrayList<LocationList>();

		openDatabase();
		try {

			String selectQuery = "SELECT farmer_id,farmer_first_name,plot_id, plot_name, plot_latitude,plot_longitude FROM plot, farmer";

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

		} catch (SQLException df) {
			df.printStackTrace();
		} finally {
			closeDatabase();
		}
		return listItem;
	}


	/**
	 * The insert goes through the db handle passed in, not mDatabase. The caller owns that handle,
	 * and nothing here closes it.
	 */
	public boolean InsertDynamicData(ContentValues values, SQLiteDatabase db) {
		boolean isinserted = false;

		Log.e("InsertDynamicData", " " + values.getAsString("crop_management_activity_data_crop_management_activity_id"));

		try {

			// Insert into database
			openDatabase();
			long row = db.insert("crop_management_activity_data", null, values);

			// insert returns the new row id, or -1 on failure.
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


	public ArrayList<CropPestDisease> getPestDiseaseData(String cropID) {
		ArrayList<CropPestDisease> listdiseases = new ArrayList<CropPestDisease>();

		try {

			openDatabase();

			String query = "SELECT crop_pest_disease.crop_pest_disease_id, crop_pest_disease.crop_pest_disease_symptoms, crop_pest_disease.crop_pest_disease_management, pest_disease.pest_disease_name" +

					" from crop_pest_disease inner join `pest_disease` ON crop_pest_disease.crop_pest_disease_pest_disease_id=pest_disease.pest_disease_id where" +
					" crop_pest_disease.crop_pest_disease_crop_id=? AND crop_pest_disease.crop_pest_disease_id=? AND crop_pest_disease.crop_pest_disease_stage='10' AND pest_disease.pest_disease_stage='10'";

			Log.d("query", query);
			// Besides cropID, the query reads the static GlobalStuffs.Crop_pest_disease_id, so
			// that value must be set before this is called.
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


	public ArrayList<String> getDiseaseDetailImages(String crop_id) {
		ArrayList<String> listimages = new ArrayList<String>();

		try {

			openDatabase();

			// picture_table = 'crop_pest_disease' keeps only pictures that belong to this table.
			// The query also depends on GlobalStuffs.Crop_pest_disease_id.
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
		ArrayList<CropPestDisease> listdiseases = new ArrayList<CropPestDisease>();

		try {

			openDatabase();

			// The correlated subquery picks at most one picture per entry (LIMIT 0,1), and pic is
			// null when there is none. The LEFT JOIN keeps entries that have no matching
			// pest_disease row, and their name is null.
			String query = "SELECT crop_pest_disease.crop_pest_disease_id, crop_pest_disease.crop_pest_disease_pest_disease_id, crop_pest_disease.crop_pest_disease_symptoms, pest_disease.pest_disease_name," +

					" (SELECT picture.picture_name FROM picture WHERE picture.picture_referance_id=crop_pest_disease.crop_pest_disease_id AND picture.picture_table='crop_pest_disease' AND picture.picture_stage='10' LIMIT 0,1) as pic from crop_pest_disease Left join pest_disease on pest_disease.pest_disease_id=crop_pest_disease.crop_pest_disease_pest_disease_id";

			// Grouping by id gives one row per crop_pest_disease entry.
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

	public ArrayList<Languages> languageCombo() {

		openDatabase();
		ArrayList<Languages> Language = new ArrayList<Languages>();
		try {
			openDatabase();
			Cursor c = mDatabase.rawQuery("SELECT language_id,language_name " +

					" FROM languages where " +
					" language_stage= '10'", null);
			Log.d("cat", "cu" + c.getCount());
			// The English entry with id "0" is added only when the query returns at least one row.
			// With no stored languages the list comes back empty.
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
			// If several translations match, the last row read wins. If none match, "" is
			// returned.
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


	public ArrayList<SustainabilityItemChoices> sustainabilityItemChoices(String catID) {

		openDatabase();
		ArrayList<SustainabilityItemChoices> Sustainability_choices_list = new ArrayList<SustainabilityItemChoices>();
		try {
			openDatabase();
			// catID is compared against sustainability_item_choices_sustainability_item_id, so the
			// caller passes a sustainability item id.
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


	public boolean insertSustainbilityData(String farmer_id, String sustainbility_id, String choice_id) {

		openDatabase();
		boolean isdataInserted = false;
		try {


			// New answers start with flag 10, so SyncSustainabilityItemData picks them up. Once an
			// item has an answer, sustainabilityItemList no longer lists it for that farmer.
			String sql1 = "INSERT INTO `sustainability_item_data` (`sustainability_item_data_farmer_id`,`sustainability_item_data_sustainability_item_id`,`sustainability_item_data_choice_id`,flag) values(?,?,?,10);";
			Log.d("insertSustainbilityData", "query" + sql1);
			// String.valueOf turns a null argument into the text "null", and that text is what
			// gets stored.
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
