/*
 * List adapter over a list of SustainabilityCategory held by reference. getView fills each row
 * with the category name and attaches a click handler. The handler stores the category id in
 * GlobalStuffs and then starts SustainablityActivity, so the id is in place before the next screen
 * is created.
 */
package apps.corbelbiz.traceipm_pearl.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.SustainablityActivity;
import apps.corbelbiz.traceipm_pearl.models.SustainabilityCategory;

import java.util.ArrayList;

/**
 * Lists the sustainability categories. Tapping a row selects the category and opens its
 * questionnaire for the selected farmer.
 */
public class AddSustainbilityCategoryAdaptor extends BaseAdapter {
    private Activity activity;
    /**
     * Kept by reference, so changes to the caller's list show only once the list view is told to
     * refresh.
     */
    private ArrayList<SustainabilityCategory> Items;

    public AddSustainbilityCategoryAdaptor(Activity activity, ArrayList<SustainabilityCategory> Items) {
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
        // The row position doubles as the id; there are no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SustainabilityCategory dataModel = Items.get(position);
        // A recycled row keeps its views. The text and the listener are both set again below, so a
        // row never shows or opens the category it held before.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.row_acivity_list, null);
        TextView name = convertView.findViewById(R.id.tvName);
        name.setText(dataModel.getSustainability_category_name());
        // A new listener on each bind captures this row's category and replaces the one from any
        // earlier binding.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity so the id is already in GlobalStuffs when the next
                // screen starts.
                GlobalStuffs.setSustainabilityCategoryId(dataModel.getSustainability_category_id());
                activity.startActivity(new Intent(activity, SustainablityActivity.class));
            }
        });
        return convertView;
    }
}
