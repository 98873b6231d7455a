/*
 * Fills alert-history rows from Alert models, combining model fields with DatabaseHelper lookups
 * for the alert name and the reply text. Each row's image is first looked for by name in a local
 * folder. When it is absent and the network is available, fetch_image downloads it through Volley,
 * shows it, and writes it as a JPEG so later binds find it locally. The ImageView tag set in
 * getView tells a late download whether its row still shows the same alert.
 */
package apps.corbelbiz.traceipm_pearl.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.AppController;
import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.Alert;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class AlertAdaptor extends BaseAdapter {
    /**
     * Used only for the network check before a download.
     */
    GlobalStuffs globalStuffs = new GlobalStuffs();
    private Activity activity;

    private LayoutInflater inflater;
    /**
     * This field is replaced with a fresh DatabaseHelper on each getView call, built from the
     * list's context.
     */
    private DatabaseHelper mDBHelper;
    private ArrayList<Alert> Items;
    /**
     * These three are adapter fields shared by all rows, not per row. fetch_image is handed its
     * row's ImageView and builds its own save path.
     */
    ImageView image;
    String extStorageDirectory;
    File file;

    public AlertAdaptor(Activity activity, ArrayList<Alert> Items) {
        this.activity = activity;
        this.Items = Items;
    }

    @Override
    public int getCount() {
        return Items.size();
    }

    @Override
    public Object getItem(int location) {
        return Items.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Alert dataModel = Items.get(position);

        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row has all its texts, its marker visibility and its image state set again
        // below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_alert_history, null);

        mDBHelper = new DatabaseHelper(parent.getContext());
        TextView alert = convertView.findViewById(R.id.tvAlertType);
        TextView date = convertView.findViewById(R.id.tvDate);
        TextView loss = convertView.findViewById(R.id.tvLoss);
        TextView advise = convertView.findViewById(R.id.tvAdvise);
        TextView obser = convertView.findViewById(R.id.tvObservation);
        image = convertView.findViewById(R.id.ivImage);
        ImageView esculate = convertView.findViewById(R.id.ivEsculate);

        // The escalation flag is compared as text, so only the exact string "10" shows the marker.
        // INVISIBLE rather than GONE keeps the row's layout the same width either way.
        if (dataModel.getEsculate().contentEquals("10")) {
            esculate.setVisibility(View.VISIBLE);
        } else {
            esculate.setVisibility(View.INVISIBLE);
        }

        // Type "0" marks a free-text type kept in the others field. Any other value is a key that
        // alertName resolves to a name.
        if (dataModel.getAlertType().contentEquals("0")) {
            alert.setText("Alert type:" + dataModel.getOthers());
        } else {
            alert.setText("Alert type:" + mDBHelper.alertName(dataModel.getAlertType()));
        }
        date.setText("Date: " + dataModel.getDate());
        // The unit is appended with no space, so a loss of "2.5" shows as "2.5ha".
        loss.setText(dataModel.getLoss() + "ha");
        obser.setText(dataModel.getObservation());
        // The reply is looked up by the alert id together with the plot and farmer ids from the
        // same model.
        advise.setText(mDBHelper.alertReply(dataModel.getId(), dataModel.getPlotID(), dataModel.getFarmerID()));

        Log.d("aleertAdaptor", "image" + dataModel.getImage());

        // An empty image name means no image. A recycled row is cleared of its earlier alert's
        // bitmap, and the tag names the image this row now waits for.
        image.setImageDrawable(null);
        image.setTag(dataModel.getImage());
        if (!dataModel.getImage().contentEquals("")) {

            final String imageName = dataModel.getImage();
            // The name is appended with no separator added, so any slash between the base and the
            // file name must already end getImageURL.
            final String image_URL = GlobalStuffs.getImageURL + dataModel.getImage();

            // With external storage mounted, the lookup path is
            // <storage>/<directory_ext>/<imageName>. Otherwise it is <cache dir>/<imageName>.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                file = new File(Environment.getExternalStorageDirectory(), GlobalStuffs.directory_ext);
                extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/" + GlobalStuffs.directory_ext + "/" + imageName;
            } else {
                file = parent.getContext().getCacheDir();
            }
            // The folder is created here, before any download. When storage is mounted, the write
            // in fetch_image then finds it in place, since both use <storage>/<directory_ext>.
            if (!file.exists()) {
                file.mkdirs();
            }

            File imgFile = new File(file, imageName);

            // decodeFile returns null when the file does not exist or cannot be decoded. That null
            // is what sends the row to the download branch.
            final Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());


            // Use the cached copy if present, otherwise download it
            if (myBitmap != null) {

                image.setImageBitmap(myBitmap);
            } else {
                // fetch_image does not read this field; it saves under <storage>/<directory_ext>.
                extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // With no network the row stays blank. The lookup runs again the next time this
                // position is bound, so a later bind can still fetch the image.
                if (globalStuffs.isNetworkAvailable(parent.getContext())) {
                    fetch_image(image_URL, imageName, image);
                }
            }
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        return convertView;
    }


    /**
     * maxWidth and maxHeight of 0 tell Volley to decode at full size. The bitmap is shown first,
     * unless the row now shows another alert, then saved under filename for later rows.
     */
    public void fetch_image(String server_url, final String filename, final ImageView image) {
        ImageRequest request = new ImageRequest(server_url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {

                        // Sets the bitmap on the ImageView of the row that asked for it, if that row
                        // still shows this image.
                        if (filename.equals(image.getTag()))
                            image.setImageBitmap(bitmap);
                        // Volley delivers responses on the main thread, the same thread getView
                        // runs on, so reassigning the shared file field here cannot interleave
                        // with a bind in progress. The path is always
                        // <storage>/<directory_ext>/<filename>.
                        file = new File(Environment.getExternalStorageDirectory(), GlobalStuffs.directory_ext);

                        file = new File(file, filename);

                        try {
                            OutputStream outStream = new FileOutputStream(file);
                            // Quality 100 is the highest JPEG setting. The file keeps the
                            // server-side name whatever extension that name carries.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                            outStream.flush();
                            outStream.close();

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }, 0, 0, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Volley adds timeout times the multiplier on each retry, so a multiplier of 1 doubles the
        // timeout each time: 5 s, 10 s, 20 s and so on, for up to 11 attempts in all. A failure
        // after the last attempt reaches the empty error listener, and the row stays blank.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 1));
        AppController.getInstance().addToRequestQueue(request);
    }


}
