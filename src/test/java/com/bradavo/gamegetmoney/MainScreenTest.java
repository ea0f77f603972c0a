/*
 * Drives the main screen that follows sign-in, using App's helpers. Each test signs in with its
 * own account through the launcher, then checks what the screen shows, where its menu, video
 * buttons and social screen lead, and how it reacts to a newer server version. Most screens that
 * get started are checked only through the next started intent; App.next builds just the one under
 * test. The server object is static and outlives each test, so any test that changes a server
 * field sets it back in finally.
 */
package com.bradavo.gamegetmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.bradavo.gamegetmoney.app.service.GetData;
import com.bradavo.gamegetmoney.app.ulitity.Contants;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Runs after every test so that server calls still in flight end before Robolectric sets up
     * the next test.
     */
    @After
    public void settle() {
        App.settle();
    }

    /** The README's start command runs this: it prints what the main screen shows. */
    @Test
    public void launcherSignsInAndShowsTheMainScreen() throws Exception {
        // The start.name and start.id system properties can override the account, so a run can
        // print any user; the name check below uses whichever value was taken.
        String name = System.getProperty("start.name", "An Nguyen");
        MainActivity main = App.signIn(System.getProperty("start.id", "700001"), name);
        TextView txtName = main.findViewById(R.id.lblname);
        TextView txtCredit = main.findViewById(R.id.lblPoint);
        System.out.println("Name: " + txtName.getText() + "\nCredit: " + txtCredit.getText()
                + "\nMenu: " + App.texts(main, R.id.main_gridview, R.id.tvt_note_more));
        assertEquals(name, txtName.getText().toString());
        // Only the suffix is checked, because the credit amount depends on the server's data for
        // the account.
        assertTrue(txtCredit.getText().toString().endsWith(" CornPoint"));
        // This order is relied on by menuOpensEachScreenAndTheCreditReloads, which taps positions
        // 0 to 3 expecting these screens in turn.
        assertEquals(Arrays.asList("More games", "Reward", "About you", "Social"), App.texts(main, R.id.main_gridview, R.id.tvt_note_more));
    }

    @Test
    public void launcherWithAStoredUserOpensTheMainScreenAtOnce() throws Exception {
        // Signing in stores the user, so the second launch below finds it.
        App.signIn("700002", "Binh Le");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        FacebookLogin login = Robolectric.buildActivity(FacebookLogin.class, launcher).setup().get();
        // With a stored user the login screen shows no button and finishes itself, having already
        // started MainActivity.
        assertNull(login.findViewById(R.id.btn_login_facebook));
        assertTrue(login.isFinishing());
        App.next(login, MainActivity.class);
    }

    @Test
    public void menuOpensEachScreenAndTheCreditReloads() throws Exception {
        MainActivity main = App.signIn("700003", "Chi Vo");
        // Entry i must match grid position i, the same order as the menu texts.
        Class<?>[] screens = {MoreGamesActivity.class, RewardActivity.class, UsersActivity.class, SocialAcitivity.class};
        for (int i = 0; i < screens.length; i++) {
            App.tap(main, R.id.main_gridview, i);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // Position 2 passes the signed-in member as the serializable UserInfo extra, whose alias
        // is the Facebook id.
        App.tap(main, R.id.main_gridview, 2);
        assertEquals("700003", ((com.bradavo.gamegetmoney.app.entity.Member) shadowOf(main).getNextStartedActivity()
                .getSerializableExtra("UserInfo")).getAlias());

        // Calling the play link for offer 11 directly, as the offers screen would, gives the
        // account the 500 cPoint that the credit reload below waits for.
        new GetData().GetJSONData("http://gameserver.example/playapp.php?id=11&authname=700003&ccode=VN", null, null, null, null, null, null, null, null);
        final TextView credit = main.findViewById(R.id.lblPoint);
        // Tapping the credit label reloads it from the server, and the result arrives on a
        // background task, so the check polls with waitFor.
        credit.performClick();
        App.waitFor(() -> credit.getText().toString().equals("500 cPoint"));
    }

    @Test
    public void aNewerServerVersionShowsTheUpdatePrompt() throws Exception {
        // A higher server version makes the app show its update prompt; finally puts back 3, the
        // value the other tests sign in with.
        App.server().version = 4;
        try {
            MainActivity main = App.signIn("700004", "Dung Ho");
            Dialog prompt = App.dialogWith(R.id.txt_note);
            assertEquals(main.getString(R.string.newversion_message), App.text(prompt, R.id.txt_note));
            // OK opens the app's market page, which is checked through the data string of the
            // started intent.
            App.click(prompt, R.id.btn_ok);
            assertEquals("market://details?id=com.bradavo.gamegetmoney", shadowOf(main).getNextStartedActivity().getDataString());
        } finally {
            App.server().version = 3;
        }
    }

    @Test
    public void socialSharesTheAppLinkThroughTheChooser() throws Exception {
        MainActivity main = App.signIn("700005", "Giang Do");
        App.tap(main, R.id.main_gridview, 3);
        SocialAcitivity social = App.next(main, SocialAcitivity.class);
        // SocialAcitivity starts the chooser while it is being set up, so the chooser is already
        // the next started intent without any tap.
        Intent chooser = shadowOf(social).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the tail is compared, because the share text ends with the URL_SHARE2 constant.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Contants.URL_SHARE2));
    }

    @Test
    public void bothVideoButtonsPlayTheAppVideo() throws Exception {
        MainActivity main = App.signIn("700006", "Hoa Mai");
        // The first button's intent is only checked; the second is built so that its video view
        // can be inspected.
        main.findViewById(R.id.btnwwwgame).performClick();
        assertEquals(VideoViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.imageButton_game_guessing).performClick();
        VideoViewActivity video = App.next(main, VideoViewActivity.class);
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.video_view));
        // The video is the raw game_video resource, addressed by package name and resource id, and
        // playback must already be in the START state after setup.
        assertEquals("android.resource://com.bradavo.gamegetmoney/" + R.raw.game_video, player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }
}
