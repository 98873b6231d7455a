/*
 * Entry screen for one crop. It titles itself with the crop name saved in shared preferences and
 * sends all five buttons to a single click handler. It fills a list once from the local database.
 * Four of the buttons only start other screens. The sync button runs DatabaseHelper.SYNC_ALL
 * directly inside the click and reports its boolean result in a toast.
 */
package apps.corbelbiz.traceipm_pearl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.adapters.PestDiseaseAdapter;

/**
 * Home: opens the farmer list, sustainability, weather and the restore from the server, syncs the
 * pending records, and shows the crop's pest and disease library.
 */
public class HomeScreenActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Opened in onCreate and kept for the sync button, so onClick relies on onCreate having run
     * first.
     */
    DatabaseHelper mDBHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        SharedPreferences pref = getSharedPreferences(GlobalStuffs.pref_name, MODE_PRIVATE);
        TextView title = findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        // When no crop name is saved, the title is empty rather than null.
        title.setText(pref.getString(GlobalStuffs.pref_crop_name, ""));
        mDBHelper = new DatabaseHelper(this);
        findViewById(R.id.btFarmers).setOnClickListener(this);
        findViewById(R.id.btSustainability).setOnClickListener(this);
        findViewById(R.id.btWeather).setOnClickListener(this);
        findViewById(R.id.btRestore).setOnClickListener(this);
        findViewById(R.id.btSync).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_list);
        // The list is read only here, so changes made elsewhere show only when this activity is
        // created again.
        recyclerView.setAdapter(new PestDiseaseAdapter(this, mDBHelper.getCropPestDiseaseListData()));
    }

    @Override
    public void onClick(View v) {
        // Any view id not matched below is ignored; this handler is registered only on the five
        // buttons above.
        switch (v.getId()) {
            case R.id.btFarmers:
                startActivity(new Intent(this, FarmersListActivity.class));
                break;
            case R.id.btSustainability:
                startActivity(new Intent(this, SustainablityFarmerList.class));
                break;
            case R.id.btWeather:
                startActivity(new Intent(this, WeatherActivity.class));
                break;
            case R.id.btRestore:
                startActivity(new Intent(this, ReversePatchActivity.class));
                break;
            case R.id.btSync:
                // SYNC_ALL is called synchronously here. True shows the completion toast and false
                // shows the failure one.
                Toast.makeText(this, mDBHelper.SYNC_ALL() ? "Sync completed" : "Sync failed", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
