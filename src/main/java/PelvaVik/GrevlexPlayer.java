package PelvaVik;

/**
 * Computer opponent for PelvaVik
 * Plays with grevlex strategy
 *
 */
public class GrevlexPlayer extends ComputerPlayer {

    @Override
    public String getName() {
        return "Grevlex";
    }

    @Override
    public String describeStrategy() {
        return "The grevlex strategy tries to play the move of lowest possible total degree.";
    }

    @Override
    public void move(Playfield p) {
        /*
         * Start at the lowest degree with moves remaining and try every point
         * of that total degree, moving on to the next degree if none is free.
         */
        int grevlex = 0;

        boolean played_object = false;
        // Walks the anti-diagonal x + y = grevlex from x = 0 and moves up one degree when no point
        // there is accepted.
        while (!played_object && !p.isGameOver()) {
            int x = 0;
            while (!played_object && x <= grevlex) {
                int y = grevlex - x;
                played_object = p.tryToAddPoint(x, y);
                x++;
            }
            grevlex++;
        }
    }
}
