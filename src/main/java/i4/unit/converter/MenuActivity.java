package i4.unit.converter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * Shows MenuFragment under the slid-out snapshot of the screen that opened it.
 */
public class MenuActivity extends FragmentActivity {

	private SlideoutHelper mSlideoutHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSlideoutHelper = new SlideoutHelper(this);
		getSupportFragmentManager().beginTransaction().add(R.id.slideout_placeholder, new MenuFragment()).commit();
	}

	public SlideoutHelper getSlideoutHelper() {
		return mSlideoutHelper;
	}

	@Override
	public void onBackPressed() {
		// Slides the screen back; the fragment's callback then starts nothing, as no row was tapped.
		mSlideoutHelper.close();
	}
}
