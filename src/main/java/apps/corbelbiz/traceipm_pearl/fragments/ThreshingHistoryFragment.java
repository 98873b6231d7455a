/*
 * Shows the threshing history of the selected plot and farmer through ThreshingAdaptor, inflating
 * the harvest history layout. Rows come from DatabaseHelper.threshingHistory with the static
 * GlobalStuffs plot and farmer ids. They are loaded once when the view is created and nothing
 * reloads them in onResume, so the list shows the database as it was at view creation.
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
import apps.corbelbiz.traceipm_pearl.adapters.ThreshingAdaptor;
import apps.corbelbiz.traceipm_pearl.models.Threshing;

import java.util.ArrayList;

public class ThreshingHistoryFragment extends Fragment {

    ListView list;

    private ThreshingAdaptor adapter;
    private DatabaseHelper mDBHelper;

    ArrayList<Threshing> listar = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_harvest_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mDBHelper = new DatabaseHelper(view.getContext());

        list = view.findViewById(R.id.list);


        mDBHelper = new DatabaseHelper(view.getContext());
         // The plot and farmer ids are read at this moment; changing the selection later does not
         // update this list.
         listar = mDBHelper.threshingHistory(GlobalStuffs.plot_Id, GlobalStuffs.farmer_Id);
        adapter = new ThreshingAdaptor(getActivity(), listar);

        adapter.notifyDataSetChanged();

        list.setAdapter(adapter);

        GlobalStuffs.setListViewHeightBasedOnChildren(list);
    }
}
