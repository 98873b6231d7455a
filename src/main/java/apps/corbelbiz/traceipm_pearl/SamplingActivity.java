package apps.corbelbiz.traceipm_pearl;

import android.os.Bundle;

import apps.corbelbiz.traceipm_pearl.fragments.AddSampleFragment;
import apps.corbelbiz.traceipm_pearl.fragments.SampleHistoryFragment;

/**
 * Samples of the plot's packing lots: take one, and see them.
 */
public class SamplingActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host("Sampling", new String[]{"Add sample", "Samples"}, new AddSampleFragment(), new SampleHistoryFragment());
    }
}
