package PelvaVik;

import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * Evaluates game configurations
 *
 */
public class GameEvaluator {
    /**
     * Returns the smallest non-negative integer not in c; an empty collection gives 0, and {0, 1,
     * 3} gives 2.
     */
    @SuppressWarnings("boxing")
    public static int mex(AbstractCollection<Integer> c) {
        int n = 0;
        while (c.contains(n))
            n++;
        return n;
    }

    /**
     * Picks a board bound just past the largest coordinate sum among generators and played pieces,
     * so a piece at (3, 4) gives a bound of 9 on both axes.
     */
    public static int evaluate(GameConfiguration gc) {
        Integer num = 0;
        for (Monomial g : gc.get_generators())
            num = (num > g.getX() + g.getY() ? num : g.getX() + g.getY());
        for (Monomial g : gc.get_played())
            num = (num > g.getX() + g.getY() ? num : g.getX() + g.getY());
        return evaluate(gc, num + 2);
    }

    public static int evaluate(GameConfiguration gc, Integer max_points) {
        return evaluate(gc, max_points, max_points);
    }

    @SuppressWarnings("boxing")
    public static int evaluate(GameConfiguration gc, Integer max_x, Integer max_y) {
        return evaluate(new BoundedGameConfiguration(gc, max_x, max_y));
    }

    /**
     * Results are memoised per bounded configuration, so the same position under a different bound
     * is evaluated separately; this relies on BoundedGameConfiguration equality and hashing.
     */
    @SuppressWarnings("boxing")
    public static int evaluate(BoundedGameConfiguration gc) {
        // The caches are created lazily here and in evaluate_unbounded_if_possible.
        if (cached_evaluations == null) {
            cached_evaluations = new HashMap<BoundedGameConfiguration, Integer>();
            cached_zeroes = new HashMap<BoundedGameConfiguration, Monomial>();
        }
        
        if (cached_evaluations.containsKey(gc))
            return cached_evaluations.get(gc);

        int result;
        Monomial zero_position = ZEROMOVE;

        HashSet<Monomial> moves = gc.gc.all_positions(gc.boundX, gc.boundY);
        // A single row or column plays as one heap: each move can take any suffix, so the value
        // equals the number of free cells.
        if (one_row_or_column(moves)) {
            result = moves.size();
            if (result > 0) {
                // Keeps the cell with the smaller x or y, which takes the whole line and leaves
                // value 0; if no move gives 0, ZEROMOVE stays cached.
                for (Monomial p : moves)
                    if (zero_position == ZEROMOVE)
                        zero_position = p;
                    else
                        if (p.getX() < zero_position.getX()
                                || p.getY() < zero_position.getY())
                            zero_position = p;
            }
        } else {
            // General case: evaluate every move recursively under the same bounds and take the
            // mex, remembering the first move whose result is 0.
            HashSet<Integer> results = new HashSet<Integer>();
            for (Monomial p : moves) {
                // A clone, so that playing the trial piece leaves the caller's configuration
                // unchanged.
                GameConfiguration dup = gc.gc.clone();
                dup.add_played_piece(p);
                Integer e_dup = evaluate(dup, gc.boundX, gc.boundY);
                results.add(e_dup);
                if (e_dup == 0 && zero_position == ZEROMOVE)
                    zero_position = p;
            }
            result = mex(results);
        }

        cacheResult(gc, result, zero_position);
        return result;
    }

    /**
     * Tries closed-form answers for one or two unbounded rows or columns before falling back to a
     * bounded search.
     */
    public static int evaluate_unbounded_if_possible(GameConfiguration gc,
            int max_points) {
        return evaluate_unbounded_if_possible(gc, max_points, max_points);
    }

    @SuppressWarnings("boxing")
    public static int evaluate_unbounded_if_possible(GameConfiguration gc,
            int max_x, int max_y) {
        int s_move;
        BoundedGameConfiguration bgc = new BoundedGameConfiguration(gc,
                UNBOUNDED);
        if (cached_evaluations == null) {
            cached_evaluations = new HashMap<BoundedGameConfiguration, Integer>();
            cached_zeroes = new HashMap<BoundedGameConfiguration, Monomial>();
        }
        if (cached_evaluations.containsKey(bgc))
            return cached_evaluations.get(bgc);

        Monomial zero_position = ZEROMOVE;
        // One unbounded line is cached as OMEGA_OR_MORE (-1), so callers must treat a negative
        // result as a special value and not as a Grundy number.
        if (one_unbounded_row_or_column(bgc.gc)) {
            s_move = OMEGA_OR_MORE;
            cacheResult(bgc, s_move, row_generator(bgc.gc));
        } else if (two_unbounded_rows_or_columns(bgc.gc)) {
            // Two unbounded lines give 1 when a single row generator exists and 0 otherwise, and
            // that generator, or ZEROMOVE, is cached as the zero move.
            Monomial gen = row_generator(bgc.gc);
            if (gen == ZEROMOVE)
                s_move = 0;
            else
                s_move = 1;
            cacheResult(bgc, s_move, gen);
        } else {
            // Only this branch uses max_x and max_y; the earlier branches cache under the
            // UNBOUNDED key.
            s_move = evaluate(gc, max_x, max_y);
        }
        return s_move;
    }

    private static LinkedList<Monomial> get_unused_generators(
            GameConfiguration gc) {
        LinkedList<Monomial> ret = new LinkedList<Monomial>();
        HashSet<Monomial> played = gc.get_played();
        for (Monomial p : gc.get_generators())
            if (!played.contains(p))
                ret.add(p);
        return ret;
    }

    /**
     * If there is a single generator piece such that it's x or y coordinate is
     * less than the minimum x or y coordinate, respectively, of any
     * played piece, then that generator's position will be an "instant win" for
     * the player who plays on it, and that player should choose it on his first
     * move.
     *
     * @return The position of the "instant win" move, or ZEROMOVE if not
     *         applicable
     */
    public static Monomial row_generator(GameConfiguration gc) {
        Monomial ret = ZEROMOVE;
        HashSet<Monomial> gens = gc.get_generators();
        HashSet<Monomial> played = gc.get_played();
        // Applies only when at most one generator is unplayed; with no played pieces both minimums
        // are -1, so the comparison never succeeds.
        if (gens.size() == played.size() + 1 || gens.size() == played.size()) {
            LinkedList<Monomial> unused = get_unused_generators(gc);
            if (unused.size() == 1) {
                Monomial g = unused.getFirst();
                if (g.getY() < getMinimumPlayedY(gc.get_played())
                        || g.getX() < getMinimumPlayedX(gc.get_played()))
                    ret = g;
            }
        }
        return ret;
    }

    /**
     * If there is a single generator piece such that it's x or y
     * coordinate is one less than the minimum x or y coordinate, respectively,
     * of any played piece, then that generator's position will be an "instant
     * win" for the player who plays on it, and that player should choose it on
     * his first move.
     *
     * @param gc the game position under question
     * @return true if the position is a const-one win position
     */
    public static boolean one_unbounded_row_or_column(GameConfiguration gc) {
        boolean ret = false;
        Monomial row_generator = row_generator(gc);
        if (row_generator != ZEROMOVE) {
            ret |= row_generator.getX() + 1 == getMinimumPlayedX(gc
                    .get_played());
            ret |= row_generator.getY() + 1 == getMinimumPlayedY(gc
                    .get_played());
        }
        return ret;
    }

    /**
     * Checks whether the unused generators leave exactly two unbounded rows
     * or columns below the played pieces: either a single row generator two
     * less than the least played coordinate, or two unused generators in
     * adjacent rows or columns lying just below the played pieces.
     *
     * @param gc the game configuration under question
     * @return true if the configuration has two unbounded rows or columns
     */
    public static boolean two_unbounded_rows_or_columns(GameConfiguration gc) {
        boolean ret = false;
        Monomial row_generator = row_generator(gc);
        if (row_generator != ZEROMOVE) {
            ret = row_generator.getX() + 2 == getMinimumPlayedX(gc.get_played());
            ret |= row_generator.getY() + 2 == getMinimumPlayedY(gc.get_played());
        } else {
            LinkedList<Monomial> unused = get_unused_generators(gc);
            if (unused.size() == 2) {
                Monomial g = unused.getFirst();
                Monomial h = unused.getLast();
                HashSet<Monomial> played = gc.get_played();

                // Each of the four blocks tries one ordering of g and h in adjacent columns or
                // rows; the later blocks run only while no match has been found.
                if (g.getX() + 1 == h.getX())
                    ret = g.getX() + 2 == getMinimumPlayedX(played)
                            || g.getY() + 1 == getMinimumPlayedY(played)
                            && h.getY() + 2 == getMinimumPlayedY(played);
                if (!ret && g.getY() + 1 == h.getY())
                    ret = g.getY() + 2 == getMinimumPlayedY(played)
                            || g.getX() + 1 == getMinimumPlayedX(played)
                            && h.getX() + 2 == getMinimumPlayedX(played);
                if (!ret && h.getX() + 1 == g.getX())
                    ret = h.getX() + 2 == getMinimumPlayedX(played)
                            || h.getY() + 1 == getMinimumPlayedY(played)
                            && g.getY() + 2 == getMinimumPlayedY(played);
                if (!ret && h.getY() + 1 == g.getY())
                    ret = h.getY() + 2 == getMinimumPlayedY(played)
                            || h.getX() + 1 == getMinimumPlayedX(played)
                            && g.getX() + 2 == getMinimumPlayedX(played);
            }
        }
        return ret;
    }

    /**
     * Returns -1 for an empty set; callers compare against it directly, so the -1 takes part in
     * those comparisons.
     */
    public static int getMinimumPlayedX(HashSet<Monomial> played) {
        int ret = -1;
        for (Monomial p : played)
            if ((ret < 0) || (p.getX() < ret))
                ret = p.getX();

        return ret;
    }

    public static int getMinimumPlayedY(HashSet<Monomial> played) {
        int ret = -1;
        for (Monomial p : played)
            if ((ret < 0) || (p.getY() < ret))
                ret = p.getY();

        return ret;
    }

    private static void cacheResult(BoundedGameConfiguration bgc, Integer result,
            Monomial zero) {
        cached_evaluations.put(bgc, result);
        cached_zeroes.put(bgc, zero);
    }

    public static Monomial zero_position(GameConfiguration gc,
            Integer max_points) {
        return zero_position(gc, max_points, max_points);
    }

    /**
     * Evaluating fills cached_zeroes as a side effect, so the lookup below finds the entry.
     */
    public static Monomial zero_position(GameConfiguration gc,
            Integer max_x, Integer max_y) {
        BoundedGameConfiguration bgc = new BoundedGameConfiguration(gc, max_x, max_y);
        if (cached_zeroes == null || !cached_zeroes.containsKey(bgc))
            evaluate(bgc);

        return cached_zeroes.get(bgc);
    }

    /**
     * True when all moves share a y, or failing that all share an x; an empty set counts as one
     * row.
     */
    public static boolean one_row_or_column(HashSet<Monomial> moves) {
        boolean ret = true;
        int first_row = -1;
        for (Monomial p : moves)
            if (ret)
                if (first_row < 0)
                    first_row = p.getY();
                else
                    ret = p.getY() == first_row;

        if (!ret) {
            ret = true;
            int first_col = -1;
            for (Monomial p : moves)
                if (ret)
                    if (first_col < 0)
                        first_col = p.getX();
                    else
                        ret = p.getX() == first_col;
        }
        return ret;
    }
    /**
     * Sentinel compared by reference, so a separate Monomial(-1, -1) is not treated as ZEROMOVE.
     */
    public static final Monomial ZEROMOVE = new Monomial(-1, -1);
    private static HashMap<BoundedGameConfiguration, Integer> cached_evaluations;
    private static HashMap<BoundedGameConfiguration, Monomial> cached_zeroes;
    private static final int OMEGA_OR_MORE = -1;
    private static final int UNBOUNDED = -1;
}
