/*
 * A ListView adapter with one row per packing lot. Each row shows the available quantity, lot
 * number and lot quantity, plus an indicative price read from the database. Inside each row, a
 * nested list shows that lot's sample history, loaded with the plot and farmer ids held in
 * GlobalStuffs and then sized to its rows. The Buy button stores the row's lot number in
 * GlobalStuffs.LotNo.
 */
package apps.corbelbiz.traceipm_pearl.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.Threshing;

import java.util.ArrayList;

public class SampleAdaptor extends BaseAdapter {
    GlobalStuffs globalStuffs = new GlobalStuffs();
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<Threshing> items2;

    /**
     * Replaced with a new helper on every getView call.
     */
    private DatabaseHelper mDBHelper;


    public SampleAdaptor(Activity activity, ArrayList<Threshing> items2) {
        this.activity = activity;
        this.items2 = items2;
    }

    @Override
    public int getCount() {
        return items2.size();
    }

    @Override
    public Object getItem(int location) {
        return items2.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final Threshing dataModel = items2.get(position);
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_sample_history, null);

        mDBHelper = new DatabaseHelper(parent.getContext());

        TextView tvAvlQty = convertView.findViewById(R.id.tvAvlQty);
        TextView tvLotNo = convertView.findViewById(R.id.tvLotNo);
        TextView tvLotQty = convertView.findViewById(R.id.tvLotQty);
        TextView tvPrice = convertView.findViewById(R.id.tvPrice);
        Button btn_buy = convertView.findViewById(R.id.btBuy);

        tvAvlQty.setText(dataModel.getPacking_details_available_qty());
        tvLotNo.setText(dataModel.getPacking_details_lot_no());
        tvLotQty.setText(dataModel.getPacking_details_qty());
        // Every row shows the same value from indicativePrice. It is prefixed with "Rs:" and no
        // space.
        tvPrice.setText("Rs:"+mDBHelper.indicativePrice());

        ListView list = convertView.findViewById(R.id.list);
        // History is queried by plot, farmer and this row's lot number, so each lot lists only its
        // own samples.
        SampleSubAdaptor adaptor = new SampleSubAdaptor(activity,
                mDBHelper.sampleHistory(GlobalStuffs.plot_Id, GlobalStuffs.farmer_Id,dataModel.getPacking_details_lot_no()));
        list.setAdapter(adaptor);
        // Runs after setAdapter, so it works on this lot's rows and not those of a recycled row.
        GlobalStuffs.setListViewHeightBasedOnChildren(list);


        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { try {
                // Only records the lot number; nothing else happens on this click.
                GlobalStuffs.LotNo = dataModel.getPacking_details_lot_no();
                Log.d("cat", "onClick: "+dataModel.getPacking_details_lot_no());

            }catch (ActivityNotFoundException ex) {
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return convertView;
    }
}
