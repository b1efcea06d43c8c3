/*
 * Starts the app the way the launcher does, from the package's launch intent, and checks the timed
 * handoff from the splash screen to the main screen. Pausing during the delay must hold the
 * handoff back, and after resume the full 2500 ms must pass again before the main screen is
 * started. The splash must then be finishing. The main screen built from the intent it sent must
 * show the Jugar and Instrucciones buttons and the pace spinner.
 */
package es.welnonex.pokinodroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 1: the launcher named by the manifest shows the splash, then the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "es.welnonex.pokinodroid")
public class StartTest {

    @Test
    public void launcherOpensTheMainScreenAfterTwoAndAHalfSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is read from the manifest's launch intent rather than named, so
        // the test follows whichever class the manifest declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity previa = controller.get();
        assertTrue(previa.findViewById(R.id.cartaDroid) instanceof ImageView);

        // left during the delay, the splash opens nothing until it is back, then waits again
        controller.pause();
        // A full delay passes while paused, and still nothing may be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(previa).getNextStartedActivity());
        controller.resume();
        // After resume, the wait restarts: 2400 ms is not enough, and the next 100 ms reaches 2500
        // and opens the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(previa).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent main = shadowOf(previa).getNextStartedActivity();
        assertEquals(PokinoDoidActivity.class.getName(), main.getComponent().getClassName());
        // so that back from the main screen leaves the app
        assertTrue(previa.isFinishing());

        // Built from the intent the splash sent, as the system would.
        Activity pokino = Robolectric.buildActivity(PokinoDoidActivity.class, main).setup().get();
        assertTrue(pokino.findViewById(R.id.widget31) instanceof ImageButton);
        assertTrue(pokino.findViewById(R.id.widget32) instanceof Spinner);
        assertTrue(pokino.findViewById(R.id.widget33) instanceof ImageButton);
    }
}
