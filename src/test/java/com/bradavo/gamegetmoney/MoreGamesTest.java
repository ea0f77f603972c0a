/*
 * Exercises the more-games screen: the offer and non-offer lists for the country, the event grid
 * with its football guess and game events, the free games grid, and the error shown by each server
 * call while the server is down. open signs in a fresh account and hands off to show, which taps
 * main menu position 0 and waits until the offer list has an adapter. Tests that change a server
 * field restore it in finally, because the server object is static and shared across the JVM. Each
 * test signs in with its own account id, so server-side state such as a stored guess or score
 * belongs to that test alone.
 */
package com.bradavo.gamegetmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.bradavo.gamegetmoney.A2048.Sudoku.FrontActivity;
import com.bradavo.gamegetmoney.A2048.findingcorlor.FindColor;
import com.bradavo.gamegetmoney.app.service.Event;

import java.util.Arrays;
import java.util.List;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

    /**
     * Waits for background calls so that none of them ends after the test is over.
     */
    @After
    public void settle() {
        App.settle();
    }

    /**
     * The display name is built from the id, so the id alone makes each account distinct.
     */
    private MoreGamesActivity open(String facebookId) throws Exception {
        return show(App.signIn(facebookId, "Player " + facebookId));
    }

    private MoreGamesActivity show(MainActivity main) {
        App.tap(main, R.id.main_gridview, 0);
        MoreGamesActivity more = App.next(main, MoreGamesActivity.class);
        // Once the offer list has an adapter, the offers response has been shown and the screen
        // can be read.
        App.waitFor(() -> ((ListView) more.findViewById(R.id.Listview_incent)).getAdapter() != null);
        return more;
    }

    @Test
    public void offersForTheCountryOpenTheirPlayLinks() throws Exception {
        MoreGamesActivity more = open("710001");
        // The VN data holds two offers in this order, and the points on the next line match them
        // by index.
        assertEquals(Arrays.asList("Dragon Tales", "Word Garden"), App.texts(more, R.id.Listview_incent, R.id.tv_name_offer));
        assertEquals(Arrays.asList("500", "300"), App.texts(more, R.id.Listview_incent, R.id.point_offer));

        App.tap(more, R.id.Listview_incent, 0);
        // The install dialog is found by its install button and shows the offer's name, its rate
        // in cPoint and the install note.
        Dialog install = App.dialogWith(R.id.btnInstall);
        assertEquals("Dragon Tales", App.text(install, R.id.ic_name));
        assertEquals("500 cPoint", App.text(install, R.id.ic_rate));
        assertTrue(App.text(install, R.id.ic_note).contains(more.getString(R.string.key_install1)));
        App.click(install, R.id.btnInstall);
        Intent play = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The play link carries the offer id, the signed-in Facebook id as authname, and the
        // country code.
        assertEquals("http://gameserver.example/playapp.php?id=11&authname=710001&ccode=VN", play.getDataString());

        // Non-offer apps come from a second list whose button reads Free; tapping a row opens its
        // play link directly, with no dialog.
        assertEquals(Arrays.asList("Puzzle Road"), App.texts(more, R.id.lv_non_offers, R.id.nonOfferName));
        assertEquals(Arrays.asList("Free"), App.texts(more, R.id.lv_non_offers, R.id.btnNonInstall));
        App.tap(more, R.id.lv_non_offers, 0);
        assertEquals("http://gameserver.example/playapp.php?id=13&authname=710001&ccode=VN", shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void eventsAreMarkedOnceEnded() throws Exception {
        MoreGamesActivity more = open("710002");
        List<String> events = App.texts(more, R.id.GridView_Event, R.id.tvt_note_more);
        // result_event is the marker added to an ended event; in the server data only the second
        // event, Find Color, has ended.
        String ended = more.getString(R.string.result_event);
        assertTrue(events.get(0).contains("Football") && !events.get(0).contains(ended));
        assertTrue(events.get(1).contains("Find Color") && events.get(1).contains(ended));
        assertTrue(events.get(2).contains("2048") && !events.get(2).contains(ended));
    }

    @Test
    public void unreadableEndTimesCountAsRunning() throws Exception {
        // With end times served as dates only, the app cannot read them and must treat every event
        // as running, so none carries result_event.
        App.server().eventTimePattern = "yyyy-MM-dd";
        try {
            MoreGamesActivity more = open("710007");
            for (String event : App.texts(more, R.id.GridView_Event, R.id.tvt_note_more)) {
                assertFalse(event, event.contains(more.getString(R.string.result_event)));
            }
            // Because event 1 now counts as running, tapping it prompts to play the color game
            // instead of showing results.
            App.tap(more, R.id.GridView_Event, 1);
            assertEquals(more.getString(R.string.findcorlor_message), App.text(App.dialogWith(R.id.btn_ok), R.id.txt_note));
        } finally {
            // Restores full timestamps for the tests that follow.
            App.server().eventTimePattern = GameServer.TIME_PATTERN;
        }
    }

    @Test
    public void callsThatFailShowAnError() throws Exception {
        MainActivity main = App.signIn("710008", "Player 710008");
        MoreGamesActivity[] shown = new MoreGamesActivity[1];
        // Opened while the server is down, the screen toasts the error but still lists its three
        // free games.
        App.offline(() -> shown[0] = show(main));
        assertEquals("Have An Error, Please try again!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((GridView) shown[0].findViewById(R.id.GridView_Free_Games)).getAdapter().getCount());

        MoreGamesActivity more = show(main);
        // Tapping event 1 or 2 calls the server, so each tap made while offline must end in the
        // error toast; the toast is reset first so that an older one cannot pass the check.
        for (int event : new int[] {1, 2}) {
            ShadowToast.reset();
            App.offline(() -> App.tap(more, R.id.GridView_Event, event));
            assertEquals("Have An Error, Please try again!", ShadowToast.getTextOfLatestToast());
        }
        App.tap(more, R.id.GridView_Event, 0);
        Dialog guess = App.dialogWith(R.id.btnGuest);
        Spinner home = guess.findViewById(R.id.spinner1);
        // Picks score 2 by calling the spinner's listener directly, which is how the app learns
        // the choice.
        home.getOnItemSelectedListener().onItemSelected(home, null, 2, 2);
        ShadowToast.reset();
        App.offline(() -> App.click(guess, R.id.btnGuest));
        assertEquals("Have An Error, Please try again!", ShadowToast.getTextOfLatestToast());
        // A failed guess leaves the score pickers visible, whereas a successful one hides them, as
        // the next test checks.
        assertEquals(View.VISIBLE, home.getVisibility());
    }

    @Test
    public void footballGuessJoinsTheEventAndShowsTheGuess() throws Exception {
        MoreGamesActivity more = open("710003");
        App.tap(more, R.id.GridView_Event, 0);
        Dialog guess = App.dialogWith(R.id.btnGuest);
        assertEquals("Hanoi FC", App.text(guess, R.id.txtName1));
        assertEquals("Saigon FC", App.text(guess, R.id.txtName2));
        Spinner home = guess.findViewById(R.id.spinner1);
        Spinner away = guess.findViewById(R.id.spinner2);
        // Home 3 and away 1 are chosen through the listeners, so the saved guess must read 3-1.
        home.getOnItemSelectedListener().onItemSelected(home, null, 3, 3);
        away.getOnItemSelectedListener().onItemSelected(away, null, 1, 1);
        App.click(guess, R.id.btnGuest);
        App.waitFor(() -> App.text(guess, R.id.txtNoteResult).contains("3-1"));
        // Once a guess has been sent, the score pickers are hidden.
        assertEquals(View.GONE, home.getVisibility());

        App.click(guess, R.id.btnCanCalLO);
        // Reopening the event loads the saved guess back from the server and hides the guess
        // button.
        App.tap(more, R.id.GridView_Event, 0);
        Dialog result = App.dialogWith(R.id.btnGuest);
        assertTrue(App.text(result, R.id.txtNoteResult).contains("3-1"));
        assertEquals(View.GONE, result.findViewById(R.id.btnGuest).getVisibility());
    }

    @Test
    public void endedGameEventShowsTheResultAndTheTopList() throws Exception {
        MoreGamesActivity more = open("710004");
        // Event 1 has ended, so tapping it opens the results dialog with the top list instead of a
        // play prompt.
        App.tap(more, R.id.GridView_Event, 1);
        Dialog result = App.dialogWith(R.id.lvUserHistory);
        String note = App.text(result, R.id.txtnote);
        // The note must show two participants and a final result of 21 from the server data; the
        // note itself is the failure message, so a mismatch shows what was there.
        assertTrue(note, note.contains(more.getString(R.string.total_join) + " 2") && note.contains("Final Result : 21"));
        ListView top = result.findViewById(R.id.lvUserHistory);
        assertEquals(2, top.getAdapter().getCount());
        // An ended event offers no try-again button.
        assertEquals(View.GONE, result.findViewById(R.id.bttryagain).getVisibility());
    }

    @Test
    public void gameEventPromptsToPlayThenShowsResultsWithPlayAgain() throws Exception {
        MoreGamesActivity more = open("710005");
        App.tap(more, R.id.GridView_Event, 2);
        Dialog prompt = App.dialogWith(R.id.btn_ok);
        App.click(prompt, R.id.btn_ok);
        // OK starts the 2048 game with event "1"; the free games grid passes "0" for the same
        // game.
        Intent game = shadowOf(more).getNextStartedActivity();
        assertEquals(com.bradavo.gamegetmoney.A2048.MainActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1", game.getStringExtra("event"));

        // Joins the event directly with a score of 256, as a finished game would, then waits for
        // the success toast before reopening.
        new Event(more, null, null).JoinEventFB("710005", "2048", "256");
        App.waitFor(() -> more.getString(R.string.success_join).equals(ShadowToast.getTextOfLatestToast()));
        App.tap(more, R.id.GridView_Event, 2);
        // With a score stored, the event shows results plus a try-again button, which starts the
        // game again with event "1".
        Dialog result = App.dialogWith(R.id.bttryagain);
        assertTrue(App.text(result, R.id.txtnote).contains("256"));
        App.click(result, R.id.bttryagain);
        assertEquals("1", shadowOf(more).getNextStartedActivity().getStringExtra("event"));
    }

    @Test
    public void freeGamesGridOpensEachGame() throws Exception {
        MoreGamesActivity more = open("710006");
        Class<?>[] games = {com.bradavo.gamegetmoney.A2048.MainActivity.class, FindColor.class, FrontActivity.class};
        for (int i = 0; i < games.length; i++) {
            App.tap(more, R.id.GridView_Free_Games, i);
            Intent started = shadowOf(more).getNextStartedActivity();
            assertEquals(games[i].getName(), started.getComponent().getClassName());
            // The first two games get event "0"; the third, the sudoku front screen, gets no event
            // extra.
            assertEquals(i < 2 ? "0" : null, started.getStringExtra("event"));
        }
        // Starting the games leaves the more-games screen open.
        assertFalse(more.isFinishing());
    }
}
