/*
 * Lists NKC entries from the local database: onCreate sets the title, builds a DatabaseHelper and
 * gives the list from getNKCList to an NKCAdapter attached to the recycler view.
 */
package apps.corbelbiz.traceipm_pearl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.adapters.NKCAdapter;

public class NKCActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    NKCAdapter adapter;
    DatabaseHelper mDBHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nkc);
        mDBHelper = new DatabaseHelper(this);
        TextView title=findViewById(R.id.title);
        title.setText("NKC");
        recyclerView = findViewById(R.id.recycler_id);
        // The list is read once here, so database changes made later are not shown until the
        // activity is created again.
        adapter = new NKCAdapter(this, mDBHelper.getNKCList());
        recyclerView.setAdapter(adapter);
    }
}
