/*
 * Renders a read-only history of the crop-management activity entries recorded for the batch in
 * GlobalStuffs.ActivityBatchID. onViewCreated loads that batch's data rows and, for each one,
 * looks up its activity definition and picks one of three builders: choice-type activities get a
 * label and choice value, activities with an image get an image row, and all others get a label
 * and stored text or a fertilizer or pesticide name. Each builder inflates a child layout and
 * appends it to the root LinearLayout, so rows appear in query order. Images are read from a local
 * folder and, when not found there, are downloaded through the shared Volley queue and saved for
 * the next visit. The OK button returns to FarmerDetails.
 */
package apps.corbelbiz.traceipm_pearl.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.AppController;
import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.FarmerDetails;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.PesticideModelGeneric;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.ActivityData;
import apps.corbelbiz.traceipm_pearl.models.Activty;
import apps.corbelbiz.traceipm_pearl.models.Crop_management_activity;
import apps.corbelbiz.traceipm_pearl.models.DynamicImageContent;
import apps.corbelbiz.traceipm_pearl.models.DynamicTextContent;
import apps.corbelbiz.traceipm_pearl.models.FertilizerModelGeneric;
import apps.corbelbiz.traceipm_pearl.models.ZZZActivityChoices;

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

public class DynamicHistoryViewFragment extends Fragment {
    /**
     * Created in onViewCreated; every lookup in the builders goes through it, so no builder may
     * run before that point.
     */
    private DatabaseHelper mDBHelper;

    LinearLayout mainLinearLayout;
    ArrayList<TextView> date;

    /**
     * For text and choice rows only, these receive each row's layout and value TextView in the
     * order the rows were built; image rows are not added.
     */
    ArrayList<TextView> text;
    ArrayList<ImageView> imageViews;
    ArrayList<Spinner> spinner;
    ArrayList<LinearLayout> layout;
    ArrayList<String> spinnerValue;


    Button ok;



    ArrayList<String> comboActivityId = new ArrayList<String>();
    /**
     * Receives the activity id of every row built, image rows included, in display order.
     */
    ArrayList<String> textActivityId = new ArrayList<String>();
    ArrayList<String> dateActivityId = new ArrayList<String>();
    ArrayList<Activty> list = new ArrayList<Activty>();
    ArrayList<Activty> listSub = new ArrayList<Activty>();
    ArrayList<ActivityData> listData = new ArrayList<ActivityData>();
    GlobalStuffs globalStuffs;
    /**
     * file and extStorageDirectory are shared fields overwritten by Image and by the download
     * callbacks, so they only hold the most recently used path.
     */
    File file;
    String extStorageDirectory;
    public DynamicHistoryViewFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dynamic_activity_history,
                container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Needed by Image for its network availability check before any download.
        globalStuffs = new GlobalStuffs();

         // All rows are appended to this container, so its child order matches the order of
         // listData.
         mainLinearLayout = view.findViewById(R.id.root);
        mDBHelper = new DatabaseHelper(view.getContext());


         // The view lists are created anew on each onViewCreated, so a recreated view does not
         // keep references to views from an earlier one.
         text = new ArrayList<TextView>();
        imageViews = new ArrayList<ImageView>();
        spinner = new ArrayList<Spinner>();
        spinnerValue = new ArrayList<String>();
        date = new ArrayList<TextView>();
        layout = new ArrayList<LinearLayout>();
        ok = view.findViewById(R.id.btOK);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(),
                        FarmerDetails.class);
                // With CLEAR_TOP, if FarmerDetails is already in the task, the activities above it
                // are finished rather than a second copy being stacked.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(myIntent);

            }
        });

        // The batch id comes from a static field, so it must be set before this fragment is shown.
        listData = mDBHelper.getActivityDetailsRespectToBatch(GlobalStuffs.ActivityBatchID);
        Log.d("cat", ">>>>>>>>" + listData.size());


        for (int i = 0; i < listData.size(); i++) {
            // get(0) throws IndexOutOfBoundsException when no activity definition matches the id.
            ArrayList<Crop_management_activity> activityList = mDBHelper.getActivityItems(listData.get(i).getCrop_management_activity_data_crop_management_activity_id());
            // The type check comes first, so an activity of type "10" is shown as a choice row
            // even when it also has an image; only other types reach the image check.
            if (activityList.get(0).getCrop_management_activity_type().contentEquals("10")) {
                createDynamicTextCombo(listData, i);
            } else if (mDBHelper.doesActivityHasImage(listData.get(i).getCrop_management_activity_data_crop_management_activity_id())) {
                createDynamicImage(listData, i);
            } else
                createDynamicText(listData, i);
        }

    }

    /**
     * Records the activity id and builds an image row from the first activity definition's
     * description and the data row's image file name; nothing from the result is stored in the
     * layout or text lists.
     */
    public void createDynamicImage(ArrayList<ActivityData> listActivity, int j) {

        textActivityId.add(listActivity.get(j).getCrop_management_activity_data_crop_management_activity_id());
        ArrayList<Crop_management_activity> activityList = mDBHelper.getActivityItems(listActivity.get(j).getCrop_management_activity_data_crop_management_activity_id());
        ArrayList<DynamicImageContent> at = null;
        at = Image(activityList.get(0).getCrop_management_activity_description(), listActivity.get(j).getCrop_management_activity_data_id(), listActivity.get(j).getCrop_management_activity_data_crop_management_activity_id(), listActivity.get(j).getCrop_management_activity_data_image());

    }

    /**
     * Records the activity id, builds a label-and-value row through text, and keeps its layout and
     * value view.
     */
    public void createDynamicText(ArrayList<ActivityData> listActivity, int j) {

        textActivityId.add(listActivity.get(j).getCrop_management_activity_data_crop_management_activity_id());
        ArrayList<Crop_management_activity> activityList = mDBHelper.getActivityItems(listActivity.get(j).getCrop_management_activity_data_crop_management_activity_id());
        ArrayList<DynamicTextContent> at = null;
        at = text(activityList.get(0).getCrop_management_activity_description(), listActivity.get(j).getCrop_management_activity_data_id(), listActivity.get(j).getCrop_management_activity_data_crop_management_activity_id());
        layout.add(at.get(0).getLinearLayout());
        text.add(at.get(0).getTextView());

    }

    /**
     * Same as createDynamicText but through textCombo, which resolves the value from the
     * activity's choice table.
     */
    public void createDynamicTextCombo(ArrayList<ActivityData> listActivity, int j) {

        textActivityId.add(listActivity.get(j).getCrop_management_activity_data_crop_management_activity_id());
        ArrayList<Crop_management_activity> activityList = mDBHelper.getActivityItems(listActivity.get(j).getCrop_management_activity_data_crop_management_activity_id());
        ArrayList<DynamicTextContent> at = null;
        at = textCombo(activityList.get(0).getCrop_management_activity_description(), listActivity.get(j).getCrop_management_activity_data_id(), listActivity.get(j).getCrop_management_activity_data_crop_management_activity_id());
        Log.d("dog", "list.size>" + listActivity.size() + "<getCrop_management_activity_data_id>" + listActivity.get(j).getCrop_management_activity_data_id());
        layout.add(at.get(0).getLinearLayout());
        text.add(at.get(0).getTextView());


    }

    /**
     * The row is inflated and added before any loading, so it stays on screen even when no bitmap
     * is ever set. The returned list holds the row only when the image was already on disk; a
     * download fills it later, after this method has returned.
     */
    public ArrayList<DynamicImageContent> Image(String value, String id, String activityId, String image) {

        ArrayList<DynamicTextContent> ats = new ArrayList<DynamicTextContent>();
        ArrayList<DynamicImageContent> ats1 = new ArrayList<DynamicImageContent>();
        LinearLayout child = (LinearLayout) View.inflate(getActivity(), R.layout.zzzdynamic_image, null);
        mainLinearLayout.addView(child);
        final ImageView image1 = child.findViewById(R.id.image);
        final DynamicImageContent dynamicImageContent = new DynamicImageContent();
        // An empty file name skips all loading, leaving the ImageView blank and the returned list
        // empty.
        if (!image.contentEquals("")) {

            final String imageName=image;

            final String image_URL=GlobalStuffs.getImageURL + image;

            // Looks in the external-storage app folder when storage is mounted, otherwise in the
            // app cache directory.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                file = new File(Environment.getExternalStorageDirectory(),
                        GlobalStuffs.directory_ext);
                extStorageDirectory = Environment.getExternalStorageDirectory() + "/" + GlobalStuffs.directory_ext + "/" + image;
            } else
                file = getContext().getCacheDir();

            // Creating the folder up front lets the later JPEG write find its parent directory.
            if (!file.exists()) {
                file.mkdirs();
            }
            File imgFile = new File(file, image);
            // decodeFile returns null when the file is missing or cannot be decoded, and either
            // case falls through to the download branch.
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

            if (myBitmap != null) {

                image1.setImageBitmap(myBitmap);

                dynamicImageContent.setLinearLayout(child);
                dynamicImageContent.setImageView(image1);
                ats1.add(dynamicImageContent);

            } else {
                // Not cached locally: download the image and store it for later
                extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inSampleSize = 1;
                // Without a network nothing is requested, so the row stays empty until a later
                // visit finds the file on disk.
                if(globalStuffs.isNetworkAvailable(getContext())) {
                    // Max width and height of 0 ask Volley for the full-size bitmap, and a null
                    // config uses its default decode config.
                    ImageRequest imgRequest = new ImageRequest(image_URL,
                            new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap response) {

                                    Log.d("david", "url" + image_URL + "<>respose" + response);
                                    // The download is always saved under the external-storage
                                    // folder, using the same file name the local lookup used, so
                                    // the next build can decode it from disk.
                                    file = new File(Environment.getExternalStorageDirectory(),
                                            GlobalStuffs.directory_ext);
                                    extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/" + GlobalStuffs.directory_ext + "/";


                                    file = new File(extStorageDirectory, imageName);
                                    try {
                                        OutputStream outStream = new FileOutputStream(file);
                                        // Written as JPEG at the quality in
                                        // GlobalStuffs.ImageClarity; a failed write is only
                                        // printed.
                                        response.compress(Bitmap.CompressFormat.JPEG, GlobalStuffs.ImageClarity, outStream);
                                        outStream.flush();
                                        outStream.close();

                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    // The bitmap is shown whether or not the save succeeded.
                                    image1.setImageBitmap(response);

                                    dynamicImageContent.setLinearLayout(child);
                                    dynamicImageContent.setImageView(image1);
                                    ats1.add(dynamicImageContent);


                                }
                            }, 0, 0, null,
                            new Response.ErrorListener() {
                                // Errors are ignored, so a failed download leaves the row blank.
                                public void onErrorResponse(VolleyError error) {
                                }
                            });
                    // Initial timeout of 20 s with up to 10 retries; with a backoff multiplier of
                    // 1 each retry's timeout is double the previous one.
                    imgRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 10, 1f));
                    AppController.getInstance().addToRequestQueue(imgRequest);

                }
            }
        }
        return ats1;
    }


    /**
     * Takes the first stored data row for id and picks the value by the activity category: "20"
     * looks up a fertilizer name, "30" a pesticide name, and any other category shows the free
     * text. For example, category "30" with choice id "5" shows
     * getPesticideName("5").get(0).getPesticide_generic().
     */
    public ArrayList<DynamicTextContent> text(String value, String id, String activityId) {


        ArrayList<DynamicTextContent> ats1 = new ArrayList<DynamicTextContent>();
        LinearLayout child = (LinearLayout) View.inflate(getActivity(), R.layout.zzzdynamic_activity_history_view_item, null);
        mainLinearLayout.addView(child);
        TextView name = child.findViewById(R.id.tvName);
        TextView tvValue = child.findViewById(R.id.tvValue);

        name.setText(value);

        // get(0) below throws when no data row exists for id.
        ArrayList<ActivityData> list2 = mDBHelper.getActivityData(id);
        Log.d("cat", "list2 size" + list2.size());
        String other;
        String choiceID = list2.get(0).getCrop_management_activity_data_choices_id();
        Log.d("cat", "vslue of id" + choiceID);
        Log.d("cat", "other" + (list2.get(0).getCrop_management_activity_data_text_area()));

        ArrayList<Crop_management_activity> activity = mDBHelper.getActivityItems(activityId);
        if (activity.get(0).getCrop_management_activity_category().contentEquals("20")) {
            // A choice id of "0" or the literal string "null" means nothing was picked from the
            // catalogue, so the free-text area is shown instead.
            if (choiceID.contentEquals("0")||choiceID.contentEquals("null")) {
                other = list2.get(0).getCrop_management_activity_data_text_area();
                tvValue.setText(other);
            } else {
                // The first fertilizer row for the choice id supplies the name; an empty result
                // throws.
                ArrayList<FertilizerModelGeneric> fertiliserName = mDBHelper.getFertiliserName(choiceID);
                String choice = fertiliserName.get(0).getFertilizer_generic();
                tvValue.setText(choice);
            }

        } else if (activity.get(0).getCrop_management_activity_category().contentEquals("30")) {
            Log.d("pesticide", "pesticide" + choiceID);
            if (choiceID.contentEquals("0")||choiceID.contentEquals("null")) {
                other = list2.get(0).getCrop_management_activity_data_text_area();
                tvValue.setText(other);
            } else {
                ArrayList<PesticideModelGeneric> pesticideName = mDBHelper.getPesticideName(choiceID);
                String choice = pesticideName.get(0).getPesticide_generic();
                Log.d("pesticide", "pesticide name" + choice);
                tvValue.setText(choice);
            }
        } else {
            // Categories other than "20" and "30" always show the free-text area.
            other = list2.get(0).getCrop_management_activity_data_text_area();
            tvValue.setText(other);
        }

        // Returned as a one-element list; callers read only index 0.
        DynamicTextContent dynamicTextContent=new DynamicTextContent();
        dynamicTextContent.setLinearLayout(child);
        dynamicTextContent.setName(name);
        dynamicTextContent.setTextView(tvValue);
        ats1.add(dynamicTextContent);
        return ats1;

    }



    /**
     * Builds the same row layout as text, but resolves the value through the activity choice table
     * using both the stored choice id and the activity id.
     */
    public ArrayList<DynamicTextContent> textCombo(String value, String id, String activityId) {


        ArrayList<DynamicTextContent> ats1 = new ArrayList<DynamicTextContent>();
        String other;
        LinearLayout child = (LinearLayout) View.inflate(getActivity(), R.layout.zzzdynamic_activity_history_view_item, null);
        mainLinearLayout.addView(child);
        TextView name = child.findViewById(R.id.tvName);
        TextView tvValue = child.findViewById(R.id.tvValue);

        name.setText(value);

        ArrayList<ActivityData> list2 = mDBHelper.getActivityData(id);
        Log.d("cat", "list2 size" + list2.size());


        String choiceID = list2.get(0).getCrop_management_activity_data_choices_id();
        Log.d("cat", "vslue of id" + choiceID);

        // Lookup needs both ids; an empty result makes the get(0) below throw.
        ArrayList<ZZZActivityChoices> listx = mDBHelper.getActivityChoiceName(choiceID,activityId);

        // Displays the choices id field of the first matching choice row.
        String choice = listx.get(0).getCrop_management_activity_choices_id();
        Log.d("spinner", "size>" + listx.size());
        tvValue.setText(choice);

        DynamicTextContent dynamicTextContent=new DynamicTextContent();
        dynamicTextContent.setLinearLayout(child);
        dynamicTextContent.setName(name);
        dynamicTextContent.setTextView(tvValue);
        ats1.add(dynamicTextContent);
        return ats1;

    }


    /**
     * Downloads an image, shows it in the view elementId inside child, and saves it as filename
     * under <storage>/<directory_ext>.
     */
    public void fetch_image(final String server_url, final String filename, final LinearLayout child, final int elementId) {
        // The bitmap is shown before the save, so a failed write still leaves it visible.
        final ImageRequest imgRequest = new ImageRequest(server_url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        Log.d("david", "url" + server_url + "<>respose" + response);

                        ImageView iv = child.findViewById(elementId);
                        iv.setImageBitmap(response);
                        // No directory is created here; if the folder is absent, FileOutputStream
                        // throws FileNotFoundException, which is caught and printed.
                        file = new File(Environment.getExternalStorageDirectory(),
                                GlobalStuffs.directory_ext);
                        file = new File(file, filename);

                        try {

                            OutputStream outStream = new FileOutputStream(file);
                            // Saved at JPEG quality 100, unlike the ImageClarity setting used in
                            // Image.
                            response.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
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
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // 5 s initial timeout with up to 10 retries, each timeout double the last because of the
        // multiplier of 1.
        imgRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 10, 1f));
        AppController.getInstance().addToRequestQueue(imgRequest);

    }


}
