/*
 * Blocks entry to the database version screen until the camera permission is granted. onCreate
 * either moves on at once or opens the system request dialog. onRequestPermissionsResult, matched
 * by code 23, moves on after a grant and shows a toast after a denial or a cancelled dialog. Both
 * routes forward go through NextActivity, which clears the task, so once this screen moves on it
 * is not left on the back stack.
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

public class ZZZCameraPermissionCheckActivity extends AppCompatActivity {
    /**
     * The request code is an instance field here, and the result callback ignores answers that
     * carry any other code.
     */
    private int CAMERA_PERMISSION_CODE = 23;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_permission_check);


        if (isCameraAllowed()) {
            NextActivity();
        }
        else {
            requestCameraPermission();
        }

    }


    private boolean isCameraAllowed(){

        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);


        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_CODE)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                NextActivity();

            }
            else
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
    }

    private void NextActivity() {
        Intent mi = new Intent(this, DatabaseVersionActivity.class);
        // Clearing the task makes the database version screen the root, so Back from it does not
        // lead back to any permission screen.
        mi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(mi);


    }
}
