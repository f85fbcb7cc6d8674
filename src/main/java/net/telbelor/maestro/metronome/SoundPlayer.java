/*
 * Keeps one static SoundPool shared by all callers and maps the keys 1 and 2 to the pool's IDs for
 * the plain and loud clicks. initSounds must run before playSound.
 */
package net.telbelor.maestro.metronome;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlayer {

	
	private static SoundPool soundPool;
	private static HashMap<Integer, Integer> soundsMap;
	
	private static int SOUND1 = 1;
	private static int SOUND2 = 2;
	
	/**
	 * Populate the SoundPool and soundsMap
	 */
	public static void initSounds(Context context) {
		 // Releases the pool of an earlier screen, e.g. before a rotation.
		 if (soundPool != null) soundPool.release();
		 // Lets up to four clicks sound at once on the music stream.
		 soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		 soundsMap = new HashMap<Integer, Integer>();
		 soundsMap.put(SOUND1, soundPool.load(context, R.raw.click, 1));
		 soundsMap.put(SOUND2, soundPool.load(context, R.raw.loudclick, 1));
	}
	
	/**
	 * Play a given sound in the soundMap
	 */
	public static void playSound(Context context, int soundID) {
		AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	    float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	    float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    // Plays at the music stream's current fraction of its maximum, so 7 of 15 gives about 0.47
	    // on both channels.
	    float volume = streamVolumeCurrent / streamVolumeMax;

	    soundPool.play(soundsMap.get(soundID), volume, volume, 1, 0, 1f);
	}

}
