/*
 * Shows the sustainability categories from the local database in a ListView. setup builds a fresh
 * adapter from DatabaseHelper.sustainabilityCategoryList every time it runs. It runs on create and
 * again on every resume, so the list picks up changes made on other screens.
 */
package apps.corbelbiz.traceipm_pearl;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.adapters.AddSustainbilityCategoryAdaptor;
import apps.corbelbiz.traceipm_pearl.models.SustainabilityCategory;

import java.util.ArrayList;

public class SustainbilityCategoryActivity extends AppCompatActivity {

    SharedPreferences pref;
    private DatabaseHelper mDBHelper;
    Activity activity;
    ListView listView;
    private AddSustainbilityCategoryAdaptor adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sustainbility_category);
        pref = getApplicationContext().getSharedPreferences(GlobalStuffs.getPrefName(), MODE_PRIVATE);

        Toolbar toolbar = findViewById(R.id.my_awesome_toolbar);
        TextView title = findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText("Sustainability history ");
        this.activity = this;
        GlobalStuffs globalStuffs = new GlobalStuffs();
        mDBHelper = new DatabaseHelper(this);
        this.listView = findViewById(R.id.lvList);
        setup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first show the list is loaded twice.
        setup();
    }

    public void setup(){
        // Each call queries the database again and replaces the adapter, rather than updating the
        // old one.
        ArrayList<SustainabilityCategory> list = mDBHelper.sustainabilityCategoryList();

        adapter = new AddSustainbilityCategoryAdaptor(this,list);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }
}
