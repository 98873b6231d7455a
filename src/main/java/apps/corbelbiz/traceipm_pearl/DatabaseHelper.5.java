package apps.corbelbiz.traceipm_pearl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import apps.corbelbiz.traceipm_pearl.models.ChemicalApplication;
import apps.corbelbiz.traceipm_pearl.models.FertiliserApplication;
import apps.corbelbiz.traceipm_pearl.models.FertilizerModel;
import apps.corbelbiz.traceipm_pearl.models.IrrigationData;
import apps.corbelbiz.traceipm_pearl.models.PestDisease;
import apps.corbelbiz.traceipm_pearl.models.Units;
import java.util.ArrayList;

/**
 * Each public method opens the database before its statement and closes it before returning. An
 * SQLException is caught and logged, so callers get false or an empty or partial list instead of
 * an exception. Row ownership comes from the farmer, plot, crop and stage values held in
 * GlobalStuffs.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Used by every method between openDatabase() and closeDatabase().
	 */
	private SQLiteDatabase mDatabase;

	public boolean deleteIrrigationData(String Id) 
	{
		boolean deleteStatus=false;
		openDatabase();
		try
		{
			String query="";
			query = "DELETE FROM irrigation_data where irrigation_data_id = ? AND irrigation_data_farmer_id = ? AND irrigation_data_plot_id = ? AND irrigation_data_crop_id = ?";
			Log.d("query", "quey>" + query);
			// execSQL reports no row count, so this returns true even when no row matched. The id
			// must also belong to the current farmer, plot and crop in GlobalStuffs, or nothing is
			// removed.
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
	public boolean deleteHarvest(int Id) 
	{
		boolean deleteStatus=false;
		openDatabase();
	
		
		try
		{
			String query="";
			query = "DELETE FROM harvest where harvest_id=? AND harvest_farmer_id=? AND harvest_plot_id=? AND harvest_crop_id=?";
			Log.d("query", "quey>" + query);
			// The int id is bound as text. As with the other deletes, true means only that the
			// statement ran, not that a row was removed.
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


	
	public boolean insertFertiliserApplication(FertiliserApplication fertiliserApplication) 
	{
		boolean insertFertiliserApplication=false;
		openDatabase(); 
		try 
		{
			ContentValues content = new ContentValues();

			content.put("fertilizer_data_applied", fertiliserApplication.getFertilizer_data_applied());
			// Detail columns are written only when the applied value is exactly "10". Any other
			// value stores just the applied value, the owner ids, the stage and the flag.
			if(fertiliserApplication.getFertilizer_data_applied().contentEquals("10"))
			{
				content.put("fertilizer_data_fertilizer_id",fertiliserApplication.getFertiliser_application_fertiliser_id());
			// An id of 0 is paired with a free-text name in fertilizer_data_others. The history
			// query reads that column back whenever the id is not above 0.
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
			// SQLiteDatabase.insert returns -1 on failure instead of throwing, so any row id from
			// 0 up counts as success.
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
	public ArrayList<FertiliserApplication> fertilizerApplicationHistory(String getFertilizerApplicationFlag) 
	{
		openDatabase();
		ArrayList<FertiliserApplication> fertiliserApplicationList=new ArrayList<FertiliserApplication>();
			try 
			{
				openDatabase();
				Cursor fertilizerCursor=null;
				// Index map for the reads below: 0 id, 1 fertilizer id, 2 others, 3 quantity, 4
				// brand, 5 date, 6 applied, 7 generic name, 8 flag, 9 unit name. Column 7 already
				// falls back to fertilizer_data_others when the id is not above 0.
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
				// Arguments are bound by position, so this order must match the placeholders
				// above: plot, farmer, crop, stage.
				ArrayList<String> queryArgs = new ArrayList<String>();
				queryArgs.add(String.valueOf(GlobalStuffs.plot_Id));
				queryArgs.add(String.valueOf(GlobalStuffs.farmer_Id));
				queryArgs.add(String.valueOf(GlobalStuffs.getCropId()));
				queryArgs.add(String.valueOf(GlobalStuffs.stage_Id));

				// Only the emptiness of the argument is checked; its text is never bound. A
				// non-empty value narrows the result to GlobalStuffs.FertiliserApplicationId, so
				// this caller must set that id first. A null argument throws here.
				if(!getFertilizerApplicationFlag.contentEquals(""))
				{
					// This clause has to be appended before the ORDER BY below, because SQL does
					// not allow WHERE conditions after ORDER BY. Its argument is added last to
					// match the last placeholder.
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
					 // An id of 0 keeps the raw free-text name from column 2. Any other id uses
					 // the name resolved through the fertilizer table in column 7.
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
	
	public ArrayList<PesticideModelGeneric> fetchPesticides() 
	{
		ArrayList<PesticideModelGeneric> chemicalBrandArrayList=new ArrayList<PesticideModelGeneric>();
		openDatabase();
		try
		{
			PesticideModelGeneric chemicalBrandModelobj=null;
	
		// Only pesticides whose stage column is '10' are listed.
		String query = "select pesticide_id, pesticide_generic from pesticide where pesticide_stage='10'";
		Cursor sowingMethodCursor = mDatabase.rawQuery(query, null);
		Log.d("fetchPesticides", " "+query+" <cu"+sowingMethodCursor.getCount());
		sowingMethodCursor.moveToFirst();


		// On an empty cursor moveToFirst finds no row and isAfterLast is already true, so this
		// loop runs zero times and an empty list is returned.
		while (!sowingMethodCursor.isAfterLast()) 
		{
			chemicalBrandModelobj = new PesticideModelGeneric();
			
			chemicalBrandModelobj.setPesticide_id(sowingMethodCursor.getString(0));
			chemicalBrandModelobj.setPesticide_generic(sowingMethodCursor.getString(1));

			chemicalBrandArrayList.add(chemicalBrandModelobj);

			Log.d("fetchPesticides", "nameid"+sowingMethodCursor.getString(0));

			sowingMethodCursor.moveToNext();
		}

		sowingMethodCursor.close();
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

	public ArrayList<PestDisease> fetchPestDiseases() 
	{
		ArrayList<PestDisease> pestDiseaseModelArrayList=new ArrayList<PestDisease>();
		openDatabase();
		
		String query = "";
		try
		{
			PestDisease pestDiseaseModelobj = null;

		// The inner join keeps only diseases linked to the crop from GlobalStuffs.getCropId(). A
		// crop with no links yields an empty list.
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
	
	public boolean insertChemicalApplication(ChemicalApplication chemicalApplication) 
	{
		openDatabase();
		boolean insertChemicalApplication = false;
		try
		{

			ContentValues contentvalues = new ContentValues();
			contentvalues.put("pesticide_data_applied", chemicalApplication.getChemical_application_data_applied());

			// As with fertiliser, the detail columns are stored only when the applied value is
			// exactly "10".
			if(chemicalApplication.getChemical_application_data_applied().contentEquals("10"))
			{
				contentvalues.put("pesticide_data_date", chemicalApplication.getChemical_application_date());
				contentvalues.put("pesticide_data_pesticide_id", chemicalApplication.getChemical_application_pesticide_id());

				// These ids are strings here. The literal "0" means the matching free-text column
				// is filled, and chemicalApplicationHistoryView reads that column back for "0".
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

				// The brand text is stored in pesticide_data_brand and read back from column 8 of
				// the history view.
				contentvalues.put("pesticide_data_brand", chemicalApplication.getChemical_application_chemical_brand_others());
			}

			contentvalues.put("pesticide_data_farmer_id", GlobalStuffs.farmer_Id);
			contentvalues.put("pesticide_data_plot_id", GlobalStuffs.plot_Id);
			contentvalues.put("pesticide_data_crop_id", GlobalStuffs.getCropId());
			contentvalues.put("pesticide_data_crop_management_practice_id", GlobalStuffs.stage_Id);
			contentvalues.put("flag", Integer.valueOf(10));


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

			// Unlike the execSQL deletes, delete() returns the number of rows removed. This method
			// returns true only if at least one row matched the id, farmer and plot passed in. The
			// crop is not part of the match here.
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

	public ArrayList<ChemicalApplication> chemicalApplicationHistoryList() 
	{
		ArrayList<ChemicalApplication> chemicalApplicationArrayList=new ArrayList<ChemicalApplication>();
			try 
			{
				openDatabase();
				Cursor chemicalApplicationCursor=null;
				// Rows are matched by plot, farmer and crop management stage, not by crop. Only
				// summary columns are read; chemicalApplicationHistoryView loads the full record.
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


	public ArrayList<ChemicalApplication> chemicalApplicationHistoryView(String chemical_applicationId) 
	{
		ArrayList<ChemicalApplication> chemicalApplicationArrayList=new ArrayList<ChemicalApplication>();
			try 
			{
				openDatabase();
				Cursor chemicalApplicationCursor=null;
				
				// Index map for the reads below: 0 id, 1 date, 2 pest disease id, 3 disease name,
				// 4 disease others, 5 pesticide id, 6 generic name, 7 pesticide others, 8 brand, 9
				// quantity, 10 unit id, 11 unit name, 12 flag. If a column is inserted or moved
				// here, every getString index below must shift with it.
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
							
							// The pest and disease id comes back as text. "0" takes the free-text
							// name from column 4. Any other id takes the joined pest_disease_name
							// from column 3.
							if(chemicalApplicationCursor.getString(2).contentEquals("0"))
							{
								chemicalApplication.setChemical_application_pest_disease_others(chemicalApplicationCursor.getString(4));
							}
							else
							{
								chemicalApplication.setChemical_application_pest_disease_others(chemicalApplicationCursor.getString(3));
							}
						
							chemicalApplication.setChemical_application_pesticide_id(chemicalApplicationCursor.getString(5));
							// The pesticide id follows the same rule, but the aliases are crossed.
							// Column 6, aliased pesticide_others, holds the looked-up
							// pesticide_generic. Column 7 holds the raw pesticide_data_others
							// text, and that is the one used for id "0".
							if(chemicalApplicationCursor.getString(5).contentEquals("0"))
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


	public ArrayList<Units> getUnits() {
		ArrayList<Units> unitsArrayList=new ArrayList<Units>();
		Units unittypes;
		String query = "";
		openDatabase();
		try
		{
		// Only units whose stage column is '10' are offered. The chemical history view also
		// resolves a unit name only for such units, so its name comes back null for any other
		// unit.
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


			Cursor sowingMethodCursor = mDatabase.rawQuery(query, null);
			Log.d("cat", "cu" + sowingMethodCursor.getCount());
			sowingMethodCursor.moveToFirst();


			while (!sowingMethodCursor.isAfterLast()) 
			{
				fertilizerModel = new FertilizerModel();

				// The fertilizer id is read as an int, matching the int compared against 0 in
				// insertFertiliserApplication.
				fertilizerModel.setId(sowingMethodCursor.getInt(0));
				fertilizerModel.setTitle(sowingMethodCursor.getString(1));

				fertilizerList.add(fertilizerModel);

				Log.d("cat", "nameid" + sowingMethodCursor.getString(0));

				sowingMethodCursor.moveToNext();
			}

			sowingMethodCursor.close();
			closeDatabase();
		} 
		catch (SQLException e) 
		{
			Log.d("cat", "exception" + e);
			e.printStackTrace();
		}
		
		
		return fertilizerList;

	}



	public boolean insertHarvest(String harvestData, String date)
	{
		openDatabase();
		boolean insertHarvest = false;
		try
		{
			ContentValues contentvalues = new ContentValues();

			contentvalues.put("harvest_php_implemented", harvestData);
			// harvest_date is written only when harvestData is exactly "10". Other rows keep no
			// date from here. SQLite sorts NULL below every value, so such rows come last in the
			// DESC order of harvestApplicationHistory.
			if(harvestData.contentEquals("10"))
			{
				contentvalues.put("harvest_date", date);
			}


			contentvalues.put("harvest_farmer_id", GlobalStuffs.farmer_Id);
			contentvalues.put("harvest_plot_id", GlobalStuffs.plot_Id);
			contentvalues.put("harvest_crop_id", GlobalStuffs.getCropId());
			contentvalues.put("flag", Integer.valueOf(10));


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


	public ArrayList<IrrigationData> harvestApplicationHistory()
	{
		ArrayList<IrrigationData> irrigationDataArrayList=new ArrayList<IrrigationData>();

			try
			{
				openDatabase();

				Cursor irrigationCursor=null;
				// Harvest rows are returned in IrrigationData objects. harvest_id goes into the
				// irrigation id and harvest_php_implemented into the applied field, so callers
				// must read them under those names.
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

}
