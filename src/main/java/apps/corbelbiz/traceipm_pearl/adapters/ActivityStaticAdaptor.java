/*
 * Shows the same row layout and icon fallback as ActivityListAdaptor. A tap, however, opens a
 * fixed diary screen chosen by the activity id instead of one generic screen. Only the stage id is
 * written to GlobalStuffs before the launch. The ids "1", "2" and "3" open the irrigation,
 * chemical application and fertilizer application screens, the three kinds of entry
 * CompletedStageAdaptor builds.
 */
package apps.corbelbiz.traceipm_pearl.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.diary.c.ChemicalApplicationActivity;
import apps.corbelbiz.traceipm_pearl.diary.f.FertilizerApplicationActivity;
import apps.corbelbiz.traceipm_pearl.diary.i.IrrigationActivity;
import apps.corbelbiz.traceipm_pearl.models.Activty;

import java.util.ArrayList;

public class ActivityStaticAdaptor extends BaseAdapter {
    GlobalStuffs gs = new GlobalStuffs();
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<Activty> Items;

    public ActivityStaticAdaptor(Activity activity, ArrayList<Activty> Items) {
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
        // Ids are positions, matching ActivityListAdaptor.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final Activty dataModel = Items.get(position);


        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row gets its text, icon and listener replaced below, so a tap always reflects
        // the model at this position.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_acivity_list, null);


        TextView name = convertView.findViewById(R.id.tvName);

        name.setText(dataModel.getCrop_management_activity_description());
        // An image value of 0 falls back to the land_preparation drawable. Any other value is
        // treated as a drawable resource id.
        if (dataModel.getImage() == 0) {
            AppCompatImageView icon = convertView.findViewById(R.id.imgicon);
            icon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.land_preparation));

        } else {
            AppCompatImageView icon = convertView.findViewById(R.id.imgicon);
            icon.setImageDrawable(activity.getResources().getDrawable(dataModel.getImage()));

        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a target screen cannot be resolved, startActivity throws
                // ActivityNotFoundException. That exception is caught and logged here, so the tap
                // does nothing visible instead of crashing.
                try {
                    // The stage id is stored before the switch, so it changes even when the
                    // activity id matches no case.
                    GlobalStuffs.stage_Id = dataModel.getStage_id();
                    Log.d("fat", dataModel.getStage_id());
                    Log.d("break", "vlue" + dataModel.getCrop_management_activity_id());

                    // A String switch compares with equals, so only the exact texts "1", "2" and
                    // "3" match. For example, "01" or " 1" match no case, open no screen and raise
                    // no error.
                    switch (dataModel.getCrop_management_activity_id()) {

                        case "1":

                            Intent intent = new Intent(parent.getContext(), IrrigationActivity.class);
                            parent.getContext().startActivity(intent);

                            break;
                        case "2":

                            Intent intent1 = new Intent(parent.getContext(), ChemicalApplicationActivity.class);
                            parent.getContext().startActivity(intent1);
                            break;


                        case "3":

                            Intent intent2 = new Intent(parent.getContext(), FertilizerApplicationActivity.class);
                            parent.getContext().startActivity(intent2);

                            Log.d("break", "vlue" + dataModel.getCrop_management_activity_id());
                            break;


                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

        return convertView;
    }

}
