/*
 * Shows the home screen after a background request that logs in the locally stored user. GuestUser
 * reads name and alias from Database, posts them with the tag loginuser through GetData, and on
 * the UI thread parses the JSON reply into the shared UserInfo field. The reply's version field
 * decides between a dialog that leads to the store listing and the four-item menu built by
 * SetMainView. The credit label, name label and game buttons are wired after either branch. The
 * request runs from onCreate and again from each onResume, so the labels are rebuilt from a fresh
 * reply whenever the screen returns.
 */
package com.bradavo.gamegetmoney;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bradavo.gamegetmoney.View.CustomDialog;
import com.bradavo.gamegetmoney.View.CustomGridView;
import com.bradavo.gamegetmoney.app.entity.Member;
import com.bradavo.gamegetmoney.app.service.Database;
import com.bradavo.gamegetmoney.app.service.GetData;
import com.bradavo.gamegetmoney.app.service.UserServices;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All view wiring is done in GuestUser.onPostExecute once the server reply arrives, not in
 * onCreate.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Created empty in onCreate and filled field by field in onPostExecute; if the reply cannot be
     * parsed it keeps its earlier values, and those are what the labels show.
     */
    private Member UserInfo;
    private ImageButton image_play_game_guessing;
    private Button btn_game;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UserInfo = new Member();
        new GuestUser().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the login request so credits changed on other screens are read again from the
        // server.
        new GuestUser().execute();

    }

    /**
     * The label array and icon array are matched by index, so position i in the click switch below
     * belongs to the i-th label and icon.
     */
    private void SetMainView() {

        String STRTemp1 = "<font color='#129775'><big>" + getString(R.string.more_games) + "</font>";
        String STRTemp2 = "<font color='#129775'><big>" + getString(R.string.reward) + "</font>";
        String STRTemp3 = "<font color='#129775'><big>" + getString(R.string.about_you) + "</font>";
        String STRTemp4 = "<font color='#129775'><big>" + getString(R.string.social) + "</font>";

        String[] txt_name_gridview = {STRTemp1, STRTemp2, STRTemp3, STRTemp4};
        Integer[] icon_gridview = {R.drawable.icon_more_game, R.drawable.icon_reward, R.drawable.icon_about_you, R.drawable.icon_facebook};
        CustomGridView adapter = new CustomGridView(MainActivity.this, txt_name_gridview, icon_gridview, R.layout.custom_gridview);

        GridView main_gridview = (GridView) findViewById(R.id.main_gridview);
        main_gridview.setAdapter(adapter);

        main_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow the order of txt_name_gridview: 0 more games, 1 reward, 2 about
                // you, 3 social.
                switch (i) {
                    case 0:
                        Intent myIntent1 = new Intent(MainActivity.this, MoreGamesActivity.class);
                        MainActivity.this.startActivity(myIntent1);
                        break;
                    case 1:
                        Intent myIntent2 = new Intent(MainActivity.this, RewardActivity.class);
                        MainActivity.this.startActivity(myIntent2);
                        break;
                    case 2:
                        Intent myIntent3 = new Intent(MainActivity.this, UsersActivity.class);
                        // Only this destination receives the user data, so UserInfo must already
                        // be filled by onPostExecute when this item is tapped.
                        myIntent3.putExtra("UserInfo", UserInfo);
                        MainActivity.this.startActivity(myIntent3);
                        break;
                    case 3:
                        Intent myIntent4 = new Intent(MainActivity.this, SocialAcitivity.class);
                        MainActivity.this.startActivity(myIntent4);
                        break;
                }
            }
        });
    }

    /**
     * Runs the login request off the UI thread; onPostExecute then builds the whole screen from
     * its reply.
     */
    private class GuestUser extends AsyncTask<Void, Void, String> {

        ProgressDialog ProgessBar;

        @Override
        protected String doInBackground(Void... params) {
            GetData GetDataOF = new GetData();
            // Name and alias are read from the local user record and sent as key/value pairs after
            // tag; the two trailing nulls leave a fourth pair empty.
            String Data = GetDataOF.GetJSONData("http://gameserver.example/android_gedata/", "tag", "loginuser", "name", new Database(getApplicationContext()).getUser().getName(), "alias", new Database(getApplicationContext()).getUser().getAlias(), null, null);
            return Data;
        }

        @Override
        protected void onPreExecute() {
            // The spinner is shown before the request starts and dismissed first thing in
            // onPostExecute.
            ProgessBar = new ProgressDialog(MainActivity.this);
            ProgessBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            ProgessBar.setMessage("Loading...");
            ProgessBar.setProgress(0);
            ProgessBar.setMax(100);
            ProgessBar.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgessBar.dismiss();

            // Stays 0 if the reply cannot be parsed, so a failed request falls through to
            // SetMainView rather than the update dialog.
            int VersionAPP = 0;
            try {
                JSONObject DataJSon = new JSONObject(result);
                VersionAPP = DataJSon.getInt("version");

                // GetInfoUsers returns a list read by position: 0 credits, 1 put code, 2 share
                // code, 3 email; Integer.parseInt throws NumberFormatException, which this catch
                // does not cover, if index 0 is not a whole number.
                ArrayList<String> Temp = new UserServices().GetInfoUsers(DataJSon);
                // Name and alias are taken from the local database, not from the reply.
                UserInfo.setName(new Database(getApplicationContext()).getUser().getName());
                UserInfo.setAlias(new Database(getApplicationContext()).getUser().getAlias());
                UserInfo.setEmail(Temp.get(3));
                UserInfo.setPutCode(Temp.get(1));
                UserInfo.setCredits(Integer.parseInt(Temp.get(0)));
                UserInfo.setShareCode(Temp.get(2));

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(MainActivity.this, "Have An Error, Please try again!", Toast.LENGTH_SHORT).show();
            }

            // A server version above 3 means this build is outdated
            if (VersionAPP > 3) {

                // The dialog's button opens this app's store listing and then finishes the
                // activity.
                CustomDialog.alert(MainActivity.this, true, getString(R.string.newversion_message), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bradavo.gamegetmoney"));
                        startActivity(intent);
                        finish();
                    }
                });

            } else {
                SetMainView();
            }
            //Get info user
            final TextView txt_point = (TextView) findViewById(R.id.lblPoint);
            // Runs on both branches, so the credit label is set even while the update dialog is
            // shown.
            txt_point.setText(UserInfo.getCredits() + " CornPoint");
            txt_point.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each tap asks UserServices to fetch the points again into this same
                    // TextView.
                    new UserServices().GetPointUser(MainActivity.this, txt_point);
                }
            });

            TextView txt_name = (TextView) findViewById(R.id.lblname);
            txt_name.setText(UserInfo.getName());

            //Add onclick game guessing

            image_play_game_guessing = (ImageButton) findViewById(R.id.imageButton_game_guessing);
            // The image button and the text button below open the same VideoViewActivity.
            image_play_game_guessing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent New_Intent = new Intent(MainActivity.this, VideoViewActivity.class);
                    startActivity(New_Intent);
                }
            });

            btn_game = (Button) findViewById(R.id.btnwwwgame);
            btn_game.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent New_Intent = new Intent(MainActivity.this, VideoViewActivity.class);
                    startActivity(New_Intent);
                }
            });
        }
    }
}
