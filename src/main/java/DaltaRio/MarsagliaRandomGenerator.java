package DaltaRio;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MarsagliaRandomGenerator
{
	private int seedA = 0;
	private int seedB = 0;
	
	public MarsagliaRandomGenerator()
	{
		setDefaultSeed();
	}
	
	public MarsagliaRandomGenerator(long seed)
	{
		setSeed(seed);
	}
	
	private void setDefaultSeed()
	{
		Calendar c = new GregorianCalendar();
		// Instances created in the same millisecond get the same default seed.
		seedA = c.get(c.DAY_OF_MONTH) + c.get(c.DAY_OF_WEEK) * c.get(c.DAY_OF_YEAR) + c.get(c.MILLISECOND);
		seedB = c.get(c.SECOND) + c.get(c.MILLISECOND) * c.get(c.YEAR) + c.get(c.DAY_OF_WEEK) * c.get(c.DAY_OF_YEAR);
	}
	
	public long getSeed()
	{
		return(((long)seedA << 32) | (seedB & 0xFFFFFFFFL));
	}
	
	// Both halves must be non-zero, otherwise the current seed is kept
	public void setSeed(long seed)
	{
		int tempA = (int)(seed >> 32);
		// Keeps only the low 32 bits of the seed for seedB.
		int tempB = (int)((seed << 32) >> 32);
		if(tempA != 0 && tempB != 0)
		{
			seedA = tempA;
			seedB = tempB;
		}
	}
	
	// Two multiply-with-carry generators combined into one value
	public int nextInt()
	{
		// Low 16 bits times the multiplier, plus the high 16 bits, read unsigned, carried over
		// from the previous step.
		seedA = 36969 * (seedA & 0xFFFF) + (seedA >>> 16);
		seedB = 18000 * (seedB & 0xFFFF) + (seedB >>> 16);
		return((seedA << 16) + seedB);
	}
	
	public int nextInt(int max)
	{
		return(Math.abs(nextInt() % max));
	}
	
	// Scales by roughly 1 / (2^32 + 1)
	public double nextDouble()
	{
		// nextInt read as unsigned, so the result lies in 0 < d <= 1
		return(((nextInt() & 0xFFFFFFFFL) + 1.0) * 2.328306435454494e-10);
	}
}
