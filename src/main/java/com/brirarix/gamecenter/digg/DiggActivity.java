/*
 * Picks a page from the intent's DiggInfo or, without one, from the URL DiggUtils saved last, and
 * loads it into the WebView. Only the DiggInfo case gets the digg_spot layout and a download
 * button that opens the store page of its package.
 */
package com.brirarix.gamecenter.digg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.brirarix.game.bubbleshooter.R;

/**
 * 推荐: shows the recommended game's page of the "digg" extra, with its download; without the
 * extra (the more-games board), the last recommended page.
 */
public class DiggActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final DiggInfo digg = (DiggInfo) getIntent().getSerializableExtra("digg");
		final boolean isAutoClose = getIntent().getBooleanExtra("isAutoClose", false);
		String page = digg != null ? digg.gamePage : DiggUtils.getLastDiggURL(this);
		// With nothing to show, the activity finishes before any layout is set, e.g. for a board
		// opened before any page was saved.
		if (page == null || page.equals("")) {
			finish();
			return;
		}
		setContentView(digg != null ? R.layout.digg_spot : R.layout.digg_main);
		((WebView) findViewById(R.id.webView1)).loadUrl(page);
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (digg != null) {
			findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + digg.gamePackage)));
					// isAutoClose defaults to false when the extra is missing, so the screen stays
					// open after the store is started.
					if (isAutoClose)
						finish();
				}
			});
		}
	}
}
