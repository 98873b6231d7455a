package apps.corbelbiz.traceipm_pearl;

import android.support.v7.app.AppCompatActivity;

public class ThreshingActivity extends AppCompatActivity {
}
