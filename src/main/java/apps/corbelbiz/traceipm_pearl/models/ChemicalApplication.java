/*
 * Records one chemical application on a farmer's plot: when and on which crop it was applied, the
 * pest or disease targeted, the pesticide and brand used, and the quantity and its unit. Each
 * value is a public String field with a matching getter and setter, so callers may read either way
 * and both reach the same field. There is no constructor, validation or formatting; fields start
 * as null and setters store whatever they are given.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class ChemicalApplication {

    public String chemical_application_id;
    public String chemical_application_farmer_id;
    public String chemical_application_plot_id;
    /**
     * The date is plain text with no enforced format, so sorting or comparing by it depends on how
     * it was written; e.g. "02-01" sorts after "01-12" as text.
     */
    public String chemical_application_date;
    public String chemical_application_crop_id;
    /**
     * Each catalogue id has a matching _others text field, here and for pesticide and brand. Each
     * pair is set independently, so both, one or neither may be filled.
     */
    public String chemical_application_pest_disease_id;
    public String chemical_application_pest_disease_others;
    public String chemical_application_pesticide_id;
    public String chemical_application_pesticide_others;
    /**
     * A second date-like text value next to chemical_application_date; the class treats the two as
     * unrelated Strings.
     */
    public String chemical_application_data_applied;
    public String chemical_application_chemical_brand_id;
    public String chemical_application_chemical_brand_others;
    /**
     * Quantity is text, so arithmetic needs parsing first, and a non-numeric or empty value fails
     * at that step, not here.
     */
    public String chemical_application_qty;
    public String chemical_application_unit_id;
    /**
     * unit_name sits beside chemical_application_unit_id and is set separately; changing one does
     * not update the other.
     */
    public String unit_name;


    /**
     * An opaque String carried with the record; nothing in this class reads or sets it apart from
     * its own accessors.
     */
    public String flag;

    /**
     * Accessors are listed in a different order from the fields, and each one simply returns or
     * overwrites a single field.
     */
    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getChemical_application_id() {
        return chemical_application_id;
    }

    public void setChemical_application_id(String chemical_application_id) {
        this.chemical_application_id = chemical_application_id;
    }

    public String getChemical_application_farmer_id() {
        return chemical_application_farmer_id;
    }

    public void setChemical_application_farmer_id(String chemical_application_farmer_id) {
        this.chemical_application_farmer_id = chemical_application_farmer_id;
    }

    public String getChemical_application_plot_id() {
        return chemical_application_plot_id;
    }

    public void setChemical_application_plot_id(String chemical_application_plot_id) {
        this.chemical_application_plot_id = chemical_application_plot_id;
    }

    public String getChemical_application_date() {
        return chemical_application_date;
    }

    public void setChemical_application_date(String chemical_application_date) {
        this.chemical_application_date = chemical_application_date;
    }

    public String getChemical_application_pest_disease_id() {
        return chemical_application_pest_disease_id;
    }

    public void setChemical_application_pest_disease_id(String chemical_application_pest_disease_id) {
        this.chemical_application_pest_disease_id = chemical_application_pest_disease_id;
    }

    public String getChemical_application_pest_disease_others() {
        return chemical_application_pest_disease_others;
    }

    public void setChemical_application_pest_disease_others(String chemical_application_pest_disease_others) {
        this.chemical_application_pest_disease_others = chemical_application_pest_disease_others;
    }

    public String getChemical_application_chemical_brand_id() {
        return chemical_application_chemical_brand_id;
    }

    public void setChemical_application_chemical_brand_id(String chemical_application_chemical_brand_id) {
        this.chemical_application_chemical_brand_id = chemical_application_chemical_brand_id;
    }

    public String getChemical_application_chemical_brand_others() {
        return chemical_application_chemical_brand_others;
    }

    public void setChemical_application_chemical_brand_others(String chemical_application_chemical_brand_others) {
        this.chemical_application_chemical_brand_others = chemical_application_chemical_brand_others;
    }

    public String getChemical_application_qty() {
        return chemical_application_qty;
    }

    public void setChemical_application_qty(String chemical_application_qty) {
        this.chemical_application_qty = chemical_application_qty;
    }

    public String getChemical_application_unit_id() {
        return chemical_application_unit_id;
    }

    public void setChemical_application_unit_id(String chemical_application_unit_id) {
        this.chemical_application_unit_id = chemical_application_unit_id;
    }

    public String getChemical_application_crop_id() {
        return chemical_application_crop_id;
    }

    public void setChemical_application_crop_id(String chemical_application_crop_id) {
        this.chemical_application_crop_id = chemical_application_crop_id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * The pesticide accessors come last but pair with pesticide_id and pesticide_others, which are
     * declared near the top.
     */
    public String getChemical_application_pesticide_id() {
        return chemical_application_pesticide_id;
    }

    public void setChemical_application_pesticide_id(String chemical_application_pesticide_id) {
        this.chemical_application_pesticide_id = chemical_application_pesticide_id;
    }

    public String getChemical_application_pesticide_others() {
        return chemical_application_pesticide_others;
    }

    public void setChemical_application_pesticide_others(String chemical_application_pesticide_others) {
        this.chemical_application_pesticide_others = chemical_application_pesticide_others;
    }

    public String getChemical_application_data_applied() {
        return chemical_application_data_applied;
    }

    public void setChemical_application_data_applied(String chemical_application_data_applied) {
        this.chemical_application_data_applied = chemical_application_data_applied;
    }
}
