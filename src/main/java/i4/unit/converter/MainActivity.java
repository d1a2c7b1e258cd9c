/*
 * Opens the start screen without a title bar and wires its two buttons: one snapshots the screen
 * and opens the slide-out menu over it, the other opens the decimal-places settings.
 */
package i4.unit.converter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Start screen: banner, message and logo, with the slide-out menu and the settings.
 */
public class MainActivity extends Activity {

	private Button main_menu_button;
	private Button main_setting_button;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		main_menu_button = (Button) findViewById(R.id.main_menu_button);
		main_setting_button = (Button) findViewById(R.id.main_setting_button);

		main_menu_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 40 dp in pixels, e.g. 80 at density 2.0; SlideoutHelper keeps this much of the
				// snapshot visible while the menu is open.
				int MENU_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				// Must run before startActivity, since MenuActivity's helper reads the snapshot in
				// its constructor.
				SlideoutHelper.prepare(MainActivity.this, MENU_WIDTH);
				startActivity(new Intent(MainActivity.this, MenuActivity.class));
				overridePendingTransition(0, 0);
			}
		});

		main_setting_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SettingActivity.class));
			}
		});
	}
}
