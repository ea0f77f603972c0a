package com.bradavo.gamegetmoney.A2048.Sudoku;

import java.util.Random;

/**
 * A Sudoku puzzle: a solved grid shuffled, then some cells emptied. Given cells can't be changed.
 */
public class Sudoku {
	public final int[][] Cells = new int[9][9];
	public final boolean[][] Given = new boolean[9][9];

	public Sudoku(Random random, int emptyCells) {
		int[] digits = Shuffled(random, 9);
		int[] rows = Lines(random);
		int[] cols = Lines(random);
		for (int r = 0; r < 9; r++) {
			for (int c = 0; c < 9; c++) {
				// The base pattern is a solved grid; moving digits, rows within a band, columns within
				// a stack, and whole bands and stacks keeps it solved.
				Cells[r][c] = digits[(rows[r] * 3 + rows[r] / 3 + cols[c]) % 9] + 1;
				Given[r][c] = true;
			}
		}
		for (int i : Shuffled(random, 81)) {
			if (emptyCells-- <= 0) {
				break;
			}
			Cells[i / 9][i % 9] = 0;
			Given[i / 9][i % 9] = false;
		}
	}

	private static int[] Shuffled(Random random, int n) {
		int[] out = new int[n];
		for (int i = 0; i < n; i++) {
			out[i] = i;
		}
		for (int i = n - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			int t = out[i];
			out[i] = out[j];
			out[j] = t;
		}
		return out;
	}

	/** An order of the nine lines that keeps each band of three together. */
	private static int[] Lines(Random random) {
		int[] bands = Shuffled(random, 3);
		int[] out = new int[9];
		for (int b = 0; b < 3; b++) {
			int[] inBand = Shuffled(random, 3);
			for (int i = 0; i < 3; i++) {
				out[b * 3 + i] = bands[b] * 3 + inBand[i];
			}
		}
		return out;
	}

	/** Puts digit (0 clears) in a cell; false for a given cell. */
	public boolean Set(int row, int col, int digit) {
		if (Given[row][col]) {
			return false;
		}
		Cells[row][col] = digit;
		return true;
	}

	/** True when no digit repeats in a row, a column or a box. */
	public boolean IsValid() {
		for (int a = 0; a < 9; a++) {
			boolean[][] seen = new boolean[3][10];
			for (int b = 0; b < 9; b++) {
				int[] digit = {Cells[a][b], Cells[b][a], Cells[a / 3 * 3 + b / 3][a % 3 * 3 + b % 3]};
				for (int k = 0; k < 3; k++) {
					if (digit[k] != 0 && seen[k][digit[k]]) {
						return false;
					}
					seen[k][digit[k]] = true;
				}
			}
		}
		return true;
	}

	public boolean IsFull() {
		for (int[] row : Cells) {
			for (int digit : row) {
				if (digit == 0) {
					return false;
				}
			}
		}
		return true;
	}
}
