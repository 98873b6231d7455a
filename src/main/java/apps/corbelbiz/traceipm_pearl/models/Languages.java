package apps.corbelbiz.traceipm_pearl.models;

/**
 * A language entry with an id and a name, both strings with plain getters and setters, each null
 * until set.
 */
public class Languages {
    private String language_id;
    private String language_name;

    public String getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public void setLanguage_name(String language_name) {
        this.language_name = language_name;
    }
}
