/*
 * Holds one category's id, name and stage plus a flag as four public String fields. Each field is
 * read and written by a pass-through getter and setter.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class SustainabilityCategory {
    public String sustainability_category_id;
    public String sustainability_category_name;
    /**
     * Stage is free text, with no allowed values enforced here.
     */
    public String sustainability_category_stage;
    public String flag;

    /**
     * The flag accessors come first in the file; member order in a Java class does not affect
     * behaviour.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSustainability_category_id() {
        return sustainability_category_id;
    }

    public void setSustainability_category_id(String sustainability_category_id) {
        this.sustainability_category_id = sustainability_category_id;
    }

    public String getSustainability_category_name() {
        return sustainability_category_name;
    }

    public void setSustainability_category_name(String sustainability_category_name) {
        this.sustainability_category_name = sustainability_category_name;
    }

    public String getSustainability_category_stage() {
        return sustainability_category_stage;
    }

    public void setSustainability_category_stage(String sustainability_category_stage) {
        this.sustainability_category_stage = sustainability_category_stage;
    }
}
