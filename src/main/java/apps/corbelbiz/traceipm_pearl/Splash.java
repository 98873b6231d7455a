/*
 * Shows a full-screen splash image and makes sure two bundled databases exist on disk. It then
 * opens either the login screen or the location permission screen, after about two seconds or on
 * the first touch. onCreate copies each database only when its file is missing, and it returns
 * early if a copy fails, so in that case no timer is started. NextActitvity is the single exit
 * point, shared by the timer thread and the touch handler. When no token is saved, it first fills
 * the preferences from the first common crop record.
 */
package apps.corbelbiz.traceipm_pearl;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import apps.corbelbiz.traceipm_pearl.models.CommonCrops;

import java.io.File;
import java.util.ArrayList;

public class Splash extends Activity {
	SharedPreferences prefs;
	/**
	 * Set by the first call to NextActitvity and never cleared, so later callers return without
	 * opening a second screen.
	 */
	private boolean started;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = getApplicationContext().getSharedPreferences(GlobalStuffs.pref_name, MODE_PRIVATE);
		LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		ImageView img = new ImageView(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			img.setImageDrawable(getResources().getDrawable(R.drawable.splash,null));
		} else {
			img.setImageDrawable(getResources().getDrawable(R.drawable.splash));
		}

		img.setScaleType(ScaleType.FIT_XY);
		// requestWindowFeature must come before setContentView, because the framework rejects
		// window feature requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(img);

		File database = new File(GlobalStuffs.weatherdbPath);
		if (!database.exists()) {
			// A failed copy returns before the timer is created, so the image stays up and only a
			// touch can lead on.
			if(!GlobalStuffs.copyDatabase(this, GlobalStuffs.WEATHERDBNAME)){
				Log.e("Copy data Weather"," error");
				return;
			} else {
				Log.e("Copy data Weather"," success");
			}
		}
		else {
			Log.w("Succees","db already exits");
		}

		File database1 = new File(GlobalStuffs.commondbPath);
		if (!database1.exists()) {
			if(!GlobalStuffs.copyDatabase(this, GlobalStuffs.COMMONDBNAME)){
				Log.e("Copy data Common"," error");
				return;
			} else {
				Log.e("Copy data Common"," success");
			}
		}
		else {
			Log.w("Succees","db already exits");
		}

		// Runs off the main thread; if the sleep is interrupted, the finally block still calls
		// NextActitvity, so the splash does not stay up for that reason.
		Thread timer = new Thread() {
			public void run() {
				try {
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					NextActitvity();
				}
			}
		};
		timer.start();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		try {
			// Any touch skips the wait; the timer then starts nothing.
			NextActitvity();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.onTouchEvent(event);
	}

	private synchronized void NextActitvity() {
		// The tap and the timer run on two threads: whichever comes first starts the next screen.
		if (started) return;
		started = true;
		// A missing token reads as the default "", which means no crop has been chosen yet.
		if(prefs.getString(GlobalStuffs.pref_token,"").contentEquals("")){
			ArrayList<CommonCrops> list = GlobalStuffs.getCommonCrops();
			// With at least one crop, the first one becomes the default. commit writes its token,
			// id, name and user name synchronously, before the next screen can read them.
			if(list.size()>0) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(GlobalStuffs.pref_token, list.get(0).getCrops_token());
				editor.putString(GlobalStuffs.pref_crop_id, list.get(0).getCrops_id());
				editor.putString(GlobalStuffs.pref_crop_name, list.get(0).getCrops_name());
				editor.putString(GlobalStuffs.prefUsedName, list.get(0).getCrops_user_name());
				editor.commit();

				Intent intent = new Intent(this, ZZZLocationPermissionCheckActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				// With no crops, login opens in a new task that clears this one, so Back does not
				// return to the splash.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(this, ZZZLocationPermissionCheckActivity.class);
			startActivity(intent);
		}

	}

}
