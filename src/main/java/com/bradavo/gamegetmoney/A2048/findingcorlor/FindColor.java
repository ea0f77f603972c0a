package com.bradavo.gamegetmoney.A2048.findingcorlor;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.bradavo.gamegetmoney.R;
import com.bradavo.gamegetmoney.View.CustomDialog;
import com.bradavo.gamegetmoney.app.service.Database;
import com.bradavo.gamegetmoney.app.service.Event;

import java.util.Random;

/**
 * Squares of one colour, one of them a shade apart. Tapping that one scores and deals a harder
 * board; tapping another ends the game and deals a new one. Started with event "1", the score joins the fc event.
 */
public class FindColor extends Activity {

	private final Random random = new Random();
	private GridLayout grid_color;
	private TextView txt_score;
	private String EventMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_color);
		EventMode = getIntent().getStringExtra("event");
		grid_color = (GridLayout) findViewById(R.id.grid_color);
		txt_score = (TextView) findViewById(R.id.txt_score_fc);
		Data._score = 0;
		Deal();
	}

	/** Squares a side: two at first, one more each point, eight at most. */
	public static int Side(int score) {
		return Math.min(2 + score, 8);
	}

	/** How far the odd square's shade is from the others: closer each point, never below 8. */
	public static int Shade(int score) {
		return Math.max(8, 80 - score * 8);
	}

	private void Deal() {
		int side = Side(Data._score);
		int shade = Shade(Data._score);
		int red = 60 + random.nextInt(120), green = 60 + random.nextInt(120), blue = 60 + random.nextInt(120);
		final int odd = random.nextInt(side * side);
		grid_color.removeAllViews();
		grid_color.setColumnCount(side);
		int size = (getResources().getDisplayMetrics().widthPixels - 40) / side;
		for (int i = 0; i < side * side; i++) {
			View square = new View(this);
			square.setBackgroundColor(i == odd ? Color.rgb(red + shade, green + shade, blue + shade) : Color.rgb(red, green, blue));
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			params.width = size - 6;
			params.height = size - 6;
			params.setMargins(3, 3, 3, 3);
			square.setLayoutParams(params);
			final boolean isOdd = i == odd;
			square.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isOdd) {
						Data._score++;
						Deal();
					} else {
						GameOver();
					}
				}
			});
			grid_color.addView(square);
		}
		txt_score.setText(getString(R.string.score) + " " + Data._score);
	}

	private void GameOver() {
		Data._highscore = Math.max(Data._highscore, Data._score);
		CustomDialog.alert(this, false, getString(R.string.game_over) + " " + getString(R.string.score) + " " + Data._score
				+ " " + getString(R.string.best) + " " + Data._highscore, (View.OnClickListener) null);
		if ("1".equals(EventMode)) {
			new Event(this, null, null).JoinEventFB(new Database(getApplicationContext()).getUser().getAlias(), "fc", Integer.toString(Data._score));
		}
		Data._score = 0;
		Deal();
	}
}
