/*
 * Collects a new plot's name and area, checks them and stores the plot through the database
 * helper. onCreate pre-fills the name field with an unused "Farm N" label built from the existing
 * plot names. The add button runs Validation, which calls AddPlot only when both fields are filled
 * and the name is not already recorded under the crop id held in shared preferences. On a
 * successful insert AddPlot raises the shared GlobalStuffs.addedPlots flag and closes the screen;
 * otherwise it shows an error and the screen stays open.
 */
package apps.corbelbiz.traceipm_pearl;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.models.Plot;

import java.util.ArrayList;

public class AddPlotActivity extends AppCompatActivity {

    EditText etplotname, etplotarea;
    DatabaseHelper mDBHelper;
    SharedPreferences pref;
    String plot_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_plot);

        pref = getSharedPreferences(GlobalStuffs.pref_name, MODE_PRIVATE);

        mDBHelper = new DatabaseHelper(this);

        TextView title = findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText(getResources().getString(R.string.add_plot));

        etplotname = findViewById(R.id.etplotname);
        etplotarea = findViewById(R.id.etplotarea);


        findViewById(R.id.btadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Validation();
            }
        });

        ArrayList<String> plots = mDBHelper.getPlots();

        Boolean hasname = false;

        // Suggest the first "Farm N" name that is not taken yet
        int i = 1 + plots.size();

        // Starting at the plot count keeps the search short: with plots "Farm 1" and "Farm 3" the
        // count is 2, so i starts at 3, "Farm 3" is taken and "Farm 4" is chosen. The loop ends
        // once i passes every taken number.
        while (!hasname) {
            String ii = "Farm " + i;
            if (!plots.contains(ii)) {
                plot_name = ii;
                etplotname.setText(plot_name);
                hasname = true;
            }
            i++;
        }


    }


    private void Validation() {
        if (etplotname.getText().toString().trim().contentEquals("")) {
            Toast.makeText(this, getResources().getString(R.string.please_enter_plot_name), Toast.LENGTH_SHORT).show();
        } else if (etplotarea.getText().toString().trim().contentEquals("")) {
            Toast.makeText(this, getResources().getString(R.string.please_enter_plot_area), Toast.LENGTH_SHORT).show();
        } else if (mDBHelper.plotNameExits(etplotname.getText().toString(),pref.getString(GlobalStuffs.pref_crop_id, ""))) {
            Toast.makeText(this, "Plot Name Already Exists", Toast.LENGTH_SHORT).show();
        } else {
            AddPlot();
        }
    }

    private void AddPlot() {
        Plot plot=new Plot();
        plot.setPlot_name(etplotname.getText().toString());
        // The area text goes through Double.valueOf, so it must parse as a number; the crop id
        // falls back to "0" when preferences hold none.
        plot.setPlot_area(Double.valueOf(etplotarea.getText().toString()));
        plot.setPlot_crop_id(pref.getString(GlobalStuffs.pref_crop_id, "0"));
        boolean status=mDBHelper.AddPlot(plot);
        if (status){
            Toast.makeText(this, getResources().getString(R.string.plot_added_successfully), Toast.LENGTH_SHORT).show();
            // Set only after a successful insert and before finish, so the flag marks that a plot
            // was stored.
            GlobalStuffs.addedPlots=true;
            finish();
        }else{
            Toast.makeText(this, getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
        }
    }


}
