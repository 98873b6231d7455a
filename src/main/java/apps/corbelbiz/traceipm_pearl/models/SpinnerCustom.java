package apps.corbelbiz.traceipm_pearl.models;

/**
 * An entry of a spinner: the title is what the user sees.
 */
public class SpinnerCustom {
    private int id;
    private String title;

    public SpinnerCustom(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
