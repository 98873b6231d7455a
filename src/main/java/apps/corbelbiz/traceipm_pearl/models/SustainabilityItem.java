/*
 * Holds one item under a category: its description, priority, stage, the id of the category it
 * belongs to, and two id fields. All six are public Strings with pass-through accessors.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class SustainabilityItem {
    /**
     * The field and its accessors are spelled stainability_item_id, and code that refers to it
     * must use that exact spelling.
     */
    public String stainability_item_id;
    public String sustainability_item_description;
    /**
     * Priority is text, so sorting it as a String compares characters, not numbers: "10" sorts
     * before "9".
     */
    public String sustainability_item_priority;
    public String sustainability_item_stage;
    public String sustainability_item_sustainability_category_id;
    /**
     * id is separate from stainability_item_id; the class sets neither from the other.
     */
    public String id;

    /**
     * Holds only the owning category's id; no reference to a category object is kept.
     */
    public String getSustainability_item_sustainability_category_id() {
        return sustainability_item_sustainability_category_id;
    }

    public void setSustainability_item_sustainability_category_id(String sustainability_item_sustainability_category_id) {
        this.sustainability_item_sustainability_category_id = sustainability_item_sustainability_category_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStainability_item_id() {
        return stainability_item_id;
    }

    public void setStainability_item_id(String stainability_item_id) {
        this.stainability_item_id = stainability_item_id;
    }

    public String getSustainability_item_description() {
        return sustainability_item_description;
    }

    public void setSustainability_item_description(String sustainability_item_description) {
        this.sustainability_item_description = sustainability_item_description;
    }

    public String getSustainability_item_priority() {
        return sustainability_item_priority;
    }

    public void setSustainability_item_priority(String sustainability_item_priority) {
        this.sustainability_item_priority = sustainability_item_priority;
    }

    public String getSustainability_item_stage() {
        return sustainability_item_stage;
    }

    public void setSustainability_item_stage(String sustainability_item_stage) {
        this.sustainability_item_stage = sustainability_item_stage;
    }
}
