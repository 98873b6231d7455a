/*
 * Every field here carries the packing_details_ prefix and covers date, farmer, plot, crop, lot,
 * type, quantity, available quantity and a php_implemented value, all as public Strings. The
 * getters and setters pass values through unchanged, and the class never derives one field from
 * another. The crop id accessors sit above the field declarations, which Java allows because
 * member order does not matter.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class Threshing {
    /**
     * Available quantity is kept apart from packing_details_qty, and nothing here reduces it when
     * quantity changes, so keeping the two consistent falls to the caller. For example, setting
     * qty to "100" leaves available_qty at its old value, or null if it was never set.
     */
    public String packing_details_available_qty;
    public String packing_details_date;

    /**
     * Reads packing_details_crop_id, which is declared further down; the forward reference is
     * legal because a method may use any field of its class.
     */
    public String getPacking_details_crop_id() {
        return packing_details_crop_id;
    }

    public void setPacking_details_crop_id(String packing_details_crop_id) {
        this.packing_details_crop_id = packing_details_crop_id;
    }

    public String packing_details_farmer_id;
    public String packing_details_id;
    public String packing_details_lot_no;
    public String packing_details_plot_id;
    public String packing_details_qty;
    public String packing_details_type_id;
    /**
     * Stored as text like the rest, so any value such as "1" or "yes" is accepted without checks.
     */
    public String packing_details_php_implemented;
    public String packing_details_crop_id;

    public String getPacking_details_available_qty() {
        return packing_details_available_qty;
    }

    public void setPacking_details_available_qty(String packing_details_available_qty) {
        this.packing_details_available_qty = packing_details_available_qty;
    }

    public String getPacking_details_date() {
        return packing_details_date;
    }

    public void setPacking_details_date(String packing_details_date) {
        this.packing_details_date = packing_details_date;
    }

    public String getPacking_details_farmer_id() {
        return packing_details_farmer_id;
    }

    public void setPacking_details_farmer_id(String packing_details_farmer_id) {
        this.packing_details_farmer_id = packing_details_farmer_id;
    }

    public String getPacking_details_id() {
        return packing_details_id;
    }

    public void setPacking_details_id(String packing_details_id) {
        this.packing_details_id = packing_details_id;
    }

    public String getPacking_details_lot_no() {
        return packing_details_lot_no;
    }

    public void setPacking_details_lot_no(String packing_details_lot_no) {
        this.packing_details_lot_no = packing_details_lot_no;
    }

    public String getPacking_details_plot_id() {
        return packing_details_plot_id;
    }

    public void setPacking_details_plot_id(String packing_details_plot_id) {
        this.packing_details_plot_id = packing_details_plot_id;
    }

    public String getPacking_details_qty() {
        return packing_details_qty;
    }

    public void setPacking_details_qty(String packing_details_qty) {
        this.packing_details_qty = packing_details_qty;
    }

    public String getPacking_details_type_id() {
        return packing_details_type_id;
    }

    public void setPacking_details_type_id(String packing_details_type_id) {
        this.packing_details_type_id = packing_details_type_id;
    }

    public String getPacking_details_php_implemented() {
        return packing_details_php_implemented;
    }

    public void setPacking_details_php_implemented(String packing_details_php_implemented) {
        this.packing_details_php_implemented = packing_details_php_implemented;
    }
}
