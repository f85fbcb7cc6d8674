/*
 * Robolectric tests start MainActivity through its full lifecycle before each test, then press its
 * buttons, move its seek bar and spinner, and check the shown tempo, tempo name, beat number and
 * colour. Beat timing is driven by advancing the main looper's clock, not by real waiting. Sounds
 * are counted through the shadow of the SoundPool held in a static field of SoundPlayer. Only the
 * tap test uses real Thread.sleep, because tap intervals are measured in wall time.
 */
package net.telbelor.maestro.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.SoundPool;
import android.os.Looper;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Drives MainActivity, started as Android starts it, through its views.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Kept so a test can recreate or destroy the activity. The activity field must be reread after
	 * recreate, because the old instance and its views are gone.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private SeekBar seekBar;

	@Before
	public void open() {
		// setup() runs create, start, resume and visible, so views are laid out and listeners
		// attached as on a real launch.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		seekBar = activity.findViewById(R.id.seekBar1);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * get(null) works only because soundPool is static, so the count is shared by every activity
	 * instance and survives recreate.
	 */
	private static ShadowSoundPool sounds() throws Exception {
		Field field = SoundPlayer.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return shadowOf((SoundPool) field.get(null));
	}

	/**
	 * Sums both resources, so a test can check that no sound at all played, whatever the accent
	 * setting.
	 */
	private static int plays(ShadowSoundPool sounds) {
		return sounds.getResourcePlaybacks(R.raw.click).size()
				+ sounds.getResourcePlaybacks(R.raw.loudclick).size();
	}

	/**
	 * Seek bar progress is bpm minus 40, so progress 20 shows 60.
	 */
	private void assertTempo(String bpm, String name) {
		assertEquals(bpm, text(R.id.textBpm));
		assertEquals(bpm, Integer.toString(seekBar.getProgress() + 40));
		assertEquals(name, text(R.id.textAndamento));
	}

	@Test
	public void opensWithATempoAndNoBeat() {
		assertTempo("60", "Larghetto");
		assertEquals("-", text(R.id.textNumber));
		Spinner spinner = activity.findViewById(R.id.spinnerMeasure);
		// The spinner holds the measures 2 to 20, so position 1 selects a measure of 3.
		assertEquals(19, spinner.getCount());
		assertEquals("2", spinner.getItemAtPosition(0));
		assertEquals("20", spinner.getItemAtPosition(18));
	}

	@Test
	public void plusMinusAndSeekBarSetTheTempo() {
		click(R.id.buttonUp);
		assertTempo("61", "Larghetto");
		click(R.id.buttonDown);
		click(R.id.buttonDown);
		assertTempo("59", "Largo");
		// Progress 168 is 208 bpm, the top. Pressing up there must stay at 208, and pressing down
		// at progress 0 (40 bpm) must stay at 40.
		seekBar.setProgress(168);
		click(R.id.buttonUp);
		assertTempo("208", "Prestissimo");
		seekBar.setProgress(0);
		click(R.id.buttonDown);
		assertTempo("40", "Largo");
	}

	@Test
	public void eachTempoNameStartsAtItsBound() {
		String[] names = {"Largo", "Larghetto", "Adagio", "Andante", "Moderato", "Allegro", "Presto",
				"Prestissimo"};
		int[] lowest = {40, 60, 66, 76, 108, 120, 168, 200};
		// Each bound is checked from both sides. For i = 2, progress 25 gives 65 and still shows
		// Larghetto, while progress 26 gives 66 and shows Adagio.
		for (int i = 1; i < names.length; i++) {
			seekBar.setProgress(lowest[i] - 41);
			assertTempo(Integer.toString(lowest[i] - 1), names[i - 1]);
			seekBar.setProgress(lowest[i] - 40);
			assertTempo(Integer.toString(lowest[i]), names[i]);
		}
	}

	@Test
	public void beatsCountTheMeasureWithTheAccentOnBeatOne() throws Exception {
		ShadowSoundPool sounds = sounds();
		// Progress 80 is 120 bpm, one beat per 500 ms, which matches the idle step below.
		seekBar.setProgress(80);
		((Spinner) activity.findViewById(R.id.spinnerMeasure)).setSelection(1);
		click(R.id.checkAccent);
		assertTrue(((CheckBox) activity.findViewById(R.id.checkAccent)).isChecked());
		click(R.id.toggleStartStop);
		assertTrue(((ToggleButton) activity.findViewById(R.id.toggleStartStop)).isChecked());

		TextView number = activity.findViewById(R.id.textNumber);
		String[] beats = {"1", "2", "3", "1"};
		int[] loudClicks = {1, 1, 1, 2};
		int[] clicks = {0, 1, 2, 2};
		// Beat one is checked with no idling, so starting must play it at once. The click counts
		// are cumulative, and the fourth beat wraps to 1 and adds a second loud click.
		for (int i = 0; i < beats.length; i++) {
			if (i > 0) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			}
			boolean accent = beats[i].equals("1");
			assertEquals(beats[i], number.getText().toString());
			assertEquals(Color.parseColor(accent ? "#9FFF3E" : "#2FAFFF"), number.getCurrentTextColor());
			assertEquals(loudClicks[i], sounds.getResourcePlaybacks(R.raw.loudclick).size());
			assertEquals(clicks[i], sounds.getResourcePlaybacks(R.raw.click).size());
		}

		// After stopping, played sounds are cleared and 3 s pass with none played. This shows that
		// no scheduled beat is left on the looper.
		click(R.id.toggleStartStop);
		assertEquals("-", number.getText().toString());
		sounds.clearPlayed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("-", number.getText().toString());
		assertEquals(0, plays(sounds));
	}

	@Test
	public void rotatingOrClosingTheScreenStopsTheBeat() throws Exception {
		click(R.id.toggleStartStop);
		// After recreate, the new toggle must be unchecked and nothing may play, even though the
		// beat was running before.
		controller.recreate();
		activity = controller.get();
		ShadowSoundPool sounds = sounds();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0, plays(sounds));
		assertEquals("-", text(R.id.textNumber));
		ToggleButton toggle = activity.findViewById(R.id.toggleStartStop);
		assertFalse(toggle.isChecked());

		click(R.id.toggleStartStop);
		// The single play comes from the immediate first beat. No further play may arrive after
		// destroy.
		assertEquals(1, plays(sounds));
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, plays(sounds));
	}

	@Test
	public void withoutTheAccentBeatOneIsAPlainClick() throws Exception {
		// The accent box is not clicked, so the accent is off by default.
		ShadowSoundPool sounds = sounds();
		click(R.id.toggleStartStop);
		TextView number = activity.findViewById(R.id.textNumber);
		assertEquals("1", number.getText().toString());
		assertEquals(Color.parseColor("#2FAFFF"), number.getCurrentTextColor());
		assertTrue(sounds.wasResourcePlayed(R.raw.click));
		assertEquals(0, sounds.getResourcePlaybacks(R.raw.loudclick).size());
	}

	@Test
	public void aboutMenuItemShowsTheAboutText() {
		// RoboMenu lets onCreateOptionsMenu fill a menu without a real action bar.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("About", menu.findItem(R.id.menu_about).getTitle().toString());
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.menu_about)));
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("About Maestro Metronome", dialog.getTitle().toString());
		assertTrue(dialog.getMessage().toString().contains("a simple metronome application"));
	}

	@Test
	public void tapsSetTheTempoFromTheirInterval() throws Exception {
		// A single tap has no interval yet, so the tempo stays at its opening 60.
		click(R.id.buttonTap);
		assertTempo("60", "Larghetto");
		// 60000 / 1430 ms is 41 bpm, and stays so for a sleep up to 33 ms late.
		Thread.sleep(1430);
		click(R.id.buttonTap);
		assertTempo("41", "Largo");
		Thread.sleep(1430);
		click(R.id.buttonTap);
		assertTempo("41", "Largo");
		// Under 40 bpm: ignored.
		Thread.sleep(1600);
		// 60000 / 1600 ms is 37.5 bpm, below the 40 floor, so this tap leaves 41 in place.
		click(R.id.buttonTap);
		assertTempo("41", "Largo");
	}
}
