/*
 * Measures the gap between the last two taps in milliseconds. The first call only records a time
 * and returns 0, and each later call returns the gap since the tap before it.
 */
package net.telbelor.maestro.metronome;

import java.util.GregorianCalendar;

public class Tap {
	long previousTap=0, lastTap=0;
	
	public long getTappingTime() {
		GregorianCalendar myDate = new GregorianCalendar();
		long time = 0;
		if (previousTap == 0 && lastTap == 0) {
			previousTap = myDate.getTimeInMillis();
		} else if(previousTap != 0 && lastTap == 0) {
			
			lastTap = myDate.getTimeInMillis();
			time = lastTap - previousTap;
		} else if (previousTap != 0 && lastTap != 0) {
			previousTap = lastTap;
			lastTap = myDate.getTimeInMillis();
			time = lastTap - previousTap;			
		}
		
		return time;
		
	}
}
