/*
 * Describes one crop management activity and its state for display: id, photo, type, linked
 * choices, description, label, category, stage, repeat and completion values. Most values are
 * public String fields with matching getters and setters, so either access path reads and writes
 * the same data. image is the only int field; it defaults to 0, while the String fields stay null
 * until set.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class Activty {

    public String crop_management_activity_id;
    public String crop_management_activity_photo;
    public String crop_management_activity_type;
    public String crop_management_activity_crop_management_activity_choises_id;
    public String crop_management_activity_description;
    public String crop_management_activity_label;
    public String crop_management_activity_category;
    public String crop_management_activity_satge;
    /**
     * activity_id is kept separately from crop_management_activity_id; each is set on its own and
     * nothing keeps them equal.
     */
    public String activity_id;
    /**
     * repeat and completed are Strings rather than booleans, so callers must compare against the
     * text they expect; null means never set.
     */
    public String repeat;
    public String completed;
    /**
     * stage_id exists alongside crop_management_activity_satge; the setter of one never touches
     * the other.
     */
    public String stage_id;



    /**
     * Unlike the String image in ActivityData, this is an int, and an unset value reads as 0
     * rather than null.
     */
    public int image;

    /**
     * The accessors are plain pass-throughs, in an order unrelated to the field order, and do no
     * copying, trimming or validation.
     */
    public String getStage_id() {
        return stage_id;
    }

    public void setStage_id(String stage_id) {
        this.stage_id = stage_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getCrop_management_activity_category() {
        return crop_management_activity_category;
    }

    public void setCrop_management_activity_category(String crop_management_activity_category) {
        this.crop_management_activity_category = crop_management_activity_category;
    }

    public String getCrop_management_activity_crop_management_activity_choises_id() {
        return crop_management_activity_crop_management_activity_choises_id;
    }

    public void setCrop_management_activity_crop_management_activity_choises_id(String crop_management_activity_crop_management_activity_choises_id) {
        this.crop_management_activity_crop_management_activity_choises_id = crop_management_activity_crop_management_activity_choises_id;
    }

    public String getCrop_management_activity_description() {
        return crop_management_activity_description;
    }

    public void setCrop_management_activity_description(String crop_management_activity_description) {
        this.crop_management_activity_description = crop_management_activity_description;
    }

    public String getCrop_management_activity_id() {
        return crop_management_activity_id;
    }

    public void setCrop_management_activity_id(String crop_management_activity_id) {
        this.crop_management_activity_id = crop_management_activity_id;
    }

    public String getCrop_management_activity_label() {
        return crop_management_activity_label;
    }

    public void setCrop_management_activity_label(String crop_management_activity_label) {
        this.crop_management_activity_label = crop_management_activity_label;
    }

    public String getCrop_management_activity_photo() {
        return crop_management_activity_photo;
    }

    public void setCrop_management_activity_photo(String crop_management_activity_photo) {
        this.crop_management_activity_photo = crop_management_activity_photo;
    }

    public String getCrop_management_activity_satge() {
        return crop_management_activity_satge;
    }

    public void setCrop_management_activity_satge(String crop_management_activity_satge) {
        this.crop_management_activity_satge = crop_management_activity_satge;
    }

    public String getCrop_management_activity_type() {
        return crop_management_activity_type;
    }

    public void setCrop_management_activity_type(String crop_management_activity_type) {
        this.crop_management_activity_type = crop_management_activity_type;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    /**
     * Returns the raw String, so a caller that calls equals on the result needs a null check
     * first.
     */
    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
