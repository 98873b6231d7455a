package apps.corbelbiz.traceipm_pearl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.adapters.ActivityListAdaptor;
import apps.corbelbiz.traceipm_pearl.models.Activty;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;


import stubs.server.StandInServer;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A crop-management activity of the stage calendar: record a batch, its history, one batch.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicActivityTest {
    /**
     * Gives each test a fresh folder, which the server test uses as the image root it serves.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // "Weed control" is a pesticide choice; its active choice 12 brings a date, a value and a photo
    @Before
    public void setUp() {
        // Invalid image data is refused, so every photo here has to be a real JPEG made by
        // Fixture.jpeg or Fixture.takePhoto. External storage starts mounted, and one test
        // unmounts it.
        Fixture.signIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Farmer 1 and plot P1 are selected, so every form and history query runs for that pair.
        Fixture.farmer("1", "Ramesh", "F001", "Kadi", "Mehsana");
        Fixture.plot("1", "P1", "North field", 2.0);
        Fixture.select("1", "P1");
        // Items 2 to 4 all carry choice 12. As the comment above says, they join the form only
        // when activity 1 has choice 12 chosen, and item 4 is the one with the photo flag.
        item(1, "Weed control", 10, 0, 30, 20);
        item(2, "Sprayed on", 20, 12, 10, 20);
        item(3, "Dose", 30, 12, 10, 20);
        item(4, "Field photo", 30, 12, 10, 10);
        // The first test expects the spinner in priority order, with Glyphosate (1) before Hand
        // weeding (2), and without choice 13, whose stage is 20.
        choice(11, "Hand weeding", 2, 10);
        choice(12, "Glyphosate", 1, 10);
        choice(13, "Old mix", 0, 20);
        // Pesticide 12 gives the generic name that the history list shows for choice 12. The
        // single batch view shows the choice value "Glyphosate" instead.
        Fixture.insert("pesticide", "pesticide_id", 12, "pesticide_generic", "Glyphosate 41% SL", "pesticide_stage", 10);
    }

    /**
     * Adds a form item at stage 10. It links the item to a choice through choice, and the caller
     * passes 0 for an item shown without any choice.
     */
    private static void item(int id, String name, int type, int choice, int category, int photo) {
        Fixture.insert("crop_management_activity", "crop_management_activity_id", id, "crop_management_activity_description", name,
                "crop_management_activity_type", type, "crop_management_activity_crop_management_activity_choises_id", choice,
                "crop_management_activity_category", category, "crop_management_activity_photo", photo, "crop_management_activity_satge", 10);
    }

    /**
     * Every choice belongs to activity 1, the only item that has a spinner.
     */
    private static void choice(int id, String value, int priority, int stage) {
        Fixture.insert("crop_management_activity_choices", "crop_management_activity_choices_id", id, "crop_management_activity_choices_value", value,
                "crop_management_activity_choices_crop_management_activity_id", 1, "crop_management_activity_choices_priority", priority,
                "crop_management_activity_choices_stage", stage);
    }

    /**
     * Writes one saved data row for farmer 1 and plot P1, with practice 5 and Fixture.CROP. The
     * column that holds value is given by the caller, so one helper can write a choice, a text or
     * an image name.
     */
    private static void data(String batch, int flag, int activity, Object column, Object value) {
        Fixture.insert("crop_management_activity_data", "crop_management_activity_data_farmer_id", 1, "crop_management_activity_data_plot_id", "P1",
                "crop_management_activity_data_crop_management_activity_id", activity, (String) column, value,
                "crop_management_activity_data_stage", 10, "crop_management_activity_data_crop_management_practice_id", 5,
                "batch", batch, "flag", flag, "crop_management_activity_data_crop_id", Fixture.CROP);
    }

    /**
     * Writes the four rows a saved form produces, in the shape of BATCH, for one batch id. The
     * flag is the caller's: the history test expects flag 20 to show as synced (no delete button)
     * and flag 10 to be deletable.
     */
    private static void batch(String batch, int flag, String image) {
        data(batch, flag, 1, "crop_management_activity_data_choices_id", 12);
        data(batch, flag, 2, "crop_management_activity_data_text_area", "2026-06-01");
        data(batch, flag, 3, "crop_management_activity_data_text_area", "250");
        data(batch, flag, 4, "crop_management_activity_data_image", image);
    }

    // One batch's rows: activity, choice, text, has a photo
    private static final String BATCH = "1 12 null false;2 null 2026-06-01 false;3 null 250 false;4 null null true;";

    /**
     * Each row is written as "activity choice text hasImage;". A null column comes out as "null"
     * and the image only as true or false, since its file name changes from run to run. An empty
     * table gives "". The rows are sorted by batch and then by activity id, so BATCH matches one
     * batch in the order 1 to 4.
     */
    private static String stored() {
        SQLiteDatabase db = Fixture.db();
        Cursor c = db.rawQuery("SELECT crop_management_activity_data_crop_management_activity_id, crop_management_activity_data_choices_id,"
                + " crop_management_activity_data_text_area, crop_management_activity_data_image FROM crop_management_activity_data ORDER BY batch, 1", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            rows.append(c.getString(0)).append(' ').append(c.getString(1)).append(' ').append(c.getString(2)).append(' ').append(c.getString(3) != null).append(';');
        }
        c.close();
        // Closes the helper's own connection so that later writes by the screen or Fixture aren't
        // blocked.
        db.close();
        return rows.toString();
    }

    /**
     * Walks the tree depth-first, parent before children, and collects every view of the given
     * type into found. The order of the result is therefore the layout order.
     */
    private static <T extends View> ArrayList<T> find(View view, Class<T> type, ArrayList<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // Gives the first match in layout order. It throws IndexOutOfBoundsException when the tree
        // has no view of that type.
        return find(view, type, new ArrayList<T>()).get(0);
    }

    // A tap on the activity in the stage calendar (stage 5)
    private static DynamicActivity open() {
        // A plain Activity hosts the adaptor, so that its shadow records the intent the row click
        // starts.
        Activity calendar = Robolectric.setupActivity(Activity.class);
        Activty row = new Activty();
        row.setCrop_management_activity_id("1");
        row.setCrop_management_activity_description("Weed control");
        // Stage 5 is the same number as the practice id 5 that data() writes, which is how the
        // history finds the seeded batches.
        row.setStage_id("5");
        new ActivityListAdaptor(calendar, new ArrayList<>(Collections.singletonList(row))).getView(0, null, new LinearLayout(calendar)).performClick();
        Intent next = shadowOf(calendar).getNextStartedActivity();
        // Builds the form from the exact intent the click produced, so the extras the adaptor put
        // in it arrive as they would on a phone.
        return Robolectric.buildActivity(DynamicActivity.class, next).setup().get();
    }

    private static ViewGroup history(DynamicActivity screen) {
        ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(1).performClick();
        // The second tab fills the list through posted work, and idling the main looper runs that
        // work before root is read.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.root);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The first button in the form is the date field of item 2.
     */
    private static void pickDate(View form) {
        first(form, AppCompatButton.class).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from 0, so (2026, 5, 1) is 1 June 2026, which the form stores as
        // "2026-06-01".
        picker.updateDate(2026, 5, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBatchIsRecordedWithACameraPhoto() throws Exception {
        // The permissions are granted first, so the photo dialog goes straight to the camera,
        // unlike the permission request in the validation test.
        shadowOf((Application) Fixture.context()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        DynamicActivity screen = open();
        View form = screen.findViewById(R.id.layout);
        Spinner spinner = first(form, Spinner.class);
        assertEquals(2, spinner.getCount());
        // Position 0 is Glyphosate, and it stays selected, which is why the saved batch records
        // choice 12.
        assertEquals("Glyphosate", spinner.getItemAtPosition(0));
        assertEquals("Hand weeding", spinner.getItemAtPosition(1));
        pickDate(form);
        first(form, EditText.class).setText("250");
        first(form, ImageView.class).performClick();
        // Confirming the dialog starts the camera, and Fixture.takePhoto answers with a captured
        // image.
        Fixture.takePhoto(screen, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        screen.findViewById(R.id.btsave).performClick();

        assertTrue(screen.isFinishing());
        // A save stores exactly one batch, and the photo is written as one non-empty file under
        // GlobalStuffs.directory_ext on external storage.
        assertEquals(BATCH, stored());
        File[] images = new File(Environment.getExternalStorageDirectory(), GlobalStuffs.directory_ext).listFiles();
        assertEquals(1, images.length);
        assertTrue(images[0].length() > 0);
    }

    @Test
    public void theFormAsksForADateAValueAndAPhoto() {
        DynamicActivity screen = open();
        View form = screen.findViewById(R.id.layout);
        View save = screen.findViewById(R.id.btsave);
        // Each save checks date, then value, then photo. Every toast appears only once the fields
        // before it are filled, which the assertFalse lines confirm.
        save.performClick();
        assertTrue(ShadowToast.showedToast("Please Choose date"));
        assertFalse(ShadowToast.showedToast("Please Enter value "));
        pickDate(form);
        save.performClick();
        assertTrue(ShadowToast.showedToast("Please Enter value "));
        assertFalse(ShadowToast.showedToast("Please upload a picture"));
        first(form, EditText.class).setText("250");
        save.performClick();
        assertTrue(ShadowToast.showedToast("Please upload a picture"));
        assertFalse(screen.isFinishing());
        // A refused save writes no rows and leaves the screen open.
        assertEquals("", stored());
        // Take photo asks first for the storage permission not granted
        first(form, ImageView.class).performClick();
        // With no permission granted, confirming the photo dialog asks for READ_EXTERNAL_STORAGE
        // before it opens any camera.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void theHistoryShowsTheBatchesAndDeletesAnUnsyncedOne() {
        // Batch 1000 is flagged 20 and batch 2000 is flagged 10. The history lists them in that
        // order.
        batch("1000", 20, "IMG_1_1000.jpg");
        batch("2000", 10, "IMG_1_2000.jpg");
        ViewGroup rows = history(open());
        assertEquals(2, rows.getChildCount());
        View synced = rows.getChildAt(0), unsynced = rows.getChildAt(1);
        assertEquals("Weed control", text(synced, R.id.tvName));
        assertEquals("Glyphosate 41% SL", text(synced, R.id.tvValue));
        assertEquals(View.INVISIBLE, synced.findViewById(R.id.btDelete).getVisibility());
        // After the delete, stored() returns one BATCH, so only batch 1000 is left. That shows the
        // delete removes every row of the tapped batch.
        unsynced.findViewById(R.id.btDelete).performClick();

        assertTrue(ShadowToast.showedToast("Activity deleted successfully "));
        assertEquals(BATCH, stored());
        // The list isn't trimmed in place: both old rows are hidden as GONE and the remaining
        // batch is added again as a third child.
        assertEquals(View.GONE, synced.getVisibility());
        assertEquals(View.GONE, unsynced.getVisibility());
        assertEquals(3, rows.getChildCount());
        assertEquals("Glyphosate 41% SL", text(rows.getChildAt(2), R.id.tvValue));
    }

    // One batch opened from the history
    private static ViewGroup batchView() {
        // Expects a batch 3000 stored beforehand. Its history row is the first child, and tapping
        // it sets GlobalStuffs.ActivityBatchID before the single-batch view starts.
        DynamicActivity screen = open();
        history(screen).getChildAt(0).performClick();
        assertEquals("3000", GlobalStuffs.ActivityBatchID);
        DynamicHistoryViewActivty view = Robolectric.buildActivity(DynamicHistoryViewActivty.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        return view.findViewById(R.id.root);
    }

    @Test
    public void aBatchIsShownWithItsPhotoKeptInTheCacheWithoutExternalStorage() throws Exception {
        // Unmounting external storage makes the view find the photo in the app cache, where the
        // test writes it before opening the batch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Files.write(new File(Fixture.context().getCacheDir(), "IMG_1_3000.jpg").toPath(), Fixture.jpeg(64));
        batch("3000", 20, "IMG_1_3000.jpg");
        // Child 3 is the photo row, item 4.
        assertNotNull(((ImageView) batchView().getChildAt(3).findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void aBatchIsShownWithItsPhotoFetchedFromTheServer() throws Exception {
        // The server is rooted at the "server" folder, and the photo sits under its "images"
        // subfolder.
        File images = tmp.newFolder("server", "images");
        Files.write(images.toPath().resolve("IMG_1_3000.jpg"), Fixture.jpeg(64));
        batch("3000", 20, "IMG_1_3000.jpg");
        StandInServer server = Fixture.server(images.getParentFile());
        try {
            // No copy of the photo exists on the device, so the view has to download it from the
            // server.
            ViewGroup rows = batchView();
            assertEquals(4, rows.getChildCount());
            assertEquals("Weed control", text(rows.getChildAt(0), R.id.tvName));
            assertEquals("Glyphosate", text(rows.getChildAt(0), R.id.tvValue));
            assertEquals("2026-06-01", text(rows.getChildAt(1), R.id.tvValue));
            assertEquals("Dose", text(rows.getChildAt(2), R.id.tvName));
            assertEquals("250", text(rows.getChildAt(2), R.id.tvValue));
            final ImageView photo = rows.getChildAt(3).findViewById(R.id.image);
            // The download ends asynchronously, so the main looper is idled until the drawable is
            // set.
            Fixture.idleUntil(() -> photo.getDrawable() != null);
            assertNotNull(photo.getDrawable());
            // A fetched photo is also saved to external storage, under the name the data row
            // holds.
            assertTrue(new File(Environment.getExternalStorageDirectory(), GlobalStuffs.directory_ext + "/IMG_1_3000.jpg").length() > 0);
        } finally {
            // Stops the server even when an assertion fails, so the next test can start one.
            server.stop();
        }
    }
}
