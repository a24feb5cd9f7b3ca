package PelvaVik;

/**
 * A monomial in two variables. Monomials have two contexts: they may be thought of as the
 * biggest thing (think of the polynomials in terms of constant multiples of monomials) or as the smallest
 * (polynomials are sums of monomials). We will implement methods to cover either context. 
 * 
 * To create memory-efficient monomials (our games will contain a lot of monomials!), we will 
 * not implement monomials over the integers. Monomials over the nonnegative integers
 * are more than enough. (We might even consider implementing a monomial class over the nonnegative
 * integers, since we won't need monomials with negative exponents or anything like that.)
 *
 */
public class Monomial implements Comparable<Monomial>  {

	/**
	 * Exponents are assumed nonnegative; the constructor does not check them.
	 */
	private int x, y; // x, and y are the exponents of x and y that will be used to form the monomial
	private int hashPrime = 11; // this is used for consistent hashing.
	protected MonomIdeal I;
	
	public Monomial(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public Monomial clone() {
		Monomial m = new Monomial(x,y);
		m.I = this.I;
		return m;
	}
	
	public void setIdeal(MonomIdeal I) {
		this.I = I;
	}
	
	public MonomIdeal getIdeal() {
		return I;
	}
	
	/**
	 * Return the monomial's exponent for x
	 * 
	 * @return exponent of x
	 */
	public int getX() {
		return x;
	}

	/**
	 * Return the monomial's exponent for y
	 * 
	 * @return exponent of y
	 */
	public int getY() {
		return y;
	}
	
	/**
	 * Return true if this is a multiple of m. 
	 * 
	 * @param m
	 * @return True if m | this, false if not.
	 */
	public boolean isAMultipleOf(Monomial m) {
		return (x >= m.getX()) && (y >= m.getY());
	}
	
	/**
	 * Return the degree of this monomial.
	 * 
	 * @return Return the degree of this monomial.
	 */
	public int degree() {
		return x + y;
	}
	
	/**
	 * Return the least common multiple of two monomials. It is always true that lcm(x,y) = xy/gcd(x,y).
	 * 
	 * @param m
	 * @return
	 */
	public Monomial lcm(Monomial m) {
		return new Monomial(Math.max(getX(),m.getX()), Math.max(getY(), m.getY()));
	}
	
	/**
	 * Return true if this divides m.
	 * 
	 * @param m
	 * @return this | m
	 */
	public boolean divides(Monomial m) {
		// Componentwise comparison. (1,2) divides (3,2) but not (3,1). Every monomial divides
		// itself.
		return (x <= m.getX()) && (y <= m.getY());
	}
	
	/**
	 * Return true if two monomials are equal.
	 */
	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		} 
		else if (obj == this) {
			return true;
		} 
		else {
			Monomial mono = (Monomial) obj;
			return x == mono.getX() && y == mono.getY();
		}
	}

    /**
     * Returns a hash code.
     */
    public int hashCode() {
    	// Equal monomials give equal hashes, as equals requires. If hashPrime*x overflows, the
    	// result can be negative.
    	return (hashPrime*x + y) % 32767;
    }
    
    protected void setHashMultiplier(int hashPrime) {
    	this.hashPrime = hashPrime;
    }
    
    public int getHashMultiplier() {
    	return hashPrime;
    }
    
    public int compareTo(Monomial m) {
    	int ordering;
    	// The ordering comes from this monomial's ideal, or else from m's. If both ideals have an
    	// ordering and the two differ, a.compareTo(b) and b.compareTo(a) may disagree.
    	if (I == null) {
    		if (m.I == null) {
    			throw new ClassCastException("Tried to compare monomials that have no ideal, and thus no ordering!");
    		}
    		else {
    			ordering = m.I.getOrdering();
    		}
    	}
    	else {
    		ordering = I.getOrdering();
    	}
    	
    	switch (ordering) {
    		case MonomIdeal.GREVLEX: return compareUsingGrevlex(m);
    		case MonomIdeal.LEX: return compareUsingLex(m);
    		// An unknown ordering makes every pair compare equal, so sorting leaves the order
    		// unchanged.
    		default: return 0;
    	}	    				 
    } 
    
    /**
     * Orders by total degree, then by the x exponent. (2,0) and (0,2) both have degree 2, and
     * (0,2) sorts first.
     */
    public int compareUsingGrevlex(Monomial m) {
    	if (degree() != m.degree()) {
    		return degree() - m.degree();
    	}
    	else if (getX() != m.getX()) { 
    		return getX() - m.getX();
    	}
    	else {
    		return getY() - m.getY();
    	}
    }
    
    public int compareUsingLex(Monomial m) {
    	if (getX() != m.getX()) { 
    		return getX() - m.getX();
    	}
    	else {
    		return getY() - m.getY();
    	}
    }
    
    /**
     * Return a string representation of the monomial as an exponent tuple: i.e., (x,y) 
     */
    public String toString() {
    	return "("+Integer.toString(x)+","+Integer.toString(y)+")";
    }

}
