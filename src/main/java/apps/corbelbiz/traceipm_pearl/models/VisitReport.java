/*
 * Carries one visit record: farmer, plot and crop ids, a latitude and longitude, a date and note
 * as text, an image reference as text alongside a decoded Bitmap, and a flag string. Every field
 * is public and each getter or setter only reads or writes its own field, so direct field access
 * and the accessors see the same state. Nothing here validates or converts a value.
 */
package apps.corbelbiz.traceipm_pearl.models;

import android.graphics.Bitmap;

public class VisitReport {
    public  String visit_report_id;
    public  String visit_report_farmer_id;
    public  String visit_report_plot_id;
    /**
     * Boxed Double rather than double, so either coordinate can hold null, and unboxing it then
     * throws NullPointerException.
     */
    public  Double visit_report_latitude;
    public  Double visit_report_longitude;
    public  String visit_report_date;
    public  String visit_report_note;
    /**
     * The image is kept twice, as this string and as the bitmap field below; nothing here keeps
     * the two in step, so setting one leaves the other unchanged.
     */
    public  String visit_report_img;
    public  String visit_report_crop_id;
    public  String flag;
    public Bitmap bitmap;


    /**
     * No flag values are checked or defined here; any string, including null, is stored as given.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getVisit_report_id() {
        return visit_report_id;
    }

    public void setVisit_report_id(String visit_report_id) {
        this.visit_report_id = visit_report_id;
    }

    public String getVisit_report_farmer_id() {
        return visit_report_farmer_id;
    }

    public void setVisit_report_farmer_id(String visit_report_farmer_id) {
        this.visit_report_farmer_id = visit_report_farmer_id;
    }

    public String getVisit_report_plot_id() {
        return visit_report_plot_id;
    }

    public void setVisit_report_plot_id(String visit_report_plot_id) {
        this.visit_report_plot_id = visit_report_plot_id;
    }

    public Double getVisit_report_latitude() {
        return visit_report_latitude;
    }

    public void setVisit_report_latitude(Double visit_report_latitude) {
        this.visit_report_latitude = visit_report_latitude;
    }

    public Double getVisit_report_longitude() {
        return visit_report_longitude;
    }

    public void setVisit_report_longitude(Double visit_report_longitude) {
        this.visit_report_longitude = visit_report_longitude;
    }

    public String getVisit_report_date() {
        return visit_report_date;
    }

    public void setVisit_report_date(String visit_report_date) {
        this.visit_report_date = visit_report_date;
    }

    public String getVisit_report_note() {
        return visit_report_note;
    }

    public void setVisit_report_note(String visit_report_note) {
        this.visit_report_note = visit_report_note;
    }

    public String getVisit_report_img() {
        return visit_report_img;
    }

    public void setVisit_report_img(String visit_report_img) {
        this.visit_report_img = visit_report_img;
    }

    public String getVisit_report_crop_id() {
        return visit_report_crop_id;
    }

    public void setVisit_report_crop_id(String visit_report_crop_id) {
        this.visit_report_crop_id = visit_report_crop_id;
    }
}
