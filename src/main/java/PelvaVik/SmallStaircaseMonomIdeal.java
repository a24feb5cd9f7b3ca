package PelvaVik;

import DaltaRio.MarsagliaRandomGenerator;

/**
 * @description     Generates a <code>MonomIdeal</code> whose
 *                  monomials lie on a small staircase, defined
 *                  by three monomials. The first monomial's x-value
 *                  is less than the second's, but the first's
 *                  y-value is greater than the second's. The second
 *                  monomial's x-value is less than the third's, but
 *                  the y-value is greater than the third's. 
 */
public class SmallStaircaseMonomIdeal extends MonomIdeal {


    // Upper bound for the part of the x- and y-constraints,
    // which is random.
    public static final int DEF_MAX_DEGREE = 5;





    /** Construct a random monomial ideal on a small staircase.
     * @param rng Random number generator to use while constructing the
     *            monomial ideal
     * @param maxDegree Upper bound for the part of the x- and y-constraints,
     *                  which is random.
     */
    public SmallStaircaseMonomIdeal(MarsagliaRandomGenerator rng, int maxDegree) {
        super();

        // Coordinates of the middle monomial.
        int lrOffsetX = rng.nextInt(maxDegree) + 1;
        // Both offsets lie in 1..maxDegree, so the middle monomial has positive exponents and the
        // neighbours' lrOffsetX - 1 and lrOffsetY - 1 are never negative. Example: maxDegree 5
        // gives offsets 1..5.
        int lrOffsetY = rng.nextInt(maxDegree) + 1;

        // Add the three monomials which compose the staircase.
        addMonomial(new Monomial(lrOffsetX - 1, lrOffsetY + rng.nextInt(2 * maxDegree) + 1));
        addMonomial(new Monomial(lrOffsetX, lrOffsetY));
        // The x-exponent exceeds lrOffsetX by 1..2*maxDegree, so this monomial is strictly right
        // of and one step below the middle one.
        addMonomial(new Monomial(lrOffsetX + rng.nextInt(2 * maxDegree) + 1, lrOffsetY - 1));

    }





    /** Construct a random monomial ideal on a small staircase.
     * @param rng Random number generator to use while constructing the
     *            monomial ideal
     */
    public SmallStaircaseMonomIdeal(MarsagliaRandomGenerator rng) {
        // DEF_MAX_DEGREE of 5 puts the middle offsets in 1..5 and each extension in 1..10.
        this(rng, DEF_MAX_DEGREE);
    }

}
