package apps.corbelbiz.traceipm_pearl;

import android.support.v4.app.FragmentActivity;

/**
 * Empty FragmentActivity subclass with no behaviour of its own.
 */
public class MapsActivity extends FragmentActivity {
}
