/*
 * Computes the Hilbert function of a monomial ideal in two variables: the value at degree d is the
 * number of monomials x^a y^b with a + b = d that no generator divides. The constructor sorts the
 * ideal by LEX and fills one value per degree from 0 to maxDegree + 1, and at() repeats the last
 * value for higher degrees. An empty ideal leaves the list null, which the other methods treat as
 * undefined. Comparison follows the ordering field, which defaults to any-smaller.
 */
package PelvaVik;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * A representation of the Hilbert Function of a monomial ideal,
 * using the x-ordering
 *
 */
public class HilbertFunction implements Comparable<HilbertFunction> {

    public static final int SMALLER_IFF_ANY_SMALLER = 0;
    public static final int SMALLER_IFF_FIRST_DIFFERENCE_SMALLER = 1;
    private int ordering;

    public HilbertFunction(MonomIdeal I) {
        I.setOrdering(MonomIdeal.LEX);
        I.sort();
        int maxDegree = -1;
        // Determine maximum degree
        Monomial last_mon = null;
        // Each degree is also checked against last_mon.getY() + mon.getX(), the corner where two
        // neighbouring generators meet, so the list reaches past every corner of the staircase.
        for (ListIterator<Monomial> mon_it = I.listIterator(); mon_it.hasNext(); /**/) {
            Monomial mon = mon_it.next();
            int degree = mon.degree();
            if (last_mon != null)
                degree = Math.max(degree, last_mon.getY() + mon.getX());
            maxDegree = Math.max(degree, maxDegree);
            last_mon = mon;
        }
        if (maxDegree == -1) {
            return;
        }
        // Initialize all values to (d_1+1)(d_2+1)... = d+1
        values = new ArrayList<Integer>(maxDegree + 2);
        // Each slot starts at i + 1, the count of all monomials of degree i in two variables, with
        // one slot past maxDegree.
        for (int i = 0; i < maxDegree + 2; i++)
            values.add(i + 1);

        this.ordering = SMALLER_IFF_ANY_SMALLER;

        // Place all monomials into array
        Monomial m = null;
        last_mon = null;
        for (ListIterator<Monomial> mon_it = I.listIterator(); mon_it.hasNext(); /**/) {
            m = mon_it.next();
            int degree = m.degree();
            // At degree j the first generator has j - degree + 1 multiples, and all of them are
            // removed.
            if (last_mon == null) {
                // initialize the array
                for (int j = degree; j < maxDegree + 2; j++)
                    values.set(j, values.get(j) - (j - degree + 1));
            } else {
                // subtract the multiplied
                int thisX = m.getX();
                int thisY = m.getY();
                int nextY = last_mon.getY();

                int y;
                // Later generators remove only multiples whose y lies below nextY, the previous
                // generator's y, since the rest were already removed. Their count grows by one per
                // degree until y reaches nextY, then stays at nextY - thisY. Example: generators
                // (0,2) then (3,0) give maxDegree 5; the first turns 1..7 into 1,2,2,2,2,2,2, and
                // the second subtracts 1,2,2,2 at degrees 3 to 6, leaving 1,2,2,1,0,0,0.
                for (y = thisY; y < nextY
                        && (thisX + y < maxDegree + 2); y++) {
                    values.set(thisX + y, values.get(thisX + y) - (y - thisY + 1));
                }
                while (thisX + y < maxDegree + 2) {
                    values.set(thisX + y, values.get(thisX + y) - (nextY - thisY));
                    y++;
                }
            }
            last_mon = m;
        }

    }

    public void setOrdering(int value) {
        this.ordering = value;
    }

    /**
     * Returns the number of stored values, maxDegree + 2, or -1 when undefined.
     */
    public int maximumDegree() {
        if (values == null)
            return -1;
        return values.size();
    }

    /**
     * @param degree equals x + y
     * @return the value at that degree; degrees past the end give the last value
     */
    public int at(int degree) {
        return values.get(Math.min(degree, values.size() - 1));
    }

    public boolean isUndefined() {
        return values == null || values.size() == 0;
    }

    /**
     * Returns true when every value is zero.
     */
    public boolean isZero() {
        boolean foundNonZero = false;

        if (values != null) {
            ListIterator<Integer> iter = values.listIterator();

            while ((!foundNonZero) && (iter.hasNext())) {
                if (iter.next() != 0)
                    foundNonZero = true;
            }
        }

        // An undefined function does not count as zero.
        return values != null && !foundNonZero;
    }

    /**
     * Return less then 0 if this Hilbert Function is smaller.<br>
     * Return 0 if they are equal.<br>
     * Return greater then 0 if this Hilbert Function is greater.
     */
    @Override
    public int compareTo(HilbertFunction other) {
        // A null or undefined function ranks above every defined one, and two undefined ones are
        // equal.
        if (other == null) {
            if (isUndefined())
                return 0;
            else
                return -1;
        } else {
            if (isUndefined() || other.isUndefined()) {
                if (isUndefined() && other.isUndefined())
                    return 0;
                else {
                    if (isUndefined())
                        return 1;
                    else
                        return -1;
                }
            }
            boolean equal = true;
            int second = 0, first = 0;

            ListIterator<Integer> thisIter = this.values.listIterator(0);
            ListIterator<Integer> otherIter = other.values.listIterator(0);

            // Only this object's ordering is used. When one list is shorter, its last value keeps
            // being compared with the rest of the other list.
            switch (this.ordering) {
                case SMALLER_IFF_ANY_SMALLER:
                    // Returns -1 at the first degree where this value is smaller; otherwise 0 when
                    // all values match and 1 when some value is larger.
                    while ((thisIter.hasNext() || otherIter.hasNext())) {
                        if (thisIter.hasNext())
                            first = thisIter.next();
                        if (otherIter.hasNext())
                            second = otherIter.next();

                        equal &= (first == second);

                        if (first < second) // point of difference,
                            return -1;      // This is smaller
                    }
                    break;
                case SMALLER_IFF_FIRST_DIFFERENCE_SMALLER:
                    // Stops at the first unequal degree and returns the difference of the two
                    // values there.
                    while (equal && (thisIter.hasNext() || otherIter.hasNext())) {
                        if (thisIter.hasNext())
                            first = thisIter.next();
                        if (otherIter.hasNext())
                            second = otherIter.next();

                        equal = (first == second);
                    }

                    if (equal) {
                        if (thisIter.hasNext())
                            return 1;
                        else if (otherIter.hasNext())
                            return -1;
                        else
                            return 0;
                    } else
                        return first - second;
            }

            if (equal)
                return 0;
            else
                return 1;
        }
    }

    public int[] toList() {
        int[] toBeReturned = new int[values.size()];

        for (int i = 0; i < values.size(); i++)
            toBeReturned[i] = values.get(i);

        return toBeReturned;
    }

    @Override
    public String toString() {
        String s = "( ";
        if (!isUndefined()) {
            ListIterator<Integer> iter = values.listIterator(0);
            while (iter.hasNext()) {
                s += iter.next().toString();
                if (iter.hasNext())
                    s += ", ";
            }
        } else {
            // An undefined function prints as the Hilbert function of the whole ring.
            s += "1, 2, 3, ";
        }
        s += "... )";
        return s;
    }
    private ArrayList<Integer> values;
}
