/*
 * Exercises the user screen reached from main menu position 2: the profile and share code,
 * entering a friend's code, saving an email, the history and top-list dialogs, the FAQ and contact
 * dialogs, and logging out. open signs in and builds UsersActivity from the started intent, and
 * text reads a TextView on that screen. Each test signs in its own account; emailIsSavedWhenValid
 * opens the screen twice for one account to see that the email persists.
 */
package com.bradavo.gamegetmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.bradavo.gamegetmoney.app.service.Database;
import com.bradavo.gamegetmoney.app.service.GetData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {

    @After
    public void settle() {
        App.settle();
    }

    /**
     * No wait here; tests that need server data wait for it themselves.
     */
    private UsersActivity open(String facebookId, String name) throws Exception {
        MainActivity main = App.signIn(facebookId, name);
        App.tap(main, R.id.main_gridview, 2);
        return App.next(main, UsersActivity.class);
    }

    private static String text(UsersActivity users, int id) {
        return ((TextView) users.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheUserAndSharesTheCode() throws Exception {
        UsersActivity users = open("730001", "Lan Anh");
        assertEquals("Lan Anh", text(users, R.id.txt_name_user));
        assertEquals("Total: 0 Point", text(users, R.id.txt_point_user));
        // The share code is the fourth whitespace-separated word of the label and must be GM
        // followed by digits.
        String code = text(users, R.id.txt_sharecode).split("\\s+")[3];
        assertTrue(code, code.matches("GM\\d+"));

        users.findViewById(R.id.btn_share).performClick();
        Dialog share = App.dialogWith(R.id.btnshare);
        App.click(share, R.id.btnshare);
        Intent chooser = shadowOf(users).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text quotes the code in parentheses, in the form " code (GM…) and get".
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(" code (" + code + ") and get"));
    }

    @Test
    public void aFriendsCodeIsRefusedOrGivesCPoint() throws Exception {
        UsersActivity users = open("730002", "Bao Ngoc");
        EditText input = users.findViewById(R.id.edt_InputCode);
        input.setText("NOSUCHCODE");
        users.findViewById(R.id.tvt_enter_Input_Code).performClick();
        // An unknown code ends in the error_code toast, which arrives after the server call, hence
        // waitFor.
        App.waitFor(() -> users.getString(R.string.error_code).equals(ShadowToast.getTextOfLatestToast()));

        // The server accepts GM1001; the screen then shows get_cpoint and hides the input row.
        input.setText("GM1001");
        users.findViewById(R.id.tvt_enter_Input_Code).performClick();
        App.waitFor(() -> text(users, R.id.txt_Input_messager).equals(users.getString(R.string.get_cpoint)));
        assertEquals(View.GONE, users.findViewById(R.id.Layout_InputCode).getVisibility());
    }

    @Test
    public void emailIsSavedWhenValid() throws Exception {
        UsersActivity users = open("730003", "Cuong Ly");
        EditText email = users.findViewById(R.id.edt_email_user);
        Switch on = users.findViewById(R.id.switch1);
        email.setText("not-an-email");
        // The check happens at once: the switch turns back off and error_input_email is toasted.
        on.setChecked(true);
        assertFalse(on.isChecked());
        assertEquals(users.getString(R.string.error_input_email), ShadowToast.getTextOfLatestToast());

        email.setText("cuong@mail.example");
        // A valid email is saved on the server, then shown in the label while the input field is
        // hidden.
        on.setChecked(true);
        App.waitFor(() -> text(users, R.id.txt_email_user).contains("cuong@mail.example"));
        assertEquals(View.GONE, email.getVisibility());

        // A second visit for the same account must show the stored email with the switch on.
        UsersActivity again = open("730003", "Cuong Ly");
        assertTrue(((Switch) again.findViewById(R.id.switch1)).isChecked());
        assertTrue(text(again, R.id.txt_email_user).contains("cuong@mail.example"));
    }

    @Test
    public void historyListsEarningsAndTopListsUsersByCPoint() throws Exception {
        UsersActivity users = open("730004", "Duc Pham");
        // Calling the play link for offer 12 directly gives this account one earning to list.
        new GetData().GetJSONData("http://gameserver.example/playapp.php?id=12&authname=730004&ccode=VN", null, null, null, null, null, null, null, null);
        App.tap(users, R.id.Gridview_user, 0);
        Dialog history = App.dialogWith(R.id.lvUserHistory);
        ListView earnings = history.findViewById(R.id.lvUserHistory);
        // The history holds exactly that earning: Word Garden, worth 300.
        assertEquals(1, earnings.getAdapter().getCount());
        View row = earnings.getAdapter().getView(0, null, earnings);
        assertEquals("Word Garden", ((TextView) row.findViewById(R.id.tv_name_offer)).getText().toString());
        assertEquals("300", ((TextView) row.findViewById(R.id.point_offer)).getText().toString());
        App.click(history, R.id.btnCanCalLO);

        App.tap(users, R.id.Gridview_user, 1);
        Dialog top = App.dialogWith(R.id.lvUserHistory);
        ListView best = top.findViewById(R.id.lvUserHistory);
        View first = best.getAdapter().getView(0, null, best);
        // The top list leads with the account holding the most cPoint, account 100001 with 52000.
        assertEquals("100001", ((TextView) first.findViewById(R.id.tv_name_offer)).getText().toString());
        assertEquals("52000 cPoint", ((TextView) first.findViewById(R.id.point_offer)).getText().toString());

        // Both dialogs load from the server, so each tap made while offline must toast the error.
        for (int item : new int[] {0, 1}) {
            ShadowToast.reset();
            App.offline(() -> App.tap(users, R.id.Gridview_user, item));
            assertEquals("Have An Error, Please try again!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void faqAnswersEachQuestionAndContactShowsItsDialog() throws Exception {
        UsersActivity users = open("730005", "Em Tran");
        int[] questions = {R.id.txtHowEarn, R.id.txtcantrecive, R.id.missrw};
        int[] answers = {R.string.how_earn_cPoint, R.string.cant_recieve_cPoint, R.string.miss_rw};
        App.tap(users, R.id.Gridview_user, 2);
        Dialog faq = App.dialogWith(R.id.txtHowEarn);
        // Each question opens an answer dialog, found by its share button, whose note must be the
        // matching string.
        for (int i = 0; i < questions.length; i++) {
            App.click(faq, questions[i]);
            Dialog answer = App.dialogWith(R.id.btnshare);
            assertEquals(users.getString(answers[i]), App.text(answer, R.id.txtNote));
            App.click(answer, R.id.btnCanCalLO);
        }

        App.tap(users, R.id.Gridview_user, 3);
        // Contact opens a dialog that is read as the latest one shown: it has a cancel button but
        // none of the FAQ questions.
        Dialog contact = ShadowDialog.getLatestDialog();
        assertNotNull(contact.findViewById(R.id.btnCanCalLO));
        assertNull(contact.findViewById(R.id.txtHowEarn));
    }

    @Test
    public void logOutClearsTheUserAndShowsTheLogInButton() throws Exception {
        UsersActivity users = open("730006", "Giao Vu");
        users.findViewById(R.id.cImageUsers).performClick();
        // Confirming the logout deletes the stored user and starts FacebookLogin.
        App.click(App.dialogWith(R.id.btn_ok), R.id.btn_ok);
        FacebookLogin loggedOut = App.next(users, FacebookLogin.class);
        assertEquals(0, new Database(loggedOut.getApplicationContext()).getRowCountUser());
        // That login screen finishes at once and starts another with NEW_TASK and CLEAR_TASK,
        // which clear the back stack; it is peeked first so that App.next can still take it.
        assertTrue(loggedOut.isFinishing());
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, shadowOf(loggedOut).peekNextStartedActivity().getFlags() & newTask);
        FacebookLogin login = App.next(loggedOut, FacebookLogin.class);
        // With no user stored, the fresh login screen shows its button again.
        assertNotNull(login.findViewById(R.id.btn_login_facebook));
    }
}
