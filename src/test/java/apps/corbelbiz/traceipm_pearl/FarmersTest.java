/*
 * Walks through the farmer screens the way a user reaches them from Home. Each step clicks a view,
 * reads the started intent with next() and builds that activity with Robolectric. farmers() and
 * details() set up the path Home → Farmers list → farmer card → details, and they keep the list
 * controller in a field so a test can pause and resume it. row(), value() and tap() find entries
 * of the details functions menu by name and report what a tap started or toasted. The tests cover
 * the list's counts, search and contact actions, photo and add-plot, the menu's values and
 * targets, the stage calendar computed from a date of germination, and the date of germination,
 * crop loss and NKC screens.
 */
package apps.corbelbiz.traceipm_pearl;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.diary.c.ChemicalApplicationActivity;
import apps.corbelbiz.traceipm_pearl.diary.f.FertilizerApplicationActivity;
import apps.corbelbiz.traceipm_pearl.diary.h.HarvestActivity;
import apps.corbelbiz.traceipm_pearl.diary.i.IrrigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The farmer jobs as a user runs them from Home: the farmer list, farmer details and add plot, the
 * plot's functions menu, the stage calendar, date of germination, crop loss and NKC.
 */
@RunWith(RobolectricTestRunner.class)
public class FarmersTest {
    /**
     * Set by farmers(). Tests that add a plot pause and resume it to check the refreshed totals.
     */
    ActivityController<FarmersListActivity> list;

    @Before
    public void setUp() {
        // Two farmers are seeded. Only the first has a plot (P1, 2.5 acres) and a phone number, so
        // card 0 has a plot and card 1 doesn't.
        Fixture.signIn();
        Fixture.farmer("1", "Ramesh", "F001", "Kadi", "Mehsana");
        Fixture.farmer("2", "Suresh", "F002", "Unjha", "Patan");
        Fixture.plot("1", "P1", "Farm 1", 2.5);
        Fixture.insert("phone_number", "phone_number_table", "farmer", "phone_number_referance_id", 1, "phone_number_value", "9876543210");
        // The selection is cleared, so the farmer and plot come from the card each test taps.
        Fixture.select("", "");
        GlobalStuffs.addedPlots = false;
    }

    // The screen that the last one started, run as the phone runs it
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Fails at once if the tap started a different screen. A missing intent ends in a
        // NullPointerException instead.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, as a launched screen would be.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Home, then Farmers
    FarmersListActivity farmers() {
        // The list is reached from Home, so whatever Home sets before starting it is in place.
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        home.findViewById(R.id.btFarmers).performClick();
        list = next(home, FarmersListActivity.class);
        return list.get();
    }

    // ... and the farmer's card
    ActivityController<FarmerDetails> details(int card) {
        ((RecyclerView) farmers().findViewById(R.id.recycler_list)).getChildAt(card).performClick();
        // Card 0 is the farmer with plot P1, and card 1 the farmer with no plot.
        return next(list.get(), FarmerDetails.class);
    }

    // A row of the functions menu, by its name
    static View row(Activity details, String name) {
        // The menu fills through posted work, so the looper is idled before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) details.findViewById(R.id.lvList);
        // Only the children the ListView has laid out are searched. A name past the visible rows
        // throws AssertionError.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i).findViewById(R.id.tvFunctionalityName)).getText().toString().equals(name)) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    static String value(Activity details, String name) {
        return ((TextView) row(details, name).findViewById(R.id.tvFunctionalityValue)).getText().toString();
    }

    // Taps a row: the screen it starts (class or action), or else the toast it shows
    static String tap(Activity activity, View row) {
        // Toasts are reset first so that an older toast isn't taken for this tap's result. When
        // the tap starts nothing and shows no toast, the result is null.
        ShadowToast.reset();
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An intent with a component gives its class name, and an implicit intent gives its
        // action.
        return intent == null ? ShadowToast.getTextOfLatestToast()
                : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    static String tap(Activity details, String name) {
        return tap(details, row(details, name));
    }

    @Test
    public void farmerListSearchesDialsTextsAndOpensTheFarmer() {
        // Farmer 3 has stage 20, and the counts below expect the list to leave it out: 2 farmers
        // and 2.50 acres, the one plot's area.
        Fixture.insert("farmer", "farmer_id", 3, "farmer_first_name", "Mahesh", "farmer_code", "F003", "farmer_stage", 20);
        FarmersListActivity activity = farmers();
        assertEquals("2 Farmers", text(activity, R.id.tvNoFarmers));
        assertEquals("2.50 Acres", text(activity, R.id.tvTotalHect));
        assertEquals("Cotton", text(activity, R.id.tvCropName));
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler_list);
        assertEquals(2, recycler.getAdapter().getItemCount());

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(2);
        EditText search = (EditText) activity.findViewById(R.id.etSearch);
        search.setText("Unj");
        activity.findViewById(R.id.imgsearch).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("F002", ((TextView) recycler.getChildAt(0).findViewById(R.id.tvFarmerCode)).getText().toString());
        // An empty field lists every farmer, whatever the field chosen
        search.setText("");
        // The search key sends the empty text, and the test expects every active farmer whatever
        // field is chosen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(2, recycler.getAdapter().getItemCount());

        View card = recycler.getChildAt(0);
        // The place is shown as the fifth farmer() argument, then the fourth, joined by a comma.
        assertEquals("Patan,Unjha", ((TextView) recycler.getChildAt(1).findViewById(R.id.tvPlace)).getText().toString());
        // The phone and text icons both use the number stored for farmer 1: a tel: URI for
        // dialling and an sms: URI for messaging.
        card.findViewById(R.id.ivPhone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876543210", dial.getDataString());
        card.findViewById(R.id.ivText).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:9876543210", sms.getDataString());
        card.performClick();
        next(activity, FarmerDetails.class);
        // Opening a card selects the farmer and his first plot in GlobalStuffs.
        assertEquals("1", GlobalStuffs.farmer_Id);
        assertEquals("P1", GlobalStuffs.plot_Id);
    }

    @Test
    public void farmerDetailsShowTheFarmerTakeHisPhotoAndAddAPlot() {
        FarmerDetails details = details(1).get();
        assertEquals("Suresh", text(details, R.id.title));
        ImageView photo = (ImageView) details.findViewById(R.id.ivPhoto);
        Drawable noPhoto = photo.getDrawable();
        // The saved picture name starts with IMG_ and the farmer id, here "IMG_2_".
        Fixture.takePhoto(details, photo);
        assertTrue(new DatabaseHelper(details).getFarmerPic("2").startsWith("IMG_2_"));
        assertNotSame(noPhoto, photo.getDrawable());

        details.findViewById(R.id.btAddPlot).performClick();
        AddPlotActivity add = next(details, AddPlotActivity.class).get();
        // The name field is filled with "Farm " plus one more than the farmer's plot count: "Farm
        // 1" with no plots, "Farm 2" after one.
        assertEquals("Farm 1", text(add, R.id.etplotname));
        ((EditText) add.findViewById(R.id.etplotname)).setText("North field");
        ((EditText) add.findViewById(R.id.etplotarea)).setText("1.5");
        add.findViewById(R.id.btadd).performClick();
        assertTrue(add.isFinishing());
        // Saving finishes the screen and adds the plot to the farmer chosen on the card.
        assertEquals(Arrays.asList("North field"), new DatabaseHelper(add).getPlots());
        // Resuming the list reloads its totals: 2.5 + 1.5 gives "4.00 Acres".
        list.pause().resume();
        assertEquals("4.00 Acres", text(list.get(), R.id.tvTotalHect));

        // A name the farmer already has is refused
        add = Robolectric.buildActivity(AddPlotActivity.class).setup().get();
        assertEquals("Farm 2", text(add, R.id.etplotname));
        ((EditText) add.findViewById(R.id.etplotname)).setText("North field");
        ((EditText) add.findViewById(R.id.etplotarea)).setText("3");
        add.findViewById(R.id.btadd).performClick();
        assertEquals("Plot Name Already Exists", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // A refused name leaves the screen open and the plot count at one.
        assertEquals(1, new DatabaseHelper(add).getPlots().size());
    }

    @Test
    public void functionsMenuShowsThePlotAndOpensItsScreens() {
        SQLiteDatabase db = Fixture.db();
        // The coordinates feed the Geo tag row, which shows them to two decimals: 23.5912 as 23.59
        // and 72.3694 as 72.37.
        db.execSQL("UPDATE plot SET plot_latitude=?, plot_longitude=? WHERE plot_farmer_plot_id=?", new Object[]{23.5912, 72.3694, "P1"});
        db.close();
        // Two alert rows for P1 make the Alerts row show "2".
        Fixture.insert("pest_disease_alert", "pest_disease_alert_plot_id", "P1", "pest_disease_alert_crop_id", Fixture.CROP);
        Fixture.insert("pest_disease_alert", "pest_disease_alert_plot_id", "P1", "pest_disease_alert_crop_id", Fixture.CROP);
        // Location in high accuracy mode, as Geo tag and Visit Report need
        ShadowLocationManager location = shadowOf((LocationManager) Fixture.context().getSystemService(Context.LOCATION_SERVICE));
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // All three location settings are switched on before the details screen opens, so Geo tag
        // and Visit Report open their screens instead of refusing.
        FarmerDetails details = details(0).get();
        assertEquals(" 23.59, 72.37", value(details, "Geo tag"));
        assertEquals("Pls set DOGerm", value(details, "Date of Germination"));
        assertEquals("2", value(details, "Alerts"));

        assertEquals(MapsActivity.class.getName(), tap(details, "Geo tag"));
        assertEquals(DOGActivity.class.getName(), tap(details, "Date of Germination"));
        assertEquals(AlertDetailsActivity.class.getName(), tap(details, "Alerts"));
        assertEquals(HarvestActivity.class.getName(), tap(details, "Harvest"));
        assertEquals(VisitReportActivity.class.getName(), tap(details, "Visit Report"));
        assertEquals(CropLossActivity.class.getName(), tap(details, "Crop Loss"));
        assertEquals(NKCActivity.class.getName(), tap(details, "NKC"));
        assertEquals(ThreshingActivity.class.getName(), tap(details, "Packing"));
        // Sampling refuses with a toast until a packing_details row exists for the farmer, plot
        // and crop. After the insert, the same tap opens SamplingActivity.
        assertEquals("Packing not completed", tap(details, "Sampling"));
        Fixture.insert("packing_details", "packing_details_farmer_id", 1, "packing_details_plot_id", "P1", "packing_details_crop_id", Fixture.CROP);
        assertEquals(SamplingActivity.class.getName(), tap(details, "Sampling"));

        // A farmer with no plot: no location, no alerts and no date of germination
        details = details(1).get();
        // Without a plot there are no coordinates to show, and Alerts and Date of Germination
        // refuse with "Pls add a plot".
        assertEquals("Pls set location", value(details, "Geo tag"));
        assertEquals("Pls add a plot", tap(details, "Alerts"));
        assertEquals("Pls add a plot", tap(details, "Date of Germination"));
    }

    @Test
    public void stageCalendarShowsStagesFromTheDateOfGermination() {
        // The germination date is 20 days before today, so every stage window is relative to the
        // test's run date.
        Calendar dog = Calendar.getInstance();
        dog.add(Calendar.DAY_OF_YEAR, -20);
        Fixture.insert("date_of_germination", "date_of_germination_plot_id", "P1", "date_of_germination_farmer_id", 1,
                "date_of_germination_date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(dog.getTime()),
                "date_of_germination_crop_id", Fixture.CROP);
        // Stage windows are given as days after germination plus interval. Land preparation runs
        // from day -10 to day 0, Vegetative from day 5 to day 20 (so it covers today), and
        // Flowering starts at day 60.
        stage(1, "Land preparation", -10, 10, 11, "Ploughing");
        stage(2, "Vegetative", 5, 15, 12, "Weeding");
        stage(3, "Flowering", 60, 20, 13, "Topping");
        // A done activity 11 (Ploughing) and an irrigation, both under practice 1, give Land
        // preparation the entries that the completed list shows.
        Fixture.insert("crop_management_activity_data", "crop_management_activity_data_farmer_id", 1, "crop_management_activity_data_plot_id", "P1",
                "crop_management_activity_data_crop_management_activity_id", 11, "crop_management_activity_data_crop_management_practice_id", 1,
                "crop_management_activity_data_crop_id", Fixture.CROP);
        Fixture.insert("irrigation_data", "irrigation_data_farmer_id", 1, "irrigation_data_plot_id", "P1",
                "irrigation_data_crop_management_practice_id", 1, "irrigation_data_crop_id", Fixture.CROP);
        FarmerDetails details = details(0).get();

        ListView pending = (ListView) details.findViewById(R.id.lvPending);
        // Two stages are pending, and Vegetative is the second row.
        assertEquals(2, pending.getChildCount());
        View vegetative = pending.getChildAt(1);
        assertEquals("Vegetative", ((TextView) vegetative.findViewById(R.id.tvStageName)).getText().toString());
        Calendar from = (Calendar) dog.clone();
        from.add(Calendar.DAY_OF_YEAR, 5);
        Calendar to = (Calendar) dog.clone();
        to.add(Calendar.DAY_OF_YEAR, 20);
        SimpleDateFormat day = new SimpleDateFormat("dd MMM", Locale.getDefault());
        // Shows the window as germination + 5 days to germination + 20 days, each as "dd MMM" in
        // the default locale.
        assertEquals(day.format(from.getTime()) + " - " + day.format(to.getTime()), ((TextView) vegetative.findViewById(R.id.tvDog)).getText().toString());
        // Vegetative offers the three fixed shortcuts plus its own mapped activity. The other
        // pending row offers no Irrigation and no mapped activity.
        assertEquals("Irrigation, Chemical Application, Fertilizer Application", names(vegetative, R.id.listStatic));
        assertEquals("Weeding", names(vegetative, R.id.list));
        assertEquals("Chemical Application, Fertilizer Application", names(pending.getChildAt(0), R.id.listStatic));
        assertEquals("", names(pending.getChildAt(0), R.id.list));

        ListView shortcuts = (ListView) vegetative.findViewById(R.id.listStatic);
        assertEquals(IrrigationActivity.class.getName(), tap(details, shortcuts.getChildAt(0)));
        // A shortcut tap also records the id of the stage it was tapped under, here Vegetative's
        // 2.
        assertEquals("2", GlobalStuffs.stage_Id);
        assertEquals(ChemicalApplicationActivity.class.getName(), tap(details, shortcuts.getChildAt(1)));
        assertEquals(FertilizerApplicationActivity.class.getName(), tap(details, shortcuts.getChildAt(2)));
        assertEquals(DynamicActivity.class.getName(), tap(details, ((ListView) vegetative.findViewById(R.id.list)).getChildAt(0)));
        // Tapping a mapped activity opens the dynamic form and records the activity's id, 12 for
        // Weeding.
        assertEquals("12", GlobalStuffs.ActivityId);

        ListView completed = (ListView) details.findViewById(R.id.lvCompleted);
        // Three rows are completed. The first lists only what was recorded for Land preparation:
        // Irrigation and Ploughing.
        assertEquals(3, completed.getChildCount());
        assertEquals("Irrigation", names(completed.getChildAt(0), R.id.listStatic));
        assertEquals("Ploughing", names(completed.getChildAt(0), R.id.list));
        assertEquals("", names(completed.getChildAt(1), R.id.list));
    }

    /**
     * Creates one stage with exactly one mapped activity at priority 1. The activity is stored at
     * stage 10, the value the other seeded activities use.
     */
    static void stage(int id, String name, int days, int interval, int activityId, String activity) {
        Fixture.insert("crop_management_practice", "crop_management_practice_id", id, "crop_management_practice_name", name,
                "crop_management_practice_days_after_germination", days, "crop_management_practice_interval", interval);
        Fixture.insert("crop_management_activity", "crop_management_activity_id", activityId, "crop_management_activity_description", activity,
                "crop_management_activity_satge", 10);
        Fixture.insert("practice_activity_mapping", "practice_activity_mapping_practice_id", id, "practice_activity_mapping_activity_id", activityId,
                "practice_activity_mapping_priority", 1);
    }

    // The activity names a stage row lists
    static String names(View stage, int list) {
        // Joins the tvName of every laid-out child with ", ". An empty list gives "".
        ViewGroup rows = (ViewGroup) stage.findViewById(list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.append(i > 0 ? ", " : "").append(((TextView) rows.getChildAt(i).findViewById(R.id.tvName)).getText());
        }
        return names.toString();
    }

    @Test
    public void dateOfGerminationIsPickedOnceAndShownInTheMenu() {
        ActivityController<FarmerDetails> details = details(0);
        row(details.get(), "Date of Germination").performClick();
        // The details screen is paused while the date screen runs and resumed afterwards, so the
        // menu reloads the saved date.
        details.pause();
        DOGActivity dog = next(details.get(), DOGActivity.class).get();
        dog.findViewById(R.id.btOK).performClick();
        // Saving without a date is refused with a toast.
        assertEquals("Please  enter date ", ShadowToast.getTextOfLatestToast());
        dog.findViewById(R.id.tvDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so this picks 1 June 2026, shown as "2026-06-01".
        picker.updateDate(2026, 5, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-06-01", text(dog, R.id.tvDate));
        dog.findViewById(R.id.btOK).performClick();
        assertTrue(dog.isFinishing());
        details.resume();
        assertEquals("2026-06-01", value(details.get(), "Date of Germination"));
        // Once a date is stored, the row refuses a second entry instead of opening DOGActivity.
        assertEquals("Date of germination already registered", tap(details.get(), "Date of Germination"));
    }

    @Test
    public void cropLossNeedsAPercentageAndIsShownOnReopening() {
        FarmerDetails details = details(0).get();
        row(details, "Crop Loss").performClick();
        CropLossActivity loss = next(details, CropLossActivity.class).get();
        // Home, farmers, the farmer and crop loss are open in the task
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The running task is given four activities before save is pressed, matching the stack the
        // comment lists.
        task.numActivities = 4;
        shadowOf((ActivityManager) details.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        loss.findViewById(R.id.btOK).performClick();
        // Saving with no percentage is refused, and the reason field alone doesn't count.
        assertEquals("Please  enter crop loss percentage ", ShadowToast.getTextOfLatestToast());
        ((EditText) loss.findViewById(R.id.etLossPer)).setText("12");
        ((EditText) loss.findViewById(R.id.etReason)).setText("Hail");
        loss.findViewById(R.id.btOK).performClick();
        assertTrue(loss.isFinishing());
        // A new instance, built with no intent, reloads the saved percentage and reason for the
        // selected farmer and plot.
        loss = Robolectric.buildActivity(CropLossActivity.class).setup().get();
        assertEquals("12", text(loss, R.id.etLossPer));
        assertEquals("Hail", text(loss, R.id.etReason));
    }

    @Test
    public void nkcListsTheMaterialIssuedForThePlot() {
        // Unit 1 ("ml") is joined to the issue's volume unit, which makes the volume column read
        // "500 ml".
        Fixture.insert("units", "units_id", 1, "units_name", "ml", "units_stage", 10);
        Fixture.insert("material_issue", "material_issue_id", 1, "material_issue_no", "INV-7", "material_issue_date", "2026-05-02",
                "material_issue_material", "Neem oil", "material_issue_active_ingredient", "Azadirachtin", "material_issue_mrp", 120,
                "material_issue_dealer_price", 100, "material_issue_rate", 90, "material_issue_qty", 2, "material_issue_volume", 500,
                "material_issue_volume_unit", 1, "material_issue_farmer_id", 1, "material_issue_plot_id", "P1");
        FarmerDetails details = details(0).get();
        row(details, "NKC").performClick();
        NKCActivity nkc = next(details, NKCActivity.class).get();
        RecyclerView recycler = (RecyclerView) nkc.findViewById(R.id.recycler_id);
        assertEquals(1, recycler.getAdapter().getItemCount());
        View row = recycler.getChildAt(0);
        StringBuilder shown = new StringBuilder();
        // Fields are read in card order and each is closed with '|'. The date is reformatted from
        // yyyy-MM-dd to dd-MM-yyyy, and each of the three prices is prefixed with "₹ ".
        for (int id : new int[]{R.id.tvinvoice, R.id.tvdate, R.id.tvmaterial, R.id.tvbrand, R.id.tvvolume, R.id.tvqty, R.id.tvprice_mrp, R.id.tvprice_dealer, R.id.tvprice_sell}) {
            shown.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        assertEquals("INV-7|02-05-2026|Neem oil|Azadirachtin|500 ml|2|₹ 120|₹ 100|₹ 90|", shown.toString());
    }
}
