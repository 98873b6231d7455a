/*
 * Builds a data-entry form at run time from activity rows in the local database, then saves what
 * the user entered as one batch of rows. onViewCreated loads the top-level items for
 * GlobalStuffs.ActivityId into map and passes each to setData. setData picks a photo, choice, date
 * or text widget and stores it in the item's DynamicModel, so each item object later serves as
 * both its view tree and its value source. Choosing a spinner value loads follow-up items, shows
 * them under the chosen item and records them in its sublist. The save button walks map and every
 * sublist depth-first inside one database transaction, and the shared flag isDataValid stops the
 * walk at the first invalid entry.
 */
package apps.corbelbiz.traceipm_pearl.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.CompressImage;
import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.Crop_management_activity;
import apps.corbelbiz.traceipm_pearl.models.Crop_management_activity_choices;
import apps.corbelbiz.traceipm_pearl.models.DynamicModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The fragment keeps the item objects from setData in map. Those same objects hold the widgets
 * that SaveToDB1 reads back, so the form and the data it saves can't drift apart.
 */
public class DynamicListFragment extends Fragment {
    /**
     * Request codes for the gallery pick and the camera capture. CAMERA_CAPTURE_IMAGE_REQUEST_CODE
     * also serves as the camera permission request code, and STORAGE_PERMISSION_CODE is shared by
     * the read and write storage requests.
     */
    private static final int SELECT_PHOTO = 101, CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 102, STORAGE_PERMISSION_CODE = 103;

    LinearLayout layout;
    DatabaseHelper mDBHelper;
    SharedPreferences pref;
    /**
     * The image view whose tap opened the photo dialog. onActivityResult fills it and resets it to
     * null, so each result goes to exactly one field.
     */
    ImageView imageview_glo = null;
    /**
     * Content URI of the MediaStore row that TakePhoto creates; the camera writes the picture
     * there, and onActivityResult reads it back from the same URI.
     */
    private Uri fileUri;
    GlobalStuffs globalStuffs = new GlobalStuffs();
    /**
     * Top-level items only; follow-up items live in each item's sublist, and SaveToDB starts its
     * walk from here.
     */
    ArrayList<Crop_management_activity> map = new ArrayList<>();
    LinearLayout.LayoutParams paramMa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
    /**
     * Full width, wrap height, weight 1 and no margins; used for almost every title, widget and
     * item container added in this fragment.
     */
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

    /**
     * Cleared at the start of each save and set false by the first failed check or insert;
     * SaveToDB1 skips further inserts and child walks once it is false.
     */
    Boolean isDataValid=true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDBHelper = new DatabaseHelper(getActivity());
        pref = getActivity().getSharedPreferences(GlobalStuffs.pref_name, Context.MODE_PRIVATE);
        // Five pixel top and bottom margins for paramMa.
        paramMa.setMargins(0, 5, 0, 5);
        param.setMargins(0, 0, 0, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_add, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The save button is wired before the form is built, so a tap always saves whatever items
        // are in map at that moment.
        view.findViewById(R.id.btsave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveToDB();
            }
        });
        layout = view.findViewById(R.id.layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        mDBHelper = new DatabaseHelper(getActivity());
        // Loads the top-level items for the activity chosen elsewhere through the static
        // GlobalStuffs.ActivityId; the size is logged for tracing.
        map = mDBHelper.getActivityItems(GlobalStuffs.ActivityId);
        Log.e("map", "map--->" + map.size());
        // All top-level item containers go into this inner vertical layout, which is then added to
        // layout as a single child.
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < map.size(); i++) {
            ll.addView(setData(map.get(i)), param);
        }
        layout.addView(ll, param);


    }

    /**
     * Builds the container for one item. It attaches a fresh DynamicModel with a padded sublayout,
     * creates the widget that matches the item's codes, and returns the item's main layout for the
     * caller to add. The first match wins: photo code "10" takes precedence over the type, then
     * type "10" gives a spinner, "20" a date button and "30" a text field. Any other type returns
     * an empty main layout, and SaveToDB1 still inserts a row for it without a value column.
     */
    private LinearLayout setData(Crop_management_activity list) {
        Log.e("map", "setadta");
        final Crop_management_activity activity = list;

        // Each call replaces the item's main layout and model, so one item object must only be
        // shown once at a time.
        activity.setMainlayout(new LinearLayout(getActivity()));

        DynamicModel model2 = new DynamicModel();
        LinearLayout n = new LinearLayout(getActivity());
        n.setPadding(10, 10, 10, 10);

        model2.setSublayout(n);
        activity.setModels(model2);

        // For example, an item with photo "10" and type "30" gets an image view only, and is saved
        // as a picture rather than as text.
        if (activity.getCrop_management_activity_photo().contentEquals("10")) {

            model2.setImageView(createImageView(activity));
            Log.e("map", "setadta imageview");

        } else if (activity.getCrop_management_activity_type().contentEquals("10")) {
            Log.e("map", "setadta 10 spinner");
            // The choices are loaded before createSpinner runs, because createSpinner reads them
            // from the model to fill the adapter.
            model2.setSpin_data(mDBHelper.getSpinnerCropManagementActivity(activity.getCrop_management_activity_id()));
            // The same object is passed twice; inside createSpinner list and list1 refer to the
            // one item whose sublist holds the follow-up items.
            model2.setSpinner(createSpinner(activity, list));


        } else if (activity.getCrop_management_activity_type().contentEquals("20")) {

            model2.setButton(createButton(activity));
            Log.e("map", "setadta 20 button");

        } else if (activity.getCrop_management_activity_type().contentEquals("30")) {

            model2.setEditText(createEditText(activity));

            Log.e("map", "setadta 30 editext");


        }
        // The create methods have already placed the sublayout and a separator in this main
        // layout, so the caller only needs to attach it.
        return activity.getMainlayout();


    }

    /**
     * Adds a title and an empty button that shows the chosen date. The button text is the stored
     * value: SaveToDB1 rejects it while it is still empty.
     */
    private AppCompatButton createButton(final Crop_management_activity list) {
        LinearLayout mainLinearlayout = list.getMainlayout();
        LinearLayout sublayout = list.getModels().getSublayout();
        final AppCompatButton button = new AppCompatButton(getActivity());
        TextView title = new TextView(getActivity());
        title.setText(list.getCrop_management_activity_description());
        // Tapping the title shows the item's level and the number of top-level items as a short
        // toast.
        title.setOnClickListener(new View.OnClickListener() {
			          @Override
			 public void onClick(View v) {
			      Toast.makeText(getActivity(), "Level "+ list.getLevel()+" map size "+map.size(), Toast.LENGTH_SHORT).show();

			          }
			        });
        button.setTextColor(getResources().getColor(R.color.black));

        sublayout.addView(title, param);
        sublayout.addView(button, param);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sublayout first, then the separator, so each item ends with a grey line below it.
        mainLinearlayout.addView(sublayout, p);
        mainLinearlayout.addView(getSeperator());
        // The button only opens a date picker; typing is not possible, so the text is always empty
        // or a date formatted by GlobalStuffs.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepick(button);
            }
        });
        Log.w("create", "create Spinner");
        return button;

    }

    /**
     * Fills a spinner with the choice values and adds it under a title. Selecting a choice
     * replaces the item's follow-up items with those linked to that choice.
     */
    private AppCompatSpinner createSpinner(final Crop_management_activity list, final Crop_management_activity list1) {
        LinearLayout mainLinearlayout = list.getMainlayout();
        mainLinearlayout.setOrientation(LinearLayout.VERTICAL);

        final LinearLayout sublayout = list.getModels().getSublayout();
        final ArrayList<Crop_management_activity_choices> spin_data = list.getModels().getSpin_data();
        // The adapter strings are built in the same order as spin_data, so a spinner position can
        // later be used directly as an index into spin_data.
        String[] str = new String[spin_data.size()];
        for (int k = 0; k < spin_data.size(); k++) {
            str[k] = spin_data.get(k).getCrop_management_activity_choices_value();
        }
        AppCompatSpinner spinner = new AppCompatSpinner(getActivity());
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, str);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
        TextView title = new TextView(getActivity());
        title.setText(list.getCrop_management_activity_description());
        sublayout.addView(title, param);
        sublayout.addView(spinner, param);

        mainLinearlayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLinearlayout.addView(sublayout, param);
        mainLinearlayout.addView(getSeperator());

        // Each selection first tears down the views of the previous follow-up items and empties
        // the sublist, then loads new ones. Without this, switching choices would stack old and
        // new questions and save both.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("spinner", "pos " + position + " id " + spin_data.get(position).getCrop_management_activity_choices_id() + " " + spin_data.get(position).getCrop_management_activity_choices_value());


                // Each old follow-up item has its views removed before the sublist is reset.
                ArrayList<Crop_management_activity> a = list1.getSublist();
                for (int i = 0; i < a.size(); i++) {
                    removeViewsafter(a.get(i));
                }
                // drop the children of the previous choice so they are not saved
                list1.setSublist(new ArrayList<Crop_management_activity>());
                // One choice can link to several activity ids; each id yields its own list of
                // items.
                ArrayList<Integer> act_id = mDBHelper.getSpinnerActivityID(spin_data.get(position).getCrop_management_activity_choices_id());
                Log.e("act_id size", " " + act_id.size());

                for (int k = 0; k < act_id.size(); k++) {
                    Log.e("act_id", " " + String.valueOf(act_id.get(k)));

                    final ArrayList<Crop_management_activity> b = mDBHelper.getActivityItems("" + String.valueOf(act_id.get(k)));

                    // Merges the items of every linked id into one sublist. For two ids giving 2
                    // and 3 items, the sublist ends with 5 entries in id order.
                    if (list1.getSublist().size() > 0) {
                        list1.getSublist().addAll(b);
                    } else {
                        list1.setSublist(b);
                    }
                    // Follow-up items are built by the same setData, so they can themselves be
                    // spinners with further levels, and they are added below the spinner inside
                    // this item's main layout.
                    for (int ki = 0; ki < b.size(); ki++) {
                        list.getMainlayout().addView(setData(b.get(ki)), param);
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        Log.w("create", "create Spinner");
        return spinner;


    }

    /**
     * Adds a title and an empty text field; SaveToDB1 stores its text as entered and rejects an
     * empty string.
     */
    private AppCompatEditText createEditText(Crop_management_activity list) {
        LinearLayout mainLinearlayout = list.getMainlayout();
        mainLinearlayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout sublayout = list.getModels().getSublayout();
        AppCompatEditText editText = new AppCompatEditText(getActivity());
        TextView title = new TextView(getActivity());
        title.setText(list.getCrop_management_activity_description());

        sublayout.addView(title, param);
        sublayout.addView(editText, param);


        mainLinearlayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLinearlayout.addView(sublayout, param);
        mainLinearlayout.addView(getSeperator());
        Log.w("create", "create editText");
        return editText;


    }

    /**
     * Adds a title and a square image view that starts with only a camera background. No image
     * drawable is set until a photo is returned, which is how SaveToDB1 detects a missing picture.
     */
    private ImageView createImageView(Crop_management_activity list) {
        LinearLayout mainLinearlayout = list.getMainlayout();
        mainLinearlayout.setOrientation(LinearLayout.VERTICAL);
        mainLinearlayout.setGravity(Gravity.CENTER_HORIZONTAL);
        final LinearLayout sublayout = list.getModels().getSublayout();
        sublayout.setOrientation(LinearLayout.VERTICAL);
        sublayout.setGravity(Gravity.CENTER_HORIZONTAL);
        final ImageView imageView = new ImageView(getActivity());
        // The icon is set as the background, not the image, so getDrawable() stays null until
        // onActivityResult calls setImageBitmap.
        imageView.setBackground(getResources().getDrawable(R.drawable.ic_cam));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Converts 120 dp to pixels: densityDpi * 120 / 160. On a 480 dpi screen that gives 360
        // pixels per side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(metrics.densityDpi * 120 / DisplayMetrics.DENSITY_DEFAULT, metrics.densityDpi * 120 / DisplayMetrics.DENSITY_DEFAULT);

        TextView title = new TextView(getActivity());
        title.setText(list.getCrop_management_activity_description());

        sublayout.addView(title, param);
        sublayout.addView(imageView, layoutParams);


        mainLinearlayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLinearlayout.addView(sublayout, param);
        mainLinearlayout.addView(getSeperator());

        // Remembers which image view was tapped before opening the dialog, because the photo
        // arrives later in onActivityResult without any reference to the view.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageview_glo = imageView;
                PictureAlertWindow();
            }
        });
        Log.w("create", "create Imageview");
        return imageView;


    }

    /**
     * Offers camera or gallery. Cancelling the dialog leaves imageview_glo set, and the next
     * result fills that view.
     */
    private void PictureAlertWindow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Choose ?").setCancelable(true)
                .setPositiveButton("Take photo",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                TakePhoto();
                            }
                        })
                .setNegativeButton("Choose photo", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ChoosePhoto();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Opens a gallery chooser when read storage is granted. Otherwise it only requests the
     * permission, and the user has to tap the image again after granting it.
     */
    private void ChoosePhoto() {
        if (isReadStorageAllowed()) {
            Intent intent = new Intent();
            // Show only images, no videos or anything else
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Always show the chooser (if there are multiple options available)
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PHOTO);
        } else {
            requestStoragePermission();
        }


    }

    /**
     * Read storage, camera and write storage must all be granted. Only the first missing one is
     * requested, and the user has to tap again after granting it.
     */
    private void TakePhoto() {

        // The checks are nested in a fixed order, read, then camera, then write, so a single tap
        // requests at most one missing permission.
        if (isReadStorageAllowed()) {
            if (isCameraAllowed()) {
                if (isWriteStorageAllowed()) {

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // start the image capture Intent
                    ContentValues values = new ContentValues(1);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                    // Creates an empty MediaStore image row first and hands its URI to the camera
                    // as EXTRA_OUTPUT, so the full-size picture is written there instead of being
                    // returned as a thumbnail.
                    fileUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    // Lets the camera app read and write the new row.
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(cameraIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

                } else {
                    requestStorageWritePermission();
                }
            } else {
                requestCameraPermission();
            }
        } else {
            requestStoragePermission();
        }

    }

    /**
     * Removes the views of one follow-up item and clears its sublist. It recurses into the first
     * child only, before clearing the item's own main layout. The layout.removeView calls only act
     * when the view is a direct child of the root layout; otherwise they leave the view hierarchy
     * unchanged. The result is always true.
     */
    private Boolean removeViewsafter(Crop_management_activity list) {
        Log.e("removeViewsafter", "removeViewsafter");
        if (list.getSublist().size() > 0) {
            removeViewsafter(list.getSublist().get(0));

        }

        // Emptying the main layout removes the item's widgets, separator and any nested follow-up
        // containers in one step.
        list.getMainlayout().removeAllViews();
        layout.removeView(list.getModels().getSublayout());
        layout.removeView(list.getMainlayout());
        // Without resetting the sublist, a later save would still walk into the removed children.
        list.setSublist(new ArrayList<Crop_management_activity>());

        return true;

    }

    /**
     * Opens a date picker preset to today. The chosen date is formatted by
     * GlobalStuffs.date2stringSupport and written into the button, and SaveToDB1 later converts
     * that text back.
     */
    public void datepick(final AppCompatButton button) {

        // A new calendar on every call, so the picker always opens on the current date rather than
        // on the date already shown on the button.
        final Calendar show_cal = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based, and so is Calendar.MONTH, so the value is
                // passed through unchanged.
                show_cal.set(Calendar.YEAR, year);
                show_cal.set(Calendar.MONTH, monthOfYear);
                show_cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String mills = "";
                mills = GlobalStuffs.date2stringSupport(show_cal.getTime(), getActivity());

                button.setText(mills);
            }
        };
        DatePickerDialog tf = new DatePickerDialog(getActivity(), R.style.calender, date, show_cal
                .get(Calendar.YEAR), show_cal.get(Calendar.MONTH), show_cal
                .get(Calendar.DAY_OF_MONTH));
        tf.show();
    }

    /**
     * Saves the whole form in one transaction. All rows of one save share the same batch value. If
     * any entry fails validation or insertion, the transaction is ended without being marked
     * successful, which rolls back the rows already inserted.
     */
    private void SaveToDB() {
        // The current time in milliseconds as a string acts as the batch key.
        String batch_no = String.valueOf(System.currentTimeMillis());
        isDataValid=true;
        SQLiteDatabase db = mDBHelper.getDatabase();
        db.beginTransaction();
        // Once an entry fails, the remaining top-level items are skipped rather than checked, so
        // only the first problem is reported.
        for (int i = 0; i < map.size(); i++) {
            Log.e("SaveToDB", "SaveToDB " + i);
            if (isDataValid) {
                SaveToDB1(map.get(i), batch_no, db);
            }

        }
        if(isDataValid) {
            db.setTransactionSuccessful();
            Toast.makeText(getActivity(), "Successfully Updated", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getActivity(), "Error on updating", Toast.LENGTH_SHORT).show();
        }
        // endTransaction commits only if setTransactionSuccessful was called; otherwise it
        // discards everything from this save.
        db.endTransaction();
        db.close();
        // The screen closes only after a successful save; on failure it stays open so the user can
        // correct the entry and tap save again.
        if(isDataValid) {
            getActivity().finish();
        }
    }

    /**
     * Validates one item, builds its row and inserts it, then recurses into the item's follow-up
     * items with the same batch and database. The order is depth-first, parent before children.
     * Any failure sets isDataValid false, which stops both this item's insert and the walk over
     * later siblings and children.
     */
    private void SaveToDB1(Crop_management_activity list, String batch_no, SQLiteDatabase db) {
        Crop_management_activity activity = list;
        ContentValues contentValues = new ContentValues();
        contentValues.put("crop_management_activity_data_crop_management_activity_id", activity.getCrop_management_activity_id());
        DynamicModel model = activity.getModels();
        // The model's type is refreshed from the item so the type branches below go by the item's
        // current type code.
        model.setType(activity.getCrop_management_activity_type());
        Log.e("model type", " " + model.getType());
        if (activity.getCrop_management_activity_photo().contentEquals("10")) {
            try {
                // When no photo was chosen, getDrawable() returns null, the cast gives null, and
                // getBitmap throws a NullPointerException that is caught below as "Please upload a
                // picture".
                BitmapDrawable bitmapDrawable = (BitmapDrawable) model.getImageView().getDrawable();
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap == null) {
                    Toast.makeText(getActivity(), "please upload a picture", Toast.LENGTH_SHORT).show();
                    Log.e("bit map ", "is null");
                    isDataValid=false;
                    return;
                }

                // Only this generated name is stored in the row. The file goes to
                // GlobalStuffs.directory_ext on external storage when it is mounted, and to the
                // app cache directory otherwise.
                String filename = globalStuffs.FileNameDynamic(getActivity());
                File file;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    file = new File(Environment.getExternalStorageDirectory(), GlobalStuffs.directory_ext);
                } else {
                    file = getActivity().getCacheDir();
                }
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file1 = new File(file, filename);


                // First writes the bitmap at full JPEG quality, because
                // CompressImage.compressImage works from a file path rather than a bitmap.
                try {
                    OutputStream outStream = new FileOutputStream(file1);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Reads the file back compressed and overwrites the same file at
                // GlobalStuffs.ImageClarity quality, so only the smaller version remains on disk.
                bitmap = CompressImage.compressImage(file1.getAbsolutePath());
                OutputStream outStream = null;

                try {
                    outStream = new FileOutputStream(file1);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, GlobalStuffs.ImageClarity, outStream);
                    outStream.flush();
                    outStream.close();
                    // The image column is filled only after the second write succeeds.
                    contentValues.put("crop_management_activity_data_image", filename);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error File Exception", Toast.LENGTH_SHORT).show();
                    isDataValid=false;
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error File Exception", Toast.LENGTH_SHORT).show();
                    isDataValid=false;
                    return;
                }
                Log.e("bit map ", "is not null");
            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Please upload a picture", Toast.LENGTH_SHORT).show();
                isDataValid=false;
            } catch (Exception e) {
                e.printStackTrace();
                isDataValid=false;
                return;
            }
        } else if (model.getType().contentEquals("10")) {
            ArrayList<Crop_management_activity_choices> choices = model.getSpin_data();
            Log.e("choices===", " id=" + choices.get(model.getSpinner().getSelectedItemPosition()).getCrop_management_activity_choices_id() + " count=" + choices.size());
            // The spinner position indexes spin_data directly, which relies on the adapter having
            // been built in the same order.
            contentValues.put("crop_management_activity_data_choices_id", choices.get(model.getSpinner().getSelectedItemPosition()).getCrop_management_activity_choices_id());

        } else if (model.getType().contentEquals("20")) {
            // The button text is the chosen date as shown; an empty text means no date was picked
            // yet.
            String date = model.getButton().getText().toString();
            if (date.contentEquals("") || date.contentEquals("null")) {
                Toast.makeText(getActivity(), "Please Choose date", Toast.LENGTH_SHORT).show();
                isDataValid=false;
                return;
            }
            // Converts the displayed date into the database form expected by GlobalStuffs before
            // storing it in the text column.
            contentValues.put("crop_management_activity_data_text_area", GlobalStuffs.string2DBStringdt(date, getActivity()));

        } else if (model.getType().contentEquals("30")) {
            String input = model.getEditText().getText().toString();
            if (input.contentEquals("")) {
                Toast.makeText(getActivity(), "Please Enter value ", Toast.LENGTH_SHORT).show();
                isDataValid=false;
                return;
            }
            contentValues.put("crop_management_activity_data_text_area", model.getEditText().getText().toString());
        }

        // Practice, farmer and plot ids come from static GlobalStuffs fields set before this
        // screen, and the crop id falls back to "0" when the preference is missing.
        contentValues.put("crop_management_activity_data_crop_management_practice_id", GlobalStuffs.stage_Id);
        contentValues.put("batch", batch_no);
        contentValues.put("crop_management_activity_data_farmer_id", GlobalStuffs.farmer_Id);
        contentValues.put("crop_management_activity_data_plot_id", GlobalStuffs.plot_Id);
        // Stage and flag are both stored as the fixed code 10 for every row written here.
        contentValues.put("crop_management_activity_data_stage", 10);
        contentValues.put("crop_management_activity_data_crop_id", pref.getString(GlobalStuffs.pref_crop_id, "0"));
        contentValues.put("flag", 10);

        // InsertDynamicData's result becomes the new flag, so a failed insert stops all later rows
        // and leads SaveToDB to roll back.
        if(isDataValid) {
            isDataValid = mDBHelper.InsertDynamicData(contentValues, db);
            // Children are saved after their parent, each checked against the flag, so one bad
            // answer deep in the tree also skips its later siblings.
            for (int i = 0; i < list.getSublist().size(); i++) {
                Log.e("SaveToDB1", "SaveToDB1 i=" + i + " ->" + list.getCrop_management_activity_description());
                if(isDataValid) {
                    SaveToDB1(list.getSublist().get(i), batch_no, db);
                }

            }
        }
    }

    /**
     * A grey 5 pixel high bar used to separate items. The two-argument getColor is used on API 23
     * and later, the older one below that.
     */
    private LinearLayout getSeperator() {
        LinearLayout sep = new LinearLayout(getActivity());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sep.setBackgroundColor(getActivity().getResources().getColor(R.color.footerLightGrey, null));
        } else {
            sep.setBackgroundColor(getActivity().getResources().getColor(R.color.footerLightGrey));
        }
        LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
        sep.setLayoutParams(pa);
        return sep;
    }

    /**
     * True only when read external storage is already granted; it never prompts the user.
     */
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    private void requestCameraPermission() {

        // The rationale branch is empty, so the permission is requested either way. The result
        // goes to the hosting activity's permission callback, since ActivityCompat is called with
        // the activity.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
            //If the user has denied the permission previously your code will come to this block
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Asks for read storage with STORAGE_PERMISSION_CODE; the photo action is not resumed on its
     * own after the user answers.
     */
    private void requestStoragePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * True only when the camera permission is already granted.
     */
    private boolean isCameraAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    /**
     * True only when write external storage is already granted; TakePhoto checks it last.
     */
    private boolean isWriteStorageAllowed() {

        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    /**
     * Asks for write storage under the same request code as the read request.
     */
    private void requestStorageWritePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * Puts a returned picture into the image view remembered in imageview_glo. The gallery and
     * camera cases are separate ifs, and the final else hands every request code except the camera
     * one to the superclass, including SELECT_PHOTO.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Check which request we're responding to
        if (requestCode == SELECT_PHOTO) {
            // Make sure the request was successful
            if (getActivity().RESULT_OK == resultCode) {
                // A gallery result without data or a content URI is ignored, and imageview_glo
                // stays set for the next result.
                if (data != null && data.getData() != null) {
                    try {
                        // Loads the full bitmap from the content URI; a failed read is only
                        // logged, and the view keeps its empty state.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                        if (imageview_glo != null) {
                            imageview_glo.setImageBitmap(bitmap);
                            // Clearing the reference makes sure a later result can't overwrite
                            // this image unless the user taps an image view again.
                            imageview_glo = null;
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (getActivity().RESULT_OK == resultCode) {
                try {
                    // Reads the picture from fileUri, the MediaStore row created in TakePhoto,
                    // because EXTRA_OUTPUT makes the camera return no bitmap in data.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), fileUri);
                    if (imageview_glo != null) {
                        imageview_glo.setImageBitmap(bitmap);
                        imageview_glo = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else if (getActivity().RESULT_CANCELED == resultCode) {

                // user cancelled image capture
                Toast.makeText(getActivity().getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getActivity().getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // Only request codes other than the camera capture reach the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
