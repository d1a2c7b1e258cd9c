/*
 * Turns a resistor's colour bands into a resistance and tolerance string and shows it on screen.
 * Three radio buttons pick a 3-, 4- or 5-band layout. Tapping a band swatch opens a dialog with a
 * grid of colours; the chosen grid position is stored as that band's index, two images are
 * updated, and ConvertResistorFunction rebuilds the result text from all five stored indexes. The
 * inner ColorGridAdapter reads the activity's dialog_type and colour arrays to decide which
 * colours the grid shows, so each tap handler must set dialog_type before it attaches the adapter.
 * A menu button opens MenuActivity with no transition animation.
 */
package i4.unit.converter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Each band has two views: an "input" ImageView the user taps, showing the picker image from band,
 * mult or tole, and an "img" ImageView on the drawn resistor, showing the matching image from
 * band_r, mult_r or tole_r.
 */
public class ResistorActivity extends Activity {
	private RadioButton resistor_band_3;
	private RadioButton resistor_band_4;
	private RadioButton resistor_band_5;
	private TextView resistor_result;
	private ImageView resistor_img_digit1;
	private ImageView resistor_img_digit2;
	private ImageView resistor_img_digit3;
	private ImageView resistor_img_mult;
	private ImageView resistor_img_tole;
	private ImageView resistor_input_digit1;
	private ImageView resistor_input_digit2;
	private ImageView resistor_input_digit3;
	private ImageView resistor_input_mult;
	private ImageView resistor_input_tole;
	private TextView resistor_unit_digit1;
	private TextView resistor_unit_digit2;
	private Button resistor_menu_button;
	
	/**
	 * Colour indexes 0–9 (black to white), used directly as the digit values. In 3- and 4-band
	 * modes the unused leading digits stay 0 so they add nothing to the concatenated number.
	 */
	private int resistor_digit1 = 0;
	private int resistor_digit2 = 0;
	private int resistor_digit3 = 0;
	/**
	 * Index into mult/mult_r, 0–11. 0–9 mean a power of ten, 10 is gold and 11 is silver.
	 */
	private int resistor_mult = 0;
	/**
	 * Index into tole/tole_r, 0–2. ConvertResistorFunction maps it to 5, 10 or 20 percent.
	 */
	private int resistor_tole = 0;
	
	/**
	 * Chooses the colour set that ColorGridAdapter serves: 0 for digit bands, 1 for the multiplier
	 * and any other value for tolerance. It is shared state, read on every adapter call rather
	 * than captured when the adapter is built.
	 */
	private int dialog_type;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws at runtime.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.resistor);
		
		resistor_menu_button = (Button)findViewById(R.id.resistor_menu_button);
		resistor_band_3 = (RadioButton)findViewById(R.id.resistor_band_3);
		resistor_band_4 = (RadioButton)findViewById(R.id.resistor_band_4);
		resistor_band_5 = (RadioButton)findViewById(R.id.resistor_band_5);
		resistor_result = (TextView)findViewById(R.id.resistor_result);
		resistor_img_digit1 = (ImageView)findViewById(R.id.resistor_img_digit1);
		resistor_img_digit2 = (ImageView)findViewById(R.id.resistor_img_digit2);
		resistor_img_digit3 = (ImageView)findViewById(R.id.resistor_img_digit3);
		resistor_img_mult = (ImageView)findViewById(R.id.resistor_img_mult);
		resistor_img_tole = (ImageView)findViewById(R.id.resistor_img_tole);
		resistor_input_digit1 = (ImageView)findViewById(R.id.resistor_input_digit1);
		resistor_input_digit2 = (ImageView)findViewById(R.id.resistor_input_digit2);
		resistor_input_digit3 = (ImageView)findViewById(R.id.resistor_input_digit3);
		resistor_input_mult = (ImageView)findViewById(R.id.resistor_input_mult);
		resistor_input_tole = (ImageView)findViewById(R.id.resistor_input_tole);
		resistor_unit_digit1 = (TextView)findViewById(R.id.resistor_unit_digit1);
		resistor_unit_digit2 = (TextView)findViewById(R.id.resistor_unit_digit2);
		
		// Sets the starting UI to the full 5-band look: both leading digit swatches visible and
		// clickable, and their stored values 0.
		resistor_unit_digit1.setText(getResources().getString(R.string.resistor_digit1));
		resistor_unit_digit2.setText(getResources().getString(R.string.resistor_digit2));

		resistor_img_digit1.setImageDrawable(getResources().getDrawable(R.drawable.resistor_black));
		resistor_img_digit2.setImageDrawable(getResources().getDrawable(R.drawable.resistor_black));
		
		resistor_input_digit1.setImageDrawable(getResources().getDrawable(R.drawable.resistor_b_black));
		resistor_input_digit2.setImageDrawable(getResources().getDrawable(R.drawable.resistor_b_black));
		
		resistor_input_digit1.setClickable(true);
		resistor_input_digit2.setClickable(true);
		
		// With every index at 0 the first result is "0.0" in ohms at 5.0 percent tolerance.
		resistor_digit1 = 0;
		resistor_digit2 = 0;
		resistor_result.setText(ConvertResistorFunction());
		
		// A mode switch resets all three digits to 0 but keeps the multiplier and tolerance
		// choices. Only the newly checked button reacts, because the unchecked one gets isChecked
		// false.
		resistor_band_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					resistor_unit_digit1.setText("");
					resistor_unit_digit2.setText("");
					
					resistor_img_digit1.setImageDrawable(getResources().getDrawable(R.drawable.resistor_none));
					resistor_img_digit2.setImageDrawable(getResources().getDrawable(R.drawable.resistor_none));
					resistor_img_digit3.setImageDrawable(getResources().getDrawable(R.drawable.resistor_black));
					
					resistor_input_digit1.setImageDrawable(getResources().getDrawable(R.drawable.resistor_b_transparent));
					resistor_input_digit2.setImageDrawable(getResources().getDrawable(R.drawable.resistor_b_transparent));
					resistor_input_digit3.setImageDrawable(getResources().getDrawable(R.drawable.resistor_b_black));
					
					resistor_input_digit1.setClickable(false);
					resistor_input_digit2.setClickable(false);
					
					// digit1 and digit2 are forced to 0 and made unclickable, so the number
					// becomes "00" plus digit3. For example, digit3 = 4 parses as 4.
					resistor_digit1 = 0;
					resistor_digit2 = 0;
					resistor_digit3 = 0;
					resistor_result.setText(ConvertResistorFunction());
				}
			}
		});
		// Hides only the first digit. Digits "0", "4", "7" read as 47.
		resistor_band_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					resistor_unit_digit1.setText("");
					resistor_unit_digit2.setText(getResources().getString(R.string.resistor_digit2));
					
					resistor_img_digit1.setImageDrawable(getResources().getDrawable(R.drawable.resistor_none));
					resistor_img_digit2.setImageDrawable(getResources().getDrawable(R.drawable.resistor_black));
					resistor_img_digit3.setImageDrawable(getResources().getDrawable(R.drawable.resistor_black));
					
					resistor_input_digit1.setImageDrawable(getResources().getDrawable(R.drawable.resistor_b_transparent));
					resistor_input_digit2.setImageDrawable(getResources().getDrawable(R.drawable.resistor_b_black));
					resistor_input_digit3.setImageDrawable(getResources().getDrawable(R.drawable.resistor_b_black));
					
					resistor_input_digit1.setClickable(false);
					resistor_input_digit2.setClickable(true);
					
					resistor_digit1 = 0;
					resistor_digit2 = 0;
					resistor_digit3 = 0;
					resistor_result.setText(ConvertResistorFunction());
				}
			}
		});
		// Restores the full 5-band layout that onCreate sets up, including the unit labels.
		resistor_band_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					resistor_unit_digit1.setText(getResources().getString(R.string.resistor_digit1));
					resistor_unit_digit2.setText(getResources().getString(R.string.resistor_digit2));
					
					resistor_img_digit1.setImageDrawable(getResources().getDrawable(R.drawable.resistor_black));
					resistor_img_digit2.setImageDrawable(getResources().getDrawable(R.drawable.resistor_black));
					resistor_img_digit3.setImageDrawable(getResources().getDrawable(R.drawable.resistor_black));
					
					resistor_input_digit1.setImageDrawable(getResources().getDrawable(R.drawable.resistor_b_black));
					resistor_input_digit2.setImageDrawable(getResources().getDrawable(R.drawable.resistor_b_black));
					resistor_input_digit3.setImageDrawable(getResources().getDrawable(R.drawable.resistor_b_black));
					
					resistor_input_digit1.setClickable(true);
					resistor_input_digit2.setClickable(true);
					
					resistor_digit1 = 0;
					resistor_digit2 = 0;
					resistor_digit3 = 0;
					resistor_result.setText(ConvertResistorFunction());
				}
			}
		});
		
		// Each swatch tap builds a new Dialog. Its grid click handler writes the chosen position
		// into the matching field, updates both images, recomputes the result and dismisses the
		// dialog.
		resistor_input_digit1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final Dialog dialog = new Dialog(ResistorActivity.this);
			    Window window = dialog.getWindow();
			    // Sets the blur-behind window flag on the dialog before any content is added.
			    window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
			    		WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

			    // Starts from a copy of the dialog window's own attributes so that only width and
			    // height change. The copy is applied after show().
			    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			    lp.copyFrom(dialog.getWindow().getAttributes());
			    lp.width = WindowManager.LayoutParams.FILL_PARENT;
			    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			      
			    // As in onCreate, the no-title request must come before setContentView on the
			    // dialog.
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.color_code_select);
			    
			    GridView color_select_grid = (GridView)dialog.findViewById(R.id.color_select_grid);
			    // This must be set before setAdapter, because the grid asks the adapter for its
			    // count and items using this value.
			    dialog_type = 0;
			    color_select_grid.setAdapter(new ColorGridAdapter(ResistorActivity.this));
			    color_select_grid.setOnItemClickListener(new GridView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The grid position is the digit: position 3 (orange) stores 3. band and
						// band_r must stay in the same order for the two images to agree.
						resistor_digit1 = position;
						resistor_input_digit1.setImageDrawable(getResources().getDrawable(band[position].intValue()));
						resistor_img_digit1.setImageDrawable(getResources().getDrawable(band_r[position].intValue()));
						resistor_result.setText(ConvertResistorFunction());
						dialog.dismiss();
					}
				});
			    
			    dialog.show();

			    // The FILL_PARENT width and WRAP_CONTENT height take effect on the window that
			    // show() has just displayed.
			    dialog.getWindow().setAttributes(lp);
			}
		});
		resistor_input_digit2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final Dialog dialog = new Dialog(ResistorActivity.this);
			    Window window = dialog.getWindow();
			    window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
			    		WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

			    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			    lp.copyFrom(dialog.getWindow().getAttributes());
			    lp.width = WindowManager.LayoutParams.FILL_PARENT;
			    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			      
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.color_code_select);
			    
			    GridView color_select_grid = (GridView)dialog.findViewById(R.id.color_select_grid);
			    dialog_type = 0;
			    color_select_grid.setAdapter(new ColorGridAdapter(ResistorActivity.this));
			    color_select_grid.setOnItemClickListener(new GridView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						resistor_digit2 = position;
						resistor_input_digit2.setImageDrawable(getResources().getDrawable(band[position].intValue()));
						resistor_img_digit2.setImageDrawable(getResources().getDrawable(band_r[position].intValue()));
						resistor_result.setText(ConvertResistorFunction());
						dialog.dismiss();
					}
				});
			    
			    dialog.show();

			    dialog.getWindow().setAttributes(lp);
			}
		});
		// Same flow for the third digit. It is never made unclickable, because every mode uses it.
		resistor_input_digit3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final Dialog dialog = new Dialog(ResistorActivity.this);
			    Window window = dialog.getWindow();
			    window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
			    		WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

			    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			    lp.copyFrom(dialog.getWindow().getAttributes());
			    lp.width = WindowManager.LayoutParams.FILL_PARENT;
			    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			      
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.color_code_select);
			    
			    GridView color_select_grid = (GridView)dialog.findViewById(R.id.color_select_grid);
			    dialog_type = 0;
			    color_select_grid.setAdapter(new ColorGridAdapter(ResistorActivity.this));
			    color_select_grid.setOnItemClickListener(new GridView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						resistor_digit3 = position;
						resistor_input_digit3.setImageDrawable(getResources().getDrawable(band[position].intValue()));
						resistor_img_digit3.setImageDrawable(getResources().getDrawable(band_r[position].intValue()));
						resistor_result.setText(ConvertResistorFunction());
						dialog.dismiss();
					}
				});
			    
			    dialog.show();

			    dialog.getWindow().setAttributes(lp);
			}
		});
		// Multiplier picker: dialog_type 1 makes the grid show all 12 mult entries, including gold
		// and silver.
		resistor_input_mult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final Dialog dialog = new Dialog(ResistorActivity.this);
			    Window window = dialog.getWindow();
			    window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
			    		WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

			    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			    lp.copyFrom(dialog.getWindow().getAttributes());
			    lp.width = WindowManager.LayoutParams.FILL_PARENT;
			    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			      
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.color_code_select);
			    
			    GridView color_select_grid = (GridView)dialog.findViewById(R.id.color_select_grid);
			    // This value is read by getCount and getItem, so it selects the 12-entry mult
			    // array.
			    dialog_type = 1;
			    color_select_grid.setAdapter(new ColorGridAdapter(ResistorActivity.this));
			    color_select_grid.setOnItemClickListener(new GridView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Position 10 (gold) or 11 (silver) becomes 0.1 or 0.01 in
						// ConvertResistorFunction. Positions 0–9 become powers of ten.
						resistor_mult = position;
						resistor_input_mult.setImageDrawable(getResources().getDrawable(mult[position].intValue()));
						resistor_img_mult.setImageDrawable(getResources().getDrawable(mult_r[position].intValue()));
						resistor_result.setText(ConvertResistorFunction());
						dialog.dismiss();
					}
				});
			    
			    dialog.show();

			    dialog.getWindow().setAttributes(lp);
			}
		});
		// Tolerance picker: dialog_type 2 falls through to the 3-entry tole array in the adapter.
		resistor_input_tole.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final Dialog dialog = new Dialog(ResistorActivity.this);
			    Window window = dialog.getWindow();
			    window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
			    		WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

			    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			    lp.copyFrom(dialog.getWindow().getAttributes());
			    lp.width = WindowManager.LayoutParams.FILL_PARENT;
			    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			      
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.color_code_select);
			    
			    GridView color_select_grid = (GridView)dialog.findViewById(R.id.color_select_grid);
			    // Any value other than 0 or 1 selects tole in the adapter. 2 is the value used
			    // here.
			    dialog_type = 2;
			    color_select_grid.setAdapter(new ColorGridAdapter(ResistorActivity.this));
			    color_select_grid.setOnItemClickListener(new GridView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Position 0, 1 or 2 becomes 5, 10 or 20 percent.
						resistor_tole = position;
						resistor_input_tole.setImageDrawable(getResources().getDrawable(tole[position].intValue()));
						resistor_img_tole.setImageDrawable(getResources().getDrawable(tole_r[position].intValue()));
						resistor_result.setText(ConvertResistorFunction());
						dialog.dismiss();
					}
				});
			    
			    dialog.show();

			    dialog.getWindow().setAttributes(lp);
			}
		});
		
		resistor_menu_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// width of the slide-out offset, converted from dip to pixels
				int dps = 40;
				// applyDimension scales by the display density. At 240 dpi (density 1.5) the 40
				// dip becomes 60 pixels.
				int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				    dps, getResources().getDisplayMetrics());
				
				// SlideoutHelper.prepare receives this activity and the pixel offset before
				// MenuActivity is started.
				SlideoutHelper.prepare(ResistorActivity.this, pixels);
				
				Intent intent = new Intent();
				intent.setClass(ResistorActivity.this, MenuActivity.class);
				startActivity(intent);
				// Passing 0 for both animations removes the default transition, so the menu
				// appears without one. It has to follow startActivity.
				overridePendingTransition(0,0);
			}
		});
	}
    /**
     * Builds the result from the five stored indexes, with no arguments, so it is always up to
     * date after any field change. It returns the value, a unit string, a tolerance label and the
     * percentage, all joined as one string.
     */
    public String ConvertResistorFunction()
    { 	
    	// Concatenating the decimal digits forms the significant figures. Indexes 4, 7, 0 give
    	// "470", and leading zeros from hidden bands drop out when parsed.
    	String strResistorDigit = String.valueOf(resistor_digit1) + String.valueOf(resistor_digit2) + String.valueOf(resistor_digit3);
    	double fResistorMult;
    	double fResistorTole;
    	String strResult; double fResult;
    	
    	// Positions 10 and 11 are checked first because Math.pow would otherwise give 10^10 and
    	// 10^11. Red (2) gives 10^2 = 100.
    	if (resistor_mult == 10)
    		fResistorMult = 0.1;
    	else if (resistor_mult == 11)
    		fResistorMult = 0.01;
    	else
    		fResistorMult = Math.pow(10, resistor_mult);
    	
    	// Indexes above 1 all give 20.0, so index 2 (none) is 20 percent.
    	if (resistor_tole == 0) fResistorTole = 5.0;
    	else if (resistor_tole == 1) fResistorTole = 10.0;
    	else fResistorTole = 20.0;

		// Rounds to two decimals through long arithmetic. Digits 0, 4, 7 with gold give 47 * 0.1 *
		// 100 rounded to 470, then 4.7. The largest input, 999 * 10^9, still fits in a long after
		// the *100.
		fResult = Math.round(Double.parseDouble(strResistorDigit) * fResistorMult * 100) / 100.0;
		
		// The thresholds are strict. Exactly 1000 prints as "1000.0" in ohms and exactly 1,000,000
		// as "1000.0" in kilohms. For example, 470 * 100 = 47000.0 prints as "47.0" plus the
		// kilohm string.
		if(fResult > 1000000.0)
			strResult = String.valueOf(fResult/1000000.0) + getResources().getString(R.string.resistor_mohm) + getResources().getString(R.string.resistor_tolerance) + String.valueOf(fResistorTole) + "%";
		else if(fResult > 1000.0)
			strResult = String.valueOf(fResult/1000.0) + getResources().getString(R.string.resistor_kohm) + getResources().getString(R.string.resistor_tolerance) + String.valueOf(fResistorTole) + "%";
		else
			strResult = String.valueOf(fResult) + getResources().getString(R.string.resistor_ohm) + getResources().getString(R.string.resistor_tolerance) + String.valueOf(fResistorTole) + "%";
		
		return strResult;
    }
    /**
     * Non-static inner class, so it can read dialog_type, the colour arrays and the activity's
     * getWindowManager. A new instance is made per dialog, but all of them read the same shared
     * field.
     */
    public class ColorGridAdapter extends BaseAdapter {
        private Context mContext;

        public ColorGridAdapter(Context c) {
            mContext = c;
        }
        public int getCount() {
            // Returns 10 for digits, 12 for the multiplier and 3 for tolerance, matching the array
            // that getItem indexes.
            return dialog_type == 0 ? band.length : (dialog_type == 1 ? mult.length : tole.length);
        }
        public Object getItem(int position) {
            // Returns the drawable resource ID as an Integer. getView relies on that type when it
            // casts.
            return (dialog_type == 0 ? band[position] : (dialog_type == 1 ? mult[position] : tole[position]));
        }
        public long getItemId(int position) {
            return position;
        }
        /**
         * A recycled convertView keeps the size it was given when created, so only the image is
         * replaced.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(mContext);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // The pixel sizes give 48 dp at medium, high and xhigh densities (48/1, 72/1.5,
                // 96/2), and 32 px at low density. Densities not listed match no case, and the
                // ImageView gets no explicit layout params here.
                switch( metrics.densityDpi ){
                	case DisplayMetrics.DENSITY_LOW:        // 120dpi
                		imageView.setLayoutParams(new GridView.LayoutParams(32, 32));
                		break;
                	case DisplayMetrics.DENSITY_MEDIUM:     // 160dpi
                		imageView.setLayoutParams(new GridView.LayoutParams(48, 48));
                		break;
                	case DisplayMetrics.DENSITY_HIGH:       // 240dpi
                		imageView.setLayoutParams(new GridView.LayoutParams(72, 72));
                		break;
                	case DisplayMetrics.DENSITY_XHIGH:      // 320dpi
                		imageView.setLayoutParams(new GridView.LayoutParams(96, 96));
                		break;
                }
            } else {
                // Reusing the grid's recycled view avoids building a new ImageView and repeating
                // the density lookup.
                imageView = (ImageView) convertView;
            }
            // Unboxes the resource ID from getItem, so it always shows an entry from the array
            // chosen by dialog_type.
            imageView.setImageResource((Integer)getItem(position));
            return imageView;
        }
    }
    /**
     * Picker images for digit bands. The index order (black 0 to white 9) is the digit value, and
     * band_r must keep the same order.
     */
    private Integer[] band = 
	{ 
    	R.drawable.resistor_b_black, R.drawable.resistor_b_brown, R.drawable.resistor_b_red, R.drawable.resistor_b_orange, R.drawable.resistor_b_yellow, R.drawable.resistor_b_green, R.drawable.resistor_b_blue, R.drawable.resistor_b_violet, R.drawable.resistor_b_gray, R.drawable.resistor_b_white 
	};
    /**
     * Resistor-body images in the same order as band, shown in the img views.
     */
    private Integer[] band_r = 
	{ 
    	R.drawable.resistor_black, R.drawable.resistor_brown, R.drawable.resistor_red, R.drawable.resistor_orange, R.drawable.resistor_yellow, R.drawable.resistor_green, R.drawable.resistor_blue, R.drawable.resistor_violet, R.drawable.resistor_gray, R.drawable.resistor_white 
	};
    /**
     * Same ten colours as band, then gold and silver at 10 and 11, which ConvertResistorFunction
     * maps to 0.1 and 0.01.
     */
    private Integer[] mult = 
    { 
    	R.drawable.resistor_b_black, R.drawable.resistor_b_brown, R.drawable.resistor_b_red, R.drawable.resistor_b_orange, R.drawable.resistor_b_yellow, R.drawable.resistor_b_green, R.drawable.resistor_b_blue, R.drawable.resistor_b_violet, R.drawable.resistor_b_gray, R.drawable.resistor_b_white, R.drawable.resistor_b_gold, R.drawable.resistor_b_silver 
    };
    private Integer[] mult_r = 
    { 
    	R.drawable.resistor_black, R.drawable.resistor_brown, R.drawable.resistor_red, R.drawable.resistor_orange, R.drawable.resistor_yellow, R.drawable.resistor_green, R.drawable.resistor_blue, R.drawable.resistor_violet, R.drawable.resistor_gray, R.drawable.resistor_white, R.drawable.resistor_gold, R.drawable.resistor_silver 
    };
    /**
     * Order gold, silver, none matches the 5, 10 and 20 percent mapping. tole_r below must keep
     * the same order.
     */
    private Integer[] tole = 
	{ 
    	R.drawable.resistor_b_gold, R.drawable.resistor_b_silver, R.drawable.resistor_b_none
	};
    private Integer[] tole_r = 
	{ 
    	R.drawable.resistor_gold, R.drawable.resistor_silver, R.drawable.resistor_none
	};
}
