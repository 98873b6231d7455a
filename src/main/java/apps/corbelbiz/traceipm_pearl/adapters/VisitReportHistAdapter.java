/*
 * Shows visit report history in a RecyclerView: the formatted date, latitude and longitude to
 * three decimals, a photo and a delete icon. A photo is decoded once and cached on its VisitReport
 * through setBitmap, so later binds reuse it. Reports flagged "20" hide the delete icon; others
 * can be removed through VisitReportDelete. Tapping a row puts the report into GlobalStuffs static
 * fields and opens VisitReportADDActivity, which reads them.
 */
package apps.corbelbiz.traceipm_pearl.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.VisitReportADDActivity;
import apps.corbelbiz.traceipm_pearl.models.VisitReport;

import java.util.ArrayList;

public class VisitReportHistAdapter extends RecyclerView.Adapter<VisitReportHistAdapter.MyViewHolder> {
     Activity activity;
     ArrayList<VisitReport> list;
     /**
      * Created once in the constructor and shared by every row's delete handler.
      */
     DatabaseHelper mDBHelper;
     GlobalStuffs globalStuffs = new GlobalStuffs();


    public VisitReportHistAdapter(Activity activity, ArrayList<VisitReport> list) {
        this.activity = activity;
        this.list = list;
        mDBHelper = new DatabaseHelper(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_visit_report_history, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final VisitReport dataModel = list.get(position);
        holder.tvDate.setText(GlobalStuffs.string2dtStringVR(dataModel.getVisit_report_date(), activity));
        // %.3f rounds to three decimals, for example 12.345678 shows as "12.346". It uses the
        // default locale, so the decimal separator can differ between devices.
        holder.tvloc.setText(String.format("%.3f", dataModel.getVisit_report_latitude()) + "," +
                String.format("%.3f", dataModel.getVisit_report_longitude()));
        Log.e("getVisit_report_img ", " " + dataModel.getVisit_report_img());

        if (dataModel.getVisit_report_img() != null && !dataModel.getVisit_report_img().contentEquals("")) {
            // The image is decoded only when the model has no cached bitmap yet, which saves
            // decoding again on each scroll.
            if (dataModel.getBitmap() == null) {
                dataModel.setBitmap(globalStuffs.getImageFromName(dataModel.getVisit_report_img(), activity));
            }
            // A failure while setting the bitmap is only logged, and the image view keeps its
            // previous content.
            try {
                holder.img.setImageBitmap(dataModel.getBitmap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A report with no image name shows the camera icon instead.
            holder.img.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_cam));
        }

        // Rows flagged "20" cannot be deleted from here; every other flag value shows the icon.
        if(dataModel.getFlag().contentEquals("20")){
            holder.delete.setVisibility(View.GONE);
        }else{
            holder.delete.setVisibility(View.VISIBLE);
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast and the removal from the list happen only when the helper reports the
                // delete succeeded.
                if(mDBHelper.VisitReportDelete(dataModel)){
                    Toast.makeText(activity,"Deleted Successfully",Toast.LENGTH_SHORT).show();
                    list.remove(position);
                    notifyDataSetChanged();
                }else {
                    Toast.makeText(activity,"Error Try Again",Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Same spacing rule as the farmer list: 10 at the outer edges of the list, 5 between rows.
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
                // The flags and the model are set before startActivity, so the opened screen finds
                // them when it is created.
                GlobalStuffs.viewVisitReport = true;
                GlobalStuffs.visitReport = false;
                GlobalStuffs.visitReportModel = dataModel;
                Intent intent = new Intent(activity, VisitReportADDActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the date, location, delete and image views of one row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
       TextView tvDate, tvloc;
        ImageView delete, img;

        MyViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvloc = itemView.findViewById(R.id.tvloc);
            delete = itemView.findViewById(R.id.delete);
            img = itemView.findViewById(R.id.img);
        }
    }
}
