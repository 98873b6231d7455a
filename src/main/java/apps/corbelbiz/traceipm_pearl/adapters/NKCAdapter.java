/*
 * Binds material-issue records to RecyclerView rows. Each row shows the issue number, a formatted
 * date, material, active ingredient, volume with unit, quantity, and three prices: MRP, dealer and
 * selling rate. Vertical padding depends on where the row sits in the list.
 */
package apps.corbelbiz.traceipm_pearl.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.NKCModel;

import java.util.ArrayList;

public class NKCAdapter extends RecyclerView.Adapter<NKCAdapter.MyViewHolder> {
    /**
     * Held by reference; the caller must notify the adapter after changing it.
     */
    ArrayList<NKCModel> list;
    /**
     * Passed as the context to the date-formatting helper.
     */
    Activity activity;


    public NKCAdapter(Activity activity, ArrayList<NKCModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.row_nkc, parent, false);

        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvinvoice.setText(list.get(position).getMaterial_issue_no());
        // The raw issue date string is converted for display by GlobalStuffs.string2dtString.
        holder.tvdate.setText(GlobalStuffs.string2dtString(list.get(position).getMaterial_issue_date(),activity));
        holder.tvmaterial.setText(list.get(position).getMaterial_issue_material());
        holder.tvbrand.setText(list.get(position).getMaterial_issue_active_ingredient());
        // Volume and unit are joined by one space, so 500 and "ml" show as "500 ml".
        holder.tvvolume.setText(list.get(position).getMaterial_issue_volume()+" "+list.get(position).getMaterial_issue_volume_unit());
        holder.tvqty.setText(list.get(position).getMaterial_issue_qty());
        // Each price is prefixed with a rupee sign and a space and shown exactly as the model
        // stores it, with no number formatting.
        holder.tvprice_mrp.setText("₹ "+list.get(position).getMaterial_issue_mrp());
        holder.tvprice_dealer.setText("₹ "+list.get(position).getMaterial_issue_dealer_price());
        holder.tvprice_sell.setText("₹ "+list.get(position).getMaterial_issue_rate());

        // Plain pixel padding of 20 on both sides. The first row gets 20 top and 10 bottom, the
        // last 10 and 20, others 10 and 10, so neighbouring rows leave 20 between them, matching
        // the outer edges. A single row takes the first branch.
        if (position == 0) {
            holder.itemView.setPadding(20, 20, 20, 10);
        } else if (position == list.size() - 1) {
            holder.itemView.setPadding(20, 10, 20, 20);
        } else {
            holder.itemView.setPadding(20, 10, 20, 10);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up the nine text views of a row once, when the holder is created.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvinvoice;
        TextView tvdate;
        TextView tvmaterial;
        TextView tvbrand;
        TextView tvvolume;
        TextView tvqty;
        TextView tvprice_mrp;
        TextView tvprice_dealer;
        TextView tvprice_sell;

        MyViewHolder(View itemView) {
            super(itemView);

            tvinvoice = itemView.findViewById(R.id.tvinvoice);
            tvdate = itemView.findViewById(R.id.tvdate);
            tvmaterial = itemView.findViewById(R.id.tvmaterial);
            tvbrand = itemView.findViewById(R.id.tvbrand);
            tvvolume = itemView.findViewById(R.id.tvvolume);
            tvqty = itemView.findViewById(R.id.tvqty);
            tvprice_mrp = itemView.findViewById(R.id.tvprice_mrp);
            tvprice_dealer = itemView.findViewById(R.id.tvprice_dealer);
            tvprice_sell = itemView.findViewById(R.id.tvprice_sell);
        }
    }
}
