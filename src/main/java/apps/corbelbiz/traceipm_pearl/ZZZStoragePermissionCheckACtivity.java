/*
 * Checks the storage write permission on creation and asks for it if missing. The result callback
 * moves on to the camera permission screen only when the permission is granted; otherwise it shows
 * a toast and stays. When the permission was already granted, the next screen starts without the
 * task-clearing flags, so this activity remains on the back stack in that path.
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

/**
 * Permission gate for WRITE_EXTERNAL_STORAGE, where the photos are kept. Once granted, it moves on
 * to ZZZCameraPermissionCheckActivity.
 */
public class ZZZStoragePermissionCheckACtivity extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult to recognise this screen's own request.
     */
    private static final int REQUEST_CODE_PERMISSION = 4;
    String mPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_check);
        if (ContextCompat.checkSelfPermission(this, mPermission) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, ZZZCameraPermissionCheckActivity.class));
        } else {
            // The answer arrives later in onRequestPermissionsResult; nothing else happens here.
            ActivityCompat.requestPermissions(this, new String[]{mPermission}, REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grant array, as when the request is interrupted, counts as denied.
        if (requestCode == REQUEST_CODE_PERMISSION)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent mi = new Intent(this, ZZZCameraPermissionCheckActivity.class);
                // NEW_TASK with CLEAR_TASK removes this activity and everything below it, so back
                // does not return here.
                mi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mi);
            }
            else
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
    }
}
