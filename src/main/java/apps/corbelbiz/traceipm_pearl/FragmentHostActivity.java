/*
 * Gives subclasses one call, host, that sets the shared layout, shows the title and builds a row
 * of equal-width buttons, one per tab name, each swapping its fragment into the container. The
 * first fragment is shown at once. Tab i belongs to fragment i, so there must be at least as many
 * fragments as tab names, and at least one fragment.
 */
package apps.corbelbiz.traceipm_pearl;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A titled screen that shows one of its fragments at a time; with more than one, a button for
 * each above them switches between them.
 */
public abstract class FragmentHostActivity extends AppCompatActivity {

    protected void host(String title, String[] tabs, Fragment... fragments) {
        setContentView(R.layout.activity_fragment_host);
        TextView titleView = findViewById(R.id.title);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(title);
        LinearLayout bar = findViewById(R.id.tabs);
        for (int i = 0; i < tabs.length; i++) {
            // A final copy, so each listener keeps its own tab's fragment rather than the loop
            // index.
            final Fragment fragment = fragments[i];
            Button button = new Button(this);
            button.setText(tabs[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(fragment);
                }
            });
            // Width 0 with weight 1 splits the bar evenly: two tabs take half each.
            bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        show(fragments[0]);
    }

    private void show(Fragment fragment) {
        // replace removes whatever fragment the container held, so only one is attached there at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
