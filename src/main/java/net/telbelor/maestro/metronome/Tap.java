package net.telbelor.maestro.metronome;

import java.util.GregorianCalendar;

/**
 * Measures the time between consecutive taps using wall-clock milliseconds.
 */
public class Tap {
	long Tempo1=0, Tempo2=0;
	
	public long getTappingTime() {
		GregorianCalendar myDate = new GregorianCalendar();
		long time = 0;
		// The first tap only records a time and returns 0. Every later tap returns the gap since
		// the previous tap.
		if (Tempo1 == 0 && Tempo2 == 0) {
			Tempo1 = myDate.getTimeInMillis();
		} else if(Tempo1 != 0 && Tempo2 == 0) {
			
			Tempo2 = myDate.getTimeInMillis();
			time = Tempo2 - Tempo1;
		} else if (Tempo1 != 0 && Tempo2 != 0) {
			Tempo1 = Tempo2;
			Tempo2 = myDate.getTimeInMillis();
			time = Tempo2 - Tempo1;			
		}
		
		return time;
		
	}
}
