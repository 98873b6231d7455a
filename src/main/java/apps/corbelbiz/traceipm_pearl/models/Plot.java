/*
 * Holds one plot's location, area, stage, name and crop in package-private fields. Code outside
 * this package therefore reads and writes them only through the getters and setters, which pass
 * values through unchanged.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class Plot {
    String plot_farmer_plot_id;
    String plot_farmer_id;
    /**
     * Latitude and longitude are text, not numbers, so their ranges are not checked here and
     * callers must parse them.
     */
    String plot_latitude;
    String plot_longitude;
    /**
     * A boxed Double, so it can be null; unboxing a null area into a double throws
     * NullPointerException.
     */
    Double plot_area;
    String plot_stage;
    String plot_name;
    String plot_crop_id;
    String id;
    String plot_id;

    public String getPlot_farmer_plot_id() {
        return plot_farmer_plot_id;
    }

    public void setPlot_farmer_plot_id(String plot_farmer_plot_id) {
        this.plot_farmer_plot_id = plot_farmer_plot_id;
    }

    public String getPlot_farmer_id() {
        return plot_farmer_id;
    }

    public void setPlot_farmer_id(String plot_farmer_id) {
        this.plot_farmer_id = plot_farmer_id;
    }

    public String getPlot_latitude() {
        return plot_latitude;
    }

    public void setPlot_latitude(String plot_latitude) {
        this.plot_latitude = plot_latitude;
    }

    public String getPlot_longitude() {
        return plot_longitude;
    }

    public void setPlot_longitude(String plot_longitude) {
        this.plot_longitude = plot_longitude;
    }

    public Double getPlot_area() {
        return plot_area;
    }

    public void setPlot_area(Double plot_area) {
        this.plot_area = plot_area;
    }

    public String getPlot_stage() {
        return plot_stage;
    }

    public void setPlot_stage(String plot_stage) {
        this.plot_stage = plot_stage;
    }

    public String getPlot_name() {
        return plot_name;
    }

    public void setPlot_name(String plot_name) {
        this.plot_name = plot_name;
    }

    public String getPlot_crop_id() {
        return plot_crop_id;
    }

    public void setPlot_crop_id(String plot_crop_id) {
        this.plot_crop_id = plot_crop_id;
    }

    /**
     * id is a field separate from plot_farmer_plot_id; setting one leaves the other unchanged.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
