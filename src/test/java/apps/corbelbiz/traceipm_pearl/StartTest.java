/*
 * Runs the app from its launcher screen, Splash, and follows each screen it starts, printing the
 * screen's class and title. next() takes the intent the current screen last started, resolves its
 * class by name and builds it with that intent. The tests cover a login refused by the licence
 * check, a signed-in crop whose database was deleted going through permission gates and the
 * database version screen to Home, login field checks, the password long-press toggle and Home's
 * buttons.
 */
package apps.corbelbiz.traceipm_pearl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app run from its launcher (Splash) with the stand-in server, printing the
 * screens it reaches. It is the README's start command, and the start path's tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Prints the screen's class name, and its R.id.title text when the layout has one, so a run
     * shows the path through the app.
     */
    static Activity show(Activity activity) {
        TextView title = activity.findViewById(R.id.title);
        System.out.println("screen: " + activity.getClass().getSimpleName()
                + (title != null ? " \"" + title.getText() + "\"" : ""));
        return activity;
    }

    // The screen the given one opened, started as the phone would start it
    static Activity next(Activity from) throws Exception {
        // Takes the next recorded start from that screen; it fails if the screen started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return show(Robolectric.buildActivity(screen, intent).setup().get());
    }

    static Activity splash() {
        Activity splash = show(Robolectric.buildActivity(Splash.class).setup().get());
        long now = SystemClock.uptimeMillis();
        // A touch-down on the splash moves on without waiting for its timer.
        splash.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        return splash;
    }

    @Test
    public void withoutASignedInCropTheLicenceServerRefusesTheLogin() throws Exception {
        // An empty served folder gives the server nothing to accept, so the licence check refuses
        // the login.
        Fixture.server(Files.createTempDirectory("standin").toFile());
        Activity login = next(splash());
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.etUsername)).setText("officer");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret");
        ((EditText) login.findViewById(R.id.etKey)).setText("ABCD-1234");
        login.findViewById(R.id.btOK).performClick();
        // The answer arrives on the main looper, so the test idles until a toast appears.
        Fixture.idleUntil(() -> ShadowToast.getLatestToast() != null);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        assertEquals("Licence key is not valid", ShadowToast.getTextOfLatestToast());
        // A refused login saves no crop in the common database.
        assertTrue(GlobalStuffs.getCommonCrops().isEmpty());
    }

    @Test
    public void aSignedInCropPassesThePermissionsAndTheDatabaseUpgradeToHome() throws Exception {
        Fixture.signIn();
        File crop = new File(GlobalStuffs.getDatabasePath(GlobalStuffs.getDatabaseName(Fixture.CROP)));
        // Deleting the installed crop database makes DatabaseVersionActivity create it again,
        // which the version check of 1 then confirms.
        crop.delete();
        Activity splash = splash();
        Activity screen = next(splash);
        // Each gate asks for its permission; the user allows it
        while (!(screen instanceof DatabaseVersionActivity)) {
            // Grants the last requested permissions in the shadow application and reports them as
            // granted to the screen, which then starts the next gate.
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            screen = next(screen);
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(crop.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, db.getVersion());
        db.close();
        assertTrue(next(screen) instanceof HomeScreenActivity);
        // The splash timer (2 s) starts no second screen once the tap has left the splash;
        // what is left are the permission requests
        Thread.sleep(2500);
        for (Intent left; (left = shadowOf(splash).getNextStartedActivity()) != null; )
            assertNull(left.getComponent());
    }

    @Test
    public void loginAsksForEachField() {
        // Only the user name is filled in, so the first missing field reported is the password.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText("officer");
        login.findViewById(R.id.btOK).performClick();
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressShowsAndHidesThePasswordAsText() {
        EditText pass = Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.etPassword);
        // Each long press switches the field between visible text and a hidden password.
        pass.performLongClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pass.getInputType());
        pass.performLongClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pass.getInputType());
    }

    @Test
    public void homeOpensEachJob() {
        Fixture.signIn();
        Activity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Buttons and the screens they should start are paired by index; each click's start is
        // consumed before the next click.
        int[] buttons = {R.id.btFarmers, R.id.btSustainability, R.id.btWeather, R.id.btRestore};
        Class<?>[] screens = {FarmersListActivity.class, SustainablityFarmerList.class, WeatherActivity.class, ReversePatchActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Sync with no pending rows still reports completion.
        home.findViewById(R.id.btSync).performClick();
        assertEquals("Sync completed", ShadowToast.getTextOfLatestToast());
    }
}
