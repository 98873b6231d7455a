package apps.corbelbiz.traceipm_pearl.models;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one text row of a recorded activity: its row layout, its label and its value.
 */
public class DynamicTextContent {
    private LinearLayout linearLayout;
    private TextView name;
    private TextView textView;

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
