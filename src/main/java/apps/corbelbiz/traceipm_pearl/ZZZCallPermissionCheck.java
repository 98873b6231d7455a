/*
 * Makes sure the app holds the phone-call permission before it moves on to the storage permission
 * screen. It asks the user only when the permission is missing. If the permission is already
 * granted in onCreate, the storage screen starts at once. Otherwise the system dialog opens, and
 * onRequestPermissionsResult handles the answer: a grant starts the storage screen in a cleared
 * task, and a denial shows a toast.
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

public class ZZZCallPermissionCheck extends AppCompatActivity {

    /**
     * The system sends this code back to onRequestPermissionsResult, which acts only on answers
     * that carry it.
     */
    private static final int REQUEST_CODE_PERMISSION = 3;
    String mPermission = Manifest.permission.CALL_PHONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_permission_check);


        // This path starts the next screen without task flags, so this screen stays on the back
        // stack underneath it.
        if (isCallAllowed()) {
            Intent mi = new Intent(this, ZZZStoragePermissionCheckACtivity.class);
            startActivity(mi);
        }
        else {
            requestCallPermission();
        }

    }
    private boolean isCallAllowed(){

        int result = ContextCompat.checkSelfPermission(this, mPermission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCallPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, mPermission)) {
        }
        ActivityCompat.requestPermissions(this, new String[]{mPermission}, REQUEST_CODE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A cancelled dialog can deliver an empty grantResults array. The length check sends that
        // case to the toast, the same as a denial.
        if (requestCode == REQUEST_CODE_PERMISSION)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent mi = new Intent(this, ZZZStoragePermissionCheckACtivity.class);
                // NEW_TASK with CLEAR_TASK empties the task before the storage screen opens, so
                // Back cannot return here.
                mi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(mi);
            }
            else
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
    }


}
