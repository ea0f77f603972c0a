/*
 * Shows the signed-in member's profile screen: picture, name, point total and share code, plus
 * actions to share that code, redeem another member's code, set an email address, and open
 * history, ranking and help dialogs. onCreate reads a Member from the launching intent and then
 * wires the views through UserTab, InputCode and EditEmail. Each of the four server calls runs in
 * its own AsyncTask. Its doInBackground calls GetData.GetJSONData against one endpoint with a
 * different "tag" value, and its onPostExecute updates views on the UI thread behind a spinner
 * dialog. The User field is read by nearly every listener and task.
 */
package com.bradavo.gamegetmoney;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.bradavo.gamegetmoney.View.CustomDialog;
import com.bradavo.gamegetmoney.View.CustomGridView;
import com.bradavo.gamegetmoney.View.CustomListView;
import com.bradavo.gamegetmoney.app.entity.Member;
import com.bradavo.gamegetmoney.app.entity.Offer;
import com.bradavo.gamegetmoney.app.service.GetData;
import com.bradavo.gamegetmoney.app.service.UserServices;
import com.bradavo.gamegetmoney.app.ulitity.ImageLoadTask;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersActivity extends Activity{

	private ImageView ImgUser;
	private TextView txt_name;
	private TextView txt_point;
	private TextView txt_email;
	private EditText edt_email;
	private TextView txt_note_email;
	private TextView txt_shareCode;
	private Switch swChoiceEmail;
	/**
	 * Set once in onCreate from the intent extra and never reassigned; listeners and tasks read
	 * its alias, share code, credits and email.
	 */
	private Member User;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
			
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_layout);
		
		ImgUser = (ImageView) findViewById(R.id.cImageUsers);
		edt_email = (EditText) findViewById(R.id.edt_email_user);
		swChoiceEmail = (Switch) findViewById(R.id.switch1);
		txt_name = (TextView)findViewById(R.id.txt_name_user);
		txt_point = (TextView)findViewById(R.id.txt_point_user);
		txt_email = (TextView)findViewById(R.id.txt_email_user);
		txt_note_email = (TextView)findViewById(R.id.txt_note_email_user);
		txt_shareCode = (TextView)findViewById(R.id.txt_sharecode);
		
		Intent intent = getIntent();
		// Precondition: the launching intent must carry a Member under "UserInfo", because the
		// calls below dereference User and the Strings it returns without null checks.
		User = (Member)(intent.getSerializableExtra("UserInfo"));
		
		// The view fields must be looked up first, since these three setup methods read them.
		UserTab();
		InputCode(User.getPutCode());
		EditEmail(User.getEmail());
	}

    private void UserTab() {
    
    	//SET USER IMAGE,NAME,POINT . SHARE CODE
    	String URL = "https://graph.facebook.com/"+User.getAlias()+"/picture?type=large";
    	
    	ImageLoadTask iLoadTask = new ImageLoadTask(URL, ImgUser);       
        iLoadTask.execute(null, null);
        
        ImgUser.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Tapping the profile picture asks for confirmation; confirming opens FacebookLogin
			// and calls finish() so Back does not return to this profile.
			CustomDialog.alert(UsersActivity.this, true, "Log Out", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent(UsersActivity.this, FacebookLogin.class);
				    startActivity(myIntent);
				    finish();
					
				}
			});
		}
		});
        
        // Rendered through Html.fromHtml, with a black label followed by the value in red and
        // enlarged; credits 250 appear as "250 Point".
        String styledTTpoint = "<font color='#000000'>"+ getString(R.string.total) +"</font>" +"<font color='#FF0000'> <big>"+ User.getCredits() 
        		+" Point"+"</font>";
        
        // Declared final because the share button's listener captures it to use as the dialog
        // title.
        final String YourCode = "<font color='#000000'><small>"+ getString(R.string.your_code) +" </font>" 
        		+"<font color='#FF0000'> <big>"+ User.getShareCode() +"</font>";
        
        String StringShare = "<font color='#000000'><br><small><small><small>" 
    	         + getString(R.string.share_code_string) + "</font>";
        
		// The code line and the smaller explanation after <br> are joined into one spanned text.
		txt_shareCode.setText(Html.fromHtml(YourCode+StringShare), BufferType.SPANNABLE);
		txt_point.setText(Html.fromHtml(styledTTpoint), BufferType.SPANNABLE);
		txt_name.setText(User.getName());
		
		// Body text for the share dialog; the "1000 cPoint" amount is fixed in this string, not
		// read from the member.
		final String ID_MESSAG_SHARE = "<font color='#000000'>" + getString(R.string.share_code_ms1) + "</font>"
				+"<font color='#FF0000'> <big> 1000 cPoint </font> "
				+"<font color='#000000'><small>"+ getString(R.string.share_code_ms2) + "</font>";
				
		//BUTTON FOR SHARING THE SHARE CODE
		Button btn_share = (Button) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomDialog.alert(UsersActivity.this,false,YourCode, ID_MESSAG_SHARE, "Share!", new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						// Confirming the share dialog hands the member's own share code to the
						// system share sheet.
						ClickShare(User.getShareCode());	
					}
				});
			}
		});	
		
		//GRIDVIEW FOR USER
		String[] User_tab_String= {getString(R.string.history), getString(R.string.top), getString(R.string.how_get_point), 
				getString(R.string.connect_cpoint)};
		// Kept parallel to User_tab_String: label i pairs with drawable i, and the same index
		// selects the branch in the click switch below.
		Integer[] iMageUserTab = {R.drawable.user_yourearn, R.drawable.user_top, R.drawable.user_howtoget, R.drawable.user_contact}; 
		
		GridView User_gridView = (GridView) findViewById(R.id.Gridview_user);
		CustomGridView adapter = new CustomGridView(this, User_tab_String, iMageUserTab, R.layout.custom_gridview);
		User_gridView.setAdapter(adapter);
		User_gridView.setOnItemClickListener( new GridView.OnItemClickListener() 
		{
			@Override
	        public void onItemClick(final AdapterView<?> parent, final View view,final int position, final long id) 
			{
				// Positions follow the array order: 0 history, 1 top members, 2 help topics, 3
				// contact dialog; any other position does nothing.
				switch (position) 
				{
	        	case 0:
					ShowHistoryUser(User.getAlias());
	            	break;
	        	case 1:
	        		ShowTopUser();
	            	break;
	        	case 2:
	            	ShowFAQ();
	            	break; 
	        	case 3:
	            	CustomDialog.alert(UsersActivity.this);
	            	break; 
				}            	
	        }});
    }
    
    private void ShowHistoryUser(String UserId)
    {
    	// Passes the alias, which the task sends as "userid".
    	new UserHistory().execute(UserId);
    }
    
    /**
     * Fetches the member's point history off the UI thread and shows it as a list dialog.
     */
    private class UserHistory extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>>
    {
    	private ArrayList<String> Point;
    	private ArrayList<String> Name;
    	private ArrayList<String> Datetime;
    	private ProgressDialog ProgressHistory;
    	
    	@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) 
		{
    		String Temp;
    		ArrayList<HashMap<String,String>> HistoryPoint = new ArrayList<>();
			
    		//GET HISTORY USER FROM SEVER
    		GetData ResgetHistory = new GetData();
    		// Arguments after the URL go in as key/value pairs, here tag=gethistory and
    		// userid=alias, with nulls filling the unused pairs.
    		Temp = ResgetHistory.GetJSONData("http://data.example/android_gedata/", "tag", "gethistory", "userid", params[0], null, null, null, null);
			
			//CONVERT DATA TO ARRYLIST
    		UserServices Services = new UserServices();
			// The raw JSON becomes one map per history row; onPostExecute reads the keys "NameOf",
			// "DateTime" and "credits".
			HistoryPoint = Services.GetHistory(Temp);
			
			return HistoryPoint;
		}
    	
    	@Override
        protected void onPreExecute() 
        {
    		// Runs on the UI thread before doInBackground, so the spinner is visible for the whole
    		// request.
    		ProgressHistory= new ProgressDialog(UsersActivity.this);
    		ProgressHistory.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		ProgressHistory.setProgress(0);
    		ProgressHistory.setMax(100);
    		ProgressHistory.show();
        }
    	
    	@Override
        protected void onPostExecute(ArrayList<HashMap<String,String>> result) 
        {
            super.onPostExecute(result);
            
            // Dismissed before the null check so the spinner also closes on the error path.
            ProgressHistory.dismiss();
            // A null list from the service is treated as a failed request: show a toast and open
            // no dialog.
            if (result == null) {
            	Toast.makeText(UsersActivity.this, "Have An Error, Please try again!", Toast.LENGTH_LONG).show();
            	return;
            }
            ArrayList<Offer> ListHistory = new ArrayList<Offer>();
    		for (int i=0; i<result.size();i++)
            {	
    			Offer UserTemp = new Offer();
    			UserTemp.setName(result.get(i).get("NameOf"));
    			// The Offer review field carries the date-time string, so each row shows it where
    			// a review would go.
    			UserTemp.setReview(result.get(i).get("DateTime"));
    			UserTemp.setPoint(result.get(i).get("credits"));
    			ListHistory.add(i, UserTemp);
			}
    		
    		CustomDialog.alert(UsersActivity.this, 
    		true, getString(R.string.history), 
    		new CustomListView(UsersActivity.this,false, R.layout.custom_listview_history_get_point, ListHistory));	
        }
    }
    
    public void ShowTopUser()
    {
    	new TopUser().execute();
    }
    
    /**
     * Fetches the top-point ranking (tag=gettoppoint, no other parameters) and shows it with each
     * member's picture.
     */
    private class TopUser extends AsyncTask<Void,Void,ArrayList<Member>>
    {
    	private ProgressDialog ProgressHistory;
    	
    	@Override
        protected ArrayList<Member> doInBackground(Void... params) 
		{
    		String Temp = " ";
    		
    		//SENT TOP USER TO SERVERS
			GetData TopUserRes = new GetData();
			Temp = TopUserRes.GetJSONData("http://data.example/android_gedata/", "tag", "gettoppoint", null, null, null, null, null, null);
				
			//GET TOP USER FROM SEVER
			UserServices services = new UserServices();
			ArrayList<Member> ListTop = services.GetTopUser(Temp);
			return ListTop;
    	}
    	
    	@Override
        protected void onPreExecute() 
        {
    		ProgressHistory= new ProgressDialog(UsersActivity.this);
    		ProgressHistory.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		ProgressHistory.setProgress(0);
    		ProgressHistory.setMax(100);
    		ProgressHistory.show();
        }
    	
    	@Override
        protected void onPostExecute(ArrayList<Member> result) 
        {
            super.onPostExecute(result);
            
            ProgressHistory.dismiss();  
            if (result == null) {
            	Toast.makeText(UsersActivity.this, "Have An Error, Please try again!", Toast.LENGTH_LONG).show();
            	return;
            }
            
            //SHOW LIST TOP USER
            ArrayList<Offer> ListTopUser = new ArrayList<Offer>();
    		for (int i=0; i<result.size();i++)
            {	
    			Offer TopUser1 = new Offer();
    			TopUser1.setName(result.get(i).getName());
    			// Credits get a unit suffix, so 1500 is shown as "1500 cPoint".
    			TopUser1.setPoint(result.get(i).getCredits()+" cPoint");
    			// Each ranked member's picture uses the same alias-based URL as the profile
    			// picture.
    			TopUser1.setImage("https://graph.facebook.com/"+result.get(i).getAlias()+"/picture?type=large");
    			ListTopUser.add(i, TopUser1);
			}
    		//-- Custom Dialog
    		CustomDialog.alertTop(UsersActivity.this, true,
    		true, "", 
    		getString(R.string.top), 
    		new CustomListView(UsersActivity.this,false, R.layout.custom_listview_layout, ListTopUser),
    		null);
        }
    	
    }
    
    /**
     * When putCode equals exactly "0", both the redeem message and the input layout are hidden and
     * no handler is set; any other value shows them. A null putCode would throw here.
     */
    private void InputCode(final String putCode)
    {
    	TextView txtInputMessage = (TextView) findViewById(R.id.txt_Input_messager);
    	final TextView txt_Enter = (TextView) findViewById(R.id.tvt_enter_Input_Code);
    	final LinearLayout LNTemp = (LinearLayout) getWindow().findViewById(R.id.Layout_InputCode);
    	if (putCode.equals("0"))
		{
			txtInputMessage.setVisibility(View.GONE);
			LNTemp.setVisibility(View.GONE);
		}
		else
		{
			final EditText CodeInput = (EditText) findViewById(R.id.edt_InputCode);
			String ID_MESSAG_INPUT = "<font color='#000000'>" + getString(R.string.inputcode_mes) + "</font>"
			+"<font color='#FF0000'> <big> 1000 cPoint </font>" ;
			txtInputMessage.setText(Html.fromHtml(ID_MESSAG_INPUT), BufferType.SPANNABLE);
			
			txt_Enter.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v) 
				{
					// The entered code is read at click time, not when the screen is built, so it
					// reflects what the member typed last.
					String Temp = CodeInput.getText().toString();
					ShowShareCode(Temp, User.getAlias());
				}
			});
		}
    }
    
    private void ShowShareCode(String userget, String userput)
    {
    	// Parameter order matters: the entered code comes first and is sent as "userget"; the
    	// member's alias comes second as "userput".
    	new ShowShareCode().execute(userget,userput);
    }
    
    /**
     * Submits a redeem code; the returned list holds the code, the alias and the raw response at
     * indexes 0, 1 and 2, and only index 2 is read afterwards.
     */
    private class ShowShareCode extends AsyncTask<String, Void, ArrayList<String>>
    {
    	private ProgressDialog ProgressHistory;
    	
    	@Override
        protected ArrayList<String> doInBackground(String... params) 
		{
    		String Temp;
    		ArrayList<String> ShareCodeTemp = new ArrayList<>(); 
    		GetData RescodeInput = new GetData();
    		Temp = RescodeInput.GetJSONData("http://data.example/android_gedata/", "tag", "sharecode", "userget", params[0], "userput", params[1], null, null);
    		ShareCodeTemp.add(0, params[0]);
    		ShareCodeTemp.add(1, params[1]);
    		ShareCodeTemp.add(2, Temp);
			return ShareCodeTemp;
    	}
    	
    	@Override
        protected void onPreExecute() 
        {
    		ProgressHistory= new ProgressDialog(UsersActivity.this);
    		ProgressHistory.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		ProgressHistory.setProgress(0);
    		ProgressHistory.setMax(100);
    		ProgressHistory.show();
        }
    	
    	@Override
        protected void onPostExecute(ArrayList<String> result) 
        {
            super.onPostExecute(result);
            ProgressHistory.dismiss();
            // Defaults to "0" so a response that fails to parse, or lacks "success", falls through
            // to the error toast.
            String Successkey = "0";
            final TextView tvEnter = (TextView) getWindow().findViewById(R.id.txt_Input_messager);
            final LinearLayout LNTemp = (LinearLayout) getWindow().findViewById(R.id.Layout_InputCode);
            
            try 
            {
				JSONObject jsonObjTemp = new JSONObject(result.get(2));
				Successkey = jsonObjTemp.getString("success");
			} 
            catch (JSONException e) 
            {
				e.printStackTrace();
			}
            
            // On "1" the prompt text is replaced and the input layout is hidden, so the code
            // cannot be submitted again on this screen.
            if (Successkey.equals("1"))
            {
            	tvEnter.setText(getString(R.string.get_cpoint));
            	LNTemp.setVisibility(View.GONE);
			}
            else
            {
            	Toast.makeText(UsersActivity.this, getString(R.string.error_code), Toast.LENGTH_LONG).show();
            }	
        }
    }
    
    /**
     * Sets up the email switch. The two branches install identical listeners and differ only in
     * the start state: with no saved email the switch is off and the edit field visible; otherwise
     * the switch is on and the saved address is shown.
     */
    private void EditEmail(final String NoteEmail)
    {
    	txt_note_email.setText(getString(R.string.note_email));
    	swChoiceEmail.setText(getString(R.string.txt_swich));
    	// A one-element array lets the anonymous listeners update the remembered address, since
    	// captured locals must be effectively final.
    	final String [] Temp = {NoteEmail};
    	
    	if (NoteEmail.equals(""))
    	{
    		swChoiceEmail.setChecked(false);
    		swChoiceEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
			        if (isChecked) 
			        {
			        	// Turning the switch on with an empty field only redisplays the remembered
			        	// address, which is empty when none was ever saved, and nothing is sent.
			        	if (edt_email.getText().toString().equals(""))
			        	{
			        		edt_email.setVisibility(View.GONE);
		        			txt_email.setText(Html.fromHtml("<font color='#000000'> Email: </font> " +
		        					"<font color='#FF9A6B40'><big>"+Temp[0]+"</font>"), BufferType.SPANNABLE);
			        		
			        	}
			        	else
			        	{
				        	final String EmailTemp = edt_email.getText().toString(); 
				        	
				        	// Android's EMAIL_ADDRESS pattern checks the syntax only; a valid
				        	// address is remembered at once, before the server confirms it.
				        	if (Patterns.EMAIL_ADDRESS.matcher(EmailTemp).matches())
				        	{
				        		Temp[0] = EmailTemp;
				        		edt_email.setVisibility(View.GONE);
				        		// Calls the two-argument overload, which starts the EditEmail task
				        		// with the alias and typed address.
				        		EditEmail(User.getAlias(), edt_email.getText().toString());
				        	}
				        	else
				        	{
				        		// Unchecking from inside the listener fires it again with
				        		// isChecked false, which runs the else branch and shows the edit
				        		// field again.
				        		swChoiceEmail.setChecked(false);
				        		Toast.makeText(UsersActivity.this, getString(R.string.error_input_email), Toast.LENGTH_LONG).show();
				        	}
			        	}
			        } 
			        else 
			        {
			        	// Switching off reopens the edit field and shows the "Email:" label with
			        	// no address after it.
			        	edt_email.setVisibility(View.VISIBLE);
			        	txt_email.setText(Html.fromHtml("<font color='#000000'> Email: </font> " +
	        					"<font color='#FF9A6B40'><big>"), BufferType.SPANNABLE);
			        }
			    }
			}); 	
    	}
    	
    	else
    	{
    		swChoiceEmail.setChecked(true);
    		edt_email.setVisibility(View.GONE);
    		txt_email.setText(Html.fromHtml("<font color='#000000'> Email: </font> " +
					"<font color='#FF9A6B40'><big>"+NoteEmail+"</font>"), BufferType.SPANNABLE);
    		swChoiceEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
			        if (isChecked) 
			        {
			        	if (edt_email.getText().toString().equals(""))
			        	{
			        		edt_email.setVisibility(View.GONE);
		        			txt_email.setText(Html.fromHtml("<font color='#000000'> Email: </font> " +
		        					"<font color='#FF9A6B40'><big>"+Temp[0]+"</font>"), BufferType.SPANNABLE);
			        		
			        	}
			        	else
			        	{
			        		final String EmailTemp = edt_email.getText().toString(); 
			        		
			        		if (Patterns.EMAIL_ADDRESS.matcher(EmailTemp).matches())
				        	{
			        			Temp[0] = EmailTemp;
			        			edt_email.setVisibility(View.GONE);
				        		EditEmail(User.getAlias(), edt_email.getText().toString());
				        	}
				        	else
				        	{
				        		swChoiceEmail.setChecked(false);
				        		Toast.makeText(UsersActivity.this, getString(R.string.error_input_email), Toast.LENGTH_LONG).show();
				        	}
			        		
			        	}
			        } 
			        else 
			        {
			        	edt_email.setVisibility(View.VISIBLE);
			        	txt_email.setText(Html.fromHtml("<font color='#000000'> Email: </font> " +
	        					"<font color='#FF9A6B40'><big>"), BufferType.SPANNABLE);
			        }
			    }});  
    	}
    }
    
    private void EditEmail (String alias, String email)
    {
    	new EditEmail().execute(alias,email);
    }
    
    /**
     * Sends alias and email with tag=editemail and returns the server's "success" value, or ""
     * when the response cannot be parsed.
     */
    private class EditEmail extends AsyncTask<String, Void, String>
    {
    	private ProgressDialog ProgressHistory;
    	private String EmailTemp = null;
    	
		@Override
		protected String doInBackground(String... params) 
		{
			String Successkey = "";
			
			// Stored in a field so onPostExecute can display the address; AsyncTask makes this
			// write visible to the UI-thread callback.
			EmailTemp = params[1];
			String STTemp = new GetData().GetJSONData("http://data.example/android_gedata/", "tag", "editemail", "alias", params[0], 
					"email", params[1], null, null);
			try 
			{
				JSONObject jsonObjTemp = new JSONObject(STTemp);
				Successkey = jsonObjTemp.getString("success");
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			return Successkey;
		}
		
		@Override
        protected void onPreExecute() 
        {
    		ProgressHistory= new ProgressDialog(UsersActivity.this);
    		ProgressHistory.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		ProgressHistory.setProgress(0);
    		ProgressHistory.setMax(100);
    		ProgressHistory.show();
        }
		
		@Override
        protected void onPostExecute(String result) 
        {
            super.onPostExecute(result);
            ProgressHistory.dismiss();
            
            EditText edtEmail = (EditText) findViewById(R.id.edt_email_user);
           	// This local shadows the swChoiceEmail field but is found by the same id, so both
           	// refer to the same switch.
           	Switch swChoiceEmail = (Switch) findViewById(R.id.switch1);
            TextView txtNoteChecked = (TextView) findViewById(R.id.txt_email_user);
            
            // Only "1" counts as saved. Any other value, including "" from a parse failure,
            // reopens the field and unchecks the switch, which also fires the switch listener's
            // off branch.
            if (result.equals("1"))
            {
        		txtNoteChecked.setText(Html.fromHtml("<font color='#000000'> Email: </font> " +
    					"<font color='#FF9A6B40'><big>"+EmailTemp+"</font>"), BufferType.SPANNABLE);
			}
            else
            {
        		edtEmail.setVisibility(View.VISIBLE);
        		swChoiceEmail.setChecked(false);
            }
        }
	}
    
    private void ShowFAQ()
    {
    	// Three-topic help dialog; each topic's listener opens a second dialog with that topic's
    	// title and body text, an empty button label and no button handler.
    	CustomDialog.alert(UsersActivity.this, getString(R.string.txt_howearnpoint), getString(R.string.txt_cantrecivecPoint), getString(R.string.txt_missrw),  
        		new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					
    					CustomDialog.alert(UsersActivity.this, true, getString(R.string.txt_howearnpoint)
    							, getString(R.string.how_earn_cPoint), "", null);
    				}
    			}, 
    			new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					
    					CustomDialog.alert(UsersActivity.this, true, getString(R.string.txt_cantrecivecPoint)
    							, getString(R.string.cant_recieve_cPoint), "", null);
    				}
    			}, 
    			new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					CustomDialog.alert(UsersActivity.this, true, getString(R.string.txt_missrw)
    							, getString(R.string.miss_rw), "", null);
    				}
    			}
    		);
    }
    
    private void ClickShare(String YourCode)
	{
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// Marks the chosen sharing app to be cleared from this task when the task is reset, so
		// relaunching the app returns here instead of to it.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	
		// Add data to the intent, the receiving app will decide
		// what to do with it.
		share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.title_share));
		// The code is inserted in parentheses between two string resources, so code ABC12 gives
		// Message_Share + "(ABC12)" + getcpoint, followed by the share link.
		share.putExtra(Intent.EXTRA_TEXT, getString(R.string.Message_Share)+ "(" + YourCode +")" +
				getString(R.string.getcpoint)+" http://link.example/share");
	
		// The chooser makes the member pick a target app each time rather than using a default.
		startActivity(Intent.createChooser(share, "Share link!"));
	}
    
}
