/*
 * Shows the farmer held in GlobalStuffs.farmer_Id with his photo, an Add plot button, the
 * functions fragment and the plot's pending and completed stages. onCreate fills in the name and
 * details once. onResume runs on every return to the screen, so it re-reads the plot id, the
 * stored photo and both stage lists, picking up changes made in other screens. A photo taken here
 * is saved to the image folder by GlobalStuffs, and its file name is stored against the farmer.
 */
package apps.corbelbiz.traceipm_pearl;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.adapters.CompletedStageAdaptor;
import apps.corbelbiz.traceipm_pearl.adapters.StageAdaptor;
import apps.corbelbiz.traceipm_pearl.fragments.FunctionalitiesFragment;
import apps.corbelbiz.traceipm_pearl.models.FarmerListModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The selected farmer (GlobalStuffs.farmer_Id) and his plot: photo, Add plot, the plot's
 * functions menu and the stage calendar, pending and completed.
 */
public class FarmerDetails extends AppCompatActivity {
    /**
     * Must match the check in onActivityResult; each activity receives only the results of its own
     * requests.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 102;

    DatabaseHelper mDBHelper;
    GlobalStuffs globalStuffs = new GlobalStuffs();
    ImageView photo;
    private Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_details);
        mDBHelper = new DatabaseHelper(this);
        TextView title = findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        ArrayList<FarmerListModel> farmer = mDBHelper.getFarmerDetails(GlobalStuffs.farmer_Id);
        // Only the first row is used; with no row the title keeps its layout text.
        if (farmer.size() > 0) {
            title.setText(farmer.get(0).getFirst_name());
            ((TextView) findViewById(R.id.tvDetails)).setText(farmer.get(0).getFarmer_code() + "\n"
                    + farmer.get(0).getFarmer_village() + ", " + farmer.get(0).getPlace());
        }
        photo = findViewById(R.id.ivPhoto);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileUri = GlobalStuffs.takePhoto(FarmerDetails.this, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }
        });
        findViewById(R.id.btAddPlot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FarmerDetails.this, AddPlotActivity.class));
            }
        });
        // replace rather than add, so a recreated activity does not stack a second copy in the
        // container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.functionalities, new FunctionalitiesFragment()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A plot added meanwhile becomes the farmer's plot
        GlobalStuffs.plot_Id = mDBHelper.getPlotOfFarmer(GlobalStuffs.farmer_Id);
        String pic = mDBHelper.getFarmerPic(GlobalStuffs.farmer_Id);
        // An empty name means no photo was stored; a name whose file is gone gives a null bitmap,
        // which clears the image.
        if (!pic.contentEquals("")) {
            photo.setImageBitmap(globalStuffs.getImageFromName(pic, this));
        }
        setStages();
    }

    // Pending stages are those begun by the days since germination; without a date, none
    private void setStages() {
        String dog = mDBHelper.getDOG(GlobalStuffs.getPlotId());
        ListView pending = findViewById(R.id.lvPending);
        if (dog.contentEquals("")) {
            pending.setAdapter(new StageAdaptor(this, mDBHelper.getPendingWithOutDOG()));
        } else {
            long days = 0;
            try {
                // Whole days since germination, by integer division: a date 10 days and 5 hours
                // back gives 10. A date that does not parse leaves days at 0, and getPending is
                // asked with "0".
                days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dog).getTime()) / 86400000L;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            pending.setAdapter(new StageAdaptor(this, mDBHelper.getPending(String.valueOf(days))));
        }
        GlobalStuffs.setListViewHeightBasedOnChildren(pending);
        ListView completed = findViewById(R.id.lvCompleted);
        completed.setAdapter(new CompletedStageAdaptor(this, mDBHelper.getCompleted()));
        GlobalStuffs.setListViewHeightBasedOnChildren(completed);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            String name = globalStuffs.photoTaken(this, fileUri, photo);
            // A failed copy returns "", and the stored photo name is then left as it was.
            if (!name.contentEquals("")) {
                mDBHelper.addFarmerPic(GlobalStuffs.farmer_Id, name);
            }
        }
    }
}
