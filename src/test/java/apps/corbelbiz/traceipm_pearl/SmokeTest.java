package apps.corbelbiz.traceipm_pearl;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splashOpensLogin() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Thread.sleep(2300);
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
