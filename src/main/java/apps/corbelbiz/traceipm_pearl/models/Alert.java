/*
 * Plain holder for an alert record. Every field is a string with a getter and a setter, nothing is
 * checked or converted, and a field left unset reads as null. plotID and farmerID link the alert
 * to its plot and farmer.
 */
package apps.corbelbiz.traceipm_pearl.models;

/**
 * A pest or disease alert of a plot; alertType "0" means others, esculate "10" means escalated.
 */
public class Alert {
    private String id;
    /**
     * Kept as text in whatever form the caller supplies; no parsing happens here.
     */
    private String date;
    private String alertType;
    /**
     * Text as well, so any arithmetic on it needs parsing by the caller.
     */
    private String loss;
    private String observation;
    private String esculate;
    /**
     * Whatever image value the caller sets is stored unchanged.
     */
    private String image;
    private String others;
    private String plotID;
    private String farmerID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getLoss() {
        return loss;
    }

    public void setLoss(String loss) {
        this.loss = loss;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public String getEsculate() {
        return esculate;
    }

    public void setEsculate(String esculate) {
        this.esculate = esculate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getPlotID() {
        return plotID;
    }

    public void setPlotID(String plotID) {
        this.plotID = plotID;
    }

    public String getFarmerID() {
        return farmerID;
    }

    public void setFarmerID(String farmerID) {
        this.farmerID = farmerID;
    }
}
