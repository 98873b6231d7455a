/*
 * Lists the farmers linked to the user id saved in preferences, under a header that shows farmer
 * count, total acres and the selected crop name. setListData reloads the list when the
 * search-field spinner changes, when the search icon is tapped, or on any editor action in the
 * search box. Each reload builds a new adapter from DatabaseHelper.getFarmersList using that user
 * id, the search text and a field code. setTotalData fills the header on create, and again on
 * resume when GlobalStuffs.addedPlots is set.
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

import apps.corbelbiz.traceipm_pearl.adapters.SustainabilityFarmerListAdaptor;
import apps.corbelbiz.traceipm_pearl.models.SpinnerCustom;

import java.util.ArrayList;

public class SustainablityFarmerList extends AppCompatActivity {

    DatabaseHelper mDBHelper;
    GlobalStuffs globalStuffs = new GlobalStuffs();
    EditText etSearch;
    RecyclerView recyclerView;
    SustainabilityFarmerListAdaptor adapter;
    SharedPreferences pref;
    Spinner spinner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the search box is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_farmers_list);
        TextView title = findViewById(R.id.title);
        pref = getApplicationContext().getSharedPreferences(GlobalStuffs.pref_name, MODE_PRIVATE);

        title.setTextColor(Color.WHITE);
        title.setText("Farmers");

        mDBHelper = new DatabaseHelper(this);
        recyclerView = findViewById(R.id.recycler_list);
        etSearch = findViewById(R.id.etSearch);
        setTotalData();

        ArrayList<SpinnerCustom> spinneritems = new ArrayList<>();
        // The order of these entries matters: setListData maps spinner positions 0 to 3 onto the
        // field codes FN, FC, FV and FT.
        spinneritems.add(new SpinnerCustom(0, "Farmer Name"));
        spinneritems.add(new SpinnerCustom(1, "Farmer Code"));
        spinneritems.add(new SpinnerCustom(2, "Farmer Village"));
        spinneritems.add(new SpinnerCustom(3, "Farmer Mandal"));
        String[] ar = new String[spinneritems.size()];
        for ( int i = 0; i< spinneritems.size(); i++){
            ar[i] = spinneritems.get(i).getTitle();
        }
        spinner = findViewById(R.id.spinner);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,ar);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // Choosing another field reloads the list at once, using whatever text is already in the
        // search box.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                setListData();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        AppCompatImageView imgRefresh = findViewById(R.id.imgsearch);
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setListData();
            }
        });

        // Returning true marks every editor action as handled after the reload, so the keyboard
        // action's default handling does not also run.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                setListData();

                return true;
            }
        });
    }

    private void setListData(){

        String search = etSearch.getText().toString();
        String  type = "";
        // Empty search text lists all of the user's farmers, with empty search and type values,
        // whatever field is selected.
        if(etSearch.getText().toString().contentEquals("")){
            adapter = new SustainabilityFarmerListAdaptor(this, mDBHelper.getFarmersList(pref.getString(GlobalStuffs.prefUsedId,""),"",type));
            recyclerView.setAdapter(adapter);
        } else {
            // Example: with "Farmer Village" selected and the search text "ab", the query runs
            // with type "FV" and search "ab".
            switch( spinner.getSelectedItemPosition()){
                case 0 :
                    type = "FN";
                    break;
                case 1 :
                    type = "FC";
                    break;
                case 2 :
                    type = "FV";
                    break;
                case 3 :
                    type = "FT";
                    break;
                default:
                    type = "";
                    break;
            }
            adapter = new SustainabilityFarmerListAdaptor(this, mDBHelper.getFarmersList(pref.getString(GlobalStuffs.prefUsedId,""),search,type));
            recyclerView.setAdapter(adapter);
        }




    }
    @Override
    protected void onResume() {
        super.onResume();
        // Header totals are recomputed on return only when GlobalStuffs.addedPlots is set;
        // otherwise the header keeps its earlier values.
        if (GlobalStuffs.addedPlots){
            setTotalData();
        }
    }

    private void setTotalData() {

        // Expects the farmer count at index 0 and the total area at index 1, shown in acres. An
        // empty list leaves both header views unchanged.
        ArrayList<String> list = mDBHelper.getTOTAreaFarmCount(pref.getString(GlobalStuffs.prefUsedId,""));
        if(list.size()>0){
            TextView tvNoFarmers= findViewById(R.id.tvNoFarmers);
            tvNoFarmers.setText(list.get(0)+" Farmers");

            TextView tvTotalHect= findViewById(R.id.tvTotalHect);
            tvTotalHect.setText(list.get(1)+" Acres");


        }
        TextView tvCropName= findViewById(R.id.tvCropName);
        // The crop name falls back to " Crop" when no crop has been saved.
        tvCropName.setText(pref.getString(GlobalStuffs.pref_crop_name," Crop"));
    }
}
