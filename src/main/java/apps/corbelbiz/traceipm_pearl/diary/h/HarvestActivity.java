/*
 * Hosts only the harvest form, with an empty tab-title array and one fragment, without checking
 * earlier entries.
 */
package apps.corbelbiz.traceipm_pearl.diary.h;

import android.os.Bundle;

import apps.corbelbiz.traceipm_pearl.FragmentHostActivity;

/**
 * Records the plot's harvest date.
 */
public class HarvestActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host("Harvest", new String[0], new AddHarvestFragment());
    }
}
