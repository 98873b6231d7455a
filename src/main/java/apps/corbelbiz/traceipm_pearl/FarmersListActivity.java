/*
 * Shows the signed-in user's farmers from the local database, with a summary of farmer count,
 * total acres and crop name. The search box and the spinner feed setListData, which runs a new
 * database query and puts a new adapter on the RecyclerView. Choosing a spinner item, tapping the
 * search icon or pressing a keyboard action all call setListData. The user id is read from shared
 * preferences and defaults to an empty string.
 */
package apps.corbelbiz.traceipm_pearl;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.adapters.FarmersListAdapter;
import apps.corbelbiz.traceipm_pearl.models.SpinnerCustom;

import java.util.ArrayList;

public class FarmersListActivity extends AppCompatActivity {

    DatabaseHelper mDBHelper;
    RecyclerView recyclerView;
    FarmersListAdapter adapter;
    Spinner spinner;
    EditText etSearch;

    SharedPreferences pref;
    GlobalStuffs globalStuffs=new GlobalStuffs();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_farmers_list);
        TextView title = findViewById(R.id.title);
        // This must be set before setTotalData below and before any listener fires, since both
        // read the user id from it.
        pref = getApplicationContext().getSharedPreferences(GlobalStuffs.pref_name,
                MODE_PRIVATE);
        title.setTextColor(Color.WHITE);
        title.setText("Farmers");
        mDBHelper = new DatabaseHelper(this);
        recyclerView = findViewById(R.id.recycler_list);
        etSearch=findViewById(R.id.etSearch);
        // Only the summary is filled here; the list is loaded through setListData when the spinner
        // listener below reports a selection.
        setTotalData();

        // Positions here must match the switch in setListData: position 0 searches with "FN" and
        // position 3 with "FT".
        ArrayList<SpinnerCustom> spinneritems=new ArrayList<SpinnerCustom>();
        spinneritems.add(new SpinnerCustom(0,"Farmer Name"));
        spinneritems.add(new SpinnerCustom(1,"Farmer Code"));
        spinneritems.add(new SpinnerCustom(2,"Farmer Village"));
        spinneritems.add(new SpinnerCustom(3,"Farmer Mandal"));
        // The adapter needs plain strings, so the titles are copied in spinner order.
        String[] ar=new String[spinneritems.size()];
        for(int i=0;i<spinneritems.size();i++){
            ar[i]=spinneritems.get(i).getTitle();
        }
        spinner=findViewById(R.id.spinner);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(FarmersListActivity.this,
                android.R.layout.simple_spinner_item,ar);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setListData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        AppCompatImageView imgsearch=findViewById(R.id.imgsearch);
        imgsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setListData();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                setListData();
                return true;
            }
        });
    }

    // Empty search lists all farmers; otherwise the spinner picks the field to search by
    private void setListData(){
        String search,type;
        search=etSearch.getText().toString();
        type="";
        // Only an exactly empty box counts as empty, so a single space is sent as a search term
        // with a field type.
        if (etSearch.getText().toString().contentEquals("")) {
            // An empty search and an empty type are passed, so the query is not narrowed by any
            // field.
            adapter = new FarmersListAdapter(FarmersListActivity.this, mDBHelper.getFarmersList(pref.getString(GlobalStuffs.prefUsedId, ""), "", type));
            recyclerView.setAdapter(adapter);
        } else {
            // For example, "ram" with "Farmer Code" selected (position 1) queries with search
            // "ram" and type "FC".
            switch (spinner.getSelectedItemPosition()){
                case 0:
                    type="FN";
                    break;
                case 1:
                    type="FC";
                    break;
                case 2:
                    type="FV";
                    break;
                case 3:
                    type="FT";
                    break;
                default:
                    type="";
                    break;
            }
            adapter = new FarmersListAdapter(FarmersListActivity.this, mDBHelper.getFarmersList(pref.getString(GlobalStuffs.prefUsedId, ""), search, type));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This class never clears the flag, so once it is true, every resume recomputes the
        // totals.
        if(GlobalStuffs.addedPlots){
            setTotalData();
        }
    }

    private void setTotalData() {
        // Index 0 is read as the farmer count and index 1 as the total acres, so any non-empty
        // result must hold at least two entries.
        ArrayList<String> list = mDBHelper.getTOTAreaFarmCount(pref.getString(GlobalStuffs.prefUsedId, ""));
        if(list.size()>0){
            ((TextView) findViewById(R.id.tvNoFarmers)).setText(list.get(0) + " Farmers");
            ((TextView) findViewById(R.id.tvTotalHect)).setText(list.get(1) + " Acres");
        }
        ((TextView) findViewById(R.id.tvCropName)).setText(pref.getString(GlobalStuffs.pref_crop_name," Crop"));
    }
}
