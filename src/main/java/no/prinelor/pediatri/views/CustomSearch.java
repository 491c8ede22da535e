/*
 * An EditText that adds its own TextWatcher in every constructor. On each change it passes the
 * full current text to a single optional listener. The before-change and after-change callbacks do
 * nothing.
 */
package no.prinelor.pediatri.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A search field that reports its whole text to a listener each time the text changes.
 */
public class CustomSearch extends EditText {

	public interface OnTextChangedListener {
		void onTextChanged(String s);
	}

	/**
	 * Holds one listener at a time; setting another replaces it, and setting null stops the
	 * reports.
	 */
	private OnTextChangedListener mOnTextChangedListener;

	public CustomSearch(Context context) {
		super(context);
		init();
	}

	public CustomSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomSearch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Changes made before any listener is set are simply not reported.
				if (mOnTextChangedListener != null) {
					mOnTextChangedListener.onTextChanged(s.toString());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
		mOnTextChangedListener = onTextChangedListener;
	}
}
