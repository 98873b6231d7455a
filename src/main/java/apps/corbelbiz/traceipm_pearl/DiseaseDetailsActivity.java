/*
 * Shows the stored details for a crop's pest or disease. It loads records and image names from the
 * local database using the saved crop id, fills the text views from the first record, and hands
 * the image names to the banner slider.
 */
package apps.corbelbiz.traceipm_pearl;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.models.CropPestDisease;
import apps.corbelbiz.traceipm_pearl.slider.BannerLayout;

import java.util.ArrayList;

public class DiseaseDetailsActivity extends AppCompatActivity {
    SharedPreferences pref;
    DatabaseHelper mDatabaseHelper;
    SQLiteDatabase mDatabase;
    ArrayList<CropPestDisease> list = new ArrayList<>();
    TextView title, tvtitle, tvsymptoms,tvprevi_measures;
    BannerLayout banner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_details);
        pref = getSharedPreferences(GlobalStuffs.pref_name, MODE_PRIVATE);
        mDatabaseHelper = new DatabaseHelper(this);
        title = findViewById(R.id.title);
        // Shows the globally held name first; setData replaces it when the query returns at least
        // one record.
        title.setText(GlobalStuffs.Crop_pest_disease_Name);
        tvtitle = findViewById(R.id.tvtitle);
        tvsymptoms = findViewById(R.id.tvsymptoms);
        tvprevi_measures = findViewById(R.id.tvpreve_measures);
        Log.d("ids DiseaseDetails", " " + GlobalStuffs.Crop_pest_disease_id);

        list = mDatabaseHelper.getPestDiseaseData(pref.getString(GlobalStuffs.pref_crop_id, "0"));
        // With no records the text views keep their layout defaults and only the title is set.
        if (list.size()>0){
            setData();
        }
        ArrayList<String> images = mDatabaseHelper.getDiseaseDetailImages(pref.getString(GlobalStuffs.pref_crop_id, "0"));
        banner = findViewById(R.id.banner_recycler);
        // An empty image list becomes an empty array, so the banner gets no images.
        banner.initBannerImageViewWithImageName(images.toArray(new String[0]));
        banner.setShowIndicator(false);

    }

    private void setData() {
        // Only the first record is shown; any further rows are ignored.
        CropPestDisease c = list.get(0);
        title.setText(c.getPest_disease_name());
        tvtitle.setText(c.getPest_disease_name());
        tvsymptoms.setText(c.getCrop_pest_disease_symptoms());
        tvprevi_measures.setText(c.getCrop_pest_disease_preventive_measures());
    }
}
