/*
 * Shows farmers in a RecyclerView with name, code, father's name, place and photo. Phone and text
 * icons open the dialer or an SMS app for the farmer's number. Tapping a row stores the farmer and
 * that farmer's plot in GlobalStuffs, then opens SustainbilityCategoryActivity, so those values
 * are set before that screen starts. Rows are inflated from row_farmers_list_recycler and bound
 * through FarmersListAdapter.MyViewHolder, and padding differs for the first, last and middle
 * rows.
 */
package apps.corbelbiz.traceipm_pearl.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.SustainbilityCategoryActivity;
import apps.corbelbiz.traceipm_pearl.models.FarmerListModel;

import java.util.ArrayList;

public class SustainabilityFarmerListAdaptor extends RecyclerView.Adapter<FarmersListAdapter.MyViewHolder> {
     Activity activity;
     ArrayList<FarmerListModel> list;
     DatabaseHelper mDBHelper;
     /**
      * Used both to load photos by name and to write the selected farmer_Id and plot_Id.
      */
     GlobalStuffs globalStuffs = new GlobalStuffs();


    public SustainabilityFarmerListAdaptor(Activity activity, ArrayList<FarmerListModel> list) {
        this.activity = activity;
        this.list = list;
        // The helper is created once per adapter and reused by every row's click handler.
        mDBHelper= new DatabaseHelper(activity);
    }

    @Override
    public FarmersListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but false takes layout params from the RecyclerView without
        // attaching the view, since the RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_farmers_list_recycler, parent, false);
        FarmersListAdapter.MyViewHolder holder = new FarmersListAdapter.MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(FarmersListAdapter.MyViewHolder holder, int position) {
        final FarmerListModel dataModel = list.get(position);
        holder.firstName.setText(dataModel.getFirst_name()+" "+dataModel.getLast_name());
        holder.farmerCode.setText(dataModel.getFarmer_code());
        holder.fatherName.setText(dataModel.getFarmer_father_name());
        // Place shows as tashil and village joined by a comma with no space.
        holder.tvPlace.setText(dataModel.getFarmer_tashil() + "," + dataModel.getFarmer_village());

        // A null or empty picture name falls back to the noimage drawable, so a recycled row never
        // keeps another farmer's photo.
        if (dataModel.getPic() != null && !dataModel.getPic().contentEquals("")) {
            holder.ivPf.setImageBitmap(globalStuffs.getImageFromName(dataModel.getPic(), activity));
        } else {
            holder.ivPf.setImageDrawable(activity.getResources().getDrawable(R.drawable.noimage));
        }

        holder.ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (dataModel.getPhone_number_value() != null && !dataModel.getPhone_number_value().contentEquals("")) {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataModel.getPhone_number_value()));
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "Number not available", Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.ivText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (dataModel.getPhone_number_value() != null && !dataModel.getPhone_number_value().contentEquals("")) {
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                        smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        smsIntent.setType("vnd.android-dir/mms-sms");
                        smsIntent.setData(Uri.parse("sms:" + dataModel.getPhone_number_value()));
                        activity.startActivity(smsIntent);
                    } else {
                        Toast.makeText(activity, "Number not available", Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Example: the first row gets top 10 and bottom 5, middle rows 5 and 5, the last row 5 and
        // 10, so neighbouring rows sit 10 apart. With a single row, position 0 wins and its bottom
        // stays 5.
        if (position == 0) {
            holder.itemView.setPaddingRelative(10, 10, 10, 5);
        } else if (position == list.size() - 1) {
            holder.itemView.setPaddingRelative(10, 5, 10, 10);
        } else {
            holder.itemView.setPaddingRelative(10, 5, 10, 5);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // plot_Id is cleared, farmer_Id is set, then plot_Id is looked up from that
                // farmer, so the next screen sees a matching pair.
                globalStuffs.plot_Id = "";
                globalStuffs.farmer_Id = dataModel.getFarmer_id();
                globalStuffs.plot_Id = mDBHelper.getPlotOfFarmer(dataModel.getFarmer_id());
                Intent intent = new Intent(activity, SustainbilityCategoryActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the view lookups for one row so binding does not search the layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
       TextView firstName,farmerCode,fatherName,tvPlace;
       ImageView ivPhone,ivText,ivPf;
        CardView cardView;

        MyViewHolder(View itemView) {
            super(itemView);

            firstName = itemView.findViewById(R.id.tvFirstName);
            farmerCode = itemView.findViewById(R.id.tvFarmerCode);
            fatherName = itemView.findViewById(R.id.tvFathersName);
            tvPlace = itemView.findViewById(R.id.tvPlace);

            ivPhone = itemView.findViewById(R.id.ivPhone);
            ivText = itemView.findViewById(R.id.ivText);
            ivPf = itemView.findViewById(R.id.ivPf);

            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}
