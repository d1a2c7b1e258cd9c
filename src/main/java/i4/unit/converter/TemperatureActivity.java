/*
 * Shows one typed temperature in five scales at once and keeps all five results current as the
 * user types or picks another source scale. The spinner's position is stored in selectedItemPos.
 * Both the spinner listener and the text watcher pass the input text and that position to
 * ConvertTemperatureFunction once per output scale. That method maps the source scale to the
 * target scale and rounds the result to dec_num decimal places. dec_num comes from the shared
 * preferences once, in onCreate.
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

public class TemperatureActivity extends Activity {

	private Button temperature_menu_button, temperature_clear_input;
	private TextView temperature_result_celsius, temperature_result_fahrenheit, temperature_result_kelvin;
	private TextView temperature_result_reaumur, temperature_result_rankine;
	private EditText temperature_input;

	private Spinner temperature_selector;

    /**
     * Index of the source scale, from 0 to 4. It is set by the spinner listener and read by the
     * text watcher, so typing after a scale change converts from the newly chosen scale.
     */
    private int selectedItemPos = 0;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.temperature);
		
		// Get preference.
		settings = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()
				);
		
		// Decimal place number.
		dec_num = settings.getInt("SIGNUM", 3);

		// Define widgets.
		temperature_menu_button			= (Button)findViewById(R.id.temperature_menu_button);
		temperature_input				= (EditText)findViewById(R.id.temperature_input);
		temperature_clear_input		   	= (Button)findViewById(R.id.temperature_clear_input);
		temperature_selector			= (Spinner)findViewById(R.id.temperature_selector);
		temperature_result_celsius		= (TextView)findViewById(R.id.temperature_result_celsius);
		temperature_result_fahrenheit	= (TextView)findViewById(R.id.temperature_result_fahrenheit);
		temperature_result_kelvin		= (TextView)findViewById(R.id.temperature_result_kelvin);
		temperature_result_rankine		= (TextView)findViewById(R.id.temperature_result_rankine);
		temperature_result_reaumur		= (TextView)findViewById(R.id.temperature_result_reaumur);

		// Clear button handling.
		temperature_clear_input.setVisibility(View.INVISIBLE);

		// Emptying the field triggers afterTextChanged, which hides this button again and resets
		// every result to the conversion of 0.
		temperature_clear_input.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				temperature_input.setText("");
			}
		});
		
		// Initial system preferred unit options.
		String[] temperature_unit = {
				getResources().getString(R.string.temperature_celsius),
				getResources().getString(R.string.temperature_fahrenheit),
				getResources().getString(R.string.temperature_kelvin),
				getResources().getString(R.string.temperature_rankine),
				getResources().getString(R.string.temperature_reaumur)
				};

		// The order of temperature_unit fixes the spinner positions. Position 0 is Celsius, then
		// Fahrenheit, Kelvin, Rankine and Reaumur. This must match the outer switch cases in
		// ConvertTemperatureFunction.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>
		(this, R.layout.spinner_item, temperature_unit);
		
		adapter.setDropDownViewResource(
				R.layout.multiline_spinner_dropdown_item
				);
		
		temperature_selector.setAdapter(adapter);
		
		// OnItemSelectedListener.
		temperature_selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// 設定選取項目後的動作 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selectedItemPos = pos;
				// With an empty field nothing is recomputed, so the result views keep their
				// previous text until the user types.
				if (temperature_input.length() != 0) {
                    String es = temperature_input.getText().toString();
                    // A lone "-" or "." is a partly typed number that Double.parseDouble would
                    // reject, so it is treated as 0.
                    if (es.compareTo("")==0 ||
                            es.compareTo("-")==0 ||
                            es.compareTo(".")==0) es = "0";
					// The third argument is the target scale, in the same 0 to 4 order as the
					// spinner. Each result view always gets its own fixed index.
					temperature_result_celsius.setText(
							ConvertTemperatureFunction(
									es, selectedItemPos, 0
									)
							);

					temperature_result_fahrenheit.setText(
							ConvertTemperatureFunction(
									es, selectedItemPos, 1
									)
							);
					
					temperature_result_kelvin.setText(
							ConvertTemperatureFunction(
									es, selectedItemPos, 2
									)
							);

					temperature_result_rankine.setText(
							ConvertTemperatureFunction(
									es, selectedItemPos, 3
									)
							);
					
					temperature_result_reaumur.setText(
							ConvertTemperatureFunction(
									es, selectedItemPos, 4
									)
							);
				}
			}

			// What if nothing was selected? 
			public void onNothingSelected(AdapterView<?> parent) {
                selectedItemPos = 0;
			}

		});
		
		temperature_input.addTextChangedListener(
				new TextWatcher() {
					
            		public void afterTextChanged(Editable s) {
						// Runs after every edit, including the programmatic clear from the clear
						// button. It recomputes all five outputs even when the field is empty.
						String es = s.toString();
						// Set/Hide clear button.
						if (s.length() > 0)
							temperature_clear_input.setVisibility(View.VISIBLE);
						else
							temperature_clear_input.setVisibility(View.INVISIBLE);
						
						// Set output values.
						if (es.compareTo("")==0 ||
                                es.compareTo("-")==0 ||
                                es.compareTo(".")==0) es = "0";
						
						// An empty field, "-" or "." has become "0" by this point. Typing "-"
						// therefore shows, for Celsius as source, 32 in the Fahrenheit view.
						temperature_result_celsius.setText(
								ConvertTemperatureFunction(
										es, selectedItemPos, 0
										)
								);

						temperature_result_fahrenheit.setText(
								ConvertTemperatureFunction(
										es, selectedItemPos, 1
										)
								);
						
						temperature_result_kelvin.setText(
								ConvertTemperatureFunction(
										es, selectedItemPos, 2
										)
								);

						temperature_result_rankine.setText(
								ConvertTemperatureFunction(
										es, selectedItemPos, 3
										)
								);

						temperature_result_reaumur.setText(
								ConvertTemperatureFunction(
										es, selectedItemPos, 4
										)
								);
            		}

					public void beforeTextChanged(CharSequence s, int start,
            				int count, int after) {
            		}

					public void onTextChanged(CharSequence s, int start, int before,
            				int count) {
            		}
            
        		}
        );
		
		// Go to main menu page.
		temperature_menu_button.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Converts 40 dp to pixels for this screen's density. The pixel value is
						// handed to SlideoutHelper.prepare before the menu activity starts.
						int px = (int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP,
								40,
								getResources().getDisplayMetrics()
								);

						// Initial.
						SlideoutHelper.prepare(TemperatureActivity.this, px);
						startActivity(
								new Intent(
										TemperatureActivity.this,
										MenuActivity.class
										)
								);
						
						// Passing 0 and 0 turns off the default window animation for the menu
						// launch.
						overridePendingTransition(0, 0);
					}
				}
		);

	}
	
	/**
	 * Converts num from scale unit_left to scale unit_right, both in the spinner's 0 to 4 order.
	 * Each pair has its own formula rather than passing through Celsius. An index outside 0 to 4
	 * leaves the value unchanged. The result is returned as text after rounding.
	 */
	public String ConvertTemperatureFunction(String num,
			int unit_left, int unit_right) {
		// The text comes straight from the input field. Callers have already turned "", "-" and
		// "." into "0".
		double tmp = Double.parseDouble(num);
		
        switch (unit_left) {
            case 0:
                // Celsius.
                switch (unit_right) {
                    case 0: tmp =  tmp;                         break;
                    case 1: tmp = tmp * 9.0 / 5.0 + 32;         break;
                    case 2: tmp = tmp + 273.15;                 break;
                    // Celsius to Rankine: shift to Kelvin, then scale by 9/5. For example, 100 °C
                    // gives (373.15) × 1.8 = 671.67.
                    case 3: tmp = (tmp + 273.15) * 9.0 / 5.0;   break;
                    case 4: tmp = tmp * 4.0 / 5.0;              break;
                }
                break;
            case 1:
                // Fahrenheit.
                switch (unit_right) {
                    case 0: tmp = (tmp - 32.0) * 5.0 / 9.0;     break;
                    case 1: tmp =  tmp;                         break;
                    // Fahrenheit to Kelvin through the absolute zero offset of 459.67 °F. For
                    // example, 32 °F gives 491.67 × 5/9 = 273.15.
                    case 2: tmp = (tmp + 459.67) * 5.0 / 9.0;   break;
                    case 3: tmp = tmp + 459.67;                 break;
                    case 4: tmp = (tmp - 32.0) * 4.0 / 9.0;     break;
                }
                break;
            case 2:
                // Kelvin.
                switch (unit_right) {
                    case 0: tmp = tmp - 273.15;             break;
                    case 1: tmp = tmp * 9.0 / 5.0 - 459.67; break;
                    case 2: tmp = tmp;                      break;
                    case 3: tmp = tmp * 9.0 / 5.0;          break;
                    case 4: tmp = (tmp - 273.15) * 4.0/5.0; break;
                }
                break;
            case 3:
                // Rankine.
                switch (unit_right) {
                    // 491.67 is the freezing point of water in Rankine. For example, 671.67 gives
                    // 180 × 5/9 = 100 °C.
                    case 0: tmp = (tmp - 491.67) * 5.0 / 9.0;   break;
                    case 1: tmp = tmp - 459.67;                 break;
                    case 2: tmp = tmp * 5.0 / 9.0;              break;
                    case 3: tmp = tmp;                          break;
                    case 4: tmp = (tmp - 491.67) * 4.0 / 9.0;   break;
                }
                break;
            case 4:
                // Reaumur.
                switch (unit_right) {
                    case 0: tmp = tmp * 5.0 / 4.0;              break;
                    case 1: tmp = tmp * 9.0 / 4.0 + 32.0;       break;
                    // Reaumur degrees are 5/4 the size of Celsius ones, with the same zero. For
                    // example, 80 gives 100 + 273.15 = 373.15.
                    case 2: tmp = 5.0/4.0 * tmp + 273.15;       break;
                    case 3: tmp = tmp * 9.0 / 4.0 + 491.67;     break;
                    case 4: tmp = tmp;                          break;
                }
                break;

        }

        // String.valueOf on a double always keeps a decimal part, so a whole result such as 212
        // shows as "212.0".
        return String.valueOf(ResultRoundUp(tmp));

	}

	public double ResultRoundUp(double target) {
		// Scales by 10^dec_num, rounds to the nearest long, then scales back. For example, with
		// dec_num 3, 98.76543 becomes 98765.43, then 98765, then 98.765.
		return (Math.round(target * Math.pow(10, dec_num))/ Math.pow(10, dec_num));
	}
	
    /**
     * Default shared preferences, fetched in onCreate before dec_num is read.
     */
    SharedPreferences settings;
    /**
     * Number of decimal places kept by ResultRoundUp. It is read from the "SIGNUM" preference with
     * a default of 3.
     */
    private int dec_num;

}
