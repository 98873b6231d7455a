/*
 * Shows the threshing history of the selected plot and farmer, read through the static
 * GlobalStuffs ids, using SampleAdaptor on the sample history layout. Data is loaded once in
 * onViewCreated and not reloaded in onResume. Records added while the view exists appear only
 * after the view is recreated.
 */
package apps.corbelbiz.traceipm_pearl.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.adapters.SampleAdaptor;
import apps.corbelbiz.traceipm_pearl.models.Threshing;

import java.util.ArrayList;

public class SampleHistoryFragment extends Fragment {
    private static final String TAG = SampleHistoryFragment.class.getSimpleName();

    ListView list;

    private SampleAdaptor adapter;
    private DatabaseHelper mDBHelper;

    ArrayList<Threshing> listar = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sample_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mDBHelper = new DatabaseHelper(view.getContext());

        list = view.findViewById(R.id.list);


        mDBHelper = new DatabaseHelper(view.getContext());
         // The query result replaces the field's initial empty list; it is the same
         // threshingHistory query ThreshingHistoryFragment uses, shown through a different
         // adapter.
         listar = mDBHelper.threshingHistory(GlobalStuffs.plot_Id, GlobalStuffs.farmer_Id);
        adapter = new SampleAdaptor(getActivity(), listar);

        adapter.notifyDataSetChanged();

        list.setAdapter(adapter);

        GlobalStuffs.setListViewHeightBasedOnChildren(list);
    }
}
