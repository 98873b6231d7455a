/*
 * Builds a form for logging a fertiliser application and saves it through DatabaseHelper. onCreate
 * creates the database helper, and onViewCreated fills three spinners: a fixed Yes/No choice,
 * fertilisers from the database plus an "others" entry, and units from the database. The Yes/No
 * spinner and the fertiliser spinner show or hide the detail panel and the free-text name row, and
 * the OK handler later reads those visibilities to decide what to check and store. The date starts
 * at today and can be changed through datepick, which writes into the same Calendar that the save
 * step reads.
 */
package apps.corbelbiz.traceipm_pearl.diary.f;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.FertiliserApplication;
import apps.corbelbiz.traceipm_pearl.models.FertilizerModel;
import apps.corbelbiz.traceipm_pearl.models.Units;

import java.util.ArrayList;
import java.util.Calendar;

public class AddFertiliserApplicationFragment extends Fragment{
    //----------------------------------------------------------------------------------------------
    //inputs
    Spinner spinnerFertilizer, spinnerUnit;
    Button btOk;
    EditText etOthers, etQty, etbrand;
    DatabaseHelper mDBHelper;
    LinearLayout llApplied, llOthers;


    //date
    TextView datetv;
    /**
     * Starts at the current time in onViewCreated, is changed only by datepick's listener, and is
     * read on save, so the stored date is always the last one shown in datetv.
     */
    Calendar show_cal;

    //arraylists
    ArrayList<FertilizerModel> list = new ArrayList<>();
    /**
     * Both lists are replaced from the database in onViewCreated, and each spinner's string array
     * is built in list order, so spinner position i maps to list.get(i) or units.get(i).
     */
    ArrayList<Units> units=new ArrayList<>();
    //----------------------------------------------------------------------------------------------
    SharedPreferences pref;
    //----------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = getContext().getSharedPreferences(GlobalStuffs.pref_name, getActivity().MODE_PRIVATE);
        mDBHelper = new DatabaseHelper(getActivity());

    }
    //----------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_fertilizer, container, false);
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //------------------------------------------------------------------------------------------
        final ArrayList<String> listapplied = new ArrayList<>();
        // Index 0 ("Yes") is the value the listener below compares against, so keep the order if
        // these labels change.
        listapplied.add(0, "Yes");
        listapplied.add(1, "No");
        ArrayAdapter<String> dtAdapter = new ArrayAdapter<String>(view.getContext(),
                android.R.layout.simple_spinner_dropdown_item, listapplied);
        final Spinner spinnerApplied = view.findViewById(R.id.spinner);
        llApplied = view.findViewById(R.id.llApplied);
        spinnerApplied.setAdapter(dtAdapter);
        spinnerApplied.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting "Yes" shows llApplied and "No" hides it; the OK handler reads this
                // visibility, not the spinner value.
                if (spinnerApplied.getSelectedItem().toString().contentEquals(listapplied.get(0))) {
                    llApplied.setVisibility(View.VISIBLE);
                } else {
                    llApplied.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //------------------------------------------------------------------------------------------

        spinnerFertilizer = view.findViewById(R.id.spinnerFertilizer);
        spinnerUnit = view.findViewById(R.id.spinnerUnit);

        etOthers = view.findViewById(R.id.etOthers);
        etQty = view.findViewById(R.id.etQty);
        etbrand = view.findViewById(R.id.etbrand);
        llOthers = view.findViewById(R.id.llOthers);

        //date
        datetv = view.findViewById(R.id.tvDate);
        show_cal = Calendar.getInstance();
        datetv.setText(GlobalStuffs.date2stringSupport(show_cal.getTime(), getActivity()));

        llApplied = view.findViewById(R.id.llApplied);
        // The database list replaces the empty field list; the "others" entry is appended last, so
        // it is always the final spinner position.
        list = mDBHelper.getFertilizerSpinner();
        // id 0 marks the "others" entry with a free-text name
        list.add(new FertilizerModel(0, getResources().getString(R.string.others)));
        // The titles are copied in list order so that the adapter position matches the list index
        // used on selection and on save.
        String[] str_fert = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            str_fert[i] = list.get(i).getTitle();
        }

        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(view.getContext(),
                android.R.layout.simple_spinner_item, str_fert);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFertilizer.setAdapter(dataAdapter1);
        spinnerFertilizer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The appended "others" entry has id 0, so choosing it reveals llOthers for a
                // typed name; any other fertiliser hides that row.
                if (list.get(position).getId() == 0) {
                    llOthers.setVisibility(View.VISIBLE);
                } else {
                    llOthers.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //----------------------------------------------------------------------------------------------------------------
        units = mDBHelper.getUnits();
        // If the database returns no units, the spinner has no selection and the save step's
        // position check catches it.
        String[] str_units = new String[units.size()];
        for (int k = 0; k < units.size(); k++) {
            str_units[k] = units.get(k).getUnits_name();
        }
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(view.getContext(),
                android.R.layout.simple_spinner_item, str_units);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUnit.setAdapter(dataAdapter3);

        //---------------------------------------------------------------------------------------
        datetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the date dialog; the chosen date is applied to show_cal and datetv in
                // datepick's listener.
                datepick();
            }
        });

        btOk = view.findViewById(R.id.btOK);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FertiliserApplication application = new FertiliserApplication();
                // "10" = applied, "20" = not applied
                if (llApplied.getVisibility() == View.VISIBLE) {
                    application.setFertilizer_data_applied("10");
                } else {
                    application.setFertilizer_data_applied("20");
                }
                if (application.getFertilizer_data_applied().contentEquals("10")) {

                    // Checks run in order (custom name when "others" is chosen, then quantity,
                    // then brand), and the first failure shows a toast and returns without
                    // inserting. For example, empty quantity and empty brand report only the
                    // quantity.
                    if (llOthers.getVisibility() == View.VISIBLE && etOthers.getText().toString().contentEquals("")) {
                        Toast.makeText(getContext(), getResources().getString(R.string.please_enter_fertilizer_name), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (etQty.getText().toString().contentEquals("")) {
                        Toast.makeText(getContext(), getResources().getString(R.string.please_enter_qnty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (etbrand.getText().toString().contentEquals("")) {
                        Toast.makeText(getContext(), getResources().getString(R.string.please_enter_brand), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // When llOthers is hidden, the fertiliser id comes from the list entry at the
                    // spinner position; otherwise the typed name is stored with id 0.
                    if (llOthers.getVisibility() == View.GONE) {
                        application.setFertiliser_application_fertiliser_id(list.get(spinnerFertilizer.getSelectedItemPosition()).getId());
                    } else {
                        application.setFertiliser_application_fertiliser_others(etOthers.getText().toString());
                        application.setFertiliser_application_fertiliser_id(0);
                    }

                    application.setFertilizer_data_brand(etbrand.getText().toString());
                    application.setFertiliser_application_qty(etQty.getText().toString());
                    // With an empty unit list the selected position is -1
                    // (AdapterView.INVALID_POSITION), and units.get(-1) would throw, so the
                    // handler stops here.
                    if(spinnerUnit.getSelectedItemPosition()<0){
                        Toast.makeText(getActivity(), "No Units Available, Please Connect to Internet & Restart", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    application.setFertiliser_application_unit_id(units.get(spinnerUnit.getSelectedItemPosition()).getUnits_id());
                    // The date is stored in the format produced by GlobalStuffs.date2DBstring, not
                    // the display format shown in datetv.
                    application.setFertiliser_application_date(GlobalStuffs.date2DBstring(show_cal.getTime()));
                }
                // On the "No" path only the applied flag ("20") has been set, so the rest of the
                // record keeps whatever FertiliserApplication holds by default.
                Boolean flag=mDBHelper.insertFertiliserApplication(application);
                if(flag){
                    Toast.makeText(getContext(), getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                    // A successful insert closes the host activity, so the form is not shown again
                    // after saving.
                    getActivity().finish();
                }else{
                    Toast.makeText(getContext(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //----------------------------------------------------------------------------------------------
    public void datepick() {
        // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored
        // unchanged; the time of day in show_cal is kept.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                show_cal.set(Calendar.YEAR, year);
                show_cal.set(Calendar.MONTH, monthOfYear);
                show_cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                datetv.setText(GlobalStuffs.date2stringSupport(show_cal.getTime(), getActivity()));
            }
        };
        // The dialog opens at the date currently held in show_cal, so reopening it shows the last
        // choice and not today.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.calender, date,
                show_cal.get(Calendar.YEAR), show_cal.get(Calendar.MONTH), show_cal.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
