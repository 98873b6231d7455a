/*
 * Tests the packing and sampling screens opened from FarmerDetails' functions menu, against rows
 * written straight into the crop database. setUp signs in, adds one farmer with plot P1 and two
 * packing types, selects that plot and builds FarmerDetails; each test then taps a menu row with
 * tap() and drives the returned screen. Results are checked by reading the database back with
 * rows() or by reading the views that list adapters build. The tests treat flag 10 as a pending
 * row and 20 as a synced one.
 */
package apps.corbelbiz.traceipm_pearl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Packing lots and their samples, from the functions menu of FarmerDetails.
 */
@RunWith(RobolectricTestRunner.class)
public class PackingSamplingTest {
    /**
     * The FarmerDetails screen built in setUp; tap() clicks its menu rows and reads the intents it
     * starts.
     */
    Activity details;

    @Before
    public void setUp() {
        // Signing in must come first, because it installs the crop database that the inserts below
        // write into.
        Fixture.signIn();
        Fixture.farmer("1", "Ramesh", "F001", "Kadi", "Mehsana");
        Fixture.plot("1", "P1", "Farm 1", 2);
        // Packing types 5 (Bag) and 6 (Crate) fill the packing type spinner; the lots that lot()
        // inserts use type 6.
        Fixture.insert("packing_type", "packing_type_id", 5, "packing_type_name", "Bag", "packing_type_stage", 10, "packing_type_crop_id", Fixture.CROP);
        Fixture.insert("packing_type", "packing_type_id", 6, "packing_type_name", "Crate", "packing_type_stage", 10, "packing_type_crop_id", Fixture.CROP);
        // The farmer and plot selection must be set before FarmerDetails is built, because the
        // screens it opens work on that plot.
        Fixture.select("1", "P1");
        details = Robolectric.buildActivity(FarmerDetails.class).setup().get();
    }

    /**
     * Inserts a lot for farmer 1 and plot P1 whose quantity and available quantity are both qty.
     * Its date ends in the length of the lot number, so L1, L22 and L333 get days 02, 03 and 04,
     * which gives each lot a different date.
     */
    private void lot(String lotNo, String qty, int flag) {
        Fixture.insert("packing_details", "packing_details_farmer_id", 1, "packing_details_plot_id", "P1", "packing_details_lot_no", lotNo,
                "packing_details_qty", qty, "packing_details_available_qty", qty, "packing_details_type_id", 6,
                "packing_details_date", "2026-05-0" + lotNo.length(), "packing_details_crop_id", Fixture.CROP, "flag", flag);
    }

    /**
     * Inserts a sample of the lot with the given status; its date's day is status / 10, so status
     * 10, 20 and 30 give days 01, 02 and 03.
     */
    private void sample(String lotNo, String no, int status) {
        Fixture.insert("sample", "sample_farmer_id", 1, "sample_plot_id", "P1", "sample_lot_no", lotNo, "sample_no", no,
                "sample_date", "2026-06-0" + status / 10, "sample_status", status, "sample_grade", "", "sample_qty", 1,
                "sample_lab", 10, "sample_crop_id", Fixture.CROP, "flag", 10);
    }

    // Taps the functions-menu row of that name; returns the screen it opens, or null
    private <T extends Activity> T tap(String name, Class<T> screen) {
        FarmersTest.row(details, name).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        return next == null ? null : Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Runs the main looper's queued work, so handlers posted by clicks and selections have run
     * before the test asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the tab at that index in R.id.tabs, then idles so the tab's content has loaded before
     * the list is read.
     */
    private static void tab(Activity screen, int index) {
        ((LinearLayout) screen.findViewById(R.id.tabs)).getChildAt(index).performClick();
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Opens the date picker through tvDate, sets the date and confirms it. The month is zero-based
     * as in DatePickerDialog, so 4 means May.
     */
    private static void pickDate(Activity screen, int year, int month, int day) {
        screen.findViewById(R.id.tvDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Asks the adapter for a new row view (no view to reuse), so the asserts read exactly what
     * getView set on it.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Flattens a query result into text: columns are joined by commas and each row ends with ';'.
     * A null column reads as "null", because StringBuilder appends a null String that way.
     */
    private static String rows(String query) {
        StringBuilder rows = new StringBuilder();
        Cursor cursor = Fixture.db().rawQuery(query, null);
        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                rows.append(i == 0 ? "" : ",").append(cursor.getString(i));
            }
            rows.append(';');
        }
        cursor.close();
        return rows.toString();
    }

    @Test
    public void packingRecordsALot() {
        // The expected row puts spinner index 1 at packing type 6 and stores the date picked as
        // 20-05-2026 as 2026-05-20, with flag 10 and the signed-in crop.
        ThreshingActivity packing = tap("Packing", ThreshingActivity.class);
        assertEquals("Packing", text(packing.getWindow().getDecorView(), R.id.title));
        ((EditText) packing.findViewById(R.id.etLotNo)).setText("L7");
        ((EditText) packing.findViewById(R.id.etQty)).setText("40");
        ((Spinner) packing.findViewById(R.id.spinnerPackageType)).setSelection(1);
        pickDate(packing, 2026, 4, 20);
        assertEquals("20-05-2026", text(packing.getWindow().getDecorView(), R.id.tvDate));
        packing.findViewById(R.id.btOK).performClick();

        // Saving closes the packing screen.
        assertTrue(packing.isFinishing());
        assertEquals("1,P1,L7,40,40,6,2026-05-20,1,10;", rows("SELECT packing_details_farmer_id, packing_details_plot_id, packing_details_lot_no,"
                + " packing_details_qty, packing_details_available_qty, packing_details_type_id, packing_details_date, packing_details_crop_id, flag FROM packing_details"));
    }

    @Test
    public void lotsAreListedAndOnlyAnUnsyncedUnsampledOneIsDeleted() {
        // L1 has a sample, L22 is synced (flag 20) and L333 is neither, so only L333 may be
        // deleted.
        lot("L1", "30", 10);
        sample("L1", "L1-S01", 10);
        lot("L22", "20", 20);
        lot("L333", "10", 10);
        ThreshingActivity packing = tap("Packing", ThreshingActivity.class);
        tab(packing, 1);
        ListView list = (ListView) packing.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        // L333, L22, L1 is both reverse insertion order and descending date order, because lot()
        // dates follow the length of the lot number.
        View fresh = row(list, 0), synced = row(list, 1), sampled = row(list, 2);
        assertEquals("L333 2026-05-04 Crate  X 10nos", text(fresh, R.id.tvLotNo) + " " + text(fresh, R.id.tvDate) + " "
                + text(fresh, R.id.tvType) + " " + text(fresh, R.id.tvNo));
        assertEquals("L22 L1", text(synced, R.id.tvLotNo) + " " + text(sampled, R.id.tvLotNo));
        assertEquals(View.INVISIBLE, synced.findViewById(R.id.btDelete).getVisibility());
        assertEquals(View.INVISIBLE, sampled.findViewById(R.id.btDelete).getVisibility());
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.btDelete).getVisibility());

        // Deleting updates the adapter in place (two rows left) and removes the row from the
        // table.
        fresh.findViewById(R.id.btDelete).performClick();
        assertEquals("Delete successful", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        // ORDER BY 1 sorts on the first column, so the compared text does not depend on storage
        // order.
        assertEquals("L1;L22;", rows("SELECT packing_details_lot_no FROM packing_details ORDER BY 1"));
    }

    @Test
    public void samplingIsRefusedUntilTheLotIsPacked() {
        // With no lot packed, the Sampling row starts no screen, so tap() returns null and a toast
        // explains why.
        assertNull(tap("Sampling", SamplingActivity.class));
        assertEquals("Packing not completed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSampleIsTakenOfALot() {
        lot("L1", "50", 10);
        SamplingActivity sampling = tap("Sampling", SamplingActivity.class);
        View form = sampling.getWindow().getDecorView();
        // Lot L1 has 50 units and no samples, so the form proposes the lot's first sample number,
        // L1-S01.
        assertEquals("50 L1-S01", text(form, R.id.tvLotQty) + " " + text(form, R.id.tvSampleNo));
        ((EditText) sampling.findViewById(R.id.etSampleQty)).setText("2");
        ((Spinner) sampling.findViewById(R.id.spinnerSendToLab)).setSelection(1);
        pickDate(sampling, 2026, 5, 3);
        sampling.findViewById(R.id.btOK).performClick();

        // Saving toasts and goes back to FarmerDetails. The stored row shows the quantity (2), lab
        // 20 (spinner index 1), status 10, an empty grade and the picked zero-based month 5 as
        // June.
        assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(FarmerDetails.class.getName(), shadowOf(sampling).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1,P1,L1,L1-S01,2026-06-03,10,,2,20,1,10;", rows("SELECT sample_farmer_id, sample_plot_id, sample_lot_no, sample_no, sample_date,"
                + " sample_status, sample_grade, sample_qty, sample_lab, sample_crop_id, flag FROM sample"));
    }

    @Test
    public void sampleNumbersCountUpPerLot() {
        lot("L1", "50", 10);
        lot("L22", "20", 10);
        // Nine samples L1-S01 to L1-S09 exist, so the next number must count up to S10 rather than
        // append to the text.
        for (int i = 1; i <= 9; i++) {
            sample("L1", "L1-S0" + i, 10);
        }
        SamplingActivity sampling = tap("Sampling", SamplingActivity.class);
        assertEquals("L1-S10", text(sampling.getWindow().getDecorView(), R.id.tvSampleNo));
        ((Spinner) sampling.findViewById(R.id.spinnerLotNo)).setSelection(1);
        idle();
        assertEquals("20 L22-S01", text(sampling.getWindow().getDecorView(), R.id.tvLotQty) + " "
                + text(sampling.getWindow().getDecorView(), R.id.tvSampleNo));
    }

    @Test
    public void samplesAreListedUnderTheirLotWithThePrice() {
        // The crop's indicative price is shown on each lot as "Rs:" plus the value.
        Fixture.insert("indicative_price", "indicative_price_crop_id", Fixture.CROP, "indicative_price_price", 42.5);
        lot("L1", "50", 10);
        sample("L1", "L1-S01", 10);
        sample("L1", "L1-S02", 20);
        sample("L1", "L1-S03", 30);
        SamplingActivity sampling = tap("Sampling", SamplingActivity.class);
        tab(sampling, 1);
        ListView list = (ListView) sampling.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View lot = row(list, 0);
        // Inserting samples directly leaves the available quantity unchanged, so both quantities
        // read 50.
        assertEquals("L1 50 50 Rs:42.5", text(lot, R.id.tvLotNo) + " " + text(lot, R.id.tvLotQty) + " "
                + text(lot, R.id.tvAvlQty) + " " + text(lot, R.id.tvPrice));
        // Each lot row holds its own nested list of samples.
        ListView samples = (ListView) lot.findViewById(R.id.list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < samples.getAdapter().getCount(); i++) {
            View sample = row(samples, i);
            shown.append(text(sample, R.id.tvSampleNo)).append(' ').append(text(sample, R.id.tvStatus)).append(';');
        }
        // Samples are listed newest first, and status 10, 20 and 30 show as In process, Passed and
        // Failed.
        assertEquals("L1-S03 Failed;L1-S02 Passed;L1-S01 In process;", shown.toString());
    }
}
