/*
 * Picks the irrigation screen for the stage, farmer and plot held in GlobalStuffs. When the
 * database reports none done, it hosts the add form. Otherwise it stores the entry's id in
 * GlobalStuffs.Irrigation_Id and hosts the view fragment. host gets an empty tab-title array and
 * one fragment.
 */
package apps.corbelbiz.traceipm_pearl.diary.i;

import android.os.Bundle;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.FragmentHostActivity;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;

/**
 * Irrigation of the current stage: the form while the stage has none, else the entry it has.
 */
public class IrrigationActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseHelper mDBHelper = new DatabaseHelper(this);
        if (!mDBHelper.isIrrigationDoneAgainstStage(GlobalStuffs.stage_Id, GlobalStuffs.farmer_Id, GlobalStuffs.plot_Id)) {
            host("Irrigation", new String[0], new AddIrrigationFragment());
        } else {
            // The history is filtered by plot, farmer and stage. Its first row's id is a string
            // parsed to int, which throws NumberFormatException if it is not numeric.
            GlobalStuffs.Irrigation_Id = Integer.parseInt(mDBHelper.irrigationApplicationHistory(GlobalStuffs.plot_Id, GlobalStuffs.farmer_Id, GlobalStuffs.stage_Id).get(0).getIrrigation_data_id());
            host("Irrigation", new String[0], new IrrigationApplicationViewFragment());
        }
    }
}
