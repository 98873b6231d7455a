/*
 * On start, makes sure the database file for the saved crop exists, copying it in if missing, then
 * opens it and compares its stored SQLite version with maxVersion. If the version is current it
 * goes straight to the home screen. Otherwise UpgradeDatabase runs each version's schema steps in
 * order and writes the new version only if no step failed. After a failure the error text stays on
 * screen, and tapping the background still continues. A server update check builds a POST request
 * whose success and network-error paths both end in the same version check.
 */
package apps.corbelbiz.traceipm_pearl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseVersionActivity extends AppCompatActivity {
    SharedPreferences pref;
    DatabaseHelper mDBHelper;
    SQLiteDatabase mDatabase;
    ProgressBar progressbar;
    TextView tvprogress, tverror, tvnote;
    RelativeLayout background;

    /**
     * Target schema version; each level up to it needs a matching "currentVersion < N" block in
     * UpgradeDatabase, or the version is never written.
     */
    int maxVersion = 1;
    int cmn_db_maxver = 0;
    int currentVersion;
    boolean haserror = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_database_version);
        pref = getSharedPreferences(GlobalStuffs.pref_name, MODE_PRIVATE);
        mDBHelper = new DatabaseHelper(this);
        progressbar = findViewById(R.id.progressbar);
        tvprogress = findViewById(R.id.tvprogress);
        tverror = findViewById(R.id.tverror);
        tvnote = findViewById(R.id.tvnote);
        background = findViewById(R.id.rrbg);
        // The crop id falls back to "0" when none is saved, so the name is still built for that
        // id.
        String dbname = GlobalStuffs.getDatabaseName(pref.getString(GlobalStuffs.pref_crop_id, "0"));
        File db = new File(GlobalStuffs.getDatabasePath(dbname));
        Log.e("Database-> ", " " + dbname + " ->" + db);
        // A failed copy only shows a toast; the helper is still asked to open the database below.
        if (!db.exists()) {
            if (GlobalStuffs.copyDatabase(this, dbname)) {
                Log.e("Database ", " " + pref.getString(GlobalStuffs.pref_crop_id, "0") + " " + dbname);
            } else {
                Toast.makeText(this, "Database copy Error", Toast.LENGTH_SHORT).show();
            }
        }
        mDatabase = mDBHelper.getDatabase();
        // This is SQLite's user_version, which setVersion in UpgradeDatabase updates; a freshly
        // copied file reports whatever version it was shipped with.
        currentVersion = mDatabase.getVersion();

        // onCreate already runs on the UI thread, so versionCheck runs at once rather than later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                versionCheck();
            }
        });
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as connected here, even one that cannot reach the server.
        return cm.getActiveNetworkInfo() != null;
    }

    private void versionCheck() {
        if (currentVersion >= maxVersion) {
            NextActivity();
        } else {
            UpgradeDatabase();
        }
    }

    private void NextActivity() {
        Intent intent = new Intent(this, HomeScreenActivity.class);
        // Clearing the task removes this activity from the back stack, so back from home cannot
        // return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void UpgradeDatabase() {
        tvnote.setText("Please wait we are upgrading the database");
        tvprogress.setText("0%");
        int diff = maxVersion - currentVersion;
        int count = 0;
        // Integer division happens before the cast: from version 0 to 1, diff is 1 and prog is
        // 100.0; a diff of 3 would give 33.0, not 33.33. diff is at least 1 here because this runs
        // only when currentVersion is below maxVersion.
        Double prog = (double) (100 / diff);
        Log.e("DATABASE VERSION1", "a " + mDatabase.getVersion() + " progr=" + prog);

//        Version-1 Updates
        if (currentVersion < 1) {
// patch Table
            boolean col_patch_exists = false;
            String qpatch = "PRAGMA table_info(patch)";
            Cursor cpatch = mDatabase.rawQuery(qpatch, null);
            if (cpatch.getCount() > 0) {
                cpatch.moveToFirst();
                while (!cpatch.isAfterLast()) {
                    if (cpatch.getString(cpatch.getColumnIndex("name")).contentEquals("patch_picture_name")) {
                        col_patch_exists = true;
                    }
                    cpatch.moveToNext();
                }
            }
            cpatch.close();

            if (!col_patch_exists) {
                // A failure here sets haserror, so version 1 is not recorded and the next start
                // tries again.
                mDatabase.beginTransaction();
                try {
                    mDatabase.execSQL("ALTER TABLE `patch` ADD `patch_picture_name` TEXT NULL;");

                    mDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    tverror.setText(e.toString());
                    haserror = true;
                } finally {
                    mDatabase.endTransaction();
                }
            }

            // The version is written inside the same transaction as the table creation, so both
            // commit or neither does; IF NOT EXISTS lets this block run again harmlessly after an
            // earlier failure.
            mDatabase.beginTransaction();
            try {
                //=========================v1======================
                //user_patch_list_user
                mDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user_patch_list_user` ( `user_patch_list__user_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `user_patch_list_user_patch_id` INTEGER DEFAULT NULL);");
                Log.d("v1", "user_patch_list_user_patch_id");

                //=================================================
                if (!haserror) mDatabase.setVersion(1);
                mDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                tverror.setText(e.toString());
                haserror = true;
            } finally {
                mDatabase.endTransaction();
            }
            count = count + 1;
            // With one pending version this reads 100% before the screen changes.
            tvprogress.setText((int) (prog * count) + "%");
        }
        Log.e("DATABASE VERSION1", "b " + mDatabase.getVersion());
        Log.e("DATABASE VERSION1", "e " + mDatabase.getVersion());
        // The database is closed before leaving; the helper opens it again on the next start.
        mDatabase.close();
        if (!haserror) {
            NextActivity();
        } else {
            // On error the user can still reach home by tapping the background; the version stays
            // below maxVersion, so the upgrade is tried again on the next launch.
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NextActivity();
                }
            });
        }
    }

    private void checkForceUpdate() {

        tvnote.setText("Checking app Update.....");
        tvprogress.setText("");

        String url = GlobalStuffs.forceupdateurl;
        Log.d("cat", "urlLogin" + url);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String responseString) {
                Log.d("response", " " + responseString);
                JSONObject response;
                try {
                    response = new JSONObject(responseString);
                    // Only a true status continues to the version check; a blocking message
                    // instead shows the update button and leaves the screen here.
                    if (response.getBoolean("status") == true) {
                        versionCheck();
                    } else {
                        if (response.getString("msg").contentEquals(GlobalStuffs.invalid_token)) {
                            GlobalStuffs.InValidToken(DatabaseVersionActivity.this, pref.getString(GlobalStuffs.pref_token, ""), pref.getString(GlobalStuffs.pref_crop_name, ""));
                        } else if (response.getString("msg").contentEquals(GlobalStuffs.update_app_block)) {
                            findViewById(R.id.btupdate).setVisibility(View.VISIBLE);
                            findViewById(R.id.btupdate).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GlobalStuffs.openURL(DatabaseVersionActivity.this);
                                }
                            });
                            progressbar.setVisibility(View.GONE);
                            tvnote.setText(getResources().getString(R.string.app_block_msg));
                            tvprogress.setText("v1.05");
                        } else {
                            Toast.makeText(DatabaseVersionActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("pat", "erorr" + e);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SendPatch", "error");
                error.printStackTrace();
                // A network or server error does not block the user; it goes on to the version
                // check as if the check had passed.
                versionCheck();
            }
        }) {
            /**
             * Passing the request parameters
             *
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", pref.getString(GlobalStuffs.pref_token, ""));
                // Concatenation gives the string "50", not the number 5.
                params.put("version_code", String.valueOf(5) + "0");
                params.put("version_type", String.valueOf(10));
                Log.d("params", " " + params.toString());
                return params;
            }
        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "api");
    }

    @Override
    public void onBackPressed() {
        // Back ends the whole process rather than leaving the screen mid-upgrade.
        System.exit(0);
    }
}
