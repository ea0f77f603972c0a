package com.bradavo.gamegetmoney.A2048;

import java.util.ArrayList;
import java.util.Random;

/**
 * The 2048 board: a swipe slides every tile that way, two equal tiles that meet merge once in that
 * move and their sum adds to the score.
 */
public class Board {
	public static final int LEFT = 0, RIGHT = 1, UP = 2, DOWN = 3;
	public static final int SIZE = 4;

	public final int[][] Cells = new int[SIZE][SIZE];
	public int Score;
	private final Random random;

	public Board(Random random) {
		this.random = random;
	}

	/** Slides every line towards direction; returns false when nothing changed. */
	public boolean Move(int direction) {
		boolean moved = false;
		for (int line = 0; line < SIZE; line++) {
			int[] merged = new int[SIZE];
			int count = 0;
			boolean canMerge = false;
			for (int i = 0; i < SIZE; i++) {
				int tile = Cell(direction, line, i)[0];
				if (tile == 0) {
					continue;
				}
				if (canMerge && merged[count - 1] == tile) {
					merged[count - 1] = tile * 2;
					Score += tile * 2;
					canMerge = false;
				} else {
					merged[count++] = tile;
					canMerge = true;
				}
			}
			for (int i = 0; i < SIZE; i++) {
				int[] cell = Cell(direction, line, i);
				moved |= Cells[cell[1]][cell[2]] != merged[i];
				Cells[cell[1]][cell[2]] = merged[i];
			}
		}
		return moved;
	}

	/** The i-th cell of a line, counted from the side the tiles slide to: {value, row, column}. */
	private int[] Cell(int direction, int line, int i) {
		int row = line, col = i;
		if (direction == RIGHT) {
			col = SIZE - 1 - i;
		} else if (direction == UP) {
			row = i;
			col = line;
		} else if (direction == DOWN) {
			row = SIZE - 1 - i;
			col = line;
		}
		return new int[]{Cells[row][col], row, col};
	}

	/** Puts a 2, now and then a 4, in a random empty cell; false when none is empty. */
	public boolean AddTile() {
		ArrayList<Integer> empty = new ArrayList<Integer>();
		for (int i = 0; i < SIZE * SIZE; i++) {
			if (Cells[i / SIZE][i % SIZE] == 0) {
				empty.add(i);
			}
		}
		if (empty.isEmpty()) {
			return false;
		}
		int cell = empty.get(random.nextInt(empty.size()));
		Cells[cell / SIZE][cell % SIZE] = random.nextInt(10) == 0 ? 4 : 2;
		return true;
	}

	/** True while a cell is empty or two neighbours are equal. */
	public boolean CanMove() {
		for (int row = 0; row < SIZE; row++) {
			for (int col = 0; col < SIZE; col++) {
				if (Cells[row][col] == 0
						|| (col + 1 < SIZE && Cells[row][col] == Cells[row][col + 1])
						|| (row + 1 < SIZE && Cells[row][col] == Cells[row + 1][col])) {
					return true;
				}
			}
		}
		return false;
	}
}
