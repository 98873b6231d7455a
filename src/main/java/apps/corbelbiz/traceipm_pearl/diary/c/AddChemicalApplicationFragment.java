/*
 * Builds a form for recording one chemical application and saves it through DatabaseHelper.
 * onViewCreated loads the pest/disease, pesticide and unit lists from the database into spinners.
 * It adds an "others" entry with id "0" to the first two lists, and picking that entry reveals a
 * free-text field. A Yes/No spinner shows or hides the llApplied section, and the OK handler reads
 * that visibility to decide whether the entry counts as applied. datepick writes the chosen date
 * into the shared show_cal field, which the OK handler stores; after a successful insert the host
 * activity is finished.
 */
package apps.corbelbiz.traceipm_pearl.diary.c;

import android.app.DatePickerDialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.PesticideModelGeneric;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.ChemicalApplication;
import apps.corbelbiz.traceipm_pearl.models.PestDisease;
import apps.corbelbiz.traceipm_pearl.models.Units;

import java.util.ArrayList;
import java.util.Calendar;

public class AddChemicalApplicationFragment extends Fragment {
    private DatabaseHelper mDBHelper;

    Spinner spinnerPesticide, spinnerUnit, spinnerDisease;
    TextView datetv;
    SharedPreferences pref;
    LinearLayout llApplied, llOthers, llDiseaseOthers;
    /**
     * Holds the chosen application date. It starts at the current time, only datepick changes it,
     * and the OK handler reads it when saving.
     */
    Calendar show_cal;

    /**
     * Parallel to the disease spinner's items: spinner position i maps to element i here, so both
     * must stay in the same order, with the appended "others" entry last.
     */
    ArrayList<PestDisease> pestDiseases = new ArrayList<>();

    /**
     * Parallel to the pesticide spinner in the same way as pestDiseases, so positions read from
     * the spinner index straight into this list.
     */
    ArrayList<PesticideModelGeneric> pesticides = new ArrayList<>();
    ArrayList<Units> units = new ArrayList<>();
    Button btOk;

    EditText etOthers, etOthersDisease, etbrand, etQty;

    public AddChemicalApplicationFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_pesticide_application, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pref = getContext().getSharedPreferences(GlobalStuffs.pref_name, getActivity().MODE_PRIVATE);

        llApplied = view.findViewById(R.id.llApplied);
        // Index 0 ("Yes") is the value the listener and the OK handler compare against, so
        // reordering this list changes which choice shows the detail section and which one
        // triggers validation.
        final ArrayList<String> listapplied = new ArrayList<>();
        listapplied.add(0, "Yes");
        listapplied.add(1, "No");

        ArrayAdapter<String> dtAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_dropdown_item, listapplied);
        final Spinner spinnerApplied = view.findViewById(R.id.spinner);
        llApplied = view.findViewById(R.id.llApplied);

        spinnerApplied.setAdapter(dtAdapter);

        spinnerApplied.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Selecting "Yes" shows the detail section and "No" hides it. The visibility set
                // here later decides the "10"/"20" applied code on save, so it must stay in step
                // with the spinner.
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

        mDBHelper = new DatabaseHelper(view.getContext());

        spinnerPesticide = view.findViewById(R.id.spinnerPesticide);
        spinnerUnit = view.findViewById(R.id.spinnerUnit);
        spinnerDisease = view.findViewById(R.id.spinnerDisease);

        etOthers = view.findViewById(R.id.etOthers);
        etbrand = view.findViewById(R.id.etbrand);
        etQty = view.findViewById(R.id.etQty);
        etOthersDisease = view.findViewById(R.id.etOthersDisease);

        llDiseaseOthers = view.findViewById(R.id.llDiseaseOthers);
        llOthers = view.findViewById(R.id.llOthers);

        datetv = view.findViewById(R.id.tvDate);
        show_cal = Calendar.getInstance();
        // The label shows today's date, formatted by GlobalStuffs, until the user picks another
        // one.
        datetv.setText(GlobalStuffs.date2stringSupport(show_cal.getTime(), getActivity()));
        datetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datepick();
            }
        });

        pestDiseases = mDBHelper.fetchPestDiseases();

        // This entry is added after the database rows, so it is always the last spinner item. Its
        // id "0" is the marker that both the listener and the save logic test for a user-typed
        // disease.
        pestDiseases.add(new PestDisease("0", getResources().getString(R.string.others)));
        // Names are copied in list order, so a spinner position equals a list index.
        String[] str_Disease = new String[pestDiseases.size()];
        for (int i = 0; i < pestDiseases.size(); i++) {
            str_Disease[i] = pestDiseases.get(i).getPest_disease_name();
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, str_Disease);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDisease.setAdapter(dataAdapter);
        spinnerDisease.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes pestDiseases directly. For example, with 3 database rows,
                // position 3 is the "others" entry and reveals the disease text field.
                if (pestDiseases.get(position).getPest_disease_id().contentEquals("0")) {
                    llDiseaseOthers.setVisibility(View.VISIBLE);
                } else {
                    llDiseaseOthers.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        pesticides = mDBHelper.fetchPesticides();

        PesticideModelGeneric othersPesticide = new PesticideModelGeneric();
        othersPesticide.setPesticide_id("0");
        othersPesticide.setPesticide_generic(getResources().getString(R.string.others));

        // Added last, like the disease "others" entry, so id "0" at the end of the list marks a
        // user-typed pesticide.
        pesticides.add(othersPesticide);
        String[] str_pesticides = new String[pesticides.size()];
        for (int i = 0; i < pesticides.size(); i++) {
            str_pesticides[i] = pesticides.get(i).getPesticide_generic();
            Log.d("fetchPesticides", "---->" + pesticides.get(i).getPesticide_generic());
        }
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, str_pesticides);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPesticide.setAdapter(dataAdapter1);
        spinnerPesticide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The same id "0" test as for diseases: only the appended entry shows the
                // pesticide-name field.
                if (pesticides.get(position).getPesticide_id().contentEquals("0")) {
                    llOthers.setVisibility(View.VISIBLE);
                } else {
                    llOthers.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Units get no "others" entry. If the table is empty, the spinner has no selection, and
        // the OK handler checks for that before indexing units.
        units = mDBHelper.getUnits();
        String[] str_units = new String[units.size()];
        for (int i = 0; i < units.size(); i++) {
            str_units[i] = units.get(i).getUnits_name();
        }
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, str_units);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUnit.setAdapter(dataAdapter3);

        btOk = view.findViewById(R.id.btOK);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs only when "Yes" (position 0) is selected. With "No", the record
                // is saved with only the applied code set. The checks run in order (disease name,
                // pesticide name, brand, quantity), and the first empty field shows a toast and
                // stops the save.
                if (spinnerApplied.getSelectedItemPosition() == 0) {
                    // The typed disease name is required only while the "others" field is visible,
                    // which means the "others" entry is selected.
                    if(llDiseaseOthers.getVisibility() == View.VISIBLE && etOthersDisease.getText().toString().contentEquals("")) {
                        Toast.makeText(getContext(), getResources().getString(R.string.enter_disease_name), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(llOthers.getVisibility() == View.VISIBLE && etOthers.getText().toString().contentEquals("")) {
                        Toast.makeText(getContext(), getResources().getString(R.string.please_enter_pestcide_name),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(etbrand.getText().toString().contentEquals("")) {
                        Toast.makeText(getContext(), getResources().getString(R.string.please_enter_brand), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(etQty.getText().toString().contentEquals("")) {
                        Toast.makeText(getContext(), getResources().getString(R.string.please_enter_qnty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                ChemicalApplication chemicalApplication = new ChemicalApplication();
                // "10" is stored when the detail section is visible (Yes) and "20" when it is
                // hidden (No). The code comes from view visibility rather than from the spinner
                // directly.
                chemicalApplication.setChemical_application_data_applied(llApplied.getVisibility() == View.VISIBLE ? "10" : "20");

                if (chemicalApplication.getChemical_application_data_applied().contentEquals("10")) {
                    chemicalApplication.setChemical_application_date(GlobalStuffs.date2DBstring(show_cal.getTime()));

                    // A hidden "others" field means a real row is selected, so its id is taken
                    // from the parallel list. Otherwise the code stores id "0" plus the typed
                    // name.
                    if (llDiseaseOthers.getVisibility() == View.GONE) {
                        chemicalApplication.setChemical_application_pest_disease_id(pestDiseases.get(spinnerDisease.getSelectedItemPosition()).getPest_disease_id());
                    } else {
                        chemicalApplication.setChemical_application_pest_disease_id("0");

                        chemicalApplication.setChemical_application_pest_disease_others(etOthersDisease.getText().toString());
                    }

                    if (llOthers.getVisibility() == View.GONE) {
                        chemicalApplication.setChemical_application_pesticide_id(pesticides.get(spinnerPesticide.getSelectedItemPosition()).getPesticide_id());
                    } else {
                        chemicalApplication.setChemical_application_pesticide_id("0");
                        chemicalApplication.setChemical_application_pesticide_others(etOthers.getText().toString());
                    }

                    // Brand and quantity are stored as the raw text entered, and the quantity is
                    // not parsed as a number here.
                    chemicalApplication.setChemical_application_chemical_brand_others(etbrand.getText().toString());
                    chemicalApplication.setChemical_application_qty(etQty.getText().toString());

                    // getSelectedItemPosition returns -1 when the unit spinner has no items.
                    // Returning here avoids an index error on units, and nothing is inserted.
                    if(spinnerUnit.getSelectedItemPosition()<0){
                        Toast.makeText(getActivity(),"No Units Available, Please Connect to Internet & Restart", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    chemicalApplication.setChemical_application_unit_id(units.get(spinnerUnit.getSelectedItemPosition()).getUnits_id());

                }

                // The insert reports success as a boolean. Only on success does the activity
                // close; on failure the form stays filled so the user can retry.
                boolean status = mDBHelper.insertChemicalApplication(chemicalApplication);
                if (status) {
                    Toast.makeText(getContext(), getResources().getString(R.string.database_updated_succesfully), Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Opens a date dialog seeded with show_cal's current day. On confirm it sets only the year,
     * month and day of show_cal, keeping its time fields, and refreshes the label. The month is
     * zero-based, as Calendar expects.
     */
    public void datepick() {
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                show_cal.set(Calendar.YEAR, year);
                show_cal.set(Calendar.MONTH, monthOfYear);
                show_cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                datetv.setText(GlobalStuffs.date2stringSupport(show_cal.getTime(), getActivity()));
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.calender, date,
                show_cal.get(Calendar.YEAR), show_cal.get(Calendar.MONTH),
                show_cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
