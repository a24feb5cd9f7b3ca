/*
 * Unit tests for two-variable monomial ideals, their Hilbert functions and orderings, the random
 * ideal shapes, and the seeded generator that draws them. Ideals come from DGameTest.ideal, whose
 * argument lists the assertions read as (x, y) exponent pairs. The generator tests check that
 * equal seeds give equal streams, that values stay in range, and that the seed's two 32-bit halves
 * are read unsigned.
 */
package PelvaVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DaltaRio.MarsagliaRandomGenerator;

import java.util.Arrays;

import org.junit.Test;

public class MonomIdealTest {

    @Test
    public void idealKeepsMinimalGenerators() {
        // Generators (2,1), (0,3), (1,1) and (3,3): (1,1) divides both (2,1) and (3,3), so only
        // (1,1) and (0,3) stay minimal.
        MonomIdeal I = DGameTest.ideal(2, 1, 0, 3, 1, 1, 3, 3);
        assertEquals("(1,1) replaces (2,1); (3,3) is covered", 2, I.size());
        assertTrue(I.containsMonomial(new Monomial(1, 2)));
        // (0,2) is a multiple of neither generator: (1,1) needs a factor of x and (0,3) needs y
        // cubed.
        assertFalse(I.containsMonomial(new Monomial(0, 2)));
        assertTrue(I.equals(DGameTest.ideal(1, 1, 0, 3)));
        assertFalse(I.equals(DGameTest.ideal(1, 1)));
        assertEquals(1, I.dimension());
        assertEquals(3, I.maxDegreeOfGenerator());

        MonomIdeal copy = I.clone();
        copy.addMonomial(new Monomial(4, 0));
        assertEquals(0, copy.dimension());
        assertEquals(2, I.size());
        assertEquals(2, DGameTest.ideal(1, 1).dimension());
    }

    @Test
    public void hilbertFunctionCountsMonomialsOutsideTheIdeal() {
        // Outside <(0,2),(2,0)> lie 1, 2 and 1 monomials of degrees 0, 1 and 2, then none.
        HilbertFunction square = DGameTest.ideal(0, 2, 2, 0).hilbertFunction();
        // Six values are listed, so toList runs past the last nonzero degree with trailing zeros.
        assertEquals("[1, 2, 1, 0, 0, 0]", Arrays.toString(square.toList()));
        assertEquals(0, square.at(10));
        // Outside <(0,1),(3,0)> lie 1, 1, 1 monomials of degrees 0 to 2.
        HilbertFunction row = DGameTest.ideal(0, 1, 3, 0).hilbertFunction();
        assertEquals(1, row.at(1));
        assertEquals(1, row.at(2));
        assertEquals(0, row.at(3));

        // Row (1,1,1,0) is below square (1,2,1,0) at degree 1 and never above it, so the ordering
        // a fresh HilbertFunction starts with already ranks it smaller.
        assertTrue(row.compareTo(square) < 0);
        // Ordered by the first difference, the square is larger at degree 1.
        row.setOrdering(HilbertFunction.SMALLER_IFF_FIRST_DIFFERENCE_SMALLER);
        assertTrue(row.compareTo(square) < 0);
        square.setOrdering(HilbertFunction.SMALLER_IFF_FIRST_DIFFERENCE_SMALLER);
        assertTrue(square.compareTo(row) > 0);
    }

    @Test
    public void hilbertFunctionsAreEqualOnlyWhenEveryValueIs() {
        // ( 1, 2, 2, 1, 0 ) against ( 1, 2, 1, 0 ), and ( 1, 2, 3, 2, 1, 0 ) against ( 1, 2, 2, 2, 1, 0 ):
        // each pair ends equal after a larger value.
        MonomIdeal[][] pairs = { { DGameTest.ideal(3, 0, 0, 2), DGameTest.ideal(2, 0, 0, 2) },
                { DGameTest.ideal(3, 0, 0, 3), DGameTest.ideal(4, 0, 0, 2) } };
        for (int ordering : new int[] { HilbertFunction.SMALLER_IFF_ANY_SMALLER,
                HilbertFunction.SMALLER_IFF_FIRST_DIFFERENCE_SMALLER })
            for (MonomIdeal[] pair : pairs) {
                HilbertFunction larger = pair[0].hilbertFunction(), smaller = pair[1].hilbertFunction();
                // The clone's function has the same values, giving the zero result of compareTo
                // under each ordering.
                HilbertFunction same = pair[0].clone().hilbertFunction();
                larger.setOrdering(ordering);
                smaller.setOrdering(ordering);
                assertTrue(larger.compareTo(smaller) > 0);
                assertTrue(smaller.compareTo(larger) < 0);
                assertEquals(0, larger.compareTo(same));
            }

        assertFalse(DGameTest.ideal(3, 0, 0, 2).hilbertFunction().isZero());
        assertTrue("nothing lies outside <1>", DGameTest.ideal(0, 0).hilbertFunction().isZero());
    }

    @Test
    public void idealGeneratorsKeepTheirShapes() {
        long seed = 0x123456789ABL;
        // Each shape gets a fresh generator with the same seed, so the sizes asserted here repeat
        // from run to run.
        MonomIdeal rectangle = new RectangleMonomIdeal(new MarsagliaRandomGenerator(seed));
        assertEquals(2, rectangle.size());
        assertEquals(0, rectangle.dimension());
        assertEquals(3, new SmallStaircaseMonomIdeal(new MarsagliaRandomGenerator(seed)).size());
        assertEquals(5, new HyperbolicMonomIdeal(new MarsagliaRandomGenerator(seed)).size());

        MonomIdeal symmetric = new SymmetricMonomIdeal(Arrays.asList(new Monomial(1, 3), new Monomial(2, 2)));
        assertTrue(symmetric.equals(DGameTest.ideal(1, 3, 2, 2, 3, 1)));
        assertTrue(new RandNimMonomIdeal(new MarsagliaRandomGenerator(seed), 1).size() <= 2);
        MonomIdeal drawn = new SymmetricMonomIdeal(4, new MarsagliaRandomGenerator(seed));
        // Every generator's mirror (y, x) must also lie in an ideal built as symmetric.
        for (Monomial m : drawn.list_of_monomials())
            assertTrue(drawn.containsMonomial(new Monomial(m.getY(), m.getX())));
    }

    @Test
    public void randomGeneratorRepeatsItsSeedAndStaysInRange() {
        MarsagliaRandomGenerator a = new MarsagliaRandomGenerator(0x123456789ABL);
        MarsagliaRandomGenerator b = new MarsagliaRandomGenerator(0x123456789ABL);
        // Both generators start from one seed, so each of the 1000 draws must match and fall in
        // [0, 7).
        for (int i = 0; i < 1000; i++) {
            int n = a.nextInt(7);
            assertEquals(n, b.nextInt(7));
            assertTrue(n >= 0 && n < 7);
        }

        MarsagliaRandomGenerator c = new MarsagliaRandomGenerator(8589934593L);
        for (int i = 0; i < 100000; i++) {
            double d = c.nextDouble();
            assertTrue(d + " lies outside (0, 1]", d > 0 && d <= 1);
        }
    }

    @Test
    public void seedWithTheLowHalfTopBitSetComesBackAsItWas() {
        long seed = 6442450944L; // halves 1 and 2^31
        MarsagliaRandomGenerator a = new MarsagliaRandomGenerator(seed);
        // The low half has its top bit set; if it were read as signed when the seed is rebuilt,
        // the long would change, and the round trip through getSeed and setSeed would then not
        // reproduce a's stream.
        assertEquals(seed, a.getSeed());
        MarsagliaRandomGenerator b = new MarsagliaRandomGenerator();
        b.setSeed(a.getSeed());
        for (int i = 0; i < 100; i++)
            assertEquals(a.nextInt(), b.nextInt());
    }

    @Test
    public void carryOfAHalfWithItsTopBitSetIsReadUnsigned() {
        MarsagliaRandomGenerator g = new MarsagliaRandomGenerator(0x8000000180000001L);
        // Both halves are 0x80000001: the low 16 bits are 1 and the top 16 bits, 0x8000, act as
        // the carry. Read unsigned, that carry is 32768, so one step gives 69737 and 50768.
        g.nextInt();
        // 36969 * 1 + 0x8000 and 18000 * 1 + 0x8000
        assertEquals((69737L << 32) | 50768, g.getSeed());
    }
}
