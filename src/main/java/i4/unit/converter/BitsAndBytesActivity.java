/*
 * Converts a number typed by the user between fourteen binary data units, from bits to exabytes,
 * and shows it in all fourteen units at once. onCreate binds the views, fills the unit spinner and
 * installs the listeners. The spinner listener stores the chosen input unit in selectedItemPos and
 * the text watcher reads it, so both paths feed the same text and unit into
 * ConvertBitsAndBytesFunction once for each output unit. Every result passes through
 * ResultRoundUp, which rounds to the decimal places read from preferences when the activity is
 * created. A menu button opens MenuActivity with no transition animation.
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

public class BitsAndBytesActivity extends Activity {

	private Button bits_and_bytes_menu_button;
	private EditText bits_and_bytes_input;
	private Button bits_and_bytes_clear_input;
	private Spinner bits_and_bytes_selector;
	private TextView bits_and_bytes_result_bits;
	private TextView bits_and_bytes_result_bytes;
	private TextView bits_and_bytes_result_kilobits;
	private TextView bits_and_bytes_result_kilobytes;
	private TextView bits_and_bytes_result_megabits;
	private TextView bits_and_bytes_result_megabytes;
	private TextView bits_and_bytes_result_gigabits;
	private TextView bits_and_bytes_result_gigabytes;
	private TextView bits_and_bytes_result_terabits;
	private TextView bits_and_bytes_result_terabytes;
	private TextView bits_and_bytes_result_petabits;
	private TextView bits_and_bytes_result_petabytes;
	private TextView bits_and_bytes_result_exabits;
	private TextView bits_and_bytes_result_exabytes;
	/**
	 * Index of the unit the input is given in. The spinner listener writes it and the text watcher
	 * reads it. It indexes both the spinner array and the factor table, so those two must keep the
	 * same order.
	 */
	private int selectedItemPos = 0; // default
	/**
	 * Decimal places for every result. It is read from the SIGNUM preference only in onCreate, so
	 * a changed setting takes effect the next time the activity is created.
	 */
	private int dec_num;

    SharedPreferences settings;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can't be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
		setContentView(R.layout.bits_and_bytes);	
		settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		dec_num = settings.getInt("SIGNUM", 3);	//decimal places, 3 by default

		bits_and_bytes_menu_button = (Button) findViewById(R.id.bits_and_bytes_menu_button);
		bits_and_bytes_input = (EditText) findViewById(R.id.bits_and_bytes_input);
		bits_and_bytes_clear_input = (Button) findViewById(R.id.bits_and_bytes_clear_input);
		bits_and_bytes_selector = (Spinner) findViewById(R.id.bits_and_bytes_selector);
		bits_and_bytes_result_bits = (TextView) findViewById(R.id.bits_and_bytes_result_bits);
		bits_and_bytes_result_bytes = (TextView) findViewById(R.id.bits_and_bytes_result_bytes);
		bits_and_bytes_result_kilobits = (TextView) findViewById(R.id.bits_and_bytes_result_kilobits);
		bits_and_bytes_result_kilobytes = (TextView) findViewById(R.id.bits_and_bytes_result_kilobytes);
		bits_and_bytes_result_megabits = (TextView) findViewById(R.id.bits_and_bytes_result_megabits);
		bits_and_bytes_result_megabytes = (TextView) findViewById(R.id.bits_and_bytes_result_megabytes);
		bits_and_bytes_result_gigabits = (TextView) findViewById(R.id.bits_and_bytes_result_gigabits);
		bits_and_bytes_result_gigabytes = (TextView) findViewById(R.id.bits_and_bytes_result_gigabytes);
		bits_and_bytes_result_terabits = (TextView) findViewById(R.id.bits_and_bytes_result_terabits);
		bits_and_bytes_result_terabytes = (TextView) findViewById(R.id.bits_and_bytes_result_terabytes);
		bits_and_bytes_result_petabits = (TextView) findViewById(R.id.bits_and_bytes_result_petabits);
		bits_and_bytes_result_petabytes = (TextView) findViewById(R.id.bits_and_bytes_result_petabytes);
		bits_and_bytes_result_exabits = (TextView) findViewById(R.id.bits_and_bytes_result_exabits);
		bits_and_bytes_result_exabytes = (TextView) findViewById(R.id.bits_and_bytes_result_exabytes);
		
		// Stays hidden until the text watcher sees a non-empty input.
		bits_and_bytes_clear_input.setVisibility(View.INVISIBLE);
		
		// Click listener for clearing the input
	    bits_and_bytes_clear_input.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View view) {
	    	  // Clearing goes through the text watcher, which hides this button again and resets
	    	  // every result to 0.0.
	    	  bits_and_bytes_input.setText("");
	      }
	    });

		// The order here is an index contract: position 0 is bits and position 13 is exabytes. It
		// must match the factor table in ConvertBitsAndBytesFunction and the output indexes that
		// both listeners pass.
		String bits_and_bytes_unit[] = {
				getResources().getString(R.string.bits_and_bytes_bits), 		// bits
				getResources().getString(R.string.bits_and_bytes_bytes), 		// bytes
				getResources().getString(R.string.bits_and_bytes_kilobits),		// kilobits = bits x 1024
				getResources().getString(R.string.bits_and_bytes_kilobytes),	// kilobytes = bytes x 1024 = bits x 8192
				getResources().getString(R.string.bits_and_bytes_megabits),		// megabits = kilobits x 1024
				getResources().getString(R.string.bits_and_bytes_megabytes),	// megabytes = kilobytes x 1024
				getResources().getString(R.string.bits_and_bytes_gigabits),		// gigabits = megabits x 1024
				getResources().getString(R.string.bits_and_bytes_gigabytes),	// gigabytes = megabytes x 1024
				getResources().getString(R.string.bits_and_bytes_terabits),		// terabits = gigabits x 1024
				getResources().getString(R.string.bits_and_bytes_terabytes),	// terabytes = gigabytes x 1024
				getResources().getString(R.string.bits_and_bytes_petabits),		// petabits = terabits x 1024
				getResources().getString(R.string.bits_and_bytes_petabytes),	// petabytes = terabytes x 1024
				getResources().getString(R.string.bits_and_bytes_exabits),		// exabits = petabits x 1024
				getResources().getString(R.string.bits_and_bytes_exabytes)};	// exabytes = petabytes x 1024
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, bits_and_bytes_unit);
		adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
	    bits_and_bytes_selector.setAdapter(adapter);
	    bits_and_bytes_selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	    	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	    	{
	    		// Stored first so that later text edits also convert from this unit.
	    		selectedItemPos = pos;
	    		String es;
	    		// Nothing is recomputed for an empty input, so the results keep whatever the text
	    		// watcher last wrote.
	    		if(bits_and_bytes_input.length() != 0){
	    			es = bits_and_bytes_input.getText().toString();
	    			// The length is non-zero here, so only a lone "." reaches this branch, and it
	    			// is treated as zero.
	    			if(es.compareTo("")==0 || es.compareTo(".")==0){
	    				es = "0";
	    			}
	    			// Each call converts the same text from the selected unit to one output index,
	    			// from 0 for bits through 13 for exabytes.
	    			bits_and_bytes_result_bits.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 0));
	    			bits_and_bytes_result_bytes.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 1));
	    			bits_and_bytes_result_kilobits.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 2));
	    			bits_and_bytes_result_kilobytes.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 3));
	    			bits_and_bytes_result_megabits.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 4));
	    			bits_and_bytes_result_megabytes.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 5));
	    			bits_and_bytes_result_gigabits.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 6));
	    			bits_and_bytes_result_gigabytes.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 7));
	    			bits_and_bytes_result_terabits.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 8));
	    			bits_and_bytes_result_terabytes.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 9));
	    			bits_and_bytes_result_petabits.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 10));
	    			bits_and_bytes_result_petabytes.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 11));
	    			bits_and_bytes_result_exabits.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 12));
	    			bits_and_bytes_result_exabytes.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 13));
		    	}
	    	}
	    	public void onNothingSelected(AdapterView<?> parent)
	    	{
	    		selectedItemPos = 0; //default
	    	}
	    	});
	    
        bits_and_bytes_input.addTextChangedListener(new TextWatcher() {
        	
        // Runs after every edit, including the clear button's setText(""). Unlike the spinner
        // listener, it also converts an empty input.
        public void afterTextChanged(Editable s) {
     	   	String es = s.toString();
     	   	if (s.length() > 0){
     		   bits_and_bytes_clear_input.setVisibility(View.VISIBLE);
     	   	}else{
     		   bits_and_bytes_clear_input.setVisibility(View.INVISIBLE);
     	   	}
     	   	// Neither an empty box nor a lone decimal point is a number, so both count as zero and
     	   	// every result then reads 0.0.
     	   	if(es.compareTo("")==0 || es.compareTo(".")==0){
     	   		es = "0";
     	   	}
			bits_and_bytes_result_bits.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 0));
			bits_and_bytes_result_bytes.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 1));
			bits_and_bytes_result_kilobits.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 2));
			bits_and_bytes_result_kilobytes.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 3));
			bits_and_bytes_result_megabits.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 4));
			bits_and_bytes_result_megabytes.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 5));
			bits_and_bytes_result_gigabits.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 6));
			bits_and_bytes_result_gigabytes.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 7));
			bits_and_bytes_result_terabits.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 8));
			bits_and_bytes_result_terabytes.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 9));
			bits_and_bytes_result_petabits.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 10));
			bits_and_bytes_result_petabytes.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 11));
			bits_and_bytes_result_exabits.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 12));
			bits_and_bytes_result_exabytes.setText(ConvertBitsAndBytesFunction(es, selectedItemPos, 13));
    	}
        public void beforeTextChanged(CharSequence s, int start,
          int count, int after) {}
        public void onTextChanged(CharSequence s, int start,
          int before, int count) {}
        });
        
		 
		// Click listener for Menu
		bits_and_bytes_menu_button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
			 // Converts 40 density-independent pixels to physical pixels for this screen, for
			 // example 80 px at a density of 2.0. SlideoutHelper receives that value before the
			 // menu starts.
			 int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
			 SlideoutHelper.prepare(BitsAndBytesActivity.this, px);
			 Intent intent = new Intent();
			 intent.setClass(BitsAndBytesActivity.this, MenuActivity.class);
			 startActivity(intent) ;
			 // Passing zero for both animation resources turns off the activity transition.
			 overridePendingTransition(0,0);
			}	  
		});

	}
	
    protected String ConvertBitsAndBytesFunction(String input, int inputUnitPos, int outputUnitPos){

    	// The callers map only the empty text and "." to zero; any other text reaches parseDouble
    	// unchanged.
    	double convert_number = 				Double.parseDouble(input);
    	// amount of each unit in one megabyte
    	double bits_and_bytes[] = 			{8388608.0, 		// bits
    										 1048576.0, 		// bytes
    										 8192.0,			// kilobits
    										 1024.0,			// kilobytes
    							    		 8.0,				// megabits
    							    		 1.0,				// megabytes
    							    		 0.0078125,			// gigabits
    							    		 0.0009765625,		// gigabytes
    							    		 0.00000762939453125,// terabits
    							    		 9.5367431640625e-07,	// terabytes
    							    		 7.450580596923828125e-9,// petabits
    							    		 9.313225746154785e-10,	// petabytes
    							    		 7.2759576141834259033e-12,				// exabits
    							    		 9.094947017729282e-13	};			// exabytes

    	// Both factors count units per megabyte, so their ratio is the number of output units in
    	// one input unit. Example: 1 kilobyte to bits gives 8388608.0 / 1024.0 * 1 = 8192.0.
    	double result_ = bits_and_bytes[outputUnitPos] / bits_and_bytes[inputUnitPos]
    	    						* convert_number;
    	        
    	// String.valueOf uses exponent form for large magnitudes, so 1 exabyte in bits shows as
    	// 9.223372036854776E18. Values below half a unit in the last kept decimal place round to
    	// 0.0.
    	return String.valueOf(ResultRoundUp(result_));
    }
    
    /**
     * Scales by 10^dec_num, rounds half up to a long, then scales back. With 3 places, 1.23456
     * becomes 1235 and then 1.235. Math.round caps at Long.MAX_VALUE, so a scaled product beyond
     * the long range, which has no fraction left to round, is kept as it is.
     */
    public double ResultRoundUp(double result_number) {						// rounds to dec_num decimal places
		// A dec_num of 0 gives a factor of 1, which rounds to a whole number.
		double scaled = result_number * Math.pow(10, dec_num);
		return (Math.abs(scaled) < Long.MAX_VALUE ? Math.round(scaled) : scaled) / Math.pow(10, dec_num);
	}
    
}
