/*
 * Shows a clothing-size page packaged in the app's assets inside a WebView. A menu button opens
 * MenuActivity the same way BitsAndBytesActivity does.
 */
package i4.unit.converter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

public class ClothingSizeActivity extends Activity {

	private Button clothing_size_menu_button;
	private WebView clothing_size_html;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
		setContentView(R.layout.clothing_size);	
		
		clothing_size_menu_button = (Button) findViewById(R.id.clothing_size_menu_button);
		clothing_size_html = (WebView) findViewById(R.id.clothing_size_html);
		clothing_size_html.loadUrl("file:///android_asset/ClothingSize.html");
		
		// Click listener for Menu
		clothing_size_menu_button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
			 // Holds physical pixels, not dp: 40 dip scaled by the screen density, as in
			 // BitsAndBytesActivity.
			 int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());	 
			 SlideoutHelper.prepare(ClothingSizeActivity.this, dp);
			 Intent intent = new Intent();
			 intent.setClass(ClothingSizeActivity.this, MenuActivity.class);
			 startActivity(intent) ;
			 overridePendingTransition(0,0);
			}	  
		});

	}
}
