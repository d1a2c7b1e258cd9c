/*
 * Shows one typed volume converted into fifteen units at once, and recomputes every result when
 * the text or the chosen source unit changes. onCreate binds the views, fills the spinner with
 * unit names in the same order as the factor table in ConvertVolumeFunction, and installs the
 * listeners. The spinner listener stores the chosen position in selectedItemPos, and the text
 * watcher reads it as the source unit. Each result goes through ConvertVolumeFunction and then
 * ResultRoundUp, which rounds to the dec_num decimals read from shared preferences. The menu
 * button hands off to MenuActivity.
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

public class VolumeActivity extends Activity {
	
	private Button volume_menu_button;
	private EditText volume_input;
	private Button volume_clear_input;
	private Spinner volume_selector;
	private TextView volume_result_mm3;
	private TextView volume_result_cm3;
	private TextView volume_result_m3;
	private TextView volume_result_inches3;
	private TextView volume_result_feet3;
	private TextView volume_result_yards3;
	private TextView volume_result_cc;
	private TextView volume_result_l;
	private TextView volume_result_tea;
	private TextView volume_result_table;
	private TextView volume_result_cups;
	private TextView volume_result_pints;
	private TextView volume_result_quarts;
	private TextView volume_result_gallons;
	private TextView volume_result_barrels;
	/**
	 * Index of the source unit, shared by the spinner listener and the text watcher; it starts at
	 * 0, so text typed before any selection event is read as the first spinner entry.
	 */
	private int selectedItemPos=0;
	SharedPreferences settings;
	/**
	 * Number of decimals kept by ResultRoundUp; it is read only in onCreate from the "SIGNUM"
	 * preference (default 3), so a changed setting takes effect only when the activity is created
	 * again.
	 */
	private int dec_num;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        /* Remove title bar */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // requestWindowFeature just above must run before this call, because Android rejects
        // window features once content has been set.
        setContentView(R.layout.volume);
        
        
        settings=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        dec_num=settings.getInt("SIGNUM", 3);
        
        volume_menu_button=(Button)findViewById(R.id.volume_menu_button);
        volume_input=(EditText)findViewById(R.id.volume_input);
        volume_clear_input=(Button)findViewById(R.id.volume_clear_input);
        volume_selector=(Spinner)findViewById(R.id.volume_selector);
        volume_result_mm3=(TextView)findViewById(R.id.volume_result_mm3);
        volume_result_cm3=(TextView)findViewById(R.id.volume_result_cm3);
        volume_result_m3=(TextView)findViewById(R.id.volume_result_m3);
        volume_result_inches3=(TextView)findViewById(R.id.volume_result_inches3);
        volume_result_feet3=(TextView)findViewById(R.id.volume_result_feet3);
        volume_result_yards3=(TextView)findViewById(R.id.volume_result_yards3);
        volume_result_cc=(TextView)findViewById(R.id.volume_result_cc);
        volume_result_l=(TextView)findViewById(R.id.volume_result_l);
        volume_result_tea=(TextView)findViewById(R.id.volume_result_tea);
        volume_result_table=(TextView)findViewById(R.id.volume_result_table);
        volume_result_cups=(TextView)findViewById(R.id.volume_result_cups);
        volume_result_pints=(TextView)findViewById(R.id.volume_result_pints);
        volume_result_quarts=(TextView)findViewById(R.id.volume_result_quarts);
        volume_result_gallons=(TextView)findViewById(R.id.volume_result_gallons);
        volume_result_barrels=(TextView)findViewById(R.id.volume_result_barrels);
        
        /*Clear input button, hidden until something is entered*/
		volume_clear_input.setVisibility(View.INVISIBLE);
		volume_clear_input.setOnClickListener(new OnClickListener() 
		{
		public void onClick(View arg0) 
		{
			 // Clearing the text fires afterTextChanged, which hides this button again and resets
			 // every result to the conversion of 0.
			 volume_input.setText("");
		}
		});

        /*Set spinner items as volume units*/		
		String[] volume_unit={getResources().getString(R.string.volume_mm3), getResources().getString(R.string.volume_cm3), getResources().getString(R.string.volume_m3), getResources().getString(R.string.volume_inches3), getResources().getString(R.string.volume_feet3), getResources().getString(R.string.volume_yards3),
							  getResources().getString(R.string.volume_cc), getResources().getString(R.string.volume_l), getResources().getString(R.string.volume_tea), getResources().getString(R.string.volume_table), getResources().getString(R.string.volume_cups), getResources().getString(R.string.volume_pints),
							  getResources().getString(R.string.volume_quarts), getResources().getString(R.string.volume_gallons), getResources().getString(R.string.volume_barrels)};
		// The array order is the unit index contract: position i here must match lookup_factors[i]
		// and the outputUnitPos given for each result view, so adding or reordering a unit means
		// changing all three together.
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.spinner_item, volume_unit);
		adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
		volume_selector.setAdapter(adapter);
		
		volume_selector.setOnItemSelectedListener(new OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int pos, long arg3) 
			{
				// Stored before converting so that later text edits also use the new source unit.
				selectedItemPos=pos;
				/* If user has input a value on frame visible, automatically convert from current input unit */
				if(volume_input.length()!=0)
				{
					String es=volume_input.getText().toString();
					// The length check above already rules out empty text, so here only "." needs
					// the fallback; Double.parseDouble would throw on it, so it is read as 0.
					if(es.compareTo("")==0 || es.compareTo(".")==0)
						es="0";
					// Output positions 0 to 14 follow the factor-table order; e.g. input "2" with
					// the spinner on position 7 gives position 1 = (1E3 / 1) * 2 = 2000.0.
					volume_result_mm3.setText(ConvertVolumeFunction(es, selectedItemPos, 0));
					volume_result_cm3.setText(ConvertVolumeFunction(es, selectedItemPos, 1));
					volume_result_m3.setText(ConvertVolumeFunction(es, selectedItemPos, 2));
					volume_result_inches3.setText(ConvertVolumeFunction(es, selectedItemPos, 3));
					volume_result_feet3.setText(ConvertVolumeFunction(es, selectedItemPos, 4));
					volume_result_yards3.setText(ConvertVolumeFunction(es, selectedItemPos, 5));
					volume_result_cc.setText(ConvertVolumeFunction(es, selectedItemPos, 6));
					volume_result_l.setText(ConvertVolumeFunction(es, selectedItemPos, 7));
					volume_result_tea.setText(ConvertVolumeFunction(es, selectedItemPos, 8));
					volume_result_table.setText(ConvertVolumeFunction(es, selectedItemPos, 9));
					volume_result_cups.setText(ConvertVolumeFunction(es, selectedItemPos, 10));
					volume_result_pints.setText(ConvertVolumeFunction(es, selectedItemPos, 11));
					volume_result_quarts.setText(ConvertVolumeFunction(es, selectedItemPos, 12));
					volume_result_gallons.setText(ConvertVolumeFunction(es, selectedItemPos, 13));
					volume_result_barrels.setText(ConvertVolumeFunction(es, selectedItemPos, 14));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				// Falls back to the first unit; the results are not recomputed until the text
				// changes.
				selectedItemPos=0;
			}
			
		});

		/* On change in the edittext view */
		volume_input.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s) 
			{
				String es=s.toString();
				/*Make clear input button visible*/
				if(s.length()>0)
				{
					// The button is shown only while there is text to clear.
					volume_clear_input.setVisibility(View.VISIBLE);
				}
				else
				{
					volume_clear_input.setVisibility(View.INVISIBLE);
				}
				/* Display changes in conversion */
				if(es.compareTo("")==0 || es.compareTo(".")==0)
					es="0";
				// Unlike the spinner path, this runs on every edit, including deletion down to
				// empty, where "" becomes "0" and every field shows 0.0 instead of going blank.
				volume_result_mm3.setText(ConvertVolumeFunction(es, selectedItemPos, 0));
				volume_result_cm3.setText(ConvertVolumeFunction(es, selectedItemPos, 1));
				volume_result_m3.setText(ConvertVolumeFunction(es, selectedItemPos, 2));
				volume_result_inches3.setText(ConvertVolumeFunction(es, selectedItemPos, 3));
				volume_result_feet3.setText(ConvertVolumeFunction(es, selectedItemPos, 4));
				volume_result_yards3.setText(ConvertVolumeFunction(es, selectedItemPos, 5));
				volume_result_cc.setText(ConvertVolumeFunction(es, selectedItemPos, 6));
				volume_result_l.setText(ConvertVolumeFunction(es, selectedItemPos, 7));
				volume_result_tea.setText(ConvertVolumeFunction(es, selectedItemPos, 8));
				volume_result_table.setText(ConvertVolumeFunction(es, selectedItemPos, 9));
				volume_result_cups.setText(ConvertVolumeFunction(es, selectedItemPos, 10));
				volume_result_pints.setText(ConvertVolumeFunction(es, selectedItemPos, 11));
				volume_result_quarts.setText(ConvertVolumeFunction(es, selectedItemPos, 12));
				volume_result_gallons.setText(ConvertVolumeFunction(es, selectedItemPos, 13));
				volume_result_barrels.setText(ConvertVolumeFunction(es, selectedItemPos, 14));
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
    	volume_menu_button.setOnClickListener(new Button.OnClickListener() 
    	{
		public void onClick(View v) 
		{
			// 40 dip converted to pixels for the current screen density, e.g. 80 px at density
			// 2.0; the width is passed to SlideoutHelper.prepare before MenuActivity starts.
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
			SlideoutHelper.prepare(VolumeActivity.this, width);
			
			startActivity(new Intent(VolumeActivity.this, MenuActivity.class));
			// Zero animation resources turn off the default activity transition.
			overridePendingTransition(0, 0);
		}
        });
    }
    
	/*Function that converts value according to current unit*/
	public String ConvertVolumeFunction(String input, int inputUnitPos, int outputUnitPos)
	{
        // The input must parse as a double; both callers map "" and "." to "0" before calling.
        double inputValue=Double.parseDouble(input);
        double outputValue;
        
        // Each factor is how many of that unit equal one of the unit at index 7, whose factor is
        // 1, so the output factor divided by the input factor gives the ratio for any pair without
        // a pairwise table.
        double lookup_factors[]={1E6, 1E3, 1E-3, 61.023744, 0.035315, 0.001308, 1E3, 1, 202.884136, 67.628045, 4.226753, 1.759754, 0.879877, 0.219969, 0.00629};
    	/*inputValue * (inputUnit_in_mm3/outputUnit_in_mm3) = outputValue*/
        outputValue=ResultRoundUp((lookup_factors[outputUnitPos]/lookup_factors[inputUnitPos])*inputValue);
        // Double-to-string uses exponent form for 10^7 and above, e.g. 10 at position 2 converted
        // to position 0 is 1E6 / 1E-3 * 10, shown as 1.0E10.
        return String.valueOf(outputValue);
	}

	/* Function for rounding value to correct number of decimals */
    public double ResultRoundUp(double value)
    {
    	// Scales up, rounds half up to a whole number, then scales back: with dec_num 3, 1.23456
    	// becomes 1234.56, then 1235, then 1.235, while 1 at position 0 in position 2 (1E-9)
    	// rounds to 0.0.
    	double scalefactor=Math.pow(10,dec_num);
    	// Math.round returns a long, and dividing it by the double scale factor turns the result
    	// back into a double.
    	return (Math.round(value*scalefactor)/scalefactor);
    }
}
