/*
 * Exercises the reward screen: which gift cards a country gets, how a redeem is checked against
 * the chosen value and then done on the server, and what the user sees while the server is down.
 * open taps main menu position 1 and waits until the reward grid has an adapter. card taps a grid
 * item and waits for its dialog, found by the confirm button. choose sets a value by calling the
 * spinner's listener directly. The server's country for the local address is switched inside
 * try/finally, so later tests see VN again.
 */
package com.bradavo.gamegetmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradavo.gamegetmoney.app.service.GetData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    @After
    public void settle() {
        App.settle();
    }

    private RewardActivity open(MainActivity main) {
        App.tap(main, R.id.main_gridview, 1);
        RewardActivity reward = App.next(main, RewardActivity.class);
        App.waitFor(() -> ((GridView) reward.findViewById(R.id.GridView_Reward)).getAdapter() != null);
        return reward;
    }

    private Dialog card(RewardActivity reward, int position) {
        App.tap(reward, R.id.GridView_Reward, position);
        return App.dialogWith(R.id.btnOKGet);
    }

    private static void choose(Dialog dialog, int value) {
        Spinner spinner = dialog.findViewById(R.id.spinner1);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, value, value);
    }

    @Test
    public void vietnamGetsTenCardsAndElsewhereFourThatRedeemTheirOwnCard() throws Exception {
        MainActivity main = App.signIn("720001", "Khoa Bui");
        RewardActivity reward = open(main);
        assertEquals(10, ((GridView) reward.findViewById(R.id.GridView_Reward)).getAdapter().getCount());
        // Points load apart from the grid and are awaited on their own; a new account has 0.
        App.waitFor(() -> ((TextView) reward.findViewById(R.id.txt_your_point)).getText().toString().equals("0 cPoint"));

        App.server().setCountry("127.0.0.1", "US");
        try {
            RewardActivity international = open(main);
            assertEquals(4, ((GridView) international.findViewById(R.id.GridView_Reward)).getAdapter().getCount());
            String[] names = {"Google Play Gift Card", "PayPal Gift Card", "iTunes Gift Card", "amazone Gift Card"};
            for (int i = 0; i < names.length; i++) {
                // Each card's dialog names its own gift card in grid order, and cancel closes it
                // before the next tap.
                Dialog dialog = card(international, i);
                assertEquals(names[i], App.text(dialog, R.id.txtNameGiftCard));
                App.click(dialog, R.id.btnCanCalLO);
            }
        } finally {
            App.server().setCountry("127.0.0.1", "VN");
        }
    }

    @Test
    public void redeemChecksTheValueThenRedeemsOnTheServer() throws Exception {
        RewardActivity reward = open(App.signIn("100002", "Minh Tran"));
        // Position 6 in the VN grid is the Google Play card.
        Dialog dialog = card(reward, 6);
        assertEquals("Google Play Gift Card", App.text(dialog, R.id.txtNameGiftCard));
        // Value 3 is refused with error_point inside the same dialog, before any confirm appears.
        choose(dialog, 3);
        App.click(dialog, R.id.btnOKGet);
        assertEquals(reward.getString(R.string.error_point), App.text(dialog, R.id.txtNoteError));

        choose(dialog, 1);
        App.click(dialog, R.id.btnOKGet);
        final Dialog confirm = App.dialogWith(R.id.txt_note);
        // Value 1 asks for confirmation and quotes its price of 20.000 cPoint.
        assertTrue(App.text(confirm, R.id.txt_note).contains("20.000 cPoint"));
        App.click(confirm, R.id.btn_ok);
        // After OK the server redeems: the note turns to success_rw, OK is hidden, and the
        // screen's points drop to 11000.
        App.waitFor(() -> App.text(confirm, R.id.txt_note).startsWith(reward.getString(R.string.success_rw)));
        assertTrue(App.text(confirm, R.id.txt_note).endsWith(" Google Play Gift Card will be sent to your email."));
        assertEquals(View.GONE, confirm.findViewById(R.id.btn_ok).getVisibility());
        assertEquals("11000 cPoint", ((TextView) reward.findViewById(R.id.txt_your_point)).getText().toString());
        App.click(confirm, R.id.btnCanCalLO);
        App.click(dialog, R.id.btnCanCalLO);

        Dialog again = card(reward, 6);
        choose(again, 0);
        App.click(again, R.id.btnOKGet);
        final Dialog refused = App.dialogWith(R.id.txt_note);
        // A redeem for the same account is sent straight to the server before OK is pressed, so
        // the app's own redeem of value 0 is then refused with error_rw.
        new GetData().GetJSONData("http://gamebackend.example/android_gedata/", "tag", "redeem", "user_alias", "100002", "typegift", "PayPal Gift Card", "value", "5000");
        App.click(refused, R.id.btn_ok);
        App.waitFor(() -> App.text(refused, R.id.txt_note).equals(reward.getString(R.string.error_rw)));
    }

    @Test
    public void callsThatFailShowAnError() throws Exception {
        MainActivity main = App.signIn("100001", "Lan Pham");
        RewardActivity[] shown = new RewardActivity[1];
        // Opened while offline, the screen falls back to four cards.
        App.offline(() -> shown[0] = open(main));
        assertEquals(4, ((GridView) shown[0].findViewById(R.id.GridView_Reward)).getAdapter().getCount());

        RewardActivity reward = open(main);
        // Tapping card 7 calls the server, so offline it toasts the error.
        App.offline(() -> App.tap(reward, R.id.GridView_Reward, 7));
        assertEquals("Have An Error, Please try again!", ShadowToast.getTextOfLatestToast());

        // Back online, card 7 opens; only the final redeem runs offline, and it leaves error_rw in
        // the confirm dialog.
        Dialog dialog = card(reward, 7);
        choose(dialog, 0);
        App.click(dialog, R.id.btnOKGet);
        Dialog confirm = App.dialogWith(R.id.txt_note);
        App.offline(() -> App.click(confirm, R.id.btn_ok));
        assertEquals(reward.getString(R.string.error_rw), App.text(confirm, R.id.txt_note));
    }
}
