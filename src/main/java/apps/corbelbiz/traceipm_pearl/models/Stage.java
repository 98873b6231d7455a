/*
 * A crop stage row held as four strings with getters and setters; values are stored as given, with
 * no parsing or checks.
 */
package apps.corbelbiz.traceipm_pearl.models;

/**
 * A crop stage of the calendar: DOG holds the stage's offset in days from the date of germination.
 */
public class Stage {
    private String stageId;
    private String stage;
    /**
     * Stored as a string, so callers must parse it before computing with the day offset.
     */
    private String DOG;
    /**
     * Stored as text like the other fields; no unit is fixed here.
     */
    private String crop_management_practice_interval;

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getDOG() {
        return DOG;
    }

    public void setDOG(String DOG) {
        this.DOG = DOG;
    }

    public String getCrop_management_practice_interval() {
        return crop_management_practice_interval;
    }

    public void setCrop_management_practice_interval(String crop_management_practice_interval) {
        this.crop_management_practice_interval = crop_management_practice_interval;
    }
}
