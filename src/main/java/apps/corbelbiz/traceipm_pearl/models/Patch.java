/*
 * Holds one content entry linked to a crop, a crop variety and a language, plus a picture name, as
 * six public String fields with pass-through getters and setters.
 */
package apps.corbelbiz.traceipm_pearl.models;

public class Patch {
    public String patch_id;
    /**
     * Content is stored verbatim with no length limit or trimming, so the getter returns exactly
     * the text that was set.
     */
    public String patch_content;
    public String patch_crop_id;
    public String patch_crop_variety_id;
    public String patch_language_id;
    /**
     * Only the picture's name is stored, not the image itself; loading the image is up to the
     * caller.
     */
    public String patch_picture_name;

    public String getPatch_id() {
        return patch_id;
    }

    public void setPatch_id(String patch_id) {
        this.patch_id = patch_id;
    }

    public String getPatch_content() {
        return patch_content;
    }

    public void setPatch_content(String patch_content) {
        this.patch_content = patch_content;
    }

    public String getPatch_crop_id() {
        return patch_crop_id;
    }

    public void setPatch_crop_id(String patch_crop_id) {
        this.patch_crop_id = patch_crop_id;
    }

    public String getPatch_crop_variety_id() {
        return patch_crop_variety_id;
    }

    public void setPatch_crop_variety_id(String patch_crop_variety_id) {
        this.patch_crop_variety_id = patch_crop_variety_id;
    }

    public String getPatch_language_id() {
        return patch_language_id;
    }

    public void setPatch_language_id(String patch_language_id) {
        this.patch_language_id = patch_language_id;
    }

    public String getPatch_picture_name() {
        return patch_picture_name;
    }

    public void setPatch_picture_name(String patch_picture_name) {
        this.patch_picture_name = patch_picture_name;
    }
}
