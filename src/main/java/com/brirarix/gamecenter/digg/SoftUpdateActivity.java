/*
 * Fills the update layout from the intent's DiggInfo. The text comes from updateDesc, and the
 * update button opens updateUrl with ACTION_VIEW, then closes the screen.
 */
package com.brirarix.gamecenter.digg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirarix.game.bubbleshooter.R;

/**
 * 软件更新: shows the update text of the "digg" extra; a forced update offers no cancel.
 */
public class SoftUpdateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_soft);
		setTitle(R.string.soft_title);
		final DiggInfo digg = (DiggInfo) getIntent().getSerializableExtra("digg");
		((TextView) findViewById(R.id.s_desc)).setText(digg.updateDesc);
		findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(digg.updateUrl)));
				finish();
			}
		});
		View cancel = findViewById(R.id.btn_cancel);
		// With isForce, the cancel button is removed from the layout and never gets a listener;
		// when the update is not forced, cancel only finishes the screen.
		if (digg.isForce) {
			cancel.setVisibility(View.GONE);
		} else {
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
}
