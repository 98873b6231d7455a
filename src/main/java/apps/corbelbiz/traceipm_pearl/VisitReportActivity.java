/*
 * Lists the visit reports of the current plot and opens the add screen. The list is rebuilt in
 * onResume from getVisitReportHistory with GlobalStuffs.getPlotId(), so it also fills on first
 * start. Before starting VisitReportADDActivity, the Add button sets the two static flags that
 * screen reads to choose form mode.
 */
package apps.corbelbiz.traceipm_pearl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import apps.corbelbiz.traceipm_pearl.adapters.VisitReportHistAdapter;

/**
 * The plot's visit reports; a tap on one shows it, Add records a new one (VisitReportADDActivity).
 */
public class VisitReportActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    DatabaseHelper mDBHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_report);
        mDBHelper = new DatabaseHelper(this);
        recyclerView = findViewById(R.id.rvList);
        // Vertical list layout; the adapter itself is attached in onResume.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewVisitReport is cleared here because VisitReportADDActivity opens read-only
                // while it is true.
                GlobalStuffs.visitReport = true;
                GlobalStuffs.viewVisitReport = false;
                startActivity(new Intent(VisitReportActivity.this, VisitReportADDActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a report just added shows
        recyclerView.setAdapter(new VisitReportHistAdapter(this, mDBHelper.getVisitReportHistory(GlobalStuffs.getPlotId())));
    }
}
