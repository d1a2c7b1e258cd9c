/*
 * Converts an area typed into one text field into twelve units at once, each shown in its own
 * result field. A spinner picks the input unit, and its position is kept in selectedItemPos, which
 * both the spinner listener and the text watcher pass to ConvertAreaFunction together with each
 * output position from 0 to 11. ConvertAreaFunction scales the value through a per-square-metre
 * factor table and rounds it with ResultRoundUp to dec_num places, read once from the SIGNUM
 * preference. The clear button empties the field, which the text watcher turns into zero results,
 * and the menu button starts MenuActivity after the slide-out setup.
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

public class AreaActivity extends Activity  {
	
	/**
	 * Default shared preferences; only the SIGNUM decimal count is read from them, once in
	 * onCreate.
	 */
	SharedPreferences settings;
	/**
	 * Decimal places for every result; 3 when SIGNUM has never been stored.
	 */
	private int dec_num;

	private Button area_menu_button, area_clear_input;
	private EditText area_input;
	private TextView area_result_mm2, area_result_cm2, area_result_m2, area_result_km2, area_result_inches2, area_result_feet2, area_result_yards2, area_result_miles2, area_result_acres, area_result_ares, area_result_hectares, area_result_pyeong;
	private Spinner area_selector;
	
	/**
	 * Spinner position of the input unit, indexing both the spinner list and lookup_factors; it
	 * starts at 0, the first unit, until a selection arrives.
	 */
	private int selectedItemPos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);    	
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.area);
    	
    	settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	dec_num = settings.getInt("SIGNUM", 3);
    	
    	area_menu_button = (Button) findViewById(R.id.area_menu_button);
    	area_input = (EditText) findViewById(R.id.area_input);
    	area_clear_input = (Button) findViewById(R.id.area_clear_input);
    	area_selector = (Spinner) findViewById(R.id.area_selector);		
    	area_result_mm2 = (TextView) findViewById(R.id.area_result_mm2);
    	area_result_cm2 = (TextView) findViewById(R.id.area_result_cm2);
    	area_result_m2 = (TextView) findViewById(R.id.area_result_m2);
    	area_result_km2 = (TextView) findViewById(R.id.area_result_km2);
    	area_result_inches2 = (TextView) findViewById(R.id.area_result_inches2);
    	area_result_feet2 = (TextView) findViewById(R.id.area_result_feet2);
    	area_result_yards2 = (TextView) findViewById(R.id.area_result_yards2);
    	area_result_miles2 = (TextView) findViewById(R.id.area_result_miles2);
    	area_result_acres = (TextView) findViewById(R.id.area_result_acres);
    	area_result_ares = (TextView) findViewById(R.id.area_result_ares);
    	area_result_hectares = (TextView) findViewById(R.id.area_result_hectares);
    	area_result_pyeong = (TextView) findViewById(R.id.area_result_pyeong);
    	
    	// Hidden until the field has text; the text watcher toggles it on every change.
    	area_clear_input.setVisibility(View.INVISIBLE);
    	
    	area_clear_input.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {		    
            	// Setting empty text fires afterTextChanged, which hides this button and writes
            	// 0.0 into each result.
            	area_input.setText("");		    	
            }
    	});
    	
    	// The order of these labels fixes the spinner positions, so it must stay the same as
    	// lookup_factors and the output positions 0 to 11 used below.
    	String area_unit[] = {
    		getResources().getString(R.string.area_mm2),
    		getResources().getString(R.string.area_cm2),
    		getResources().getString(R.string.area_m2),
    		getResources().getString(R.string.area_km2),
    		getResources().getString(R.string.area_inches2),
    		getResources().getString(R.string.area_feet2),
    		getResources().getString(R.string.area_yards2),
    		getResources().getString(R.string.area_miles2),
    		getResources().getString(R.string.area_acres),
    		getResources().getString(R.string.area_ares),
    		getResources().getString(R.string.area_hectares),    		
    		getResources().getString(R.string.area_pyeong)};    	

    	ArrayAdapter<String> adapter = new ArrayAdapter<String> ( this, R.layout.spinner_item, area_unit );
    	adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
    	area_selector.setAdapter(adapter);
    	area_selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {    		
    		
    		//Called when a new item is selected (in the Spinner)
    		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {		    	
    			selectedItemPos = pos;
    			
    	    	// Nothing is recomputed while the field is empty, so the results keep what the
    	    	// text watcher last wrote; a lone '.' is treated as 0.
    	    	if (area_input.length() != 0) {
    	    		String es = area_input.getText().toString();
    	    		if (es.compareTo("") == 0 || es.compareTo(".") == 0)
    	    			es = "0";
    	    		
    	    		area_result_mm2.setText(ConvertAreaFunction(es, selectedItemPos, 0));
    	    		area_result_cm2.setText(ConvertAreaFunction(es, selectedItemPos, 1));
    	    		area_result_m2.setText(ConvertAreaFunction(es, selectedItemPos, 2));
    	    		area_result_km2.setText(ConvertAreaFunction(es, selectedItemPos, 3));
    	    		area_result_inches2.setText(ConvertAreaFunction(es, selectedItemPos, 4));
    	    		area_result_feet2.setText(ConvertAreaFunction(es, selectedItemPos, 5));
    	    		area_result_yards2.setText(ConvertAreaFunction(es, selectedItemPos, 6));
    	    		area_result_miles2.setText(ConvertAreaFunction(es, selectedItemPos, 7));
    	    		area_result_acres.setText(ConvertAreaFunction(es, selectedItemPos, 8));
    	    		area_result_ares.setText(ConvertAreaFunction(es, selectedItemPos, 9));
    	    		area_result_hectares.setText(ConvertAreaFunction(es, selectedItemPos, 10));
    	    		area_result_pyeong.setText(ConvertAreaFunction(es, selectedItemPos, 11));
    	    	} 
    		}		  
    		//If the selection disappears.
    		public void onNothingSelected(AdapterView<?> parent) {
    			// Falls back to the first unit; the results are not refreshed here.
    			selectedItemPos = 0;
    		}
    	});
    	
    	area_input.addTextChangedListener(new TextWatcher() {
    		public void beforeTextChanged(CharSequence s, int i, int j, int k) { }
    		
    		public void afterTextChanged(Editable s) {	    		
    	    	String es = s.toString();
    	    	
    	    	if (s.length() > 0)
    	    		area_clear_input.setVisibility(View.VISIBLE); 
    	    	else
    	    		area_clear_input.setVisibility(View.INVISIBLE);
    	    	
    	    	// Empty text or a lone '.' cannot be parsed as a double, so both count as zero.
    	    	if (es.compareTo("") == 0 || es.compareTo(".") == 0)
	    			es = "0";
    	    	
    	    	area_result_mm2.setText(ConvertAreaFunction(es, selectedItemPos, 0));
	    		area_result_cm2.setText(ConvertAreaFunction(es, selectedItemPos, 1));
	    		area_result_m2.setText(ConvertAreaFunction(es, selectedItemPos, 2));
	    		area_result_km2.setText(ConvertAreaFunction(es, selectedItemPos, 3));
	    		area_result_inches2.setText(ConvertAreaFunction(es, selectedItemPos, 4));
	    		area_result_feet2.setText(ConvertAreaFunction(es, selectedItemPos, 5));
	    		area_result_yards2.setText(ConvertAreaFunction(es, selectedItemPos, 6));
	    		area_result_miles2.setText(ConvertAreaFunction(es, selectedItemPos, 7));
	    		area_result_acres.setText(ConvertAreaFunction(es, selectedItemPos, 8));
	    		area_result_ares.setText(ConvertAreaFunction(es, selectedItemPos, 9));
	    		area_result_hectares.setText(ConvertAreaFunction(es, selectedItemPos, 10));
	    		area_result_pyeong.setText(ConvertAreaFunction(es, selectedItemPos, 11));
    	    	
	    	}
    		
			public void onTextChanged(CharSequence s, int i, int j, int k) {}
		});
    	
    	area_menu_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// 40 dp converted to pixels for this screen's density, passed to
				// SlideoutHelper.prepare before MenuActivity starts.
				int MENU_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				
				SlideoutHelper.prepare(AreaActivity.this, MENU_WIDTH);
				startActivity(new Intent(AreaActivity.this, MenuActivity.class));
		        
		        // Passing 0 for both animations replaces the default activity transition with
		        // none.
		        overridePendingTransition(0, 0);
			}
    		
    	});	  	  	
	}
    
	/**
	 * Returns the input converted from the unit at inputUnitPos to the one at outputUnitPos, as
	 * text; the input must be text Double.parseDouble accepts, or it throws NumberFormatException.
	 */
	public String ConvertAreaFunction(String input, int inputUnitPos, int outputUnitPos) {
		
		double inputValue  = Double.parseDouble(input);
		double outputValue;	
		double scalefactor;
		
		// Each factor is how many of that unit make one square metre, so m2 at position 2 is 1.0
		// and cm2 at position 1 is 10000.0; the order must match the spinner labels.
		double[] lookup_factors = {1000000.0, 10000.0, 1.0, 0.000001, 1550.0031, 10.76391, 1.19599, 3.86102e-7, 0.000247, 0.01, 0.0001, 0.302500011};
		// Dividing the output factor by the input factor goes through square metres: 2 km2 to
		// hectares uses 0.0001 / 0.000001 = 100, giving 200.
		scalefactor = lookup_factors[outputUnitPos] / lookup_factors[inputUnitPos];		
		// Rounding happens after scaling, so small results can round to 0.0, e.g. 1 mm2 in m2 is
		// 0.000001, which is 0.0 at 3 places.
		outputValue = ResultRoundUp(scalefactor * inputValue);	  	  	  
	     
		// String.valueOf switches to exponent notation for large or small doubles, e.g. 1.0E7 once
		// a result reaches ten million.
		return String.valueOf(outputValue);	     
    }
	
	/**
	 * Rounds half up to dec_num decimal places, e.g. with 3, 2.34567 becomes round(2345.67) =
	 * 2346, then 2.346. Products beyond the long range, which Math.round would cap, have no
	 * fraction left and are kept as they are.
	 */
	public double ResultRoundUp(double value) {
		//adjust the accuracy of the result
		double scaled = Math.pow(10,dec_num) * value;
		return (Math.abs(scaled) < Long.MAX_VALUE ? Math.round(scaled) : scaled) / Math.pow(10,dec_num);
	}
}
