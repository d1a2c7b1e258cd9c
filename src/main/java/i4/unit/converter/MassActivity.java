/*
 * Converts a typed mass into seven units at once: the spinner sets selectedItemPos to the unit of
 * the input, and each text edit or spinner change calls ConvertMassFunction once per result view,
 * with target positions 0 to 6. The text watcher reads selectedItemPos, so the spinner's last
 * choice decides how later edits are read, and a spinner change reconverts only when the field
 * holds text. Results are rounded to dec_num decimals, taken once from the SIGNUM preference
 * (default 3). The menu button opens MenuActivity with no transition animation.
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

public class MassActivity extends Activity {
	
	private EditText mass_input;
	private Button mass_clear_input;
	private TextView mass_result_stones;
	private TextView mass_result_tons;
	private TextView mass_result_tonnes;
	private TextView mass_result_lb;
	private TextView mass_result_oz;
	private TextView mass_result_kg;
	private TextView mass_result_g;
	/**
	 * Spinner index of the input unit, shared by both listeners. It stays 0, the first entry,
	 * until a selection arrives, and goes back to 0 when nothing is selected.
	 */
	private int selectedItemPos=0;
	private Spinner mass_selector;
	private Button mass_menu_button;
	/**
	 * Number of decimals kept by ResultRoundUp. It is set only in onCreate, so it stays fixed for
	 * the life of this activity.
	 */
	private int dec_num;
	SharedPreferences settings;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.mass);
        
		settings= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		dec_num=settings.getInt("SIGNUM", 3);
	
		
		mass_menu_button = (Button) findViewById(R.id.mass_menu_button);
		mass_input = (EditText) findViewById(R.id.mass_input);		
		mass_clear_input = (Button) findViewById(R.id.mass_clear_input);	
		mass_selector = (Spinner) findViewById(R.id.mass_selector);		
		mass_result_g = (TextView) findViewById(R.id.mass_result_g);
		mass_result_kg = (TextView) findViewById(R.id.mass_result_kg);
		mass_result_oz = (TextView) findViewById(R.id.mass_result_oz);
		mass_result_lb = (TextView) findViewById(R.id.mass_result_lb);
		mass_result_tonnes = (TextView) findViewById(R.id.mass_result_tonnes);
		mass_result_tons = (TextView) findViewById(R.id.mass_result_tons);
		mass_result_stones = (TextView) findViewById(R.id.mass_result_stones);	
		
		
		
		// Shown only while the field holds text; the watcher switches it on and off.
		mass_clear_input.setVisibility(View.INVISIBLE);
		mass_clear_input.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				// Empty text fires afterTextChanged, which hides this button and fills every
				// result with 0.0.
				mass_input.setText("");
				
			}
		});
		
		// Index i here must mean the same unit as index i of lookup_factors and as target position
		// i in the setText calls below, because one spinner index picks all three.
		String[] mass_unit={
	    		getResources().getString(R.string.mass_g),
		    	getResources().getString(R.string.mass_kg),
		    	getResources().getString(R.string.mass_oz),
		    	getResources().getString(R.string.mass_lb),
		    	getResources().getString(R.string.mass_tonnes),
		    	getResources().getString(R.string.mass_tons),	
	    		getResources().getString(R.string.mass_stones),	    		
		    };
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String> (this, R.layout.spinner_item, mass_unit);
		adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
		mass_selector.setAdapter(adapter);
		mass_selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            
			public void onItemSelected(AdapterView<?> parent,
                    View view, int pos, long id) {
				selectedItemPos = pos;
				// With an empty field nothing is recomputed, and the result views keep their
				// current text.
				if(mass_input.length()!=0){
					String es = mass_input.getText().toString();
					if (es.compareTo("") == 0 || es.compareTo(".") == 0) {
						es = "0";
					}
					
					mass_result_g.setText(ConvertMassFunction(es,selectedItemPos,0));
					mass_result_kg.setText(ConvertMassFunction(es,selectedItemPos,1));
					mass_result_oz.setText(ConvertMassFunction(es,selectedItemPos,2));
					mass_result_lb.setText(ConvertMassFunction(es,selectedItemPos,3));
					mass_result_tonnes.setText(ConvertMassFunction(es,selectedItemPos,4));
					mass_result_tons.setText(ConvertMassFunction(es,selectedItemPos,5));
					mass_result_stones.setText(ConvertMassFunction(es,selectedItemPos,6));
				}
				
			}

            
			public void onNothingSelected(AdapterView<?> parent) {
				selectedItemPos = 0;
				
			}
        });
		
		
		mass_input.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s) {
                String es = s.toString();                
                
                if(s.length()>0){
                	mass_clear_input.setVisibility(View.VISIBLE);
                	
                }
				else{
					mass_clear_input.setVisibility(View.INVISIBLE);					
				}   
                // Double.parseDouble throws on empty text or a lone '.', so both are read as 0.
                if (es.compareTo("") == 0 || es.compareTo(".") == 0) {
					es = "0";
				}
                
                mass_result_g.setText(ConvertMassFunction(es,selectedItemPos,0));
				mass_result_kg.setText(ConvertMassFunction(es,selectedItemPos,1));
				mass_result_oz.setText(ConvertMassFunction(es,selectedItemPos,2));
				mass_result_lb.setText(ConvertMassFunction(es,selectedItemPos,3));
				mass_result_tonnes.setText(ConvertMassFunction(es,selectedItemPos,4));
				mass_result_tons.setText(ConvertMassFunction(es,selectedItemPos,5));
				mass_result_stones.setText(ConvertMassFunction(es,selectedItemPos,6));
				
				
			
				}
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) { }
        	public void onTextChanged(CharSequence s, int start,
               	int before, int count) { }
			

                });
				mass_menu_button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Converts 40 dp to screen pixels, truncated to int, and passes them to
				// SlideoutHelper.prepare before MenuActivity opens.
				int x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				SlideoutHelper.prepare(MassActivity.this,x);
				startActivity(new Intent(MassActivity.this, MenuActivity.class));
        		overridePendingTransition(0,0);
				
				
			}
		});

		
	}
	/**
	 * Goes through grams: it divides s by the factor at pos to get grams, then multiplies by the
	 * factor at pos2. Example: 1 kg to g is 1 / 0.001 * 1 = 1000.0, and 1 lb to oz is 0.035274 /
	 * 0.002205 ≈ 15.9973, shown as 15.997 with three decimals. Indices outside 0..6 make the array
	 * access throw.
	 */
	public String ConvertMassFunction(String s, int pos, int pos2) {
		
		double i = Double.parseDouble(s);	
		// amount of each unit per gram, in spinner order
		double[] lookup_factors={1D,0.001D,0.035274D,0.002205D,0.000001D,0.0000011023113D,0.000157D};
		double x = ResultRoundUp(lookup_factors[pos2]/lookup_factors[pos]*i);
		return String.valueOf(x);
				
	}
    /**
     * Half-up rounding to dec_num places: with dec_num 2, 0.4536 becomes 45.36, Math.round gives
     * 45, and 45 / 100.0 gives 0.45.
     */
    public double ResultRoundUp(double s){
		return Math.round((s*Math.pow(10,dec_num)))/Math.pow(10,dec_num); 
	}
	

		
	}
