/*
 * Converts a typed length into ten units at once: the spinner picks the unit of the input, and
 * each text edit or spinner change calls ConvertLengthFunction once per result view, with target
 * positions 0 to 9. selectedItemPos is the state the spinner listener and the text watcher share,
 * so a text edit always converts from the unit last picked. Each result is rounded by
 * ResultRoundUp to dec_num decimals, read once from the SIGNUM preference (default 3) in onCreate.
 * The menu button opens MenuActivity with no transition animation.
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

public class LengthActivity extends Activity {
	

	private EditText length_input;
	private Button length_clear_input;
	private TextView length_result_nautical_miles;
	private TextView length_result_miles;
	private TextView length_result_yards;
	private TextView length_result_feet;
	private TextView length_result_inches;
	private TextView length_result_km;
	private TextView length_result_m;
	private TextView length_result_cm;
	private TextView length_result_mm;
	private TextView length_result_um;
	/**
	 * Index into length_unit and lookup_factors of the input's unit. It starts at 0, the first
	 * spinner entry, and goes back to 0 if the spinner reports nothing selected.
	 */
	private int selectedItemPos=0;
	private Spinner length_selector;
	private Button length_menu_button;
	/**
	 * Decimal places kept by ResultRoundUp. It is read only in onCreate, so a new SIGNUM value
	 * takes effect only once the activity is created again.
	 */
	private int dec_num;
	SharedPreferences settings;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android throws if a window feature is
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.length);
        
        settings= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		dec_num=settings.getInt("SIGNUM", 3);
		
		
		length_menu_button = (Button) findViewById(R.id.length_menu_button);
		length_input = (EditText) findViewById(R.id.length_input);		
		length_clear_input = (Button) findViewById(R.id.length_clear_input);	
		length_selector = (Spinner) findViewById(R.id.length_selector);		
		length_result_um = (TextView) findViewById(R.id.length_result_um);
		length_result_mm = (TextView) findViewById(R.id.length_result_mm);
		length_result_cm = (TextView) findViewById(R.id.length_result_cm);
		length_result_m = (TextView) findViewById(R.id.length_result_m);
		length_result_km = (TextView) findViewById(R.id.length_result_km);
		length_result_inches = (TextView) findViewById(R.id.length_result_inches);	
		length_result_feet = (TextView) findViewById(R.id.length_result_feet);
		length_result_yards = (TextView) findViewById(R.id.length_result_yards);
		length_result_miles = (TextView) findViewById(R.id.length_result_miles);	
		length_result_nautical_miles = (TextView) findViewById(R.id.length_result_nautical_miles);
		
		
		
		
		// The clear button starts hidden, and the text watcher shows it only while the field holds
		// text.
		length_clear_input.setVisibility(View.INVISIBLE);
		length_clear_input.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				// Setting empty text fires afterTextChanged, which hides this button and writes
				// 0.0 into every result.
				length_input.setText("");
				
			}
		});
		
		// This order must match lookup_factors in ConvertLengthFunction and the target positions 0
		// to 9 used below, because one index picks the label, the factor and the result view.
		String[] length_unit={
	    		getResources().getString(R.string.length_um),
	    		getResources().getString(R.string.length_mm),
	    		getResources().getString(R.string.length_cm),
	    		getResources().getString(R.string.length_m),
	    		getResources().getString(R.string.length_km),
	    		getResources().getString(R.string.length_inches),
	    		getResources().getString(R.string.length_feet),
	    		getResources().getString(R.string.length_yards),
	    		getResources().getString(R.string.length_miles),
	    		getResources().getString(R.string.length_nautical_miles),
	    		
	    	};
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String> (this, R.layout.spinner_item, length_unit);
		adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
		length_selector.setAdapter(adapter);
		length_selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            
			public void onItemSelected(AdapterView<?> parent,
                    View view, int pos, long id) {
				selectedItemPos = pos;
				// With an empty field nothing is recomputed, and the result views keep their
				// current text.
				if(length_input.length()!=0){
					String es = length_input.getText().toString();
					if (es.compareTo("") == 0 || es.compareTo(".") == 0) {
						es = "0";
					}
					
					length_result_um.setText(ConvertLengthFunction(es,selectedItemPos,0));
					length_result_mm.setText(ConvertLengthFunction(es,selectedItemPos,1));
					length_result_cm.setText(ConvertLengthFunction(es,selectedItemPos,2));
					length_result_m.setText(ConvertLengthFunction(es,selectedItemPos,3));
					length_result_km.setText(ConvertLengthFunction(es,selectedItemPos,4));
					length_result_inches.setText(ConvertLengthFunction(es,selectedItemPos,5));
					length_result_feet.setText(ConvertLengthFunction(es,selectedItemPos,6));
					length_result_yards.setText(ConvertLengthFunction(es,selectedItemPos,7));
					length_result_miles.setText(ConvertLengthFunction(es,selectedItemPos,8));
					length_result_nautical_miles.setText(ConvertLengthFunction(es,selectedItemPos,9));
					
				}
				
			}

            
			public void onNothingSelected(AdapterView<?> parent) {
				selectedItemPos = 0;
				
			}
        });
		
		
		length_input.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s) {
                String es = s.toString();
                
                
                if(s.length()>0){
                	length_clear_input.setVisibility(View.VISIBLE);
                	
                }
				else{
					length_clear_input.setVisibility(View.INVISIBLE);					
				}   
                // Double.parseDouble throws on empty text or a lone '.', so both are read as 0.
                if (es.compareTo("") == 0 || es.compareTo(".") == 0) {
					es = "0";
				}
                
                length_result_um.setText(ConvertLengthFunction(es,selectedItemPos,0));
				length_result_mm.setText(ConvertLengthFunction(es,selectedItemPos,1));
				length_result_cm.setText(ConvertLengthFunction(es,selectedItemPos,2));
				length_result_m.setText(ConvertLengthFunction(es,selectedItemPos,3));
				length_result_km.setText(ConvertLengthFunction(es,selectedItemPos,4));
				length_result_inches.setText(ConvertLengthFunction(es,selectedItemPos,5));
				length_result_feet.setText(ConvertLengthFunction(es,selectedItemPos,6));
				length_result_yards.setText(ConvertLengthFunction(es,selectedItemPos,7));
				length_result_miles.setText(ConvertLengthFunction(es,selectedItemPos,8));
				length_result_nautical_miles.setText(ConvertLengthFunction(es,selectedItemPos,9));
			
				}
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) { }
        	public void onTextChanged(CharSequence s, int start,
               	int before, int count) { }
			

                });
				length_menu_button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Converts 40 density-independent pixels to whole screen pixels for
				// SlideoutHelper.prepare; on a screen with density 1.5 this gives 60.
				int x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				SlideoutHelper.prepare(LengthActivity.this,x);
				startActivity(new Intent(LengthActivity.this, MenuActivity.class));
        		// Passing zero for both animation resources turns off the enter and exit animation
        		// for this switch.
        		overridePendingTransition(0,0);
				
				
			}
		});

		
	}
	/**
	 * Goes through meters: it divides s by the factor at pos to get meters, then multiplies by the
	 * factor at pos2. Example: 2 km to cm is 100 / 0.001 * 2 = 200000.0, and 1 inch to feet is
	 * 3.28084 / 39.370039 ≈ 0.0833, shown as 0.083 with three decimals. pos and pos2 must lie in
	 * 0..9, or the array access throws.
	 */
	public String ConvertLengthFunction(String s, int pos, int pos2) {
		
		double i = Double.parseDouble(s);	
		// amount of each unit per meter, in spinner order
		double[] lookup_factors={1000000D,1000D,100D,1D,0.001D,39.370039D,3.28084D,1.093613333D,0.000621D,0.00054D};
		double x = ResultRoundUp(lookup_factors[pos2]/lookup_factors[pos]*i);
		return String.valueOf(x);
				
	}
    /**
     * Rounds half up to dec_num places by scaling, rounding to a long and scaling back. With
     * dec_num 3, 1.23456 becomes 1234.56, then 1235, then 1.235.
     */
    public double ResultRoundUp(double s){
		return Math.round((s*Math.pow(10,dec_num)))/Math.pow(10,dec_num); 
	}
	

		
	}
