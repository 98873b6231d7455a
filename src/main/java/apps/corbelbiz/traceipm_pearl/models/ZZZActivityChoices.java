/*
 * Pairs a choice id with its value, both kept as strings in public fields that the getters and
 * setters read and write without any checks.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class ZZZActivityChoices {
    /**
     * Neither field is checked, so an id may be null or repeated across instances.
     */
    public String  crop_management_activity_choices_id;
    public String   crop_management_activity_choices_value;

    public String getCrop_management_activity_choices_id() {
        return crop_management_activity_choices_id;
    }

    public void setCrop_management_activity_choices_id(String crop_management_activity_choices_id) {
        this.crop_management_activity_choices_id = crop_management_activity_choices_id;
    }

    public String getCrop_management_activity_choices_value() {
        return crop_management_activity_choices_value;
    }

    public void setCrop_management_activity_choices_value(String crop_management_activity_choices_value) {
        this.crop_management_activity_choices_value = crop_management_activity_choices_value;
    }
}
