/*
 * Shows a speed converter screen: the user types a number, picks its unit in a spinner, and 25
 * text views show that value in every unit. The spinner listener and the text watcher share
 * selectedItemPos, the index of the source unit, and each recomputes all outputs by calling
 * ConvertSpeedFunction once per output index. That function scales by a ratio of two factors from
 * a fixed table and rounds with ResultRoundUp to dec_num decimals, which onCreate loads from
 * default shared preferences. A clear button appears only while the field has text, and the menu
 * button hands off to MenuActivity through SlideoutHelper.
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

public class SpeedActivity extends Activity {

	private Button speed_menu_button;

	private EditText speed_input;
	private Spinner speed_selector;
	/**
	 * One TextView per output unit; their order matches the spinner entries and the lookup_factors
	 * indices 0 to 24, and every recalculation writes all 25.
	 */
	private TextView speed_result_cm_sec, speed_result_cm_min,
			speed_result_m_sec, speed_result_m_min, speed_result_m_hr,
			speed_result_km_sec, speed_result_km_min, speed_result_km_hr,
			speed_result_inches_sec, speed_result_inches_min,
			speed_result_feet_sec, speed_result_feet_min,
			speed_result_feet_hr, speed_result_yards_sec,
			speed_result_yards_min, speed_result_yards_hr,
			speed_result_miles_sec, speed_result_miles_min,
			speed_result_miles_hr, speed_result_nautical_miles_sec,
			speed_result_nautical_miles_min, speed_result_nautical_miles_hr,
			speed_result_knots, speed_result_mach, speed_result_light;

	private Button speed_clear_input;

	// 自定義設定小數第幾位
	SharedPreferences settings;
	// 儲存的設定參數
	private int dec_num;

	// 目前Spinner指向哪一格(0開始) ( 抓出來用比較方便 )
	private int selectedItemPos = 0;

  @Override
	public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // 隱藏標題列
	requestWindowFeature(Window.FEATURE_NO_TITLE);

      // requestWindowFeature must run before setContentView, because Android rejects window
      // feature requests once content has been set.
      setContentView(R.layout.speed);

	// The decimal count is read only here, so a changed SIGNUM setting shows up only when the
	// activity is created again; without a stored value rounding uses 3 places.
	settings = PreferenceManager.getDefaultSharedPreferences(
			getApplicationContext());
	// 取出設定小數點的收尾位數，預設3
	dec_num = settings.getInt("SIGNUM", 3);

	// 主選單按鈕
	speed_menu_button = (Button) findViewById(R.id.speed_menu_button);

	// 輸入文字的EditText
	speed_input = (EditText) findViewById(R.id.speed_input);
	// 輸入範圍清除按鈕
	speed_clear_input = (Button) findViewById(R.id.speed_clear_input);
	// 單位選擇Spinner
	speed_selector = (Spinner) findViewById(R.id.speed_selector);

	// 轉換出來的結果用TextView來顯示
	speed_result_cm_sec = (TextView) findViewById(R.id.speed_result_cm_sec);
	speed_result_cm_min = (TextView) findViewById(R.id.speed_result_cm_min);
	speed_result_m_sec = (TextView) findViewById(R.id.speed_result_m_sec);
	speed_result_m_min = (TextView) findViewById(R.id.speed_result_m_min);
	speed_result_m_hr = (TextView) findViewById(R.id.speed_result_m_hr);
	speed_result_km_sec = (TextView) findViewById(R.id.speed_result_km_sec);
	speed_result_km_min = (TextView) findViewById(R.id.speed_result_km_min);
	speed_result_km_hr = (TextView) findViewById(R.id.speed_result_km_hr);
	speed_result_inches_sec = (TextView) findViewById(R.id.speed_result_inches_sec);
	speed_result_inches_min = (TextView) findViewById(R.id.speed_result_inches_min);
	speed_result_feet_sec = (TextView) findViewById(R.id.speed_result_feet_sec);
	speed_result_feet_min = (TextView) findViewById(R.id.speed_result_feet_min);
	speed_result_feet_hr = (TextView) findViewById(R.id.speed_result_feet_hr);
	speed_result_yards_sec = (TextView) findViewById(R.id.speed_result_yards_sec);
	speed_result_yards_min = (TextView) findViewById(R.id.speed_result_yards_min);
	speed_result_yards_hr = (TextView) findViewById(R.id.speed_result_yards_hr);
	speed_result_miles_sec = (TextView) findViewById(R.id.speed_result_miles_sec);
	speed_result_miles_min = (TextView) findViewById(R.id.speed_result_miles_min);
	speed_result_miles_hr = (TextView) findViewById(R.id.speed_result_miles_hr);
	speed_result_nautical_miles_sec = (TextView) findViewById(R.id.speed_result_nautical_miles_sec);
	speed_result_nautical_miles_min = (TextView) findViewById(R.id.speed_result_nautical_miles_min);
	speed_result_nautical_miles_hr = (TextView) findViewById(R.id.speed_result_nautical_miles_hr);
	speed_result_knots = (TextView) findViewById(R.id.speed_result_knots);
	speed_result_mach = (TextView) findViewById(R.id.speed_result_mach);
	speed_result_light = (TextView) findViewById(R.id.speed_result_light);

	// Starts hidden because the field is empty at creation; the text watcher below toggles it by
	// input length.
	speed_clear_input.setVisibility(View.INVISIBLE);// 將清除輸入範圍鍵設定成隱藏
	speed_clear_input.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// Setting empty text fires afterTextChanged, which hides this button again and resets
			// every result to 0.0.
			speed_input.setText("");// 清空EditText文字輸入內容
		}
	});

	// 與Spinner做連結
	String[] speed_unit = new String[] {
			getResources().getString(R.string.speed_cm_sec), // cm/sec 公分/秒
			getResources().getString(R.string.speed_cm_min), // cm/min 公分/分
			getResources().getString(R.string.speed_m_sec), // m/sec 公尺/秒
			getResources().getString(R.string.speed_m_min), // m/min 公尺/分
			getResources().getString(R.string.speed_m_hr), // m/hr 公尺/小時
			getResources().getString(R.string.speed_km_sec), // km/sec 公里/秒
			getResources().getString(R.string.speed_km_min), // km/min 公里/分
			getResources().getString(R.string.speed_km_hr), // km/hr 公里/小時
			getResources().getString(R.string.speed_inches_sec), // inches/sec
																	// 吋/秒
			getResources().getString(R.string.speed_inches_min), // inches/min
																	// 吋/分
			getResources().getString(R.string.speed_feet_sec), // feet/sec 呎/秒
			getResources().getString(R.string.speed_feet_min), // feet/min 呎/分
			getResources().getString(R.string.speed_feet_hr), // feet/hr 呎/小時
			getResources().getString(R.string.speed_yards_sec), // yards/sec 碼/秒
			getResources().getString(R.string.speed_yards_min), // yards/min 碼/分
			getResources().getString(R.string.speed_yards_hr), // yards/hr 碼/小時
			getResources().getString(R.string.speed_miles_sec), // miles/sec 英哩/秒
			getResources().getString(R.string.speed_miles_min), // miles/min 英哩/分
			getResources().getString(R.string.speed_miles_hr), // miles/hr 英哩/小時
			getResources().getString(R.string.speed_nautical_miles_sec), // nautical
																			// miles/sec
																			// 海里/秒
			getResources().getString(R.string.speed_nautical_miles_min), // nautical
																			// miles/min
																			// 海里/分
			getResources().getString(R.string.speed_nautical_miles_hr), // nautical
																		// miles/hr
																		// 海里/小時
			getResources().getString(R.string.speed_knots), // knots 節
			getResources().getString(R.string.speed_mach), // mach 馬赫
			getResources().getString(R.string.speed_light) }; // light 光速
	// set multiline effect to Spinner elements
	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
			R.layout.spinner_item, speed_unit);
	adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
	// The adapter's positions are the unit indices passed to ConvertSpeedFunction as inputUnitPos,
	// so the speed_unit order must match lookup_factors.
	speed_selector.setAdapter(adapter);

	// Spinner選單選擇改變時的處理方式
	speed_selector
			.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				// Stores the new source unit so that later typing converts from it, then
				// recomputes all results from the current text.
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					selectedItemPos = pos; // 改變了就換指向
					// With an empty field nothing is recomputed, so the results keep their current
					// text until the input changes.
					if (speed_input.length() != 0) {
						String es = speed_input.getText().toString(); // input轉String
						// 若字串為空或只有.則換成0
						if (es.compareTo("") == 0 || es.compareTo(".") == 0)
							es = "0";
						// Converting ConvertSpeedFunction( String,
						// selectedItemPos, output position (輸出單位) )
						speed_result_cm_sec.setText(ConvertSpeedFunction(es,
								selectedItemPos, 0));
						// These calls mirror the text watcher's, output index for output index;
						// keep the two lists in step when adding or reordering a unit.
						speed_result_cm_min.setText(ConvertSpeedFunction(es,
								selectedItemPos, 1));
						speed_result_m_sec.setText(ConvertSpeedFunction(es,
								selectedItemPos, 2));
						speed_result_m_min.setText(ConvertSpeedFunction(es,
								selectedItemPos, 3));
						speed_result_m_hr.setText(ConvertSpeedFunction(es,
								selectedItemPos, 4));
						speed_result_km_sec.setText(ConvertSpeedFunction(es,
								selectedItemPos, 5));
						speed_result_km_min.setText(ConvertSpeedFunction(es,
								selectedItemPos, 6));
						speed_result_km_hr.setText(ConvertSpeedFunction(es,
								selectedItemPos, 7));

						speed_result_inches_sec.setText(ConvertSpeedFunction(es,
									selectedItemPos, 8));
						speed_result_inches_min.setText(ConvertSpeedFunction(es,
									selectedItemPos, 9));
						speed_result_feet_sec.setText(ConvertSpeedFunction(es,
								selectedItemPos, 10));
						speed_result_feet_min.setText(ConvertSpeedFunction(es,
								selectedItemPos, 11));
						speed_result_feet_hr.setText(ConvertSpeedFunction(es,
								selectedItemPos, 12));
						speed_result_yards_sec.setText(ConvertSpeedFunction(es,
								selectedItemPos, 13));
						speed_result_yards_min.setText(ConvertSpeedFunction(es,
								selectedItemPos, 14));
						speed_result_yards_hr.setText(ConvertSpeedFunction(es,
								selectedItemPos, 15));
						speed_result_miles_sec.setText(ConvertSpeedFunction(es,
								selectedItemPos, 16));
						speed_result_miles_min.setText(ConvertSpeedFunction(es,
								selectedItemPos, 17));
						speed_result_miles_hr.setText(ConvertSpeedFunction(es,
								selectedItemPos, 18));
						speed_result_nautical_miles_sec
								.setText(ConvertSpeedFunction(es,
										selectedItemPos, 19));
						speed_result_nautical_miles_min
								.setText(ConvertSpeedFunction(es,
										selectedItemPos, 20));
						speed_result_nautical_miles_hr
								.setText(ConvertSpeedFunction(es,
										selectedItemPos, 21));
						speed_result_knots.setText(ConvertSpeedFunction(es,
								selectedItemPos, 22));
						speed_result_mach.setText(ConvertSpeedFunction(es,
								selectedItemPos, 23));
						speed_result_light.setText(ConvertSpeedFunction(es,
								selectedItemPos, 24));
					}
				}

				// Position 0 is the first spinner entry, so later conversions treat the input as
				// the first unit in speed_unit.
				public void onNothingSelected(AdapterView<?> parent) {
					selectedItemPos = 0; // 沒動作就默認第一格
				}
			});
	// selected item listener end
	// ================================================================

	// 當EditText改變的時候動作
	speed_input.addTextChangedListener(new TextWatcher() {
		// Runs after every edit, including the clear button's; unlike the spinner path it always
		// recomputes, so empty input shows every result as 0.0.
		public void afterTextChanged(Editable s) {

			String es = s.toString();
			
			// 超過1個以上可以變成清除輸入鍵
			if (s.length() > 0)
				speed_clear_input.setVisibility(View.VISIBLE);
			else
				speed_clear_input.setVisibility(View.INVISIBLE);

			// 若字串為空或只有.則換成0
			if (es.compareTo("") == 0 || es.compareTo(".") == 0)
				es = "0";

			// ConvertSpeedFunction parses this string with Double.parseDouble, which throws
			// NumberFormatException on text that is not a valid number; only "" and "." are turned
			// into "0" above.
			speed_result_cm_sec.setText(ConvertSpeedFunction(es,
					selectedItemPos, 0));
			speed_result_cm_min.setText(ConvertSpeedFunction(es,
					selectedItemPos, 1));
			speed_result_m_sec.setText(ConvertSpeedFunction(es,
					selectedItemPos, 2));
			speed_result_m_min.setText(ConvertSpeedFunction(es,
					selectedItemPos, 3));
			speed_result_m_hr
					.setText(ConvertSpeedFunction(es, selectedItemPos, 4));
			speed_result_km_sec.setText(ConvertSpeedFunction(es,
					selectedItemPos, 5));
			speed_result_km_min.setText(ConvertSpeedFunction(es,
					selectedItemPos, 6));
			speed_result_km_hr.setText(ConvertSpeedFunction(es,
					selectedItemPos, 7));

			speed_result_inches_sec.setText(ConvertSpeedFunction(es,
					selectedItemPos, 8));
			speed_result_inches_min.setText(ConvertSpeedFunction(es,
					selectedItemPos, 9));
			speed_result_feet_sec.setText(ConvertSpeedFunction(es,
					selectedItemPos, 10));
			speed_result_feet_min.setText(ConvertSpeedFunction(es,
					selectedItemPos, 11));
			speed_result_feet_hr.setText(ConvertSpeedFunction(es,
					selectedItemPos, 12));

			speed_result_yards_sec.setText(ConvertSpeedFunction(es,
					selectedItemPos, 13));
			speed_result_yards_min.setText(ConvertSpeedFunction(es,
					selectedItemPos, 14));
			speed_result_yards_hr.setText(ConvertSpeedFunction(es,
					selectedItemPos, 15));
			speed_result_miles_sec.setText(ConvertSpeedFunction(es,
					selectedItemPos, 16));
			speed_result_miles_min.setText(ConvertSpeedFunction(es,
					selectedItemPos, 17));
			speed_result_miles_hr.setText(ConvertSpeedFunction(es,
					selectedItemPos, 18));

			speed_result_nautical_miles_sec.setText(ConvertSpeedFunction(es,
					selectedItemPos, 19));
			speed_result_nautical_miles_min.setText(ConvertSpeedFunction(es,
					selectedItemPos, 20));
			speed_result_nautical_miles_hr.setText(ConvertSpeedFunction(es,
					selectedItemPos, 21));

			speed_result_knots.setText(ConvertSpeedFunction(es,
					selectedItemPos, 22));
			speed_result_mach.setText(ConvertSpeedFunction(es,
					selectedItemPos, 23));
			speed_result_light.setText(ConvertSpeedFunction(es,
					selectedItemPos, 24));
		}

		// Only the final text matters, so the before and during hooks are left empty.
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	});

	// 主選單按鈕的點選處理
	speed_menu_button.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// Converts 40 dp to pixels for the current screen, e.g. 80 px at a density of 2.0; the
			// int cast truncates any fraction before SlideoutHelper receives it.
			int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
			SlideoutHelper.prepare(SpeedActivity.this, w);
    		startActivity(new Intent(SpeedActivity.this, MenuActivity.class));        
        	// Passing 0 for both animations turns off the default activity transition, so the
        	// switch to MenuActivity shows no system animation.
        	overridePendingTransition(0,0);
		}
	});
  }	// onCreate end
	
  // 轉換公式
  public String ConvertSpeedFunction(String input, int inputUnitPos,
			int outputUnitPos) {

		// 轉換為 double 數字
		double inputValue = Double.parseDouble(input);
		// The factor table is rebuilt on each call and holds 25 entries, one per spinner position;
		// both unit indices must lie in 0 to 24 or the lookup throws
		// ArrayIndexOutOfBoundsException.
		double outputValue;

		// 各單位相對於 1 km/hr 的換算係數
		double[] lookup_factors = {

		27.777778, 1666.666667, 0.277778, 16.666667, 1000.0, 0.000277778, 0.016666667,
				1.0, 10.936133, 656.16798, 0.911344, 54.68064, 3280.8384, 0.303781,
				18.22686, 1093.6116, 0.000172603, 0.010356187,
				0.621371, 0.000149988, 0.008999280, 0.539957,
				0.539957, 0.000816,
				9.26575e-10 };

		// Example: 36 with input 7 (km/hr, factor 1.0) to output 2 (m/sec, factor 0.277778) gives
		// 0.277778 / 1.0 * 36 = 10.000008, which rounds to 10.0 with 3 decimals and is returned as
		// "10.0".
		outputValue = lookup_factors[outputUnitPos] // 輸出單位的係數
				/ lookup_factors[inputUnitPos] // 除以輸入單位的係數
				* inputValue; // 再乘上輸入值

		// 四捨五入
		outputValue = ResultRoundUp(outputValue);

		// 字串化後return
		return String.valueOf(outputValue);
	}

	// 四捨五入
	public double ResultRoundUp(double n) {
		// Scales by 10 to the power dec_num, rounds to the nearest whole number with Math.round
		// (halves go up), then scales back; e.g. with dec_num 3, 1.23456 becomes 1234.56, rounds
		// to 1235 and returns 1.235. Values below half a unit in the last place, such as the light
		// result 9.26575e-10 for 1 km/hr, become 0.0. Since Math.round returns a long, scaled
		// values beyond its range clamp to Long.MAX_VALUE or Long.MIN_VALUE.
		return Math.round(Math.pow(10, dec_num) * n) / Math.pow(10, dec_num);
	}
}
