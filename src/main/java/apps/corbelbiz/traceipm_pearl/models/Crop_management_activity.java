/*
 * Describes one crop management activity as a node in a tree: each node has text fields from its
 * definition, a level number and a list of child nodes in sublist. It also holds a DynamicModel
 * and a LinearLayout, linking the record to the widgets built for it, so the same object carries
 * both data and view references. Accessors only store and return values.
 */
package apps.corbelbiz.traceipm_pearl.models;

import android.widget.LinearLayout;

import java.util.ArrayList;

public class Crop_management_activity {
    String id;
    String crop_management_activity_id;

    String crop_management_activity_description;
    String crop_management_activity_type;
    String crop_management_activity_label;
    String crop_management_activity_category;
    String crop_management_activity_photo;
    /**
     * The choice id is kept as a String, while Crop_management_activity_choices uses int ids, so
     * comparing the two needs a conversion.
     */
    String crop_management_activity_crop_management_activity_choises_id;
    /**
     * Level is an int and starts at 0 when never set; nothing here ties it to the node's actual
     * depth in the sublist tree.
     */
    int level;
    DynamicModel models;
    /**
     * Holds a view reference, so keeping these objects beyond the life of their screen keeps that
     * layout reachable in memory.
     */
    LinearLayout mainlayout;

    public ArrayList<Crop_management_activity> getSublist() {
        return sublist;
    }

    /**
     * The list passed in becomes the node's child list by reference, not a copy, and a null
     * argument makes getSublist return null.
     */
    public void setSublist(ArrayList<Crop_management_activity> sublist) {
        this.sublist = sublist;
    }

    /**
     * Starts as an empty list, so a node that never gets setSublist reports zero children instead
     * of null.
     */
    ArrayList<Crop_management_activity>sublist=new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCrop_management_activity_id() {
        return crop_management_activity_id;
    }

    public void setCrop_management_activity_id(String crop_management_activity_id) {
        this.crop_management_activity_id = crop_management_activity_id;
    }

    public String getCrop_management_activity_description() {
        return crop_management_activity_description;
    }

    public void setCrop_management_activity_description(String crop_management_activity_description) {
        this.crop_management_activity_description = crop_management_activity_description;
    }

    public String getCrop_management_activity_type() {
        return crop_management_activity_type;
    }

    public void setCrop_management_activity_type(String crop_management_activity_type) {
        this.crop_management_activity_type = crop_management_activity_type;
    }

    public String getCrop_management_activity_label() {
        return crop_management_activity_label;
    }

    public void setCrop_management_activity_label(String crop_management_activity_label) {
        this.crop_management_activity_label = crop_management_activity_label;
    }

    public String getCrop_management_activity_photo() {
        return crop_management_activity_photo;
    }

    public void setCrop_management_activity_photo(String crop_management_activity_photo) {
        this.crop_management_activity_photo = crop_management_activity_photo;
    }

    public String getCrop_management_activity_crop_management_activity_choises_id() {
        return crop_management_activity_crop_management_activity_choises_id;
    }

    public void setCrop_management_activity_crop_management_activity_choises_id(String crop_management_activity_crop_management_activity_choises_id) {
        this.crop_management_activity_crop_management_activity_choises_id = crop_management_activity_crop_management_activity_choises_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public DynamicModel getModels() {
        return models;
    }

    public void setModels(DynamicModel models) {
        this.models = models;
    }

    public LinearLayout getMainlayout() {
        return mainlayout;
    }

    public void setMainlayout(LinearLayout mainlayout) {
        this.mainlayout = mainlayout;
    }

    public String getCrop_management_activity_category() {
        return crop_management_activity_category;
    }

    public void setCrop_management_activity_category(String crop_management_activity_category) {
        this.crop_management_activity_category = crop_management_activity_category;
    }
}
