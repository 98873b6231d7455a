/*
 * Holds one sample entry as twelve public String fields covering date, farmer, plot, crop, lot,
 * number, grade, status, lab, quantity and a flag. Each getter and setter moves the value
 * unchanged with no validation, so empty, null or malformed text is stored as given. The fields
 * may be set in any order.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class Sample {
    public String sample_date;
    public String sample_farmer_id;
    public String sample_grade;
    public String sample_id;
    /**
     * Lot number and sample number are separate fields; nothing here checks that either is unique
     * or that the two correspond.
     */
    public String sample_lot_no;
    public String sample_no;
    public String sample_plot_id;
    /**
     * Status and grade are free text, with no set of allowed values enforced.
     */
    public String sample_status;
    public String sample_lab;
    /**
     * Quantity is text, so it must be parsed before any sum or comparison, and parsing fails on
     * empty or non-numeric input.
     */
    public String sample_qty;
    /**
     * flag is stored and returned as given; within this class only its own getter and setter touch
     * it.
     */
    public String flag;
    public String sample_crop_id;

    public String getSample_date() {
        return sample_date;
    }

    public void setSample_date(String sample_date) {
        this.sample_date = sample_date;
    }

    public String getSample_farmer_id() {
        return sample_farmer_id;
    }

    public void setSample_farmer_id(String sample_farmer_id) {
        this.sample_farmer_id = sample_farmer_id;
    }

    public String getSample_grade() {
        return sample_grade;
    }

    public void setSample_grade(String sample_grade) {
        this.sample_grade = sample_grade;
    }

    public String getSample_id() {
        return sample_id;
    }

    public void setSample_id(String sample_id) {
        this.sample_id = sample_id;
    }

    public String getSample_lot_no() {
        return sample_lot_no;
    }

    public void setSample_lot_no(String sample_lot_no) {
        this.sample_lot_no = sample_lot_no;
    }

    public String getSample_no() {
        return sample_no;
    }

    public void setSample_no(String sample_no) {
        this.sample_no = sample_no;
    }

    public String getSample_plot_id() {
        return sample_plot_id;
    }

    public void setSample_plot_id(String sample_plot_id) {
        this.sample_plot_id = sample_plot_id;
    }

    public String getSample_status() {
        return sample_status;
    }

    public void setSample_status(String sample_status) {
        this.sample_status = sample_status;
    }

    public String getSample_lab() {
        return sample_lab;
    }

    public void setSample_lab(String sample_lab) {
        this.sample_lab = sample_lab;
    }

    public String getSample_qty() {
        return sample_qty;
    }

    public void setSample_qty(String sample_qty) {
        this.sample_qty = sample_qty;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSample_crop_id() {
        return sample_crop_id;
    }

    public void setSample_crop_id(String sample_crop_id) {
        this.sample_crop_id = sample_crop_id;
    }
}
