/*
 * Carries one pest or disease entry for a crop: its ids, symptoms, preventive, biological and
 * chemical control text, stage, names and type, plus an image held in two forms. Every field is
 * package-private, so code outside this package reaches the data only through the getters and
 * setters, which store and return values without checks.
 */
package apps.corbelbiz.traceipm_pearl.models;

import android.graphics.Bitmap;

public class CropPestDisease {
    String crop_pest_disease_id,crop_pest_disease_crop_id;


    /**
     * The Bitmap and the image string are independent: setting one never updates or clears the
     * other, so code that changes the picture must keep both in step itself.
     */
    Bitmap bitmap;
    String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Only the reference is stored and the Bitmap is not copied, so recycling it elsewhere also
     * affects what getBitmap returns.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * These fields are declared after the first accessors, which Java allows; their position in
     * the class has no effect on initialisation, and all start as null.
     */
    String crop_pest_disease_pest_disease_id;
    String crop_pest_disease_symptoms;
    String  crop_pest_disease_preventive_measures;
    String	crop_pest_disease_biological_control;
    String		crop_pest_disease_chemical_control;
    String		crop_pest_disease_stage;
    /**
     * The name, scientific name and type name are stored alongside the ids rather than looked up
     * from them, so nothing here keeps them consistent with crop_pest_disease_pest_disease_id.
     */
    String		pest_disease_name;
    String		pest_disease_scientific_name;
    String		disease_type_name;

    public String getCrop_pest_disease_id() {
        return crop_pest_disease_id;
    }

    public void setCrop_pest_disease_id(String crop_pest_disease_id) {
        this.crop_pest_disease_id = crop_pest_disease_id;
    }

    public String getCrop_pest_disease_crop_id() {
        return crop_pest_disease_crop_id;
    }

    public void setCrop_pest_disease_crop_id(String crop_pest_disease_crop_id) {
        this.crop_pest_disease_crop_id = crop_pest_disease_crop_id;
    }

    public String getCrop_pest_disease_pest_disease_id() {
        return crop_pest_disease_pest_disease_id;
    }

    public void setCrop_pest_disease_pest_disease_id(String crop_pest_disease_pest_disease_id) {
        this.crop_pest_disease_pest_disease_id = crop_pest_disease_pest_disease_id;
    }

    public String getCrop_pest_disease_symptoms() {
        return crop_pest_disease_symptoms;
    }

    public void setCrop_pest_disease_symptoms(String crop_pest_disease_symptoms) {
        this.crop_pest_disease_symptoms = crop_pest_disease_symptoms;
    }

    public String getCrop_pest_disease_preventive_measures() {
        return crop_pest_disease_preventive_measures;
    }

    public void setCrop_pest_disease_preventive_measures(String crop_pest_disease_preventive_measures) {
        this.crop_pest_disease_preventive_measures = crop_pest_disease_preventive_measures;
    }

    public String getCrop_pest_disease_biological_control() {
        return crop_pest_disease_biological_control;
    }

    public void setCrop_pest_disease_biological_control(String crop_pest_disease_biological_control) {
        this.crop_pest_disease_biological_control = crop_pest_disease_biological_control;
    }

    public String getCrop_pest_disease_chemical_control() {
        return crop_pest_disease_chemical_control;
    }

    public void setCrop_pest_disease_chemical_control(String crop_pest_disease_chemical_control) {
        this.crop_pest_disease_chemical_control = crop_pest_disease_chemical_control;
    }

    public String getCrop_pest_disease_stage() {
        return crop_pest_disease_stage;
    }

    public void setCrop_pest_disease_stage(String crop_pest_disease_stage) {
        this.crop_pest_disease_stage = crop_pest_disease_stage;
    }

    public String getPest_disease_name() {
        return pest_disease_name;
    }

    public void setPest_disease_name(String pest_disease_name) {
        this.pest_disease_name = pest_disease_name;
    }

    public String getPest_disease_scientific_name() {
        return pest_disease_scientific_name;
    }

    public void setPest_disease_scientific_name(String pest_disease_scientific_name) {
        this.pest_disease_scientific_name = pest_disease_scientific_name;
    }

    public String getDisease_type_name() {
        return disease_type_name;
    }

    public void setDisease_type_name(String disease_type_name) {
        this.disease_type_name = disease_type_name;
    }
}
