/*
 * Shows earnable offers, event cards and free mini-games on a two-tab screen. GetDataOffer first
 * asks an IP lookup service for the device's country code and IP, then sends both with the tag
 * getDataOffer to the game server. onPostExecute parses that reply once and hands the same
 * JSONObject to Event for the event cards and to OfferServices for the incentive and non-incentive
 * offer lists, then fills the free-game grid. Event cards compare expiry strings read in Bangkok
 * time against the device clock through DateExpired and isExpired, and a tap asks for the event
 * result or checks the user depending on that comparison. Offer taps open a server page carrying
 * the offer id, the stored alias and the country code.
 */
package com.bradavo.gamegetmoney;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.bradavo.gamegetmoney.A2048.Sudoku.FrontActivity;
import com.bradavo.gamegetmoney.A2048.findingcorlor.FindColor;
import com.bradavo.gamegetmoney.View.CustomDialog;
import com.bradavo.gamegetmoney.View.CustomGridView;
import com.bradavo.gamegetmoney.View.CustomListView;
import com.bradavo.gamegetmoney.app.entity.Offer;
import com.bradavo.gamegetmoney.app.service.CcodeService;
import com.bradavo.gamegetmoney.app.service.Database;
import com.bradavo.gamegetmoney.app.service.Event;
import com.bradavo.gamegetmoney.app.service.GetData;
import com.bradavo.gamegetmoney.app.service.OfferServices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreGamesActivity extends Activity {

    /**
     * Both are set in doInBackground and read on the UI thread only after the task has finished,
     * by the non-incentive click handler.
     */
    private String CountryCode, IP;
    /**
     * Replaced in onPostExecute; the incentive click handler indexes it by the clicked position,
     * which matches because the adapter is built from the same list.
     */
    private ArrayList<Offer> Incent_Offers;
    /**
     * Source of the alias placed in every offer URL and every event call.
     */
    private Database DBUser;
    private CustomDialog Dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_game_layout);

        DBUser = new Database(getApplicationContext());
        Incent_Offers = new ArrayList<>();
        ShowTabMoreGames();
        new GetDataOffer().execute();
    }

    /**
     * setup() must come before addTab for a TabHost found by id. The tab widget children at
     * indexes 0 and 1 exist only after both addTab calls, so the height and title styling must
     * follow them.
     */
    private void ShowTabMoreGames() {
        TabHost tab = (TabHost) findViewById(android.R.id.tabhost);
        tab.setup();
        TabHost.TabSpec spec;

        spec = tab.newTabSpec("t1");
        spec.setContent(R.id.tab1);
        spec.setIndicator(getString(R.string.tab_incent));
        tab.addTab(spec);

        spec = tab.newTabSpec("t2");
        spec.setContent(R.id.tab2);
        spec.setIndicator(getString(R.string.tab_non_incent));
        tab.addTab(spec);

        tab.getTabWidget().getChildAt(0).getLayoutParams().height = 65;
        TextView titleIncent = (TextView) tab.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
        titleIncent.setTextColor(Color.parseColor("#000000"));
        titleIncent.setTextSize(7);
        titleIncent.setTextScaleX(1);
        tab.getTabWidget().getChildAt(1).getLayoutParams().height = 65;
        TextView titleNonIncent = (TextView) tab.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        titleNonIncent.setTextColor(Color.parseColor("#000000"));
        titleNonIncent.setTextSize(7);
        titleNonIncent.setTextScaleX(1);
    }


    /**
     * Runs both network calls in sequence off the UI thread and returns a three-element list:
     * index 0 country code, 1 IP, 2 raw offer reply.
     */
    private class GetDataOffer extends AsyncTask<Void, Void, ArrayList<String>> {
        ProgressDialog ProgessBar;

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            GetData GetDataOF = new GetData();
            String TempcCode = GetDataOF.GetJSONData("http://api.ipinfodb.com/v3/ip-country/?key=YOUR_IPINFODB_API_KEY&format=json", null, null, null, null, null, null, null, null);
            CcodeService cCodesv = new CcodeService();
            // Country code and IP are both extracted by CcodeService from the single lookup reply.
            CountryCode = cCodesv.getcCode(TempcCode);
            IP = cCodesv.getIp(TempcCode);
            // This request sends the lookup's results, so the two calls must stay in this order.
            String Data = GetDataOF.GetJSONData("http://gameserver.example/android_gedata/", "tag", "getDataOffer", "ccode", CountryCode, "ipadd", IP, null, null);
            ArrayList<String> TempData = new ArrayList<String>();
            TempData.add(0, CountryCode);
            TempData.add(1, IP);
            TempData.add(2, Data);
            return TempData;
        }

        @Override
        protected void onPreExecute() {
            ProgessBar = new ProgressDialog(MoreGamesActivity.this);
            ProgessBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            ProgessBar.setProgress(0);
            ProgessBar.setMax(100);
            ProgessBar.show();
        }

        @Override
        protected void onPostExecute(final ArrayList<String> result) {
            super.onPostExecute(result);
            ProgessBar.dismiss();

            final GridView GridViewEvent = (GridView) findViewById(R.id.GridView_Event);
            // Stays null if the reply is not valid JSON; that null is then passed to Event and
            // OfferServices below.
            JSONObject DataJSon = null;
            try {
                DataJSon = new JSONObject(result.get(2));
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(MoreGamesActivity.this, "Have An Error, Please try again!", Toast.LENGTH_SHORT).show();
            }

            // A null result leaves the event grid without an adapter; otherwise ShowEvent reads
            // the list by fixed indexes.
            ArrayList<String> MessageEvent = new Event(MoreGamesActivity.this, null, null).GetDataEvent(DataJSon);
            if (MessageEvent != null) {
                ShowEvent(GridViewEvent, MessageEvent);
            }
            // Assigned to the field rather than a local so the click handler below reads the same
            // list the adapter displays.
            Incent_Offers = new OfferServices().getAll(DataJSon);
            ListView incent_listview = (ListView) findViewById(R.id.Listview_incent);
            // Install instructions shown in every incentive offer dialog; built once because they
            // do not depend on the offer tapped.
            final String TempNote = "<font color='#000000'>" + getString(R.string.step) + " 1: </font> <font color='#FF504D4D'>" + getString(R.string.key_install1) +
                    "<br><br><font color='#000000'>" + getString(R.string.step) + " 2: </font> <font color='#FF504D4D'>" + getString(R.string.key_install2) +
                    "<br><br><font color='#000000'>" + getString(R.string.step) + " 3: </font> <font color='#FF504D4D'>" + getString(R.string.key_install3) +
                    "<br><br><font color='#000000'>" + getString(R.string.note) + " :</font><br><font color='#FF504D4D'>" + getString(R.string.key_note_install);

            CustomListView adapter = new CustomListView(MoreGamesActivity.this, false, R.layout.custom_listview_layout, Incent_Offers);
            incent_listview.setAdapter(adapter);
            incent_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The offer id is captured when the row is tapped so the dialog's button
                    // builds its URL for that offer.
                    final int OffID = Incent_Offers.get(position).getId();
                    CustomDialog.alert(MoreGamesActivity.this, Incent_Offers.get(position).getImage(), Incent_Offers.get(position).getName(), Incent_Offers.get(position).getPoint() + " cPoint", TempNote, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Takes the country code from the task's result list, index 0, which
                            // holds the same value as the CountryCode field.
                            String URL = "http://gameserver.example/playapp.php?id=" + OffID +
                                    "&authname=" + DBUser.getUser().getAlias() +
                                    "&ccode=" + result.get(0);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                            startActivity(intent);
                        }
                    });
                }
            });

            final ArrayList<Offer> Non_Incent_Offers = new OfferServices().getAllNonin(DataJSon);
            final ListView Non_Incent_ListView = (ListView) findViewById(R.id.lv_non_offers);
            CustomListView adapter_non_incent_lv = new CustomListView(MoreGamesActivity.this, false, R.layout.custom_listivew_non_offers, Non_Incent_Offers);
            Non_Incent_ListView.setAdapter(adapter_non_incent_lv);
            Non_Incent_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Same URL shape as the incentive dialog, but the page opens straight away
                    // with no dialog in between.
                    String URL = "http://gameserver.example/playapp.php?id=" + Non_Incent_Offers.get(i).getId() +
                            "&authname=" + DBUser.getUser().getAlias() +
                            "&ccode=" + CountryCode;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                    startActivity(intent);
                }
            });

            GridView GridView_Free_Games = (GridView) findViewById(R.id.GridView_Free_Games);
            ShowGameFree(GridView_Free_Games);
        }

    }

    /**
     * Three fixed local games; positions 0 and 1 pass the extra event "0" to their activities,
     * while Sudoku gets no extra.
     */
    private void ShowGameFree(GridView GridViewFreeGames) {

        String[] String_name_Gridview = {"2048", "FindingColor", "Sudoku"};
        Integer[] Integer_Icon_Gridview = {R.drawable.icon_2048, R.drawable.icon_findcolor, R.drawable.icon_sudoku};
        CustomGridView adapter = new CustomGridView(MoreGamesActivity.this, String_name_Gridview, Integer_Icon_Gridview, R.layout.custom_gridview_freegame_layout);
        GridViewFreeGames.setAdapter(adapter);
        GridViewFreeGames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent myIntent = new Intent(MoreGamesActivity.this, com.bradavo.gamegetmoney.A2048.MainActivity.class);
                        myIntent.putExtra("event", "0");
                        startActivity(myIntent);
                        break;
                    case 1:
                        Intent myIntent1 = new Intent(MoreGamesActivity.this, FindColor.class);
                        myIntent1.putExtra("event", "0");
                        startActivity(myIntent1);
                        break;
                    case 2:
                        Intent myIntent2 = new Intent(MoreGamesActivity.this, FrontActivity.class);
                        startActivity(myIntent2);
                        break;
                }
            }
        });
    }

    /**
     * Message is read by index: 0 the football text, also passed as the datetime to ClickEvent; 1
     * pipe-separated event info used by all three cards; 2, 4 and 6 the expiry strings for
     * football, find-color and 2048; 3 and 5 the find-color and 2048 texts. At least seven entries
     * are needed.
     */
    private void ShowEvent(GridView GridviewEvent, final ArrayList<String> Message) {
        String STRTemp2 = "</font> <font color='#000000'><small><small><small><br>";
        String STRTemp3 = "</font>";
        String[] Temp = {"", "", ""};

        // An expired card gets the result_event prefix before its text; an expiry string that
        // cannot be parsed gives null, which isExpired treats as not expired.
        if (isExpired(DateExpired(Message.get(2)))) {
            Temp[0] = getString(R.string.result_event) + " ";
        }

        if (isExpired(DateExpired(Message.get(4)))) {
            Temp[1] = getString(R.string.result_event) + " ";
        }

        if (isExpired(DateExpired(Message.get(6)))) {
            Temp[2] = getString(R.string.result_event) + " ";
        }

        // Each label is a green title, then STRTemp2 closes that font, adds a line break and opens
        // a small black body font that STRTemp3 closes.
        String TXTFooball = "<font color='#129775'>  " + getString(R.string.event_fooball) + STRTemp2 + Temp[0] + Message.get(0) + STRTemp3;
        String TXTFindcorlor = "<font color='#129775'>  " + getString(R.string.event_findcorlor) + STRTemp2 + Temp[1] + Message.get(3) + STRTemp3;
        String e2048 = "<font color='#129775'>  " + getString(R.string.event_2048) + STRTemp2 + Temp[2] + Message.get(5) + STRTemp3;

        String[] String_name_Gridview = {TXTFooball, TXTFindcorlor, e2048};
        Integer[] Integer_Icon_Gridview = {R.drawable.icon_fooball, R.drawable.icon_findcolor, R.drawable.icon_2048};
        CustomGridView adapter = new CustomGridView(MoreGamesActivity.this, String_name_Gridview, Integer_Icon_Gridview, R.layout.custom_gridview);
        GridviewEvent.setAdapter(adapter);
        GridviewEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Event codes fb, fc and 2048 are sent with the expiry string of the matching
                // card.
                switch (position) {
                    case 0:
                        ClickEvent("fb", Message.get(2), Message.get(1), Message.get(0));
                        break;
                    case 1:
                        ClickEvent("fc", Message.get(4), Message.get(1), Message.get(0));
                        break;
                    case 2:
                        ClickEvent("2048", Message.get(6), Message.get(1), Message.get(0));
                        break;
                }
            }
        });
    }

    /**
     * The bracketed pattern makes | a plain character rather than regex alternation, so "a|b|c|d"
     * splits into a, b, c and d; at least four fields are needed. After expiry it asks Event for
     * the result with a final "1", before expiry it calls CheckUSer with the same fields.
     */
    private void ClickEvent(String event, String DateExpire, final String EVFBInfo, String EVFBDatetime) {
        String[] fooballevent = EVFBInfo.split("[|]");

        if (isExpired(DateExpired(DateExpire))) {
            new Event(this, Dialog, null).GetResultEvent(DBUser.getUser().getAlias(), event, fooballevent[0], fooballevent[1], EVFBDatetime, fooballevent[2], fooballevent[3], "1");
        } else {
            new Event(this, Dialog, null).CheckUSer(DBUser.getUser().getAlias(), event, fooballevent[0], fooballevent[1], EVFBDatetime, fooballevent[2], fooballevent[3]);
        }
    }

    /**
     * Reads the string as a Bangkok wall-clock time in yyyy-MM-dd HH:mm:ss and returns that
     * instant, or null if the first parse fails. The later format-and-parse round trips, first in
     * Bangkok and then in the default zone, keep that instant at whole-second precision; for
     * example, 12:00:00 in Bangkok (UTC+7) on a device set to UTC comes back as the instant shown
     * there as 05:00:00.
     */
    private Date DateExpired(String date) {
        Date date1 = null, date2 = null, expireDay = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TimeZone tzDefault = TimeZone.getDefault();
        TimeZone tzBangkok = TimeZone.getTimeZone("Asia/Bangkok");

        dateFormat.setTimeZone(tzBangkok);
        dateFormat2.setTimeZone(tzDefault);

        try {
            date2 = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        String sDateInBangkok = dateFormat.format(date2);

        try {
            date1 = dateFormat.parse(sDateInBangkok);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String DateTimeNewTimeZone = dateFormat2.format(date1);

        try {
            expireDay = dateFormat2.parse(DateTimeNewTimeZone);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return expireDay;
    }

    /**
     * The format-and-parse round trip truncates the current time to whole seconds in the default
     * zone. The result is true only when that time is strictly after the expiry, so a time equal
     * to the expiry is not expired.
     */
    private boolean isExpired(Date dateExpired) {
        boolean TempExpired = false;
        Date currenDay = null;

        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        String currentDateTimeString = dateFormat2.format(c.getTime());
        try {
            currenDay = dateFormat2.parse(currentDateTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A null expiry, from a string that would not parse, is never treated as expired.
        if (dateExpired != null && currenDay.after(dateExpired)) {
            TempExpired = true;
        }
        return TempExpired;
    }
}
