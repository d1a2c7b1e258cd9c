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

/**
 * Works the same way as the energy screen for nine force units. The spinner picks the unit of the
 * input, and each result field is refilled on every edit or unit change.
 */
public class ForceActivity extends Activity {

	/* Force Conversions */
	private Button force_menu_button, force_clear_input;
	private EditText force_input;
	private TextView force_result_n, force_result_kn, force_result_mn, force_result_kips, force_result_kg_force,
			force_result_lb_force, force_result_tonnes_force, force_result_tons_force_us, force_result_tons_force_uk;
	private Spinner force_selector;
	/** selectedItemPos = 0 initial value */
	private int selectedItemPos = 0;

	SharedPreferences settings;
	/* Sets the number of Decimals */
	private int dec_num;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			// Must come before setContentView, since Android rejects window features requested
			// after content is added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.force);

		settings=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Read only here, so a new decimal setting applies the next time the activity is created;
		// 3 if never saved.
		dec_num=settings.getInt("SIGNUM", 3);

		force_menu_button = (Button) findViewById(R.id.force_menu_button);
		
		force_input = (EditText) findViewById(R.id.force_input);
		force_clear_input = (Button) findViewById(R.id.force_clear_input);
		force_selector = (Spinner) findViewById(R.id.force_selector);
		force_result_n = (TextView) findViewById(R.id.force_result_n);
		force_result_kn = (TextView) findViewById(R.id.force_result_kn);
		force_result_mn = (TextView) findViewById(R.id.force_result_mn);
		force_result_kips = (TextView) findViewById(R.id.force_result_kips);
		force_result_kg_force = (TextView) findViewById(R.id.force_result_kg_force);
		force_result_lb_force = (TextView) findViewById(R.id.force_result_lb_force);
		force_result_tonnes_force = (TextView) findViewById(R.id.force_result_tonnes_force);
		force_result_tons_force_us = (TextView) findViewById(R.id.force_result_tons_force_us);
		force_result_tons_force_uk = (TextView) findViewById(R.id.force_result_tons_force_uk);

		/* Initially turn off the clear (X) button */
		force_clear_input.setVisibility(View.INVISIBLE);

		/* Clear the input text */
		force_clear_input.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Empty text triggers the TextWatcher, which hides this button and sets every
				// result to 0.
				force_input.setText("");
			}
		});

		/* Pull strings out of R.strings for use in the spinner */
		String[] force_unit = new String[] { getResources().getString(R.string.force_n),
				getResources().getString(R.string.force_kn), getResources().getString(R.string.force_mn),
				getResources().getString(R.string.force_kips), getResources().getString(R.string.force_kg_force),
				getResources().getString(R.string.force_lb_force), getResources().getString(R.string.force_tonnes_force),
				getResources().getString(R.string.force_tons_force_us), getResources().getString(R.string.force_tons_force_uk) };
		/*
		 * Force( newtons | kilonewtons | meganewtons | kips (thousand pounds
		 * force) kilograms force - kgf | pounds force - lbf | tonnes force |
		 * tons force b (US) | tons force b (UK) )
		 */
		/* Create an ArrayAdapter using the string array and a default spinner layout */
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, force_unit);

		/* Specify the layout to use when the list of choices appears */
		adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
		/* Apply the adapter to the spinner */
		force_selector.setAdapter(adapter);

		/* Spinner action for selecting units of force to convert */
		force_selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				selectedItemPos = pos;
				// With empty input, a unit change only records the new position. This includes the
				// spinner's first selection after layout.
				if (force_input.length() != 0) {
					String et = force_input.getText().toString();
					// A lone "." would make Double.parseDouble throw, so it is converted as 0.
					if(et.compareTo("") == 0 || et.compareTo(".") == 0){
						et = "0";
					}
					// The last argument is the target index and must match the order of force_unit
					// and the factor table.
					force_result_n.setText(ConvertForceFunction(et, selectedItemPos, 0));
					force_result_kn.setText(ConvertForceFunction(et, selectedItemPos, 1));
					force_result_mn.setText(ConvertForceFunction(et, selectedItemPos, 2));
					force_result_kips.setText(ConvertForceFunction(et, selectedItemPos, 3));
					force_result_kg_force.setText(ConvertForceFunction(et, selectedItemPos, 4));
					force_result_lb_force.setText(ConvertForceFunction(et, selectedItemPos, 5));
					force_result_tonnes_force.setText(ConvertForceFunction(et, selectedItemPos, 6));
					force_result_tons_force_us.setText(ConvertForceFunction(et, selectedItemPos, 7));
					force_result_tons_force_uk.setText(ConvertForceFunction(et, selectedItemPos, 8));
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
				// Falls back to the first unit, newtons.
				selectedItemPos = 0;
			}
		});

		force_input.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				String es = s.toString();
				if (s.length() > 0)
					/* Turn the clear (X) button on */
					force_clear_input.setVisibility(View.VISIBLE);
				else
					/* Turn the clear (X) button off */
					force_clear_input.setVisibility(View.INVISIBLE);

				
				// Runs on empty text as well, so clearing the field shows 0.0 in every result.
				if (es.compareTo("") == 0 || es.compareTo(".") == 0) {
					es = "0";
				}
				force_result_n.setText(ConvertForceFunction(es, selectedItemPos, 0));
				force_result_kn.setText(ConvertForceFunction(es, selectedItemPos, 1));
				force_result_mn.setText(ConvertForceFunction(es, selectedItemPos, 2));
				force_result_kips.setText(ConvertForceFunction(es, selectedItemPos, 3));
				force_result_kg_force.setText(ConvertForceFunction(es, selectedItemPos, 4));
				force_result_lb_force.setText(ConvertForceFunction(es, selectedItemPos, 5));
				force_result_tonnes_force.setText(ConvertForceFunction(es, selectedItemPos, 6));
				force_result_tons_force_us.setText(ConvertForceFunction(es, selectedItemPos, 7));
				force_result_tons_force_uk.setText(ConvertForceFunction(es, selectedItemPos, 8));

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Nothing
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Nothing
			}
		});
		
		/* Set on click listeners for the Menu Back Button */
		force_menu_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 40 dp in whole pixels; at a density of 1.5 this is 60.
				int MENU_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				
				SlideoutHelper.prepare(ForceActivity.this, MENU_SIZE);
				
				Intent myIntent = new Intent();
				myIntent.setClass(ForceActivity.this, MenuActivity.class);
				ForceActivity.this.startActivity(myIntent);
				// Disables the default transition; it only works directly after startActivity.
				ForceActivity.this.overridePendingTransition(0, 0);
			}
		});
		
	}

	/* Calculation of Force Conversions */
	public String ConvertForceFunction(String input, int inputUnitPos, int outputUnitPos) {
		// Throws NumberFormatException on text that is not a number.
		double inputValue = Double.parseDouble(input);
		// Each entry is how many of that unit equal one newton, in spinner order, and the result
		// is target over source times the value. For example, 1 kgf in newtons is 1 / 0.101972 =
		// 9.806614, shown as 9.807 with 3 decimals. A 0 entry would make the division give
		// Infinity or NaN.
		double[] factor = new double[] {
				/* Conversion factors based on 1 newton */
				1, 0.001, 0.000001, 0.000225, 0.101972, 0.224809, 0.000102, 0.000112, 0.0001 };
		/*
		 * Force( newtons | kilonewtons | meganewtons | kips (thousand pounds
		 * force) kilograms force - kgf | pounds force - lbf | tonnes force |
		 * tons force b (US) | tons force b (UK) )
		 */
		return String.valueOf(ResultRoundUp(factor[outputUnitPos] / factor[inputUnitPos] * inputValue));
		
	}
	
	/* 
	 * Results rounded to the number of decimal places from the settings
	 */
	public double ResultRoundUp(double res_value) {
		// Rounds half up at dec_num decimals. With 2 decimals, 0.224809 becomes 22.4809, then 22,
		// then 0.22.
		return Math.round(res_value * Math.pow(10, dec_num)) / Math.pow(10, dec_num);
	}

}
