/*
 * Describes one chemical brand: name, description, toxicity with its unit, pre-harvest interval,
 * dosage with its unit, benefits and stage. All ten values are public Strings with matching
 * getters and setters. There is no constructor and no checks, so an unset field reads as null.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class ChemicalBrand {

    public String chemical_brand_id;
    public String chemical_brand_name;
    public String chemical_brand_description;
    /**
     * Toxicity and dosage each pair a text amount with a separate unit id; the class never joins
     * them, so a display needs both fields.
     */
    public String chemical_brand_toxicity;
    public String chemical_brand_toxicity_unit_id;
    public String chemical_brand_phi; //Pre-harvest interval
    /**
     * Like the interval above, dosage is kept as text, so using either as a number needs parsing
     * first.
     */
    public String chemical_brand_dosage;
    public String chemical_brand_unit_id;
    public String chemical_brand_benefits;
    /**
     * stage is free text; the class does not tie it to Crop.crop_stage or any other stage field.
     */
    public String chemical_brand_stage;

    /**
     * Each getter returns the field as stored and each setter overwrites it; no other field
     * changes.
     */
    public String getChemical_brand_id() {
        return chemical_brand_id;
    }

    public void setChemical_brand_id(String chemical_brand_id) {
        this.chemical_brand_id = chemical_brand_id;
    }

    public String getChemical_brand_name() {
        return chemical_brand_name;
    }

    public void setChemical_brand_name(String chemical_brand_name) {
        this.chemical_brand_name = chemical_brand_name;
    }

    public String getChemical_brand_description() {
        return chemical_brand_description;
    }

    public void setChemical_brand_description(String chemical_brand_description) {
        this.chemical_brand_description = chemical_brand_description;
    }

    public String getChemical_brand_toxicity() {
        return chemical_brand_toxicity;
    }

    public void setChemical_brand_toxicity(String chemical_brand_toxicity) {
        this.chemical_brand_toxicity = chemical_brand_toxicity;
    }

    public String getChemical_brand_toxicity_unit_id() {
        return chemical_brand_toxicity_unit_id;
    }

    public void setChemical_brand_toxicity_unit_id(String chemical_brand_toxicity_unit_id) {
        this.chemical_brand_toxicity_unit_id = chemical_brand_toxicity_unit_id;
    }

    public String getChemical_brand_phi() {
        return chemical_brand_phi;
    }

    public void setChemical_brand_phi(String chemical_brand_phi) {
        this.chemical_brand_phi = chemical_brand_phi;
    }

    public String getChemical_brand_dosage() {
        return chemical_brand_dosage;
    }

    public void setChemical_brand_dosage(String chemical_brand_dosage) {
        this.chemical_brand_dosage = chemical_brand_dosage;
    }

    public String getChemical_brand_unit_id() {
        return chemical_brand_unit_id;
    }

    public void setChemical_brand_unit_id(String chemical_brand_unit_id) {
        this.chemical_brand_unit_id = chemical_brand_unit_id;
    }

    public String getChemical_brand_benefits() {
        return chemical_brand_benefits;
    }

    public void setChemical_brand_benefits(String chemical_brand_benefits) {
        this.chemical_brand_benefits = chemical_brand_benefits;
    }

    /**
     * The stage accessors, like the others, store and return the value unchanged.
     */
    public String getChemical_brand_stage(){
        return chemical_brand_stage;
    }
    public void setChemical_brand_stage(String chemical_brand_stage){
        this.chemical_brand_stage = chemical_brand_stage;
    }
}
