/*
 * Shows one saved chemical application read-only. onCreate creates the DatabaseHelper.
 * onViewCreated then fetches the records for the id held in the static
 * GlobalStuffs.ChemicalApplicationId, which must be set before this fragment is shown, and fills
 * the labels from the first result.
 */
package apps.corbelbiz.traceipm_pearl.diary.c;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.ChemicalApplication;

import java.util.ArrayList;

public class ChemicalApplicationViewFragment extends Fragment {

    private DatabaseHelper mDBHelper;

    TextView datetv;
    SharedPreferences pref;
    TextView tvbrand, tvDisease, tvPesticide, tvQty, tvUnit;

    ArrayList<ChemicalApplication> arrayList = new ArrayList<>();

    public ChemicalApplicationViewFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate so it already exists when onViewCreated queries it.
        mDBHelper = new DatabaseHelper(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chemical_appliction_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pref = getActivity().getSharedPreferences(GlobalStuffs.pref_name, getActivity().MODE_PRIVATE);

        tvPesticide = view.findViewById(R.id.tvPesticide);
        tvUnit = view.findViewById(R.id.tvUnit);
        tvDisease = view.findViewById(R.id.tvDisease);
        tvbrand = view.findViewById(R.id.tvbrand);
        tvQty = view.findViewById(R.id.tvQty);
        datetv = view.findViewById(R.id.tvDate);

        arrayList = mDBHelper.chemicalApplicationHistoryView(GlobalStuffs.ChemicalApplicationId);

        // If the query returns no rows, every label keeps its layout default.
        if(arrayList.size() > 0){
            // Only the "others" text fields are displayed for pesticide and disease, so the labels
            // show whatever the history query puts in those fields.
            tvPesticide.setText(arrayList.get(0).getChemical_application_pesticide_others());
            tvDisease.setText(arrayList.get(0).getChemical_application_pest_disease_others());
            datetv.setText(arrayList.get(0).getChemical_application_date());
            // The quantity and unit name are joined by a space, so "2" and "litre" display as "2
            // litre".
            tvQty.setText(arrayList.get(0).getChemical_application_qty()+" "+arrayList.get(0).getUnit_name());
            tvbrand.setText(arrayList.get(0).getChemical_application_chemical_brand_others());
        }
    }
}
