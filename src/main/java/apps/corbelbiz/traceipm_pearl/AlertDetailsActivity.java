/*
 * Records a pest or disease alert for the plot held in GlobalStuffs.plot_Id and lists the alerts
 * already stored for it. onCreate fills the spinner from the database helper and sets the date
 * text to today in database format. Tapping the image starts the camera, and onActivityResult
 * keeps the saved photo's file name in image. save() checks the form, writes one row through
 * insertAlert, clears the form and calls setList to reload the history from the database.
 */
package apps.corbelbiz.traceipm_pearl;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.adapters.AlertAdaptor;

import java.util.Calendar;
import java.util.Date;

/**
 * The plot's pest and disease alerts, and a form to record one: the pest (or Others with its
 * name), date, affected area, observation, escalation and a photo.
 */
public class AlertDetailsActivity extends AppCompatActivity {
    /**
     * The same code is passed to takePhoto and checked in onActivityResult, so results of any
     * other request are ignored.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 102;

    Spinner spPest;
    EditText etOthers, etArea, etObservation;
    TextView tvDate;
    CheckBox cbEscalate;
    ImageView photo;
    ListView listView;
    /**
     * File name of the photo for the next alert, "" when there is none; it is sent with the insert
     * and cleared after a successful save.
     */
    String image = "";
    /**
     * Set when the camera starts and read when it answers: the Uri the camera writes the full
     * photo into.
     */
    private Uri fileUri;
    private DatabaseHelper mDBHelper;
    GlobalStuffs globalStuffs = new GlobalStuffs();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_details);
        mDBHelper = new DatabaseHelper(this);
        spPest = findViewById(R.id.spPest);
        etOthers = findViewById(R.id.etOthers);
        etArea = findViewById(R.id.etArea);
        etObservation = findViewById(R.id.etObservation);
        tvDate = findViewById(R.id.tvDate);
        cbEscalate = findViewById(R.id.cbEscalate);
        photo = findViewById(R.id.ivPhoto);
        listView = findViewById(R.id.lvAlerts);

        // The spinner lists whatever fetchPestDiesseCombo returns; the Others entry is recognised
        // only by its text matching GlobalStuffs.other.
        spPest.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mDBHelper.fetchPestDiesseCombo()));
        spPest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Others asks for the pest's name
                etOthers.setVisibility(spPest.getSelectedItem().toString().contentEquals(GlobalStuffs.other) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The date lives as yyyy-MM-dd text in the TextView itself and goes to insertAlert as it
        // is, so it must stay in that format.
        tvDate.setText(GlobalStuffs.date2DBstring(new Date()));
        // Keeps the last picked date so the picker reopens on it; it starts at today. DatePicker's
        // zero-based month goes straight into Calendar.set, which counts months the same way.
        final Calendar myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(year, monthOfYear, dayOfMonth);
                tvDate.setText(GlobalStuffs.date2DBstring(myCalendar.getTime()));
            }
        };
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AlertDetailsActivity.this, R.style.calender, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileUri = GlobalStuffs.takePhoto(AlertDetailsActivity.this, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }
        });

        findViewById(R.id.btSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        setList();
    }

    /**
     * Checks run in order: an empty Others name stops first, then an empty area; observation and
     * photo may stay empty.
     */
    private void save() {
        String pest = spPest.getSelectedItem().toString();
        String others = "";
        String alertId;
        // Alert type "0" is Others, with the name typed; a listed pest is stored by its crop pest id
        if (pest.contentEquals(GlobalStuffs.other)) {
            alertId = "0";
            others = etOthers.getText().toString();
            if (others.contentEquals("")) {
                Toast.makeText(this, R.string.enter_disease_name, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // A listed pest's name is turned into its crop pest id through two helper lookups.
            alertId = mDBHelper.getCrop_pest_disease_id(mDBHelper.pestnameTId(pest));
        }
        if (etArea.getText().toString().contentEquals("")) {
            Toast.makeText(this, "Please enter the affected area", Toast.LENGTH_SHORT).show();
            return;
        }
        // A checked escalation box sends "10", an unchecked one "20". On failure the form keeps
        // what was typed so the user can try again.
        if (mDBHelper.insertAlert(GlobalStuffs.plot_Id, tvDate.getText().toString(), alertId, etArea.getText().toString(),
                etObservation.getText().toString(), cbEscalate.isChecked() ? "10" : "20", image, others, GlobalStuffs.farmer_Id)) {
            Toast.makeText(this, R.string.database_updated_succesfully, Toast.LENGTH_SHORT).show();
            // Pest and date are left as they were, so several alerts for the same pest and day can
            // be entered in a row.
            etOthers.setText("");
            etArea.setText("");
            etObservation.setText("");
            cbEscalate.setChecked(false);
            image = "";
            photo.setImageResource(R.drawable.ic_cam);
            setList();
        } else {
            Toast.makeText(this, R.string.error_try_again, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new adapter from the database each time, then sets the list's height to fit every
     * row.
     */
    private void setList() {
        listView.setAdapter(new AlertAdaptor(this, mDBHelper.alertHistry(GlobalStuffs.plot_Id)));
        GlobalStuffs.setListViewHeightBasedOnChildren(listView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            // photoTaken returns "" when the copy fails, which also drops any earlier photo for
            // this alert.
            image = globalStuffs.photoTaken(this, fileUri, photo);
        }
    }
}
