/*
 * Runs a metronome screen. The seek bar holds the tempo as bpm minus 40, and its progress listener
 * is the one place that sets bpm, the tempo label and the tempo name, so the plus and minus
 * buttons, tapping and startup all work by moving the bar. Turning the toggle on sets the beats
 * per measure and plays a beat. Each beat then reschedules itself through the handler at the
 * current bpm, and stopping or destroying the screen removes the pending beat. MetronomeManager
 * counts the beats and SoundPlayer plays the clicks.
 */
package net.telbelor.maestro.metronome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	private TextView textNumber, textBpm, textAndamento;
	private Button buttonUp, buttonDown, buttonTap;
	private ToggleButton toggleStartStop;
	private Spinner spinnerMeasure;
	private SeekBar seekBar;
	private CheckBox checkAccent;
	private MetronomeManager metronomeMan;
	private Tap tap;
	private int bpm;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	/**
	 * Checks that menu options main item is selected
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Only the about item is handled here; any other item goes to the default handling.
	    switch (item.getItemId()) {
	        case R.id.menu_about:
	            // show About screen
	        	this.showAboutText();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		metronomeMan = new MetronomeManager();
		tap = new Tap();
		// Opens at 60 bpm; setBpm takes bpm on the seek bar scale, as bpmUp and bpmDown give it.
		bpm = 60 - 40;
		// Views must be looked up before setBpm and the other helpers below use them.
		createListeners();
		// Moves the bar to progress 20, and its listener turns bpm into 60 and fills the tempo
		// label.
		setBpm();
		addMeasuresSpinner();
		setAndamento();
		textNumber.setText("-");
		// Progress is already 20 at this point, so the bar is left as it is.
		seekBar.setProgress(bpm - 40);
		
		// Loads the click sounds; beats can only start later, from the toggle.
		SoundPlayer.initSounds(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the beat chain so no click outlives the screen.
		handler.removeCallbacks(runnable);
	}
	
	private void createListeners()
	{
		textNumber = findViewById(R.id.textNumber);
		textBpm = findViewById(R.id.textBpm);
		textAndamento = findViewById(R.id.textAndamento);
		buttonUp = findViewById(R.id.buttonUp);
		buttonDown = findViewById(R.id.buttonDown);
		buttonTap = findViewById(R.id.buttonTap);
		toggleStartStop = findViewById(R.id.toggleStartStop);
		spinnerMeasure = findViewById(R.id.spinnerMeasure);
		seekBar = findViewById(R.id.seekBar1);
		checkAccent = findViewById(R.id.checkAccent);
		
		buttonUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Caps the tempo at 208, the top of the range that setAndamento names.
				if (bpm < 208) {
					bpmUp();
				}				
			}
		});
		
		buttonDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps the tempo from going below 40, which is progress 0.
				if (bpm > 40) {
					bpmDown();
				}				
			}
		});
		
		buttonTap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap returns 0, so a single tap only records its time.
				long interval = tap.getTappingTime();
				if (interval != 0) {
					// Turns the gap between taps into beats per minute: 500 ms gives 60000 / 500 =
					// 120. Gaps under 288 ms or over 1500 ms fall outside 40 to 208 and are
					// ignored.
					int tapped = (int) ((1000.0/interval) * 60.0);
					// seek bar progress is bpm - 40
					if (tapped >= 40 && tapped <= 208) {
						// Moves the seek bar to the tapped tempo; its progress listener sets bpm and
						// the labels. A tapped tempo equal to the current one leaves both as they are.
						seekBar.setProgress(tapped - 40);
					}					
				}	
			}
		});
		
		toggleStartStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (toggleStartStop.isChecked()) {
					// Reads the spinner's beats per measure before start resets the count to zero.
					setupMeasure();
					metronomeMan.start();
					// Plays the first beat immediately; each later beat is scheduled by playBeat.
					runnable.run();
				}
				else {
					metronomeMan.stop();
					textNumber.setText("-");
					// Drops the pending beat so no further click plays.
					handler.removeCallbacks(runnable);									
				}	
			}
		});
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress p always means p + 40 bpm.
				bpm = progress+40;
				textBpm.setText(Integer.toString(bpm));
				setAndamento();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		
		checkAccent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// updateMetronome reads the accent flag on every beat, so the change applies from
				// the next first beat.
				if (((CheckBox) v).isChecked()) {
					metronomeMan.setAccent(true);
				} else {
					metronomeMan.setAccent(false);
				}
		      
			}
		});
		
		spinnerMeasure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				// Applies a new measure even while the metronome runs; a count already past the
				// new measure wraps to 1 on the next beat.
				setupMeasure();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
	}
	
	/**
	 * Created on the main thread, so the beats run there and may update the views.
	 */
	Handler handler = new Handler();
    /**
     * The same runnable is posted for every beat, so one removeCallbacks call cancels the pending
     * beat.
     */
    Runnable runnable = new Runnable() {
        @Override 
        public void run() {
        	
        	playBeat();
          
        }
    };
	
	private void playBeat()
	{
		// Advances the count first, so isAccentNow below refers to this beat.
		int counter = metronomeMan.updateMetronome();
    	
    	String counterText = Integer.toString(counter);
    	String color = "#2FAFFF";
    	// 1 is the plain click and 2 the loud click, matching the keys in SoundPlayer.
    	int soundID = 1;
    	if (metronomeMan.isAccentNow()) {
    		color = "#9FFF3E";
    		soundID = 2;
    	}
    	textNumber.setTextColor(Color.parseColor(color));
    	textNumber.setText(counterText);
    	SoundPlayer.playSound(this, soundID);
    	
    	// bpm is read on every beat, so a tempo change takes effect from the next beat: 120 bpm
    	// gives 1000 / 2 = 500 ms.
    	double millisec = 1000.0/(bpm/60.0);
    	handler.postDelayed(runnable, (int)millisec);
	}
	
	/**
	 * Expects bpm in progress units. When the progress changes, the bar's listener rewrites bpm
	 * and the label with the real tempo.
	 */
	private void setBpm() {
		textBpm.setText(Integer.toString(bpm));
		seekBar.setProgress(bpm);
	}
    
    /**
     * Converts bpm to progress and adds one: at 100 bpm the progress goes from 60 to 61, and the
     * listener makes bpm 101.
     */
    private void bpmUp() {
    	bpm = bpm - 40;
    	bpm++;
    	setBpm();
    }

    /**
     * Converts bpm to progress and subtracts one: at 100 bpm the progress goes to 59 and the
     * listener makes bpm 99.
     */
    private void bpmDown() {
    	bpm = bpm - 40;
    	bpm--;	
    	setBpm();
    }
	
	private void addMeasuresSpinner() {
		 
		 // Offers 2 to 20 beats per measure as strings, which setupMeasure parses back into
		 // numbers.
		 List<String> list = new ArrayList<String>();
		 for (int i=2; i<=20; i++) {
			 list.add(Integer.toString(i));
		 }
		 ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				    android.R.layout.simple_spinner_item, list);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerMeasure.setAdapter(dataAdapter);
	}

	
	private void setupMeasure() {
		String s = String.valueOf(spinnerMeasure.getSelectedItem());
		int measure = Integer.parseInt(s);
		metronomeMan.setMeasure(measure);
	}
	
	/**
	 * Picks the tempo name from half-open ranges; a bpm outside 40 to 208 leaves the label empty.
	 */
	private void setAndamento () {
		String andamento = "";
		if (bpm >= 40 && bpm < 60) {
			andamento = getString(R.string.andamentoLargo);
		}
		if (bpm >= 60 && bpm < 66) {
			andamento = getString(R.string.andamentoLarghetto);
		}
		if (bpm >= 66 && bpm < 76) {
			andamento = getString(R.string.andamentoAdagio);
		}
		if (bpm >= 76 && bpm < 108) {
			andamento = getString(R.string.andamentoAndante);
		}
		if (bpm >= 108 && bpm < 120) {
			andamento = getString(R.string.andamentoModerato);
		}
		if (bpm >= 120 && bpm < 168) {
			andamento = getString(R.string.andamentoAllegro);
		}
		if (bpm >= 168 && bpm < 200) {
			andamento = getString(R.string.andamentoPresto);
		}
		if (bpm >= 200 && bpm <= 208) {
			andamento = getString(R.string.andamentoPrestissimo);
		}
		textAndamento.setText(andamento);
		
	}
	
	/**
	 * Shows an HTML-formatted about dialog whose Ok button only closes it.
	 */
	private void showAboutText () {
		String msg = "<p><b>Maestro Metronome 1.0</b></p>" +
					 "<p><b>Author:</b> Jane Doe (Sample) - <a href=\"mailto:author@example.com\">author@example.com</a></p>" +
					 "<p><b>Description:</b></p>" +
					 "<p>Maestro Metronome is a simple metronome application for Android.</p>" +
					 "<p><b>Web site: </b><a href=\"http://site.example/\">http://site.example/</a></p>" +
					 "<p>(c) 2013 Jane Doe GNU - GPL</p>"; 
		
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("About Maestro Metronome");
		alertDialog.setMessage(Html.fromHtml(msg));
		alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
	
		alertDialog.show();
	}

}
