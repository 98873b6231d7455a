package apps.corbelbiz.traceipm_pearl;

import android.os.Bundle;

import apps.corbelbiz.traceipm_pearl.fragments.AddPackingFragment;
import apps.corbelbiz.traceipm_pearl.fragments.ThreshingHistoryFragment;

/**
 * The plot's packing lots: record one, and see (and delete) them.
 */
public class ThreshingActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host("Packing", new String[]{"Add lot", "Lots"}, new AddPackingFragment(), new ThreshingHistoryFragment());
    }
}
