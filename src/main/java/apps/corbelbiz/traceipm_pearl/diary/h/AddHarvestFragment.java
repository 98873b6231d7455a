/*
 * Shows a form that logs a harvest entry with a date, which starts as today, and saves it through
 * DatabaseHelper when OK is tapped. onViewCreated links the date label to datepick and the OK
 * button to insertHarvest. Both methods read and write the shared show_cal field, so the date last
 * chosen in the dialog is the one that gets saved. On success the host activity is finished; on
 * failure a toast asks the user to retry and the form stays open.
 */
package apps.corbelbiz.traceipm_pearl.diary.h;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;

import java.util.Calendar;

public class AddHarvestFragment extends Fragment {

    SharedPreferences pref;
    TextView datetv;
    Button btOk;
    /**
     * Holds the date that will be saved. It is only created in onViewCreated, so datepick and
     * insertHarvest need the view to exist first.
     */
    Calendar show_cal;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView=inflater.inflate(R.layout.fragment_add_harvest,container,false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pref = getContext().getSharedPreferences(GlobalStuffs.pref_name, getActivity().MODE_PRIVATE);

        datetv=view.findViewById(R.id.tvDate);

        show_cal = Calendar.getInstance();
        // The label starts in the DB string format, but after a pick it uses date2stringSupport.
        // The label is for display only, because insertHarvest reads show_cal, not the text.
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
                insertHarvest();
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

        // The dialog opens on the date currently in show_cal, so a second pick starts from the
        // first one rather than from today.
        DatePickerDialog tf = new DatePickerDialog(getActivity(), R.style.calender, date, show_cal.get(Calendar.YEAR), show_cal.get(Calendar.MONTH), show_cal.get(Calendar.DAY_OF_MONTH));
        tf.show();
    }

    public void insertHarvest()
    {
        // Every harvest entry is stored with the fixed code "10". Nothing on this form changes it.
        String applied="10";
        String date=GlobalStuffs.date2DBstring(show_cal.getTime());
        DatabaseHelper mDBHelper = new DatabaseHelper(getActivity());
        boolean flag = mDBHelper.insertHarvest(applied,date);
        if(flag)
        {
            Toast.makeText(getActivity(), "Updated Successfully ", Toast.LENGTH_SHORT).show();
            // The activity is closed only after the insert reports success.
            getActivity().finish();
        }
        else
        {
            Toast.makeText(getActivity(), "Error! Try Again", Toast.LENGTH_SHORT).show();
        }
    }


}
