/*
 * Records one fertiliser application on a plot: plot, crop and farmer ids, date, fertiliser id or
 * other name, quantity and unit, plus brand, applied and unit name text. Fields are public and
 * each accessor only stores or returns its field, so callers can mix direct field use with getters
 * and setters.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class FertiliserApplication {
    public String fertiliser_application_plot_id, fertiliser_application_date;
    /**
     * The fertiliser id and the application id are ints and read 0 when never set, while every
     * other field is a String that reads null when unset.
     */
    public int fertiliser_application_fertiliser_id;
    /**
     * Quantity is kept as text, so a value such as "2.5" is neither parsed nor checked for a range
     * here.
     */
    public String fertiliser_application_fertiliser_others, fertiliser_application_crop_id,flag,fertiliser_application_qty;
    public int fertiliser_application_id;
    public  String fertiliser_application_farmer_id;

    /**
     * The brand and applied fields use the fertilizer_data_ prefix rather than
     * fertiliser_application_, so searches by prefix must cover both spellings.
     */
    public String fertilizer_data_brand;
    public String fertilizer_data_applied;

    public String getFertilizer_data_brand() {
        return fertilizer_data_brand;
    }

    public void setFertilizer_data_brand(String fertilizer_data_brand) {
        this.fertilizer_data_brand = fertilizer_data_brand;
    }

    public String getFertilizer_data_applied() {
        return fertilizer_data_applied;
    }

    public void setFertilizer_data_applied(String fertilizer_data_applied) {
        this.fertilizer_data_applied = fertilizer_data_applied;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    /**
     * unit_name and fertiliser_application_unit_id are declared between methods; Java treats them
     * like any other field, and the two are stored separately, so changing the unit id does not
     * update the name.
     */
    public String unit_name;
    public String getFertiliser_application_qty() {
        return fertiliser_application_qty;
    }

    public void setFertiliser_application_qty(String fertiliser_application_qty) {
        this.fertiliser_application_qty = fertiliser_application_qty;
    }

    public String getFertiliser_application_unit_id() {
        return fertiliser_application_unit_id;
    }

    public void setFertiliser_application_unit_id(String fertiliser_application_unit_id) {
        this.fertiliser_application_unit_id = fertiliser_application_unit_id;
    }

    public String fertiliser_application_unit_id;
    public int getFertiliser_application_id() {
        return fertiliser_application_id;
    }

    public void setFertiliser_application_id(int fertiliser_application_id) {
        this.fertiliser_application_id = fertiliser_application_id;
    }

    public String getFertiliser_application_farmer_id() {
        return fertiliser_application_farmer_id;
    }

    public void setFertiliser_application_farmer_id(String fertiliser_application_farmer_id) {
        this.fertiliser_application_farmer_id = fertiliser_application_farmer_id;
    }

    public String getFertiliser_application_plot_id() {
        return fertiliser_application_plot_id;
    }

    public void setFertiliser_application_plot_id(String fertiliser_application_plot_id) {
        this.fertiliser_application_plot_id = fertiliser_application_plot_id;
    }

    public String getFertiliser_application_date() {
        return fertiliser_application_date;
    }

    /**
     * The date is accepted as any String; no format is checked or converted.
     */
    public void setFertiliser_application_date(String fertiliser_application_date) {
        this.fertiliser_application_date = fertiliser_application_date;
    }

    public int getFertiliser_application_fertiliser_id() {
        return fertiliser_application_fertiliser_id;
    }

    public void setFertiliser_application_fertiliser_id(int fertiliser_application_fertiliser_id) {
        this.fertiliser_application_fertiliser_id = fertiliser_application_fertiliser_id;
    }

    public String getFertiliser_application_fertiliser_others() {
        return fertiliser_application_fertiliser_others;
    }

    /**
     * The others text is stored independently of the fertiliser id, so both may be set at once and
     * nothing here picks between them.
     */
    public void setFertiliser_application_fertiliser_others(String fertiliser_application_fertiliser_others) {
        this.fertiliser_application_fertiliser_others = fertiliser_application_fertiliser_others;
    }

    public String getFertiliser_application_crop_id() {
        return fertiliser_application_crop_id;
    }

    public void setFertiliser_application_crop_id(String fertiliser_application_crop_id) {
        this.fertiliser_application_crop_id = fertiliser_application_crop_id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }



}
