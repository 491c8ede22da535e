/*
 * Drives the history screen in Robolectric: historyScreen opens three chapters from the top-level
 * chapter screen, rewrites their stored dates in history_items to fixed seconds-since-epoch
 * values, then clicks the history button and starts the activity that click requested. rows
 * flattens each adapter row into its visible day header, if any, followed by its heading, so one
 * list comparison checks both order and grouping. Both tests share the database opened through
 * top, so counts made through top see deletions done on the history screen.
 */
package no.prinelor.pediatri;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import no.prinelor.pediatri.controllers.ArticleActivity;
import no.prinelor.pediatri.controllers.ChapterActivity;
import no.prinelor.pediatri.controllers.HistoryActivity;
import no.prinelor.pediatri.db.DBHelper;
import no.prinelor.pediatri.models.Chapter;

import static no.prinelor.pediatri.BookmarksTest.confirm;
import static no.prinelor.pediatri.ChapterScreenTest.count;
import static no.prinelor.pediatri.ChapterScreenTest.open;
import static no.prinelor.pediatri.ChapterScreenTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The history screen, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	/**
	 * Seconds in one day; history dates are stored in seconds, which is why the tests divide
	 * milliseconds by 1000 and multiply back when formatting.
	 */
	private static final long DAY = 24 * 60 * 60;
	/**
	 * JUnit makes a new instance per test method, so each test gets a freshly set-up chapter
	 * screen whose list and database back every helper call.
	 */
	private ChapterActivity top = Robolectric.buildActivity(ChapterActivity.class).setup().get();

	/** Opens Resuscitering, Anafylaksi and Kramper, dated two days ago, today and today later. */
	private HistoryActivity historyScreen(long now) {
		ListView list = top.findViewById(R.id.list);
		// Row 0 opens another ChapterActivity while rows 1 and 2 open articles; the three opens
		// leave the three history rows, with chapter ids 2, 7 and 8, that are redated below.
		start(ChapterActivity.class, open(top, list, 0));
		start(ArticleActivity.class, open(top, list, 1));
		start(ArticleActivity.class, open(top, list, 2));
		SQLiteDatabase db = top.openOrCreateDatabase(DBHelper.DB_NAME, 0, null);
		// Kramper (id 8) gets now and Anafylaksi (id 7) gets now − 1, so both share one day with
		// Kramper first, while Resuscitering lands two days back under its own header.
		db.execSQL("update history_items set date = ? where chapter_id = 2", new Object[] {now - 2 * DAY});
		db.execSQL("update history_items set date = ? where chapter_id = 7", new Object[] {now - 1});
		db.execSQL("update history_items set date = ? where chapter_id = 8", new Object[] {now});
		db.close();
		// The click only queues an intent on top's shadow; the history activity is then built from
		// that intent by hand.
		top.findViewById(R.id.btnHistory).performClick();
		return start(HistoryActivity.class, shadowOf(top).getNextStartedActivity()).get();
	}

	/** Each row's heading, after its day header where one shows. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		// getView gets no recycled view, so each row is inflated fresh and its header visibility
		// depends only on its own position.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView header = row.findViewById(R.id.tvHeader);
			if (header.getVisibility() == View.VISIBLE) rows.add(header.getText().toString());
			rows.add(((TextView) row.findViewById(R.id.tvHeading)).getText().toString());
		}
		return rows;
	}

	@Test
	public void newestFirstWithDayHeadersAndOpen() {
		// Truncating to the day and adding DAY / 2 (43200 seconds) sets now to midday, so
		// subtracting one second cannot cross into the previous day.
		long now = System.currentTimeMillis() / 1000 / DAY * DAY + DAY / 2;
		HistoryActivity history = historyScreen(now);
		ListView list = history.findViewById(R.id.list);
		// Built without a locale or zone, so the expected header text uses the test environment's
		// defaults.
		SimpleDateFormat day = new SimpleDateFormat("EEEE d. MMMM");
		assertEquals(Arrays.asList(day.format(new Date(now * 1000)), "Kramper", "Anafylaksi",
				day.format(new Date((now - 2 * DAY) * 1000)), "Resuscitering"), rows(list));

		// Position 2 is Resuscitering, the third adapter item, because day headers live inside
		// rows rather than as items of their own.
		Chapter chapter = (Chapter) open(history, list, 2).getSerializableExtra("chapter");
		assertEquals("1 Resuscitering", chapter.getName());
	}

	@Test
	public void selectAndDelete() {
		HistoryActivity history = historyScreen(System.currentTimeMillis() / 1000);
		ListView list = history.findViewById(R.id.list);
		TextView selection = history.findViewById(R.id.tvSelectionSize);
		history.findViewById(R.id.btnEdit).performClick();
		// Position 0 is Kramper, chapter 8, the newest entry; edit mode makes the click select it
		// instead of opening it.
		list.performItemClick(null, 0, 0);
		assertEquals("1 merket", selection.getText().toString());
		assertTrue(history.findViewById(R.id.btnDelete).isEnabled());
		history.findViewById(R.id.btnDelete).performClick();
		// Declining keeps all three rows; confirming the same selection afterwards removes only
		// chapter 8 and leaves two adapter rows.
		confirm(false);
		assertEquals(3, count(top, "select * from history_items"));
		history.findViewById(R.id.btnDelete).performClick();
		confirm(true);
		assertEquals(0, count(top, "select * from history_items where chapter_id = 8"));
		assertEquals(2, list.getAdapter().getCount());

		history.findViewById(R.id.btnEdit).performClick();
		// With every row marked the label reads "Alle merket" instead of a count; deleting then
		// empties the table, shows the empty-list text and hides the edit button.
		history.findViewById(R.id.btnMarkAll).performClick();
		assertEquals("Alle merket", selection.getText().toString());
		history.findViewById(R.id.btnDelete).performClick();
		confirm(true);
		assertEquals(0, count(top, "select * from history_items"));
		assertEquals(View.VISIBLE, history.findViewById(R.id.tvEmptyList).getVisibility());
		assertEquals(View.GONE, history.findViewById(R.id.btnEdit).getVisibility());
		history.onBackPressed();
		assertTrue(history.isFinishing());
	}
}
