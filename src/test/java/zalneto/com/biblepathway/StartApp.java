/*
 * Opens the app the way the launcher does: it asks the package manager for this package's launch
 * intent, loads the activity class named there and runs it through Robolectric's setup, which
 * creates, starts and resumes it. MainActivityTest calls launch for every test and relies on the
 * cast, so the launch entry must be MainActivity.
 */
package zalneto.com.biblepathway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric as Android does from its launcher entry, and prints what the
 * screen then shows. The README's start command runs it; the test command does not.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = launch();
		System.out.println(activity.getSupportActionBar().getTitle());
		System.out.println(((TextView) activity.findViewById(R.id.txtContent)).getText());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

	static MainActivity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws if the declared launch class is not an Activity.
		Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (MainActivity) Robolectric.buildActivity(start, intent).setup().get();
	}
}
