/*
 * Holds one crop-loss record as public String fields, each with a plain getter and setter, so
 * callers may use either the fields or the accessors; no method validates or converts a value.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class CropLoss {
    /**
     * Percentage, plot, reason, id and flag are all kept as text, so a percentage such as "25" is
     * never parsed or range-checked here, and any string, including null, is accepted.
     */
    public  String crop_loss_percentage ,crop_loss_plot_id , crop_loss_reason,crop_loss_id,flag;
    /**
     * The farmer and crop ids also start as null, because the class has no constructor or field
     * initializers.
     */
    public String crop_loss_farmer_id;
    public String crop_loss_crop_id;

    public String getCrop_loss_farmer_id() {
        return crop_loss_farmer_id;
    }

    public void setCrop_loss_farmer_id(String crop_loss_farmer_id) {
        this.crop_loss_farmer_id = crop_loss_farmer_id;
    }

    public String getCrop_loss_id() {
        return crop_loss_id;
    }

    public void setCrop_loss_id(String crop_loss_id) {
        this.crop_loss_id = crop_loss_id;
    }

    public String getCrop_loss_percentage() {
        return crop_loss_percentage;
    }

    public void setCrop_loss_percentage(String crop_loss_percentage) {
        this.crop_loss_percentage = crop_loss_percentage;
    }

    public String getCrop_loss_plot_id() {
        return crop_loss_plot_id;
    }

    public void setCrop_loss_plot_id(String crop_loss_plot_id) {
        this.crop_loss_plot_id = crop_loss_plot_id;
    }

    public String getCrop_loss_reason() {
        return crop_loss_reason;
    }

    public void setCrop_loss_reason(String crop_loss_reason) {
        this.crop_loss_reason = crop_loss_reason;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCrop_loss_crop_id() {
        return crop_loss_crop_id;
    }

    public void setCrop_loss_crop_id(String crop_loss_crop_id) {
        this.crop_loss_crop_id = crop_loss_crop_id;
    }

}
