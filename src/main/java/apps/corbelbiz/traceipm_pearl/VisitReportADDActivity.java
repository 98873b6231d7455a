/*
 * Has two modes, chosen by the static flag GlobalStuffs.viewVisitReport. One is a read-only
 * display of GlobalStuffs.visitReportModel; the other is a form for a new report. In form mode,
 * the photo view launches the camera through GlobalStuffs.takePhoto, and onActivityResult turns
 * the result into a stored image name. Save then builds a VisitReport from the fix, that image
 * name, the note, the current time and the global farmer, plot and crop ids, and inserts it. The
 * caller must set the flags, and for view mode the model, before starting this activity.
 */
package apps.corbelbiz.traceipm_pearl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.models.VisitReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One visit report: GlobalStuffs.visitReportModel shown (viewVisitReport), or a new one recorded
 * (visitReport) with the current location fix, a photo and a note.
 */
public class VisitReportADDActivity extends AppCompatActivity {
    /**
     * Request code that ties the camera result in onActivityResult to the launch from the photo
     * view.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 102;

    EditText etNote;
    ImageView photo;
    GlobalStuffs.CurrentLocation location;
    /**
     * Name of the captured image. It stays empty until a photo result arrives, and save refuses
     * while it is empty.
     */
    String image = "";
    /**
     * Target the camera was given at launch, kept so onActivityResult can pass it to photoTaken.
     */
    private Uri fileUri;
    DatabaseHelper mDBHelper;
    /**
     * Instance used for the non-static image helpers getImageFromName and photoTaken.
     */
    GlobalStuffs globalStuffs = new GlobalStuffs();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_report_add);
        mDBHelper = new DatabaseHelper(this);
        TextView tvDate = findViewById(R.id.tvDate);
        TextView tvLocation = findViewById(R.id.tvLocation);
        etNote = findViewById(R.id.etNote);
        photo = findViewById(R.id.ivPhoto);
        View save = findViewById(R.id.btSave);

        // View mode returns early, so location is never created and onDestroy has to check it for
        // null.
        if (GlobalStuffs.viewVisitReport) {
            VisitReport vr = GlobalStuffs.visitReportModel;
            tvDate.setText(GlobalStuffs.string2dtStringVR(vr.getVisit_report_date(), this));
            // Coordinates are shown to six decimals, so 12.3456789 shows as 12.345679. The
            // device's default locale sets the decimal mark.
            tvLocation.setText(String.format("%.6f, %.6f", vr.getVisit_report_latitude(), vr.getVisit_report_longitude()));
            etNote.setText(vr.getVisit_report_note());
            etNote.setEnabled(false);
            // A null or empty image name leaves the photo view as laid out.
            if (vr.getVisit_report_img() != null && !vr.getVisit_report_img().contentEquals("")) {
                photo.setImageBitmap(globalStuffs.getImageFromName(vr.getVisit_report_img(), this));
            }
            // The hidden save button together with the disabled note makes this mode read-only.
            save.setVisibility(View.GONE);
            return;
        }

        // The date shown is the time the form opened; the saved date is taken again at save time.
        tvDate.setText(GlobalStuffs.string2dtStringVR(now(), this));
        location = new GlobalStuffs.CurrentLocation(this, tvLocation);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileUri = GlobalStuffs.takePhoto(VisitReportADDActivity.this, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a fix first, then a photo. The note may be empty.
                if (location.fix == null) {
                    Toast.makeText(VisitReportADDActivity.this, "Waiting for location", Toast.LENGTH_SHORT).show();
                } else if (image.contentEquals("")) {
                    Toast.makeText(VisitReportADDActivity.this, "please upload a picture", Toast.LENGTH_SHORT).show();
                } else {
                    VisitReport vr = new VisitReport();
                    vr.setVisit_report_farmer_id(GlobalStuffs.farmer_Id);
                    vr.setVisit_report_plot_id(GlobalStuffs.getPlotId());
                    vr.setVisit_report_latitude(location.fix.getLatitude());
                    vr.setVisit_report_longitude(location.fix.getLongitude());
                    // A fresh timestamp is taken here, so it can differ from the one shown on the
                    // form.
                    vr.setVisit_report_date(now());
                    vr.setVisit_report_note(etNote.getText().toString());
                    vr.setVisit_report_img(image);
                    vr.setVisit_report_crop_id(GlobalStuffs.getCropId());
                    // On success the form closes; on failure it stays open with its data for
                    // another try.
                    if (mDBHelper.VisitReportInsert(vr)) {
                        Toast.makeText(VisitReportADDActivity.this, R.string.database_updated_succesfully, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(VisitReportADDActivity.this, R.string.error_try_again, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    // The form GlobalStuffs.string2dtStringVR reads
    private static String now() {
        // Locale.ENGLISH keeps ASCII digits and the fixed pattern whatever the device locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves image unchanged, so any earlier photo stays
        // selected.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            image = globalStuffs.photoTaken(this, fileUri, photo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null in view mode, where no location object is made.
        if (location != null) {
            location.stop();
        }
    }
}
