package com.bradavo.gamegetmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** The README's start command runs this: it prints what the main screen shows. */
    @Test
    public void launcherSignsInAndShowsTheMainScreen() throws Exception {
        MainActivity main = App.signIn(System.getProperty("start.id", "700001"), System.getProperty("start.name", "An Nguyen"));
        TextView name = main.findViewById(R.id.lblname);
        TextView credit = main.findViewById(R.id.lblPoint);
        System.out.println("Name: " + name.getText() + "\nCredit: " + credit.getText()
                + "\nMenu: " + App.texts(main, R.id.main_gridview, R.id.tvt_note_more));
        assertEquals(System.getProperty("start.name", "An Nguyen"), name.getText().toString());
        assertEquals("0 CornPoint", credit.getText().toString());
        assertEquals(Arrays.asList("More games", "Reward", "About you", "Social"), App.texts(main, R.id.main_gridview, R.id.tvt_note_more));
    }
}
