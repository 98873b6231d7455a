/*
 * Records an irrigation entry: a date plus a Yes/No "applied" choice, saved through
 * DatabaseHelper.insertIrrigation. onViewCreated sets up the date label, the OK button and a
 * spinner whose selection toggles the visibility of llApplied. insertIrrigation then reads that
 * visibility, not the spinner, to choose the stored code. show_cal is shared by datepick and
 * insertIrrigation, so the date the dialog last set is the one saved. Success finishes the host
 * activity; failure shows an error toast and keeps the form open.
 */
package apps.corbelbiz.traceipm_pearl.diary.i;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;

import java.util.ArrayList;
import java.util.Calendar;

public class AddIrrigationFragment extends Fragment {
    SharedPreferences pref;
    TextView datetv;
    Button btOk;
    Spinner spinnerApplied;
    /**
     * Its visibility is the only record of the Yes/No choice that insertIrrigation reads, so any
     * other code that shows or hides it changes what gets saved.
     */
    LinearLayout llApplied;

    Calendar show_cal;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView=inflater.inflate(R.layout.fragment_add_irrigation,container,false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pref = getContext().getSharedPreferences(GlobalStuffs.pref_name, getActivity().MODE_PRIVATE);

        datetv=view.findViewById(R.id.tvDate);

        show_cal = Calendar.getInstance();
        // The label starts as today in DB string format. The value saved always comes from
        // show_cal.
        datetv.setText(GlobalStuffs.date2DBstring(show_cal.getTime()));

        datetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepick();
            }
        });

        btOk=view.findViewById(R.id.btOK);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertIrrigation();
            }
        });


        // The order matters: the listener compares against index 0 ("Yes"), so swapping the
        // entries would swap which choice shows llApplied.
        final  ArrayList<String> list= new ArrayList<String>();
        list.add(0, "Yes");
        list.add(1,"No");
        ArrayAdapter<String> dtAdapter =new ArrayAdapter<String>(view.getContext(),android.R.layout.simple_spinner_dropdown_item,list);

        spinnerApplied=view.findViewById(R.id.spinner);
        llApplied=view.findViewById(R.id.llApplied);

        spinnerApplied.setAdapter(dtAdapter);
        spinnerApplied.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // "Yes" shows llApplied and anything else hides it with INVISIBLE. INVISIBLE keeps
                // its space in the layout, so the form does not shift when the choice changes.
                if (spinnerApplied.getSelectedItem().toString().contentEquals(list.get(0))) {
                    llApplied.setVisibility(view.VISIBLE);
                }

                else
                {
                    llApplied.setVisibility(view.INVISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    public void datepick()
    {
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                show_cal.set(Calendar.YEAR, year);
                show_cal.set(Calendar.MONTH, monthOfYear);
                show_cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                datetv.setText(GlobalStuffs.date2stringSupport(show_cal.getTime(), getActivity()));
            }

        };

        // The dialog is seeded from show_cal, so it reopens on the last picked date.
        DatePickerDialog tf = new DatePickerDialog(getActivity(), R.style.calender, date, show_cal.get(Calendar.YEAR), show_cal.get(Calendar.MONTH), show_cal.get(Calendar.DAY_OF_MONTH));
        tf.show();
    }

    public void insertIrrigation()
    {


        DatabaseHelper mDBHelper = new DatabaseHelper(getActivity());

        String applied;

        // A visible llApplied means "Yes" was chosen and gives "10"; otherwise it is "20". For
        // example, choosing "No" hides the row, so the entry is saved with "20".
        if (llApplied.getVisibility() == View.VISIBLE)
        {
            applied="10";
        }
        else
        {
            applied="20";
        }

        // Logs the chosen code with a leading space, e.g. " 10".
        Log.e("Applied"," "+applied);

        // The date is formatted from show_cal in DB string format, whatever format the label is
        // showing.
        Boolean status = mDBHelper.insertIrrigation(applied,GlobalStuffs.date2DBstring(show_cal.getTime()));
        if(status)
        {
            // Both messages come from string resources. On success the activity is closed,
            // returning to whatever screen opened it.
            Toast.makeText(getActivity(), getResources().getString(R.string.database_updated_succesfully), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
        else
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
        }
    }

}
