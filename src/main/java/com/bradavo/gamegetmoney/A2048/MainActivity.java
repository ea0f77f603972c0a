/*
 * Turns touches on the grid into Board moves: onCreate builds sixteen TextViews and deals two
 * tiles, and each ACTION_DOWN/ACTION_UP pair becomes one Swipe, which moves, adds a tile, redraws
 * through ShowBoard and checks for the end.
 */
package com.bradavo.gamegetmoney.A2048;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.bradavo.gamegetmoney.R;
import com.bradavo.gamegetmoney.View.CustomDialog;
import com.bradavo.gamegetmoney.app.service.Database;
import com.bradavo.gamegetmoney.app.service.Event;

import java.util.Random;

/**
 * 2048 on a 4x4 board. Started with event "1", the final score joins the 2048 event.
 */
public class MainActivity extends Activity {

	/**
	 * Package-visible, so tests in this package can set its cells and score directly.
	 */
	Board Board2048;
	private TextView[] txt_cells;
	private TextView txt_score;
	private String EventMode;
	private float DownX, DownY;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_2048);
		EventMode = getIntent().getStringExtra("event");
		txt_score = (TextView) findViewById(R.id.txt_score_2048);
		GridLayout grid = (GridLayout) findViewById(R.id.grid_2048);
		txt_cells = new TextView[Board.SIZE * Board.SIZE];
		// Cell pitch in pixels: a 1080-pixel-wide screen gives (1080 - 40) / 4 = 260, and the 8
		// taken off below is the 4-pixel margin on each side.
		int size = (getResources().getDisplayMetrics().widthPixels - 40) / Board.SIZE;
		for (int i = 0; i < txt_cells.length; i++) {
			txt_cells[i] = new TextView(this);
			txt_cells[i].setGravity(Gravity.CENTER);
			txt_cells[i].setTextSize(24);
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			params.width = size - 8;
			params.height = size - 8;
			params.setMargins(4, 4, 4, 4);
			grid.addView(txt_cells[i], params);
		}
		Board2048 = new Board(new Random());
		Board2048.AddTile();
		Board2048.AddTile();
		ShowBoard();
		grid.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					DownX = event.getX();
					DownY = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Swipe(event.getX() - DownX, event.getY() - DownY);
				}
				// Returning true claims the gesture, which is what lets the later ACTION_UP reach
				// this listener.
				return true;
			}
		});
	}

	private void Swipe(float dx, float dy) {
		// Moves under 50 pixels along both axes count as taps and do nothing.
		if (Math.max(Math.abs(dx), Math.abs(dy)) < 50) {
			return;
		}
		// The longer axis decides, and a tie goes vertical: dx = -200, dy = 10 gives LEFT.
		int direction = Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? Board.RIGHT : Board.LEFT) : (dy > 0 ? Board.DOWN : Board.UP);
		// A swipe that changes nothing adds no tile and skips the game-over check.
		if (!Board2048.Move(direction)) {
			return;
		}
		Board2048.AddTile();
		ShowBoard();
		if (!Board2048.CanMove()) {
			CustomDialog.alert(this, false, getString(R.string.game_over) + " " + getString(R.string.score) + " " + Board2048.Score, (View.OnClickListener) null);
			// Comparing from the literal also covers a missing extra, which reads as null.
			if ("1".equals(EventMode)) {
				new Event(this, null, null).JoinEventFB(new Database(getApplicationContext()).getUser().getAlias(), "2048", Integer.toString(Board2048.Score));
			}
		}
	}

	private void ShowBoard() {
		for (int i = 0; i < txt_cells.length; i++) {
			int tile = Board2048.Cells[i / Board.SIZE][i % Board.SIZE];
			txt_cells[i].setText(tile == 0 ? "" : Integer.toString(tile));
			// The level is the tile's power of two, capped at 11: a tile of 8 gives 3 and rgb(238,
			// 183, 164), while 2048 and above share rgb(238, 63, 20); empty cells take the fixed
			// colour instead.
			int level = Math.min(Integer.numberOfTrailingZeros(tile), 11);
			txt_cells[i].setBackgroundColor(tile == 0 ? Color.rgb(205, 193, 180) : Color.rgb(238, 228 - level * 15, 218 - level * 18));
		}
		txt_score.setText(getString(R.string.score) + " " + Board2048.Score);
	}
}
