/*
 * Renders completed crop stages. Each row shows the stage name, a date window derived from the
 * plot's date stored in the database, and two nested lists. The upper list, run by
 * ActivityStaticAdaptor, holds up to three fixed entries for irrigation, chemical and fertilizer
 * records found against the stage. The lower list, run by ActivityListAdaptor, holds what
 * getCompletedActivity returns. Both filter on the static GlobalStuffs farmer_Id and plot_Id, so
 * those must be set before this list binds.
 */
package apps.corbelbiz.traceipm_pearl.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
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

public class CompletedStageAdaptor extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<Stage> Items;
    private DatabaseHelper mDBHelper;


    public CompletedStageAdaptor(Activity activity, ArrayList<Stage> Items) {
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
    public View getView(int position, View convertView, final ViewGroup parent) {
        final Stage dataModel = Items.get(position);


        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row gets its name, nested adapters and separator visibility set again below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_stage_activity, null);


        TextView name = convertView.findViewById(R.id.tvStageName);

        name.setText(dataModel.getStage());

        TextView dog = convertView.findViewById(R.id.tvDog);
        mDBHelper = new DatabaseHelper(parent.getContext());

        // The window is worked out only when the plot's stored date is present and non-empty.
        if (mDBHelper.getDOG(GlobalStuffs.getPlotId()) != null) {
            if (!"".equals(mDBHelper.getDOG(GlobalStuffs.getPlotId()))) {

                Calendar cal = Calendar.getInstance();
                // The stored date must be in yyyy-MM-dd form. Locale.ENGLISH keeps parsing
                // independent of the device language.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                try {
                    // If parsing fails, the calendar keeps the current date, so the window is then
                    // counted from today.
                    cal.setTime(sdf.parse(mDBHelper.getDOG(GlobalStuffs.getPlotId())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Worked example: with a stage DOG of 30 and an interval of 15, the start date is
                // 30 days after the plot date.
                cal.add(Calendar.DAY_OF_YEAR, Integer.parseInt(dataModel.getDOG()));

                // The "dd MMM" format shows day and month only, with no year.
                String dat1 = String.valueOf(DateFormat.format("dd MMM", cal.getTime()));

                // The interval is added to the already shifted calendar, so it counts from the
                // start of the window. In the example, the end date is 45 days after the plot
                // date.
                cal.add(Calendar.DAY_OF_YEAR, Integer.parseInt(dataModel.getCrop_management_practice_interval()));

                String dat2 = String.valueOf(DateFormat.format("dd MMM", cal.getTime()));

                dog.setText(dat1 + " - " + dat2);

            }
        }


        ListView listViewStatic = convertView.findViewById(R.id.listStatic);

        ArrayList<Activty> list = new ArrayList<>();
        // Each check adds one fixed entry whose id "1", "2" or "3" is the key
        // ActivityStaticAdaptor switches on to pick the screen.
        if (mDBHelper.isIrrigationDoneAgainstStage(
                dataModel.getStageId(), GlobalStuffs.farmer_Id, GlobalStuffs.plot_Id)) {
            Activty item1 = new Activty();
            item1.setCrop_management_activity_id("1");
            item1.setCrop_management_activity_description("Irrigation");
            // The stage id is carried on each entry so ActivityStaticAdaptor can copy it into
            // GlobalStuffs.stage_Id when the entry is tapped.
            item1.setStage_id(dataModel.getStageId());
            list.add(item1);
        }
        if (mDBHelper.isChemicalDoneAgainstStage(
                dataModel.getStageId(), GlobalStuffs.farmer_Id, GlobalStuffs.plot_Id)) {
            Activty item2 = new Activty();
            item2.setCrop_management_activity_id("2");
            item2.setCrop_management_activity_description("Chemical Application");
            item2.setStage_id(dataModel.getStageId());
            list.add(item2);
        }
        if (mDBHelper.isFertilizerApplicationDoneAgainstStage(
                dataModel.getStageId(), GlobalStuffs.farmer_Id, GlobalStuffs.plot_Id)) {
            Activty item3 = new Activty();
            item3.setCrop_management_activity_id("3");
            item3.setCrop_management_activity_description("Fertilizer Application");
            item3.setStage_id(dataModel.getStageId());
            list.add(item3);

        }
        ActivityStaticAdaptor adapter1 = new ActivityStaticAdaptor(activity,
                list);
        adapter1.notifyDataSetChanged();
        listViewStatic.setAdapter(adapter1);
        // The height helper runs after setAdapter, so it works on this stage's entries rather than
        // those of the row's previous stage.
        GlobalStuffs.setListViewHeightBasedOnChildren(listViewStatic);


        // The separator is shown only when at least one fixed entry was added above it.
        if (list.size() == 0) {
            convertView.findViewById(R.id.seperator).setVisibility(View.GONE);

        } else {
            convertView.findViewById(R.id.seperator).setVisibility(View.VISIBLE);
        }


        ListView listView = convertView.findViewById(R.id.list);

        // Tapping an entry in this list opens DynamicActivity through ActivityListAdaptor, unlike
        // the fixed entries above it.
        ActivityListAdaptor adapter = new ActivityListAdaptor(activity,
                mDBHelper.getCompletedActivity(dataModel.getStageId(), GlobalStuffs.farmer_Id, GlobalStuffs.plot_Id));
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        GlobalStuffs.setListViewHeightBasedOnChildren(listView);


        return convertView;
    }

}
