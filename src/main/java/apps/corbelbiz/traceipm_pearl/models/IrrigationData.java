/*
 * Holds one irrigation record as plain mutable state: public fields, each paired with a getter and
 * a setter that read or overwrite it with no checks or conversion. The fields fall into two
 * parallel sets, one prefixed irrigation_ and one prefixed irrigation_data_. Nothing in the class
 * keeps the two sets in step, so a caller that fills one set leaves the other at its defaults. No
 * call order is required, and any field may be set or read at any time.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class IrrigationData {
    /**
     * This is the only int field, so an instance that was never given an id reads 0 here, while
     * every String field reads null.
     */
    public int irrigation_id;
    public String irrigation_farmer_id;
    public String irrigation_plot_id;
    /**
     * Dates are kept as text and never parsed, so this class accepts any format or an empty
     * string; checking the format falls to whoever fills it.
     */
    public String irrigation_date;
    public String irrigation_crop_id;
    public String flag;

    /**
     * The irrigation_data_ fields repeat plot, farmer, crop and date from the set above but are
     * separate storage. Setting irrigation_plot_id, for example, leaves irrigation_data_plot_id as
     * it was.
     */
    public String irrigation_data_id;
    public String irrigation_data_date;
    public String irrigation_data_farmer_id;
    public String irrigation_data_plot_id;
    public String irrigation_data_crop_id;
    public String irrigation_data_crop_management_practice_id;
    public String irrigation_data_applied;

    /**
     * The fields are public, so code may skip these accessors and read or write the fields
     * directly; both routes touch the same storage.
     */
    public int getIrrigation_id() {
        return irrigation_id;
    }

    public void setIrrigation_id(int irrigation_id) {
        this.irrigation_id = irrigation_id;
    }

    public String getIrrigation_farmer_id() {
        return irrigation_farmer_id;
    }

    public void setIrrigation_farmer_id(String irrigation_farmer_id) {
        this.irrigation_farmer_id = irrigation_farmer_id;
    }

    public String getIrrigation_plot_id() {
        return irrigation_plot_id;
    }

    public void setIrrigation_plot_id(String irrigation_plot_id) {
        this.irrigation_plot_id = irrigation_plot_id;
    }

    public String getIrrigation_date() {
        return irrigation_date;
    }

    public void setIrrigation_date(String irrigation_date) {
        this.irrigation_date = irrigation_date;
    }

    public String getIrrigation_crop_id() {
        return irrigation_crop_id;
    }

    public void setIrrigation_crop_id(String irrigation_crop_id) {
        this.irrigation_crop_id = irrigation_crop_id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIrrigation_data_id() {
        return irrigation_data_id;
    }

    public void setIrrigation_data_id(String irrigation_data_id) {
        this.irrigation_data_id = irrigation_data_id;
    }

    public String getIrrigation_data_date() {
        return irrigation_data_date;
    }

    public void setIrrigation_data_date(String irrigation_data_date) {
        this.irrigation_data_date = irrigation_data_date;
    }

    public String getIrrigation_data_farmer_id() {
        return irrigation_data_farmer_id;
    }

    public void setIrrigation_data_farmer_id(String irrigation_data_farmer_id) {
        this.irrigation_data_farmer_id = irrigation_data_farmer_id;
    }

    public String getIrrigation_data_plot_id() {
        return irrigation_data_plot_id;
    }

    public void setIrrigation_data_plot_id(String irrigation_data_plot_id) {
        this.irrigation_data_plot_id = irrigation_data_plot_id;
    }

    public String getIrrigation_data_crop_id() {
        return irrigation_data_crop_id;
    }

    public void setIrrigation_data_crop_id(String irrigation_data_crop_id) {
        this.irrigation_data_crop_id = irrigation_data_crop_id;
    }

    public String getIrrigation_data_crop_management_practice_id() {
        return irrigation_data_crop_management_practice_id;
    }

    public void setIrrigation_data_crop_management_practice_id(String irrigation_data_crop_management_practice_id) {
        this.irrigation_data_crop_management_practice_id = irrigation_data_crop_management_practice_id;
    }

    public String getIrrigation_data_applied() {
        return irrigation_data_applied;
    }

    public void setIrrigation_data_applied(String irrigation_data_applied) {
        this.irrigation_data_applied = irrigation_data_applied;
    }
}
