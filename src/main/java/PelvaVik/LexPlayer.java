package PelvaVik;

/**
 * Computer opponent for PelvaVik
 * Plays with lex strategy
 *
 */
public class LexPlayer extends ComputerPlayer {

    @Override
    public String getName() {
        return "Lex";
    }

    @Override
    public String describeStrategy() {
        return "<html>The lex strategy tries to play the move of lowest "
                + "possible degree of <i>x</i>.</html>";
    }

    @Override
    public void move(Playfield p) {
        /*
         * Try the columns from x = 0 upward, starting each column at the
         * degree minus x.
         */
        // A column's lowest free cell, if it has one, lies no higher than the
        // largest generator degree of A.
        int bound = p.getPlayfieldIdeal().maxDegreeOfGenerator();
        int degree = 0;

        int x = 0;
        boolean played_object = false;
        while (!played_object && !p.isGameOver()) {
            int y = degree - x;
            // Moves up column x from y = degree - x, which is negative once x passes degree, so
            // tryToAddPoint must reject negative y.
            while (!played_object && y <= bound) {
                played_object = p.tryToAddPoint(x, y);
                y++;
            }
            x++;
        }
    }
}
