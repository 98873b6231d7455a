/*
 * Links a farmer id, an item id and a choice id under a record id of its own, plus a flag, all as
 * public Strings. The getters and setters pass values through, so nothing here checks that the
 * choice belongs to the item.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class SustainabilityData {
    /**
     * Holds only an id, so the choice's description and score are not available from this object.
     */
    public String sustainability_item_data_choice_id;
    public String sustainability_item_data_farmer_id;
    /**
     * This is the record's own id, distinct from the farmer, item and choice ids it references.
     */
    public String sustainability_item_data_id;
    public String sustainability_item_data_sustainability_item_id;
    /**
     * flag is independent of the ids; setting it changes no other field.
     */
    public String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSustainability_item_data_choice_id() {
        return sustainability_item_data_choice_id;
    }

    public void setSustainability_item_data_choice_id(String sustainability_item_data_choice_id) {
        this.sustainability_item_data_choice_id = sustainability_item_data_choice_id;
    }

    public String getSustainability_item_data_farmer_id() {
        return sustainability_item_data_farmer_id;
    }

    public void setSustainability_item_data_farmer_id(String sustainability_item_data_farmer_id) {
        this.sustainability_item_data_farmer_id = sustainability_item_data_farmer_id;
    }

    public String getSustainability_item_data_id() {
        return sustainability_item_data_id;
    }

    public void setSustainability_item_data_id(String sustainability_item_data_id) {
        this.sustainability_item_data_id = sustainability_item_data_id;
    }

    public String getSustainability_item_data_sustainability_item_id() {
        return sustainability_item_data_sustainability_item_id;
    }

    public void setSustainability_item_data_sustainability_item_id(String sustainability_item_data_sustainability_item_id) {
        this.sustainability_item_data_sustainability_item_id = sustainability_item_data_sustainability_item_id;
    }
}
