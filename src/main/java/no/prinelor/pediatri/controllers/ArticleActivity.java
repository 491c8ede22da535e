/*
 * Shows one chapter's article as generated HTML in a WebView, placed as the header of a list of
 * that chapter's child chapters, with controls for bookmarking, font size, sharing and searching.
 * onCreate opens the database, reads the Chapter passed in the intent and its versions, makes this
 * activity the listener for every control, then initWebView builds the page and the list. The
 * section tabs pick the search mode: GENERAL highlights matches inside the page through
 * JavaScript, and the page script reports the hit count back through the "cpjs" bridge; EMERGENCY
 * queries chapters by text into a separate list. The isSearch and isFontContainerVisible flags
 * track the two overlays, so back closes them before leaving the activity.
 */
package no.prinelor.pediatri.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import no.prinelor.pediatri.R;
import no.prinelor.pediatri.adapters.ChaptersAdapter;
import no.prinelor.pediatri.db.BookmarkDAO;
import no.prinelor.pediatri.db.ChapterDAO;
import no.prinelor.pediatri.db.DBHelper;
import no.prinelor.pediatri.db.VersionDAO;
import no.prinelor.pediatri.models.Bookmark;
import no.prinelor.pediatri.models.Chapter;
import no.prinelor.pediatri.models.ChapterSectionType;
import no.prinelor.pediatri.models.ContentVersion;
import no.prinelor.pediatri.views.CustomSearch;
import no.prinelor.pediatri.views.SectionTabHost;

@SuppressLint("SetJavaScriptEnabled")
public class ArticleActivity extends Activity implements View.OnClickListener, SectionTabHost.OnSectionChangeListener, CustomSearch.OnTextChangedListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

	/**
	 * URL prefixes that ArticleWebViewClient uses to route taps inside the page; a URL matching
	 * none of them is dropped.
	 */
	public static final String VERB_LINK = "http://";
	public static final String VERB_LINK_S = "https://";
	public static final String VERB_IMG = "file://";
	public static final String VERB_MAIL = "mailto:";
	public static final String VERB_PAGE = "page://";
	/**
	 * Placed above and below the article text; the relative src resolves against WEB_VIEW_PATH,
	 * the base URL given to loadDataWithBaseURL.
	 */
	public static final String HTML_IMG_AUTO_DIVIDER = "<img src='../divider_auto.png' width='100%'>";
	public static final String HTML_IMG_HEADPHONES_DIVIDER = "<img src='../divider_headphones.png' width='100%'>";

	/**
	 * With this base, '../main.css' and '../js/search_webview.js' in the generated HTML resolve
	 * one folder above imgs inside the app assets.
	 */
	public static final String WEB_VIEW_PATH = "file:///android_asset/imgs/";

	private TextView mBtnUp;
	private CheckedTextView mBtnBookmark;
	private CustomSearch mSearch;
	private View mBtnGoToFoundArticles;

	private Chapter mChapter;
	private List<ContentVersion> versions;
	private WebView mWebView;

	private BookmarkDAO mBookmarkDAO;
	private ChapterDAO mChapterDAO;
	private VersionDAO mVersionDAO;

	private View mFontSizeBackground;
	private View mFontSizeContainer;
	/**
	 * Changed only through showFontContainer, so the flag and the panel's visibility stay in step;
	 * onClick and onBackPressed read it.
	 */
	private boolean isFontContainerVisible = false;

	private View mSearchContainer;
	private ListView mSearchList;
	private View mActionBar;
	private View mSearchBar;

	private SectionTabHost mSectionTabHost;
	private ListView mList;
	private View mTvEmptyList;
	private View mSearchCountContainer;
	private TextView mTvSearchCount;

	/**
	 * True while the search bar overlay is shown; set only by showSearch and read by
	 * onBackPressed.
	 */
	private boolean isSearch = false;
	private TextView mBtnUpSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acticle);

		DBHelper dbHelper = new DBHelper(this);
		// One writable database is shared by the three DAOs created below.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		mChapterDAO = new ChapterDAO(db);
		mBookmarkDAO = new BookmarkDAO(db);
		mVersionDAO = new VersionDAO(db);

		// The chapter must be in the intent under ChapterActivity.KEY_CHAPTER; the next line
		// dereferences it at once.
		mChapter = (Chapter) getIntent().getSerializableExtra(ChapterActivity.KEY_CHAPTER);
		// Loaded before initWebView runs, because buildVersions reads this list while the page is
		// generated.
		versions=mVersionDAO.find(mChapter.getContentDataId());

		mActionBar = findViewById(R.id.actionBar);
		mBtnUp = (TextView) findViewById(R.id.btnUp);
		mBtnBookmark = (CheckedTextView) findViewById(R.id.btnBookmark);

		mSearchBar = findViewById(R.id.searchBar);
		mBtnUpSearch = (TextView) findViewById(R.id.btnUpSearch);
		mSearch = (CustomSearch) findViewById(R.id.search);

		mSectionTabHost = (SectionTabHost) findViewById(R.id.sectionTabs);

		mSectionTabHost.setLeftText(getResources().getString(R.string.alle_artikler));
		mSectionTabHost.setRightText(getResources().getString(R.string.denne_artikkelen));

		mList = (ListView) findViewById(R.id.list);
		mFontSizeBackground = findViewById(R.id.fontSizeBackground);
		mFontSizeContainer = findViewById(R.id.fontSizeContainer);
		mSearchContainer = findViewById(R.id.searchContainer);
		mSearchList = (ListView) findViewById(R.id.searchList);
		mTvEmptyList = findViewById(R.id.tvEmptyList);
		mSearchCountContainer=findViewById(R.id.searchCountContainer);
		mTvSearchCount=(TextView) findViewById(R.id.tvSearchCount);
		mBtnGoToFoundArticles=findViewById(R.id.btnGoToFoundArticles);

		// The right-hand icon on both up buttons shows which section the chapter belongs to.
		if( mChapter.getSection()==ChapterSectionType.EMERGENCY ) {
			mBtnUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_icon_gray, 0, R.drawable.emergency_icon, 0);
			mBtnUpSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_icon, 0, R.drawable.emergency_icon, 0);
		} else {
			mBtnUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_icon_gray, 0, R.drawable.general_icon, 0);
			mBtnUpSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_icon, 0, R.drawable.general_icon, 0);
		}

		mBtnUp.setOnClickListener(this);
		findViewById(R.id.btnFont).setOnClickListener(this);
		mBtnBookmark.setOnClickListener(this);
		findViewById(R.id.btnSearch).setOnClickListener(this);
		findViewById(R.id.btnShare).setOnClickListener(this);

		mSearchContainer.setOnClickListener(this);
		mBtnUpSearch.setOnClickListener(this);
		mSearch.setOnTextChangedListener(this);
		mSearch.setOnEditorActionListener(this);

		mSearchList.setOnItemClickListener(this);
		mSectionTabHost.setOnSectionChangeListener(this);

		mFontSizeBackground.setOnClickListener(this);
		findViewById(R.id.btnMinusFontSize).setOnClickListener(this);
		findViewById(R.id.btnPlusFontSize).setOnClickListener(this);
		mBtnGoToFoundArticles.setOnClickListener(this);

		// Runs last because it needs mChapter, versions and mList, all set above.
		initWebView();
	}

	/**
	 * Reads the saved bookmark rather than a cached flag; onResume calls it, so a bookmark changed
	 * in another screen shows up on return.
	 */
	private void updateBookmarkView() {
		if (mChapter != null) {
			Bookmark bookmark = mBookmarkDAO.findByChapter(mChapter.getId());
			if (bookmark != null)
				mBtnBookmark.setChecked(true);
			else
				mBtnBookmark.setChecked(false);
		}
	}

	@SuppressLint("JavascriptInterface")
	private void initWebView() {
		View webViewContainer = LayoutInflater.from(this).inflate(R.layout.article_webview, null);
		mWebView = (WebView) webViewContainer.findViewById(R.id.webView);
		mWebView.setWebViewClient(new ArticleWebViewClient());
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The page script calls IJavascriptHandler.sendToAndroid under this name to report search
		// hits.
		mWebView.addJavascriptInterface(new IJavascriptHandler(), "cpjs");
		// Consume move events on the web view
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only drags are consumed; down and up events still reach the WebView, so taps on
				// links keep working.
				if (event.getAction() == MotionEvent.ACTION_MOVE)
					return true;
				else
					return false;
			}
		});

		showDataInWebView();

		// Child chapters of this chapter within its section, listed below the article.
		Cursor cursor = mChapterDAO.findByParent(mChapter.getSection(), mChapter.getId());

		// Not selectable (false). With a header, mList.getAdapter() returns a wrapping adapter
		// whose positions count the header, matching the position onItemClick receives.
		mList.addHeaderView(webViewContainer, null, false);
		mList.setAdapter(new ChaptersAdapter(this, cursor));
		mList.setOnItemClickListener(this);
	}

	/**
	 * The first version is formatted with R.string.version and each later one with
	 * R.string.reversion, both taking the description then the authors string. For three versions
	 * this gives one version line followed by two reversion lines; an empty list yields an empty
	 * center element.
	 */
	private String buildVersions() {
		String result="<center class='Versions'>";
		for (int i = 0; i < versions.size(); i++) {
			String formatString=getString(R.string.reversion);
			if(i==0) formatString=getString(R.string.version);

			result+="<p>"+String.format(formatString, versions.get(i).getDescription(), versions.get(i).getAuthorsString())+"</p>";
		}
		result+="</center>";
		return result;
	}

	/**
	 * Builds the whole page as one string: stylesheet and search script links, the heading, the
	 * article text between dividers, then the version lines.
	 */
	private void showDataInWebView() {

		StringBuilder htmlString = new StringBuilder();
		htmlString.append("<HTML><HEAD>");
		htmlString.append("<LINK href='../main.css' type='text/css' rel='stylesheet'/>");
		htmlString.append("<script src='../js/search_webview.js'></script>");
		htmlString.append("</HEAD><body>");
		htmlString.append("<h1>").append(mChapter.getContentData().getHeading()).append("</h1>");

		String text = mChapter.getContentData().getText();

		// The divider image depends on the section. An empty text adds neither text nor dividers,
		// leaving only the heading and versions.
		if (mChapter.getSection() == ChapterSectionType.EMERGENCY) {
			if (!text.equals("")) {
				htmlString.append(HTML_IMG_AUTO_DIVIDER);
				htmlString.append(text);
				htmlString.append(HTML_IMG_AUTO_DIVIDER);
			}
		} else {
			if (!text.equals("")) {
				htmlString.append(HTML_IMG_HEADPHONES_DIVIDER);
				htmlString.append(mChapter.getContentData().getText());
				htmlString.append(HTML_IMG_HEADPHONES_DIVIDER);
			}
		}

		htmlString.append(buildVersions());

		htmlString.append("</body></HTML>");

		// Loading with a base URL instead of plain data lets the relative CSS, script and image
		// paths resolve to the assets.
		mWebView.loadDataWithBaseURL(WEB_VIEW_PATH, htmlString.toString(), "text/html", "utf-8", null);

	}

	/**
	 * Calls functions defined by search_webview.js. A non-empty query highlights matches and shows
	 * the count row; an empty or null query clears highlights and hides it.
	 */
	private void findTextInWebView(String text) {
		if (text != null && text.length() > 0) {
			// Escape the text for use inside a single-quoted JavaScript string
			String escaped = text.replace("\\", "\\\\").replace("'", "\\'");
			// Example: typing it's becomes nscHighlightAllOccurencesOfString('it\'s'), keeping the
			// quote from ending the string.
			mWebView.loadUrl("javascript:nscHighlightAllOccurencesOfString('" + escaped + "');");
			mSearchCountContainer.setVisibility(View.VISIBLE);
		} else {
			mWebView.loadUrl("javascript:nscRemoveAllHighlights();");
			mSearchCountContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Bookmark, search and share also close the font panel; the font button toggles it, and the
	 * plus and minus buttons leave it open.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnUp:
		case R.id.btnUpSearch:
			showFontContainer(false);
			onBackPressed();
			break;

		case R.id.btnFont:
			showFontContainer(!isFontContainerVisible);
			break;

		case R.id.btnBookmark:
			setBookmark();
			showFontContainer(false);
			break;

		case R.id.btnSearch:
			showSearch(true);
			showFontContainer(false);
			break;

		case R.id.btnShare:
			sendEmail();
			showFontContainer(false);
			break;

		// A tap on the search overlay's own background closes search.
		case R.id.searchContainer:
			showSearch(false);
			break;

		case R.id.fontSizeBackground:
			showFontContainer(false);
			break;

		case R.id.btnMinusFontSize:
			changeFontSize(-1);
			break;

		case R.id.btnPlusFontSize:
			changeFontSize(1);
			break;
			
		case R.id.btnGoToFoundArticles:
			showSearch(false);
			break;

		default:
			break;
		}
	}

	/**
	 * Opening resets the query, selects the GENERAL tab and hides the result list and count until
	 * the user types; the soft keyboard is forced up. Closing restores the action bar and hides
	 * the keyboard.
	 */
	private void showSearch(boolean show) {
		isSearch = show;
		if (show) {
			mSearch.setText("");
			mSearch.requestFocus();
			mActionBar.setVisibility(View.GONE);
			mSearchBar.setVisibility(View.VISIBLE);
			mSectionTabHost.setVisibility(View.VISIBLE);
			mSectionTabHost.setCurSection(ChapterSectionType.GENERAL);
			mSearchContainer.setVisibility(View.VISIBLE);
			mSearchCountContainer.setVisibility(View.GONE);
			mSearchList.setVisibility(View.GONE);
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		} else {
			mActionBar.setVisibility(View.VISIBLE);
			mSearchBar.setVisibility(View.GONE);
			mSectionTabHost.setVisibility(View.GONE);
			mSearchContainer.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);

		}
	}

	/**
	 * Shares a link to the chapter: the body is the email_start_address string followed by the
	 * chapter path, sent as an ACTION_SEND intent.
	 */
	private void sendEmail() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/html");
		intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject));
		intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.email_start_address) + mChapter.getPath());
		startActivity(intent);
	}

	private void showFontContainer(boolean show) {
		isFontContainerVisible = show;
		if (show) {
			mFontSizeContainer.setVisibility(View.VISIBLE);
			mFontSizeBackground.setVisibility(View.VISIBLE);
		} else {
			mFontSizeContainer.setVisibility(View.GONE);
			mFontSizeBackground.setVisibility(View.GONE);
		}
	}

	/**
	 * Steps the WebView default font size by delta, refusing only values below its minimum font
	 * size; there is no upper bound. Example: default 16 and minimum 8, repeated minus taps stop
	 * at 8 because 7 fails the check.
	 */
	private void changeFontSize(int delta) {
		int fontSize = mWebView.getSettings().getDefaultFontSize();
		fontSize += delta;
		if (fontSize >= mWebView.getSettings().getMinimumFontSize()) {
			mWebView.getSettings().setDefaultFontSize(fontSize);
		}
	}

	/**
	 * EMERGENCY shows the chapter result list and reruns the chapter query on the current text;
	 * GENERAL hides that list and reapplies page highlighting.
	 */
	@Override
	public void onSectionChanged(ChapterSectionType curSection) {
		mTvEmptyList.setVisibility(View.GONE);

		if (curSection == ChapterSectionType.EMERGENCY) {
			mSearchList.setVisibility(View.VISIBLE);
			mSearchCountContainer.setVisibility(View.GONE);
			searchChaptersByText(mSearch.getText().toString());
		} else if (curSection == ChapterSectionType.GENERAL) {
			mSearchList.setVisibility(View.GONE);
			findTextInWebView(mSearch.getText().toString());
		}
	}

	/**
	 * Only in-page highlighting follows each keystroke; the chapter search waits for the keyboard
	 * search action or a tab change.
	 */
	@Override
	public void onTextChanged(String s) {
		if (mSectionTabHost.getCurrentSection() == ChapterSectionType.GENERAL)
			findTextInWebView(mSearch.getText().toString());
	}

	/**
	 * Toggles the bookmark: an existing one is deleted, otherwise one is created for this chapter,
	 * and the button state follows.
	 */
	private void setBookmark() {
		Bookmark bookmark = mBookmarkDAO.findByChapter(mChapter.getId());
		if (bookmark != null) {
			mBookmarkDAO.delete(bookmark.getId());
			mBtnBookmark.setChecked(false);
		} else {
			bookmark = new Bookmark();
			bookmark.setChapterId(mChapter.getId());
			mBookmarkDAO.create(bookmark);
			mBtnBookmark.setChecked(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateBookmarkView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reports RESULT_OK to a caller that started this activity for a result.
		setResult(RESULT_OK);
	}

	/**
	 * Back first closes the search overlay, then the font panel, and only then leaves the
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		if (isSearch)
			showSearch(false);
		else if (isFontContainerVisible)
			showFontContainer(false);
		else
			super.onBackPressed();
	}

	/**
	 * A blank query shows the empty label. Hits replace the list adapter, and the previous
	 * adapter's cursor is closed only after the swap so the list never holds a closed cursor; no
	 * hits closes the new cursor at once.
	 */
	private void searchChaptersByText(String text) {
		if (text.trim().length() > 0) {
			Cursor cursor = mChapterDAO.findByText(text);
			if (cursor.getCount() > 0) {
				ChaptersAdapter adapter = new ChaptersAdapter(this, cursor);
				adapter.setWithPictures(true);
				// The cast holds because this method is the only place an adapter is set on
				// mSearchList, and it is always a ChaptersAdapter.
				ChaptersAdapter previous = (ChaptersAdapter) mSearchList.getAdapter();
				mSearchList.setAdapter(adapter);
				if (previous != null) previous.getCursor().close();
				mSearchList.setVisibility(View.VISIBLE);
				mTvEmptyList.setVisibility(View.GONE);
			} else {
				cursor.close();
				mSearchList.setVisibility(View.GONE);
				mTvEmptyList.setVisibility(View.VISIBLE);
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
		} else {
			mSearchList.setVisibility(View.GONE);
			mTvEmptyList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (v.getId()) {
		case R.id.search:
			// On the keyboard's search key, EMERGENCY runs the chapter query; in GENERAL the
			// highlights are already applied while typing, so the overlay just closes.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (mSectionTabHost.getCurrentSection() == ChapterSectionType.EMERGENCY) {
					this.searchChaptersByText(mSearch.getText().toString());
				} else {
					showSearch(false);
				}
			}
			break;
		}
		// Returning false leaves the editor's default handling of the action in place.
		return false;
	}

	/**
	 * Both the chapter results and the child list open ChapterActivity with the tapped item,
	 * relying on the adapter's getItem returning a Chapter.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Chapter chapter = null;
		switch (parent.getId()) {
		case R.id.searchList:
			chapter = (Chapter) mSearchList.getAdapter().getItem(position);
			break;

		case R.id.list:
			chapter = (Chapter) mList.getAdapter().getItem(position);
			break;

		default:
			break;
		}

		if (chapter != null) {
			Intent intent = new Intent(this, ChapterActivity.class);
			intent.putExtra(ChapterActivity.KEY_CHAPTER, chapter);
			startActivity(intent);
		}
	}

	/**
	 * Handles every link in the generated page: web links open externally, file links open
	 * ImageActivity with the path, page links open a chapter by menu item, and mailto links open
	 * an email app.
	 */
	private class ArticleWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith(ArticleActivity.VERB_LINK) || url.startsWith(ArticleActivity.VERB_LINK_S)) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);

			} else if (url.startsWith(ArticleActivity.VERB_IMG)) {

				String imagePath = url.substring(ArticleActivity.VERB_IMG.length());
				Intent intent = new Intent(ArticleActivity.this, ImageActivity.class);
				intent.putExtra(ImageActivity.KEY_IMAGE_PATH, imagePath);
				startActivity(intent);

			} else if (url.startsWith(ArticleActivity.VERB_PAGE)) {

				int menuItem = 0;
				try {
					String menuId = url.substring(ArticleActivity.VERB_PAGE.length());
					menuItem = Integer.valueOf(menuId);
				} catch (Exception e) {
				}
				Chapter chapter = mChapterDAO.findByMenuItem(menuItem);

				if (chapter != null) {
					Intent intent = new Intent(ArticleActivity.this, ChapterActivity.class);
					intent.putExtra(ChapterActivity.KEY_CHAPTER, chapter);
					startActivity(intent);
				}
			} else if (url.startsWith(ArticleActivity.VERB_MAIL)) {

				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				startActivity(emailIntent);
			}

			// True for every URL, so the WebView never navigates away from the generated page and
			// unmatched schemes are ignored.
			return true;
		}
	}

	/**
	 * Bridge called by the page script with the hit count as text. Bridge calls arrive off the UI
	 * thread, so view updates are posted with runOnUiThread. A count that fails to parse is
	 * treated as 0 and shows the empty message.
	 */
	final class IJavascriptHandler {

		@JavascriptInterface
		public void sendToAndroid(String count) {
			int nodeCount=0;
			try{
				nodeCount=Integer.valueOf(count);
			} catch(Exception e){
				
			}
			if(nodeCount>0){
				ArticleActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						mBtnGoToFoundArticles.setVisibility(View.VISIBLE);
						// The original count string, not the parsed number, is placed in the
						// result_count format.
						mTvSearchCount.setText( String.format(getString(R.string.result_count), count));
					}
				});
				
			} else {
				ArticleActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						mBtnGoToFoundArticles.setVisibility(View.GONE);
						mTvSearchCount.setText( R.string.result_empty);
					}
				});
			}
		}
	}


}
