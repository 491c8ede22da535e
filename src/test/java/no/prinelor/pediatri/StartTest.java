/*
 * Checks the first launch: the database file exists and is seeded with the Forord chapter,
 * bookmarks and history start empty, the emergency tab is selected with its icon, and the list
 * shows the top-level chapters. It also checks the order of startup log lines, and that opening
 * the helper over a version-4 database removes the previous database file. names and tabIcon are
 * shared helpers that read the Chapter behind each row and the resource id of a tab's leading
 * image span.
 */
package no.prinelor.pediatri;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import no.prinelor.pediatri.controllers.ChapterActivity;
import no.prinelor.pediatri.db.DBHelper;
import no.prinelor.pediatri.models.Chapter;

import static no.prinelor.pediatri.ChapterScreenTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, crash reporting and monitoring, and database versions. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Items that are null are skipped, so rows without a Chapter behind them leave no entry.
	 */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Chapter chapter = (Chapter) list.getAdapter().getItem(i);
			if (chapter != null) names.add(chapter.getName());
		}
		return names;
	}

	static int tabIcon(CheckedTextView tab) {
		// Reads the first image span over the first character; the [0] throws if the tab text has
		// no such span.
		ImageSpan span = ((Spanned) tab.getText()).getSpans(0, 1, ImageSpan.class)[0];
		// Robolectric's drawable shadow records the resource id it was created from, which lets
		// icons be compared by id.
		return shadowOf(span.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launcherShowsTopLevelEmergencyChapters() {
		ChapterActivity activity = Robolectric.buildActivity(ChapterActivity.class).setup().get();

		assertTrue(activity.getDatabasePath(DBHelper.DB_NAME).exists());
		assertEquals(1, count(activity, "select * from ZCHAPTER where ZDISPLAYNAME = 'Forord' and ZMENUITEMKEY = 8888"));
		assertEquals(0, count(activity, "select * from bookmarks"));
		assertEquals(0, count(activity, "select * from history_items"));

		assertEquals("Pediatri", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		CheckedTextView emergency = activity.findViewById(R.id.chbEmergency);
		CheckedTextView general = activity.findViewById(R.id.chbGeneral);
		assertTrue(emergency.isChecked());
		assertFalse(general.isChecked());
		assertTrue(emergency.getText().toString().endsWith("Akutt"));
		assertEquals(R.drawable.auto_big_pinc_icon, tabIcon(emergency));
		assertEquals(R.drawable.yearpieces_icon, tabIcon(general));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnInfo).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btnUp).getVisibility());

		ListView list = activity.findViewById(R.id.list);
		assertEquals(Arrays.asList("1 Resuscitering", "2 Anafylaksi", "3 Kramper", "Forord"), names(list));
		// The model name "1 Resuscitering" is shown as the heading "Resuscitering", so the row
		// drops the numbered prefix.
		TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.tvHeading);
		assertEquals("Resuscitering", row.getText().toString());
	}

	@Test
	public void startsNewRelicAndRegistersCrashManager() {
		// Clearing first makes the indexes below refer only to this startup.
		ShadowLog.clear();
		Robolectric.buildActivity(ChapterActivity.class).setup();
		String logs = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			logs += item.tag + ": " + item.msg + "\n";
		}
		int newRelic = logs.indexOf("com.newrelic.android: Failed to detect New Relic instrumentation");
		int created = logs.indexOf("in: CREATED");
		int hockeyApp = logs.indexOf("CrashManager registered for no.prinelor.pediatri with app id " + ChapterActivity.HOCKEY_APP_TOKEN);
		// Requires the instrumentation message before the activity's CREATED lifecycle log and the
		// crash manager registration after it; the whole log is the failure message.
		assertTrue(logs, newRelic >= 0 && newRelic < created && created < hockeyApp);
	}

	@Test
	public void upgradeDeletesPreviousDatabaseFile() {
		Application app = RuntimeEnvironment.getApplication();
		// The old file is created empty and the helper's database is forced to version 4, so the
		// next helper open finds an older version on disk.
		String previous = "SHCPediatriParser4.sqlite";
		app.openOrCreateDatabase(previous, 0, null).close();
		SQLiteDatabase db = new DBHelper(app).getWritableDatabase();
		db.setVersion(4);
		db.close();

		// A second helper opens the version-4 database; the assertions expect this open to have
		// deleted the previous file and kept the current one.
		new DBHelper(app).getWritableDatabase().close();

		assertFalse(app.getDatabasePath(previous).exists());
		assertTrue(app.getDatabasePath(DBHelper.DB_NAME).exists());
	}
}
