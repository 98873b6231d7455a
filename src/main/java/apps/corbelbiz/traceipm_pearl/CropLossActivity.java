/*
 * Shows and saves the crop loss percentage and reason for the current farmer and plot. onCreate
 * loads the stored records for the farmer and plot ids in GlobalStuffs and fills both fields from
 * the first one. The OK button requires a non-empty percentage, then writes both values through
 * the database helper. On success it goes back through the overridden back handling, which may
 * send the task to the background rather than close the screen.
 */
package apps.corbelbiz.traceipm_pearl;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.models.CropLoss;

import java.util.ArrayList;
import java.util.List;

public class CropLossActivity extends AppCompatActivity {
    Button ok ;
    private DatabaseHelper mDBHelper;
    EditText lossPer,lossReason ;
    GlobalStuffs globalStuffs ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_loss);
        mDBHelper = new DatabaseHelper(this);
       GlobalStuffs globalStuffs = new GlobalStuffs();
        lossPer=findViewById(R.id.etLossPer);
        lossReason=findViewById(R.id.etReason);

        ArrayList<CropLoss> cropLosses = mDBHelper.getCropLoss(GlobalStuffs.farmer_Id, GlobalStuffs.plot_Id);
        if(cropLosses.size()>0){
            lossPer.setText(cropLosses.get(0).getCrop_loss_percentage());
            lossReason.setText(cropLosses.get(0).getCrop_loss_reason());

        }

        ok = findViewById(R.id.btOK);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(lossPer.getText().toString().contentEquals("")){
                   Toast.makeText(CropLossActivity.this,"Please  enter crop loss percentage ",Toast.LENGTH_SHORT).show();
               }else{
                   // The ids come from the GlobalStuffs instance created in onCreate and captured
                   // by this listener; the reason may be empty, and a failed insert shows no
                   // message.
                   if(mDBHelper.insertCropLoss(globalStuffs.getFramerId(), globalStuffs.getPlotId(), lossPer.getText().toString(), lossReason.getText().toString())){
                       Toast.makeText(CropLossActivity.this,"Updated sucessfully",Toast.LENGTH_SHORT).show();
                       onBackPressed();
                   }

               }
            }
        });

    }
    @Override
    public void onBackPressed() {
        // Send the task to the background instead of closing the last screens
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(3);
        Log.d("st",""+"count"+taskInfo.size());
        // numActivities of the first entry counts the screens in that task; with one or two, the
        // task is sent back and this screen stays alive, and with three or more the normal back
        // closes it.
        int count= taskInfo.get(0).numActivities;
        if (count<3)
            moveTaskToBack(true);
        else
            super.onBackPressed();
    }
}
