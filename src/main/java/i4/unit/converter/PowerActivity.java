/*
 * Converts a typed power value from one chosen unit into twenty units at once and writes each
 * result into its own text view. The spinner sets the source unit index. The spinner listener and
 * the text watcher both call ConvertPowerFunction once per output unit with that index. The
 * spinner items, the factor table and the result views must therefore keep the same order, 0 to
 * 19. Results are rounded to a number of decimals read from shared preferences at creation, and a
 * menu button opens the slide-out menu activity over this screen.
 */
package i4.unit.converter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class PowerActivity extends Activity{ 
	
	private Button power_menu_button;
	private Button power_clear_input;
	private EditText power_input;
	/**
	 * One result view per unit, in the same order as the spinner entries and the factor indices;
	 * for example, power_result_horsepower shows index 12.
	 */
	private TextView power_result_w,
					 power_result_kw,
					 power_result_mw,
					 power_result_gw,
					 power_result_cal_sec,
					 power_result_cal_min,
					 power_result_cal_hr,
					 power_result_kcal_min,
					 power_result_kcal_hr,
					 power_result_j_sec,
					 power_result_j_min,
					 power_result_j_hr,
					 power_result_horsepower,
					 power_result_ft_lbf_sec,
					 power_result_ft_lbf_min,
					 power_result_kg_force_min,
					 power_result_kg_force_hr,
					 power_result_btu_sec,
					 power_result_btu_min,
					 power_result_btu_hr;
					 
	private Spinner power_selector;
	/**
	 * Source unit index into the factor table; it starts at 0 (watt) and is updated by the
	 * spinner.
	 */
	private int selectedItemPos = 0;
	/**
	 * Decimal places used by ResultRoundUp; read only once in onCreate, so a changed preference
	 * takes effect the next time the activity is created.
	 */
	private int dec_num;
	SharedPreferences settings;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.power);
        
	    settings = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
	    // Falls back to 3 decimal places when "SIGNUM" has never been stored.
	    dec_num = settings.getInt("SIGNUM", 3);
        
        power_menu_button = (Button)findViewById(R.id.power_menu_button); 
        power_input =  (EditText)findViewById(R.id.power_input);
        power_clear_input = (Button)findViewById(R.id.power_clear_input);
        power_selector = (Spinner)findViewById(R.id.power_selector);
        power_result_w = (TextView)findViewById(R.id.power_result_w);
        power_result_kw = (TextView)findViewById(R.id.power_result_kw);
        power_result_mw = (TextView)findViewById(R.id.power_result_mw);
        power_result_gw = (TextView)findViewById(R.id.power_result_gw);
        power_result_cal_sec = (TextView)findViewById(R.id.power_result_cal_sec);
        power_result_cal_min = (TextView)findViewById(R.id.power_result_cal_min);
        power_result_cal_hr = (TextView)findViewById(R.id.power_result_cal_hr);
        power_result_kcal_min = (TextView)findViewById(R.id.power_result_kcal_min);
        power_result_kcal_hr = (TextView)findViewById(R.id.power_result_kcal_hr);
        power_result_j_sec = (TextView)findViewById(R.id.power_result_j_sec);
        power_result_j_min = (TextView)findViewById(R.id.power_result_j_min);
        power_result_j_hr = (TextView)findViewById(R.id.power_result_j_hr);
        power_result_horsepower = (TextView)findViewById(R.id.power_result_horsepower);
        power_result_ft_lbf_sec = (TextView)findViewById(R.id.power_result_ft_lbf_sec);
        power_result_ft_lbf_min = (TextView)findViewById(R.id.power_result_ft_lbf_min);
        power_result_kg_force_min = (TextView)findViewById(R.id.power_result_kg_force_min);
        power_result_kg_force_hr = (TextView)findViewById(R.id.power_result_kg_force_hr);
        power_result_btu_sec = (TextView)findViewById(R.id.power_result_btu_sec);
        power_result_btu_min = (TextView)findViewById(R.id.power_result_btu_min);
        power_result_btu_hr = (TextView)findViewById(R.id.power_result_btu_hr);
        
        // Hidden at start because the input field is empty; the text watcher shows it once any
        // character is typed.
        power_clear_input.setVisibility(View.INVISIBLE);
        
        power_clear_input.setOnClickListener(new View.OnClickListener() {			
    		public void onClick(View v) {
    			// Setting empty text fires afterTextChanged, which hides this button again and
    			// resets every result to the conversion of 0.
    			power_input.setText("");
    		}
    	 });
        
        // The order must match the factor indices in ConvertPowerFunction, because the spinner
        // position is passed directly as unit_in.
        final String[] power_unit = {getResources().getString(R.string.power_w),
    								 getResources().getString(R.string.power_kw),
    								 getResources().getString(R.string.power_mw),
    								 getResources().getString(R.string.power_gw),
    								 getResources().getString(R.string.power_cal_sec),
    								 getResources().getString(R.string.power_cal_min),
    								 getResources().getString(R.string.power_cal_hr),
    								 getResources().getString(R.string.power_kcal_min),
    								 getResources().getString(R.string.power_kcal_hr),
    							     getResources().getString(R.string.power_j_sec),
    								 getResources().getString(R.string.power_j_min),
    								 getResources().getString(R.string.power_j_hr),
    								 getResources().getString(R.string.power_horsepower),
    								 getResources().getString(R.string.power_ft_lbf_sec),
    								 getResources().getString(R.string.power_ft_lbf_min),
    								 getResources().getString(R.string.power_kg_force_min),
    								 getResources().getString(R.string.power_kg_force_hr),
    								 getResources().getString(R.string.power_btu_sec),
    								 getResources().getString(R.string.power_btu_min),
    								 getResources().getString(R.string.power_btu_hr)};
       
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_item, power_unit);
        adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
        power_selector.setAdapter(adapter);
      
        power_selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {		  
		    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			    selectedItemPos = pos;
			    // With an empty field the results keep their previous text; otherwise all twenty
			    // are recomputed for the new source unit.
			    if(power_input.length() != 0){
				    String content = power_input.getText().toString();
				    if(content.compareTo("")==0 || content.compareTo(".") == 0){ content = "0"; } // avoid failure
				    power_result_w.setText(ConvertPowerFunction(content, selectedItemPos, 0));
				    power_result_kw.setText(ConvertPowerFunction(content, selectedItemPos, 1));
				    power_result_mw.setText(ConvertPowerFunction(content, selectedItemPos, 2));
				    power_result_gw.setText(ConvertPowerFunction(content, selectedItemPos, 3));
				    power_result_cal_sec.setText(ConvertPowerFunction(content, selectedItemPos, 4));
				    power_result_cal_min.setText(ConvertPowerFunction(content, selectedItemPos, 5));
				    power_result_cal_hr.setText(ConvertPowerFunction(content, selectedItemPos, 6));
				    power_result_kcal_min.setText(ConvertPowerFunction(content, selectedItemPos, 7));
				    power_result_kcal_hr.setText(ConvertPowerFunction(content, selectedItemPos, 8));
				    power_result_j_sec.setText(ConvertPowerFunction(content, selectedItemPos, 9));
				    power_result_j_min.setText(ConvertPowerFunction(content, selectedItemPos, 10));
				    power_result_j_hr.setText(ConvertPowerFunction(content, selectedItemPos, 11));
				    power_result_horsepower.setText(ConvertPowerFunction(content, selectedItemPos, 12));
				    power_result_ft_lbf_sec.setText(ConvertPowerFunction(content, selectedItemPos, 13));
				    power_result_ft_lbf_min.setText(ConvertPowerFunction(content, selectedItemPos, 14));
				    power_result_kg_force_min.setText(ConvertPowerFunction(content, selectedItemPos, 15));
				    power_result_kg_force_hr.setText(ConvertPowerFunction(content, selectedItemPos, 16));
				    power_result_btu_sec.setText(ConvertPowerFunction(content, selectedItemPos, 17));
				    power_result_btu_min.setText(ConvertPowerFunction(content, selectedItemPos, 18));
				    power_result_btu_hr.setText(ConvertPowerFunction(content, selectedItemPos, 19));
			    }
		    }

		    public void onNothingSelected(AdapterView<?> parent) {
		        // Falls back to watt when the spinner reports no selection.
		        selectedItemPos = 0;
		    }  
        });
		   
        power_input.addTextChangedListener(new TextWatcher() {
        	
        	// Runs after every edit, including programmatic ones such as the clear button, so the
        	// results always follow the field's current text.
        	public void afterTextChanged(Editable s) {
        		
        		// Any text shows the clear button. The conversion maps an empty field or a lone
        		// "." to "0", so an empty field shows every result as 0.0.
        		String content = s.toString();
        		
        		if(s.length()>0){ power_clear_input.setVisibility(View.VISIBLE); } else {
        		power_clear_input.setVisibility(View.INVISIBLE); }
        		if(content.compareTo("")==0 || content.compareTo(".") == 0){ content = "0"; } // avoid failure
        		// Each output index is converted separately, so one edit parses the input and
        		// rounds twenty times, and no result depends on another.
        		power_result_w.setText(ConvertPowerFunction(content, selectedItemPos, 0));
 			    power_result_kw.setText(ConvertPowerFunction(content, selectedItemPos, 1));
 			    power_result_mw.setText(ConvertPowerFunction(content, selectedItemPos, 2));
 			    power_result_gw.setText(ConvertPowerFunction(content, selectedItemPos, 3));
 			    power_result_cal_sec.setText(ConvertPowerFunction(content, selectedItemPos, 4));
 			    power_result_cal_min.setText(ConvertPowerFunction(content, selectedItemPos, 5));
 			    power_result_cal_hr.setText(ConvertPowerFunction(content, selectedItemPos, 6));
 			    power_result_kcal_min.setText(ConvertPowerFunction(content, selectedItemPos, 7));
 			    power_result_kcal_hr.setText(ConvertPowerFunction(content, selectedItemPos, 8));
 			    power_result_j_sec.setText(ConvertPowerFunction(content, selectedItemPos, 9));
 			    power_result_j_min.setText(ConvertPowerFunction(content, selectedItemPos, 10));
 			    power_result_j_hr.setText(ConvertPowerFunction(content, selectedItemPos, 11));
 			    power_result_horsepower.setText(ConvertPowerFunction(content, selectedItemPos, 12));
 			    power_result_ft_lbf_sec.setText(ConvertPowerFunction(content, selectedItemPos, 13));
 			    power_result_ft_lbf_min.setText(ConvertPowerFunction(content, selectedItemPos, 14));
 			    power_result_kg_force_min.setText(ConvertPowerFunction(content, selectedItemPos, 15));
 			    power_result_kg_force_hr.setText(ConvertPowerFunction(content, selectedItemPos, 16));
 			    power_result_btu_sec.setText(ConvertPowerFunction(content, selectedItemPos, 17));
 			    power_result_btu_min.setText(ConvertPowerFunction(content, selectedItemPos, 18));
 			    power_result_btu_hr.setText(ConvertPowerFunction(content, selectedItemPos, 19));
        	}
        	
		    @Override
		    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}
		
		    @Override
		    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {}
        });
       
        power_menu_button.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
			  
			  // Converts a 40 dp margin to pixels for SlideoutHelper.prepare; on a screen with
			  // density 2.0 this gives (int)(40 * 2.0) = 80 pixels.
			  int dpValue = 40; 
		      float d = getResources().getDisplayMetrics().density; 
		      int margin = (int)(dpValue * d);
			  SlideoutHelper.prepare(PowerActivity.this,margin);
		      Intent intent = new Intent();
		      intent.setClass(PowerActivity.this, MenuActivity.class);
		      startActivity(intent);
		      // Zero for both animation resources turns off the default transition, so the menu
		      // activity appears without the system animation.
		      overridePendingTransition(0, 0);   
		  }
		});
    }
    
    /**
     * Converts through watt as the shared base. Each factor is how many of that unit equal one
     * watt, so dividing by factor[unit_in] gives watts and multiplying by factor[unit_out] gives
     * the target unit. Both indices must be 0 to 19, otherwise the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public String ConvertPowerFunction(String from_value, int unit_in, int unit_out){ 
    	
	    double input = Double.parseDouble(from_value);     
	    // Rebuilt on every call; entries are units per watt, so 1 W equals 0.001 kW and 0.001341
	    // horsepower.
	    double [] factor = new double[20]; 
	             
	    factor[0] = 1.0;        // Watt
	    factor[1] = 0.001;      // Kilowatt
	    factor[2] = 0.000001;   // Megawatt
	    factor[3] = 1.0e-9;     // Gigawatt
	    factor[4] = 0.239006;   // calorie/sec
	    factor[5] = 14.340344;  // calorie/min
	    factor[6] = 860.42065;  // calorie/hr
	    factor[7] = 0.01434;    // kilo-calorie/min
	    factor[8] = 0.860421;   // kilo-calorie/hr
	    factor[9] = 1.0;        // joule/sec
	    factor[10] = 60.0;      // joule/min
	    factor[11] = 3600.0;    // joule/hr
	    factor[12] = 0.001341;  // horsepower
		factor[13] = 0.737561;  // foot · pound-force/sec
		factor[14] = 44.253662; // foot · pound-force/min
		factor[15] = 6.118304;  // kilogram-force · meter/min
		factor[16] = 367.107195;    // kilogram-force · meter/hour
		factor[17] = 0.000948;  // British thermal unit/sec
		factor[18] = 0.056869;  // British thermal unit/min
		factor[19] = 3.412142;  // British thermal unit/hr
			
		// Example: 2 kW to W, with unit_in 1 and unit_out 0, gives 1.0 / 0.001 * 2 = 2000.0,
		// returned after rounding as "2000.0".
		double to_value = factor[unit_out]/factor[unit_in]*input;          
		// With the default three decimals, 1 W to GW gives 1.0E-9 before rounding and 0.0 after,
		// so very small results display as 0.0.
		return String.valueOf(ResultRoundUp(to_value));
    } 
    
    public double ResultRoundUp(double temp){
	    // Scales by 10^dec_num, rounds to the nearest whole number with Math.round (halves go
	    // toward positive infinity) and scales back; with dec_num 3, 1.23456 becomes
	    // round(1234.56) = 1235, then 1235 / 1000 = 1.235.
	    return Math.round(temp*Math.pow(10,dec_num))/Math.pow(10,dec_num);
	} 
}
