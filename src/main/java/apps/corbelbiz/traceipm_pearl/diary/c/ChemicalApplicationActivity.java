/*
 * Picks the chemical-application screen for the stage, farmer and plot held in GlobalStuffs. When
 * the database reports none done, it hosts the add form. Otherwise it stores an application id in
 * GlobalStuffs and hosts the view fragment. host gets an empty tab-title array and one fragment.
 */
package apps.corbelbiz.traceipm_pearl.diary.c;

import android.os.Bundle;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.FragmentHostActivity;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;

/**
 * Chemical application of the current stage: the form while the stage has none, else the entry
 * it has.
 */
public class ChemicalApplicationActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseHelper mDBHelper = new DatabaseHelper(this);
        if (!mDBHelper.isChemicalDoneAgainstStage(GlobalStuffs.stage_Id, GlobalStuffs.farmer_Id, GlobalStuffs.plot_Id)) {
            host("Chemical Application", new String[0], new AddChemicalApplicationFragment());
        } else {
            // Takes the id of the first row of chemicalApplicationHistoryList, which is called
            // here with no stage, farmer or plot argument.
            GlobalStuffs.ChemicalApplicationId = mDBHelper.chemicalApplicationHistoryList().get(0).getChemical_application_id();
            host("Chemical Application", new String[0], new ChemicalApplicationViewFragment());
        }
    }
}
