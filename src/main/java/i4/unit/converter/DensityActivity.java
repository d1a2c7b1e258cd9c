/*
 * Converts a density typed into a text box from one unit chosen in a spinner into nineteen units
 * at once, showing each result in its own TextView. Typing and choosing a spinner item both feed
 * the same conversion, which uses the shared field selectedItemPos and ConvertDensityFunction.
 * That method turns each input unit into an output unit through a single factor table and rounds
 * the result with ResultRoundUp. The decimal count comes from the default shared preferences. A
 * menu button opens MenuActivity as a slide-out panel.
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

public class DensityActivity extends Activity {
	
	private Button density_menu_button;
	private EditText density_input;
	private Button density_clear_input;
	
	private Spinner density_selector;
	/**
	 * Spinner position of the input unit, shared by the spinner listener and the text watcher. It
	 * stays 0 (the first unit) until onItemSelected or onNothingSelected sets it.
	 */
	private int selectedItemPos = 0; // 哪個單位
	
	private TextView density_result_mg_ml;
	private TextView density_result_mg_l;
	private TextView density_result_g_cm3;
	private TextView density_result_g_ml;
	private TextView density_result_g_l;
	private TextView density_result_kg_m3;
	private TextView density_result_kg_l;
	private TextView density_result_oz_inches3;
	private TextView density_result_oz_gallon_us;
	private TextView density_result_oz_gallon_uk;
	private TextView density_result_lb_inches3;
	private TextView density_result_lb_feet3;
	private TextView density_result_lb_gallon_us;
	private TextView density_result_lb_gallon_uk;
	private TextView density_result_tonnes_m3;
	private TextView density_result_tons_yards3_us;
	private TextView density_result_tons_yards3_uk;
	private TextView density_result_grains_gallon_us;
	private TextView density_result_grains_gallon_uk;

	/**
	 * Number of decimal places for ResultRoundUp. It is read once in onCreate, so a preference
	 * change only shows up when the activity is created again.
	 */
	private int dec_num;
    SharedPreferences settings;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.density);
		
        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The "SIGNUM" preference defaults to 3 decimals when it has never been saved.
        dec_num = settings.getInt("SIGNUM", 3);
		
		density_menu_button = (Button) findViewById(R.id.density_menu_button);
		density_input = (EditText) findViewById(R.id.density_input);
		density_clear_input = (Button) findViewById(R.id.density_clear_input);
		
		density_selector = (Spinner) findViewById(R.id.density_selector);
		
		density_result_mg_ml = (TextView) findViewById(R.id.density_result_mg_ml);
        density_result_mg_l = (TextView) findViewById(R.id.density_result_mg_l);
        density_result_g_cm3 = (TextView) findViewById(R.id.density_result_g_cm3);
        density_result_g_ml = (TextView) findViewById(R.id.density_result_g_ml);
        density_result_g_l = (TextView) findViewById(R.id.density_result_g_l);
        density_result_kg_m3 = (TextView) findViewById(R.id.density_result_kg_m3);
        density_result_kg_l = (TextView) findViewById(R.id.density_result_kg_l);
        density_result_oz_inches3 = (TextView) findViewById(R.id.density_result_oz_inches3);
        density_result_oz_gallon_us = (TextView) findViewById(R.id.density_result_oz_gallon_us);
        density_result_oz_gallon_uk = (TextView) findViewById(R.id.density_result_oz_gallon_uk);
        density_result_lb_inches3 = (TextView) findViewById(R.id.density_result_lb_inches3);
        density_result_lb_feet3 = (TextView) findViewById(R.id.density_result_lb_feet3);
        density_result_lb_gallon_us = (TextView) findViewById(R.id.density_result_lb_gallon_us);
        density_result_lb_gallon_uk = (TextView) findViewById(R.id.density_result_lb_gallon_uk);
        density_result_tonnes_m3 = (TextView) findViewById(R.id.density_result_tonnes_m3);
        density_result_tons_yards3_us = (TextView) findViewById(R.id.density_result_tons_yards3_us);
        density_result_tons_yards3_uk = (TextView) findViewById(R.id.density_result_tons_yards3_uk);
        density_result_grains_gallon_us = (TextView) findViewById(R.id.density_result_grains_gallon_us);
        density_result_grains_gallon_uk = (TextView) findViewById(R.id.density_result_grains_gallon_uk);

		// The clear button starts hidden because the input starts empty. afterTextChanged shows or
		// hides it from then on.
		density_clear_input.setVisibility(View.INVISIBLE);
		
		// ---------------------------------------------------------------- \\
		/** density_clear_input **/
        density_clear_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	// Setting empty text fires afterTextChanged, which hides this button again and
            	// sets every result to zero.
            	density_input.setText("");
            }
        });
		// ---------------------------------------------------------------- \\
		/** density_selector **/
		String[] density_unit = new String[] {
				getResources().getString(R.string.density_mg_ml),
				getResources().getString(R.string.density_mg_l),
				getResources().getString(R.string.density_g_cm3),
				getResources().getString(R.string.density_g_ml),
				getResources().getString(R.string.density_g_l),
				getResources().getString(R.string.density_kg_m3),
				getResources().getString(R.string.density_kg_l),
				getResources().getString(R.string.density_oz_inches3),
				getResources().getString(R.string.density_oz_gallon_us),
				getResources().getString(R.string.density_oz_gallon_uk),
				getResources().getString(R.string.density_lb_inches3),
				getResources().getString(R.string.density_lb_feet3),
				getResources().getString(R.string.density_lb_gallon_us),
				getResources().getString(R.string.density_lb_gallon_uk),
				getResources().getString(R.string.density_tonnes_m3),
				getResources().getString(R.string.density_tons_yards3_us),
				getResources().getString(R.string.density_tons_yards3_uk),
				getResources().getString(R.string.density_grains_gallon_us),
				getResources().getString(R.string.density_grains_gallon_uk)
		};

		 // Application of the Array to the Spinner
		ArrayAdapter <String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, density_unit);
		// The spinner labels are built in the same order as the indices of the unit table in
		// ConvertDensityFunction. Reordering one list without the other would show results under
		// the wrong unit names.
		adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
		density_selector.setAdapter(adapter);
		
		density_selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Stores the new input unit so that later keystrokes in afterTextChanged also
				// convert from it.
				selectedItemPos = pos;
				
				// When the input is empty, nothing is recomputed and the result views keep their
				// previous text. Android also calls this once when the spinner is first laid out,
				// at position 0, so the empty check skips work at startup.
				if( density_input.length() != 0 )
				{
					String es=density_input.getText().toString();
					// "" and "." cannot be parsed by Double.parseDouble, so they are treated as
					// zero.
					if(es.compareTo("") == 0 || es.compareTo(".") == 0) {
						es="0";
					}
					
					// The third argument is the output unit index. Each TextView below is bound to
					// the index of the same unit in the label list and the factor table.
					density_result_mg_ml.setText(ConvertDensityFunction(es, selectedItemPos, 0));
					
					density_result_mg_l.setText(ConvertDensityFunction(es, selectedItemPos, 1));
					
					density_result_g_cm3.setText(ConvertDensityFunction(es, selectedItemPos, 2));
					
					density_result_g_ml.setText(ConvertDensityFunction(es, selectedItemPos, 3));
					
					density_result_g_l.setText(ConvertDensityFunction(es, selectedItemPos, 4));
					
					density_result_kg_m3.setText(ConvertDensityFunction(es, selectedItemPos, 5));
					
					density_result_kg_l.setText(ConvertDensityFunction(es, selectedItemPos, 6));
					
					density_result_oz_inches3.setText(ConvertDensityFunction(es, selectedItemPos, 7));
					
					density_result_oz_gallon_us.setText(ConvertDensityFunction(es, selectedItemPos, 8));
					
					density_result_oz_gallon_uk.setText(ConvertDensityFunction(es, selectedItemPos, 9));
					
					density_result_lb_inches3.setText(ConvertDensityFunction(es, selectedItemPos, 10));
					
					density_result_lb_feet3.setText(ConvertDensityFunction(es, selectedItemPos, 11));
					
					density_result_lb_gallon_us.setText(ConvertDensityFunction(es, selectedItemPos, 12));
					
					density_result_lb_gallon_uk.setText(ConvertDensityFunction(es, selectedItemPos, 13));
					
					density_result_tonnes_m3.setText(ConvertDensityFunction(es, selectedItemPos, 14));
					
					density_result_tons_yards3_us.setText(ConvertDensityFunction(es, selectedItemPos, 15));
					
					density_result_tons_yards3_uk.setText(ConvertDensityFunction(es, selectedItemPos, 16));
					
					density_result_grains_gallon_us.setText(ConvertDensityFunction(es, selectedItemPos, 17));
					
					density_result_grains_gallon_uk.setText(ConvertDensityFunction(es, selectedItemPos, 18));
				}
				
			}
			public void onNothingSelected(AdapterView<?> parent) {
				// Falls back to the first unit, mg/ml, so conversions still have a valid index.
				selectedItemPos=0;
			}
		});
		// ---------------------------------------------------------------- \\
		/** density_input **/
        density_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {				
				String es=s.toString();
				
				// The clear button is shown only while there is text to clear.
				if(s.length() > 0)
				{
					density_clear_input.setVisibility(View.VISIBLE);
				}
				else
				{
					density_clear_input.setVisibility(View.INVISIBLE);
				}
				
				// Same zero fallback as in the spinner listener. Here, though, an empty input
				// still refreshes every result, so all the views show 0.0.
				if(es.compareTo("") == 0 || es.compareTo(".") == 0) {
					es="0";
				}
				
				// Recomputes all nineteen outputs on every edit, using whatever input unit the
				// spinner last set.
				density_result_mg_ml.setText(ConvertDensityFunction(es, selectedItemPos, 0));
				
				density_result_mg_l.setText(ConvertDensityFunction(es, selectedItemPos, 1));
				
				density_result_g_cm3.setText(ConvertDensityFunction(es, selectedItemPos, 2));
				
				density_result_g_ml.setText(ConvertDensityFunction(es, selectedItemPos, 3));
				
				density_result_g_l.setText(ConvertDensityFunction(es, selectedItemPos, 4));
				
				density_result_kg_m3.setText(ConvertDensityFunction(es, selectedItemPos, 5));
				
				density_result_kg_l.setText(ConvertDensityFunction(es, selectedItemPos, 6));
				
				density_result_oz_inches3.setText(ConvertDensityFunction(es, selectedItemPos, 7));
				
				density_result_oz_gallon_us.setText(ConvertDensityFunction(es, selectedItemPos, 8));
				
				density_result_oz_gallon_uk.setText(ConvertDensityFunction(es, selectedItemPos, 9));
				
				density_result_lb_inches3.setText(ConvertDensityFunction(es, selectedItemPos, 10));
				
				density_result_lb_feet3.setText(ConvertDensityFunction(es, selectedItemPos, 11));
				
				density_result_lb_gallon_us.setText(ConvertDensityFunction(es, selectedItemPos, 12));
				
				density_result_lb_gallon_uk.setText(ConvertDensityFunction(es, selectedItemPos, 13));
				
				density_result_tonnes_m3.setText(ConvertDensityFunction(es, selectedItemPos, 14));
				
				density_result_tons_yards3_us.setText(ConvertDensityFunction(es, selectedItemPos, 15));
				
				density_result_tons_yards3_uk.setText(ConvertDensityFunction(es, selectedItemPos, 16));
				
				density_result_grains_gallon_us.setText(ConvertDensityFunction(es, selectedItemPos, 17));
				
				density_result_grains_gallon_uk.setText(ConvertDensityFunction(es, selectedItemPos, 18));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
		// ---------------------------------------------------------------- \\
        /** density_menu_button **/
		density_menu_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				// Converts 40 dp to pixels for the current screen density. For example, on a
				// display with a density factor of 2.0 this gives 80 px.
				int slideout_menu_width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 40, getResources().getDisplayMetrics());
				// SlideoutHelper.prepare is called before MenuActivity starts, so the helper is
				// set up with this activity and the width before the menu appears.
				SlideoutHelper.prepare(DensityActivity.this, slideout_menu_width);
				Intent intent = new Intent();
				intent.setClass(DensityActivity.this, MenuActivity.class);
				startActivity(intent);
				// Passing 0 for both animations turns off the default activity transition when the
				// menu opens.
				overridePendingTransition(0, 0);
			}
		});
	}
	
	/**
	 * Scales the input by the ratio of two factors from one table. It returns the rounded result
	 * as text, in the format of String.valueOf(double).
	 */
	public String ConvertDensityFunction(String input, int inputUnitPos, int outputUnitPos)
	{
		// Parsing happens here, so callers must pass a numeric string. The listeners turn "" and
		// "." into "0" before calling.
		double inputValue = Double.parseDouble( input );
		double output;

		// 0 mg/ml , 1 mg/l , 2 g/cm^3 , 3 g/ml , 4 g/l , 5 kg/m^3 , 6 kg/l , 7 oz(avoirdupois)/inches^3 , 8 oz(avoirdupois)/gallon(us) , 9 oz(avoirdupois)/gallon(uk) , 10 lb/inches^3
		// 11 lb/feet^3 , 12 lb/gallon(us) , 13 lb/gallon(uk) , 14 tonnes/meter^3 , 15 tons(us)/yards^3 , 16 tons(uk)/yards^3 , 17 grains/gallon(us) , 18 grains/gallon(uk)
		double unit[] = {1000, 1e6, 1, 1, 1000, 1e3, 1, 0.578037, 133.5266, 160.358774, 0.036127, 62.427961, 8.345404, 10.022413, 1, 0.842777, 0.75248, 58418.0, 70156.0};
		
		// Each factor in the table is how many of that unit equal 1 g/cm³ (index 2, factor 1).
		// Dividing by the input factor converts to g/cm³, and multiplying by the output factor
		// converts to the target unit. For example, 500 mg/l (index 1) to g/l (index 4) is 1000 /
		// 1e6 × 500 = 0.5. Likewise, 2 g/cm³ to kg/m³ (index 5) is 1e3 / 1 × 2 = 2000.0.
		output = ResultRoundUp(unit[outputUnitPos]/unit[inputUnitPos]*inputValue);
		
		// String.valueOf(double) switches to exponent notation at 10⁷ and above and below 10⁻³.
		// For example, 10 g/cm³ in mg/l shows as 1.0E7.
		return String.valueOf(output);
	}
	
	/**
	 * Rounds to dec_num decimal places by scaling up, rounding to the nearest whole number, and
	 * scaling back down.
	 */
	public double ResultRoundUp(double value)
	{
		// With the default dec_num of 3, the scale is 1000.
		double num = Math.pow(10, dec_num);
		
		value = value * num;
		// Math.round rounds halves toward positive infinity. With 3 decimals, 0.578037 becomes
		// 578.037, then 578, then 0.578, while 0.0005 rounds up to 0.001. With 3 decimals, results
		// under 0.0005 in size come out as 0.0.
		value = Math.round(value);
		value = value/num;
		
		return value;
	}
}
