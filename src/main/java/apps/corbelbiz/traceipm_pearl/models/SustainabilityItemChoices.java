/*
 * Holds one selectable choice for an item as seven public Strings: its description, score, stage,
 * owning item id, two id fields and a flag. The getters and setters pass values in and out with no
 * checks, so the score is never parsed or range-checked here.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class SustainabilityItemChoices {
    public String flag;
    /**
     * id and sustainability_item_choices_id are two distinct fields; neither is derived from the
     * other.
     */
    public String id;
    public String sustainability_item_choices_description;
    public String sustainability_item_choices_id;
    /**
     * The score is text, so a caller must parse each one before totalling. An empty or non-numeric
     * score makes Integer.parseInt or Double.parseDouble throw NumberFormatException.
     */
    public String sustainability_item_choices_score;
    public String sustainability_item_choices_stage;
    /**
     * Links this choice to an item by id only; nothing here checks that the item exists.
     */
    public String sustainability_item_choices_sustainability_item_id;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSustainability_item_choices_description() {
        return sustainability_item_choices_description;
    }

    public void setSustainability_item_choices_description(String sustainability_item_choices_description) {
        this.sustainability_item_choices_description = sustainability_item_choices_description;
    }

    public String getSustainability_item_choices_id() {
        return sustainability_item_choices_id;
    }

    public void setSustainability_item_choices_id(String sustainability_item_choices_id) {
        this.sustainability_item_choices_id = sustainability_item_choices_id;
    }

    public String getSustainability_item_choices_score() {
        return sustainability_item_choices_score;
    }

    public void setSustainability_item_choices_score(String sustainability_item_choices_score) {
        this.sustainability_item_choices_score = sustainability_item_choices_score;
    }

    public String getSustainability_item_choices_stage() {
        return sustainability_item_choices_stage;
    }

    public void setSustainability_item_choices_stage(String sustainability_item_choices_stage) {
        this.sustainability_item_choices_stage = sustainability_item_choices_stage;
    }

    public String getSustainability_item_choices_sustainability_item_id() {
        return sustainability_item_choices_sustainability_item_id;
    }

    public void setSustainability_item_choices_sustainability_item_id(String sustainability_item_choices_sustainability_item_id) {
        this.sustainability_item_choices_sustainability_item_id = sustainability_item_choices_sustainability_item_id;
    }
}
