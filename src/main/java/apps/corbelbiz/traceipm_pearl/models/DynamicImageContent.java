package apps.corbelbiz.traceipm_pearl.models;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The views of one photo row of a recorded activity.
 */
public class DynamicImageContent {
    private LinearLayout linearLayout;
    private ImageView imageView;

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
