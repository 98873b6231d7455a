/*
 * Binds farmer records to the rows of a RecyclerView. Each row shows the farmer's name, code,
 * father's name, place, and either their photo or a placeholder image. The phone icon opens the
 * dialer and the text icon opens a message composer, both using the farmer's number. Tapping a row
 * stores the farmer id and that farmer's plot id in the static fields of GlobalStuffs, then starts
 * FarmerDetails.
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
import apps.corbelbiz.traceipm_pearl.FarmerDetails;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.FarmerListModel;

import java.util.ArrayList;

public class FarmersListAdapter extends RecyclerView.Adapter<FarmersListAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied. Item count and the last-row padding test both read its
     * current size, so the caller must notify the adapter after changing it.
     */
    ArrayList<FarmerListModel> list;
    Activity activity;
    /**
     * Used only to decode the stored photo name into a bitmap.
     */
    GlobalStuffs globalStuffs = new GlobalStuffs();
    /**
     * Created once per adapter from the activity. Row clicks use it to look up the farmer's plot.
     */
    DatabaseHelper mDBHelper;

    public FarmersListAdapter(Activity activity, ArrayList<FarmerListModel> list) {
        this.activity = activity;
        this.list = list;
        mDBHelper = new DatabaseHelper(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated against the parent so the row gets the parent's layout params, with
        // attachToRoot false because RecyclerView attaches the view itself.
        View v = layoutInflater.inflate(R.layout.row_farmers_list_recycler, parent, false);

        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the three listeners below capture this row's model. Recycled holders get new
        // listeners on every bind, so a click never acts on a farmer shown earlier.
        final FarmerListModel dataModel = list.get(position);
        // First and last name are joined with one space. A null part is printed as the text "null"
        // by string concatenation.
        holder.firstName.setText(dataModel.getFirst_name() + " " + dataModel.getLast_name());
        holder.farmerCode.setText(dataModel.getFarmer_code());
        holder.fatherName.setText(dataModel.getFarmer_father_name());
        // Tashil and village are joined by a comma with no space, e.g. "A,B".
        holder.tvPlace.setText(dataModel.getFarmer_tashil() + "," + dataModel.getFarmer_village());
        // A null or empty picture name both fall through to the placeholder. An image is set in
        // both branches so a recycled row never keeps the previous farmer's photo.
        if (dataModel.getPic() != null && !dataModel.getPic().contentEquals("")) {
            holder.ivPf.setImageBitmap(globalStuffs.getImageFromName(dataModel.getPic(), activity));
        } else {
            holder.ivPf.setImageDrawable(activity.getResources().getDrawable(R.drawable.noimage));
        }

        holder.ivPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only ActivityNotFoundException is caught, for a device with no app that handles
                // the intent. It is printed and no message is shown.
                try {
                    if (dataModel.getPhone_number_value() != null && !dataModel.getPhone_number_value().contentEquals("")) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataModel.getPhone_number_value()));
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity,
                                "Number not available", Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        });

        holder.ivText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (dataModel.getPhone_number_value() != null && !dataModel.getPhone_number_value().contentEquals("")) {
                        // A SENDTO intent with an sms: URI targets a messaging app, with the
                        // farmer's number as recipient.
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                        sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        sendIntent.setType("vnd.android-dir/mms-sms");
                        sendIntent.setData(Uri.parse("sms:" + dataModel.getPhone_number_value()));
                        activity.startActivity(sendIntent);
                    } else {
                        Toast.makeText(activity,
                                "Number not available", Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Padding is in pixels and follows layout direction. First row is 10 top and 5 bottom,
        // last row 5 and 10, others 5 and 5, so two neighbouring rows leave 10 between them,
        // matching the outer edges. A single-row list takes the first branch: 10 top, 5 bottom.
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
                // Cleared first so that, if the lookup below throws, the field holds no plot
                // rather than the previous farmer's plot.
                GlobalStuffs.plot_Id = "";
                GlobalStuffs.farmer_Id = dataModel.getFarmer_id();
                // FunctionalityListAdaptor treats an empty result from this lookup as the farmer
                // having no plot.
                GlobalStuffs.plot_Id = mDBHelper.getPlotOfFarmer(dataModel.getFarmer_id());

                Intent intent = new Intent(activity, FarmerDetails.class);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up each row view once when the holder is created, so binding does not search the view
     * tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView firstName;
        TextView farmerCode;
        TextView fatherName;
        TextView tvPlace;
        ImageView ivPhone;
        ImageView ivText;
        ImageView ivPf;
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
