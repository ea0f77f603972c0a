package com.bradavo.gamegetmoney.app.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bradavo.gamegetmoney.R;
import com.bradavo.gamegetmoney.View.CustomDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Reward {
    Activity mActivity;
    ProgressDialog ProgessBar;
    ArrayAdapter<String> Adapter;
    CustomDialog Dialog;
    int imaReward;
    /**
     * Current balance in points, parsed from the server's credit and lowered after each successful
     * redemption.
     */
    final int PointTemp[] = new int[1];
    /**
     * Spinner labels, matched by index with the point amounts in ChoiceValueReal; the two arrays
     * must stay the same length and order.
     */
    String ChoiceValue[] = {"10.000 cPoint", "20.000 cPoint", "50.000 cPoint", "100.000 cPoint"};
    int ChoiceValueReal[] = {10000, 20000, 50000, 100000};

    public Reward(Activity Activity, int image) {
        mActivity = Activity;
        imaReward = image;
    }

    public void CheckUserWithReward(String UserID, String NameGift) {
        new CheckUserWithReward().execute(UserID, NameGift);
    }

    public void RewardGiftCard(String UserID, String Type, String Value) {
        new RewardGiftCard().execute(UserID, Type, Value);
    }

    private class CheckUserWithReward extends AsyncTask<String, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String[] params) {// {UserID,NamGift}
            String cPoint = null;
            ArrayList<String> Temp = new ArrayList<String>();
            GetData RewardData = new GetData();
            // Asks the server for this user's points, passing params[0] as "userpoint"; the
            // remaining null pairs are unused parameters.
            String CheckUser = RewardData.GetJSONData("http://gamebackend.example/android_gedata/", "tag", "getpointuser", "userpoint", params[0], null, null, null, null);
            try {
                // If the response isn't valid JSON or has no "credit", cPoint stays null, which
                // onPostExecute treats as a failed lookup.
                cPoint = new JSONObject(CheckUser).getString("credit");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Result slots read by index later: 0 is credit or null, 1 is the user id, 2 is the
            // gift name.
            Temp.add(0, cPoint);
            Temp.add(1, params[0]);
            Temp.add(2, params[1]);// GiftName
            return Temp;
        }

        @Override
        protected void onPreExecute() {
            // Built on the UI thread before doInBackground starts, and dismissed first thing in
            // onPostExecute.
            ProgessBar = new ProgressDialog(mActivity);
            ProgessBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            ProgessBar.setProgress(0);
            ProgessBar.setMax(100);
            ProgessBar.show();
        }

        @Override
        protected void onPostExecute(final ArrayList<String> result) {
            super.onPostExecute(result);
            ProgessBar.dismiss();
            if (result.get(0) == null) {
                Toast.makeText(mActivity.getApplicationContext(), "Have An Error, Please try again!", Toast.LENGTH_SHORT).show();
                return;
            }
            Adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, ChoiceValue);
            Adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
            final String NameGift = result.get(2);
            // One-element arrays let the anonymous listeners write values that captured locals
            // could not hold. TempChoice is 0 until an amount is selected.
            final int TempChoice[] = {0};
            final String Temp1[] = new String[1];
            // The credit must be a plain integer string here, since parseInt runs on the UI thread
            // outside any try.
            PointTemp[0] = Integer.parseInt(result.get(0));
            Dialog = CustomDialog.alertreward(mActivity, result.get(2), imaReward, Adapter, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    TextView txtNoteChoice = (TextView) Dialog.mWindow.findViewById(R.id.txtNoteChoice);
                    TempChoice[0] = ChoiceValueReal[position];
                    // Converts points to the dollar figure in the message, e.g. 50000 / 10000 = 5.
                    int Temp = TempChoice[0] / 10000;
                    // The confirmation text is kept in Temp1 so the confirm dialog can show the
                    // same message.
                    Temp1[0] = "<font><small><small> " + mActivity.getString(R.string.temp_rw1) + " </font>" + "<font color='#FF0000'> <big>" + ChoiceValue[position] + " </font>" +
                            "<font><small>" + mActivity.getString(R.string.temp_rw2) + " </font><font color='#FF0000'> <big>" + Temp + "</font>" +
                            "<font color='#FF0000'> <big>$ <smaill>" + result.get(2) + " ?</font>";
                    txtNoteChoice.setText(Html.fromHtml(Temp1[0]), TextView.BufferType.SPANNABLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView txtError = (TextView) Dialog.mWindow.findViewById(R.id.txtNoteError);
                    // A zero choice means no spinner selection has set an amount yet.
                    if (TempChoice[0] == 0) {
                        txtError.setText(mActivity.getString(R.string.error_choice_rw));
                    } else if (TempChoice[0] > PointTemp[0]) {
                        txtError.setText(mActivity.getString(R.string.error_point));
                    } else {
                        // Dialog now points to this confirmation dialog, which RewardGiftCard's
                        // onPostExecute looks up by id.
                        Dialog = CustomDialog.alert(mActivity, true, Temp1[0], new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Disabling the clicked view blocks repeat taps while the request
                                // runs; on failure the result handler re-enables btn_ok.
                                v.setEnabled(false);
                                // Sends the user id, the gift name as the type, and the chosen
                                // points as a string.
                                RewardGiftCard(result.get(1), NameGift, TempChoice[0] + "");
                            }
                        });
                    }
                }
            });
        }
    }

    private class RewardGiftCard extends AsyncTask<String, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String[] params) {// UserID, Type, Value
            String CheckSuccess;
            String Successkey = null;

            ArrayList<String> Temp1 = new ArrayList<String>();

            GetData RewardData = new GetData();
            // Sends a redeem request with the user alias, gift type and value.
            CheckSuccess = RewardData.GetJSONData("http://gamebackend.example/android_gedata/", "tag", "redeem", "user_alias", params[0], "typegift", params[1], "value", params[2]);
            try {
                Successkey = new JSONObject(CheckSuccess).getString("success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Result slots: 0 is the "success" flag or null, 1 is the gift type, 2 is the point
            // value.
            Temp1.add(0, Successkey);
            Temp1.add(1, params[1]);
            Temp1.add(2, params[2]);
            return Temp1;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);
            TextView txtError = (TextView) Dialog.mWindow.findViewById(R.id.txt_note);
            // A null or "0" flag counts as failure: the message is shown and the button is enabled
            // again for a retry.
            if (result.get(0) == null || result.get(0).equals("0")) {
                txtError.setText(mActivity.getString(R.string.error_rw));
                Dialog.mWindow.findViewById(R.id.btn_ok).setEnabled(true);
            } else {
                Button btnOk = (Button) Dialog.mWindow.findViewById(R.id.btn_ok);
                btnOk.setVisibility(View.GONE);
                txtError.setText(mActivity.getString(R.string.success_rw) + " " + result.get(1) + mActivity.getString(R.string.get_in_email));

                // Subtracts the redeemed points from the cached balance, e.g. 25000 - 20000 =
                // 5000, shown as "5000 cPoint" in the activity's point view.
                PointTemp[0] = PointTemp[0] - Integer.parseInt(result.get(2));
                TextView TVPoint=(TextView)mActivity.findViewById(R.id.txt_your_point);
                TVPoint.setText(PointTemp[0]+" cPoint");
            }
        }
    }
}
