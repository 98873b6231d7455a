/*
 * Records a lab sample taken from a harvest lot. The lot spinner is filled with the current farmer
 * and plot's lots from DatabaseHelper. Picking a lot shows its quantity and proposes the next
 * sample number, built from how many samples that lot already has. A date dialog writes yyyy-MM-dd
 * into the date label. OK then checks that label, maps the Yes/No send-to-lab choice to a code and
 * inserts the sample; on success exit returns to FarmerDetails.
 */
package apps.corbelbiz.traceipm_pearl.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.FarmerDetails;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AddSampleFragment extends Fragment {

    TextView datetv,lotQty,sample;
    Spinner spinnerLotNo,spinnerSendTolab;
    EditText sampleQty;
    Button btOk;
    GlobalStuffs globalStuffs = new GlobalStuffs();
    private DatabaseHelper mDBHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView =inflater.inflate(R.layout.fragment_add_sample,container,false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDBHelper = new DatabaseHelper(view.getContext());


        spinnerLotNo =view.findViewById(R.id.spinnerLotNo);
        // A raw list of lots. Each item's toString is used as the lot number for the quantity
        // lookup, the sample count and the insert.
        ArrayList lotList = mDBHelper.fetchLotNoCombo(globalStuffs.getFramerId(), globalStuffs.getPlotId());
        ArrayAdapter dataAdapter=new ArrayAdapter(view.getContext(),android.R.layout.simple_spinner_item, lotList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        spinnerSendTolab=view.findViewById(R.id.spinnerSendToLab);
        final  ArrayList<String> list= new ArrayList<String>();
        list.add(0,"Yes");
        list.add(1,"No");
        ArrayAdapter<String> dtAdapter =new ArrayAdapter<String>(view.getContext(),android.R.layout.simple_spinner_item,list);
        dtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSendTolab.setAdapter(dtAdapter);



        lotQty = view.findViewById(R.id.tvLotQty);
        sample=view.findViewById(R.id.tvSampleNo);
        sampleQty=view.findViewById(R.id.etSampleQty);



        spinnerLotNo.setAdapter(dataAdapter);

        spinnerLotNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                lotQty.setText(mDBHelper.qtyofLot(spinnerLotNo.getSelectedItem().toString()));

                // The next sample number is the stored count plus one, padded to two digits. For
                // lot "A", a count of "3" gives 4 and "A-S04"; a count of "12" gives 13 and
                // "A-S13". sampleCount has to return a numeric string for parseInt.
                int count = Integer.parseInt(mDBHelper.sampleCount(globalStuffs.getFramerId(),globalStuffs.getPlotId(),spinnerLotNo.getSelectedItem().toString()))+1;
                String countSt;
                if(count < 10)
                {
                    countSt = spinnerLotNo.getSelectedItem().toString()+"-S0"+ String.valueOf(count);
                }

                else
                {
                    countSt = spinnerLotNo.getSelectedItem().toString()+"-S"+ String.valueOf(count);
                }
                sample.setText(countSt);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Repeats the listener's calculation so the sample label is filled during setup. It reads
        // the spinner's current selection, so it assumes the lot list has at least one entry.
        int count = Integer.parseInt(mDBHelper.sampleCount(globalStuffs.getFramerId(),globalStuffs.getPlotId(),spinnerLotNo.getSelectedItem().toString()))+1;
        String countSt;
        if(count < 10)
        {
            countSt = spinnerLotNo.getSelectedItem().toString()+"-S0"+ String.valueOf(count);
        }

        else
        {
            countSt = spinnerLotNo.getSelectedItem().toString()+"-S"+ String.valueOf(count);
        }
        sample.setText(countSt);

        datetv=view.findViewById(R.id.tvDate);

        // Declared final so the date listener and the click handler share one calendar. The label
        // is only written by the dialog, so until a pick it holds whatever the layout gives it.
        final Calendar myCalendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Locale.US keeps the digits and separators fixed whatever the device locale is.
                // This formatted text is exactly what gets inserted as the date.
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                datetv.setText(sdf.format(myCalendar.getTime()));
            }

        };


        datetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the last picked date, or on today before any pick.
                new DatePickerDialog(getActivity(),  date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        btOk=view.findViewById(R.id.btOK);

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty label means no date has been picked yet. exit clears it to empty again
                // after a save.
                if(datetv.getText().toString().contentEquals(""))
                {
                    Toast.makeText(getContext(),"please select date ",Toast.LENGTH_SHORT).show();
                }
                else {

                    String sendToLab;

                    // "Yes" maps to "10" and "No" to "20", matching on the text of index 0 of the
                    // list.
                    if (spinnerSendTolab.getSelectedItem().toString().contentEquals(list.get(0))) {
                        sendToLab = "10";
                    } else {
                        sendToLab = "20";
                    }


                    // Passes the sample number as shown in the label and the quantity as typed.
                    // The plot and farmer ids come from the static GlobalStuffs fields.
                    if ((mDBHelper.insertSample(GlobalStuffs.plot_Id, GlobalStuffs.farmer_Id, spinnerLotNo.getSelectedItem().toString(), sample.getText().toString(), datetv.getText().toString(), sampleQty.getText().toString(), sendToLab))) {
                        exit();
                    } else {
                        Toast.makeText(getContext(), "Pls try again", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });




    }

    public void exit()
    {
        Toast.makeText(getContext(),"Updated successfully",Toast.LENGTH_SHORT).show();
        // Clears the date so the empty-date check applies again if this form is shown again.
        datetv.setText("");

        Intent myIntent = new Intent(getActivity(), FarmerDetails.class);
        // With CLEAR_TOP, if FarmerDetails is already in the task, the activities above it,
        // including this one, are removed and it comes to the front.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(myIntent);
    }

}
