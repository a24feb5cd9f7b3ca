/*
 * Builds a five-generator staircase ideal around a random corner (x1, y1), with two generators up
 * and to its left and two down and to its right.
 */
package PelvaVik;

import DaltaRio.MarsagliaRandomGenerator;

/**
 * Generates Monomial Ideal with gens within hyperbolic bounds with PRO
 *
 */
public class HyperbolicMonomIdeal extends MonomIdeal {

    public static final int DEF_MAX_DEGREE = 5;

    public HyperbolicMonomIdeal(MarsagliaRandomGenerator prg) {
        this(prg, DEF_MAX_DEGREE);
    }

    public HyperbolicMonomIdeal(MarsagliaRandomGenerator prg, int max_degree) {
        // x1 and y1 fall in 2..4, t1 and t2 in 2..3; all four equal to 2 give (0,4), (1,3), (2,2),
        // (4,1), (5,0).
        int x1 = prg.nextInt(3) + 2;
        int y1 = prg.nextInt(3) + 2;
        int t1 = prg.nextInt(2) + 2;
        addMonomial(new Monomial(x1 - 2, y1 + t1));
        addMonomial(new Monomial(x1 - 1, y1 + t1 - 1));
        addMonomial(new Monomial(x1, y1));
        int t2 = prg.nextInt(2) + 2;
        addMonomial(new Monomial(x1 + t2, y1 - 1));
        addMonomial(new Monomial(x1 + t2 + 1, y1 - 2));
    }
}
