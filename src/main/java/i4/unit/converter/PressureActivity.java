/*
 * Converts a typed pressure value from the unit picked in the spinner into seven units at once,
 * showing each result in its own text view. The spinner listener stores the chosen position in
 * selectedItemPos, and the text watcher reads it. Both listeners recompute all seven outputs
 * through ConvertPressureFunction. That method scales the value through one shared per-pascal
 * factor table and rounds it with ResultRoundUp to dec_num decimals, a setting read from
 * preferences at creation. A menu button opens a slide-out menu activity.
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

public class PressureActivity extends Activity {
    private Button pressure_menu_button;
    private EditText pressure_input;
    private Button pressure_clear_input;
    private Spinner pressure_selector;
    private TextView pressure_result_pa;
    private TextView pressure_result_hpa;
    private TextView pressure_result_kpa;
    private TextView pressure_result_bars;
    private TextView pressure_result_atm;
    private TextView pressure_result_torr;
    private TextView pressure_result_psi;
    /**
     * Index of the input unit. It is used directly as an index into lookup_factors, so the spinner
     * order and the factor order must match; the default 0 is pascal.
     */
    private int selectedItemPos = 0;
    /**
     * Decimal places kept by ResultRoundUp. It is loaded only in onCreate from the "SIGNUM"
     * preference (default 3), so a changed setting applies only when the activity is created
     * again.
     */
    private int dec_num;
    SharedPreferences settings;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pressure_unit[] ;
        ArrayAdapter<String> adapter;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pressure);
        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        dec_num = settings.getInt("SIGNUM", 3);
        pressure_menu_button = (Button) findViewById(R.id.pressure_menu_button);
        pressure_input = (EditText) findViewById(R.id.pressure_input);
        pressure_clear_input = (Button) findViewById(R.id.pressure_clear_input);
        pressure_selector = (Spinner) findViewById(R.id.pressure_selector);
        pressure_result_pa = (TextView) findViewById(R.id.pressure_result_pa);
        pressure_result_hpa = (TextView) findViewById(R.id.pressure_result_hpa);
        pressure_result_kpa = (TextView) findViewById(R.id.pressure_result_kpa);
        pressure_result_bars = (TextView) findViewById(R.id.pressure_result_bars);
        pressure_result_atm = (TextView) findViewById(R.id.pressure_result_atm);
        pressure_result_torr = (TextView) findViewById(R.id.pressure_result_torr);
        pressure_result_psi = (TextView) findViewById(R.id.pressure_result_psi);
        // Hidden at start because the input starts empty; afterTextChanged shows or hides it as
        // text appears or disappears.
        pressure_clear_input.setVisibility(View.INVISIBLE);
        pressure_clear_input.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // Clearing the text fires afterTextChanged, which treats the empty string as 0 and
                // resets every result.
                pressure_input.setText("");
            }
        });
        // Label order must match lookup_factors indexes 0 to 6, because the selected position
        // picks the factor.
        pressure_unit = new String[]{
                getResources().getString(R.string.pressure_pa),
                getResources().getString(R.string.pressure_hpa),
                getResources().getString(R.string.pressure_kpa),
                getResources().getString(R.string.pressure_bars),
                getResources().getString(R.string.pressure_atm),
                getResources().getString(R.string.pressure_torr),
                getResources().getString(R.string.pressure_psi)
        };
        adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item,
                pressure_unit);
        adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
        pressure_selector.setAdapter(adapter);
        pressure_selector.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView,View view, int pos,long id) {
                selectedItemPos=pos;
                // Results are refreshed on a unit change only when the field holds text.
                if (pressure_input.length() != 0){
                    String es = pressure_input.getText().toString();
                    // Double.parseDouble throws NumberFormatException on a lone ".", so it is
                    // mapped to "0".
                    if (es.compareTo("") == 0||es.compareTo(".") == 0)
                    {es="0";}
                    pressure_result_pa.setText(ConvertPressureFunction(es,selectedItemPos,0));
                    pressure_result_hpa.setText(ConvertPressureFunction(es,selectedItemPos,1));
                    pressure_result_kpa.setText(ConvertPressureFunction(es,selectedItemPos,2));
                    pressure_result_bars.setText(ConvertPressureFunction(es,selectedItemPos,3));
                    pressure_result_atm.setText(ConvertPressureFunction(es,selectedItemPos,4));
                    pressure_result_torr.setText(ConvertPressureFunction(es,selectedItemPos,5));
                    pressure_result_psi.setText(ConvertPressureFunction(es,selectedItemPos,6));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Falls back to pascal as the input unit.
                selectedItemPos=0;
            }
        });
        pressure_input.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                String es = s.toString();
                if (s.length()>0){
                    pressure_clear_input.setVisibility(View.VISIBLE);
                }else{
                    pressure_clear_input.setVisibility(View.INVISIBLE);
                }
                // An empty field or a lone dot would fail to parse, so both count as zero and
                // every result shows 0.0.
                if (es.compareTo("") == 0||es.compareTo(".") == 0)
                {es="0";}
                pressure_result_pa.setText(ConvertPressureFunction(es,selectedItemPos,0));
                pressure_result_hpa.setText(ConvertPressureFunction(es,selectedItemPos,1));
                pressure_result_kpa.setText(ConvertPressureFunction(es,selectedItemPos,2));
                pressure_result_bars.setText(ConvertPressureFunction(es,selectedItemPos,3));
                pressure_result_atm.setText(ConvertPressureFunction(es,selectedItemPos,4));
                pressure_result_torr.setText(ConvertPressureFunction(es,selectedItemPos,5));
                pressure_result_psi.setText(ConvertPressureFunction(es,selectedItemPos,6));
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        pressure_menu_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts 40 density-independent pixels to screen pixels, for example 80 px at a
                // density of 2.0. The value is handed to SlideoutHelper.prepare before the menu
                // activity starts.
                int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                        getResources().getDisplayMetrics());
                SlideoutHelper.prepare(PressureActivity.this, width);
                Intent intent=new Intent();
                intent.setClass(PressureActivity.this,MenuActivity.class);
                startActivity(intent);
                // Passing 0, 0 replaces the default activity transition with no animation.
                overridePendingTransition(0, 0);
            }
        });
    }
    /**
     * Expects input that Double.parseDouble accepts and unit positions from 0 to 6. Otherwise the
     * parse exception or the array index exception reaches the caller.
     */
    public String ConvertPressureFunction(String input, int inputUnitPos, int outputUnitPos)
    {
        double lookup_factors[];
        double input_value, output_value;
        input_value = Double.parseDouble(input);
        // amount of each unit equal to one pascal, in spinner order
        lookup_factors = new double[7];
        // Each entry is how many of that unit make one pascal, so dividing the output factor by
        // the input factor gives the multiplier between any pair. For example, bar to kPa is 0.001
        // / 0.00001 = 100.
        lookup_factors[0]=1;
        lookup_factors[1]=0.01;
        lookup_factors[2]=0.001;
        lookup_factors[3]=0.00001;
        lookup_factors[4]=0.0000098692;
        lookup_factors[5]=0.0075006;
        lookup_factors[6]=0.00014504;
        // Example: 101325 Pa to atm, positions 0 and 4, gives 101325 * 0.0000098692 = 0.99999669,
        // which rounds to 1.0 with 3 decimals.
        output_value = ResultRoundUp(input_value*(lookup_factors[outputUnitPos]/lookup_factors[inputUnitPos]));
        // Double's string form prints, for example, "1.0", and switches to scientific notation
        // below 10^-3 or at 10^7 and above.
        return String.valueOf(output_value);
    }
    public double ResultRoundUp (double i) {
        // Scales up by 10^dec_num, rounds half up to a long, then scales back. For example, with
        // dec_num 3, 0.12345 becomes 123.45, rounds to 123, and ends as 0.123. Results whose
        // scaled value exceeds the long range are clamped by Math.round.
        return Math.round(Math.pow(10, dec_num) * i) / Math.pow(10, dec_num);
    }
}
