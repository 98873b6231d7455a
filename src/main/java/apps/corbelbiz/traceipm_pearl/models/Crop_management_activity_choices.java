/*
 * Holds one selectable value for a crop management activity: its own int id, the int id of the
 * activity it belongs to, and the display text.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class Crop_management_activity_choices {
    /**
     * Both ids are ints, so an unset id reads as 0 rather than null, and a choice with id 0 cannot
     * be told apart from one never filled.
     */
    int  crop_management_activity_choices_id;
    int  crop_management_activity_choices_crop_management_activity_id;
    String crop_management_activity_choices_value;

    public int getCrop_management_activity_choices_id() {
        return crop_management_activity_choices_id;
    }

    public void setCrop_management_activity_choices_id(int crop_management_activity_choices_id) {
        this.crop_management_activity_choices_id = crop_management_activity_choices_id;
    }

    public int getCrop_management_activity_choices_crop_management_activity_id() {
        return crop_management_activity_choices_crop_management_activity_id;
    }

    public void setCrop_management_activity_choices_crop_management_activity_id(int crop_management_activity_choices_crop_management_activity_id) {
        this.crop_management_activity_choices_crop_management_activity_id = crop_management_activity_choices_crop_management_activity_id;
    }

    public String getCrop_management_activity_choices_value() {
        return crop_management_activity_choices_value;
    }

    /**
     * The value is stored as given; empty or null text is accepted.
     */
    public void setCrop_management_activity_choices_value(String crop_management_activity_choices_value) {
        this.crop_management_activity_choices_value = crop_management_activity_choices_value;
    }
}
