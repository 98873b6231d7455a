/*
 * Backs a ListView of crop management activities, with one row per Activty showing its description
 * and an icon. Rows reuse recycled views, and the inflater is created lazily from the host
 * activity. A tap writes the activity id, stage id and description into static GlobalStuffs
 * fields. Only then does it start DynamicActivity, so those values are already in place when that
 * screen opens.
 */
package apps.corbelbiz.traceipm_pearl.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.DynamicActivity;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.Activty;

import java.util.ArrayList;

public class ActivityListAdaptor extends BaseAdapter {
    GlobalStuffs gs = new GlobalStuffs();
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<Activty> Items;

    public ActivityListAdaptor(Activity activity, ArrayList<Activty> Items) {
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
        // Item ids are plain positions, so they shift whenever the backing list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final Activty dataModel = Items.get(position);


        // The inflater is fetched once, on the first getView call, and kept for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view is reused as it is. The text, icon and click listener are all set again
        // below, so nothing from the row it showed before remains.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_acivity_list, null);


        TextView name = convertView.findViewById(R.id.tvName);

        name.setText(dataModel.getCrop_management_activity_description());
        // An image value of 0 means the model carries no icon, so the land_preparation drawable is
        // shown instead. Any other value is used directly as a drawable resource id.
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

                // These are static fields overwritten on every tap, so the most recently tapped
                // row decides what they hold.
                GlobalStuffs.ActivityId = dataModel.getCrop_management_activity_id();
                GlobalStuffs.stage_Id = dataModel.getStage_id();
                GlobalStuffs.ActivityName = dataModel.getCrop_management_activity_description();
                Log.d("ActivityListAdaptor ", "onclick " + dataModel.getStage_id());

                Intent intent = new Intent(parent.getContext(), DynamicActivity.class);
                parent.getContext().startActivity(intent);

            }
        });

        return convertView;
    }

}
