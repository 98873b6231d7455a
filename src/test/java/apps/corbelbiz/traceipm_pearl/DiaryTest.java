/*
 * Robolectric tests that reach the irrigation, chemical and fertiliser forms through the stage
 * shortcuts of FarmerDetails and the harvest form through its functions menu, then fill them in,
 * save, and check the stored row. setUp seeds farmer 1 and plot P1, a germination date 40 days
 * back, one stage (id 5, starting 30 days after germination) and one pest, pesticide and
 * fertiliser tagged with stage 10. Units are seeded only by the tests that need them. After a
 * save, the same shortcut in the completed calendar reopens the form showing the stored values.
 */
package apps.corbelbiz.traceipm_pearl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.diary.c.ChemicalApplicationActivity;
import apps.corbelbiz.traceipm_pearl.diary.f.FertilizerApplicationActivity;
import apps.corbelbiz.traceipm_pearl.diary.h.HarvestActivity;
import apps.corbelbiz.traceipm_pearl.diary.i.IrrigationActivity;
import apps.corbelbiz.traceipm_pearl.models.Activty;
import apps.corbelbiz.traceipm_pearl.models.Functionalities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Irrigation, chemical and fertiliser entries from the stage calendar's shortcuts, and the
 * harvest from the functions menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    @Before
    public void setUp() {
        Fixture.signIn();
        Fixture.farmer("1", "Ramesh", "F001", "Kadi", "Mehsana");
        Fixture.plot("1", "P1", "North field", 2.5);
        Fixture.select("1", "P1");
        // Germinated 40 days ago: the stage at 30 days has begun
        Fixture.insert("date_of_germination", "date_of_germination_plot_id", "P1", "date_of_germination_farmer_id", 1,
                "date_of_germination_date", GlobalStuffs.date2DBstring(new Date(System.currentTimeMillis() - 40 * 86400000L)),
                "date_of_germination_crop_id", Fixture.CROP);
        // The only stage, id 5; shortcut() asserts that a tap sets GlobalStuffs.stage_Id to "5",
        // and saved rows carry 5 as their practice id.
        Fixture.insert("crop_management_practice", "crop_management_practice_id", 5, "crop_management_practice_name", "Flowering",
                "crop_management_practice_days_after_germination", 30, "crop_management_practice_interval", 10);
        Fixture.insert("pest_disease", "pest_disease_id", 3, "pest_disease_name", "Aphids", "pest_disease_stage", 10);
        // Links pest 3 to the crop so the chemical form's disease spinner offers Aphids first; a
        // default save stores pest id 3.
        Fixture.insert("crop_pest_disease", "crop_pest_disease_crop_id", Fixture.CROP, "crop_pest_disease_pest_disease_id", 3, "crop_pest_disease_stage", 10);
        Fixture.insert("pesticide", "pesticide_id", 4, "pesticide_generic", "Imidacloprid", "pesticide_stage", 10);
        Fixture.insert("fertilizer", "fertilizer_id", 6, "fertilizer_generic", "Urea", "fertilizer_stage", 10);
    }

    // Without units the chemical and fertiliser forms refuse to save
    private void units() {
        // Kg is unit 1, first in the spinner and the fertiliser default; Litre is unit 2, chosen
        // at position 1 in the chemical test.
        Fixture.insert("units", "units_id", 1, "units_name", "Kg", "units_stage", 10);
        Fixture.insert("units", "units_id", 2, "units_name", "Litre", "units_stage", 10);
    }

    private FarmerDetails farmerDetails() {
        return Robolectric.buildActivity(FarmerDetails.class).setup().get();
    }

    // Taps the flowering stage's shortcut (1 irrigation, 2 chemical, 3 fertiliser) in the pending
    // or completed calendar and opens the screen it starts
    private <T extends Activity> T shortcut(int calendar, String id, Class<T> screen) {
        FarmerDetails details = farmerDetails();
        ListView stages = details.findViewById(calendar);
        // Only one stage is seeded, so position 0 is the flowering row; its nested listStatic
        // holds the shortcuts.
        ListView shortcuts = stages.getAdapter().getView(0, null, stages).findViewById(R.id.listStatic);
        Adapter adapter = shortcuts.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Shortcuts are matched by their activity id, not by their position.
            if (((Activty) adapter.getItem(i)).getCrop_management_activity_id().equals(id)) {
                adapter.getView(i, null, shortcuts).performClick();
                assertEquals("5", GlobalStuffs.stage_Id);
                return open(details, screen);
            }
        }
        // fail() throws, so the return null after it only satisfies the compiler.
        fail("no shortcut " + id);
        return null;
    }

    private <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void pickDate(Activity screen, int year, int month, int day) {
        screen.findViewById(R.id.tvDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so month 5 is saved as 06 and month 9 as 10.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date listener update tvDate before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void choose(Activity screen, int id, int position) {
        ((Spinner) screen.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Taps Save and returns the toast it shows
    private static String save(Activity screen) {
        screen.findViewById(R.id.btOK).performClick();
        // Returns the latest toast, which could be the one from an earlier step if this save
        // showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    // The first row of a query, its columns joined by spaces; "" when there is none
    private static String row(String sql) {
        SQLiteDatabase db = Fixture.db();
        Cursor cursor = db.rawQuery(sql, null);
        StringBuilder row = new StringBuilder();
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.append(i > 0 ? " " : "").append(cursor.getString(i));
            }
        }
        cursor.close();
        // Both the cursor and the database are closed before returning.
        db.close();
        return row.toString();
    }

    @Test
    public void irrigationIsAddedFromTheStageAndShownAgain() {
        Activity form = shortcut(R.id.lvPending, "1", IrrigationActivity.class);
        pickDate(form, 2026, 5, 1);
        assertEquals("Saved successfully", save(form));
        assertTrue(form.isFinishing());
        // Row: farmer 1, plot P1, stage 5, applied 10 (the default), and the picked date with its
        // month shifted from 5 to 06.
        assertEquals("1 P1 5 10 2026-06-01", row("SELECT irrigation_data_farmer_id, irrigation_data_plot_id, "
                + "irrigation_data_crop_management_practice_id, irrigation_data_applied, irrigation_data_date FROM irrigation_data"));

        // Reopening from the completed calendar shows the stored date unchanged, in yyyy-MM-dd
        // form.
        Activity view = shortcut(R.id.lvCompleted, "1", IrrigationActivity.class);
        assertEquals("2026-06-01", text(view, R.id.tvDate));
    }

    @Test
    public void chemicalApplicationIsAddedFromTheStageAndShownAgain() {
        units();
        Activity form = shortcut(R.id.lvPending, "2", ChemicalApplicationActivity.class);
        pickDate(form, 2026, 6, 15);
        // Pesticide position 1 is the Others choice, so etOthers supplies the name and the stored
        // pesticide id is 0.
        choose(form, R.id.spinnerPesticide, 1);
        type(form, R.id.etOthers, "Neem oil");
        type(form, R.id.etbrand, "Acme");
        type(form, R.id.etQty, "2");
        choose(form, R.id.spinnerUnit, 1);
        assertEquals("Saved successfully", save(form));
        assertTrue(form.isFinishing());
        // Trace: applied 10, date with month 6 saved as 07, Aphids id 3, pesticide 0, "Neem oil"
        // in others, brand Acme, quantity 2, unit 2 (Litre at position 1), stage 5.
        assertEquals("10 2026-07-15 3 0 Neem oil Acme 2 2 5", row("SELECT pesticide_data_applied, pesticide_data_date, pesticide_data_pest_disease_id, "
                + "pesticide_data_pesticide_id, pesticide_data_others, pesticide_data_brand, pesticide_data_quanty, pesticide_data_unit_id, "
                + "pesticide_data_crop_management_practice_id FROM pesticide_data"));

        Activity view = shortcut(R.id.lvCompleted, "2", ChemicalApplicationActivity.class);
        assertEquals("2026-07-15", text(view, R.id.tvDate));
        assertEquals("Aphids", text(view, R.id.tvDisease));
        assertEquals("Neem oil", text(view, R.id.tvPesticide));
        assertEquals("Acme", text(view, R.id.tvbrand));
        // Quantity and unit name are joined with a space: "2 Litre".
        assertEquals("2 Litre", text(view, R.id.tvQty));
    }

    @Test
    public void chemicalFormChecksItsFieldsAndAnEntryNotAppliedIsShown() {
        Activity form = shortcut(R.id.lvPending, "2", ChemicalApplicationActivity.class);
        // Choosing Others on both spinners makes their name fields required.
        choose(form, R.id.spinnerDisease, 1);
        choose(form, R.id.spinnerPesticide, 1);
        // Checks run in this order: disease name, pesticide name, brand, quantity, then units;
        // each save stops at the first failure.
        assertEquals("Please enter the pest/disease name", save(form));
        type(form, R.id.etOthersDisease, "Mites");
        assertEquals("Please enter the pesticide name", save(form));
        type(form, R.id.etOthers, "Neem oil");
        assertEquals("Please enter the brand", save(form));
        type(form, R.id.etbrand, "Acme");
        assertEquals("Please enter the quantity", save(form));
        type(form, R.id.etQty, "2");
        assertEquals("No Units Available, Please Connect to Internet & Restart", save(form));
        // No row is written while units are missing.
        assertEquals("", row("SELECT * FROM pesticide_data"));

        // R.id.spinner at position 1 marks the entry as not applied: it is stored as applied 20
        // with a null date, and the other checks no longer stop the save.
        choose(form, R.id.spinner, 1);
        assertEquals("Saved successfully", save(form));
        assertEquals("20 null", row("SELECT pesticide_data_applied, pesticide_data_date FROM pesticide_data"));
        Activity view = shortcut(R.id.lvCompleted, "2", ChemicalApplicationActivity.class);
        // The not-applied entry reopens with an empty date and pesticide.
        assertEquals("", text(view, R.id.tvDate));
        assertEquals("", text(view, R.id.tvPesticide));
    }

    @Test
    public void fertiliserApplicationIsAddedFromTheStageAndShownAgain() {
        units();
        Activity form = shortcut(R.id.lvPending, "3", FertilizerApplicationActivity.class);
        pickDate(form, 2026, 7, 20);
        type(form, R.id.etQty, "50");
        type(form, R.id.etbrand, "Iffco");
        // The fertiliser form reports "Success", unlike the chemical form.
        assertEquals("Success", save(form));
        assertTrue(form.isFinishing());
        // Trace: applied 10, fertiliser 6 (Urea at position 0), quantity 50, unit 1 (Kg, the
        // default), brand Iffco, month 7 saved as 08, stage 5.
        assertEquals("10 6 50 1 Iffco 2026-08-20 5", row("SELECT fertilizer_data_applied, fertilizer_data_fertilizer_id, fertilizer_data_quanty, "
                + "fertilizer_data_unit_id, fertilizer_data_brand, fertilizer_data_date, fertilizer_data_crop_management_practice_id FROM fertilizer_data"));

        Activity view = shortcut(R.id.lvCompleted, "3", FertilizerApplicationActivity.class);
        // The view shows the date as dd-MM-yyyy, although it is stored as yyyy-MM-dd.
        assertEquals("20-08-2026", text(view, R.id.tvDate));
        assertEquals("Urea", text(view, R.id.tvFertilizer));
        assertEquals("50", text(view, R.id.tvQty));
        assertEquals("Kg", text(view, R.id.tvUnit));
        assertEquals("Iffco", text(view, R.id.tvbrand));
    }

    @Test
    public void fertiliserFormChecksItsFields() {
        Activity form = shortcut(R.id.lvPending, "3", FertilizerApplicationActivity.class);
        choose(form, R.id.spinnerFertilizer, 1);
        // Fertiliser checks run in the order name, quantity, brand, units; a failed save leaves
        // the form open and writes nothing.
        assertEquals("Please enter the fertilizer name", save(form));
        type(form, R.id.etOthers, "Compost");
        assertEquals("Please enter the quantity", save(form));
        type(form, R.id.etQty, "50");
        assertEquals("Please enter the brand", save(form));
        type(form, R.id.etbrand, "Home");
        assertEquals("No Units Available, Please Connect to Internet & Restart", save(form));
        assertFalse(form.isFinishing());
        assertEquals("", row("SELECT * FROM fertilizer_data"));
    }

    @Test
    public void harvestDateIsSavedFromTheFunctionsMenu() {
        FarmerDetails details = farmerDetails();
        ListView menu = details.findViewById(R.id.lvList);
        // Every row is checked, and the Harvest row is built with getView and clicked.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((Functionalities) menu.getAdapter().getItem(i)).getName().equals("Harvest")) {
                menu.getAdapter().getView(i, null, menu).performClick();
            }
        }
        Activity form = open(details, HarvestActivity.class);
        pickDate(form, 2026, 9, 30);
        // The harvest toast ends with a space.
        assertEquals("Updated Successfully ", save(form));
        assertTrue(form.isFinishing());
        // Row: farmer 1, plot P1, crop 1, php_implemented 10, and month 9 saved as 10.
        assertEquals("1 P1 1 10 2026-10-30", row("SELECT harvest_farmer_id, harvest_plot_id, harvest_crop_id, harvest_php_implemented, harvest_date FROM harvest"));
    }
}
