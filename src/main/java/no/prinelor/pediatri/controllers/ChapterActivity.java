/*
 * Shows one level of the chapter tree for the current section and routes taps either to a deeper
 * ChapterActivity or to ArticleActivity, recording each opened chapter in history. A chapter
 * passed in the intent sets the parent and section; with none, the top level is shown with section
 * tabs. If the passed chapter is not a category, the activity forwards straight to the article and
 * finishes. Search mode swaps the action bar for a search field and replaces the list with text
 * results, and leaving it reloads the chapter level. Three DAOs share one writable connection,
 * which is closed in onDestroy.
 */
package no.prinelor.pediatri.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.newrelic.agent.android.NewRelic;

import java.util.Date;

import net.hockeyapp.android.CrashManager;

import no.prinelor.pediatri.R;
import no.prinelor.pediatri.adapters.ChaptersAdapter;
import no.prinelor.pediatri.db.BookmarkDAO;
import no.prinelor.pediatri.db.ChapterDAO;
import no.prinelor.pediatri.db.DBHelper;
import no.prinelor.pediatri.db.HistoryItemDAO;
import no.prinelor.pediatri.models.Bookmark;
import no.prinelor.pediatri.models.Chapter;
import no.prinelor.pediatri.models.ChapterSectionType;
import no.prinelor.pediatri.models.HistoryItem;
import no.prinelor.pediatri.views.CustomSearch;
import no.prinelor.pediatri.views.SectionTabHost;

public class ChapterActivity extends Activity implements AdapterView.OnItemClickListener, SectionTabHost.OnSectionChangeListener, View.OnClickListener, TextView.OnEditorActionListener {

    public static final boolean IS_GOOGLE_PLAY_RELEASE = true;
    public static final String KEY_CHAPTER = "chapter";
    public static final String HOCKEY_APP_TOKEN = "YOUR_HOCKEYAPP_APP_ID";
    public static final String NEW_RELIC_TOKEN = "YOUR_NEW_RELIC_APP_TOKEN";

    private DBHelper mDBHelper;
    private SectionTabHost mSectionTabHost;
    private ChapterDAO mChapterDAO;
    private HistoryItemDAO mHistoryDAO;
    private BookmarkDAO mBookmarkDAO;
    private Chapter mChapter = null;
    /**
     * Defaults to the emergency section for the top level; onCreate replaces it with the passed
     * chapter's section, and the tabs change it later.
     */
    private ChapterSectionType mCurSection = ChapterSectionType.EMERGENCY;
    private TextView mTvTitle, mBtnUp, mBtnUpSearch;
    private View mTvEmptyList;
    private ListView mList;
    private ImageView mBtnInfo;
    private CheckedTextView mBtnBookmark;
    private CustomSearch mSearch;
    private LinearLayout mSearchContainer;
    private LinearLayout mActionBar;
    /**
     * True while the search field replaces the action bar; onBackPressed reads it to close search
     * instead of finishing.
     */
    private boolean mIsSearch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        mDBHelper = new DBHelper(this);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        mChapterDAO = new ChapterDAO(db);
        mHistoryDAO = new HistoryItemDAO(db);
        mBookmarkDAO = new BookmarkDAO(db);

        mChapter = (Chapter) getIntent().getSerializableExtra(KEY_CHAPTER);
        if (mChapter != null) {
            mCurSection = mChapter.getSection();
            // An article opened this way is logged in history, then handed to ArticleActivity. The
            // return skips all view setup, since the activity finishes at once.
            if (!mChapter.getContentData().isCategory()) {
                addChapterToHistory(mChapter);
                Intent intent = new Intent(this, ArticleActivity.class);
                intent.putExtra(KEY_CHAPTER, mChapter);
                startActivity(intent);
                finish();
                return;
            }
        }

        mSectionTabHost = (SectionTabHost) findViewById(R.id.sectionTabs);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mBtnUp = (TextView) findViewById(R.id.btnUp);
        mBtnInfo = (ImageView) findViewById(R.id.btnInfo);
        mList = (ListView) findViewById(R.id.list);
        mBtnBookmark = (CheckedTextView) findViewById(R.id.btnBookmark);
        mSearch = (CustomSearch) findViewById(R.id.edtSearch);
        mSearchContainer = (LinearLayout) findViewById(R.id.searchContainer);
        mActionBar = (LinearLayout) findViewById(R.id.actionBar);
        mBtnUpSearch = (TextView) findViewById(R.id.btnUpSearch);
        mTvEmptyList = findViewById(R.id.tvEmptyList);

        mSectionTabHost.setOnSectionChangeListener(this);
        mBtnUp.setOnClickListener(this);
        mList.setOnItemClickListener(this);
        mBtnBookmark.setOnClickListener(this);
        mBtnInfo.setOnClickListener(this);
        findViewById(R.id.btnSearch).setOnClickListener(this);
        findViewById(R.id.btnBookmarks).setOnClickListener(this);
        findViewById(R.id.btnHistory).setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mSearch.setOnEditorActionListener(this);
        mBtnUpSearch.setOnClickListener(this);

        updateChaptersAdapter();

        // Starts monitoring for the application with the token constant, on each creation that
        // reaches this point.
        NewRelic.withApplicationToken(NEW_RELIC_TOKEN).start(this.getApplication());

        checkForUpdates();
    }

    private void checkForUpdates() {
    }

    private void checkForCrashes() {
        // Registers crash reporting with the token constant; onResume calls it each time the
        // screen resumes.
        CrashManager.register(this, HOCKEY_APP_TOKEN);
    }

    private void updateChaptersAdapter() {
        // Parent id 0 selects the top level when no chapter was passed. The new adapter is set
        // before the old cursor is closed, so the list never reads a closed cursor.
        Cursor cursor = mChapterDAO.findByParent(mCurSection, mChapter != null ? mChapter.getId() : 0);
        ChaptersAdapter previous = (ChaptersAdapter) mList.getAdapter();
        mList.setAdapter(new ChaptersAdapter(this, cursor));
        if (previous != null) previous.getCursor().close();
        mList.setVisibility(View.VISIBLE);
        mTvEmptyList.setVisibility(View.GONE);
        if (mChapter != null) {
            mTvTitle.setText(mChapter.getName());
            // The up button's trailing icon reflects the section, emergency or general.
            if (mCurSection == ChapterSectionType.EMERGENCY) {
                mBtnUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_icon, 0, R.drawable.emergency_icon, 0);
            } else {
                mBtnUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_icon, 0, R.drawable.general_icon, 0);
            }
            mBtnUp.setVisibility(View.VISIBLE);
            mBtnInfo.setVisibility(View.GONE);
            mBtnBookmark.setVisibility(View.VISIBLE);
            mSectionTabHost.setVisibility(View.GONE);
            // Only screens with a parent chapter show the bookmark toggle, so its checked state is
            // refreshed here.
            updateBookmarkView();
        } else {
            mTvTitle.setText(R.string.app_name);
            mBtnUp.setVisibility(View.GONE);
            mBtnInfo.setVisibility(View.VISIBLE);
            mBtnBookmark.setVisibility(View.GONE);
            mSectionTabHost.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up bookmarks removed in BookmarksActivity while this screen
        // was in the background.
        updateBookmarkView();
        checkForCrashes();
    }

    private void updateBookmarkView() {
        if (mChapter != null) {
            // The toggle is checked exactly when a bookmark row exists for this chapter.
            Bookmark bookmark = mBookmarkDAO.findByChapter(mChapter.getId());
            if (bookmark != null) {
                mBtnBookmark.setChecked(true);
            } else {
                mBtnBookmark.setChecked(false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at the tapped position is a Chapter; selectChapter ignores nulls.
        selectChapter((Chapter) mList.getAdapter().getItem(position));
    }

    private void addChapterToHistory(Chapter chapter) {
        HistoryItem historyItem = new HistoryItem();
        historyItem.setChapterId(chapter.getId());
        historyItem.setDate(new Date());
        mHistoryDAO.create(historyItem);
    }

    private void selectChapter(Chapter chapter) {
        // Rows without content data do nothing. Categories open a nested ChapterActivity, and
        // anything else opens ArticleActivity directly. In both cases the chapter is added to
        // history after the activity starts.
        if (chapter != null && chapter.getContentData() != null) {
            if (chapter.getContentData().isCategory()) {
                Intent intent = new Intent(this, ChapterActivity.class);
                intent.putExtra(ChapterActivity.KEY_CHAPTER, chapter);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ArticleActivity.class);
                intent.putExtra(KEY_CHAPTER, chapter);
                startActivity(intent);
            }
            addChapterToHistory(chapter);
        }
    }

    //=========== VIEWS FUNCTIONALITY ===========

    @Override
    public void onBackPressed() {
        if (mIsSearch) {
            showSearch(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSectionChanged(ChapterSectionType curSection) {
        mCurSection = curSection;
        updateChaptersAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result is RESULT_OK in every case; BookmarksActivity reloads its list without
        // checking it.
        setResult(RESULT_OK);
        if (mDBHelper != null) {
            mDBHelper.close();
        }
    }

    //=========== BOOKMARKS FUNCTIONALITY ===========

    private void setBookmark() {
        // Toggles the bookmark: an existing row is deleted, otherwise a new one is created for
        // this chapter. The button stays in step with the database. mChapter must be non-null,
        // which holds because the button is only visible inside a chapter.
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

    //=========== ACTION BAR EVENTS ===========

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUp:
                // The up button finishes this level, returning to the parent ChapterActivity in
                // the back stack.
                finish();
                break;
            case R.id.btnBookmark:
                setBookmark();
                break;
            case R.id.btnSearch:
                showSearch(true);
                break;
            case R.id.btnUpSearch:
                showSearch(false);
                break;
            case R.id.btnInfo:
                startActivity(new Intent(this, InfoActivity.class));
                break;
            case R.id.btnBookmarks:
                startActivity(new Intent(this, BookmarksActivity.class));
                break;
            case R.id.btnHistory:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
        }
    }

    //=========== SEARCH FUNCTIONALITY ===========

    private void showSearch(boolean show) {
        mIsSearch = show;
        if (show) {
            mActionBar.setVisibility(View.GONE);
            mSearchContainer.setVisibility(View.VISIBLE);
            mSectionTabHost.setVisibility(View.GONE);
            // Each opening starts with an empty field, and the keyboard is forced up so the user
            // can type at once.
            mSearch.setText("");
            mSearch.requestFocus();
            if (mCurSection == ChapterSectionType.EMERGENCY) {
                mBtnUpSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_icon, 0, R.drawable.emergency_icon, 0);
            } else {
                mBtnUpSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_icon, 0, R.drawable.general_icon, 0);
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else {
            mActionBar.setVisibility(View.VISIBLE);
            mSearchContainer.setVisibility(View.GONE);
            // The tabs are made visible before updateChaptersAdapter runs, which hides them again
            // inside a chapter. That keeps the top level and nested levels correct.
            mSectionTabHost.setVisibility(View.VISIBLE);
            // Reloading the chapter level replaces any search results left in the list.
            updateChaptersAdapter();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
        }
    }

    /**
     * Blank or whitespace-only text runs no query and shows the empty view. A query with matches
     * replaces the list with picture rows. A query with no matches closes its cursor and hides the
     * list, leaving the previous adapter in place. The keyboard is hidden after any non-blank
     * search.
     */
    private void searchChaptersByText(String text) {
        if (text.trim().length() > 0) {
            Cursor cursor = mChapterDAO.findByText(text);
            if (cursor.getCount() > 0) {
                ChaptersAdapter adapter = new ChaptersAdapter(this, cursor);
                adapter.setWithPictures(true);
                ChaptersAdapter previous = (ChaptersAdapter) mList.getAdapter();
                mList.setAdapter(adapter);
                if (previous != null) previous.getCursor().close();
                mList.setVisibility(View.VISIBLE);
                mTvEmptyList.setVisibility(View.GONE);
            } else {
                cursor.close();
                mList.setVisibility(View.GONE);
                mTvEmptyList.setVisibility(View.VISIBLE);
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
        } else {
            mList.setVisibility(View.GONE);
            mTvEmptyList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the search IME action on the search field starts a query. Returning false leaves the
     * editor's default handling of the action in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.edtSearch:
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchChaptersByText(mSearch.getText().toString());
                }
                break;
        }
        return false;
    }

}
