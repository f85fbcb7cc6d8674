/*
 * Counts beats within a measure and wraps from the measure's length back to 1. When accent is on,
 * it flags beat 1 as accented. start resets the count so that the next update returns 1.
 */
package net.telbelor.maestro.metronome;

public class MetronomeManager {
	int counter=0, measure=4;
	boolean accent, accentNow, stopped;
	
	public int updateMetronome() {
		counter ++;
		accentNow = false;
		if (counter > measure) {
			counter = 1;
		}
		//to signal first beat accent
		if (counter == 1) {
			if (accent) accentNow = true;
		}
		return counter;
	}
	
	public void setMeasure (int measure) {
		this.measure = measure;
	}
	
	public void setAccent (boolean mode) {
		this.accent = mode;
	}
	
	public boolean isAccentNow () {
		return this.accentNow;
	}
	
	public void stop () {
		this.stopped = true;
	}
	
	public void start () {
		this.stopped = false;
		this.counter = 0;
	}
}
