/*
 * Feeds an endlessly scrolling image slider in a RecyclerView. Each row inflates item_image_slider
 * and keeps its image view in MzViewHolder; on binding, the row decodes the image file chosen from
 * the filepath array by position. getItemCount reports Integer.MAX_VALUE however many images
 * exist, so scrolling never reaches an end and positions wrap back over the same files. getImage
 * is a separate helper that loads a PNG by name from a given directory.
 */
package apps.corbelbiz.traceipm_pearl.slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import apps.corbelbiz.traceipm_pearl.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MzBannerAdapter extends RecyclerView.Adapter<MzBannerAdapter.MzViewHolder> {

    private List<String> categories = new ArrayList<>();
    private Context context;

    private List<String> urlList;

    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;
    /**
     * Starts as an empty array so the length checks in onBindViewHolder and getItemCount work for
     * adapters built without paths.
     */
    String[] filepath = new String[0];
    File dir;

    public MzBannerAdapter(Context context, List<String> urlList) {
        this.context = context;
        this.urlList = urlList;
    }

    /**
     * Only this constructor sets filepath; with the other two it stays empty and items are bound
     * without an image.
     */
    public MzBannerAdapter(Context context, String[] fpath) {
        this.filepath = fpath;
        this.context = context;
        if (filepath.length <= 0) {
            Log.d("IPC", "NO IMAGES");
        }


    }


    public MzBannerAdapter(List<String> categories, Context context) {
        this.context = context;
        this.categories = categories;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MzViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_slider, parent, false));
    }


    @Override
    public void onBindViewHolder(MzViewHolder holder, int position) {
        // Skipping the bind when there are no paths also avoids a modulo by zero, which would
        // throw ArithmeticException. With three paths, position 7 gives 7 % 3 = 1 and shows the
        // second file.
        if (filepath.length > 0) {

            // Wrap around so the endless item count cycles through the images
            Bitmap bmp = BitmapFactory.decodeFile(filepath[position % filepath.length]);
            // decodeFile returns null for a missing or undecodable file, which leaves the view
            // without an image.
            holder.imageView.setImageBitmap(bmp);

            Log.d("TAG", "BMP");

        }

    }



    @Override
    public int getItemCount() {
        Log.d("TAG", "getItemCount: "+filepath.length);

        return Integer.MAX_VALUE;
    }


    class MzViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        MzViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }

    }


    /**
     * The dir parameter shadows the field of the same name. The path is built from dir, a slash,
     * the name and .png. Null is returned when the directory is absent, the file is not found,
     * decoding fails, or any other exception is caught.
     */
    public  Bitmap getImage(String imageName, File dir) {
        Bitmap bitmap= null;
        try {
            if (dir.exists()) {
                Bitmap decoded;
                try {
                    FileInputStream fstream = new FileInputStream(dir +"/"+ imageName + ".png");
                    decoded = BitmapFactory.decodeStream(fstream);
                    fstream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return bitmap;
                }
                Log.e("getImage", "dir exists");
                bitmap = decoded;
            } else {
                Log.e("getImage", "dir not exists");
            }
        } catch (Exception e) {
            Log.e("getImage", "Exception 2, Something went wrong!");
            e.printStackTrace();
        }
        return bitmap;
    }

}
