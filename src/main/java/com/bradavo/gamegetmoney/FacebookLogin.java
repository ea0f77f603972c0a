package com.bradavo.gamegetmoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bradavo.gamegetmoney.app.entity.Member;
import com.bradavo.gamegetmoney.app.service.Database;
import com.facebook.FacebookSignIn;

/**
 * The launcher. Started from the launcher with a user stored, it opens MainActivity at once; started
 * by the log-out in UsersActivity, it clears the stored user and starts itself again in a new task.
 * Logging in stores the Facebook account (its id as the alias) and opens MainActivity.
 */
public class FacebookLogin extends Activity {

	private Database DBUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DBUser = new Database(getApplicationContext());
		if (!Intent.ACTION_MAIN.equals(getIntent().getAction())) {
			DBUser.resetTablesUser();
			// Starts the sign-in screen again in a new task, so that Back can't resume the old main screen.
			OpenInNewTask(new Intent(Intent.ACTION_MAIN, null, this, FacebookLogin.class));
			return;
		} else if (DBUser.getRowCountUser() > 0) {
			OpenInNewTask(new Intent(this, MainActivity.class));
			return;
		}
		setContentView(R.layout.facebook_login);
		Button btn_login = (Button) findViewById(R.id.btn_login_facebook);
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FacebookSignIn.logIn(new FacebookSignIn.Callback() {
					@Override
					public void onSuccess(String id, String name) {
						DBUser.resetTablesUser();
						DBUser.addUser(new Member(name, id, "", "", 0, 0));
						OpenInNewTask(new Intent(FacebookLogin.this, MainActivity.class));
					}

					@Override
					public void onCancel() {
					}
				});
			}
		});
	}

	/** Opens myIntent as the only screen of a new task and closes this one. */
	private void OpenInNewTask(Intent myIntent) {
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(myIntent);
		finish();
	}
}
