/*
 * Holds a crop with its stage, flag, numeric id, and yield and plot area figures. Fields are
 * public with matching getters and setters, and nothing ties the figures together or validates
 * them.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class Crop {

    public String crop_id;
    public String crop_name;
    public String crop_stage;
    public String flag;

    /**
     * An int id that reads 0 when never set, separate from the String crop_id.
     */
    public int id;

    /**
     * crop_yield and crop_plot_area are boxed Doubles that start as null; unboxing an unset value
     * into a double throws NullPointerException.
     */
    public Double crop_yield;
    public String crop_area_unit;
    public Double crop_plot_area;
    /**
     * A text form of the yield kept beside crop_yield; the setters are independent, so the two
     * values can differ.
     */
    public String crop_yield_str;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCrop_id() {
        return crop_id;
    }

    public void setCrop_id(String crop_id) {
        this.crop_id = crop_id;
    }

    public String getCrop_name() {
        return crop_name;
    }

    public void setCrop_name(String crop_name) {
        this.crop_name = crop_name;
    }

    public String getCrop_stage() {
        return crop_stage;
    }

    public void setCrop_stage(String crop_stage) {
        this.crop_stage = crop_stage;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Double getCrop_yield() {
        return crop_yield;
    }

    public void setCrop_yield(Double crop_yield) {
        this.crop_yield = crop_yield;
    }

    public String getCrop_area_unit() {
        return crop_area_unit;
    }

    public void setCrop_area_unit(String crop_area_unit) {
        this.crop_area_unit = crop_area_unit;
    }

    public Double getCrop_plot_area() {
        return crop_plot_area;
    }

    public void setCrop_plot_area(Double crop_plot_area) {
        this.crop_plot_area = crop_plot_area;
    }

    public String getCrop_yield_str() {
        return crop_yield_str;
    }

    public void setCrop_yield_str(String crop_yield_str) {
        this.crop_yield_str = crop_yield_str;
    }
}
