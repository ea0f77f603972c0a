/*
 * Drives the in-app event flow against a remote endpoint. CheckUSer asks the server whether the
 * user already has an entry for an event. With no entry, it offers a join dialog: score spinners
 * for "fb", or a prompt to start the game for "fc" and "2048". With an entry, GetResultEvent
 * fetches and shows the standings. Each step is an AsyncTask whose background half makes the HTTP
 * call through GetData and returns a list of strings with fixed slots, which its UI half reads by
 * index. The tasks share the activity, the current dialog and the progress dialog through fields,
 * so a later task replaces the Dialog and ProgessBar that an earlier one set.
 */
package com.bradavo.gamegetmoney.app.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bradavo.gamegetmoney.A2048.MainActivity;
import com.bradavo.gamegetmoney.A2048.findingcorlor.FindColor;
import com.bradavo.gamegetmoney.R;
import com.bradavo.gamegetmoney.View.CustomDialog;
import com.bradavo.gamegetmoney.View.CustomListView;
import com.bradavo.gamegetmoney.app.entity.Offer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event {
	Activity ActivityTem;
	CustomDialog Dialog;
	TextView txtNote;
	ProgressDialog ProgessBar;
	ArrayAdapter<Integer> Adapter;
	/**
	 * Score choices 0 to 20 for each side; a spinner position maps straight to its value, and the
	 * listeners use 100 to mean that nothing is chosen.
	 */
	Integer[] ResultFooball = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20};

	
	public Event(Activity mActivity, CustomDialog Dialog1, TextView txtNoteError){
		ActivityTem = mActivity;
		Dialog = Dialog1;
		txtNote = txtNoteError;
		// Built once and reused by every football dialog this object creates.
		this.Adapter = new ArrayAdapter<Integer>(ActivityTem,android.R.layout.simple_spinner_item, ResultFooball);
    	this.Adapter .setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
	}	

	// Get Data for Event
	public ArrayList<String> GetDataEvent(JSONObject Data){
		// Flattens fixed keys from the first six objects of the event array into ten slots: 0–2
		// are message1–3 of object 0, 3–4 are message1 and message3 of object 1, 5–6 the same of
		// object 2, and 7–9 are message1 of objects 3, 4 and 5. A null input, a short array or any
		// missing key returns null rather than a partial list.
		ArrayList<String> Temp = new ArrayList<String>();
		if (Data != null) {
			try {
				JSONArray TempEventArray = Data.getJSONArray("event");
				Temp.add(0, TempEventArray.getJSONObject(0).getString("message1"));
				Temp.add(1, TempEventArray.getJSONObject(0).getString("message2"));
				Temp.add(2, TempEventArray.getJSONObject(0).getString("message3"));
				Temp.add(3, TempEventArray.getJSONObject(1).getString("message1"));
				Temp.add(4, TempEventArray.getJSONObject(1).getString("message3"));
				Temp.add(5, TempEventArray.getJSONObject(2).getString("message1"));
				Temp.add(6, TempEventArray.getJSONObject(2).getString("message3"));
				Temp.add(7, TempEventArray.getJSONObject(3).getString("message1"));
				Temp.add(8, TempEventArray.getJSONObject(4).getString("message1"));
				Temp.add(9, TempEventArray.getJSONObject(5).getString("message1"));
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}else
		{
			return null;
		}
		return Temp;
	}

	// Check is join or not
	private class CheckUSer extends AsyncTask<String, Void, ArrayList<String>> {

		/**
		 * Stores the dialog in the shared field so onPostExecute can dismiss it; a GetResultEvent
		 * started later replaces the same field.
		 */
		@Override
		protected void onPreExecute() {
			ProgessBar =  new ProgressDialog(ActivityTem);
			ProgessBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			ProgessBar.setProgress(0);
			ProgessBar.setMax(100);
			ProgessBar.show();
		}
		
		/**
		 * Takes seven params in the order of the public CheckUSer method. It returns the server's
		 * yourguest value in slot 0, followed by the seven inputs in order, so the UI half reads 1
		 * alias, 2 event, 3 and 4 names, 5 time, 6 and 7 logos.
		 */
		@Override
		protected ArrayList<String> doInBackground(String... params) {
			ArrayList<String> Temp = new ArrayList<String>();
			String URL = "http://gamedata.example/android_gedata/";
			GetData JoinEventData = new GetData();
			// Sends tag checkuser with the alias and event; the last key/value pair is passed as
			// null.
			String ErrorJoin = JoinEventData.GetJSONData(URL, "tag", "checkuser", "alias", params[0], "event", params[1], null, null);
			String yourguest = null;
			// A reply without a yourguest key leaves yourguest null, which onPostExecute reports
			// as an error.
			try {
				yourguest = new JSONObject(ErrorJoin).getString("yourguest");
				} catch (JSONException e) {
					e.printStackTrace();
					}
			Temp.add(0, yourguest);
			Temp.add(1, params[0]);
			Temp.add(2, params[1]);
			Temp.add(3, params[2]);
			Temp.add(4, params[3]);
			Temp.add(5, params[4]);
			Temp.add(6, params[5]);
			Temp.add(7, params[6]);
			return Temp;
		}
		@Override
		protected void onPostExecute(final ArrayList<String> items) {
			super.onPostExecute(items);
			ProgessBar.dismiss();
			// Three outcomes: null means the check failed, an empty string means the user has not
			// joined yet so a join dialog is offered, and any other value goes straight to the
			// results with IsExpired "0".
			if (items.get(0) == null) {
				Toast.makeText(ActivityTem.getApplicationContext(), "Have An Error, Please try again!", Toast.LENGTH_SHORT).show();
			}
			else if (items.get(0).equals("")) {
				// Event codes other than fb, fc and 2048 show nothing after the spinner is
				// dismissed.
				switch (items.get(2)) {
				case "fb":
					// One-element arrays let the anonymous listeners store the chosen scores; 100
					// lies outside 0–20 and marks a side not yet chosen.
					final int[] Temp1={100};
					final int[] Temp2={100};
					Dialog = CustomDialog.alertfooball(ActivityTem, false, Adapter, ActivityTem.getString(R.string.fooballguest), items.get(3), items.get(4), items.get(5), "Guest", items.get(6), items.get(7), new AdapterView.OnItemSelectedListener() {
			            @Override
			            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
			            	// Get data
			            	Temp1[0] = ResultFooball[position];
			            }
			            @Override
			            public void onNothingSelected(AdapterView<?> parentView) {
			            	Temp1[0] = 100;
			            }
			        },new AdapterView.OnItemSelectedListener() {
			            @Override
			            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
			            	// Get data
			            	Temp2[0] = ResultFooball[position];
			            }
			            @Override
			            public void onNothingSelected(AdapterView<?> parentView) {
			            	Temp2[0] = 100;
			            }
			        }, new View.OnClickListener() {
						@Override
					public void onClick(View v) {
						// Dialog is read when the button is clicked, by which time it holds the
						// football dialog assigned above.
						final TextView StrError = (TextView) Dialog.mWindow.findViewById(R.id.txtNoteError);
						// Submits only when both sides have a choice. The result is sent as
						// first-second, so choices 2 and 1 give "2-1".
						if ((Temp1[0] != 100) && (Temp2[0] != 100))
						{
							JoinEventFB(items.get(1),items.get(2),Integer.toString(Temp1[0])+"-"+Integer.toString(Temp2[0]));	
						}
							else
							{
								StrError.setText(ActivityTem.getString(R.string.result_note));
							}
						}
			        });
					break;
				case "fc":
					// On confirm, closes the dialog, opens the game with extra event set to "1"
					// and finishes this activity so the game replaces it.
					Dialog = CustomDialog.alert(ActivityTem,true,ActivityTem.getString(R.string.findcorlor_message), new View.OnClickListener() {
							@Override
							public void onClick(View v ) {
								Dialog.dismiss();
								Intent myIntent = new Intent(ActivityTem, FindColor.class);
								myIntent.putExtra("event", "1");
								ActivityTem.startActivity(myIntent);
								ActivityTem.finish();
							}
						});
						break;
				case "2048":
					// Uses the same message string as the fc case; only the activity that opens
					// differs.
					Dialog = CustomDialog.alert(ActivityTem,true,ActivityTem.getString(R.string.findcorlor_message), new View.OnClickListener() {
							@Override
							public void onClick(View v ) {
								Dialog.dismiss();
								Intent myIntent1 = new Intent(ActivityTem, MainActivity.class);
								myIntent1.putExtra("event", "1");
								ActivityTem.startActivity(myIntent1);
								ActivityTem.finish();
							}
						});
						break;
				default:
					break;
				}
			}
			else
			{
				// Passes IsExpired "0", which for non-football events adds a play handler to the
				// top list.
				GetResultEvent(items.get(1), items.get(2), items.get(3), items.get(4), items.get(5), items.get(6), items.get(7),"0");
			}
		}
	}
	
	/**
	 * Must be called on the UI thread, as the task shows dialogs there; the arguments reach
	 * doInBackground as params in this order.
	 */
	public void CheckUSer(String UserID, String Event, String Name1, String Name2, String Time, String Logo1, String Logo2 ){
		new CheckUSer().execute(UserID, Event, Name1, Name2, Time, Logo1, Logo2);
	}

	// Join Event for football
	private class JoinEventFB extends AsyncTask<String, Void, ArrayList<String>> {
		/**
		 * Sends tag joinevent with the alias, event and score string. It returns the server's
		 * success value, then the event code and the result, in slots 0 to 2.
		 */
		@Override
		protected ArrayList<String> doInBackground(String... params) {
			ArrayList<String> Temp = new ArrayList<String>();
			String URL = "http://gamedata.example/android_gedata/";
			String SuccessKey = null;
			GetData JoinEventData = new GetData();
			String ErrorJoin = JoinEventData.GetJSONData(URL, "tag", "joinevent", "alias", params[0], "event", params[1], "result", params[2]);
			try {
				// If the reply lacks success, SuccessKey stays null and the comparison below falls
				// through to the error toast.
				SuccessKey = new JSONObject(ErrorJoin).getString("success");
				} catch (JSONException e) {
					e.printStackTrace();
					}
			Temp.add(0, SuccessKey);
			Temp.add(1, params[1]);
			Temp.add(2, params[2]);
			return Temp;
		}
		@Override
		protected void onPostExecute(ArrayList<String> items) {
			super.onPostExecute(items);
			// The literal goes first so a null success value compares false instead of throwing.
			if ("1".equals(items.get(0))){
				// For football, the spinners are hidden and the submitted score is shown in the
				// open dialog. This relies on Dialog still holding the football dialog that
				// CheckUSer created.
				if (items.get(1).equals("fb")){
					Spinner edt1 = (Spinner) Dialog.mWindow.findViewById(R.id.spinner1);
					Spinner edt2 = (Spinner) Dialog.mWindow.findViewById(R.id.spinner2);
			        TextView txtNote = (TextView) Dialog.mWindow.findViewById(R.id.txtNoteResult);
					edt1.setVisibility(View.GONE); // hide
			        edt2.setVisibility(View.GONE); // hide
			        // Builds a black "Join!!!" line, then the guess label with the submitted score
			        // in large red text.
			        String NoteYourGuest = "<font color='#000000'> Join!!! </font> <br/> <font color='#000000'>"+ActivityTem.getString(R.string.you_guest)+"</font><font color='#FF0000'> <big>"+htmlText(items.get(2))+"</font>";
			        txtNote.setText(Html.fromHtml(NoteYourGuest), TextView.BufferType.SPANNABLE);
				} else	{
					Toast.makeText(ActivityTem.getApplicationContext(), ActivityTem.getString(R.string.success_join), Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(ActivityTem.getApplicationContext(), "Have An Error, Please try again!", Toast.LENGTH_SHORT).show();	
			}
		}
	}
	
	public void JoinEventFB(String UserID, String Event, String Result ){
		new JoinEventFB().execute(UserID, Event, Result);
	}
	
	// Result Success || Fail
	private class GetResultEvent extends AsyncTask<String, Void, ArrayList<String>> {
		/**
		 * Returns a list with fixed slots for the UI half: 0 event, 1–5 the five messages, 6 the
		 * raw server reply and 7 IsExpired. The alias is sent to the server but not kept.
		 */
		@Override
		protected ArrayList<String> doInBackground(String... params) {
			ArrayList<String> ResultEvent = new ArrayList<String>();
			String URL = "http://gamedata.example/android_gedata/";
			GetData JoinEventData = new GetData();
			// Sends tag getresultevent with the alias and event; the raw reply is parsed later on
			// the UI thread.
			String Temp1 = JoinEventData.GetJSONData(URL, "tag", "getresultevent", "alias", params[0], "event", params[1], null, null);
			ResultEvent.add(0, params[1]);
			ResultEvent.add(1, params[2]);
			ResultEvent.add(2, params[3]);
			ResultEvent.add(3, params[4]);
			ResultEvent.add(4, params[5]);
			ResultEvent.add(5, params[6]);
			ResultEvent.add(6, Temp1);
			ResultEvent.add(7, params[7]);
			return ResultEvent;
		}
		@Override
		protected void onPreExecute() {
			ProgessBar =  new ProgressDialog(ActivityTem);
			ProgessBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			ProgessBar.setProgress(0);
			ProgessBar.setMax(100);
			ProgessBar.show();
		}
		@Override
		protected void onPostExecute(final ArrayList<String> items) {
			super.onPostExecute(items);
			ProgessBar.dismiss();
			// All four values come from the first object of the result array.
			String SuccessKey = null, TotalGuest = null, YouGuest = null, FinalResult = null;
			JSONObject GetSuccess,ResultJSON = null;
			ArrayList<Offer> Event_List_Play = new ArrayList<Offer>();
			ArrayList<String> item1 = new ArrayList<String>();
			ArrayList<String> item2 = new ArrayList<String>();
			ArrayList<String> item3 = new ArrayList<String>();
			ArrayList<String> item4 = new ArrayList<String>();
			// Any parse failure, including a missing key in that first object, shows the error
			// toast and returns, so all four values are non-null past this block.
			try {
	            ResultJSON = new JSONObject(items.get(6));
				JSONArray GetResult = ResultJSON.getJSONArray("result");
				GetSuccess = GetResult.getJSONObject(0);
				SuccessKey = GetSuccess.getString("success");
				TotalGuest = GetSuccess.getString("totaljoin");
				FinalResult = GetSuccess.getString("finalresult");
				YouGuest = GetSuccess.getString("youguest");
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(ActivityTem.getApplicationContext(), "Have An Error, Please try again!", Toast.LENGTH_SHORT).show();
				return;
				}
			// A success value of "1" adds the final-result line to the note; otherwise only the
			// user's guess and the total joined are shown.
			if (SuccessKey.equals("1")){
				String NoteYourGuest = "<font color='#000000'>"+ActivityTem.getString(R.string.you_guest)+"</font><font color='#FF0000'> <big>"+htmlText(YouGuest)+"</font>"
						+" <br/> <font color='#000000'><small>"+ActivityTem.getString(R.string.total_join)+"</font><font color='#FF0000'> <big>"+htmlText(TotalGuest)+"</font>"
						+"<br/> <font color='#000000'><small> Final Result : </font><font color='#FF0000'> <big>"+htmlText(FinalResult)+"</font>";
				// Football reuses the football dialog in its finished form, with the true flag and
				// no spinner listeners; message slots 1–5 carry the names, time and logos passed
				// through from CheckUSer.
				if (items.get(0).equals("fb")){
					Dialog = CustomDialog.alertfooball(ActivityTem, true, Adapter, NoteYourGuest, items.get(1), items.get(2), items.get(3), "Guest", items.get(4), items.get(5), null, null, new View.OnClickListener() {
						@Override
						public void onClick(View v ) {
							Dialog.dismiss();
						}
					});
				}
				else
				{
					try {
						// If top is missing or an entry lacks user or point, the loop stops there
						// and the list shows only the entries added before it.
						final JSONArray GetTop = ResultJSON.getJSONArray("top");
						for (int i = 0; i < GetTop.length(); i++) {
							JSONObject TJOUser = GetTop.getJSONObject(i);
							Offer TempOffers = new Offer();
							TempOffers.setName(TJOUser.getString("user"));
							TempOffers.setPoint(TJOUser.getString("point"));
							TempOffers.setReview("");
							// The avatar address is built from the user value on the Graph API
							// picture endpoint, at large size.
							TempOffers.setImage("https://graph.facebook.com/"+TJOUser.getString("user")+"/picture?type=large");
							Event_List_Play.add(i, TempOffers);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							}
					CustomListView HistoryLV = new CustomListView(ActivityTem, true, R.layout.custom_listview_layout, Event_List_Play);
					// The list is shown with no click handler, so there is no way to start the
					// game from here.
					CustomDialog.alertTop(ActivityTem, false,true,NoteYourGuest,"Top Event", HistoryLV, null);
				}
			}
			else
			{
				String NoteYourGuest = "<font color='#000000'>"+ActivityTem.getString(R.string.you_guest)+"</font><font color='#FF0000'> <big>"+htmlText(YouGuest)+"</font>"
						+" <br/> <font color='#000000'><small>"+ActivityTem.getString(R.string.total_join)+"</font><font color='#FF0000'> <big>"+htmlText(TotalGuest)+"</font>";
				if (items.get(0).equals("fb")){
					Dialog = CustomDialog.alertfooball(ActivityTem, true, Adapter, NoteYourGuest, items.get(1), items.get(2), items.get(3), "Guest", items.get(4), items.get(5), null, null, new View.OnClickListener() {
						@Override
						public void onClick(View v ) {
							Dialog.dismiss();
						}
					});
				}
				else
				{
					try {
						final JSONArray GetTop = ResultJSON.getJSONArray("top");
						for (int i = 0; i < GetTop.length(); i++) {
							JSONObject TJOUser = GetTop.getJSONObject(i);
							Offer TempOffers = new Offer();
							TempOffers.setName(TJOUser.getString("user"));
							TempOffers.setPoint(TJOUser.getString("point"));
							TempOffers.setReview("");
							TempOffers.setImage("https://graph.facebook.com/"+TJOUser.getString("user")+"/picture?type=large");
							Event_List_Play.add(i, TempOffers);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							}
					CustomListView HistoryLV = new CustomListView(ActivityTem, true, R.layout.custom_listview_layout, Event_List_Play);
					// IsExpired "1" shows the list with no play action. Any other value, such as
					// the "0" from CheckUSer, adds a handler that opens the event's game with
					// extra event "1" and leaves this activity running.
					if (items.get(7).equals("1")){
					CustomDialog.alertTop(ActivityTem, false,true,NoteYourGuest,"Top Event", HistoryLV, null);
					}
					else
					{
						CustomDialog.alertTop(ActivityTem, false,false,NoteYourGuest,"Top Event", HistoryLV, new View.OnClickListener() {
							@Override
							public void onClick(View v ) {
					        	// Event codes other than fc and 2048 do nothing on click.
					        	switch(items.get(0)) {
					        	case "fc":
									Intent myIntent = new Intent(ActivityTem, FindColor.class);
									myIntent.putExtra("event", "1");
					        		ActivityTem.startActivity(myIntent);
					        		break;
					        	case "2048":
					        		Intent myIntent1 = new Intent(ActivityTem, MainActivity.class);
					        		myIntent1.putExtra("event", "1");
					        		ActivityTem.startActivity(myIntent1);
					        		break;
					        	default:
					        		break;
					        	}
							}
						});
					}
				}
			}
		}
	}
	
	/**
	 * The arguments reach doInBackground in this order; only IsExpired "1" hides the play action
	 * for non-football events.
	 */
	public void GetResultEvent(String UserID, String Event, String Message1,String Message2,String Message3,String Message4, String Message5,String IsExpired){
		new GetResultEvent().execute(UserID, Event, Message1, Message2, Message3, Message4, Message5, IsExpired);
	}

	/**
	 * String.valueOf turns null into the text "null" before escaping, so a missing server value is
	 * shown as that word instead of throwing; the escaping keeps server text from adding markup to
	 * the Html.fromHtml output.
	 */
	private static String htmlText(String value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

}
