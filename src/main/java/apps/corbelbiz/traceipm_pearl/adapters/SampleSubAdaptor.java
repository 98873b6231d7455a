/*
 * Feeds a list of Sample records to a ListView, one row per sample, filling date, grade, sample
 * number and a status label from the row_sample_sub layout. getCount, getItem and getItemId read
 * straight from the list given to the constructor. getView reuses recycled rows and turns the
 * status code into text.
 */
package apps.corbelbiz.traceipm_pearl.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.Sample;

import java.util.ArrayList;

public class SampleSubAdaptor extends BaseAdapter {
    private Activity activity;
    /**
     * Held by reference as passed in, so the caller's later edits show here once
     * notifyDataSetChanged is called.
     */
    private ArrayList<Sample> Items;
    private DatabaseHelper mDBHelper;
    private LayoutInflater inflater;


    public SampleSubAdaptor(Activity activity, ArrayList<Sample> Items) {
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
        // The row id is just the position, so ids follow the order of the list rather than the
        // identity of a sample.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Sample dataModel = Items.get(position);
        // The inflater is fetched from the activity on the first row only and then kept for every
        // later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row from the ListView is filled again; a new row is inflated only when none
        // is passed in.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_sample_sub, null);
        mDBHelper = new DatabaseHelper(parent.getContext());

        TextView date, grade, sampleno, status;
        date = convertView.findViewById(R.id.tvDate);
        grade = convertView.findViewById(R.id.tvGrade);
        sampleno = convertView.findViewById(R.id.tvSampleNo);
        status = convertView.findViewById(R.id.tvStatus);

        date.setText(dataModel.getSample_date());
        grade.setText(dataModel.getSample_grade());
        sampleno.setText(dataModel.getSample_no());
        // Status codes: 10 = in process, 20 = passed, 30 = failed
        if(dataModel.getSample_status().contentEquals("10"))
        {
            status.setText("In process");
        }else  if (dataModel.getSample_status().contentEquals("20"))
        {
            status.setText("Passed");
        }else  if(dataModel.getSample_status().contentEquals("30"))
        {
            status.setText("Failed");
        }

        return convertView;
    }


}
