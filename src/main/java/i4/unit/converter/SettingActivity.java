/*
 * Lets the user choose with a seek bar how many decimal places the screens round to, storing it
 * under "SIGNUM" in the app's default shared preferences only when Save is tapped; Cancel leaves
 * the stored value as it was.
 */
package i4.unit.converter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Picks the number of decimal places that every converter rounds to, kept as "SIGNUM".
 */
public class SettingActivity extends Activity {

	private TextView setting_decnum_result;
	private SeekBar setting_decnum;
	private Button setting_save;
	private Button setting_cancel;
	SharedPreferences settings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);

		settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		setting_decnum_result = (TextView) findViewById(R.id.setting_decnum_result);
		setting_decnum = (SeekBar) findViewById(R.id.setting_decnum);
		setting_save = (Button) findViewById(R.id.setting_save);
		setting_cancel = (Button) findViewById(R.id.setting_cancel);

		// Falls back to 3 places until a value has been saved.
		setting_decnum.setProgress(settings.getInt("SIGNUM", 3));
		// Needed because the listener is attached only afterwards, so setting the starting
		// progress above did not update the label.
		setting_decnum_result.setText(String.valueOf(setting_decnum.getProgress()));
		setting_decnum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				setting_decnum_result.setText(String.valueOf(progress));
			}

			public void onStartTrackingTouch(SeekBar seekBar) { }

			public void onStopTrackingTouch(SeekBar seekBar) { }
		});

		setting_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// commit() writes before finish(), so a screen opened next already reads the new
				// count.
				settings.edit().putInt("SIGNUM", setting_decnum.getProgress()).commit();
				finish();
			}
		});

		setting_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The seek bar's value is dropped and the stored count stays unchanged.
				finish();
			}
		});
	}
}
