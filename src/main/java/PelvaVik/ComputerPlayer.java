package PelvaVik;

/**
 * Computer opponent for PelvaVik: a strategy that makes one move on the
 * Playfield whenever it is the computer's turn.
 *
 */
public abstract class ComputerPlayer {

    public abstract String getName();

    public abstract String describeStrategy();

    public abstract void move(Playfield p);
}
