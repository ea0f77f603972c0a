/*
 * Reads user data from server JSON. GetInfoUsers returns a fixed four-slot point/code list,
 * GetTopUser builds Member objects for a leaderboard, GetTTpointUser returns a total credit, and
 * GetHistory returns history rows as maps. getPointUser fetches the stored user's credit off the
 * UI thread and writes it into a TextView behind a progress dialog. On a parse error GetInfoUsers,
 * GetTopUser and GetHistory return null, while GetTTpointUser returns 0, so callers must check for
 * each case.
 */
package com.bradavo.gamegetmoney.app.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.bradavo.gamegetmoney.app.entity.Member;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserServices {

    /**
     * Slots are [credit, userputcode, scode, email]. A "success" of 0 reads them from the JSON;
     * any other value gives "0", "1", the scode and "". A null or malformed input is caught and
     * returns null.
     */
    public ArrayList<String> GetInfoUsers(JSONObject UserTemp) {
        ArrayList<String> PointUser = new ArrayList<>();
        try {
            if (UserTemp.getInt("success") == 0) {
                PointUser.add(0, UserTemp.getString("credit"));
                PointUser.add(1, UserTemp.getString("userputcode"));
                PointUser.add(2, UserTemp.getString("scode"));
                PointUser.add(3, UserTemp.getString("email"));
            } else {
                PointUser.add(0, "0");
                PointUser.add(1, "1");
                PointUser.add(2, UserTemp.getString("scode"));
                PointUser.add(3, "");
            }
        } catch (Exception e) {
            Log.e("eRor", e.toString());
            PointUser = null;
        }
        return PointUser;
    }

    public ArrayList<Member> GetTopUser(String Temp) {
        ArrayList<Member> TopUser = new ArrayList<Member>();
        try {
            JSONObject JOTopUser = new JSONObject(Temp);
            if (JOTopUser != null) {
                // Each entry of the "top" array becomes one Member; a missing key in any entry
                // discards the whole list and returns null.
                JSONArray JATopUSer = JOTopUser.getJSONArray("top");
                for (int i = 0; i < JATopUSer.length(); i++) {
                    JSONObject TJOUser = JATopUSer.getJSONObject(i);
                    Member User = new Member();
                    // The entry's "id" is used as both name and alias.
                    User.setName(TJOUser.getString("id"));
                    User.setAlias(TJOUser.getString("id"));
                    User.setCredits(TJOUser.getInt("point"));
                    User.setTotalInstall(TJOUser.getInt("download"));
                    TopUser.add(User);
                }
            }
            return TopUser;
        } catch (JSONException e) {
            e.printStackTrace();
            TopUser = null;
        }
        return TopUser;
    }

    public int GetTTpointUser(JSONObject Temp) {
        int TotalPoint = 0;
        try {
            // Takes "credit" from the first object of the "totalpoint" array; a missing key or
            // empty array leaves the total at 0.
            TotalPoint = Temp.getJSONArray("totalpoint").getJSONObject(0).getInt("credit");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return TotalPoint;
    }

    public ArrayList<HashMap<String, String>> GetHistory(String Temp) {
        ArrayList<HashMap<String, String>> HistoryTem = new ArrayList<HashMap<String, String>>();
        try {
            JSONObject JOTopUser = new JSONObject(Temp);
            if (JOTopUser != null) {
                // History rows are also read from a "top" array. Each becomes a map keyed
                // DateTime, NameOf and credits, with values kept as strings.
                JSONArray JATopUSer = JOTopUser.getJSONArray("top");
                for (int i = 0; i < JATopUSer.length(); i++) {
                    JSONObject TJOUser = JATopUSer.getJSONObject(i);
                    HashMap<String, String> HistoryUser = new HashMap<String, String>();
                    HistoryUser.put("DateTime", TJOUser.getString("datetime"));
                    HistoryUser.put("NameOf", TJOUser.getString("appname"));
                    HistoryUser.put("credits", TJOUser.getString("appcredits"));
                    HistoryTem.add(HistoryUser);
                }
            }
            return HistoryTem;
        } catch (JSONException e) {
            e.printStackTrace();
            HistoryTem = null;
        }
        return HistoryTem;
    }

    public void GetPointUser(Activity activity, TextView textView) {
        new getPointUser(activity, textView).execute();
    }

    public class getPointUser extends AsyncTask<Void, Void, String> {

        Activity Activity;
        TextView tv_point;
        ProgressDialog pDialog;

        /**
         * Private, so other classes start this task through GetPointUser.
         */
        private getPointUser(Activity activity, TextView tv) {
            this.Activity = activity;
            tv_point = tv;
        }

        @Override
        protected String doInBackground(Void[] params) {
            String SubitURL = "http://gamebackend.example/android_gedata/";
            // Looks up points for the alias of the user stored in Database.
            String Temp = new GetData().GetJSONData(SubitURL, "tag", "getpointuser", "userpoint", new Database(Activity.getApplicationContext()).getUser().getAlias(), null, null, null, null);
            // Stays empty if the response can't be parsed, which onPostExecute reports as an
            // error.
            String Point = "";
            try {
                Point = new JSONObject(Temp).getString("credit");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return Point;
        }


        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(Activity);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("Loading Your cPoint...");
            pDialog.setProgress(0);
            pDialog.setMax(100);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Set before the check, so a failure shows " cPoint" with no number along with the
            // error toast.
            tv_point.setText(result + " cPoint");
            if (result.isEmpty()) {
                Toast.makeText(Activity.getApplicationContext(), "Have An Error, Please try again!", Toast.LENGTH_SHORT).show();
            }
            // The progress dialog closes after the text and any toast are handled.
            pDialog.dismiss();
        }
    }
}
