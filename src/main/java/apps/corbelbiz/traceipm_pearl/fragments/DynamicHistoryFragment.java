/*
 * Lists the saved history entries of the activity whose id is in GlobalStuffs.ActivityId, with one
 * inflated row per stored record that shows a label and the recorded value. onViewCreated loads
 * the entries from DatabaseHelper and sends each one to either the choice path or the text path,
 * depending on its activity type; both paths add the same item layout to the root LinearLayout. A
 * row whose data isActivityDataSynced reports true gets a delete icon, which deletes its whole
 * batch and calls reset to rebuild the list. Tapping a row puts its batch number in GlobalStuffs
 * and opens DynamicHistoryViewActivty, and OK goes back to FarmerDetails.
 */
package apps.corbelbiz.traceipm_pearl.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.DynamicHistoryViewActivty;
import apps.corbelbiz.traceipm_pearl.FarmerDetails;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.PesticideModelGeneric;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.ActivityData;
import apps.corbelbiz.traceipm_pearl.models.Activty;
import apps.corbelbiz.traceipm_pearl.models.Crop_management_activity;
import apps.corbelbiz.traceipm_pearl.models.DynamicTextContent;
import apps.corbelbiz.traceipm_pearl.models.FertilizerModelGeneric;
import apps.corbelbiz.traceipm_pearl.models.ZZZActivityChoices;

import java.util.ArrayList;

public class DynamicHistoryFragment extends Fragment {

    private DatabaseHelper mDBHelper;
    GlobalStuffs globalStuffs;
    LinearLayout mainLinearLayout;

    ArrayList<String> comboActivityId=new ArrayList<String>();
    /**
     * Gets one activity id for every row built, from both the text path and the choice path.
     */
    ArrayList<String> textActivityId=new ArrayList<String>();
    ArrayList<String> dateActivityId=new ArrayList<String>();

    ArrayList<TextView> text;
    ArrayList<Spinner> spinner;
    ArrayList<String> spinnerValue;
    ArrayList<TextView> date;
    /**
     * Every inflated row is kept here so that reset can hide the rows before it builds new ones.
     */
    ArrayList<LinearLayout> layout;
    Button ok;

    ArrayList<Activty> list=new ArrayList<Activty>();
    ArrayList<Activty> listSub=new ArrayList<>();
    /**
     * Holds the history records currently shown; reset replaces it with a fresh query.
     */
    ArrayList<ActivityData> listData=new ArrayList<ActivityData>();

    int []level1DateId,level1ComboId;
    int []Level1TextId;
    int othersId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dynamic_activity_history, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Batch numbers are handed to the detail screen through this object's ActivityBatchID
        // field rather than as intent extras.
        globalStuffs=new GlobalStuffs();
        mainLinearLayout=v.findViewById(R.id.root);

        mDBHelper = new DatabaseHelper(v.getContext());

        text=new ArrayList<>();
        spinner=new ArrayList<Spinner>();
        spinnerValue=new ArrayList<String>();
        date=new ArrayList<>();
        layout=new ArrayList<>();

        // With CLEAR_TOP, an existing FarmerDetails in the task is brought forward and every
        // activity above it is closed, instead of a new copy being stacked on top.
        ok=v.findViewById(R.id.btOK);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(getActivity(), FarmerDetails.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(myIntent);

            }
        });

            // The query is keyed only by the static GlobalStuffs.ActivityId, so that id must be
            // set before this fragment is shown.
            listData = mDBHelper.getActivityHistory(GlobalStuffs.ActivityId);


            for (int i = 0; i < listData.size(); i++) {
                Log.d("cat", ">>>>>>>>" + i);
                // The row's own activity id only chooses the rendering, and get(0) requires at
                // least one activity item for that id.
                ArrayList<Crop_management_activity> activityList = mDBHelper.getActivityItems(listData.get(i).getCrop_management_activity_data_crop_management_activity_id());
                // type "10" is a choice (combo) activity
                if (activityList.get(0).getCrop_management_activity_type().contentEquals("10")) {
                    createDynamicTextCombo(listData, i);
                } else {
                    createDynamicText(listData, i);//text box or text area
                }
            }


    }

    /**
     * Builds a row that shows the stored text for a non-choice record and tracks its layout and
     * value view for reset.
     */
    public void createDynamicText(ArrayList<ActivityData> list,int position)
    {
        textActivityId.add(list.get(position).getCrop_management_activity_data_crop_management_activity_id());
        // The label comes from the first item of GlobalStuffs.ActivityId, not the record's own
        // activity id, so all rows share one label; the record's data id and batch number go to
        // text.
        ArrayList<DynamicTextContent> at=text(mDBHelper.getActivityItems(GlobalStuffs.ActivityId).get(0).getCrop_management_activity_description(),
                list.get(position).getCrop_management_activity_data_id(),
                list.get(position).getCrop_management_activity_data_batch());
        layout.add(at.get(0).getLinearLayout());
        text.add(at.get(0).getTextView());
    }

    /**
     * Builds the same kind of row as createDynamicText, but textCombo turns the record's stored
     * choice id into a readable name.
     */
    public void createDynamicTextCombo(ArrayList<ActivityData> list,int position)
    {
        // The activity id is recorded in textActivityId here too, which leaves comboActivityId
        // untouched.
        textActivityId.add(list.get(position).getCrop_management_activity_data_crop_management_activity_id());
        ArrayList<DynamicTextContent> at=textCombo(mDBHelper.getActivityItems(GlobalStuffs.ActivityId).get(0).getCrop_management_activity_description(),
                list.get(position).getCrop_management_activity_data_id(),
                list.get(position).getCrop_management_activity_data_batch());
        Log.d("dog","list.size>"+list.size()+"<getCrop_management_activity_data_id>"+list.get(position).getCrop_management_activity_data_id());
        layout.add(at.get(0).getLinearLayout());
        text.add(at.get(0).getTextView());
    }

    /**
     * Adds one history row to mainLinearLayout and returns a one-element list that wraps the row,
     * its label and its value view.
     */
    public  ArrayList<DynamicTextContent>  text(String name,String data,final String batchNo)
    {
        ArrayList<DynamicTextContent> list=new ArrayList<>();
        // Because no parent is given, the item's root layout_ attributes are dropped, and addView
        // gives the row default parameters of the parent.
        final LinearLayout zzzdynamicLayout=(LinearLayout) View.inflate(getActivity(), R.layout.zzzdynamic_activity_history_item, null);
        mainLinearLayout.addView(zzzdynamicLayout);

        TextView tvName=zzzdynamicLayout.findViewById(R.id.tvName);
        TextView tvValue=zzzdynamicLayout.findViewById(R.id.tvValue);

        tvName.setText(name);
        // The data id gives back the stored record, and only the first result's text-area value is
        // shown, so an empty result throws.
        ArrayList<ActivityData> list2= mDBHelper.getActivityData(data);

        tvValue.setText(list2.get(0).getCrop_management_activity_data_text_area());
        DynamicTextContent at=new DynamicTextContent();
        at.setLinearLayout(zzzdynamicLayout);
        at.setName(tvName);
        at.setTextView(tvValue);
        list.add(at);

        // The delete icon is shown only when this returns true; otherwise it stays INVISIBLE and
        // keeps its space in the row.
        boolean result=mDBHelper.isActivityDataSynced(data);

        if(result)
        {

            ImageView ivDelete=zzzdynamicLayout.findViewById(R.id.btDelete);
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletes every record in the row's batch, not just this row; if it returns
                    // false nothing is shown and the list stays as it is.
                    if (mDBHelper.deleteBatch(batchNo)) {

                        Toast.makeText(getContext(),
                                "Activity deleted successfully ", Toast.LENGTH_SHORT).show();
                        // The list is rebuilt from the database so that the deleted batch drops
                        // out.
                        reset();
                    }
                }
            });

        }

        else{
            ImageView ivDelete=zzzdynamicLayout.findViewById(R.id.btDelete);
            ivDelete.setVisibility(View.INVISIBLE);
        }

        // A tap anywhere on the row opens the detail screen for its batch.
        zzzdynamicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalStuffs.ActivityBatchID=batchNo;

                Intent myIntent;
                myIntent = new Intent(getContext(), DynamicHistoryViewActivty.class);

                // The screen is started from the fragment's context, so the fragment must still be
                // attached when the tap happens.
                getContext().startActivity(myIntent);

            }
        });

        return list;
    }

    /**
     * Works like text, but the value shown is a name looked up from the record's choice id.
     */
    public  ArrayList<DynamicTextContent>  textCombo(String name, String data,final String batchNo)
    {
        ArrayList<DynamicTextContent> list=new ArrayList<>();
        final  LinearLayout zzzdynamicLayout=(LinearLayout) View.inflate(getActivity(), R.layout.zzzdynamic_activity_history_item, null);
        mainLinearLayout.addView(zzzdynamicLayout);

        TextView tvName=zzzdynamicLayout.findViewById(R.id.tvName);
        TextView tvValue=zzzdynamicLayout.findViewById(R.id.tvValue);

        tvName.setText(name);
        ArrayList<ActivityData> list2= mDBHelper.getActivityData(data);
        Log.d("cat","list2 size"+list2.size());
        // Only the first matching record is read; its choices id is the key for each of the three
        // lookups below.
        String ChoiceId=list2.get(0).getCrop_management_activity_data_choices_id();
        Log.d("cat","vslue of id"+ChoiceId);
        String choice;
        // category "20" is fertilizer, "30" is pesticide, anything else uses the activity's own choices
        if(mDBHelper.getActivityItems(GlobalStuffs.ActivityId).get(0).getCrop_management_activity_category().contentEquals("20"))
        {
            // Takes the generic name of the first fertiliser matching the choice id; no match
            // throws on get(0).
            choice=mDBHelper.getFertiliserName(ChoiceId).get(0).getFertilizer_generic();
        }
        else if(mDBHelper.getActivityItems(GlobalStuffs.ActivityId).get(0).getCrop_management_activity_category().contentEquals("30"))
        {
            choice=mDBHelper.getPesticideName(ChoiceId).get(0).getPesticide_generic();
        }
        else {

            // The lookup uses both the choice id and the current activity id, and the first
            // result's choices id field is what goes into the value view.
            ArrayList<ZZZActivityChoices> choices = mDBHelper.getActivityChoiceName(ChoiceId, GlobalStuffs.ActivityId);
             choice=choices.get(0).getCrop_management_activity_choices_id();
            Log.d("spinner","size>"+choices.size());
        }
        tvValue.setText(choice);


        DynamicTextContent at=new DynamicTextContent();
        at.setLinearLayout(zzzdynamicLayout);
        at.setName(tvName);
        at.setTextView(tvValue);
        list.add(at);

        // Same rule as in text: a delete icon appears only for rows whose data the helper reports
        // as synced.
        boolean result=mDBHelper.isActivityDataSynced(data);

        if(result)
        {

            ImageView ivDelete=zzzdynamicLayout.findViewById(R.id.btDelete);
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A successful delete rebuilds the list through reset, which also discards
                    // this row's view.
                    if (mDBHelper.deleteBatch(batchNo)) {

                        Toast.makeText(getContext(),
                                "Activity deleted successfully ", Toast.LENGTH_SHORT).show();
                        reset();
                    }
                }
            });

        }

        else{
            ImageView ivDelete=zzzdynamicLayout.findViewById(R.id.btDelete);
            ivDelete.setVisibility(View.INVISIBLE);
        }


        zzzdynamicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The batch number captured when this row was built is the one passed on, even
                // after later rows overwrite the field.
                globalStuffs.ActivityBatchID=batchNo;

                Intent myIntent;
                myIntent = new Intent(getContext(), DynamicHistoryViewActivty.class);

                getContext().startActivity(myIntent);

            }
        });

        return list;
    }

    /**
     * Rebuilds the history list: old rows are set to GONE rather than removed, so they stay as
     * hidden children of mainLinearLayout.
     */
    public void reset()
    {
        listData.clear();
        // Hiding has to happen before layout is cleared, or the old rows would be lost track of
        // and stay visible.
        for (int t=0;t<layout.size();t++)
        {
            layout.get(t).setVisibility(View.GONE);
        }


        // The tracking lists are emptied before the rebuild so that they only hold the newly built
        // rows.
        layout.clear();
        text.clear();
        spinner.clear();
        spinnerValue.clear();
        date.clear();

        // The history is queried again and each record goes through the same type-"10" choice/text
        // split as in onViewCreated.
        listData = mDBHelper.getActivityHistory(GlobalStuffs.ActivityId);
        for (int i = 0; i < listData.size(); i++) {
            Log.d("cat", ">>>>>>>>" + i);
            ArrayList<Crop_management_activity> activityList = mDBHelper.getActivityItems(listData.get(i).getCrop_management_activity_data_crop_management_activity_id());
            if (activityList.get(0).getCrop_management_activity_type().contentEquals("10")) {
                createDynamicTextCombo(listData, i);
            } else {
                createDynamicText(listData, i);//text box or text area
            }
        }

    }
}
