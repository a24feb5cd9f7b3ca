package PelvaVik;

import DaltaRio.MarsagliaRandomGenerator;

/**
 * <p>
 * This generator will guarantee that the <code>MonomIdeal</code>
 * is symmetric by adding each monomial (x,y) followed by it's
 * transpose (y,x).
 * </p>
 */
public class SymmetricMonomIdeal extends MonomIdeal {


    // Maximum degree possible for a monomial generator.
    protected static final int MAX_DEGREE = 7;


    /**
     * Generates a symetric monomial ideal with <code>monCount</code> monomials.
     * No monomial will be of degree greater than <code>maxDegree</code> in
     * either component.
     *
     * @param monCount Number of monomials to generate.
     * @param maxDegree Maximum for a monomial's degree with respect to any variable.
     * @param rng Random number generator to use during construction
     */
    public SymmetricMonomIdeal(int monCount, int maxDegree, MarsagliaRandomGenerator rng) {
        super();

        // Loop for the specified number of monomials. For each
        // step pick a new monomial at random, then add the
        // monomial and its transpose.
        for(int l = 0; l < monCount; l++) {
            int x = 0;
            int y = 0;


            // Reject any monomials with a degree of zero in both
            // components.
            do {
                // nextInt(maxDegree) yields 0..maxDegree-1, so each component stays below
                // maxDegree. Example: maxDegree 7 gives 0..6.
                x = rng.nextInt(maxDegree);
                // With maxDegree 1 both components are always 0 and this loop never ends, so
                // maxDegree must be at least 2.
                y = rng.nextInt(maxDegree);
            } while(x == 0 && y == 0);


            // Store the monomials.
            addMonomial(new Monomial(x, y));
            // When x equals y the same monomial is added twice; this constructor does not skip the
            // diagonal as the Iterable one does.
            addMonomial(new Monomial(y, x));
        }

    }



    /**
     * Generates a symetric monomial ideal with <code>monCount</code> monomials.
     * No monomial will be of degree greater than <code>SymmetricMonomIdeal.MAX_DEGREE</code>
     * in either component.
     *
     * @param monCount Number of monomials to generate.
     * @param rng Random number generator to use during construction
     */
    public SymmetricMonomIdeal(int monCount, MarsagliaRandomGenerator rng) {
        // MAX_DEGREE of 7 limits each exponent to 0..6.
        this(monCount, MAX_DEGREE, rng);
    }



    /**
     * Construct a <code>SymmetricMonomIdeal</code> from an <code>Iterable</code>
     * of <code>Monomial</code>s.
     * 
     * @param monomials The <code>Monomial</code>s to add to the new
     *                  monomial ideal.
     * 
     */
    public SymmetricMonomIdeal(Iterable<Monomial> monomials) {
        for(Monomial m : monomials) {
            addMonomial(m);         // Add the monomial
            int x = m.getX();
            int y = m.getY();
            Monomial m_t = new Monomial(y, x);      // Add its transpose
            // A diagonal monomial is its own transpose, so it is added only once.
            if (!m_t.equals(m)) {
                addMonomial(m_t);
            }
        }
    }
}
