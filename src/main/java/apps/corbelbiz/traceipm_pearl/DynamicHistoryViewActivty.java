/*
 * Shows the batch held in GlobalStuffs.ActivityBatchID as a single fragment under the activity's
 * name; the empty tab list means no switch buttons appear.
 */
package apps.corbelbiz.traceipm_pearl;

import android.os.Bundle;

import apps.corbelbiz.traceipm_pearl.fragments.DynamicHistoryViewFragment;

/**
 * One recorded batch (GlobalStuffs.ActivityBatchID) of an activity.
 */
public class DynamicHistoryViewActivty extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host(GlobalStuffs.ActivityName, new String[0], new DynamicHistoryViewFragment());
    }
}
