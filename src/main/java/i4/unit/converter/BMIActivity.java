/*
 * Computes body mass index from a mass field and a height field, each with a pair of unit radio
 * buttons. Text watchers and radio listeners convert the entered values into kilograms and metres,
 * store them in mass_input and height_input, and call updateResult. updateResult divides mass by
 * height squared, rounds to dec_num places and picks a category string from fixed thresholds. Both
 * stored values begin at 1.0, so a result appears as soon as either field is filled. Clear buttons
 * empty their own field, and the menu button starts MenuActivity after the slide-out setup.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class BMIActivity extends Activity   {	

	SharedPreferences settings;
	/**
	 * Decimal places for the BMI figure, read from SIGNUM with 3 as the default.
	 */
	private int dec_num;	
	private TextView bmi_result, bmi_category_result;
	private Button bmi_mass_clear_input, bmi_height_clear_input, bmi_menu_button;
	private RadioButton bmi_mass_kg, bmi_mass_lb, bmi_height_m, bmi_height_inches;
	private EditText bmi_mass_input, bmi_height_input;
	
	/**
	 * Always kept in kilograms and metres; with only a mass typed, height stays 1.0 and the BMI
	 * equals the mass, e.g. 70 kg shows 70.0.
	 */
	private double mass_input = 1.0, height_input = 1.0;

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);    	
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.bmi);
    	
    	settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	
    	//load preference data
    	dec_num = settings.getInt("SIGNUM", 3);			
    	
    	//association element by finding the id from XML
    	bmi_menu_button = (Button) findViewById(R.id.bmi_menu_button);
    	bmi_mass_input = (EditText) findViewById(R.id.bmi_mass_input);
    	bmi_height_input = (EditText) findViewById(R.id.bmi_height_input);
    	bmi_mass_kg = (RadioButton) findViewById(R.id.bmi_mass_kg);
    	bmi_mass_lb = (RadioButton) findViewById(R.id.bmi_mass_lb);
    	bmi_height_m = (RadioButton) findViewById(R.id.bmi_height_m);
    	bmi_height_inches = (RadioButton) findViewById(R.id.bmi_height_inches);
    	bmi_result = (TextView) findViewById(R.id.bmi_result);
    	bmi_category_result = (TextView) findViewById(R.id.bmi_category_result);
    	bmi_mass_clear_input = (Button) findViewById(R.id.bmi_mass_clear_input);
    	bmi_height_clear_input = (Button) findViewById(R.id.bmi_height_clear_input);
    	
    	bmi_mass_clear_input.setVisibility(View.INVISIBLE);
    	bmi_mass_clear_input.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View arg0) {
		    	bmi_mass_input.setText("");		    	
		    }
		});
    	
    	bmi_height_clear_input.setVisibility(View.INVISIBLE);
    	bmi_height_clear_input.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View arg0) {
		    	bmi_height_input.setText("");		    	
		    }
		});
    	
    	//add text change listeners to the EditTexts
    	bmi_mass_input.addTextChangedListener(new TextWatcher() {
    		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }		
    		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }
			public void afterTextChanged(Editable s) {
	    		
				if (s.length() > 0) 
    	    		bmi_mass_clear_input.setVisibility(View.VISIBLE);
    	    	else
    	    		bmi_mass_clear_input.setVisibility(View.INVISIBLE);
    	    	
    	    	String es = bmi_mass_input.getText().toString();
    	    	// Empty text or a lone '.' counts as 0.0, since parseDouble would reject it.
    	    	if (es.compareTo("") == 0 || es.compareTo(".") == 0)
	    			es = "0.0";
    	    	// Pounds are converted at 0.45359237 kg per lb, e.g. 154 lb becomes about 69.853
    	    	// kg; if neither radio is checked, the previous mass stays.
    	    	if (bmi_mass_kg.isChecked())
					mass_input = Double.parseDouble(es);
				else if (bmi_mass_lb.isChecked())	//The unit is 'lb'					
					mass_input = Double.parseDouble(es) * 0.45359237;					
		
				updateResult();
				
	    	}
    	});
    	
    	bmi_height_input.addTextChangedListener(new TextWatcher() {
    		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }		
    		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }
			public void afterTextChanged(Editable s) {
	    		
				if (s.length() > 0) 
    	    		bmi_height_clear_input.setVisibility(View.VISIBLE);
    	    	else
    	    		bmi_height_clear_input.setVisibility(View.INVISIBLE);
    	    	
    	    	String es = bmi_height_input.getText().toString();
    	    	if (es.compareTo("") == 0 || es.compareTo(".") == 0)
	    			es = "0.0";
    	    	// Inches become metres at 0.0254 each, e.g. 69 in gives 1.7526 m; with no radio
    	    	// checked, the previous height is kept.
    	    	if (bmi_height_m.isChecked())
					height_input = Double.parseDouble(es);
				else if (bmi_height_inches.isChecked())	//The unit is 'inches'					
					height_input = Double.parseDouble(es) * 0.0254;					
		
				updateResult();
				
	    	}
    	});    	   	
    	
    	bmi_mass_kg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton cb, boolean checked) {
				// Only the newly checked button acts; the one being unchecked gets checked false
				// and does nothing. Empty or '.' text leaves mass_input and the result untouched.
				if (checked) {
					if (bmi_mass_input.getText().toString().compareTo("") != 0 && bmi_mass_input.getText().toString().compareTo(".") != 0) {
						mass_input = Double.parseDouble(bmi_mass_input.getText().toString());
						updateResult();
					}
				}	
			}
		});
    	
    	bmi_mass_lb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton cb, boolean checked) {
				if (checked) {
					if (bmi_mass_input.getText().toString().compareTo("") != 0 && bmi_mass_input.getText().toString().compareTo(".") != 0) {
						mass_input = Double.parseDouble(bmi_mass_input.getText().toString()) * 0.45359237;
						updateResult();
					}
				}	
			}
		});
    	
    	bmi_height_m.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton cb, boolean checked) {
				// Same rule for height: it acts only on becoming checked, and not for empty or '.'
				// text.
				if (checked) {
					if (bmi_height_input.getText().toString().compareTo("") != 0 && bmi_height_input.getText().toString().compareTo(".") != 0) {
						height_input = Double.parseDouble(bmi_height_input.getText().toString());
						updateResult();
					}
				}	
			}
		});
    	
    	bmi_height_inches.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton cb, boolean checked) {
				if (checked) {
					if (bmi_height_input.getText().toString().compareTo("") != 0 && bmi_height_input.getText().toString().compareTo(".") != 0) {
						height_input = Double.parseDouble(bmi_height_input.getText().toString()) * 0.0254;
						updateResult();
					}
				}	
			}
		});
    	
    	//add 'OnClickListener' event to Button
    	bmi_menu_button.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// 40 dp in pixels for the current density, given to SlideoutHelper.prepare before
				// MenuActivity starts with no transition animation.
				int MENU_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				
				SlideoutHelper.prepare(BMIActivity.this, MENU_WIDTH);
				
				Intent intent = new Intent();
				intent.setClass(BMIActivity.this, MenuActivity.class);
		        startActivity(intent);
		        
		        overridePendingTransition(0, 0);
			}
    		
    	});	  	  	
	}
	
	/**
	 * Reads the shared mass_input and height_input, so each caller must store its converted value
	 * first; e.g. 70 kg and 1.75 m give 70 / 3.0625 = 22.857142..., shown as 22.857 at 3 places.
	 */
	private void updateResult() {
		
		double bmi_value;
		
		bmi_value = mass_input / (height_input * height_input);
		
		// adjust the accuracy of final result
		bmi_value = ResultRoundUp(bmi_value);
		
		bmi_result.setText(String.valueOf(bmi_value));
		
		// Categories are chosen on the rounded value with inclusive upper bounds: 18.5 falls in
		// bmi_level_n1, 25.0 in bmi_level_0, and anything over 40 in bmi_level_4; 22.857 lands in
		// bmi_level_0.
		if (bmi_value < 15) 
			bmi_category_result.setText(R.string.bmi_level_n3);
		else if (bmi_value <= 16)
			bmi_category_result.setText(R.string.bmi_level_n2);
		else if (bmi_value <= 18.5)
			bmi_category_result.setText(R.string.bmi_level_n1);
		else if (bmi_value <= 25)
			bmi_category_result.setText(R.string.bmi_level_0);
		else if (bmi_value <= 30)
			bmi_category_result.setText(R.string.bmi_level_1);
		else if (bmi_value <= 35)
			bmi_category_result.setText(R.string.bmi_level_2);
		else if (bmi_value <= 40)
			bmi_category_result.setText(R.string.bmi_level_3);
		else
			bmi_category_result.setText(R.string.bmi_level_4);
		
	}
	
	/**
	 * Rounds half up to dec_num places by scaling, rounding to a whole number and scaling back,
	 * e.g. 22.857142 at 3 places becomes round(22857.142) = 22857, then 22.857.
	 */
	public double ResultRoundUp(double value){
		//adjust the accuracy of the result
		return Math.round( Math.pow(10,dec_num) * value ) / Math.pow(10,dec_num);
	}
}
