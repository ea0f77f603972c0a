/*
 * Shows a reward screen. On create it asks UserServices to fill in the user's point total, then
 * starts an AsyncTask that looks up a country code off the UI thread while a spinner dialog is
 * shown. When the lookup finishes, the task dismisses the dialog, sets an HTML note and fills the
 * grid with ten reward cards for "VN" or four cards otherwise. Tapping a card turns its position
 * into a gift name and icon, which go to Reward together with the stored user's alias.
 */
package com.bradavo.gamegetmoney;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bradavo.gamegetmoney.View.CustomGridView;
import com.bradavo.gamegetmoney.app.service.CcodeService;
import com.bradavo.gamegetmoney.app.service.Database;
import com.bradavo.gamegetmoney.app.service.GetData;
import com.bradavo.gamegetmoney.app.service.Reward;
import com.bradavo.gamegetmoney.app.service.UserServices;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;

public class RewardActivity extends Activity {

	/**
	 * Written by doInBackground on the worker thread, and also returned so onPostExecute receives
	 * it as its argument instead of reading this field.
	 */
	private String Ccode;

	/**
	 * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread, so each run
	 * of SetView replaces it before using it.
	 */
	private ProgressDialog Dialog;
	NativeExpressAdView mAdView;
	VideoController mVideoController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward_layout);
		TextView tv_point = (TextView) findViewById(R.id.txt_your_point);
		new UserServices().GetPointUser(this, tv_point);

		// Runs after setContentView, so the views that onPostExecute looks up with findViewById
		// already exist.
		LoadMain();
	}

	private void LoadMain() {
		SetView Load = new SetView();
		// execute calls onPreExecute on the UI thread, then doInBackground on a worker thread,
		// then onPostExecute back on the UI thread with the returned code.
		Load.execute();

	}

	private class SetView extends AsyncTask<Void, Void, String> {
		

		@Override
		protected String doInBackground(Void... arg0) {
			// Resolve the device's country code from its IP address
			GetData getdata = new GetData();
			CcodeService ccodeservice = new CcodeService();
			// GetJSONData is passed the lookup URL and eight null arguments, and getcCode pulls
			// the code out of the reply.
			Ccode = ccodeservice.getcCode(getdata
					.GetJSONData(
							"http://api.ipinfodb.com/v3/ip-country/?key=YOUR_IPINFODB_API_KEY&format=json",
							null, null, null, null, null, null, null, null));
			return Ccode;
		}

		@Override
		protected void onPreExecute() {
			Dialog = new ProgressDialog(RewardActivity.this);
			Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			Dialog.setProgress(0);
			Dialog.setMax(100);
			Dialog.show();

		}

		@Override
		protected void onPostExecute(String countryCode) {
			super.onPostExecute(countryCode);
			// The dialog is dismissed first, so the spinner closes before the note and grid are
			// built.
			Dialog.dismiss();
			// Builds two styled runs: the first string in large green text, then a line break and
			// the second string in small black text, which Html.fromHtml turns into spans.
			String Note = "<font color='#129775'><big>"
					+ getString(R.string.note_reward1)
					+ "</font> <font color='#000000'><small><br>"
					+ getString(R.string.note_reward2) + "</font>";
			TextView Note_reward = (TextView) findViewById(R.id.txt_note_reward);
			Note_reward.setText(Html.fromHtml(Note),
					TextView.BufferType.SPANNABLE);

			// Every name is empty, so each card is told apart only by its icon; each name array is
			// as long as its icon array (ten and four).
			String[] String_name_Gridview = { "", "", "", "", "", "", "","", "", ""};
			Integer[] Integer_Icon_Gridview = { R.drawable.reward_mobi,
					R.drawable.reward_viettel, R.drawable.reward_vina, R.drawable.reward_vtc,
					R.drawable.reward_vinagame, R.drawable.reward_garena, R.drawable.reward_googleplay,
					R.drawable.reward_paypal,R.drawable.reward_itune,R.drawable.reward_amazone};
			String[] String_name_Gridview1 = { "", "", "", ""};
			Integer[] Integer_Icon_Gridview1 = { R.drawable.reward_googleplay,R.drawable.reward_paypal, 
					R.drawable.reward_itune,R.drawable.reward_amazone};

			GridView Gridview_reward;
			CustomGridView adapter;

			Gridview_reward = (GridView) findViewById(R.id.GridView_Reward);
			// Only an exact "VN" match gets the ten-item list; any other code, or none when the
			// lookup fails, gets the four-item list.
			if("VN".equals(countryCode)){
				adapter = new CustomGridView(RewardActivity.this,
						String_name_Gridview, Integer_Icon_Gridview,
						R.layout.custom_gridview_reward);
			}
			else{
				adapter = new CustomGridView(RewardActivity.this,
						String_name_Gridview1, Integer_Icon_Gridview1,
						R.layout.custom_gridview_reward);
			}
			
			Gridview_reward.setAdapter(adapter);
			// One listener serves both lists; it tells them apart by the grid's item count.
			Gridview_reward.setOnItemClickListener(ClickRewar);
		}
	}

	/**
	 * Cases follow the order of Integer_Icon_Gridview, so the ten-item list's icon at each
	 * position matches its case; the four-item list holds its last four cards, so its positions
	 * are moved on by six. Reorder both together.
	 */
	private AdapterView.OnItemClickListener ClickRewar = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			String TypeGift = "";
			// The alias is read from the local Database on every click, not cached in the
			// activity.
			String User_Alias = new Database(getApplicationContext()).getUser()
					.getAlias();
			int imageSource = 0;
			Reward Reward = null;
			// For example, tapping position 1 in the four-item list gives 1 + 6 = 7, which is
			// PayPal, while position 1 in the ten-item list stays 1, which is Viettel.
			switch (parent.getCount() == 4 ? position + 6 : position) {
			case 0:
				imageSource = R.drawable.reward_mobi;
				TypeGift = "Mobiphone Gift Card";
				break;
			case 1:
				imageSource = R.drawable.reward_viettel;
				TypeGift = "Viettel Gift Card";
				break;
			case 2:
				imageSource = R.drawable.reward_vina;
				TypeGift = "Vinaphone Gift Card";
				break;
			case 3:
				imageSource = R.drawable.reward_vtc;
				TypeGift = "VTCOnline Gift Card";
				break;
			case 4:
				imageSource = R.drawable.reward_vinagame;
				TypeGift = "Vinagame Gift Card";
				break;
			case 5:
				imageSource = R.drawable.reward_garena;
				TypeGift = "Garena Gift Card";
				break;
			case 6:
				imageSource = R.drawable.reward_googleplay;
				TypeGift = "Google Play Gift Card";
				break;
			case 7:
				imageSource = R.drawable.reward_paypal;
				TypeGift = "PayPal Gift Card";
				break;
			case 8:
				imageSource = R.drawable.reward_itune;
				TypeGift = "iTunes Gift Card";
				break;
			case 9:
				imageSource = R.drawable.reward_amazone;
				TypeGift = "amazone Gift Card";
				break;
			}
			Reward = new Reward(RewardActivity.this, imageSource);
			Reward.CheckUserWithReward(User_Alias, TypeGift);
		}
	};
}
