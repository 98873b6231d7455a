/*
 * Shows a login form and, once the username, password and key fields are all non-empty, sends them
 * with the device's ANDROID_ID to the licence endpoint in a Volley POST. On a response with status
 * true, each entry in "info" is saved to shared preferences, the crop's database file is copied if
 * it is not already on disk, a Crop row is inserted and a CommonCrops record is added, and then
 * ZZZLocationPermissionCheckActivity is started. A false status shows the server's "msg"; JSON and
 * network errors only hide the progress dialog. Pressing back twice within two seconds ends the
 * process.
 */
package apps.corbelbiz.traceipm_pearl;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.models.CommonCrops;
import apps.corbelbiz.traceipm_pearl.models.Crop;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    GlobalStuffs globalStuffs;
    EditText user, pass, key;
    Button ok;
    /**
     * Set by the first back press and cleared by a Handler 2000 ms later; a second press while it
     * is true exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    ProgressDialog progressdialog;
    String mPermission = Manifest.permission.INTERNET;
    /**
     * Request code sent with the INTERNET permission request in checkAppPermission.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Not cancelable, so the user cannot dismiss it during a request; the response and error
        // handlers hide or cancel it.
        progressdialog = new ProgressDialog(this);
        progressdialog.setIndeterminate(true);
        progressdialog.setCancelable(false);
        progressdialog.setMessage("Logging.....");

        // Marshmallow+ Permission APIs
        checkAppPermission();

        globalStuffs = new GlobalStuffs();

        // The returned preferences object is not kept; the response handler fetches the same file
        // again by name.
        getApplicationContext().getSharedPreferences(GlobalStuffs.getPrefName(), 0);
        user = (EditText) findViewById(R.id.etUsername);
        pass = (EditText) findViewById(R.id.etPassword);

        // long press toggles between hidden and visible password
        pass.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only an input type of exactly TEXT|PASSWORD switches to visible; any other
                // value, including visible, switches back to hidden. Returning false leaves the
                // long press unconsumed, so the view's default long-press handling still runs.
                if(pass.getInputType()== (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD))
                    pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                else
                    pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                return false;
            }
        });
        key = (EditText) findViewById(R.id.etKey);

        ok = (Button) findViewById(R.id.btOK);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order and only the first empty one is reported;
                // whitespace-only text counts as filled.
                if (user.getText().toString().contentEquals("")) {
                    Toast.makeText(LoginActivity.this, "Please enter username", Toast.LENGTH_SHORT).show();
                } else if (pass.getText().toString().contentEquals("")) {
                    Toast.makeText(LoginActivity.this, "Please enter password", Toast.LENGTH_SHORT).show();
                } else if (key.getText().toString().contentEquals("")) {
                    Toast.makeText(LoginActivity.this, "Please enter key", Toast.LENGTH_SHORT).show();
                } else {
                    // The same ANDROID_ID value is stored in globalStuffs and sent as device_id.
                    String android_id = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    globalStuffs.setDeviceId(android_id);
                    login(user.getText().toString(), pass.getText().toString(), key.getText().toString(), android_id);
                }
            }
        });
    }

    public void login(String username, String password, String key, String device_id) {
        progressdialog.show();
        // The licence URL is joined with "&", so it must already carry a query string; crop_id
        // comes from the static GlobalStuffs value, not from the form.
        final String url = GlobalStuffs.licenceURL + "&key=" + key + "&device_id=" + device_id + "&username=" + username + "&user_password=" + password + "&crop_id=" + GlobalStuffs.crop_id;
        Log.d("cat", "URL" + GlobalStuffs.licenceURL);
        // The body is an empty string; every parameter travels in the URL.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, "", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("cat", "URL" + GlobalStuffs.licenceURL + "  response>>>>>>>>>>>>" + response.toString());
                try {
                    response.toString();
                    // A missing "status", "info" or entry field throws JSONException, which is
                    // handled in the catch below.
                    if (response.getBoolean("status")) {
                        JSONArray ar = response.getJSONArray("info");
                        // Each entry writes to the same preference keys and starts the next
                        // activity, so with several entries the values of the last entry remain.
                        for (int i = 0; i < ar.length(); i++) {
                            JSONObject object = ar.getJSONObject(i);
                            SharedPreferences pref = getApplicationContext().getSharedPreferences(GlobalStuffs.getPrefName(), 0);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString(GlobalStuffs.pref_token, object.getString("token"));
                            editor.putString(GlobalStuffs.prefUsedId, object.getString("userid"));
                            editor.putString(GlobalStuffs.prefUsedName, object.getString("name"));
                            editor.putString(GlobalStuffs.pref_crop_id, object.getString("crop_id"));
                            editor.putString(GlobalStuffs.pref_crop_name, object.getString("crop_name"));
                            editor.putString(GlobalStuffs.pref_season_id, object.getString("season_id"));
                            // commit writes synchronously, so the saved token and crop values are
                            // on disk before the next activity starts.
                            editor.commit();
                            String prefCropId = object.getString("crop_id");
                            String databasename = GlobalStuffs.getDatabaseName(prefCropId);

                            // The database file is copied only when it is absent, so logging in
                            // again for the same crop keeps the existing data.
                            File file = new File(GlobalStuffs.getDatabasePath(GlobalStuffs.getDatabaseName(prefCropId)));
                            if (!file.exists()) {
                                // A failed copy only shows a toast; the crop insert and navigation
                                // still run.
                                if (GlobalStuffs.copyDatabase(LoginActivity.this, databasename)) {
                                    Log.e("Database ", " " + GlobalStuffs.crop_id + " " + databasename);
                                } else {
                                    Toast.makeText(LoginActivity.this, "Database copy Error", Toast.LENGTH_SHORT).show();
                                }
                            }

                            Crop crop = new Crop();
                            crop.setCrop_id(prefCropId);
                            crop.setCrop_name(object.getString("crop_name"));
                            crop.setCrop_yield_str(object.getString("yield"));
                            // A new crop row always gets stage "10" and flag "10".
                            crop.setCrop_stage("10");
                            crop.setCrop_area_unit(object.getString("area_unit"));
                            crop.setFlag("10");
                            DatabaseHelper mDBHelper = new DatabaseHelper(LoginActivity.this);

                            // An insert failure is reported but does not stop the login.
                            if (!mDBHelper.insertCrop(crop)) {
                                Toast.makeText(LoginActivity.this, "Error on inserting Crop Details", Toast.LENGTH_SHORT).show();
                            }

                            CommonCrops commonCrops = new CommonCrops();
                            commonCrops.setCrops_id(crop.getCrop_id());
                            commonCrops.setCrops_name(crop.getCrop_name());
                            commonCrops.setCrops_token(object.getString("token"));
                            commonCrops.setCrops_user_name(object.getString("name"));
                            commonCrops.setCrops_userid(object.getString("userid"));
                            commonCrops.setCrops_season_id(object.getString("season_id"));
                            GlobalStuffs.InsertCommonCrops(commonCrops);

                            // FLAG_ACTIVITY_NO_HISTORY keeps the started activity off the back
                            // stack once the user leaves it.
                            progressdialog.cancel();
                            Intent intent = new Intent(LoginActivity.this, ZZZLocationPermissionCheckActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(intent);
                        }
                    } else {
                        // hide keeps the dialog object, so the next login attempt can show it
                        // again.
                        progressdialog.hide();
                        Toast.makeText(LoginActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
                    }//if response status
                } catch (JSONException e) {
                    e.printStackTrace();
                    //error getting values
                    Log.d("pat", "erorr" + e);
                    progressdialog.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs once Volley has given up on the request; the failure is logged and the
                // dialog hidden so the user can try again.
                VolleyLog.d("cat", "Error: " + error.getMessage());
                error.printStackTrace();
                progressdialog.hide();
            }
        });

        // 1000 ms initial timeout and up to 10 retries, so the same POST can be sent up to 11
        // times.
        req.setRetryPolicy(new DefaultRetryPolicy(1000, 10, 1.0f));
        AppController.getInstance().addToRequestQueue(req);
    }

    private boolean checkAppPermission() {

        // The permission is requested only when it is not already granted; the method returns true
        // in every case.
        if (ActivityCompat.checkSelfPermission(LoginActivity.this, mPermission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{mPermission}, REQUEST_CODE_PERMISSION);
            Log.w("Permission settings ", "COmpleted");
        }
        return true;

    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // System.exit ends the whole process, not only this activity.
            System.exit(0);
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // After 2000 ms the flag is cleared, so presses further apart each show the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

}
