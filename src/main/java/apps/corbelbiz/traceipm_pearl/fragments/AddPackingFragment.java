/*
 * Fragment form for one packing lot. onViewCreated binds the fields, fills the package-type
 * spinner from fetchPackageTypeCombo and shows today's date. Tapping the date opens a picker that
 * writes back into the Calendar show_cal. OK runs insertPacking, which validates the inputs and
 * maps the chosen type name back to its id. It then stores the lot against the global plot and
 * farmer ids and closes the host activity on success.
 */
package apps.corbelbiz.traceipm_pearl.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;

import java.util.Calendar;

/**
 * Form for recording a packing lot of the plot: lot number, quantity, package type and date.
 */
public class AddPackingFragment extends Fragment {

    EditText etLotNo, etQty;
    Spinner spinnerPackageType;
    TextView datetv;
    Button btOk;
    /**
     * Holds the chosen date. The picker reads its start values from it and writes the pick into
     * it, and insertPacking saves it. The time-of-day fields keep their values from when the form
     * was created.
     */
    Calendar show_cal;
    private DatabaseHelper mDBHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_packing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created from the view's context before any field is bound, because the spinner fill
        // below needs it.
        mDBHelper = new DatabaseHelper(view.getContext());

        etLotNo = view.findViewById(R.id.etLotNo);
        etQty = view.findViewById(R.id.etQty);

        spinnerPackageType = view.findViewById(R.id.spinnerPackageType);
        // Spinner entries are type names only; insertPacking converts the selected name back to an
        // id, so that lookup rests on the name alone.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(view.getContext(),
                android.R.layout.simple_spinner_item, mDBHelper.fetchPackageTypeCombo());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPackageType.setAdapter(dataAdapter);

        datetv = view.findViewById(R.id.tvDate);
        show_cal = Calendar.getInstance();
        // Starts at today. Only the display form is shown here; the database form is produced at
        // save.
        datetv.setText(GlobalStuffs.date2stringSupport(show_cal.getTime(), getActivity()));
        datetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepick();
            }
        });

        btOk = view.findViewById(R.id.btOK);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertPacking();
            }
        });
    }

    /**
     * Opens a date picker; each pick updates show_cal and the shown date, and cancelling changes
     * neither.
     */
    public void datepick() {
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's monthOfYear is zero-based like Calendar.MONTH, so it is set as is;
                // March arrives as 2.
                show_cal.set(Calendar.YEAR, year);
                show_cal.set(Calendar.MONTH, monthOfYear);
                show_cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                datetv.setText(GlobalStuffs.date2stringSupport(show_cal.getTime(), getActivity()));
            }
        };
        // The dialog opens on the date currently held, using the app's calendar style.
        new DatePickerDialog(getActivity(), R.style.calender, date, show_cal.get(Calendar.YEAR),
                show_cal.get(Calendar.MONTH), show_cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    // The lot is stored with the type's id and the date in the database format
    public void insertPacking() {
        // Checks stop at the first failure, in the order lot number, quantity, package type. Only
        // exactly empty text is refused, so spaces pass.
        if (etLotNo.getText().toString().contentEquals("")) {
            Toast.makeText(getContext(), "Please enter the lot number", Toast.LENGTH_SHORT).show();
            return;
        }
        if (etQty.getText().toString().contentEquals("")) {
            Toast.makeText(getContext(), getResources().getString(R.string.please_enter_qnty), Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty type list leaves the spinner with no selection, and toString on it below would
        // throw.
        if (spinnerPackageType.getSelectedItem() == null) {
            Toast.makeText(getContext(), "No package types available", Toast.LENGTH_SHORT).show();
            return;
        }
        // The visible name is turned back into the type's id for storage.
        String typeId = mDBHelper.packageTypeID(spinnerPackageType.getSelectedItem().toString());
        // The quantity is stored as the entered text. The date is formatted from show_cal by
        // date2DBstring.
        if (mDBHelper.insertPackaging(GlobalStuffs.plot_Id, GlobalStuffs.farmer_Id, etLotNo.getText().toString(),
                etQty.getText().toString(), typeId, GlobalStuffs.date2DBstring(show_cal.getTime()))) {
            Toast.makeText(getActivity(), "Updated Successfully ", Toast.LENGTH_SHORT).show();
            // Finishes the whole host activity, not just this fragment.
            getActivity().finish();
        } else {
            // On failure the form keeps its inputs for another try.
            Toast.makeText(getActivity(), "Error! Try Again", Toast.LENGTH_SHORT).show();
        }
    }
}
