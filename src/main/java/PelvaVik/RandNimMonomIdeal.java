package PelvaVik;

import DaltaRio.MarsagliaRandomGenerator;

/**
 * A random staircase ideal: each further generator moves right and down by
 * one or two steps.
 */
public class RandNimMonomIdeal extends MonomIdeal
{

	public static final int DEF_MAX_DEGREE = 7;
	public static final int DEF_MAX_NUM_MONS = 7;
				  
   	public RandNimMonomIdeal(MarsagliaRandomGenerator mrg)
	{
		this(mrg, DEF_MAX_NUM_MONS);
	}

	public RandNimMonomIdeal(MarsagliaRandomGenerator mrg, int val)
	{
		super();

		int num;
		// The count of steps lies from 1 to val.
		num = mrg.nextInt(val) + 1;

		int x = mrg.nextInt(2);
		// Starting y at num or num + 1 leaves room for at least num one-step descents.
		int y = mrg.nextInt(2) + num;
		Monomial buffer = new Monomial(x, y);

		addMonomial(buffer);

		boolean negTest = true;
		for ( int k = 0; negTest && k < num; k++ )
		{
			x += (mrg.nextInt(2) + 1);
			y -= (mrg.nextInt(2) + 1);
			if ( y < 0 )
			{
				// Stops once y goes negative, so fewer than num further generators may be added.
				negTest = false;
			}
			else
			{
				buffer = new Monomial(x, y);
				addMonomial(buffer);
			}

		}
	}

}
