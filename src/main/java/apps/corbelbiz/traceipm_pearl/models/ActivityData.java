/*
 * Holds one recorded crop management activity entry for a farmer's plot: the chosen or typed
 * answer, an image reference, stage, batch, crop, and links to the activity and practice it
 * belongs to. Every value is a String with a public field and a matching getter and setter, so
 * callers may use either path and both touch the same field. There is no constructor or
 * validation, so every field is null until set.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class ActivityData {

    /**
     * Ids are stored as text, so comparisons need equals rather than ==, and text order is not
     * numeric order ("10" sorts before "9").
     */
    public String crop_management_activity_data_id;
    public String crop_management_activity_data_crop_management_activity_id;
    /**
     * Together with text_area this carries the answer: a selected choice id here, free text in
     * text_area; nothing here requires either one to be set.
     */
    public String crop_management_activity_data_choices_id;
    public String crop_management_activity_data_text_area;
    public String crop_management_activity_data_farmer_id;
    public String crop_management_activity_data_plot_id;
    /**
     * A String here, while Activty.image is an int, so the two values are not interchangeable
     * without conversion.
     */
    public String crop_management_activity_data_image;
    public String crop_management_activity_data_stage;
    public String crop_management_activity_data_batch;
    public String crop_management_activity_data_crop_id;

    /**
     * Links the entry to a practice in addition to the activity id above; the two are set
     * independently and nothing checks that they agree.
     */
    public String crop_management_activity_data_crop_management_practice_id;


    /**
     * Carried as an opaque String; this class gives it no meaning and no default.
     */
    public String flag;

    /**
     * Accessors come in get/set pairs that read or overwrite a single field with no side effects,
     * in an order unrelated to the field order.
     */
    public String getCrop_management_activity_data_choices_id() {
        return crop_management_activity_data_choices_id;
    }

    public void setCrop_management_activity_data_choices_id(String crop_management_activity_data_choices_id) {
        this.crop_management_activity_data_choices_id = crop_management_activity_data_choices_id;
    }

    public String getCrop_management_activity_data_crop_management_activity_id() {
        return crop_management_activity_data_crop_management_activity_id;
    }

    public void setCrop_management_activity_data_crop_management_activity_id(String crop_management_activity_data_crop_management_activity_id) {
        this.crop_management_activity_data_crop_management_activity_id = crop_management_activity_data_crop_management_activity_id;
    }

    public String getCrop_management_activity_data_crop_management_practice_id() {
        return crop_management_activity_data_crop_management_practice_id;
    }

    public void setCrop_management_activity_data_crop_management_practice_id(String crop_management_activity_data_crop_management_practice_id) {
        this.crop_management_activity_data_crop_management_practice_id = crop_management_activity_data_crop_management_practice_id;
    }

    public String getCrop_management_activity_data_farmer_id() {
        return crop_management_activity_data_farmer_id;
    }

    public void setCrop_management_activity_data_farmer_id(String crop_management_activity_data_farmer_id) {
        this.crop_management_activity_data_farmer_id = crop_management_activity_data_farmer_id;
    }

    public String getCrop_management_activity_data_id() {
        return crop_management_activity_data_id;
    }

    public void setCrop_management_activity_data_id(String crop_management_activity_data_id) {
        this.crop_management_activity_data_id = crop_management_activity_data_id;
    }

    public String getCrop_management_activity_data_image() {
        return crop_management_activity_data_image;
    }

    public void setCrop_management_activity_data_image(String crop_management_activity_data_image) {
        this.crop_management_activity_data_image = crop_management_activity_data_image;
    }

    public String getCrop_management_activity_data_plot_id() {
        return crop_management_activity_data_plot_id;
    }

    public void setCrop_management_activity_data_plot_id(String crop_management_activity_data_plot_id) {
        this.crop_management_activity_data_plot_id = crop_management_activity_data_plot_id;
    }

    public String getCrop_management_activity_data_stage() {
        return crop_management_activity_data_stage;
    }

    public void setCrop_management_activity_data_stage(String crop_management_activity_data_stage) {
        this.crop_management_activity_data_stage = crop_management_activity_data_stage;
    }

    public String getCrop_management_activity_data_text_area() {
        return crop_management_activity_data_text_area;
    }

    public void setCrop_management_activity_data_text_area(String crop_management_activity_data_text_area) {
        this.crop_management_activity_data_text_area = crop_management_activity_data_text_area;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * The batch and crop id accessors sit at the end but behave like the rest; a null passed to a
     * setter is stored as null.
     */
    public String getCrop_management_activity_data_batch() {
        return crop_management_activity_data_batch;
    }

    public void setCrop_management_activity_data_batch(String crop_management_activity_data_batch) {
        this.crop_management_activity_data_batch = crop_management_activity_data_batch;
    }

    public String getCrop_management_activity_data_crop_id() {
        return crop_management_activity_data_crop_id;
    }

    public void setCrop_management_activity_data_crop_id(String crop_management_activity_data_crop_id) {
        this.crop_management_activity_data_crop_id = crop_management_activity_data_crop_id;
    }
}
