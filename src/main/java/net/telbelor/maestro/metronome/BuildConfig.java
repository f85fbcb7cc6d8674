package net.telbelor.maestro.metronome;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
