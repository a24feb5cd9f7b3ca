package PelvaVik;

import java.util.Iterator;

/**
 * Computer opponent for Dickson's strategy
 *
 */
public class MexPlayer extends ComputerPlayer {

    public void set_strength(int eval_bound) {
        this.evaluation_bound = eval_bound;
    }

    public int get_strength() {
        return this.evaluation_bound;
    }

    @Override
    public String getName() {
        return "Mex";
    }

    @Override
    public String describeStrategy() {
        return "<html>The mex strategy tries to play a move that turns "
                + "the game into a game with mex 0.</html>";
    }

    @Override
    public void move(Playfield p) {
        Monomial best_move = new Monomial(0, 0);
        GameConfiguration gc = new GameConfiguration();

        MonomIdeal player = p.getPlayersIdeal();
        Iterator<Monomial> gen_iter = p.getPlayfieldIdeal().iterator();
        while (gen_iter.hasNext())
            gc.add_generator_piece(gen_iter.next());
        gen_iter = player.iterator();
        while (gen_iter.hasNext())
            gc.add_played_piece(gen_iter.next());

        // A non-zero value means a move to a zero position exists, and zero_position returns it; a
        // bound that is too small can misjudge the game.
        if (GameEvaluator.evaluate(gc, this.evaluation_bound) != 0) {
            best_move = GameEvaluator.zero_position(gc, this.evaluation_bound);
            p.tryToAddPoint(best_move.getX(), best_move.getY());
        } else {
            // From a zero position no winning move exists, so random points are tried until one is
            // accepted; they are drawn within A's largest generator degree, where every free
            // generator of A lies.
            int bound = p.getPlayfieldIdeal().maxDegreeOfGenerator() + 1;
            boolean played_object = false;
            while (!played_object && !p.isGameOver()) {
                int x = p.getRandomGenerator().nextInt(bound);
                int y = p.getRandomGenerator().nextInt(bound);
                played_object = p.tryToAddPoint(x, y);
            }
        }
    }
    private int evaluation_bound = 5;
}
