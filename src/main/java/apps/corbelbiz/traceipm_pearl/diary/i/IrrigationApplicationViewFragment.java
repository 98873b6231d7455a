/*
 * Shows a saved irrigation entry read-only. On view creation it asks DatabaseHelper for the
 * history matching the irrigation, plot and farmer ids held in static GlobalStuffs fields, then
 * puts the first record's date in the label. Those static ids have to be set before this fragment
 * is shown. OK only closes the host activity, and nothing is written.
 */
package apps.corbelbiz.traceipm_pearl.diary.i;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.IrrigationData;

import java.util.ArrayList;

public class IrrigationApplicationViewFragment extends Fragment {

    private static final String TAG = IrrigationApplicationViewFragment.class.getSimpleName();
    TextView datetv;
    Button btOk;
    GlobalStuffs globalStuffs = new GlobalStuffs();
    /**
     * Starts empty and is replaced wholesale by the query result in onViewCreated.
     */
    ArrayList<IrrigationData> arrayList = new ArrayList<IrrigationData>();
    SharedPreferences pref;
    private DatabaseHelper mDBHelper;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_irrigation_application_view,container,false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDBHelper = new DatabaseHelper(view.getContext());
        datetv = view.findViewById(R.id.tvDate);

        pref = getContext().getSharedPreferences(GlobalStuffs.pref_name, getActivity().MODE_PRIVATE);

        // The lookup uses three static ids together, so the record shown depends on all three
        // being set for the same entry.
        arrayList = mDBHelper.irrigationApplicationHistoryAgainstID(GlobalStuffs.Irrigation_Id,
                                                                    GlobalStuffs.plot_Id,
                                                                    GlobalStuffs.farmer_Id);

        // Only the first record's date is shown. The code expects the query to return at least one
        // match.
        datetv.setText(arrayList.get(0).getIrrigation_date());


        btOk=view.findViewById(R.id.btOK);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    /**
     * Closes the host activity without saving anything.
     */
    public void exit()
    {
        getActivity().finish();
    }




}
