/*
 * Lets the user view, pick and save the date of germination for the current plot. onCreate reads
 * any stored date for GlobalStuffs.getPlotId() into the date text view. Tapping that view opens a
 * date picker whose choice is written back to it as a yyyy-MM-dd string. The OK button refuses
 * empty text; otherwise it stores the text with the plot id and GlobalStuffs.farmer_Id and goes
 * back on success. The text view is the only holder of the chosen date between picking and saving.
 */
package apps.corbelbiz.traceipm_pearl;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DOGActivity extends AppCompatActivity {
    TextView tv;
    Button ok;

    private DatabaseHelper mDBHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dog);


        Toolbar toolbar = findViewById(R.id.my_awesome_toolbar);
        TextView title = findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText("Date of germination");

        mDBHelper = new DatabaseHelper(this);

        tv = findViewById(R.id.tvDate);

        String DOG = mDBHelper.getDOG(GlobalStuffs.getPlotId());

        if (!DOG.contentEquals(""))
            tv.setText(DOG);
        else
            tv.setText("");

        // Shared by both listeners: the picker opens on this calendar's date, which starts at the
        // current time and then keeps the last choice, not the stored date.
        final Calendar myCalendar = Calendar.getInstance();

        final Calendar calendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            boolean itsToday = false;

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String myFormat = "yyyy-MM-dd";
                // Locale.US keeps ASCII digits whatever the device language; monthOfYear is
                // zero-based, so picker month 0 is written as "01".
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                tv.setText(sdf.format(myCalendar.getTime()));

            }
        };
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(DOGActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        ok = findViewById(R.id.btOK);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tv.getText().toString().contentEquals("") || tv == null) {

                    Toast.makeText(DOGActivity.this, "Please  enter date ", Toast.LENGTH_SHORT).show();

                } else {
                    // Saves the text exactly as shown, so a loaded date that was not changed is
                    // saved again as is; a false result leaves the screen open with no message.
                    if (mDBHelper.insertDOG(tv.getText().toString(), GlobalStuffs.getPlotId(), GlobalStuffs.farmer_Id)) {
                        Toast.makeText(DOGActivity.this, "Successfully updated ", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }
                }


            }
        });
    }
}
