package apps.corbelbiz.traceipm_pearl.models;

/**
 * Pairs a numeric id with a display title. The no-argument constructor leaves id at 0 and title
 * null for the setters to fill.
 */
public class FertilizerModel {
    private int id;
    private String title;

    public FertilizerModel() {
    }

    public FertilizerModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
