/*
 * Lists threshing records with date, lot number, package type name and quantity, plus a delete
 * button for each row. The button is shown only when DatabaseHelper reports the lot neither synced
 * nor sampled for the current farmer and plot from GlobalStuffs. A successful deleteThreshing
 * removes the entry from the backing list and refreshes the view.
 */
package apps.corbelbiz.traceipm_pearl.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.Threshing;

import java.util.ArrayList;

public class ThreshingAdaptor extends BaseAdapter {
    private Activity activity;
    /**
     * Held by reference as passed in, so a delete here also removes the entry from the caller's
     * list.
     */
    private ArrayList<Threshing> Items;
    private DatabaseHelper mDBHelper;
    private LayoutInflater inflater;


    public ThreshingAdaptor(Activity activity, ArrayList<Threshing> Items) {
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
        final Threshing dataModel = Items.get(position);
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_threshing_history, null);
        mDBHelper = new DatabaseHelper(parent.getContext());

        TextView date, lot_no, type, no;
        date = convertView.findViewById(R.id.tvDate);
        lot_no = convertView.findViewById(R.id.tvLotNo);
        type = convertView.findViewById(R.id.tvType);
        no = convertView.findViewById(R.id.tvNo);

        date.setText(dataModel.getPacking_details_date());
        lot_no.setText(dataModel.getPacking_details_lot_no());
        // The package type name is looked up by its id, followed by "  X" and then the quantity
        // with "nos", for example a qty of 5 shows as "5nos".
        type.setText(mDBHelper.packageTypeName(dataModel.getPacking_details_type_id())+"  X");
        no.setText(dataModel.getPacking_details_qty()+"nos");

        Button delete = convertView.findViewById(R.id.btDelete);

        // Deleting is only allowed for lots that are neither synced nor sampled
        if(mDBHelper.isThreshingSynced(dataModel.getPacking_details_lot_no(),
                GlobalStuffs.getFramerId(),GlobalStuffs.getPlotId()) ||
                mDBHelper.isThreshingHaveSample(dataModel.getPacking_details_lot_no(),
                        GlobalStuffs.getFramerId(),GlobalStuffs.getPlotId())){
            // INVISIBLE keeps the button's space, so rows with and without a delete button keep
            // the same layout.
            delete.setVisibility(View.INVISIBLE);
        }else{
            delete.setVisibility(View.VISIBLE);
        }

        // The listener is set on every bind, so a recycled row acts on the record it now shows.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lot is deleted for the current farmer and plot; the list and view change
                // only when the helper returns true.
                if(mDBHelper.deleteThreshing(dataModel.getPacking_details_lot_no(),GlobalStuffs.getFramerId(),GlobalStuffs.getPlotId())){
                    Items.remove(position);
                    notifyDataSetChanged();
                    Toast.makeText(activity,"Delete successful",Toast.LENGTH_SHORT).show();
                }else {
                    // On failure the row stays and the user is asked to try again.
                    Toast.makeText(activity," Try again",Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }


}
