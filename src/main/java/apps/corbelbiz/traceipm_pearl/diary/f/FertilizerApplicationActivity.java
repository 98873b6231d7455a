/*
 * Picks the fertiliser-application screen for the stage, farmer and plot held in GlobalStuffs.
 * When the database reports none done, it hosts the add form. Otherwise it stores an application
 * id as a string in GlobalStuffs and hosts the view fragment. host gets an empty tab-title array
 * and one fragment.
 */
package apps.corbelbiz.traceipm_pearl.diary.f;

import android.os.Bundle;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.FragmentHostActivity;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;

/**
 * Fertiliser application of the current stage: the form while the stage has none, else the entry
 * it has.
 */
public class FertilizerApplicationActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseHelper mDBHelper = new DatabaseHelper(this);
        if (!mDBHelper.isFertilizerApplicationDoneAgainstStage(GlobalStuffs.stage_Id, GlobalStuffs.farmer_Id, GlobalStuffs.plot_Id)) {
            host("Fertilizer Application", new String[0], new AddFertiliserApplicationFragment());
        } else {
            // Id of the first row of fertilizerApplicationHistory, called with an empty string and
            // converted to a string.
            GlobalStuffs.FertiliserApplicationId = String.valueOf(mDBHelper.fertilizerApplicationHistory("").get(0).getFertiliser_application_id());
            host("Fertilizer Application", new String[0], new FertilizerApplicationViewFragment());
        }
    }
}
