/*
 * Runs a sustainability questionnaire for one farmer, one item at a time, and writes each answer
 * to the local database before moving on. onCreate fetches the items for the category and farmer
 * ids kept in GlobalStuffs and sets up a language spinner. It then shows the first item and wires
 * an OK button that saves the checked choice. If the category has no items, it shows a message and
 * closes. setupQuestions is the single redraw step: it shows the current item's text in the chosen
 * language and replaces the radio buttons with that item's choices. position and susId are shared
 * state that the button handler advances together before each redraw.
 */
package apps.corbelbiz.traceipm_pearl;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.models.Languages;
import apps.corbelbiz.traceipm_pearl.models.SustainabilityItem;
import apps.corbelbiz.traceipm_pearl.models.SustainabilityItemChoices;

import java.util.ArrayList;
import java.util.List;

public class SustainablityActivity extends AppCompatActivity {
    private DatabaseHelper mDBHelper;
    /**
     * Questionnaire items for this category and farmer; limit holds its size, and position points
     * at the item on screen.
     */
    ArrayList<SustainabilityItem> list = new ArrayList<>();
    ArrayList<SustainabilityItemChoices> listOption = new ArrayList<>();
    TextView question;
    Button ok;
    RadioGroup rgp;
    String susId = "";
    /**
     * Starts at the first item and only increases, never past limit-1.
     */
    int position = 0;
    int limit =0;

    SharedPreferences pref;
    Spinner spinner;
    GlobalStuffs globalStuffs;
    ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sustainablity);
        TextView title = findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText("Sustainability questionnaire");
        GlobalStuffs globalStuffs = new GlobalStuffs();
        mDBHelper = new DatabaseHelper(this);
        list = mDBHelper.sustainabilityItemList(GlobalStuffs.getSustainabilityCategoryId(), GlobalStuffs.getFramerId());
        limit = list.size();
        if (list.size() > 0) {
            List<CharSequence> langCharlist = new ArrayList<>();
            ArrayList<Languages> langList = mDBHelper.languageCombo();
            for( int i=0;i<langList.size();i++) {
                langCharlist.add(langList.get(i).getLanguage_name());
            }
            spinner = findViewById(R.id.spinner);
            ArrayAdapter<CharSequence> dataAdapter = new ArrayAdapter <CharSequence>(this, android.R.layout.simple_spinner_item,langCharlist);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
            // A new language is looked up by its displayed name, and its id is stored in
            // GlobalStuffs before the current item is redrawn in that language. If several names
            // match, the last one wins.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                    String name = spinner.getSelectedItem().toString();
                    for( int i1=0;i1<langList.size();i1++) {
                        if(langList.get(i1).getLanguage_name().contentEquals(name)) {
                            GlobalStuffs.setLanguageId(langList.get(i1).getLanguage_id());
                        }
                    }
                    setupQuestions();
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });


            question = findViewById(R.id.tvQuestion);
            susId = list.get(position).getStainability_item_id();
            rgp = findViewById(R.id.rgOptions);
            setupQuestions();


            ok = findViewById(R.id.btOK);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No selection is reported as -1
                    if(rgp.getCheckedRadioButtonId() <= 0){
                        Toast.makeText(SustainablityActivity.this,"Please select an option",Toast.LENGTH_SHORT).show();
                    }
                    else if(mDBHelper.insertSustainbilityData(GlobalStuffs.getFramerId(),susId,String.valueOf(rgp.getCheckedRadioButtonId()))){
                        // Example: with limit 3, the answers at positions 0 and 1 advance; the
                        // answer at position 2 ends the run with a thank-you and goes back.
                        if (position < limit-1) {
                            position++;
                            susId = list.get(position).getStainability_item_id();
                            setupQuestions();

                        } else {
                            Toast.makeText(SustainablityActivity.this,"Thank you",Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }


                    }
                    else {
                        // A failed insert leaves position and susId unchanged, so the same item
                        // stays on screen for another try.
                        Toast.makeText(SustainablityActivity.this,"pls try again",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(this,"No sustainability questionnaire under this category ",Toast.LENGTH_SHORT).show();
            // With no items, the screen closes before the spinner, question view and button are
            // ever set up.
            onBackPressed();
        }
    }


    /**
     * Clears the previous answer, shows the item at position in the default language (id "0") or
     * translated, then reloads choices for susId and builds their radio buttons.
     */
    public void setupQuestions(){
        // clearCheck runs only when a button is checked, since a checked id above 0 means a choice
        // from the previous item is still selected.
        if(rgp.getCheckedRadioButtonId()>0) {
            rgp.clearCheck();
        }
        for(int i=0;i<list.size();i++){
            // Matching susId only confirms the item is present; the text comes from the entry at
            // position, which is kept in step with susId.
            if (list.get(i).getStainability_item_id().contentEquals(susId)) {
                // Language "0" uses the item's own description; any other language id fetches a
                // translation from the database.
                if (GlobalStuffs.getLanguageId().contentEquals("0")) {
                    question.setText(list.get(position).getSustainability_item_description());
                } else {
                    question.setText(mDBHelper.sustainability_translation(globalStuffs.getLanguageId(),list.get(position).getStainability_item_id()));
                }
            }
        }
        listOption = mDBHelper.sustainabilityItemChoices(susId);
        // The old item's buttons are dropped before the new ones are added, so only the current
        // item's choices appear.
        rgp.removeAllViews();
        for ( int i=0;i<listOption.size();i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(String.valueOf(listOption.get(i).getSustainability_item_choices_description()));
            // The choice id must be an integer string, or parseInt throws; it becomes the button
            // id and later the saved answer.
            radioButton.setId(Integer.parseInt(listOption.get(i).getSustainability_item_choices_id()));
            rgp.addView(radioButton);
        }
    }
}
