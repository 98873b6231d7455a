package apps.corbelbiz.traceipm_pearl.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * Holder tying a farmer and a plot, by id and name, to a map position. It has setters and no
 * getters, and it keeps the position as a Maps LatLng rather than separate numbers.
 */
public class LocationList {
    private String farmer_id;
    private String farmer_name;
    private String plot_id;
    private String plot_name;
    private LatLng loc;

    public void setFarmer_id(String farmer_id) {
        this.farmer_id = farmer_id;
    }

    public void setFarmer_name(String farmer_name) {
        this.farmer_name = farmer_name;
    }

    public void setPlot_id(String plot_id) {
        this.plot_id = plot_id;
    }

    public void setPlot_name(String plot_name) {
        this.plot_name = plot_name;
    }

    public void setLoc(LatLng loc) {
        this.loc = loc;
    }
}
