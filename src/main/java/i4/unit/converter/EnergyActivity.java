/*
 * Converts an energy value typed into a text field from the unit picked in a spinner into fourteen
 * units, each shown in its own text view. The spinner listener and the text watcher share
 * selectedItemPos, and each calls ConvertEnergyFunction once for every output index from 0 to 13.
 * ConvertEnergyFunction scales the value through a per-joule factor table, then rounds it with
 * ResultRoundUp to dec_num places, a value read from preferences in onCreate. The spinner labels,
 * the factor table and the output indices use one order, so all three must change together. A menu
 * button opens MenuActivity with no transition animation.
 */
package i4.unit.converter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class EnergyActivity extends Activity {
	
	/* Energy Joule Conversions */
	private Button energy_menu_button, energy_clear_input;
	private EditText energy_input;
	/**
	 * One text view per output unit, filled in the same order as the factor table in
	 * ConvertEnergyFunction.
	 */
	private TextView energy_result_j, energy_result_kj, energy_result_mj, energy_result_gj, energy_result_ws,
			energy_result_wh, energy_result_kwh, energy_result_calories, energy_result_kilocalories,
			energy_result_horsepower_hours, energy_result_in_lbf, energy_result_ft_lbf, energy_result_btu,
			energy_result_centigrade_heat_units;
	/**
	 * The position of the chosen item is the input unit's index into the factor table.
	 */
	private Spinner energy_selector;
	/** selectedItemPos = 0 initial value */
	private int selectedItemPos = 0;

	SharedPreferences settings;
	/* Sets the number of Decimals */
	private int dec_num;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			// This must come before setContentView, because Android rejects window features
			// requested after the content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.energy);
		
		settings=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The decimal count is read only here, so a changed setting takes effect only when the
		// activity is next created.
		dec_num=settings.getInt("SIGNUM", 3);
		
		energy_menu_button = (Button) findViewById(R.id.energy_menu_button);
		
		energy_input = (EditText) findViewById(R.id.energy_input);
		energy_clear_input = (Button) findViewById(R.id.energy_clear_input);
		energy_selector = (Spinner) findViewById(R.id.energy_selector);
		energy_result_j = (TextView) findViewById(R.id.energy_result_j);
		energy_result_kj = (TextView) findViewById(R.id.energy_result_kj);
		energy_result_mj = (TextView) findViewById(R.id.energy_result_mj);
		energy_result_gj = (TextView) findViewById(R.id.energy_result_gj);
		energy_result_ws = (TextView) findViewById(R.id.energy_result_ws);
		energy_result_wh = (TextView) findViewById(R.id.energy_result_wh);
		energy_result_kwh = (TextView) findViewById(R.id.energy_result_kwh);
		energy_result_calories = (TextView) findViewById(R.id.energy_result_calories);
		energy_result_kilocalories = (TextView) findViewById(R.id.energy_result_kilocalories);
		energy_result_horsepower_hours = (TextView) findViewById(R.id.energy_result_horsepower_hours);
		energy_result_in_lbf = (TextView) findViewById(R.id.energy_result_in_lbf);
		energy_result_ft_lbf = (TextView) findViewById(R.id.energy_result_ft_lbf);
		energy_result_btu = (TextView) findViewById(R.id.energy_result_btu);
		energy_result_centigrade_heat_units = (TextView) findViewById(R.id.energy_result_centigrade_heat_units);

		/* Initially turn off the clear (X) button */
		energy_clear_input.setVisibility(View.INVISIBLE);

		/* Clear the input text */
		energy_clear_input.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Setting empty text fires afterTextChanged, which hides this button and resets
				// every result to zero.
				energy_input.setText("");
			}
		});

		/* Pull strings out of R.strings for use in the spinner */
		String[] energy_unit = new String[] { getResources().getString(R.string.energy_j),
				getResources().getString(R.string.energy_kj), getResources().getString(R.string.energy_mj),
				getResources().getString(R.string.energy_gj), getResources().getString(R.string.energy_ws),
				getResources().getString(R.string.energy_wh), getResources().getString(R.string.energy_kwh),
				getResources().getString(R.string.energy_calories), getResources().getString(R.string.energy_kilocalories),
				getResources().getString(R.string.energy_horsepower_hours),
				getResources().getString(R.string.energy_in_lbf), getResources().getString(R.string.energy_ft_lbf),
				getResources().getString(R.string.energy_btu),
				getResources().getString(R.string.energy_centigrade_heat_units) };
		/*
		 * Joules( j | kj | mj | gj | ws | wh | kwh | calories | kilocalories |
		 * horsepower hours | in lbf | ft lbf | btu | centigrade heat units)
		 */
		/* Create an ArrayAdapter using the string array and a default spinner layout */
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, energy_unit);

		/* Specify the layout to use when the list of choices appears */
		adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
		/* Apply the adapter to the spinner */
		energy_selector.setAdapter(adapter);

		/* Spinner action for selecting units of energy to convert */
		energy_selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// The position is stored first so that later text edits convert from the newly
				// chosen unit.
				selectedItemPos = pos;
				// With an empty field the results are left as they are. Inside this branch the
				// text is never empty, so only "." needs replacing.
				if (energy_input.length() != 0) {
					String es = energy_input.getText().toString();
					if(es.compareTo("") == 0 || es.compareTo(".") == 0){
						es = "0";
					}
					// The third argument is the output index and must match both the factor order
					// and the view it fills.
					energy_result_j.setText(ConvertEnergyFunction(es, selectedItemPos, 0));
					energy_result_kj.setText(ConvertEnergyFunction(es, selectedItemPos, 1));
					energy_result_mj.setText(ConvertEnergyFunction(es, selectedItemPos, 2));
					energy_result_gj.setText(ConvertEnergyFunction(es, selectedItemPos, 3));
					energy_result_ws.setText(ConvertEnergyFunction(es, selectedItemPos, 4));
					energy_result_wh.setText(ConvertEnergyFunction(es, selectedItemPos, 5));
					energy_result_kwh.setText(ConvertEnergyFunction(es, selectedItemPos, 6));
					energy_result_calories.setText(ConvertEnergyFunction(es, selectedItemPos, 7));
					energy_result_kilocalories.setText(ConvertEnergyFunction(es, selectedItemPos, 8));
					energy_result_horsepower_hours.setText(ConvertEnergyFunction(es, selectedItemPos, 9));
					energy_result_in_lbf.setText(ConvertEnergyFunction(es, selectedItemPos, 10));
					energy_result_ft_lbf.setText(ConvertEnergyFunction(es, selectedItemPos, 11));
					energy_result_btu.setText(ConvertEnergyFunction(es, selectedItemPos, 12));
					energy_result_centigrade_heat_units.setText(ConvertEnergyFunction(es, selectedItemPos, 13));
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
				// Falls back to index 0, the joule factor of 1.
				selectedItemPos = 0;
			}
		});

		/* Recalculate on every change; empty or "." input counts as 0 */
		energy_input.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				String es = s.toString();
				// The clear button is visible only while there is text to clear.
				if (s.length() > 0)
					/* Turn the clear (X) button on */
					energy_clear_input.setVisibility(View.VISIBLE);
				else
					/* Turn the clear (X) button off */
					energy_clear_input.setVisibility(View.INVISIBLE);
				

				// Example: input "." becomes "0", so every result shows "0.0". An empty field, for
				// instance after the clear button, gives the same result.
				if (es.compareTo("") == 0 || es.compareTo(".") == 0) {
					es = "0";
				}
				// Unlike the spinner path, this runs on every change, including an empty field.
				energy_result_j.setText(ConvertEnergyFunction(es, selectedItemPos, 0));
				energy_result_kj.setText(ConvertEnergyFunction(es, selectedItemPos, 1));
				energy_result_mj.setText(ConvertEnergyFunction(es, selectedItemPos, 2));
				energy_result_gj.setText(ConvertEnergyFunction(es, selectedItemPos, 3));
				energy_result_ws.setText(ConvertEnergyFunction(es, selectedItemPos, 4));
				energy_result_wh.setText(ConvertEnergyFunction(es, selectedItemPos, 5));
				energy_result_kwh.setText(ConvertEnergyFunction(es, selectedItemPos, 6));
				energy_result_calories.setText(ConvertEnergyFunction(es, selectedItemPos, 7));
				energy_result_kilocalories.setText(ConvertEnergyFunction(es, selectedItemPos, 8));
				energy_result_horsepower_hours.setText(ConvertEnergyFunction(es, selectedItemPos, 9));
				energy_result_in_lbf.setText(ConvertEnergyFunction(es, selectedItemPos, 10));
				energy_result_ft_lbf.setText(ConvertEnergyFunction(es, selectedItemPos, 11));
				energy_result_btu.setText(ConvertEnergyFunction(es, selectedItemPos, 12));
				energy_result_centigrade_heat_units.setText(ConvertEnergyFunction(es, selectedItemPos, 13));

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Nothing
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Nothing
			}
		});

		/* Set on click listeners for the Menu Back Button */
		energy_menu_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Converts 40 dp to pixels, for example 80 px on a display with density 2.0. The
				// cast drops any fraction.
				int MENU_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				
				// SlideoutHelper gets this activity and the pixel width before the menu activity
				// starts.
				SlideoutHelper.prepare(EnergyActivity.this, MENU_SIZE);
				
			    Intent myIntent = new Intent(EnergyActivity.this, MenuActivity.class);
		        EnergyActivity.this.startActivity(myIntent);
		        // Passing 0 for both animations starts MenuActivity with no transition.
		        EnergyActivity.this.overridePendingTransition(0, 0);
			}
		});

	}

	/* Calculation of Energy Conversions */
	public String ConvertEnergyFunction(String input, int inputUnitPos, int outputUnitPos) {
		// The input must be text that Double.parseDouble accepts, or it throws
		// NumberFormatException. Only empty text and "." are replaced by the callers.
		double inputValue = Double.parseDouble(input);
		// Each entry is how many of that unit make one joule. So factor[out] / factor[in] converts
		// directly between any two units. Example: 2 kJ to joules is 1 / 0.001 * 2 = 2000, and 1
		// kJ to calories is 0.238662 / 0.001 = 238.662.
		double[] factor = new double[] {
				/* Conversion factors based on 1 joule */
				1, 0.001, 0.000001, 0.000000001, 1, 0.000278, 0.000000278, 0.238662, 0.000238662, 0.000000373,
				8.850737, 0.737561, 0.000948, 0.000526 };
		/*
		 * Joules( j | kj | mj | gj | ws | wh | kwh | calories | kilocalories |
		 * horsepower hours | in lbf | ft lbf | btu | centigrade heat units)
		 */
		return String.valueOf(ResultRoundUp(factor[outputUnitPos] / factor[inputUnitPos] * inputValue));
		
	}
	
	/*
	 * Results rounded to the number of decimal places from the settings
	 */
	public double ResultRoundUp(double res_value) {
		// Scales by 10^dec_num, rounds to the nearest long, then scales back. Example with dec_num
		// 3: 0.2386624 becomes 238.6624, which rounds to 239 and gives 0.239. With dec_num 0, 2.5
		// gives 3.0.
		return Math.round(res_value * Math.pow(10, dec_num)) / Math.pow(10, dec_num);
	}

}
