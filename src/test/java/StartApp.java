/*
 * Boots one activity under Robolectric and prints its visible text, so a screen can be inspected
 * without a device. It launches the package's launcher activity, or the class named by the
 * activity system property when that is set and not empty. It then walks the content view and
 * prints each TextView's class, resource entry name and text. Last, if an alert dialog is showing,
 * it prints that dialog's message and both button labels.
 */
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, the host: the launcher activity, or the one named by
 * -Dactivity, and prints what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity");
		Intent intent = name == null || name.isEmpty()
				? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
				: new Intent().setClassName(context, name);
		// The class is loaded by name from the intent's component, and asSubclass throws
		// ClassCastException at once if it is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("Screen: " + activity.getClass().getName());
		print(activity.findViewById(android.R.id.content));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getMessage() + " ["
					+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
					+ dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
		}
	}

	private static void print(View view) {
		if (view instanceof TextView) {
			System.out.println(view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId())
					+ ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			// Recursion follows the view tree depth first, and views that are neither TextViews
			// nor ViewGroups print nothing.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
