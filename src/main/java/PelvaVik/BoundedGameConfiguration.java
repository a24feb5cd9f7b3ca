package PelvaVik;

/**
 * A game configuration with the bounds it is evaluated within; the key of
 * GameEvaluator's caches.
 *
 */
public class BoundedGameConfiguration {

    /**
     * Holds a copy of gc, so that later moves on gc leave the key unchanged.
     */
    public BoundedGameConfiguration(GameConfiguration gc, Integer max_x, Integer max_y) {
        this.gc = gc.clone();
        this.boundX = max_x;
        this.boundY = max_y;
    }

    public BoundedGameConfiguration(GameConfiguration gc, int bound) {
        this(gc, bound, bound);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BoundedGameConfiguration))
            return false;
        BoundedGameConfiguration bgc = (BoundedGameConfiguration) obj;
        return boundX == bgc.boundX && boundY == bgc.boundY && gc.equals(bgc.gc);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * gc.hashCode() + boundX) + boundY;
    }

    public final GameConfiguration gc;
    public final int boundX;
    public final int boundY;
}
