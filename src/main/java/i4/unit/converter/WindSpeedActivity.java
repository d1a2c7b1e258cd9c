/*
 * Converts a typed wind speed among seven units and also shows its Beaufort force, recomputing on
 * every text change and on each spinner selection. The spinner's seven unit names follow the order
 * of the factor table in ConvertWindSpeedFunction, and selectedItemPos carries the chosen source
 * unit from the spinner listener to the text watcher. Each result is converted and then rounded to
 * dec_num decimals by ResultRoundUp. The Beaufort field takes the already rounded result at
 * position 1 and maps it through the bands in ConvertBeaufort. The menu button opens MenuActivity
 * with no transition animation.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class WindSpeedActivity extends Activity {
	
	private Button wind_speed_menu_button;
	private Button wind_speed_clear_input;
	private EditText wind_speed_input;
	private Spinner wind_speed_selector;
	private TextView wind_speed_result_m_sec;
	private TextView wind_speed_result_km_hr;
	private TextView wind_speed_result_knots;
	private TextView wind_speed_result_miles_hr;
	private TextView wind_speed_result_feet_sec;
	private TextView wind_speed_result_m_min;
	private TextView wind_speed_result_feet_min;
	/**
	 * Not one of the spinner units: it is filled from the position-1 result through
	 * ConvertBeaufort, not from its own table entry.
	 */
	private TextView wind_speed_result_beaufort;
	/**
	 * Source-unit index shared by the spinner listener and the text watcher; 0 until the spinner
	 * reports a selection.
	 */
	private int selectedItemPos=0;
	SharedPreferences settings;
	/**
	 * Decimals kept by ResultRoundUp, read once in onCreate from the "SIGNUM" preference with a
	 * default of 3.
	 */
	private int dec_num;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        /* Remove title bar */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // The title-bar request above has to come before this call, since window features cannot
        // be requested after content is set.
        setContentView(R.layout.wind_speed);
        
        
        settings=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        dec_num=settings.getInt("SIGNUM", 3);
        
        wind_speed_menu_button=(Button)findViewById(R.id.wind_speed_menu_button);
        wind_speed_input=(EditText)findViewById(R.id.wind_speed_input);
        wind_speed_clear_input=(Button)findViewById(R.id.wind_speed_clear_input);
        wind_speed_selector=(Spinner)findViewById(R.id.wind_speed_selector);
        wind_speed_result_m_sec=(TextView)findViewById(R.id.wind_speed_result_m_sec);
        wind_speed_result_km_hr=(TextView)findViewById(R.id.wind_speed_result_km_hr);
        wind_speed_result_knots=(TextView)findViewById(R.id.wind_speed_result_knots);
        wind_speed_result_miles_hr=(TextView)findViewById(R.id.wind_speed_result_miles_hr);
        wind_speed_result_feet_sec=(TextView)findViewById(R.id.wind_speed_result_feet_sec);
        wind_speed_result_m_min=(TextView)findViewById(R.id.wind_speed_result_m_min);
        wind_speed_result_feet_min=(TextView)findViewById(R.id.wind_speed_result_feet_min);
        wind_speed_result_beaufort=(TextView)findViewById(R.id.wind_speed_result_beaufort);
        
        /*Clear input button, hidden until something is entered*/
		wind_speed_clear_input.setVisibility(View.INVISIBLE);
		wind_speed_clear_input.setOnClickListener(new OnClickListener() 
		{
		public void onClick(View arg0) 
		{
			 // Setting empty text runs afterTextChanged, which hides the button and shows the
			 // conversions of 0.
			 wind_speed_input.setText("");
		}
		});

        /*Set spinner items as wind speed units*/		
		String[] wind_speed_unit={getResources().getString(R.string.wind_speed_m_sec), getResources().getString(R.string.wind_speed_km_hr), getResources().getString(R.string.wind_speed_knots), getResources().getString(R.string.wind_speed_miles_hr),
								  getResources().getString(R.string.wind_speed_feet_sec), getResources().getString(R.string.wind_speed_m_min), getResources().getString(R.string.wind_speed_feet_min)};
		// Seven entries, matching lookup_factors indexes 0 to 6; the Beaufort field has no entry
		// here, so it can never be picked as the source unit.
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.spinner_item, wind_speed_unit);
		adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
		wind_speed_selector.setAdapter(adapter);
		
		wind_speed_selector.setOnItemSelectedListener(new OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int pos, long arg3) 
			{
				// Saved first so that later edits in the text watcher use this unit too.
				selectedItemPos=pos;
				/* If user has input a value on frame visible, automatically convert from current input unit */
				if(wind_speed_input.length()!=0)
				{
					String es=wind_speed_input.getText().toString();
					// Empty text cannot reach here because of the length check, so this guards
					// ".", which Double.parseDouble would reject.
					if(es.compareTo("")==0 || es.compareTo(".")==0)
						es="0";
					wind_speed_result_m_sec.setText(ConvertWindSpeedFunction(es, selectedItemPos, 0));
					wind_speed_result_km_hr.setText(ConvertWindSpeedFunction(es, selectedItemPos, 1));
					wind_speed_result_knots.setText(ConvertWindSpeedFunction(es, selectedItemPos, 2));
					wind_speed_result_miles_hr.setText(ConvertWindSpeedFunction(es, selectedItemPos, 3));
					wind_speed_result_feet_sec.setText(ConvertWindSpeedFunction(es, selectedItemPos, 4));
					wind_speed_result_m_min.setText(ConvertWindSpeedFunction(es, selectedItemPos, 5));
					wind_speed_result_feet_min.setText(ConvertWindSpeedFunction(es, selectedItemPos, 6));
					// ConvertBeaufort parses the string returned for position 1, so the band test
					// sees the value after rounding, not the raw product.
					wind_speed_result_beaufort.setText(ConvertBeaufort(ConvertWindSpeedFunction(es, selectedItemPos, 1)));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				// No selection means the first unit is assumed; the shown results stay as they
				// were.
				selectedItemPos=0;
			}
			
		});

		/* On change in the edittext view */
		wind_speed_input.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s) 
			{
				String es=s.toString();
				/*Make clear input button visible*/
				if(s.length()>0)
				{
					// The clear button is visible only while the field holds text.
					wind_speed_clear_input.setVisibility(View.VISIBLE);
				}
				else
				{
					wind_speed_clear_input.setVisibility(View.INVISIBLE);
				}
				/* Display changes in conversion */
				if(es.compareTo("")==0 || es.compareTo(".")==0)
					es="0";
				// Input "10" with the spinner on position 0 gives position 1 = (1 / 0.27778) * 10
				// = 35.99971..., shown as 36.0 with 3 decimals.
				wind_speed_result_m_sec.setText(ConvertWindSpeedFunction(es, selectedItemPos, 0));
				wind_speed_result_km_hr.setText(ConvertWindSpeedFunction(es, selectedItemPos, 1));
				wind_speed_result_knots.setText(ConvertWindSpeedFunction(es, selectedItemPos, 2));
				wind_speed_result_miles_hr.setText(ConvertWindSpeedFunction(es, selectedItemPos, 3));
				wind_speed_result_feet_sec.setText(ConvertWindSpeedFunction(es, selectedItemPos, 4));
				wind_speed_result_m_min.setText(ConvertWindSpeedFunction(es, selectedItemPos, 5));
				wind_speed_result_feet_min.setText(ConvertWindSpeedFunction(es, selectedItemPos, 6));
				// Same chain as the spinner path; 36.0 falls in the band above 30 up to 40 and
				// shows the wind_speed_beaufort_5 string.
				wind_speed_result_beaufort.setText(ConvertBeaufort(ConvertWindSpeedFunction(es, selectedItemPos, 1)));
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
		
    	/* On menu button click, show menu activity */
    	wind_speed_menu_button.setOnClickListener(new Button.OnClickListener() 
    	{
		public void onClick(View v) 
		{
			// 40 dip turned into pixels for this screen, e.g. 80 px at density 2.0, and handed to
			// SlideoutHelper.prepare before MenuActivity starts.
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
			SlideoutHelper.prepare(WindSpeedActivity.this, width);
			
			Intent myIntent = new Intent();
            myIntent.setClass(WindSpeedActivity.this, MenuActivity.class);
            WindSpeedActivity.this.startActivity(myIntent); 
            // Passing zero for both animations suppresses the default transition into
            // MenuActivity.
            WindSpeedActivity.this.overridePendingTransition(0, 0);
            			
		}
        });
    }
    
	/*Function that converts value according to current unit*/
	public String ConvertWindSpeedFunction(String input, int inputUnitPos, int outputUnitPos)
	{
        
        // Callers replace "" and "." with "0" first, because Double.parseDouble throws on both.
        double inputValue=Double.parseDouble(input);
        double outputValue;
        
        // Each factor is how many of that unit equal one of the unit at index 1, whose factor is
        // 1, so a conversion is output factor over input factor; e.g. position 5 to position 0 is
        // 0.27778 / 16.667, about 0.01667.
        double lookup_factors[]={0.27778, 1, 0.53996, 0.62137, 0.91134, 16.667, 54.681};
    	/*inputValue * (inputUnit_in_km_hr/outputUnit_in_km_hr) = outputValue*/
        outputValue=ResultRoundUp((lookup_factors[outputUnitPos]/lookup_factors[inputUnitPos])*inputValue);
        // Returned as text so the same string can go to a TextView or, for position 1, back into
        // ConvertBeaufort.
        return String.valueOf(outputValue);
	}

	/* Function for rounding value to correct number of decimals */
    public double ResultRoundUp(double value)
    {
    	// Scales by 10^dec_num, rounds half up and scales back; with dec_num 1, 2.04 becomes 20.4,
    	// then 20, then 2.0.
    	double scalefactor=Math.pow(10,dec_num);
    	return (Math.round(value*scalefactor)/scalefactor);
    }
    
    /*Function for calculating beaufort scale from km/hr*/
    public String ConvertBeaufort(String input)
    {
    	String beaufort;
    	// The argument comes from String.valueOf(double) in ConvertWindSpeedFunction, and
    	// Double.parseDouble reads that text back.
    	double inputValue=Double.parseDouble(input);
    	
    	// Each band includes its upper edge, so a value exactly on a boundary takes the lower
    	// force: 2.0 gives force 0 and 2.001 gives force 1, while with dec_num 3 an input of
    	// 2.0004 is rounded to 2.0 before it reaches here and stays at force 0.
    	if(inputValue>=0 && inputValue<=2)
    	{
    		beaufort=getResources().getString(R.string.wind_speed_beaufort_0);
    	}
    	else if(inputValue>2 && inputValue<=6)
    	{
    		beaufort=getResources().getString(R.string.wind_speed_beaufort_1);
    	}
    	else if(inputValue>6 && inputValue<=12)
    	{
    		beaufort=getResources().getString(R.string.wind_speed_beaufort_2);
    	}
    	else if(inputValue>12 && inputValue<=19)
    	{
    		beaufort=getResources().getString(R.string.wind_speed_beaufort_3);
    	}
    	else if(inputValue>19 && inputValue<=30)
    	{
    		beaufort=getResources().getString(R.string.wind_speed_beaufort_4);
    	}
    	else if(inputValue>30 && inputValue<=40)
    	{
    		beaufort=getResources().getString(R.string.wind_speed_beaufort_5);
    	}
    	else if(inputValue>40 && inputValue<=51)
    	{
    		beaufort=getResources().getString(R.string.wind_speed_beaufort_6);
    	}
    	else if(inputValue>51 && inputValue<=62)
    	{
    		beaufort=getResources().getString(R.string.wind_speed_beaufort_7);
    	}
    	else if(inputValue>62 && inputValue<=75)
    	{
    		beaufort=getResources().getString(R.string.wind_speed_beaufort_8);
    	}
    	else if(inputValue>75 && inputValue<=87)
    	{
    		beaufort=getResources().getString(R.string.wind_speed_beaufort_9);
    	}
    	else if(inputValue>87 && inputValue<=103)
    	{
    		beaufort=getResources().getString(R.string.wind_speed_beaufort_10);
    	}
    	else if(inputValue>103 && inputValue<=117)
    	{
    		beaufort=getResources().getString(R.string.wind_speed_beaufort_11);
    	}
    	else
    	{
			// Anything not matched by the bands above ends here, which includes every speed over
			// 117.
			beaufort=getResources().getString(R.string.wind_speed_beaufort_12);
    	}
    	
    	return beaufort;
    	
    }
}
