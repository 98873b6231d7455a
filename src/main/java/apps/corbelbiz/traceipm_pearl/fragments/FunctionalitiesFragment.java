/*
 * Builds the per-plot menu shown in a list. setList reads the selected plot's stored location,
 * germination date and alert history through DatabaseHelper, turns them into display strings, and
 * fills a list of Functionalities rows that it hands to FunctionalityListAdaptor. The plot comes
 * from the static GlobalStuffs plot id, so the rows follow whatever plot was selected elsewhere.
 * onViewCreated must run first, because it finds the ListView and creates the database helper that
 * setList uses. onResume then rebuilds the rows, so values edited on other screens show up on
 * return.
 */
package apps.corbelbiz.traceipm_pearl.fragments;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.adapters.FunctionalityListAdaptor;
import apps.corbelbiz.traceipm_pearl.models.Functionalities;

import java.util.ArrayList;

public class FunctionalitiesFragment extends Fragment {

    ListView listView;

    FunctionalityListAdaptor adaptor;
    /**
     * Reused across rebuilds; setList clears it before adding, otherwise each resume would append
     * another nine rows.
     */
    ArrayList<Functionalities> list = new ArrayList<>();
    GlobalStuffs globalStuffs;

    private DatabaseHelper mDBHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_functionalities,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        listView = view.findViewById(R.id.lvList);
        mDBHelper = new DatabaseHelper(view.getContext());
        globalStuffs = new GlobalStuffs();

        // On first display the rows are built here and again in onResume, so the database queries
        // run twice.
        setList();
    }

    @Override
    public void onResume() {
        super.onResume();

        setList();

    }

    public void setList()
    {
        Log.e("plots selection IDS"," ---> "+GlobalStuffs.plot_Id);

        // Geo tag
        Location Geo = mDBHelper.getPlotLatLng(GlobalStuffs.getPlotId());
        // A new Location starts at latitude and longitude 0.0, so it serves as the "not set"
        // reference; a stored point of exactly 0,0 also shows the prompt.
        Location loc = new Location("");

        String valueloc ="Pls set location";
        if(Geo.getLatitude() != loc.getLatitude() || Geo.getLongitude() != loc.getLongitude())
        {
            double lat= Geo.getLatitude();
            double lng= Geo.getLongitude();

            String stlat, stlng;
            // Two decimals with a leading space, e.g. 12.3456 and 77.5946 become " 12.35, 77.59"
            // once joined below.
            stlat= String.format(" %.2f", lat);
            stlng = String.format(" %.2f", lng);
            valueloc = stlat + "," + stlng;
        }

        // DOG - land prep
        String valueDOG = mDBHelper.getDOG(GlobalStuffs.getPlotId());
        // An empty stored date is replaced by a prompt text instead of showing a blank subtitle.
        if (valueDOG.contentEquals("")){
            valueDOG = "Pls set DOGerm";
        }


        list.clear();

        list.add(new Functionalities(10, R.mipmap.geo_tagging, "Geo tag", valueloc));
        list.add(new Functionalities(20, R.mipmap.land_preparation, "Date of Germination", valueDOG));
        // The subtitle is the number of alert history entries for the plot, e.g. three entries
        // show "3".
        list.add(new Functionalities(30, R.mipmap.alerts, "Alerts", String.valueOf(mDBHelper.alertHistry(GlobalStuffs.plot_Id).size())));
        list.add(new Functionalities(30, R.mipmap.harvest_fn, "Harvest", ""));
        list.add(new Functionalities(70, R.mipmap.geo_tagging, "Visit Report", ""));
        list.add(new Functionalities(40, R.mipmap.alerts, "Crop Loss", ""));
        list.add(new Functionalities(50, R.mipmap.pesticide, "NKC", ""));
        list.add(new Functionalities(60, R.mipmap.harvest_fn, "Packing", ""));
        list.add(new Functionalities(80, R.mipmap.harvest_fn, "Sampling", ""));

        // A fresh adapter is created on each rebuild rather than notifying the old one of changes.
        adaptor = new FunctionalityListAdaptor(getActivity(), list);

        listView.setAdapter(adaptor);

        GlobalStuffs.setListViewHeightBasedOnChildren(listView);
    }
}
