/*
 * Builds its views in code: a page-snapping horizontal RecyclerView fills the frame, and a text
 * indicator sits at the bottom centre. initBannerImageViewWithImageName turns names into full
 * paths under the external storage folder, sets an MzBannerAdapter over them and scrolls to a
 * position that shows the first image. After each scroll state change, showPosition maps the first
 * visible adapter position back to an image index.
 */
package apps.corbelbiz.traceipm_pearl.slider;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.GlobalStuffs;

import java.io.File;

/**
 * Image slider: a horizontal, page-snapping list of the photos named, read from the app's image
 * folder, with an optional "1 / N" indicator.
 */
public class BannerLayout extends FrameLayout {
    private final RecyclerView recyclerView;
    /**
     * Shown by default; only setShowIndicator hides or shows it.
     */
    private final TextView indicator;

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Makes each fling settle on one whole page.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Refreshes the indicator on every scroll state change, including when a scroll settles.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                showPosition();
            }
        });
    }

    public void initBannerImageViewWithImageName(String[] imageNames) {
        // Paths are built but not checked; a missing file is left to the adapter.
        File dir = new File(Environment.getExternalStorageDirectory(), GlobalStuffs.directory_ext);
        String[] paths = new String[imageNames.length];
        for (int i = 0; i < imageNames.length; i++) {
            paths[i] = new File(dir, imageNames[i]).getPath();
        }
        recyclerView.setAdapter(new MzBannerAdapter(getContext(), paths));
        if (paths.length > 0) {
            // The list is endless: start in its middle at the first image, so both ways scroll
            int middle = Integer.MAX_VALUE / 2;
            // Rounding down to a multiple of the image count lands on image 0. With 4 images,
            // middle 1073741823 minus 1073741823 % 4 = 3 gives 1073741820.
            recyclerView.scrollToPosition(middle - middle % paths.length);
        }
        // Runs right after scrollToPosition, before the new layout, so the indicator may first
        // update on the next scroll state change; with no images the text stays as it was.
        showPosition();
    }

    public void setShowIndicator(boolean show) {
        indicator.setVisibility(show ? VISIBLE : GONE);
    }

    private void showPosition() {
        MzBannerAdapter adapter = (MzBannerAdapter) recyclerView.getAdapter();
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // No adapter, no images or no visible item (position -1 before layout) leave the text
        // unchanged.
        if (adapter != null && adapter.filepath.length > 0 && first >= 0) {
            // Position modulo count gives the image index, shown one-based. Position 1073741821
            // with 4 images is index 1, shown as "2 / 4".
            indicator.setText((first % adapter.filepath.length + 1) + " / " + adapter.filepath.length);
        }
    }
}
