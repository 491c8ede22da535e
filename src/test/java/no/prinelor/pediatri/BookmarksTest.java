/*
 * Robolectric tests for the bookmarks screen, starting from the launched top chapter screen.
 * bookmarksScreen makes three bookmarks by pressing the bookmark buttons on a category and on two
 * articles from different sections, then opens BookmarksActivity. rows renders each row as its
 * heading plus its section, read from the icon. confirm answers the confirmation dialog. The tests
 * cover opening bookmarks, selecting and deleting with confirmation, and reordering by drag, with
 * the new order checked again after reopening.
 */
package no.prinelor.pediatri;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import no.prinelor.pediatri.controllers.ArticleActivity;
import no.prinelor.pediatri.controllers.BookmarksActivity;
import no.prinelor.pediatri.controllers.ChapterActivity;

import static no.prinelor.pediatri.ChapterScreenTest.count;
import static no.prinelor.pediatri.ChapterScreenTest.open;
import static no.prinelor.pediatri.ChapterScreenTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bookmarks screen, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

	/**
	 * Rebuilt for each test through setup(), so its list is filled before any row is clicked.
	 */
	private ChapterActivity top = Robolectric.buildActivity(ChapterActivity.class).setup().get();

	/** Bookmarks Resuscitering (a category), Anafylaksi and Ernæring (articles) on their screens. */
	private BookmarksActivity bookmarksScreen() {
		ListView list = top.findViewById(R.id.list);
		// Row 0 of the emergency section is a category and so opens ChapterActivity, while row 1
		// is an article. The general click refills the same list, so row 1 then leads to a
		// different article.
		start(ChapterActivity.class, open(top, list, 0)).get().findViewById(R.id.btnBookmark).performClick();
		start(ArticleActivity.class, open(top, list, 1)).get().findViewById(R.id.btnBookmark).performClick();
		top.findViewById(R.id.chbGeneral).performClick();
		start(ArticleActivity.class, open(top, list, 1)).get().findViewById(R.id.btnBookmark).performClick();
		top.findViewById(R.id.btnBookmarks).performClick();
		// start checks that the intent targets BookmarksActivity before it sets the screen up.
		return start(BookmarksActivity.class, shadowOf(top).getNextStartedActivity()).get();
	}

	/** The headings shown, each with its section icon's id. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView heading = list.getAdapter().getView(i, null, list).findViewById(R.id.tvHeading);
			// Tells the section by the drawable resource the left compound drawable was created
			// from; anything other than the emergency icon counts as general.
			int icon = shadowOf(heading.getCompoundDrawables()[0]).getCreatedFromResId();
			rows.add(heading.getText() + (icon == R.drawable.emergency_icon_normal ? " (akutt)" : " (generell)"));
		}
		return rows;
	}

	static void confirm(boolean yes) {
		// The first idle lets the dialog fragment appear, and the second lets the dismiss run
		// before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(yes ? R.id.btnYes : R.id.btnNo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void listAndOpen() {
		BookmarksActivity bookmarks = bookmarksScreen();
		ListView list = bookmarks.findViewById(R.id.list);
		// Rows appear in the order the bookmarks were created.
		assertEquals(Arrays.asList("Resuscitering (akutt)", "Anafylaksi (akutt)", "Ernæring (generell)"), rows(list));

		Intent intent = open(bookmarks, list, 1);
		// An article bookmark goes through ChapterActivity, which logs a visit and forwards to
		// ArticleActivity.
		ChapterActivity redirect = Robolectric.buildActivity(ChapterActivity.class, intent).create().get();
		// one row from bookmarking it, one from the redirect
		assertEquals(2, count(top, "select * from history_items where chapter_id = 7"));
		assertEquals(ArticleActivity.class.getName(), shadowOf(redirect).getNextStartedActivity().getComponent().getClassName());
		// A category bookmark opens its own chapter screen, with the numbered name as the title.
		ChapterActivity category = start(ChapterActivity.class, open(bookmarks, list, 0)).get();
		assertEquals("1 Resuscitering", ((TextView) category.findViewById(R.id.tvTitle)).getText().toString());
	}

	@Test
	public void selectAndDelete() {
		BookmarksActivity bookmarks = bookmarksScreen();
		ListView list = bookmarks.findViewById(R.id.list);
		TextView selection = bookmarks.findViewById(R.id.tvSelectionSize);
		bookmarks.findViewById(R.id.btnEdit).performClick();
		assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.markAllContainer).getVisibility());
		// Delete starts disabled while nothing is selected.
		assertFalse(bookmarks.findViewById(R.id.btnDelete).isEnabled());
		// In edit mode a row click selects the row, and the selection shows both in the counter
		// and on the row's Checkable view.
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		assertEquals("1 merket", selection.getText().toString());
		assertTrue(((android.widget.Checkable) list.getAdapter().getView(1, null, list).findViewById(R.id.listItem)).isChecked());

		bookmarks.findViewById(R.id.btnDelete).performClick();
		// Answering no keeps all three bookmarks, while answering yes removes only the selected
		// row.
		confirm(false);
		assertEquals(3, count(top, "select * from bookmarks"));
		bookmarks.findViewById(R.id.btnDelete).performClick();
		confirm(true);
		assertEquals(Arrays.asList("Resuscitering (akutt)", "Ernæring (generell)"), rows(list));

		bookmarks.findViewById(R.id.btnEdit).performClick();
		// With a row selected, back leaves edit mode instead of closing the screen.
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		bookmarks.onBackPressed();
		assertFalse(bookmarks.isFinishing());
		assertEquals(View.GONE, bookmarks.findViewById(R.id.markAllContainer).getVisibility());
		bookmarks.findViewById(R.id.btnEdit).performClick();
		// Mark all selects every row, and the counter switches to its all-selected text.
		bookmarks.findViewById(R.id.btnMarkAll).performClick();
		assertEquals("Alle merket", selection.getText().toString());
		bookmarks.findViewById(R.id.btnDelete).performClick();
		confirm(true);
		// Once everything is deleted, the empty text shows and the edit button is hidden.
		assertEquals(0, count(top, "select * from bookmarks"));
		assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.tvEmptyList).getVisibility());
		assertEquals(View.GONE, bookmarks.findViewById(R.id.btnEdit).getVisibility());
	}

	@Test
	public void dragToReorder() {
		BookmarksActivity bookmarks = bookmarksScreen();
		bookmarks.findViewById(R.id.btnEdit).performClick();
		// Idling lays out the list, so the rows exist as child views with screen positions.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = bookmarks.findViewById(R.id.list);
		View grabber = list.getChildAt(2).findViewById(R.id.item_grabber);
		int[] at = new int[2];
		grabber.getLocationOnScreen(at);
		// The touch starts at the centre of the third row's grab handle.
		float x = at[0] + grabber.getWidth() / 2f;
		float y = at[1] + grabber.getHeight() / 2f;
		list.getChildAt(0).getLocationOnScreen(at);
		// The drop point lies just inside the top edge of the first row.
		float firstRow = at[1] + 2;
		View window = bookmarks.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		// Touches go through the window, so the list handles them as real input: down on the
		// handle, then ten moves 20 ms apart that each climb a tenth of the distance (i = 5 is
		// halfway), then up on the first row.
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, y - (y - firstRow) * i / 10, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, firstRow, 0));
		// A full second of idle time lets the work posted by the drop run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// The dragged row now comes first, and the reopened screen shows the same order, so the
		// order was stored.
		assertEquals(Arrays.asList("Ernæring (generell)", "Resuscitering (akutt)", "Anafylaksi (akutt)"), rows(list));
		top.findViewById(R.id.btnBookmarks).performClick();
		BookmarksActivity reopened = start(BookmarksActivity.class, shadowOf(top).getNextStartedActivity()).get();
		assertEquals(Arrays.asList("Ernæring (generell)", "Resuscitering (akutt)", "Anafylaksi (akutt)"), rows((ListView) reopened.findViewById(R.id.list)));
	}
}
