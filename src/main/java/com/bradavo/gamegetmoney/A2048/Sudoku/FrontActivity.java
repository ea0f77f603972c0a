/*
 * Lays out 81 EditTexts over a fresh Sudoku with 40 cells emptied; given cells are shown locked,
 * and each edit of an open cell goes through Puzzle.Set and then CheckBoard, which picks one of
 * three notes.
 */
package com.bradavo.gamegetmoney.A2048.Sudoku;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.bradavo.gamegetmoney.R;

import java.util.Random;

/**
 * Sudoku: a new puzzle each time. The player fills the empty cells with 1 to 9; a full, valid board
 * is reported solved, and a digit that clashes with another is reported wrong.
 */
public class FrontActivity extends Activity {

	private Sudoku Puzzle;
	private TextView txt_note;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sudoku);
		txt_note = (TextView) findViewById(R.id.txt_sudoku_note);
		GridLayout grid = (GridLayout) findViewById(R.id.grid_sudoku);
		Puzzle = new Sudoku(new Random(), 40);
		for (int i = 0; i < 81; i++) {
			final int row = i / 9, col = i % 9;
			EditText cell = new EditText(this);
			cell.setWidth((getResources().getDisplayMetrics().widthPixels - 40) / 9);
			cell.setPadding(0, 0, 0, 0);
			cell.setGravity(Gravity.CENTER);
			// Shades whole 3x3 boxes as a checkerboard: box (0,0) is grey, (0,1) blue, (1,1) grey
			// again.
			cell.setBackgroundColor((row / 3 + col / 3) % 2 == 0 ? Color.rgb(238, 238, 238) : Color.rgb(207, 232, 252));
			if (Puzzle.Given[row][col]) {
				cell.setText(Integer.toString(Puzzle.Cells[row][col]));
				cell.setEnabled(false);
				cell.setTextColor(Color.BLACK);
			} else {
				cell.setTextColor(Color.rgb(21, 101, 192));
				// Only 1 to 9 can be typed; clearing the text stands for 0.
				cell.setKeyListener(DigitsKeyListener.getInstance("123456789"));
				cell.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Typing into a filled cell leaves two characters, and only the last is
						// kept; that deletion fires this method again with one character, which
						// then records the digit, so returning here keeps the edit from being
						// handled twice.
						if (s.length() > 1) {
							s.delete(0, s.length() - 1);
							return;
						}
						Puzzle.Set(row, col, s.length() == 0 ? 0 : s.charAt(0) - '0');
						CheckBoard();
					}
				});
			}
			grid.addView(cell);
		}
	}

	private void CheckBoard() {
		// Validity is checked first, so a full board with a clash reads wrong rather than solved.
		if (!Puzzle.IsValid()) {
			txt_note.setText(getString(R.string.sudoku_wrong));
		} else if (Puzzle.IsFull()) {
			txt_note.setText(getString(R.string.sudoku_solved));
		} else {
			txt_note.setText("");
		}
	}
}
