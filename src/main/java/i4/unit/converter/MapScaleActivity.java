/*
 * Turns one typed number into six map-scale readings, all recomputed on every edit by
 * ConvertMapScaleFunction with positions 0 to 5. At even positions a fixed factor is divided by
 * the input, and at odd positions a factor is multiplied by it, so each pair of results are
 * reciprocal readings of the same scale. Results are rounded to dec_num decimals, read once from
 * the SIGNUM preference (default 3). The menu button opens MenuActivity with no transition
 * animation.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class MapScaleActivity extends Activity {
	
	private EditText map_scale_input;
	private Button map_scale_clear_input;
	private Button map_scale_menu_button;
	private TextView map_scale_result_cm_km;
	private TextView map_scale_result_km_cm;
	private TextView map_scale_result_inches_miles;
	private TextView map_scale_result_miles_inches;
	private TextView map_scale_result_inches_nautical_miles;
	private TextView map_scale_result_nautical_miles_inches;
	private int dec_num;
	SharedPreferences settings;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		
		setContentView(R.layout.map_scale);
		settings= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		dec_num=settings.getInt("SIGNUM", 3);
		
		map_scale_menu_button = (Button) findViewById(R.id.map_scale_menu_button);
		map_scale_input = (EditText) findViewById(R.id.map_scale_input);	
		map_scale_clear_input = (Button) findViewById(R.id.map_scale_clear_input);	
		map_scale_result_cm_km = (TextView) findViewById(R.id.map_scale_result_cm_km);
		map_scale_result_km_cm = (TextView) findViewById(R.id.map_scale_result_km_cm);
		map_scale_result_inches_miles = (TextView) findViewById(R.id.map_scale_result_inches_miles);
		map_scale_result_miles_inches = (TextView) findViewById(R.id.map_scale_result_miles_inches);
		map_scale_result_inches_nautical_miles = (TextView) findViewById(R.id.map_scale_result_inches_nautical_miles);
		map_scale_result_nautical_miles_inches = (TextView) findViewById(R.id.map_scale_result_nautical_miles_inches);
		
		// Hidden until the watcher sees text in the field.
		map_scale_clear_input.setVisibility(View.INVISIBLE);
		map_scale_clear_input.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				// Clearing fires afterTextChanged, which hides the button and recomputes every
				// result with input 0.
				map_scale_input.setText("");
				
			}
		});
		
	
		map_scale_input.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String es = s.toString();
                
                
            	if(s.length()>0){
            		map_scale_clear_input.setVisibility(View.VISIBLE);
            		
            	}
				else{
					map_scale_clear_input.setVisibility(View.INVISIBLE);					
				}
            	// Double.parseDouble throws on empty text or a lone '.', so both count as 0.
            	if (es.compareTo("") == 0 || es.compareTo(".") == 0) {
    				es = "0";
    			}
            	
            	// The outputs come in pairs of an even position and the next odd one: 0/1, 2/3 and
            	// 4/5.
            	map_scale_result_cm_km.setText(ConvertMapScaleFunction(es,0));
            	map_scale_result_km_cm.setText(ConvertMapScaleFunction(es,1));
            	map_scale_result_inches_miles.setText(ConvertMapScaleFunction(es,2));
            	map_scale_result_miles_inches.setText(ConvertMapScaleFunction(es,3));
            	map_scale_result_inches_nautical_miles.setText(ConvertMapScaleFunction(es,4));
            	map_scale_result_nautical_miles_inches.setText(ConvertMapScaleFunction(es,5));
            	
            }
            

            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) { }
        	public void onTextChanged(CharSequence s, int start,
               	int before, int count) { }
                });
		
		map_scale_menu_button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Converts 40 dp to screen pixels, truncated to int, and passes them to
				// SlideoutHelper.prepare before MenuActivity starts without animation.
				int x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        		SlideoutHelper.prepare(MapScaleActivity.this,x);
        		Intent i=new Intent();
        		i.setClass(MapScaleActivity.this, MenuActivity.class);
        		startActivity(i);
        		overridePendingTransition(0,0);
			}
		});
		
	}

    
	
	/**
	 * Reads s as a number and applies lookup_factors[pos] to it. With input 50000, position 0
	 * gives 100000 / 50000 = 2.0, position 1 gives 0.00001 * 50000 = 0.5, and position 2 gives
	 * 63360 / 50000 = 1.2672, shown as 1.267 with three decimals. pos must lie in 0..5, or the
	 * array access throws.
	 */
	public String ConvertMapScaleFunction (String s, int pos)
	{	
		double i = Double.parseDouble(s);
		// The factors at 2k and 2k+1 are reciprocals of each other, so the two results of a pair
		// multiply to 1 before rounding.
		double[] lookup_factors={100000D,0.00001D,63360D,0.000015782828282828283D,72913.38582677166D,0.000013714902807775378D};
		// even positions divide by the input, odd positions multiply by it; a zero input gives 0.0
		if(pos%2==0 && i!=0){
			double x = ResultRoundUp(lookup_factors[pos]/i);
			return String.valueOf(x);
		}else{
			double x = ResultRoundUp(lookup_factors[pos]*i);
			return String.valueOf(x);
		}
		
	}
	/**
	 * Half-up rounding to dec_num places, the same as in the other converters: scale by
	 * 10^dec_num, round to a long with Math.round, then scale back.
	 */
	public double ResultRoundUp(double s){
		return Math.round((s*Math.pow(10,dec_num)))/Math.pow(10,dec_num); 
	}
	
	
	
		

}
