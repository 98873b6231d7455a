package apps.corbelbiz.traceipm_pearl;

import android.os.Bundle;

import apps.corbelbiz.traceipm_pearl.fragments.DynamicHistoryFragment;
import apps.corbelbiz.traceipm_pearl.fragments.DynamicListFragment;

/**
 * One crop-management activity (GlobalStuffs.ActivityId): its form, to record it, and its history.
 */
public class DynamicActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host(GlobalStuffs.ActivityName, new String[]{"Record", "History"}, new DynamicListFragment(), new DynamicHistoryFragment());
    }
}
