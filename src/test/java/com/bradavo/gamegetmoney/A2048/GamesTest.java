/*
 * Drives 2048, Find Color and Sudoku through their real activities under Robolectric, with
 * simulated touches, clicks and typing, and also checks Board, Sudoku and FindColor's difficulty
 * curve directly; the event-mode tests call App.signIn first and end by waiting on the toast that
 * answers the score upload.
 */
package com.bradavo.gamegetmoney.A2048;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.bradavo.gamegetmoney.App;
import com.bradavo.gamegetmoney.R;
import com.bradavo.gamegetmoney.A2048.Sudoku.FrontActivity;
import com.bradavo.gamegetmoney.A2048.Sudoku.Sudoku;
import com.bradavo.gamegetmoney.A2048.findingcorlor.Data;
import com.bradavo.gamegetmoney.A2048.findingcorlor.FindColor;

import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @After
    public void settle() {
        App.settle();
    }

    private static <T extends Activity> T start(Class<T> game, String event) {
        // The "event" extra is what the games read to decide whether to report a score; setup()
        // takes the activity through create, start and resume.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.bradavo.gamegetmoney", game.getName());
        return Robolectric.buildActivity(game, intent.putExtra("event", event)).setup().get();
    }

    /**
     * Down at (200, 200) and up at (200 + dx, 200 + dy), so Swipe sees exactly dx and dy.
     */
    private static void swipe(View view, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
    }

    /**
     * Game-over text is read from the txt_note view of the most recent dialog.
     */
    private static String latestDialogNote() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_note)).getText().toString();
    }

    @Test
    public void game2048SwipesMergesAndSendsTheFinalScoreToTheEvent() throws Exception {
        App.signIn("740001", "Hai Dang");
        MainActivity game = start(MainActivity.class, "1");
        View board = game.findViewById(R.id.grid_2048);
        // Only the top row holds tiles, so the tile count after the swipe is exact.
        game.Board2048.Cells[0] = new int[]{2, 2, 0, 0};
        for (int row = 1; row < 4; row++) {
            game.Board2048.Cells[row] = new int[4];
        }
        // dx -200 outweighs dy 10, so this is LEFT: the two 2s become 4 at [0][0], the score
        // becomes 4, and the tile dealt after the move makes two tiles.
        swipe(board, -200, 10);
        assertEquals(4, game.Board2048.Cells[0][0]);
        assertEquals("Score: 4", ((TextView) game.findViewById(R.id.txt_score_2048)).getText().toString());
        assertEquals(2, tiles(game.Board2048));

        // No neighbours match and only [3][3] is free; swiping right slides the last row to {0, 8,
        // 16, 8} with no merge, so the score stays 120, and the new 2 or 4 at [3][0], beside an 8
        // and under 32, leaves no move.
        game.Board2048.Cells[0] = new int[]{2, 4, 2, 4};
        game.Board2048.Cells[1] = new int[]{4, 2, 4, 2};
        game.Board2048.Cells[2] = new int[]{32, 4, 2, 4};
        game.Board2048.Cells[3] = new int[]{8, 16, 8, 0};
        game.Board2048.Score = 120;
        swipe(board, 200, 0);
        assertTrue(latestDialogNote().endsWith("Score: 120"));
        // App.waitFor is given a check that the latest toast is the join-success string.
        App.waitFor(() -> game.getString(R.string.success_join).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int tiles(Board board) {
        int count = 0;
        for (int[] row : board.Cells) {
            for (int tile : row) {
                count += tile == 0 ? 0 : 1;
            }
        }
        return count;
    }

    @Test
    public void board2048Rules() {
        Board board = new Board(new Random(1));
        board.Cells[0] = new int[]{2, 2, 2, 2};
        board.Cells[1] = new int[]{4, 4, 8, 0};
        board.Cells[2] = new int[]{2, 0, 2, 4};
        // Each tile merges once per move: row 0 gives {4, 4}, and in row 1 the new 8 doesn't merge
        // again with the old 8; the score is 4 + 4, then 8, then 4.
        assertTrue(board.Move(Board.LEFT));
        assertArrayEquals(new int[]{4, 4, 0, 0}, board.Cells[0]);
        assertArrayEquals(new int[]{8, 8, 0, 0}, board.Cells[1]);
        assertArrayEquals(new int[]{4, 4, 0, 0}, board.Cells[2]);
        assertEquals(8 + 8 + 4, board.Score);
        // No column now has a gap above a tile or two equal neighbours, so UP changes nothing.
        assertFalse(board.Move(Board.UP));

        board.Cells[0] = new int[]{2, 0, 2, 4};
        assertTrue(board.Move(Board.RIGHT));
        assertArrayEquals(new int[]{0, 0, 4, 4}, board.Cells[0]);
        int[][] column = {{0, 0, 4, 4}, {2, 0, 2, 0}, {2, 0, 4, 0}, {0, 0, 0, 0}};
        for (int row = 0; row < 4; row++) {
            board.Cells[row] = column[row];
        }
        // Column 0 (0, 2, 2, 0) merges into 4 at the bottom; column 2 (4, 2, 4, 0) only slides
        // down.
        assertTrue(board.Move(Board.DOWN));
        assertArrayEquals(new int[]{0, 0, 2, 0}, board.Cells[2]);
        assertArrayEquals(new int[]{4, 0, 4, 4}, board.Cells[3]);
        assertTrue(board.Move(Board.UP));
        assertArrayEquals(new int[]{4, 0, 4, 4}, board.Cells[0]);

        // The tiles left by the moves are already 2s and 4s, so the check below also covers every
        // dealt tile.
        for (int empty = 16 - tiles(board); empty > 0; empty--) {
            assertTrue(board.AddTile());
        }
        assertFalse(board.AddTile());
        for (int[] row : board.Cells) {
            for (int tile : row) {
                assertTrue(tile == 2 || tile == 4);
            }
        }
        // A full checkerboard of 2s and 4s has no equal neighbours; setting [3][3] to 4 makes it
        // equal to [3][2] and [2][3].
        int[][] stuck = {{2, 4, 2, 4}, {4, 2, 4, 2}, {2, 4, 2, 4}, {4, 2, 4, 2}};
        for (int row = 0; row < 4; row++) {
            board.Cells[row] = stuck[row].clone();
        }
        assertFalse(board.CanMove());
        board.Cells[3][3] = 4;
        assertTrue(board.CanMove());
    }

    /**
     * Only one square differs, so any other has an equal one among its next two, wrapping round;
     * for [A, B, A, A] index 1 is returned and index 0 is passed over.
     */
    private static int oddSquare(GridLayout grid) {
        int[] colours = new int[grid.getChildCount()];
        for (int i = 0; i < colours.length; i++) {
            colours[i] = ((ColorDrawable) grid.getChildAt(i).getBackground()).getColor();
        }
        for (int i = 0; i < colours.length; i++) {
            if (colours[i] != colours[(i + 1) % colours.length] && colours[i] != colours[(i + 2) % colours.length]) {
                return i;
            }
        }
        throw new AssertionError("No odd square");
    }

    @Test
    public void findColorScoresOnTheOddSquareAndEndsOnAnother() throws Exception {
        App.signIn("740002", "Kim Lien");
        FindColor game = start(FindColor.class, "1");
        GridLayout grid = game.findViewById(R.id.grid_color);
        assertEquals(4, grid.getChildCount());
        // Each hit raises the score and redeals: 9, 16, then 25 squares.
        for (int score = 1; score <= 3; score++) {
            grid.getChildAt(oddSquare(grid)).performClick();
            assertEquals(score, Data._score);
            assertEquals(FindColor.Side(score) * FindColor.Side(score), grid.getChildCount());
        }
        int odd = oddSquare(grid);
        // Any square but the odd one: index 1 when the odd one is 0, else 0.
        grid.getChildAt(odd == 0 ? 1 : 0).performClick();
        assertEquals(3, Data._highscore);
        assertTrue(latestDialogNote().endsWith("Score: 3 Best: 3"));
        // The Find Color event of the stand-in's data has ended, so the server refuses the score.
        App.waitFor(() -> "Have An Error, Please try again!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void findColorGetsHarderWithTheScore() {
        // Side reaches its cap of 8 at score 6; Shade falls by 8 a point to its floor of 8 at
        // score 9.
        for (int score = 0; score < 20; score++) {
            assertTrue(FindColor.Side(score + 1) >= FindColor.Side(score));
            assertTrue(FindColor.Shade(score + 1) <= FindColor.Shade(score));
            assertTrue(FindColor.Side(score) <= 8 && FindColor.Shade(score) >= 8);
        }
        assertTrue(FindColor.Side(1) > FindColor.Side(0) && FindColor.Shade(1) < FindColor.Shade(0));
    }

    @Test
    public void sudokuReportsAWrongDigitAndASolvedBoard() {
        FrontActivity game = start(FrontActivity.class, null);
        GridLayout grid = game.findViewById(R.id.grid_sudoku);
        TextView note = game.findViewById(R.id.txt_sudoku_note);
        int[][] solution = new int[9][9];
        for (int i = 0; i < 81; i++) {
            String digit = ((EditText) grid.getChildAt(i)).getText().toString();
            solution[i / 9][i % 9] = digit.isEmpty() ? 0 : Integer.parseInt(digit);
            // Given cells show their digit and are disabled, so a cell is enabled exactly when it
            // starts empty.
            assertEquals(digit.isEmpty(), grid.getChildAt(i).isEnabled());
        }
        // Any completion found here is enough, since the activity checks only IsValid and IsFull,
        // not the generated grid.
        assertTrue(solve(solution, 0));
        // An empty cell takes the digit that is given in another cell of its row.
        int firstEmpty = -1, clash = 0;
        // Stops at the first open cell whose row has a given cell; that given's digit typed into
        // the open cell repeats in the row.
        for (int i = 0; i < 81 && firstEmpty < 0; i++) {
            for (int j = i / 9 * 9; j < i / 9 * 9 + 9 && firstEmpty < 0; j++) {
                if (grid.getChildAt(i).isEnabled() && !grid.getChildAt(j).isEnabled()) {
                    firstEmpty = i;
                    clash = solution[j / 9][j % 9];
                }
            }
        }
        ((EditText) grid.getChildAt(firstEmpty)).setText(Integer.toString(clash));
        assertEquals(game.getString(R.string.sudoku_wrong), note.getText().toString());
        // Filling every open cell also overwrites the clashing one; the note is checked only once
        // the board is full.
        for (int i = 0; i < 81; i++) {
            if (grid.getChildAt(i).isEnabled()) {
                ((EditText) grid.getChildAt(i)).setText(Integer.toString(solution[i / 9][i % 9]));
            }
        }
        assertEquals(game.getString(R.string.sudoku_solved), note.getText().toString());
    }

    /**
     * Fills cells in row-major order, skipping filled ones and trying each digit absent from the
     * row, column and box; a dead end resets the cell to 0, so earlier calls see it empty again.
     */
    private static boolean solve(int[][] cells, int at) {
        if (at == 81) {
            return true;
        }
        int row = at / 9, col = at % 9;
        if (cells[row][col] != 0) {
            return solve(cells, at + 1);
        }
        for (int digit = 1; digit <= 9; digit++) {
            boolean free = true;
            for (int i = 0; i < 9; i++) {
                // The box's i-th cell: row 4, col 7 and i = 5 give (3 + 1, 6 + 2) = (4, 8).
                free &= cells[row][i] != digit && cells[i][col] != digit && cells[row / 3 * 3 + i / 3][col / 3 * 3 + i % 3] != digit;
            }
            if (free) {
                cells[row][col] = digit;
                if (solve(cells, at + 1)) {
                    return true;
                }
            }
        }
        cells[row][col] = 0;
        return false;
    }

    @Test
    public void sudokuPuzzlesAreShuffledValidAndKeepTheirGivenCells() {
        // With no cells emptied every cell is given, so the grid must be valid and full and refuse
        // Set.
        Sudoku full = new Sudoku(new Random(3), 0);
        assertTrue(full.IsValid() && full.IsFull());
        assertFalse(full.Set(0, 0, 5));
        Sudoku other = new Sudoku(new Random(4), 0);
        assertFalse(java.util.Arrays.deepEquals(full.Cells, other.Cells));

        Sudoku puzzle = new Sudoku(new Random(5), 40);
        int empty = 0;
        for (int i = 0; i < 81; i++) {
            empty += puzzle.Given[i / 9][i % 9] ? 0 : 1;
        }
        assertEquals(40, empty);
        assertTrue(puzzle.IsValid() && !puzzle.IsFull());
        int row = 0, col = 0;
        // Walks row-major to the first open cell: col wraps to 0 and row steps on.
        while (puzzle.Given[row][col]) {
            col = (col + 1) % 9;
            row += col == 0 ? 1 : 0;
        }
        int filled = (col + 1) % 9;
        // Searches that row rightward, wrapping, for a filled cell; copying its digit into the
        // open cell makes Set succeed and IsValid fail.
        while (puzzle.Cells[row][filled] == 0) {
            filled = (filled + 1) % 9;
        }
        assertTrue(puzzle.Set(row, col, puzzle.Cells[row][filled]));
        assertFalse(puzzle.IsValid());
    }
}
