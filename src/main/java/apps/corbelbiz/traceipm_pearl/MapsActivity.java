/*
 * Saves the latest location fix as the coordinates of the current plot. A
 * GlobalStuffs.CurrentLocation object writes to the location text view and holds the fix. The save
 * button checks that a fix exists, then writes latitude and longitude as strings for the global
 * farmer and plot ids.
 */
package apps.corbelbiz.traceipm_pearl;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

/**
 * Geo tag: shows the current location fix and stores it on the plot (GlobalStuffs.plot_Id).
 */
public class MapsActivity extends FragmentActivity {
    GlobalStuffs.CurrentLocation location;
    private DatabaseHelper mDBHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        mDBHelper = new DatabaseHelper(this);
        location = new GlobalStuffs.CurrentLocation(this, findViewById(R.id.tvLocation));

        findViewById(R.id.btSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no fix, nothing is saved and the screen stays open. When UpdatePlotLatLng
                // returns false, no toast is shown and the screen also stays open.
                if (location.fix == null) {
                    Toast.makeText(MapsActivity.this, "Waiting for location", Toast.LENGTH_SHORT).show();
                } else if (mDBHelper.UpdatePlotLatLng(GlobalStuffs.farmer_Id, GlobalStuffs.getPlotId(),
                        String.valueOf(location.fix.getLatitude()), String.valueOf(location.fix.getLongitude()))) {
                    Toast.makeText(MapsActivity.this, "Location updated", Toast.LENGTH_SHORT).show();
                    // The activity closes only after a successful update.
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location object created in onCreate once the activity goes away.
        location.stop();
    }
}
