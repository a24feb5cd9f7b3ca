package PelvaVik;

import GarriNia.Dial;
import GarriNia.DialEvent;
import GarriNia.DialListener;

import DaltaRio.MarsagliaRandomGenerator;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.event.MouseInputListener;

/**
 * The Playfield class contains the monomial ideals I and A, and governs game
 * play.
 */
@SuppressWarnings("serial")
public class Playfield extends JComponent implements DialListener, MouseInputListener, MouseWheelListener
{

	/**
	 * The ideal I is made up of all the monomials that have been played. The
	 * game is over once the ideal I and the ideal A are equal.
	 */
	private MonomIdeal I;

	/**
	 * The playfield ideal A, either generated randomly at the start of a game
	 * or set up by the player clicking on the board.
	 */
	private MonomIdeal A;
	
	private boolean settingUp = false;

	private int lastPlayer;

	protected static final int COMPUTER_PLAYED = 0;

	protected static final int HUMAN_PLAYED = -1;

	protected static final int FIRST_PLAYED = 1;

	protected static final int SECOND_PLAYED = 2;

	/**
	 * The number of fence posts of the ideal A defaults to 5 though this can
	 * be altered.
	 */
	private int numGensA = 5;

	/**
	 * Defines a maximum for x in the fence posts of the ideal A.
	 */
	private int maxDegXForA = 10;

	/**
	 * Defines a maximum for y in the fence posts of the ideal A.
	 */
	private int maxDegYForA = 10;

	/**
	 * Board size in the x direction, in monomial units.
	 */
	private int xmax;

	/**
	 * @see #xmax
	 */
	private int ymax;

	private Dial xDial;
	private Dial yDial;

	/**
	 * Last known x position of the mouse in pixels, -1 once the mouse has left
	 * the board.
	 */
	private int mouseX;

	/**
	 * @see #mouseX
	 */
	private int mouseY;

	/**
	 * a is the x coordinate of the currentMonomial in pixels
	 */
	private int a;

	/**
	 * @see #a
	 */
	private int b;

	/**
	 * a is the x coordinate of the currentMonomial in monomial terms
	 * 
	 * @see #a
	 */
	private int aLog;

	/**
	 * b is the y coordinate of the currentMonomial
	 * 
	 * @see #aLog
	 * @see #a
	 */
	private int bLog;

	/**
	 * Red used for painting points that are not valid moves.
	 */
	public static final Color RED_MID = new Color(0.5f, 0.0f, 0.0f, 1.0f);

	/**
	 * Translucent red used for painting regions that are not valid moves.
	 */
	public static final Color RED_MID_ALPHA = new Color(0.5f, 0.0f, 0.0f, 0.5f);

	/**
	 * Green used for painting points that are valid moves.
	 */
	public static final Color GREEN_MID = new Color(0.0f, 0.5f, 0.0f, 1.0f);

	/**
	 * Translucent green used for painting regions that are valid moves.
	 */
	public static final Color GREEN_MID_ALPHA = new Color(0.0f, 0.5f, 0.0f, 0.5f);

	/**
	 * Blue used for painting valid moves of the other player in a two player
	 * game.
	 */
	public static final Color BLUE_MID = new Color(0.0f, 0.0f, 0.5f, 1.0f);

	/**
	 * Translucent blue used for painting valid move regions of the other player
	 * in a two player game.
	 */
	public static final Color BLUE_MID_ALPHA = new Color(0.0f, 0.0f, 0.5f, 0.5f);

	/**
	 * Light-grey used to paint the monomials in the ideal I
	 */
	public static final Color GREY = new Color(0.8f, 0.8f, 0.8f, 1.0f);

	private boolean generatorsAreVisible;

	/**
	 * Color used to paint the point under the mouse when it is a valid move.
	 */
	private Color validMoveColorPoint;

	/**
	 * Color used to paint the region above and right of the point under the
	 * mouse when it is a valid move.
	 */
	private Color validMoveColorRect;

	/**
	 * Color of the point under the mouse when it is not a valid move.
	 * Colored RED_MID as default
	 */
	private Color invalidMoveColorPoint;

	/**
	 * Color of the region of the point under the mouse when it is not a valid
	 * move, and of the area outside the ideal A.  Colored RED_MID_ALPHA as
	 * default
	 */
	private Color invalidMoveColorRect;

	/**
	 * Color of the ideal I
	 */
	private Color idealColor;

	private DGame myGame;

	/**
	 * Locks or unlocks playfield.  When locked mouse input on the playing area
	 * is ignored. Methods regarding output such as <i>repaint</i> will 
	 * however still proceed.
	 * @see #lock
	 * @see #unlock
	 */
	private boolean pfLock;

	/**
	 * default board size
	 */
	private static final int MINIMUM_XMAX = 10;
	private static final int MINIMUM_YMAX = 10;

	/**
	 * Previous states of the ideal I, most recent first
	 */
	private LinkedList<MonomIdeal> undoIdeals;

	/**
	 * @see #undoIdeals
	 */
	private LinkedList<MonomIdeal> redoIdeals;

	/**
	 * Used by the Playfield to construct other pseudo-random objects used in the
	 * course of the game
	 */
	private MarsagliaRandomGenerator rg = new MarsagliaRandomGenerator();

	/**
	 * the seed the random generator started with
	 */
	private long currentGameSeed;

	/**
	 * returns the MarsagliaRandomGenerator being used by the playfield
	 */
	public MarsagliaRandomGenerator getRandomGenerator()
	{
		return rg;
	}

	/**
	 * returns the current game's seed
	 */
	public long getSeed()
	{
		return currentGameSeed;
	}

	/**
	 * sets seed on current RandomGenerator
	 */
	public void setSeed(long seed)
	{
		rg.setSeed(seed);
	}

	/**
	 * Sets the maxDegXForA and maxDegYForA member variables to m and n
	 * respectively.
	 *
	 * @see #maxDegXForA
	 * @see #maxDegYForA
	 */
	public void setFencePostXYMax(int m, int n)
	{
		maxDegXForA = m;
		maxDegYForA = n;
	}

	/**
	 * returns the maxDegXForA member variable
	 */
	public int getFencePostXMax()
	{
		return maxDegXForA;
	}

	/**
	 * returns the maxDegYForA member variable
	 */
	public int getFencePostYMax()
	{
		return maxDegYForA;
	}

	/**
	 * sets the numGensA variable to be n
	 */
	public void setNumberOfFencePosts(int n)
	{
		numGensA = n;
	}

	/**
	 * returns the numGensA variable
	 */
	public int getNumberOfFencePosts()
	{
		return numGensA;
	}

	/**
	 * Sets playing field board size in the x direction.
	 *
	 * @see #setYMax
	 * @see #xmax
	 */
	public void setXMax(int t)
	{
		xmax = t;
		repaint();
	}

	/**
	 * Sets playing field board size in the y direction.
	 *
	 * @see #setXMax
	 * @see #ymax
	 */
	public void setYMax(int u)
	{
		ymax = u;
		repaint();
	}

	/**
	 * returns the generatorsAreVisible member variable
	 */
	public boolean getVisibilityOfGenerators()
	{
		return generatorsAreVisible;
	}

	/**
	 * sets whether the generators are supposed to be visible during play
	 *
	 * @see #generatorsAreVisible
	 */
	public void setVisibilityOfGenerators(boolean b)
	{
		generatorsAreVisible = b;
	}

	/**
	 * returns xmax
	 *
	 * @see #xmax
	 */
	public int getXMax()
	{
		return xmax;
	}

	/**
	 * returns ymax
	 *
	 * @see #ymax
	 */
	public int getYMax()
	{
		return ymax;
	}

    /**
     * This sets the ideal I to that represented by the input MonomIdeal.
     * 
     * @see #I
     */
	public void setIdeal(MonomIdeal mons)
	{
		I = mons;
	}

	public MonomIdeal getPlayersIdeal()
	{
		return I.clone();
	}

    public MonomIdeal getPlayfieldIdeal()
	{
		return A.clone();
	}

	/**
	 * tests whether the candidate monomial lies in the ideal A and not in the
	 * ideal I.  A missing ideal is not checked.
	 *
	 * @see #isValidGenerator
	 */
	public boolean isValidPlay(Monomial candidate)
	{
		boolean validity = true;

		if ( A != null )
		{
			validity = A.containsMonomial(candidate);
		}

		if ( I != null )
		{
			validity &= ! I.containsMonomial(candidate);
		}

		return validity;
	}

	/**
	 * tests whether the candidate monomial may be added to the ideal I: true
	 * if I is missing, otherwise true only if the candidate is not in I but is
	 * in A.
	 */
	public boolean isValidGenerator(Monomial candidate)
	{
		boolean validity = false;

		if ( I == null )
		{
			validity = true;
		}
		else if ( ! I.containsMonomial(candidate) )
		{
			validity = A.containsMonomial(candidate);
		}

		return validity;
	}

	/**
	 * takes the candidate monomial represented by coords aLog and bLog, calls
	 * for the validity of this candidate to be assessed, and if valid, adds it
	 * to the ideal I, otherwise does nothing.
	 */
	public boolean tryToAddPoint()
	{
		return tryToAddPoint(aLog, bLog);
	}

    /**
	 * takes the candidate monomial represented by coords x and y, checks
	 * whether or not it is valid, and if it is, adds it to the ideal I.
	 * Returns false once the game is over.
	 *
	 * @see #isValidGenerator
	 */
	public boolean tryToAddPoint(int x, int y)
	{
		boolean retval;
		Monomial candidate = new Monomial(x, y);

		if ( isValidGenerator(candidate) )
		{
			// The snapshot is taken before the monomial is added so undo restores the previous I;
			// any new move discards the redo history.
			undoIdeals.addFirst(I.clone());
			redoIdeals.clear();

			I.addMonomial(candidate);

			// Second player type 0 means two humans alternate FIRST_PLAYED and SECOND_PLAYED;
			// otherwise the turn toggles between computer and human.
			if( myGame.getSecondPlayerType() == 0 )
			{
				if ( lastPlayer == SECOND_PLAYED )
				{
					lastPlayer = FIRST_PLAYED;
				}
				else
				{
					lastPlayer = SECOND_PLAYED;
				}
			}
			else
			{
				if ( lastPlayer == COMPUTER_PLAYED )
				{
					lastPlayer = HUMAN_PLAYED;
				}
				else
				{
					lastPlayer = COMPUTER_PLAYED;
				}
			}

			repaint();
			retval = true;
		}
		else
		{
			retval = false;
		}
		
		// Checked only for the move just added, so the game is reported over once; a finished
		// game returns false for its last move and every rejected one.
		if ( retval && isGameOver() )
		{
			// lastPlayer is flipped back here before notifying, so in a computer game the value
			// passed is the opposite of the side that made the final move; two-player values pass
			// through unchanged.
			if ( lastPlayer == COMPUTER_PLAYED )
			{
				lastPlayer = HUMAN_PLAYED;
			}
			else if ( lastPlayer == HUMAN_PLAYED )
			{
				lastPlayer = COMPUTER_PLAYED;
			}

			myGame.notifyGameOver(lastPlayer);
			retval = false;
		}

		return retval;

	}

    /**
     * Returns {w, finite, z} for the ideal I.
     *
     * @see #movesRemaining(MonomIdeal)
     */
	public int[] movesRemaining()
	{
		return movesRemaining(I);
	}

    /**
	 * Compares the given ideal with the ideal A and returns {w, finite, z}:
	 * w is how far the first monomial of want lies right of that of A, z is
	 * how far the last monomial of want lies above that of A, and finite is
	 * the bounded area between the two staircases.  Intermediate results are
	 * printed to standard output.
	 *
	 * @see #movesRemaining()
	 */
	public int[] movesRemaining(MonomIdeal want)
	{
		int[] retVal;

		// remember the original orderings so they can be restored;
		// LEX sorts the generators by increasing x
		int aOrdering = A.getOrdering();
		// LEX sorts generators by increasing x, so the first element is leftmost and the
		// last is topmost-left on the staircase.
		A.setOrdering(MonomIdeal.LEX);
		A.sort();

		int inWantOrdering = want.getOrdering();
		want.setOrdering(MonomIdeal.LEX);
		want.sort();

		// Get the last monomials of both ideals
		Monomial Aleft = A.getMonomial(A.size() - 1);
		Monomial Wleft = want.getMonomial(want.size() - 1);

		// z
		int z = 0;

		// If the y of the last monomial of want is greater than
		// the y of the last monomial of A, z is the difference, otherwise 0
		if ( Aleft.getY() < Wleft.getY() )
		{
			// For example A ending at (0,5) and want ending at (0,8) gives z = 3.
			z = Wleft.getY() - Aleft.getY();
		}

		// Get an iterator for each monomial
		ListIterator<Monomial> aIt = A.listIterator();
		ListIterator<Monomial> wIt = want.listIterator();

		Monomial aPt = aIt.next();
		Monomial wPt = wIt.next();

		// If aPt's x is lesser than wPt's x then w is the difference,
		// else w is 0.
		int w;
		if ( aPt.getX() < wPt.getX() )
		{
			// For example A starting at (2,0) and want at (5,0) gives w = 3.
			w = wPt.getX() - aPt.getX();
		}
		else
		{
			w = 0;
		}

		// Skip the monomials of A lying left of the first monomial of want
		while ( aPt.getX() < wPt.getX() )
		{
			if ( aIt.hasNext() )
			{
				aPt = aIt.next();
			}
			else
			{
				break;
			}

		}

		Monomial oldA = aPt;
		Monomial oldW = wPt;

		boolean next = true;
		int finite = 0;

		// With a single generator in either ideal the loop never runs and finite stays 0.
		if ( aIt.hasNext() && wIt.hasNext() )
		{
			next = true;
		}
		else
		{
			next = false;
		}

		// Now, we calculate the finite piece between A and want until one or
		// both of the monomial sets run out.
		while ( next )
		{
			System.out.print("Considering ");
			System.out.print(aPt);
			System.out.print(" and ");
			System.out.println(wPt);

			// Each branch adds a rectangle whose width is the x step taken and whose height is the
			// gap between the current want and A heights, so finite accumulates the area between
			// the staircases column by column.
			if ( wPt.getX() < aPt.getX() )
			{
				if ( wIt.hasNext() )
				{
					oldW = wPt;
					wPt = wIt.next();

					if ( wPt.getX() <= aPt.getX() ) // <= because aPt wasn't changed.
					{
						finite += (wPt.getX() - oldW.getX()) * (oldW.getY() - oldA.getY());
					}
					else  // take the area up to aPt as x bound
					{
						finite += (aPt.getX() - oldW.getX()) * (oldW.getY() - oldA.getY());
					}
				}
				else
				{
					next = false;
				}

			}
			else if ( wPt.getX() == aPt.getX() )
			{
				if ( aIt.hasNext() && wIt.hasNext() )
				{
					oldW = wPt;
					wPt = wIt.next();
					oldA = aPt;
					aPt = aIt.next();

					if ( wPt.getX() <= aPt.getX() )
					{
						finite += (wPt.getX() - oldW.getX()) * (oldW.getY() - oldA.getY());
					}
					else  //  wPt.x() > aPt.x()
					{
						finite += (aPt.getX() - oldA.getX()) * (oldW.getY() - oldA.getY());
					}
				}
				else
				// Now, either we're done accounting for the portion
				// above the wantPt or we've run out of monomials to
				// choose from; Therefore, we add in the last
				// piece.
				{
					if ( wIt.hasNext() )
					{
						oldW = wPt;
						wPt = wIt.next();
						finite += (wPt.getX() - aPt.getX()) * (oldW.getY() - aPt.getY());
					}
					else if ( aIt.hasNext() )
					{
					}

					// Stops the while loop after the above code executes
					next = false;
				}
			}
			else if ( aIt.hasNext() )
			{
				oldA = aPt;
				aPt = aIt.next();

				if ( wPt.getX() <= aPt.getX() )
				{
					finite += (wPt.getX() - oldA.getX()) * (oldW.getY() - oldA.getY());
				}
				else
				{
					finite += (aPt.getX() - oldA.getX()) * (oldW.getY() - oldA.getY());
				}

			}
			else
			// No more A-monomials, so add the last piece
			{
				if ( wPt.getY() <= aPt.getY() )
				{
					finite += (wPt.getX() - aPt.getX()) * (oldW.getY() - aPt.getY());
				}
				else
				{
					finite += (wPt.getX() - aPt.getX()) * (oldW.getY() - wPt.getY());
				}

				next = false;  // Finished adding in finite portion
			}

			System.out.print("finite area: ");
			System.out.println(finite);

		}  // End while loop for finite portion

		// Reset the orderings back to the original orderings.
		A.setOrdering(aOrdering);
        want.setOrdering(inWantOrdering);

        retVal = new int[3];
        retVal[0] = w;
        retVal[1] = finite;
        retVal[2] = z;
        
		System.out.print(w);
        System.out.print("w + ");
        System.out.print(z);
        System.out.print("z + ");
        System.out.println(finite);

        return retVal;

	}

    /**
	 * tests whether the ideal A of the playing area is also equal to the ideal
	 * I.  In terms of gameplay, if this is true, then the the winner is
	 * determined by the last player to play.
	 *
	 * @return true if A == I; false otherwise
	 */
	public boolean isGameOver()
	{
		return A.equals(I);
	}

    public void undo()
	{
		if ( ! undoIdeals.isEmpty() )
		{
			redoIdeals.addFirst(I);
			I = undoIdeals.pop();

			repaint();
		}
	}

	public void redo()
	{
		if ( ! redoIdeals.isEmpty() )
		{
			undoIdeals.addFirst(I);
			I = redoIdeals.pop();

			repaint();
		}
	}

	/**
	 * Creates an instance of a Playfield.
	 */
	public Playfield(DGame parent, Dial xD, Dial yD)
	{
		myGame = parent;

		xDial = xD;
		yDial = yD;

		xmax = MINIMUM_XMAX;
		ymax = MINIMUM_YMAX;

		// Zero initial delay makes the coordinate tooltip appear at once as the mouse moves.
		ToolTipManager.sharedInstance().setInitialDelay(0);

		addMouseListener(this);
		addMouseWheelListener(this);

		validMoveColorPoint = GREEN_MID;
		validMoveColorRect = GREEN_MID_ALPHA;
		invalidMoveColorPoint = RED_MID;
		invalidMoveColorRect = RED_MID_ALPHA;
		idealColor = GREY;

		redoIdeals = new LinkedList<MonomIdeal>();
		undoIdeals = new LinkedList<MonomIdeal>();

		rg = new MarsagliaRandomGenerator();
		currentGameSeed = rg.getSeed();

		// newGame needs myGame, the board sizes and the lists set above, so it must come last.
		newGame();
	}

    /**
	 * prepare the ideal A so that the player is ready for a new game
	 */
	public void newGame()
	{
		// the seed this game's board is drawn with, as set by setSeed or left by the last game
		currentGameSeed = rg.getSeed();

		// With manual boundaries the player builds A by clicking; settingUp routes clicks to A
		// instead of I.
		if ( myGame.checkManualBoundaries() )
		{
			settingUp = true;
			receivePlayfieldIdeal();
		}
		else
		{
			switch ( myGame.getPlayfieldIdealType() )
			{
				case OptionsInterface.NIMMETRY1:
				{
					A = new RectangleMonomIdeal(rg);
					break;
				}
				case OptionsInterface.NIMMETRY2:
				{
					A = new HyperbolicMonomIdeal(rg);
					break;
				}
				case OptionsInterface.SMALL_STC:
				{
					A = new SmallStaircaseMonomIdeal(rg);
					break;
				}
				case OptionsInterface.NIMMETRY3:
				{
					// Symmetric ideal parameter is drawn from 1 to 5.
					A = new SymmetricMonomIdeal((rg.nextInt(5) + 1), rg);
					break;
				}
				default:
				{
					A = new RandNimMonomIdeal(rg);
					break;
				}
			}
		}

		I = new MonomIdeal();
		// Fresh lists so undo cannot restore positions from a previous game.
		redoIdeals = new LinkedList<MonomIdeal>();
		undoIdeals = new LinkedList<MonomIdeal>();
	}

	/**
	 * locks playfield from movement by clicking and mouse--input
	 */
	public void lock()
	{
		pfLock = true;
	}

	/**
	 * unlocks playfield from movement by clicking and mouse--input
	 */
	public void unlock()
	{
		pfLock = false;
	}

	/**
	 * generate the playfield ideal A using the member variables that might be
	 * set by the player and by random number generators
	 *
	 * @see #numGensA
	 */
	public MonomIdeal generatePlayfieldIdeal()
	{
		// A non-positive numGensA picks a count from 0 to 9 at random.
		int numGens = (numGensA > 0) ? numGensA : rg.nextInt(10);

		// Try to create an ideal whose monomial generators
		// can serve as fence posts blocking the way
		MonomIdeal retVal;
		int max = Math.max(maxDegXForA, maxDegYForA);
		// With both maxima non-positive the bound is numGens + 1 plus up to 9 more.
		int degbd = (max > 0) ? max : numGens + 1 + rg.nextInt(10);

		retVal = new MonomIdeal();

		int x;
		int y;

		while ( retVal.size() < numGens )
		{
			x = rg.nextInt(degbd);

			// y is drawn from 0 to degbd - x, so x + y never exceeds degbd.
			int candY = degbd - x;
			y = candY - rg.nextInt(candY + 1);

			Monomial inIdeal = new Monomial(x, y);
			int inIdeal_dg = inIdeal.degree();

			// Monomials below degree numGens - 1 or duplicates are rejected, so the loop repeats
			// until enough distinct ones are found; with degbd below numGens - 1 it never ends.
			if ( (inIdeal_dg >= numGens - 1) && ! retVal.containsMonomial(inIdeal) )
			{
				retVal.addMonomial(new Monomial(x, y));
				// If the monomial extends beyond the xMax and yMax, then enlarge the board.
				xmax = Math.max(xmax, x + 1);
				ymax = Math.max(ymax, y + 1);
			}

		}
		return retVal;
	}

	/**
	 * Clears the ideal A so that the player can set it up by clicking on the
	 * board.
	 */
	public void receivePlayfieldIdeal()
	{
		A = new MonomIdeal();
		
		settingUp = true;
		
		repaint();
	}

    /**
	 * begin play on the playfield using ideal A and an empty ideal I
	 */
	public void start()
	{
		I = new MonomIdeal();
		redoIdeals = new LinkedList<MonomIdeal>();
		undoIdeals = new LinkedList<MonomIdeal>();

		settingUp = false;

		validMoveColorPoint = GREEN_MID;
		validMoveColorRect = GREEN_MID_ALPHA;

		// lastPlayer is set to the side that does not move first, since each move toggles it.
		if( myGame.getSecondPlayerType() == 0 )
		{
			lastPlayer = SECOND_PLAYED;
		}
		else
		{
			if ( myGame.getComputerFirst() )
			{
				lastPlayer = COMPUTER_PLAYED;
			}
			else
			{
				lastPlayer = HUMAN_PLAYED;
			}
		}

		repaint();
	}

    /**
	 * translates a single monomial into a pixel x-coord
	 */
	public int monomialToX(Monomial desired)
	{
		int w = getWidth();  // width of playing area in pixels
		// Integer division; with a width of 405 and xmax 10 each column is 40 pixels and 5
		// leftover pixels lie at the right edge.
		int stepW = w / xmax;  // pixels allowed for each monomial
		return desired.getX() * stepW + 1;  // pixel offset taken account of here
	}

	/**
	 * translates a single monomial into a pixel y-coord
	 */
	public int monomialToY(Monomial desired)
	{
		int h = getHeight();  // height of playing area in pixels
		int stepH = h / ymax;  // pixels allowed for each monomial
		// y is flipped so monomial row 0 sits at the bottom of the component.
		return h - desired.getY() * stepH - 1;  // pixel offset taken account of here
	}

	/**
	 * translates a single mouse coordinate pair into a monomial
	 */
	public Monomial pointToMonomial(int mouseX, int mouseY)
	{
		Dimension d = getSize(); // Gives the entire panel's size.

		// Define step distances
		int stepW = d.width / xmax;
		int stepH = d.height / ymax;

		// Adding half a step rounds to the nearest grid point rather than truncating.
		aLog = (mouseX + stepW / 2) / stepW;
		bLog = (d.height - (mouseY - stepH / 2)) / stepH;

		return new Monomial(aLog, bLog);
	}

	/**
	 * Returns the largest square fitting inside the top-level window, less a
	 * margin of 10 pixels.
	 */
	public Dimension getPreferredSize()
	{
		// Get parent window
		Container rootPane = getTopLevelAncestor();
		// Needs a top-level window; before the component is added to one the ancestor is null.
		Dimension d = rootPane.getSize();
		Insets in = rootPane.getInsets();
		d.width -= in.left;
		d.width -= in.right;
		d.height -= in.top;
		d.height -= in.bottom;

		// For a 600 by 500 content area this returns 490 by 490.
		int squareSize = Math.min(d.width, d.height) - 10;

		return new Dimension(squareSize, squareSize);
	}

	/**
	 * paint method of Playfield
	 */
	protected void paintComponent(Graphics g)
	{
		Dimension d = getSize();   // Gives the entire panel's size.
		int BOARD_SIZE_X = d.width;
		int BOARD_SIZE_Y = d.height;

		// Size of each square both vertically and horizontally
		int sqw = BOARD_SIZE_X / xmax;
		int sqh = BOARD_SIZE_Y / ymax;

		// Blank the screen area of the Playfield panel for refreshing the screen.
		g.setColor(Color.white);
		g.fillRect(0, 0, BOARD_SIZE_X, BOARD_SIZE_Y);
		g.draw3DRect(0, 0, BOARD_SIZE_X - 1, BOARD_SIZE_Y - 1, false);

		// add origin to polygon
		Polygon p = new Polygon();

		p.addPoint(1, getHeight() - 1);
		int ordering = A.getOrdering();

		// sort by increasing x, then restore the original ordering
		A.setOrdering(MonomIdeal.LEX);
		A.sort();
		A.setOrdering(ordering);

		Monomial temp;
		Monomial temp2;
		Monomial tempUndom;

		// Nullify warnings
		temp = null;
		temp2 = null;
		tempUndom = null;

		// The polygon outlines the area outside the ideal A: from the origin
		// up the y axis, along the staircase of A, then down to the x axis.
		if ( A.size() > 0 )
		{
			temp = A.getMonomial(0);
			// A generator on the y axis closes the region at that height; otherwise the region
			// runs up the whole left edge to the top.
			if ( temp.getX() == 0 )
			{
				tempUndom = new Monomial(0, temp.getY());
				p.addPoint(1, monomialToY(tempUndom));
			}
			else
			{
				p.addPoint(1, 1);
				tempUndom = new Monomial(temp.getX(), ymax);
				p.addPoint(monomialToX(tempUndom), 1);
			}

			ListIterator<Monomial> monIt = A.listIterator();

			while ( monIt.hasNext() )
			{
				temp = monIt.next();
				p.addPoint(monomialToX(temp), monomialToY(temp));

				if( monIt.hasNext() )
				{
					// peek at the next monomial without advancing
					temp2 = monIt.next();
					monIt.previous();
					// Adds the inner corner between two generators so the outline is a staircase
					// rather than diagonals.
					p.addPoint(monomialToX(temp2), monomialToY(temp));
				}

				tempUndom = temp;

			}
			// A generator on the x axis closes the region; otherwise the region extends along the
			// bottom to the right edge.
			if( tempUndom.getY() == 0 )
			{
				// if the last monomial is at the lowest point, just add
				// the far bottom right.
				p.addPoint(getWidth() - 1, getHeight() - 1);
			}
			else
			{
				tempUndom = new Monomial(xmax, tempUndom.getY());
				p.addPoint(getWidth() - 1, monomialToY(tempUndom));
				p.addPoint(getWidth() - 1, getHeight() - 1);
			}

			g.setColor(invalidMoveColorRect);
			g.fillPolygon(p);
		}

		// Now generate the polygon corresponding to the ideal I.
		g.setColor(idealColor);
		int oldMonomialOrdering = I.getOrdering();
		I.setOrdering(MonomIdeal.LEX);
		I.sort();
		I.setOrdering(oldMonomialOrdering);
		Polygon monPol = new Polygon();

        // If I is non-empty, then fill polygon
        // Start at top left, follow the staircase, then the far right.
		ListIterator<Monomial> lIt = I.listIterator();
		if( lIt.hasNext() )
		{
			temp2 = lIt.next();
			lIt.previous();

			monPol.addPoint(monomialToX(temp2), 1);
		}

		temp2 = null;

		while( lIt.hasNext() )
		{
			temp = lIt.next();
			if( temp2 != null )
			{
				// true for every monomial of I except the first
				monPol.addPoint(monomialToX(temp), monomialToY(temp2));
			}
			monPol.addPoint(monomialToX(temp), monomialToY(temp));
			temp2 = temp;
		}

		if( lIt.hasPrevious() )
		{
			// true if I non-empty
			monPol.addPoint(getWidth() - 1, monomialToY(temp));
			monPol.addPoint(getWidth() - 1, 1);
		}

		// paint the polygon on the board
		g.fillPolygon(monPol);

		// grid lines painted after the filled areas
		g.setColor(Color.black);

		for ( int i = 1; i < ymax; i++ )
		{
			g.drawLine(1, d.height - i * sqh - 1, d.width - 2, d.height - i * sqh - 1);
		}

		for ( int i = 1; i < xmax; i++ )
		{
			g.drawLine(i * sqw + 1, 1, i * sqw + 1, d.height - 2);
		}

		if ( mouseX > 0 && mouseX < d.width && mouseY > 0 && mouseY < d.height )
		{
			setToolTipText("(" + Integer.toString(aLog) + "," + Integer.toString(bLog)
					+ ")");
			Monomial monomial = new Monomial(aLog, bLog);

			if ( settingUp )
			{
				g.setColor(invalidMoveColorPoint);
				g.fillOval(a - sqw / 4, d.height - b - sqh / 4, sqw / 2, sqh / 2);
				g.setColor(invalidMoveColorRect);
				g.fillRect(1, d.height - b, a, b + 1);
			}
			else
			{
				// The dot shows whether the point may be played; the rectangle shows whether it
				// lies in A and outside I.
				if ( isValidGenerator(monomial) )
				{
					g.setColor(validMoveColorPoint);
				}
				else
				{
					g.setColor(invalidMoveColorPoint);
				}

				g.fillOval(a - sqw / 4, d.height - b - sqh / 4, sqw / 2, sqh / 2);

				if ( isValidPlay(monomial) )
				{
					g.setColor(validMoveColorRect);
				}
				else
				{
					g.setColor(invalidMoveColorRect);
				}
				g.fillRect(a + 1, 1, d.width - a - 2, d.height - b - 2);
			}
		}

	}

    /**
	 * Monitors the state of the sliders to determine if the user has altered the
	 * playfield
	 *
	 * @see Dial
	 */
	public void dialChanged(DialEvent event)
	{
		if ( event.getSource().getOrientation() == Dial.ORIENTATION_HORIZONTAL )
		{
			xmax = event.getValue();
			repaint();
		}
		else
		{
			ymax = event.getValue();
			repaint();
		}
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	public void mouseClicked(MouseEvent e)
	{
		if ( ! pfLock )
		{
			if ( mouseX > 0 && mouseY > 0 )
			{
				if ( settingUp )
				{
					Monomial monomial = new Monomial(aLog, bLog);
	
					// A clicked point already in A replaces every generator it divides or is
					// divided by, then is added as a new generator.
					if ( A.containsMonomial(monomial) )
					{
						// keep only the generators of A not comparable to the new monomial
						MonomIdeal retVal = new MonomIdeal();
	
						ListIterator<Monomial> it = A.listIterator();
						while( it.hasNext() )
						{
							Monomial temp = it.next();
							if ( !temp.divides(monomial) && !monomial.divides(temp) )
							{
								retVal.addMonomial(temp);
							}
						}
	
						A = retVal;
					}
					A.addMonomial(monomial);
				}
				else if ( tryToAddPoint() )
				{
					if( myGame.getSecondPlayerType() == 0 )
					{
						// In a two-human game the hover colour alternates green and blue to show
						// whose turn it is.
						if ( validMoveColorPoint == GREEN_MID )
						{
							validMoveColorPoint = BLUE_MID;
							validMoveColorRect = BLUE_MID_ALPHA;
						}
						else
						{
							validMoveColorPoint = GREEN_MID;
							validMoveColorRect = GREEN_MID_ALPHA;
						}
					}
					else	
					{
						Cursor cur = getCursor();
						// The computer replies on the event thread, so the wait cursor is shown
						// until its move returns.
						setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	
						myGame.makeComputerMove();
						setCursor(cur);
					}
				}
			}
		}
	}

	public void mouseDragged(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
		if( ! pfLock )
		{
			// Motion tracking is only attached while the mouse is over the board and the board is
			// unlocked.
			addMouseMotionListener(this);
		}
	}

	public void mouseExited(MouseEvent e)
	{
		if( ! pfLock )
		{
			removeMouseMotionListener(this);
			// mouseX of -1 makes paint and clicks skip the hover point.
			mouseX = -1;
			repaint();
		}
	}

	public void mouseMoved(MouseEvent e)
	{
		if( ! pfLock )
		{
			mouseX = e.getX();
			mouseY = e.getY();
			Dimension d = getSize();

			int stepW = d.width / xmax;
			int stepH = d.height / ymax;

			// Same rounding as pointToMonomial, kept here so a and b can be set from the grid
			// point.
			aLog = (mouseX + stepW / 2) / stepW;
			bLog = (d.height - (mouseY - stepH / 2)) / stepH;

			a = aLog * stepW;
			b = bLog * stepH;

			repaint();
		}
	}

	/**
	 * Changes the size of the user's board if they so happen to roll the
	 * scrollWheel, and updates the dials to match.
	 */
	public void mouseWheelMoved(MouseWheelEvent e)
	{
		// Resize only if the new sizes stay within the ranges of the dials
		int wheelRotation = e.getWheelRotation();
		// Rolling the wheel away shrinks the numbers, so scrolling toward the user enlarges the
		// board by one per notch.
		int newXMax = xmax - wheelRotation;
		int newYMax = ymax - wheelRotation;

		// Both sizes change together or not at all, keeping the dials in step with the board.
		if ( newXMax >= xDial.getMinimumValue() &&
				newXMax <= xDial.getMaximumValue() &&
				newYMax >= yDial.getMinimumValue() &&
				newYMax <= yDial.getMaximumValue() )
		{
			xmax = newXMax;
			ymax = newYMax;

			repaint();
			
			xDial.setValue(newXMax);
			yDial.setValue(newYMax);
			xDial.repaint();
			yDial.repaint();
		}
	}

}
