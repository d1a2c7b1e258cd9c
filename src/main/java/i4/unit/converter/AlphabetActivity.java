/*
 * Shows the alphabet layout without a title bar; its menu button hands this activity and a 40 dp
 * width, converted to pixels, to SlideoutHelper.prepare, then starts MenuActivity.
 */
package i4.unit.converter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class AlphabetActivity extends Activity {

	private Button alphabet_menu_button;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  	
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.alphabet);
    	
    	alphabet_menu_button = (Button) findViewById(R.id.alphabet_menu_button);
    	
    	
    	alphabet_menu_button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// 40 dp becomes pixels for the screen density, e.g. 80 at a density of 2.0; the
				// cast drops any fraction.
				int MENU_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				
				SlideoutHelper.prepare(AlphabetActivity.this, MENU_WIDTH);
				
				Intent intent = new Intent();
				intent.setClass(AlphabetActivity.this, MenuActivity.class);
		        startActivity(intent);
		        
		        overridePendingTransition(0, 0);
			}
    	});
		
	}
	

}
