/*
 * A two-tab selector, inflated from section_tab_host, that switches between the emergency section
 * on the left and the general section on the right. onFinishInflate fills both tab labels and
 * selects emergency. After that, tab clicks and outside calls all go through setCurSection, which
 * sets the checked state, redraws the icon labels and then notifies the registered listener. Icon
 * labels stay only while mWithPicture is true; setLeftText or setRightText turns them off for both
 * tabs.
 */
package no.prinelor.pediatri.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import no.prinelor.pediatri.R;
import no.prinelor.pediatri.models.ChapterSectionType;

public class SectionTabHost extends RelativeLayout {

	public interface OnSectionChangeListener {
		void onSectionChanged(ChapterSectionType chapterSectionType);
	}

	private Context mContext;
	private CheckedTextView mChbLeft;
	private CheckedTextView mChbRight;
	private ChapterSectionType mCurSection = ChapterSectionType.NONE;
	/**
	 * Shared by both tabs: when false, setCurSection changes only the checked state and leaves the
	 * texts as they are.
	 */
	public boolean mWithPicture = true;

	protected OnSectionChangeListener mOnSectionChangeListener;

	public SectionTabHost(Context context) {
		super(context);
		init(context);
	}

	public SectionTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi")
	public SectionTabHost(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setOnSectionChangeListener(OnSectionChangeListener onSectionChangeListener) {
		mOnSectionChangeListener = onSectionChangeListener;
	}
	
	protected void init(Context context) {
		this.mContext = context;
		final LayoutInflater inflater = LayoutInflater.from(context);
		if (inflater != null) {
			// Passing this as the root attaches the layout's children directly to this view.
			inflater.inflate(R.layout.section_tab_host, this);
		}
	}
	
	protected void initTextViews() {
		mChbLeft = (CheckedTextView) findViewById(R.id.chbEmergency);
		// The leading "E" is a placeholder that the ImageSpan over index 0 to 1 replaces with the
		// icon; the two spaces keep a gap before the label.
		Spannable spannableEmergency = new SpannableString("E  " + getResources().getString(R.string.emergency));
		spannableEmergency.setSpan(new ImageSpan(mContext, R.drawable.auto_icon, 0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);		
		mChbLeft.setText(spannableEmergency);
		mChbLeft.setOnClickListener(mEmergencyOnClickListener);

		mChbRight = (CheckedTextView) findViewById(R.id.chbGeneral);
		Spannable spannableGeneral = new SpannableString("G  " + getResources().getString(R.string.general));
		spannableGeneral.setSpan(new ImageSpan(mContext, R.drawable.yearpieces_icon, 0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mChbRight.setText(spannableGeneral);
		mChbRight.setOnClickListener(mGeneralOnClickListener);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The tab fields are assigned only in initTextViews, so setCurSection and the text setters
		// depend on this having run. LayoutInflater calls onFinishInflate after inflating from
		// XML, and a view built only with new does not receive this call.
		initTextViews();
		this.setCurSection(ChapterSectionType.EMERGENCY);
	}

	public void setLeftText(String leftText) {
		mChbLeft.setText(leftText);
		// setTextSize with a bare number uses scaled pixels, so this is 14sp.
		mChbLeft.setTextSize(14);
		mWithPicture = false;
	}

	public void setRightText(String rightText) {
		mChbRight.setText(rightText);
		mChbRight.setTextSize(14);
		mWithPicture = false;
	}
	
	public void setCurSection(ChapterSectionType curSection) {
		mCurSection = curSection;
		switch (mCurSection) {
			// NONE is shown like EMERGENCY, but mCurSection and the listener still receive NONE.
			case NONE:
			case EMERGENCY:
				mChbLeft.setChecked(true);
				mChbRight.setChecked(false);
				if (mWithPicture) {
					Spannable spannableEmergency = new SpannableString("E  " + getResources().getString(R.string.emergency));
					// The selected tab gets the big pink icon and the other tab its plain icon, so
					// both labels are rebuilt on each change.
					spannableEmergency.setSpan(new ImageSpan(mContext, R.drawable.auto_big_pinc_icon, 0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mChbLeft.setText(spannableEmergency);

                    Spannable spannableGeneral = new SpannableString("G  " + getResources().getString(R.string.general));
                    spannableGeneral.setSpan(new ImageSpan(mContext, R.drawable.yearpieces_icon, 0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mChbRight.setText(spannableGeneral);
				}
				break;
			case GENERAL:
				mChbRight.setChecked(true);
				mChbLeft.setChecked(false);
				if (mWithPicture) {
					Spannable spannableGeneral = new SpannableString("G  " + getResources().getString(R.string.general));
					spannableGeneral.setSpan(new ImageSpan(mContext, R.drawable.yearpieces_big_pink_icon, 0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mChbRight.setText(spannableGeneral);

					Spannable spannableEmergency = new SpannableString("E  " + getResources().getString(R.string.emergency));
					spannableEmergency.setSpan(new ImageSpan(mContext, R.drawable.auto_icon, 0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);		
					mChbLeft.setText(spannableEmergency);
				}
				break;
		}
		// Fires on every call, even when the section did not change, and also for the initial
		// selection in onFinishInflate if a listener is already set.
		if (mOnSectionChangeListener != null) {
			mOnSectionChangeListener.onSectionChanged(mCurSection);
		}
	}
	
	public ChapterSectionType getCurrentSection() {
		return mCurSection;
	}
	
	private View.OnClickListener mEmergencyOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setCurSection(ChapterSectionType.EMERGENCY);
		}
	};

	private View.OnClickListener mGeneralOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setCurSection(ChapterSectionType.GENERAL);
		}
	};	
}
