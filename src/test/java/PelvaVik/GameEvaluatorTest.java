/*
 * Checks GameEvaluator's values on small configurations built from coordinate lists: mex of value
 * lists, evaluate with and without a bound, the winning move found by zero_position, and the
 * closed forms for rows. Evaluation results must leave the configuration as it was. One test
 * clears the static caches by reflection to check that zero_position still evaluates.
 */
package PelvaVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class GameEvaluatorTest {

    private static GameConfiguration configuration(int[] generators, int... played) {
        GameConfiguration gc = new GameConfiguration();
        // Pairs of coordinates become generators, then played pieces, with covered played pieces
        // dropped as each is added.
        for (int i = 0; i < generators.length; i += 2)
            gc.add_generator_piece(new Monomial(generators[i], generators[i + 1]));
        for (int i = 0; i < played.length; i += 2)
            gc.add_played_piece(new Monomial(played[i], played[i + 1]));
        return gc;
    }

    @Test
    public void rowOfFreeCellsIsWorthItsLength() {
        // (0,1) and (3,0) leave the row (0,0) (1,0) (2,0) of the quadrant.
        GameConfiguration gc = configuration(new int[] { 0, 0 }, 0, 1, 3, 0);
        // The unbounded and bounded evaluations agree on this row.
        assertEquals(3, GameEvaluator.evaluate(gc));
        assertEquals(3, GameEvaluator.evaluate(gc, 6));
        // Playing (0,0) covers every free cell and leaves no move, worth the mex of an empty list,
        // 0.
        assertEquals(new Monomial(0, 0), GameEvaluator.zero_position(gc, 6));
    }

    @Test
    public void valueIsTheMexOfTheMovesValues() {
        // 2 is the smallest value missing from 0, 1 and 3.
        assertEquals(2, GameEvaluator.mex(new ArrayList<Integer>(Arrays.asList(0, 1, 3))));
        assertEquals(0, GameEvaluator.mex(new ArrayList<Integer>()));

        // A 2 by 2 square: moves lead to 0, 2, 2 and 1 (the L), so its value is 3.
        GameConfiguration square = configuration(new int[] { 0, 0 }, 0, 2, 2, 0);
        assertEquals(3, GameEvaluator.evaluate(square, 4));
        assertEquals(new Monomial(0, 0), GameEvaluator.zero_position(square, 4));
        // The two played pieces remain, so trial moves were undone.
        assertEquals("the trial moves leave the configuration as it was", 2, square.get_played().size());
        assertEquals(1, GameEvaluator.evaluate(configuration(new int[] { 0, 0 }, 0, 2, 1, 1, 2, 0), 4));

        // Two single cells: each move leaves a position worth 1, so no move reaches 0.
        GameConfiguration pair = configuration(new int[] { 0, 1, 1, 0 }, 0, 2, 1, 1, 2, 0);
        assertEquals(0, GameEvaluator.evaluate(pair, 4));
        // When no move leads to 0, zero_position returns the ZEROMOVE object itself.
        assertSame(GameEvaluator.ZEROMOVE, GameEvaluator.zero_position(pair, 4));
    }

    @Test
    public void zeroPositionEvaluatesWhenNothingIsCached() throws Exception {
        for (String cache : new String[] { "cached_evaluations", "cached_zeroes" }) {
            Field f = GameEvaluator.class.getDeclaredField(cache);
            f.setAccessible(true);
            // Static caches set to null force zero_position to work without them.
            f.set(null, null);
        }
        GameConfiguration square = configuration(new int[] { 0, 0 }, 0, 2, 2, 0);
        assertEquals(new Monomial(0, 0), GameEvaluator.zero_position(square, 5));
    }

    @Test
    public void unboundedRowsHaveClosedForms() {
        GameConfiguration oneRow = configuration(new int[] { 0, 0 }, 0, 1);
        assertEquals(new Monomial(0, 0), GameEvaluator.row_generator(oneRow));
        // The single row is found from (0,0), and the unbounded evaluation returns -1 for it.
        assertEquals(-1, GameEvaluator.evaluate_unbounded_if_possible(oneRow, 5));

        GameConfiguration twoRows = configuration(new int[] { 0, 0 }, 0, 2);
        assertEquals(1, GameEvaluator.evaluate_unbounded_if_possible(twoRows, 5));

        // Not a row form: the bounded evaluation answers.
        GameConfiguration square = configuration(new int[] { 0, 0 }, 0, 2, 2, 0);
        // The square gives 3, the same value as evaluate(square, 4).
        assertEquals(3, GameEvaluator.evaluate_unbounded_if_possible(square, 4));
    }
}
