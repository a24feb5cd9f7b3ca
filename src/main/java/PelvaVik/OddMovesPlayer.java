package PelvaVik;

/**
 *
 * Here is a strategy: make a move so that the difference between the Hilbert functions
 * of the resulting ideals is odd. We can do this inductively if the ideals are Artinian.
 *
 * 
 */
public class OddMovesPlayer extends ComputerPlayer{
	public String getName() {
		return "Odd moves";
	}
	
	public String describeStrategy() {
		return "Tries to ensure there are an odd number of moves left when turn is done.";
	}
	
	public void move(Playfield g) {
		boolean done = false, myPass = true;
		
		MonomIdeal playfieldIdeal = g.getPlayfieldIdeal();
		HilbertFunction playfieldIdealHilbert = playfieldIdeal.hilbertFunction();
		
		MonomIdeal subtractedIdeal = g.getPlayersIdeal();
		int maxDegreeOfIdeal = Math.max(playfieldIdeal.maxDegreeOfGenerator(),subtractedIdeal.maxDegreeOfGenerator());
		
		int x = 0;
		// Candidates are scanned along anti-diagonals x+y = constant. The scan starts one degree
		// above every generator, with x rising and y falling.
		int y = maxDegreeOfIdeal+1;
		Monomial m;
		while(!done && !g.isGameOver()) {
			m = new Monomial(x,y);
			if (!subtractedIdeal.containsMonomial(m) && g.isValidGenerator(m)) {
				if (myPass) {
					// check hilbert functions of the ideal with this candidate added
					MonomIdeal candidateIdeal = subtractedIdeal.clone();
					candidateIdeal.addMonomial(m);
					HilbertFunction notPlayfieldIdealHilbert = candidateIdeal.hilbertFunction();
					
					int movesLeft = 0;
					
					int i;
					// The first loop sums the differences of the two Hilbert functions while both
					// are defined. After that, the shorter function is held at its last value.
					for (i = 0; i < Math.min(playfieldIdealHilbert.maximumDegree(), notPlayfieldIdealHilbert.maximumDegree()); i++) {
						movesLeft += playfieldIdealHilbert.at(i) - notPlayfieldIdealHilbert.at(i);
					}
					HilbertFunction shorter, longer;
					if (i < playfieldIdealHilbert.maximumDegree()) {
						shorter = notPlayfieldIdealHilbert;
						longer = playfieldIdealHilbert;
					}
					else {
						shorter = playfieldIdealHilbert;
						longer = notPlayfieldIdealHilbert;
					}
					// If either function has maximum degree 0, i is 0 at this point and at(-1) is
					// read.
					int lastHf = shorter.at(i-1);
					for (;i < longer.maximumDegree(); i++) {
						movesLeft += longer.at(i) - lastHf;
					}
					
					if ((movesLeft & 1) == 1) {
						done = true;
					}
				}
				else { // opponent's pass
					done = true;
				}
				
			}
			
			
			if (!done)  {
				y--;
				x++;
				if (y < 0) {
					// After an anti-diagonal is finished, the scan moves to a lower total degree:
					// y becomes x-2.
					y = x-2;
					x = 0;
				}
			}
			if (myPass) {
				if (y<0) {
					// If no candidate gives an odd count, a second pass takes the first candidate
					// that is not already covered and is a valid generator.
					myPass = false;
					x = 0;
					y = maxDegreeOfIdeal+1;
				}
			}
		}
		
		g.tryToAddPoint(x, y);
	}

}
