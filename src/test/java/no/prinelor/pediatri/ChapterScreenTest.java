/*
 * Robolectric tests for the chapter screen, each starting from a freshly launched top
 * ChapterActivity. The static helpers count, open and start are shared with the other test
 * classes. count queries the app database directly, open clicks a row and returns the intent that
 * the click started, and start checks that intent's target and brings the activity up. The tests
 * cover switching sections, nested categories with visit logging, search ordering and empty
 * results, a quote in the query, bookmarking a category and the info screen.
 */
package no.prinelor.pediatri;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import no.prinelor.pediatri.controllers.ArticleActivity;
import no.prinelor.pediatri.controllers.ChapterActivity;
import no.prinelor.pediatri.controllers.InfoActivity;
import no.prinelor.pediatri.models.Chapter;
import no.prinelor.pediatri.views.CustomSearch;

import static no.prinelor.pediatri.StartTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chapter screen: sections, categories, search, bookmark and the info screen, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ChapterScreenTest {

	/**
	 * Rebuilt by start() before each test.
	 */
	private ChapterActivity top;
	private ListView list;

	@Before
	public void start() {
		top = Robolectric.buildActivity(ChapterActivity.class).setup().get();
		list = top.findViewById(R.id.list);
	}

	static int count(Activity activity, String sql) {
		// Opens the database file named DBHelper.DB_NAME and counts the rows the query returns;
		// only the count matters, so select * is enough.
		SQLiteDatabase db = activity.openOrCreateDatabase(no.prinelor.pediatri.db.DBHelper.DB_NAME, 0, null);
		int count = db.rawQuery(sql, null).getCount();
		db.close();
		return count;
	}

	/** Clicks row {@code position} and returns the intent that the click started. */
	static Intent open(Activity activity, ListView list, int position) {
		// The null view is enough here, since the click only needs the position and the adapter's
		// id for it.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		// getNextStartedActivity removes the intent it returns, so each call yields the next
		// started intent or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		// Fails at once if the intent targets a different activity than the one expected.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	@Test
	public void switchSection() {
		CheckedTextView general = top.findViewById(R.id.chbGeneral);
		// The general tab replaces the list with that section's top chapters.
		general.performClick();
		assertTrue(general.isChecked());
		assertEquals(Arrays.asList("4 Infeksjoner", "5 Ernæring"), names(list));
		top.findViewById(R.id.chbEmergency).performClick();
		assertEquals("1 Resuscitering", names(list).get(0));
	}

	@Test
	public void openNestedCategories() {
		ChapterActivity category = start(ChapterActivity.class, open(top, list, 0)).get();
		// Opening a category also logs a visit for it.
		assertEquals(1, count(top, "select * from history_items where chapter_id = 2"));
		assertEquals("1 Resuscitering", ((TextView) category.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(View.VISIBLE, category.findViewById(R.id.btnUp).getVisibility());
		assertEquals(View.VISIBLE, category.findViewById(R.id.btnBookmark).getVisibility());
		// Nested screens show the up and bookmark buttons and hide the section tabs.
		assertEquals(View.GONE, category.findViewById(R.id.sectionTabs).getVisibility());
		ListView children = category.findViewById(R.id.list);
		assertEquals(Arrays.asList("1.1 Hjertestans", "1.2 Luftveier"), names(children));

		ChapterActivity nested = start(ChapterActivity.class, open(category, children, 1)).get();
		assertEquals(Arrays.asList("1.2.1 Fremmedlegeme"), names((ListView) nested.findViewById(R.id.list)));
		// Up finishes the nested screen.
		nested.findViewById(R.id.btnUp).performClick();
		assertTrue(nested.isFinishing());
	}

	@Test
	public void searchChapters() {
		top.findViewById(R.id.btnSearch).performClick();
		assertEquals(View.VISIBLE, top.findViewById(R.id.searchContainer).getVisibility());
		// Search mode swaps the action bar for the search container.
		assertEquals(View.GONE, top.findViewById(R.id.actionBar).getVisibility());
		CustomSearch search = top.findViewById(R.id.edtSearch);
		View empty = top.findViewById(R.id.tvEmptyList);

		// Whitespace alone and a text with no match both end on the empty text.
		search.setText("  ");
		// The search is started here through the keyboard's search action.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(View.VISIBLE, empty.getVisibility());
		search.setText("xyzzy");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, list.getVisibility());

		search.setText("feber");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(View.GONE, empty.getVisibility());
		// heading whole word, then heading, then text
		assertEquals(Arrays.asList("4.1 Feber hos spedbarn", "3 Kramper", "2 Anafylaksi"), names(list));
		TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.tvHeading);
		// Result rows mark their section with the left icon: 4.1 is general and 3 Kramper is
		// emergency.
		assertEquals(R.drawable.general_icon_normal, shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
		row = list.getAdapter().getView(1, null, list).findViewById(R.id.tvHeading);
		assertEquals(R.drawable.emergency_icon_normal, shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());

		Intent article = open(top, list, 0);
		assertEquals("4.1 Feber hos spedbarn", ((Chapter) article.getSerializableExtra("chapter")).getName());
		// The result intent has to target ArticleActivity and start without error.
		start(ArticleActivity.class, article);

		// Leaving search brings back the section tabs and the four emergency rows.
		top.findViewById(R.id.btnUpSearch).performClick();
		assertEquals(View.GONE, top.findViewById(R.id.searchContainer).getVisibility());
		assertEquals(View.VISIBLE, top.findViewById(R.id.sectionTabs).getVisibility());
		assertEquals(Arrays.asList("1 Resuscitering", "2 Anafylaksi", "3 Kramper", "Forord"), names(list));
	}

	@Test
	public void searchQuotesAreEscaped() {
		top.findViewById(R.id.btnSearch).performClick();
		CustomSearch search = top.findViewById(R.id.edtSearch);
		// The trailing quote is part of the search text; the search still runs and ends on the
		// empty text.
		search.setText("barn'");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(View.VISIBLE, top.findViewById(R.id.tvEmptyList).getVisibility());
		// Back leaves search mode before it would close the screen.
		top.onBackPressed();
		assertFalse(top.isFinishing());
		assertEquals(View.GONE, top.findViewById(R.id.searchContainer).getVisibility());
	}

	@Test
	public void bookmarkCategory() {
		ActivityController<ChapterActivity> controller = start(ChapterActivity.class, open(top, list, 0));
		CheckedTextView bookmark = controller.get().findViewById(R.id.btnBookmark);
		assertFalse(bookmark.isChecked());
		bookmark.performClick();
		assertTrue(bookmark.isChecked());
		assertEquals(1, count(top, "select * from bookmarks where chapter_id = 2"));
		bookmark.performClick();
		assertFalse(bookmark.isChecked());
		// Removing the bookmark deletes its row, which leaves the table empty.
		assertEquals(0, count(top, "select * from bookmarks"));

		SQLiteDatabase db = top.openOrCreateDatabase(no.prinelor.pediatri.db.DBHelper.DB_NAME, 0, null);
		// A row written straight into the table is picked up on resume, so the button follows the
		// database and not only its own clicks.
		db.execSQL("insert into bookmarks (position, chapter_id) values (0, 2)");
		db.close();
		controller.pause().resume();
		assertTrue(bookmark.isChecked());
	}

	@Test
	public void infoScreen() {
		top.findViewById(R.id.btnInfo).performClick();
		InfoActivity info = start(InfoActivity.class, shadowOf(top).getNextStartedActivity()).get();
		// The scroll view holds exactly the info_text string.
		assertEquals(info.getString(R.string.info_text), ((TextView) info.findViewById(R.id.scrollText)).getText().toString());
		info.findViewById(R.id.btnOK).performClick();
		assertTrue(info.isFinishing());
	}
}
