package PelvaVik;

import java.util.HashSet;

/**
 * A position of the game: the generator pieces of the playfield ideal and
 * the pieces played so far.
 *
 */
public class GameConfiguration {

    public void add_generator_piece(Monomial m) {
        generators.add(m);
    }

    /**
     * Played pieces that the new piece covers are dropped, so the same
     * position always gives the same configuration.
     */
    public void add_played_piece(Monomial m) {
        played.removeIf(p -> m.divides(p));
        played.add(m);
    }

    public HashSet<Monomial> get_generators() {
        return generators;
    }

    public HashSet<Monomial> get_played() {
        return played;
    }

    /**
     * Returns the moves (x, y) with 0 <= x < max_x and 0 <= y < max_y: the
     * cells in the ideal of the generator pieces and in that of no played
     * piece.
     */
    public HashSet<Monomial> all_positions(int max_x, int max_y) {
        HashSet<Monomial> positions = new HashSet<Monomial>();
        for (int x = 0; x < max_x; x++)
            for (int y = 0; y < max_y; y++) {
                Monomial m = new Monomial(x, y);
                if (covers(generators, m) && !covers(played, m))
                    positions.add(m);
            }
        return positions;
    }

    private static boolean covers(HashSet<Monomial> pieces, Monomial m) {
        for (Monomial p : pieces)
            if (p.divides(m))
                return true;
        return false;
    }

    @Override
    public GameConfiguration clone() {
        GameConfiguration gc = new GameConfiguration();
        gc.generators.addAll(generators);
        gc.played.addAll(played);
        return gc;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GameConfiguration))
            return false;
        GameConfiguration gc = (GameConfiguration) obj;
        return generators.equals(gc.generators) && played.equals(gc.played);
    }

    @Override
    public int hashCode() {
        return 31 * generators.hashCode() + played.hashCode();
    }

    private HashSet<Monomial> generators = new HashSet<Monomial>();
    private HashSet<Monomial> played = new HashSet<Monomial>();
}
