/*
 * A ListView adapter of feature tiles, each showing a name, a value and an icon. Tapping a tile
 * switches on its name text to open the matching screen. Some tiles first check the database for
 * the farmer held in GlobalStuffs.farmer_Id, or the plot from GlobalStuffs.getPlotId(). Alerts and
 * Date of Germination need an existing plot, and Sampling needs packing records. Visit Report and
 * Geo tag open only in high-accuracy location mode; otherwise they send the user to location
 * settings.
 */
package apps.corbelbiz.traceipm_pearl.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apps.corbelbiz.traceipm_pearl.AlertDetailsActivity;
import apps.corbelbiz.traceipm_pearl.CropLossActivity;
import apps.corbelbiz.traceipm_pearl.DOGActivity;
import apps.corbelbiz.traceipm_pearl.DatabaseHelper;
import apps.corbelbiz.traceipm_pearl.GlobalStuffs;
import apps.corbelbiz.traceipm_pearl.MapsActivity;
import apps.corbelbiz.traceipm_pearl.NKCActivity;
import apps.corbelbiz.traceipm_pearl.R;
import apps.corbelbiz.traceipm_pearl.SamplingActivity;
import apps.corbelbiz.traceipm_pearl.ThreshingActivity;
import apps.corbelbiz.traceipm_pearl.VisitReportActivity;
import apps.corbelbiz.traceipm_pearl.diary.h.HarvestActivity;
import apps.corbelbiz.traceipm_pearl.models.Functionalities;

import java.util.List;

public class FunctionalityListAdaptor extends BaseAdapter {
    /**
     * Supplies the inflater service and the content resolver for the location setting, and starts
     * some of the screens.
     */
    private Activity activity;
    /**
     * Created lazily on the first getView and reused for every later row.
     */
    private LayoutInflater inflater;
    private List<Functionalities> Items;

    /**
     * Replaced on every getView. The click listeners read this field at click time, so they use
     * whichever helper the latest getView created.
     */
    private DatabaseHelper mDBHelper;


    public FunctionalityListAdaptor(Activity activity, List<Functionalities> Items) {
        this.activity = activity;
        this.Items = Items;
    }

    @Override
    public int getCount() {
        return Items.size();
    }

    @Override
    public Object getItem(int location) {
        return Items.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Final so the click listener captures this row's model.
        final Functionalities dataModel = Items.get(position);
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row view is reused; a new one is inflated only when the list has none to
        // give.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_functionality_list, null);

        mDBHelper = new DatabaseHelper(parent.getContext());

        TextView name = convertView.findViewById(R.id.tvFunctionalityName);
        // The name also serves as the switch key below, so the text must match a case label
        // exactly (case-sensitive) for the tile to do anything.
        name.setText(dataModel.getName().toString());

        TextView value = convertView.findViewById(R.id.tvFunctionalityValue);
        value.setText(dataModel.getFunctionalityValue().toString());

        ImageView iv = convertView.findViewById(R.id.ivIcon);
        // The icon is a drawable resource id.
        iv.setImageResource(dataModel.getIcon());


        // Set again on every getView, because a recycled view still holds the listener of the item
        // it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A String switch uses equals, so a name with no matching label does nothing on
                // click, and a null name would throw NullPointerException.
                switch (dataModel.getName()) {
                    case "Alerts":
                        // An empty plot string means the farmer has no plot, so the user gets a
                        // prompt instead of the alerts screen.
                        if (mDBHelper.getPlotOfFarmer(GlobalStuffs.farmer_Id).contentEquals("")) {
                            Toast.makeText(parent.getContext(), "Pls add a plot",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(parent.getContext(), AlertDetailsActivity.class);
                            parent.getContext().startActivity(intent);
                        }
                        break;
                    // Crop Loss, NKC, Packing and Harvest open without any checks. Packing opens
                    // ThreshingActivity.
                    case "Crop Loss":
                        Intent intent4 = new Intent(parent.getContext(), CropLossActivity.class);
                        parent.getContext().startActivity(intent4);
                        break;
                    case "NKC":
                        Intent intent3 = new Intent(parent.getContext(), NKCActivity.class);
                        parent.getContext().startActivity(intent3);
                        break;
                    case "Sampling":
                        // Sampling needs at least one packing-details record for this farmer and
                        // plot. Any count of zero or less is refused.
                        int packingDetailsCount = mDBHelper.packingDetailsCount(GlobalStuffs.farmer_Id,
                                GlobalStuffs.getPlotId());
                        if (packingDetailsCount <= 0) {
                            Toast.makeText(parent.getContext(), "Packing not completed",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent2 = new Intent(parent.getContext(), SamplingActivity.class);
                            parent.getContext().startActivity(intent2);
                        }
                        break;
                    case "Packing":
                        Intent packing = new Intent(parent.getContext(), ThreshingActivity.class);
                        parent.getContext().startActivity(packing);
                        break;
                    case "Harvest":
                        Intent Harvest = new Intent(parent.getContext(), HarvestActivity.class);
                        parent.getContext().startActivity(Harvest);
                        break;
                    case "Date of Germination":
                        // Two checks in order: a plot must exist, and that plot must have no
                        // germination date yet. So the date can be registered only once; a
                        // non-empty getDOG result blocks the screen.
                        if (mDBHelper.getPlotOfFarmer(GlobalStuffs.farmer_Id).contentEquals("")) {
                            Toast.makeText(parent.getContext(), "Pls add a plot",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if (mDBHelper.getDOG(GlobalStuffs.getPlotId()).contentEquals("")) {
                                Intent crop_care = new Intent(parent.getContext(), DOGActivity.class);
                                parent.getContext().startActivity(crop_care);
                            } else {
                                Toast.makeText(parent.getContext(), "Date of germination already registered",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case "Visit Report":
                        // Settings.Secure.getInt throws SettingNotFoundException when the setting
                        // is absent, and that case is handled in the catch below.
                        int mode = 0;
                        try {
                            mode = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE);
                            Log.e("LOCATION MODE", "" + mode);
                            // Only high-accuracy mode passes. Off gets the "enable GPS" message.
                            // Sensors-only and battery-saving modes both get the "change mode"
                            // message.
                            if (mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                                Intent i = new Intent(activity, VisitReportActivity.class);
                                activity.startActivity(i);
                            } else {
                                if (mode == Settings.Secure.LOCATION_MODE_OFF) {
                                    Toast.makeText(parent.getContext(), "Pls enable GPS", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(parent.getContext(), "Pls Change GPS Mode to HIGH ACCURACY", Toast.LENGTH_LONG).show();
                                }
                                // Opened after either message, so the user lands where the mode
                                // can be changed.
                                Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                activity.startActivity(intent1);
                            }

                        } catch (Settings.SettingNotFoundException e) {
                            // When the setting is missing, only a toast is shown and no screen is
                            // opened.
                            e.printStackTrace();
                            Toast.makeText(activity, "Location Settings Not Found. Please Check/Enable GPS settings and permissions", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "Geo tag":
                        LocationManager manager = (LocationManager) parent.getContext().getSystemService(Context.LOCATION_SERVICE);
                        boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        int mode1 = 0;
                        try {
                            // Same location-mode gate as Visit Report, but success opens
                            // MapsActivity.
                            mode1 = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE);
                            Log.e("LOCATION MODE", "" + mode1);
                            if (mode1 == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                                Intent i = new Intent(parent.getContext(), MapsActivity.class);
                                parent.getContext().startActivity(i);
                            } else {
                                if (mode1 == Settings.Secure.LOCATION_MODE_OFF) {
                                    Toast.makeText(parent.getContext(), "Pls enable GPS", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(parent.getContext(), "Pls Change GPS Mode to HIGH ACCURACY", Toast.LENGTH_LONG).show();
                                }
                                Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                activity.startActivity(intent1);
                            }
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "Location Settings Not Found. Please Check/Enable GPS settings and permissions", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        return convertView;
    }
}
