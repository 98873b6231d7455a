/*
 * Describes one pest or disease with five public String fields. An instance starts either empty or
 * with only id and name, and setters then store any other values as given.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class PestDisease {
    /**
     * Leaves all five fields null; callers fill them through the setters or directly.
     */
    public PestDisease() {
    }
    /**
     * Sets only id and name. The type id, scientific name and stage stay null until set, so code
     * that reads them must handle null.
     */
    public PestDisease(String pest_disease_id, String pest_disease_name) {
        this.pest_disease_id = pest_disease_id;
        this.pest_disease_name = pest_disease_name;
    }

    /**
     * The fields are declared after the constructors; in Java that order has no effect, since none
     * of them has an initializer.
     */
    public String pest_disease_id;
    public String pest_disease_disease_type_id;
    public String pest_disease_name;
    public String pest_disease_scientific_name;
    public String pest_disease_stage;

    public String getPest_disease_id() {
        return pest_disease_id;
    }

    public void setPest_disease_id(String pest_disease_id) {
        this.pest_disease_id = pest_disease_id;
    }

    public String getPest_disease_disease_type_id() {
        return pest_disease_disease_type_id;
    }

    public void setPest_disease_disease_type_id(String pest_disease_disease_type_id) {
        this.pest_disease_disease_type_id = pest_disease_disease_type_id;
    }

    public String getPest_disease_name() {
        return pest_disease_name;
    }

    public void setPest_disease_name(String pest_disease_name) {
        this.pest_disease_name = pest_disease_name;
    }

    public String getPest_disease_scientific_name() {
        return pest_disease_scientific_name;
    }

    public void setPest_disease_scientific_name(String pest_disease_scientific_name) {
        this.pest_disease_scientific_name = pest_disease_scientific_name;
    }

    public String getPest_disease_stage() {
        return pest_disease_stage;
    }

    public void setPest_disease_stage(String pest_disease_stage) {
        this.pest_disease_stage = pest_disease_stage;
    }
}
