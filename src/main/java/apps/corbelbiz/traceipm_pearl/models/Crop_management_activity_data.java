/*
 * Collects one answer to a crop management activity: the chosen choice id, the activity and
 * practice ids as ints, free text and a batch string.
 */
package apps.corbelbiz.traceipm_pearl.models;

/**
 * The class has only setters and package-private fields, so code outside this package can fill an
 * instance but cannot read it back through methods.
 */
public class Crop_management_activity_data {
    String crop_management_activity_data_batch;
    /**
     * Unset int ids stay 0, while the text and batch fields stay null.
     */
    int crop_management_activity_data_choices_id,crop_management_activity_data_crop_management_activity_id,crop_management_activity_data_crop_management_practice_id;
    String crop_management_activity_data_text_area;

    public void setCrop_management_activity_data_crop_management_activity_id(int crop_management_activity_data_crop_management_activity_id) {
        this.crop_management_activity_data_crop_management_activity_id = crop_management_activity_data_crop_management_activity_id;
    }

    public void setCrop_management_activity_data_choices_id(int crop_management_activity_data_choices_id) {
        this.crop_management_activity_data_choices_id = crop_management_activity_data_choices_id;
    }

    public void setCrop_management_activity_data_text_area(String crop_management_activity_data_text_area) {
        this.crop_management_activity_data_text_area = crop_management_activity_data_text_area;
    }

    public void setCrop_management_activity_data_crop_management_practice_id(int crop_management_activity_data_crop_management_practice_id) {
        this.crop_management_activity_data_crop_management_practice_id = crop_management_activity_data_crop_management_practice_id;
    }

    public void setCrop_management_activity_data_batch(String crop_management_activity_data_batch) {
        this.crop_management_activity_data_batch = crop_management_activity_data_batch;
    }
}
