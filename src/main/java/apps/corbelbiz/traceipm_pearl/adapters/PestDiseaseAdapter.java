/*
 * Shows pest and disease entries in a RecyclerView, each with an optional picture, its name and
 * its symptoms text. A picture is decoded from its stored name on first display and kept on the
 * model for later binds. Tapping an entry puts its id and name into static fields of GlobalStuffs,
 * then starts DiseaseDetailsActivity.
 */
package apps.corbelbiz.traceipm_pearl.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apps.corbelbiz.traceipm_pearl.DiseaseDetailsActivity;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.models.CropPestDisease;

import java.util.ArrayList;

public class PestDiseaseAdapter extends RecyclerView.Adapter<PestDiseaseAdapter.PlantDiseaseHolder> {
    ArrayList<CropPestDisease> arrayList;
    Activity activity;
    /**
     * Used only to decode the stored image name into a bitmap.
     */
    GlobalStuffs globalStuffs = new GlobalStuffs();

    public PestDiseaseAdapter(Activity activity, ArrayList<CropPestDisease> arrayList) {
        this.arrayList = arrayList;
        this.activity = activity;
    }

    @Override
    public PlantDiseaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.row_pest_disease_list, parent, false);
        return new PlantDiseaseHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PlantDiseaseHolder plantHolder, int position) {
        // Stops the RecyclerView from reusing this holder for other positions, so rows scrolled
        // back into view get fresh holders.
        plantHolder.setIsRecyclable(false);
        final CropPestDisease modalClass = arrayList.get(position);
        Log.e("@"+modalClass.getPest_disease_name()," "+modalClass.getImage());
        // Only a null image name hides the picture; GONE also removes its space. A non-null name,
        // even an empty one, is handed to the decoder.
        if (modalClass.getImage() != null) {
            // decode once and cache the bitmap on the model
            if (modalClass.getBitmap() == null) {
                // Decoding runs only while the model has no bitmap. If decoding gives null, it is
                // tried again on the next bind.
                modalClass.setBitmap(globalStuffs.getImageFromName(modalClass.getImage(), activity));
            }
            plantHolder.mPlantImage.setVisibility(View.VISIBLE);
            plantHolder.mPlantImage.setImageBitmap(modalClass.getBitmap());
        } else {
            plantHolder.mPlantImage.setVisibility(View.GONE);
        }

        plantHolder.mDiseaseName.setText(modalClass.getPest_disease_name());
        plantHolder.mAboutPlant.setText(modalClass.getCrop_pest_disease_symptoms());

        plantHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both fields are set before the activity starts.
                GlobalStuffs.Crop_pest_disease_id = modalClass.getCrop_pest_disease_id();
                GlobalStuffs.Crop_pest_disease_Name = modalClass.getPest_disease_name();
                Intent i = new Intent(activity, DiseaseDetailsActivity.class);
                activity.startActivity(i);
            }
        });
        // Only vertical padding, in pixels, with none at the sides. The first row is 10 top and 5
        // bottom, the last 5 and 10, others 5 and 5. A single row takes the first branch.
        if (position == 0) {
            plantHolder.itemView.setPadding(0, 10, 0, 5);
        } else if (position == arrayList.size() - 1) {
            plantHolder.itemView.setPadding(0, 5, 0, 10);
        } else {
            plantHolder.itemView.setPadding(0, 5, 0, 5);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class PlantDiseaseHolder extends RecyclerView.ViewHolder {

        ImageView mPlantImage;
        TextView mDiseaseName, mAboutPlant;

        public PlantDiseaseHolder(View itemView) {
            super(itemView);
            mPlantImage = itemView.findViewById(R.id.img_plant);
            mDiseaseName = itemView.findViewById(R.id.txt_disease_name);
            mAboutPlant = itemView.findViewById(R.id.txt_about_plant);
        }
    }
}
