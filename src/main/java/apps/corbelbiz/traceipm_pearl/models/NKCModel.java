/*
 * Carries one material issue entry as fourteen public String fields, each with a getter and setter
 * that pass the value straight through. Prices, quantity, volume and total are all text, so no
 * arithmetic happens here and nothing ties them together: material_issue_total is whatever was
 * last set, not a product of rate and qty. Parsing to numbers, with its failure on empty or
 * non-numeric text, is left to the caller.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class NKCModel {
    public String material_issue_id;
    public String material_issue_order;
    public String material_issue_no;
    public String material_issue_date;
    public String material_issue_active_ingredient;
    public String material_issue_material;
    /**
     * Expiry is held as text like the issue date, so ordering or comparing expiry dates needs
     * parsing outside this class.
     */
    public String material_issue_expiry;
    /**
     * material_issue_mrp, material_issue_dealer_price and material_issue_rate are three
     * independent price fields; setting one does not change the others.
     */
    public String material_issue_mrp;
    public String material_issue_dealer_price;
    public String material_issue_rate;
    /**
     * Kept as a String, so "2.5" and "2" are both stored exactly as written. A caller that runs
     * Integer.parseInt on "2.5" gets a NumberFormatException.
     */
    public String material_issue_qty;
    public String material_issue_volume;
    /**
     * The unit lives apart from material_issue_volume, so a volume of "500" means nothing alone;
     * readers must take both fields together.
     */
    public String material_issue_volume_unit;
    public String material_issue_total;

    public String getMaterial_issue_id() {
        return material_issue_id;
    }

    public void setMaterial_issue_id(String material_issue_id) {
        this.material_issue_id = material_issue_id;
    }

    public String getMaterial_issue_order() {
        return material_issue_order;
    }

    public void setMaterial_issue_order(String material_issue_order) {
        this.material_issue_order = material_issue_order;
    }

    public String getMaterial_issue_no() {
        return material_issue_no;
    }

    public void setMaterial_issue_no(String material_issue_no) {
        this.material_issue_no = material_issue_no;
    }

    public String getMaterial_issue_date() {
        return material_issue_date;
    }

    public void setMaterial_issue_date(String material_issue_date) {
        this.material_issue_date = material_issue_date;
    }

    public String getMaterial_issue_active_ingredient() {
        return material_issue_active_ingredient;
    }

    public void setMaterial_issue_active_ingredient(String material_issue_active_ingredient) {
        this.material_issue_active_ingredient = material_issue_active_ingredient;
    }

    public String getMaterial_issue_material() {
        return material_issue_material;
    }

    public void setMaterial_issue_material(String material_issue_material) {
        this.material_issue_material = material_issue_material;
    }

    public String getMaterial_issue_expiry() {
        return material_issue_expiry;
    }

    public void setMaterial_issue_expiry(String material_issue_expiry) {
        this.material_issue_expiry = material_issue_expiry;
    }

    public String getMaterial_issue_mrp() {
        return material_issue_mrp;
    }

    public void setMaterial_issue_mrp(String material_issue_mrp) {
        this.material_issue_mrp = material_issue_mrp;
    }

    public String getMaterial_issue_dealer_price() {
        return material_issue_dealer_price;
    }

    public void setMaterial_issue_dealer_price(String material_issue_dealer_price) {
        this.material_issue_dealer_price = material_issue_dealer_price;
    }

    public String getMaterial_issue_rate() {
        return material_issue_rate;
    }

    public void setMaterial_issue_rate(String material_issue_rate) {
        this.material_issue_rate = material_issue_rate;
    }

    public String getMaterial_issue_qty() {
        return material_issue_qty;
    }

    public void setMaterial_issue_qty(String material_issue_qty) {
        this.material_issue_qty = material_issue_qty;
    }

    public String getMaterial_issue_volume() {
        return material_issue_volume;
    }

    public void setMaterial_issue_volume(String material_issue_volume) {
        this.material_issue_volume = material_issue_volume;
    }

    public String getMaterial_issue_volume_unit() {
        return material_issue_volume_unit;
    }

    public void setMaterial_issue_volume_unit(String material_issue_volume_unit) {
        this.material_issue_volume_unit = material_issue_volume_unit;
    }

    public String getMaterial_issue_total() {
        return material_issue_total;
    }

    /**
     * Stores the given text as is, even if it disagrees with rate times qty. When the two must
     * match, recompute and set it after changing either.
     */
    public void setMaterial_issue_total(String material_issue_total) {
        this.material_issue_total = material_issue_total;
    }
}
