/*
 * Robolectric tests of DatabaseHelper queries against two seeded farmers: farmer search by field,
 * plot-name uniqueness per selected farmer, irrigation history filtered by stage, and the
 * farmer-plot pairs of the geo list. setUp signs in, seeds farmers 1 and 2 and opens helper on
 * Fixture's context, so every test starts from the same two farmers.
 */
package apps.corbelbiz.traceipm_pearl;

import apps.corbelbiz.traceipm_pearl.models.FarmerListModel;
import apps.corbelbiz.traceipm_pearl.models.IrrigationData;
import apps.corbelbiz.traceipm_pearl.models.LocationList;
import apps.corbelbiz.traceipm_pearl.models.Plot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the merged DatabaseHelper that the jobs rest on, on the shipped crop schema.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    DatabaseHelper helper;

    @Before
    public void setUp() {
        Fixture.signIn();
        Fixture.farmer("1", "Ramesh", "F001", "Kadi", "Mehsana");
        Fixture.farmer("2", "Suresh", "F002", "Unjha", "Patan");
        helper = new DatabaseHelper(Fixture.context());
    }

    private String names(String search, String type) {
        StringBuilder names = new StringBuilder();
        // First names are joined by spaces; the result is "" when no farmer matches.
        for (FarmerListModel farmer : helper.getFarmersList("7", search, type)) {
            names.append(farmer.getFirst_name()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void farmersAreSearchedByNameCodeVillageAndMandal() {
        // An empty search and type lists both farmers, Ramesh then Suresh.
        assertEquals("Ramesh Suresh", names("", ""));
        assertEquals("Suresh", names("sur", "FN"));
        // Matching is by substring: "001" finds code F001, and "FT" matches the fifth farmer()
        // argument.
        assertEquals("Ramesh", names("001", "FC"));
        assertEquals("Suresh", names("Unj", "FV"));
        assertEquals("Ramesh", names("Mehs", "FT"));
        assertEquals("", names("Nowhere", "FV"));
    }

    @Test
    public void aPlotNameIsTakenOncePerFarmer() {
        Fixture.select("1", "");
        Plot plot = new Plot();
        plot.setPlot_name("North field");
        plot.setPlot_area(2.5);
        plot.setPlot_crop_id(Fixture.CROP);
        // The plot is added for the selected farmer 1, and plotNameExits checks names against the
        // current selection.
        assertTrue(helper.AddPlot(plot));
        assertTrue(helper.plotNameExits("North field", Fixture.CROP));
        assertFalse(helper.plotNameExits("South field", Fixture.CROP));
        Fixture.select("2", "");
        // After selecting farmer 2, the same name is free again.
        assertFalse(helper.plotNameExits("North field", Fixture.CROP));
    }

    @Test
    public void irrigationIsListedForItsStage() {
        Fixture.select("1", "P1");
        // insertIrrigation reads the stage from GlobalStuffs.stage_Id, so the stage must be set
        // before the insert.
        GlobalStuffs.stage_Id = "5";
        assertTrue(helper.insertIrrigation("10", "2026-06-01"));
        ArrayList<IrrigationData> history = helper.irrigationApplicationHistory("P1", "1", "5");
        assertEquals(1, history.size());
        assertEquals("2026-06-01", history.get(0).getIrrigation_data_date());
        assertEquals("10", history.get(0).getIrrigation_data_applied());
        // History is filtered by stage: stage "6" returns nothing.
        assertEquals(0, helper.irrigationApplicationHistory("P1", "1", "6").size());
    }

    @Test
    public void eachPlotIsMappedWithItsOwnFarmer() throws Exception {
        Fixture.plot("1", "P1", "North field", 2.5);
        Fixture.plot("2", "P2", "South field", 1.0);
        // The fields are private and are read by reflection.
        Field farmer = LocationList.class.getDeclaredField("farmer_name");
        Field plot = LocationList.class.getDeclaredField("plot_name");
        farmer.setAccessible(true);
        plot.setAccessible(true);
        // A TreeSet sorts the pairs, so the order getAllGeo returns them in does not affect the
        // assertion.
        TreeSet<String> pairs = new TreeSet<>();
        for (LocationList item : helper.getAllGeo()) {
            pairs.add(farmer.get(item) + ": " + plot.get(item));
        }
        assertEquals("[Ramesh: North field, Suresh: South field]", pairs.toString());
    }
}
