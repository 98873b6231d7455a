/*
 * Makes sure the app holds fine location access, then starts the phone-call permission screen.
 * onCreate goes straight on when access is already granted, and otherwise asks with request code
 * 2. onRequestPermissionsResult goes on after a grant. Otherwise it shows a toast and leaves the
 * user on this screen.
 */
package apps.corbelbiz.traceipm_pearl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class ZZZLocationPermissionCheckActivity extends AppCompatActivity {

    /**
     * The system echoes this code back in onRequestPermissionsResult, where it is matched before
     * any grant result is read.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_permission_check);


        if (isLocationAllowed()) {
            NextActivity();
        }
        else {
            requestLocationPermission();
        }

    }
    private boolean isLocationAllowed(){

        int result = ContextCompat.checkSelfPermission(this, mPermission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, mPermission)) {
        }
        ActivityCompat.requestPermissions(this, new String[]{mPermission}, REQUEST_CODE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                NextActivity();
            }
            else
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
    }

    private void NextActivity() {
        // This starts the next screen without task flags, so this screen stays beneath the call
        // permission screen. That screen clears the task only when its grant arrives through its
        // result callback.
        Intent mi = new Intent(this, ZZZCallPermissionCheck.class);
        startActivity(mi);
    }
}
