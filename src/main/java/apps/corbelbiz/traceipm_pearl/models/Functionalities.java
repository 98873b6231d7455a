package apps.corbelbiz.traceipm_pearl.models;

/**
 * A row of a plot's functions menu: its icon, its name and the value shown beside it.
 */
public class Functionalities {
    private int id;
    private int icon;
    private String name;
    private String functionalityValue;

    public Functionalities(int id, int icon, String name, String functionalityValue) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.functionalityValue = functionalityValue;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getFunctionalityValue() {
        return functionalityValue;
    }
}
