/*
 * Builds one row per crop Stage: the stage name, an optional date window counted from the plot's
 * sowing date, and two nested lists of activities. The first list gets a fixed Irrigation,
 * Chemical Application or Fertilizer Application entry only when DatabaseHelper reports that
 * activity not yet done for this stage, farmer and plot. The second list holds the pending
 * activities from getPendingActivity. Farmer and plot ids come from GlobalStuffs, so they must be
 * set before the list is shown. A separator is shown only when the first list has entries.
 */
package apps.corbelbiz.traceipm_pearl.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.Activty;
import apps.corbelbiz.traceipm_pearl.models.Stage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class StageAdaptor extends BaseAdapter {
    private Activity activity;
    private ArrayList<Stage> Items;
    /**
     * Source of farmer_Id and plot_Id for every database query in getView.
     */
    GlobalStuffs gs = new GlobalStuffs();
    private DatabaseHelper mDBHelper;
    private LayoutInflater inflater;

    public StageAdaptor(Activity activity, ArrayList<Stage> Items) {
        this.activity = activity;
        this.Items = Items;
    }

    @Override
    public int getCount() {
        return Items.size();
    }

    @Override
    public Object getItem(int location) {
        return Items.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Stage dataModel = Items.get(position);
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_stage_activity, null);
        mDBHelper = new DatabaseHelper(parent.getContext());
        TextView name, dog;
        name = convertView.findViewById(R.id.tvStageName);
        name.setText(dataModel.getStage());

        dog = convertView.findViewById(R.id.tvDog);
        // The window is drawn only when the plot has a non-empty sowing date; otherwise tvDog
        // keeps whatever text it had before.
        if (mDBHelper.getDOG(gs.getPlotId()) != null && !mDBHelper.getDOG(gs.plot_Id).equals("")) {
            // Show the stage window: date of sowing + stage offset, then + practice interval
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.ENGLISH);
            try {
                // If parsing fails the error is only logged and cal stays at the current time, so
                // the window is then counted from today.
                cal.setTime(sdf.parse(mDBHelper.getDOG(gs.getPlotId())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Example: a stage DOG of "20" and an interval of "10" give a start 20 days after
            // sowing and an end 30 days after. Both values must be numeric strings, or parseInt
            // throws NumberFormatException.
            cal.add(Calendar.DAY_OF_YEAR,
                    Integer.parseInt(dataModel.getDOG()));
            String dat1 = String.valueOf(DateFormat.format("dd MMM",
                    cal.getTime()));
            Log.d("bat", dataModel.getCrop_management_practice_interval());
            // The interval is added to the calendar already moved by the stage offset, so the end
            // date builds on the start date.
            cal.add(Calendar.DAY_OF_YEAR, Integer.parseInt(dataModel
                    .getCrop_management_practice_interval()));
            String dat2 = String.valueOf(DateFormat.format("dd MMM",
                    cal.getTime()));
            dog.setText(dat1 + " - " + dat2);
        }

        ListView listViewStatic = convertView.findViewById(R.id.listStatic);
        // Collects only the fixed activities still due for this stage; an empty list also hides
        // the separator below.
        ArrayList<Activty> list = new ArrayList<>();

        if (!mDBHelper.isIrrigationDoneAgainstStage(dataModel.getStageId(), gs.farmer_Id, gs.plot_Id)) {
            Activty item1 = new Activty();
            // The ids "1", "2" and "3" tell the three fixed activity types apart inside
            // ActivityStaticAdaptor.
            item1.setCrop_management_activity_id("1");
            item1.setCrop_management_activity_description("Irrigation");
            item1.setImage(R.mipmap.watering);
            item1.setStage_id(dataModel.getStageId());
            list.add(item1);
        }
        if (!mDBHelper.isChemicalDoneAgainstStage(dataModel.getStageId(), gs.farmer_Id, gs.plot_Id)) {
            Activty item1 = new Activty();
            item1.setCrop_management_activity_id("2");
            item1.setCrop_management_activity_description("Chemical Application");
            item1.setImage(R.mipmap.pesticide);
            item1.setStage_id(dataModel.getStageId());
            list.add(item1);
        }
        if (!mDBHelper.isFertilizerApplicationDoneAgainstStage(dataModel.getStageId(), gs.farmer_Id, gs.plot_Id)) {
            Activty item1 = new Activty();
            item1.setCrop_management_activity_id("3");
            item1.setCrop_management_activity_description("Fertilizer Application");
            item1.setStage_id(dataModel.getStageId());
            item1.setImage(R.mipmap.pesticide);
            list.add(item1);
        }

        ActivityStaticAdaptor adapter1 = new ActivityStaticAdaptor(activity, list);
        adapter1.notifyDataSetChanged();
        listViewStatic.setAdapter(adapter1);
        // Called after setAdapter so the height is worked out from the entries just set.
        GlobalStuffs.setListViewHeightBasedOnChildren(listViewStatic);

        ListView listView = convertView.findViewById(R.id.list);

        mDBHelper = new DatabaseHelper(parent.getContext());
        // The pending activities are read for the same stage, farmer and plot as the checks above.
        ActivityListAdaptor adapter = new ActivityListAdaptor(activity, mDBHelper.getPendingActivity(dataModel.getStageId(), gs.farmer_Id, gs.plot_Id));
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        gs.setListViewHeightBasedOnChildren(listView);
        // With all three fixed activities done there is nothing above the pending list to divide
        // from, so the separator is removed.
        if (list.size() == 0) {
            convertView.findViewById(R.id.seperator).setVisibility(View.GONE);
        } else
            convertView.findViewById(R.id.seperator).setVisibility(View.VISIBLE);


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return convertView;
    }
}
