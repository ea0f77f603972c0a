/*
 * Opens Android's share chooser with a subject and the share text plus Contants.URL_SHARE2, then
 * finishes at once, so it never shows a screen of its own.
 */
package com.bradavo.gamegetmoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradavo.gamegetmoney.app.ulitity.Contants;

/**
 * Shares the app's link with friends through Android's share chooser.
 */
public class SocialAcitivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// When the task is reset, the activity started from here is cleared from it.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.title_share));
		share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app) + " " + Contants.URL_SHARE2);
		startActivity(Intent.createChooser(share, "Share link!"));
		finish();
	}
}
