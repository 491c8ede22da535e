/*
 * Displays one image, named by the KEY_IMAGE_PATH extra, in a zoomable WebView. Landscape turns on
 * overview mode so the page starts zoomed out to fit, and a missing extra leaves the view empty.
 */
package no.prinelor.pediatri.controllers;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebView;

import no.prinelor.pediatri.R;

public class ImageActivity extends Activity {
	public static final String KEY_IMAGE_PATH = "image_path";

	private String mFilePath;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);

		// get intent data
		mFilePath = getIntent().getStringExtra(KEY_IMAGE_PATH);
		
		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setUseWideViewPort(true);
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mWebView.getSettings().setLoadWithOverviewMode(true);
		}
		
		if (mFilePath != null)
			showDataInWebView();
	}

	private void showDataInWebView() {
		String image = "<img src=\"" + mFilePath + "\"/>";
		mWebView.loadDataWithBaseURL("file:///android_asset/imgs/", "<HTML><body>" + image + "</body></HTML>", "text/html", "utf-8", null);
	}
}
