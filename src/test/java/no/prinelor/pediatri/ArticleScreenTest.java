/*
 * Robolectric tests that launch the top chapter screen and walk from it to an article. The article
 * helper clicks rows level by level. webView takes the WebView from the first row of the article
 * list, and page reads the HTML last loaded into it. The tests check visit rows in the database
 * through count, the rendered HTML, bookmark toggling, font size, the share intent, in-article
 * search through the cpjs JavaScript bridge, search across all articles, link handling and the
 * image screen.
 */
package no.prinelor.pediatri;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Arrays;

import no.prinelor.pediatri.controllers.ArticleActivity;
import no.prinelor.pediatri.controllers.ChapterActivity;
import no.prinelor.pediatri.controllers.ImageActivity;
import no.prinelor.pediatri.models.Chapter;
import no.prinelor.pediatri.views.CustomSearch;

import static no.prinelor.pediatri.ChapterScreenTest.count;
import static no.prinelor.pediatri.ChapterScreenTest.open;
import static no.prinelor.pediatri.ChapterScreenTest.start;
import static no.prinelor.pediatri.StartTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article screen: page, bookmark, font size, share, search, links and the image screen, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ArticleScreenTest {

	/**
	 * Every test starts from a freshly launched chapter screen. setup() takes it through create,
	 * start and resume, so its list is filled before any row is clicked.
	 */
	private ChapterActivity top = Robolectric.buildActivity(ChapterActivity.class).setup().get();

	/** Opens the top-level chapter at {@code position}, then the child rows in {@code path}. */
	private ActivityController<ArticleActivity> article(int position, int... path) {
		// Walks down the tree: each path entry opens the row at the current position as a nested
		// chapter screen and then becomes the position for the next level, and the last position
		// opens the article. For example, article(0, 0) opens row 0 of the top list and then row 0
		// of that category.
		ChapterActivity screen = top;
		ListView list = top.findViewById(R.id.list);
		for (int child : path) {
			screen = start(ChapterActivity.class, open(screen, list, position)).get();
			list = screen.findViewById(R.id.list);
			position = child;
		}
		return start(ArticleActivity.class, open(screen, list, position));
	}

	private static WebView webView(ArticleActivity activity) {
		ListView list = activity.findViewById(R.id.list);
		// The article's WebView is the first row of its list, so this asks the adapter for view 0.
		return (WebView) list.getAdapter().getView(0, null, list);
	}

	private static String page(ArticleActivity activity) {
		// The HTML last passed to loadDataWithBaseURL is the page the article rendered.
		return shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void openArticleWithVersionsAndChildren() {
		ArticleActivity activity = article(0, 0).get();
		// Filtering by chapter id counts only this article's visit, not the visit logged for the
		// category opened on the way down.
		assertEquals(1, count(top, "select * from history_items where chapter_id = 3"));
		String page = page(activity);
		String divider = ArticleActivity.HTML_IMG_AUTO_DIVIDER;
		// The divider image sits between the heading and the text, and again between the text and
		// the version block.
		assertTrue(page, page.contains("<h1>Hjertestans</h1>" + divider + "<p>Start hjerte-lunge-redning"));
		// Each version is rendered as its own paragraph inside one centred Versions block after
		// the text.
		assertTrue(page, page.contains("kompresjoner.</p>" + divider + "<center class='Versions'>"
				+ "<p>Første versjon: 2019-03 første utgave. Forfattere: Kari Nordmann, Ola Hansen</p>"
				+ "<p>Revidert: 2021-05 oppdatert etter nye retningslinjer. Forfattere: Ingrid Berg</p></center>"));

		ListView list = activity.findViewById(R.id.list);
		// names lists only the child chapter, yet open uses position 1, because position 0 is the
		// WebView row.
		assertEquals(Arrays.asList("1.1.1 Medikamenter ved hjertestans"), names(list));
		Intent child = open(activity, list, 1);
		// The child goes through a ChapterActivity that logs the visit, starts ArticleActivity and
		// finishes at once; create() alone is enough for that to happen.
		ChapterActivity redirect = Robolectric.buildActivity(ChapterActivity.class, child).create().get();
		assertTrue(redirect.isFinishing());
		assertEquals(1, count(top, "select * from history_items where chapter_id = 4"));
		ArticleActivity next = start(ArticleActivity.class, shadowOf(redirect).getNextStartedActivity()).get();
		assertTrue(page(next).contains("<h1>Medikamenter ved hjertestans</h1>"));
	}

	@Test
	public void generalArticleUsesItsOwnDivider() {
		// Switching the top screen to the general section changes where row 0 leads, and that
		// article uses the headphones divider instead.
		top.findViewById(R.id.chbGeneral).performClick();
		String page = page(article(0, 0).get());
		assertTrue(page.contains(ArticleActivity.HTML_IMG_HEADPHONES_DIVIDER + "<p>Spedbarn"));
		assertFalse(page.contains(ArticleActivity.HTML_IMG_AUTO_DIVIDER));
	}

	@Test
	public void bookmarkArticle() {
		ActivityController<ArticleActivity> controller = article(1);
		CheckedTextView bookmark = controller.get().findViewById(R.id.btnBookmark);
		// The button toggles: the first click adds a bookmarks row, the second removes it, and the
		// third adds it again so that the check after pause and resume has a bookmark to find.
		bookmark.performClick();
		assertTrue(bookmark.isChecked());
		assertEquals(1, count(top, "select * from bookmarks where chapter_id = 7"));
		bookmark.performClick();
		assertFalse(bookmark.isChecked());
		bookmark.performClick();
		controller.pause().resume();
		assertTrue(bookmark.isChecked());
	}

	@Test
	public void fontSize() {
		ArticleActivity activity = article(1).get();
		activity.findViewById(R.id.btnFont).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fontSizeContainer).getVisibility());
		android.webkit.WebSettings settings = webView(activity).getSettings();
		int size = settings.getDefaultFontSize();
		// Each plus click raises the default font size by exactly one.
		activity.findViewById(R.id.btnPlusFontSize).performClick();
		assertEquals(size + 1, settings.getDefaultFontSize());
		// A hundred minus clicks go far past the range, so the size must stop at the WebView's
		// minimum font size.
		for (int i = 0; i < 100; i++) {
			activity.findViewById(R.id.btnMinusFontSize).performClick();
		}
		assertEquals(settings.getMinimumFontSize(), settings.getDefaultFontSize());
		// Back first hides the open font panel instead of closing the article.
		activity.onBackPressed();
		assertEquals(View.GONE, activity.findViewById(R.id.fontSizeContainer).getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void share() {
		ArticleActivity activity = article(1).get();
		activity.findViewById(R.id.btnShare).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("Pediatri", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Les mer i Pediatri: Akutt/Anafylaksi", intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void searchInArticleAndInAllArticles() throws Exception {
		ArticleActivity activity = article(1).get();
		activity.findViewById(R.id.btnSearch).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.searchBar).getVisibility());
		// The search bar reuses chbGeneral as its this-article toggle, and that toggle is checked
		// by default.
		CheckedTextView thisArticle = activity.findViewById(R.id.chbGeneral);
		assertEquals("Denne artikkelen", thisArticle.getText().toString());
		assertTrue(thisArticle.isChecked());

		CustomSearch search = activity.findViewById(R.id.search);
		// In this-article mode, typing runs the page's highlight function, with the query placed
		// inside a javascript: URL.
		search.setText("adrenalin");
		ShadowWebView web = shadowOf(webView(activity));
		assertEquals("javascript:nscHighlightAllOccurencesOfString('adrenalin');", web.getLastLoadedUrl());
		View goTo = activity.findViewById(R.id.btnGoToFoundArticles);
		TextView count = activity.findViewById(R.id.tvSearchCount);
		// Reads the bundled script to confirm that it defines the highlight function and reports
		// back through cpjs.
		String script = new java.util.Scanner(activity.getAssets().open("js/search_webview.js")).useDelimiter("\\A").next();
		assertTrue(script.contains("function nscHighlightAllOccurencesOfString(") && script.contains("cpjs.sendToAndroid("));
		// Simulates the page's callback: the object registered as cpjs receives the match count as
		// a string.
		Object handler = web.getJavascriptInterface("cpjs");
		Method send = handler.getClass().getMethod("sendToAndroid", String.class);
		send.setAccessible(true);
		send.invoke(handler, "2");
		// The label and the go-to button only change after the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2 treff", count.getText().toString());
		assertEquals(View.VISIBLE, goTo.getVisibility());
		// A count of zero shows the no-match text and hides the go-to button.
		send.invoke(handler, "0");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Ingen treff", count.getText().toString());
		assertEquals(View.GONE, goTo.getVisibility());
		// Clearing the text removes every highlight instead of running a search.
		search.setText("");
		assertEquals("javascript:nscRemoveAllHighlights();", web.getLastLoadedUrl());

		ListView results = activity.findViewById(R.id.searchList);
		search.setText("xyzzy");
		// The all-articles toggle runs the search on the text already typed: a text with no match
		// shows the empty text and hides the results, while feber fills the results list.
		activity.findViewById(R.id.chbEmergency).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmptyList).getVisibility());
		assertEquals(View.GONE, results.getVisibility());
		search.setText("feber");
		activity.findViewById(R.id.chbEmergency).performClick();
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals("4.1 Feber hos spedbarn", names(results).get(0));
		// A result row opens an article with the matching Chapter in the chapter extra.
		Intent intent = open(activity, results, 0);
		assertEquals("4.1 Feber hos spedbarn", ((Chapter) intent.getSerializableExtra("chapter")).getName());

		// Back closes the search bar before it would close the article.
		activity.onBackPressed();
		assertEquals(View.GONE, activity.findViewById(R.id.searchBar).getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void linksAndImageScreen() throws Exception {
		ArticleActivity activity = article(1).get();
		WebView webView = webView(activity);
		String page = page(activity);
		android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
		String base = ArticleActivity.WEB_VIEW_PATH;

		// The client intercepts the link and returns true, and a web address is sent out as an
		// ACTION_VIEW intent.
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.example.org/"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		Intent[] opened = new Intent[4];
		String[] hrefs = {"http://www.example.org/anafylaksi", "ekg.png", "page://8888", "mailto:redaksjon@example.org"};
		for (int i = 0; i < hrefs.length; i++) {
			assertTrue(hrefs[i], page.contains("href=\"" + hrefs[i] + "\""));
			// The WebView resolves the relative image name against WEB_VIEW_PATH, so that is the
			// form the client receives.
			assertTrue(client.shouldOverrideUrlLoading(webView, i == 1 ? base + hrefs[i] : hrefs[i]));
			opened[i] = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
		assertEquals(hrefs[0], opened[0].getDataString());
		assertEquals("Forord", ((Chapter) opened[2].getSerializableExtra("chapter")).getName());
		assertEquals(Intent.ACTION_SENDTO, opened[3].getAction());
		assertEquals(hrefs[3], opened[3].getDataString());

		// The image link opens ImageActivity, which loads an img tag for the asset with the same
		// base URL and built-in zoom; the asset file has to exist.
		ImageActivity imageActivity = start(ImageActivity.class, opened[1]).get();
		WebView imageView = imageActivity.findViewById(R.id.webView);
		assertEquals(base, shadowOf(imageView).getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(shadowOf(imageView).getLastLoadDataWithBaseURL().data.contains("<img src=\"/android_asset/imgs/ekg.png\"/>"));
		assertTrue(imageView.getSettings().getBuiltInZoomControls());
		imageActivity.getAssets().open("imgs/ekg.png").close();

		client.shouldOverrideUrlLoading(webView, "page://404");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
