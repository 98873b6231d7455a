/*
 * Shows one stored fertiliser application in read-only text views. onCreate creates the database
 * helper, and onViewCreated loads the history rows for the id held in
 * GlobalStuffs.FertiliserApplicationId. It then either closes the host activity when no row is
 * found or copies the first row's fields into the views.
 */
package apps.corbelbiz.traceipm_pearl.diary.f;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.FertiliserApplication;

import java.util.ArrayList;

public class FertilizerApplicationViewFragment extends Fragment{
    DatabaseHelper mDBHelper;
    SharedPreferences pref;
    ArrayList<FertiliserApplication> arrayList=new ArrayList<>();
    TextView tvFertilizer,tvQty,tvUnit,tvbrand,datetv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDBHelper=new DatabaseHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fertilizer_application_view, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvFertilizer=view.findViewById(R.id.tvFertilizer);
        tvQty=view.findViewById(R.id.tvQty);
        tvUnit=view.findViewById(R.id.tvUnit);
        tvbrand=view.findViewById(R.id.tvbrand);
        pref=getActivity().getSharedPreferences(GlobalStuffs.pref_name,getActivity().MODE_PRIVATE);
        datetv = view.findViewById(R.id.tvDate);
        // The id is read from a static field in GlobalStuffs, so it must be set before this
        // fragment's view is created; only the first returned row is ever displayed.
        arrayList = mDBHelper.fertilizerApplicationHistory(GlobalStuffs.FertiliserApplicationId);
        // An empty result shows a toast and finishes the host activity instead of leaving blank
        // fields on screen.
        if (arrayList.size() == 0) {
            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            // The stored date string is converted back into the display format with
            // GlobalStuffs.string2dtString.
            datetv.setText(GlobalStuffs.string2dtString(arrayList.get(0).getFertiliser_application_date(), getActivity()));
            // The fertiliser label comes from the "others" free-text field of the record.
            tvFertilizer.setText(arrayList.get(0).getFertiliser_application_fertiliser_others());
            tvQty.setText(arrayList.get(0).getFertiliser_application_qty());
            tvUnit.setText(arrayList.get(0).getUnit_name());
            tvbrand.setText(arrayList.get(0).getFertilizer_data_brand());
        }
    }
}
