/*
 * Builds an ACTION_MAIN/CATEGORY_LAUNCHER intent limited to this package, resolves it through the
 * package manager as a home screen would, and builds the matching activity with that intent. It
 * then idles the main looper so posted work runs, and prints the title, both tabs with their
 * checked state, and each list row heading. Nothing is asserted; the printed output is the result.
 */
package no.prinelor.pediatri;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as a launcher does, and prints what the first screen
 * shows. Run with: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, 0).get(0);
		intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Started " + launcher.activityInfo.name);
		System.out.println("Title: " + ((TextView) activity.findViewById(R.id.tvTitle)).getText());
		for (int id : new int[] {R.id.chbEmergency, R.id.chbGeneral}) {
			CheckedTextView tab = activity.findViewById(id);
			// substring(1) drops the leading character, which StartTest shows carries the tab's
			// image span, and trim removes the spacing left around the label.
			System.out.println("Tab: " + tab.getText().toString().substring(1).trim() + (tab.isChecked() ? " (selected)" : ""));
		}
		ListView list = activity.findViewById(R.id.list);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView row = adapter.getView(i, null, list).findViewById(R.id.tvHeading);
			System.out.println("  " + row.getText());
		}
	}
}
