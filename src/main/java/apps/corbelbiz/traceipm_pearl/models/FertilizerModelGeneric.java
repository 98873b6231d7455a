/*
 * Holds one fertiliser entry with its id, brand, generic name and stage as public Strings, each
 * with a getter and setter that store or return it unchanged.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class FertilizerModelGeneric {
    /**
     * The id and stage are text, not numbers, so unset values are null and comparisons are string
     * comparisons.
     */
    public String  fertilizer_id, fertilizer_brand,fertilizer_generic,fertilizer_stage;

    public String getFertilizer_brand() {
        return fertilizer_brand;
    }

    public void setFertilizer_brand(String fertilizer_brand) {
        this.fertilizer_brand = fertilizer_brand;
    }

    public String getFertilizer_generic() {
        return fertilizer_generic;
    }

    public void setFertilizer_generic(String fertilizer_generic) {
        this.fertilizer_generic = fertilizer_generic;
    }

    public String getFertilizer_id() {
        return fertilizer_id;
    }

    public void setFertilizer_id(String fertilizer_id) {
        this.fertilizer_id = fertilizer_id;
    }

    public String getFertilizer_stage() {
        return fertilizer_stage;
    }

    public void setFertilizer_stage(String fertilizer_stage) {
        this.fertilizer_stage = fertilizer_stage;
    }
}
