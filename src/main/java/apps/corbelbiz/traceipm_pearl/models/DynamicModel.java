/*
 * Bundles the widgets made for one dynamic form entry (an edit text, spinner, button, image view
 * and sub-layout) together with a type string, an optional bitmap and the list of choices behind
 * the spinner. Accessors only store and return references.
 */
package apps.corbelbiz.traceipm_pearl.models;

import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class DynamicModel {
    LinearLayout sublayout;
    ImageView imageView;

    AppCompatEditText editText;
    AppCompatSpinner spinner;
    /**
     * Explicitly null, the same as the default, so getBimap returns null until setBimap is called.
     */
    Bitmap bimap=null;
    AppCompatButton button;
    String type;

    /**
     * Starts empty so getSpin_data never returns null unless setSpin_data(null) is called; the
     * getter hands back this same list, so adding to it changes the model's choices directly.
     */
    ArrayList<Crop_management_activity_choices> spin_data=new ArrayList<>();

    public ArrayList<Crop_management_activity_choices> getSpin_data() {
        return spin_data;
    }

    public void setSpin_data(ArrayList<Crop_management_activity_choices> spin_data) {
        this.spin_data = spin_data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AppCompatEditText getEditText() {
        return editText;
    }

    public void setEditText(AppCompatEditText editText) {
        this.editText = editText;
    }

    public AppCompatSpinner getSpinner() {
        return spinner;
    }

    public void setSpinner(AppCompatSpinner spinner) {
        this.spinner = spinner;
    }

    public AppCompatButton getButton() {
        return button;
    }

    public void setButton(AppCompatButton button) {
        this.button = button;
    }

    public LinearLayout getSublayout() {
        return sublayout;
    }

    public void setSublayout(LinearLayout sublayout) {
        this.sublayout = sublayout;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public Bitmap getBimap() {
        return bimap;
    }

    public void setBimap(Bitmap bimap) {
        this.bimap = bimap;
    }
}
