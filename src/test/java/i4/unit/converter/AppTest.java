/*
 * Runs the app's screens together under Robolectric: the launcher resolves to the main screen, the
 * menu opened from a converter starts the tapped screen only after its slide-back ends, Back
 * closes it without starting anything, and a saved decimal count changes how later screens round
 * while Cancel keeps the old one. Navigation reads the intent a screen asked for and starts it.
 */
package i4.unit.converter;

import static i4.unit.converter.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start, slide-out menu and settings, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/** The README's start command: the launcher that the manifest names shows the main screen. */
	@Test
	public void launcherShowsMainScreen() throws Exception {
		// Asks the package manager for this package's launch intent, so the test follows the
		// manifest rather than naming MainActivity itself.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("i4.unit.converter");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity main = start(launcher, launch);

		assertEquals(MainActivity.class, main.getClass());
		assertTrue(shown(main, R.id.main_app_banner));
		assertEquals(main.getString(R.string.development), text(main, R.id.main_app_message));
		assertTrue(shown(main, R.id.main_company_logo));
		click(main, R.id.main_menu_button);
		follow(main, MenuActivity.class);
	}

	private static ListView menuRows(MenuActivity menu) {
		// The list lives in the fragment that MenuActivity added to the slideout placeholder.
		return ((ListFragment) menu.getSupportFragmentManager().findFragmentById(R.id.slideout_placeholder)).getListView();
	}

	private static MenuActivity openMenu(Activity screen, int menuButton) {
		click(screen, menuButton);
		return follow(screen, MenuActivity.class);
	}

	private static void tapRow(MenuActivity menu, String name) {
		ListView rows = menuRows(menu);
		// Finds the row by its label rather than its position; a label with no row fails the test.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (name.equals(rows.getAdapter().getItem(i))) {
				rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
				return;
			}
		}
		fail("no row " + name);
	}

	@Test
	public void menuRowOpensItsScreenOnceTheSlideOutHasClosed() {
		MenuActivity menu = openMenu(start(LengthActivity.class), R.id.length_menu_button);
		ListView rows = menuRows(menu);
		assertEquals(19, rows.getAdapter().getCount());
		assertEquals("Alphabet", rows.getAdapter().getItem(0));
		assertEquals("Wind speed", rows.getAdapter().getItem(18));

		tapRow(menu, "Mass");
		MassActivity mass = follow(menu, MassActivity.class);
		// The menu finishes once its slide-back has ended and the next screen has been started.
		assertTrue(menu.isFinishing());

		menu = openMenu(mass, R.id.mass_menu_button);
		tapRow(menu, "Wind speed");
		follow(menu, WindSpeedActivity.class);
	}

	@Test
	public void tappedRowWaitsForTheSlideOutToEnd() {
		MenuActivity menu = openMenu(start(AreaActivity.class), R.id.area_menu_button);
		ListView rows = menuRows(menu);
		// Row 15 is Temperature; right after the tap nothing is started or finishing, since both
		// wait for the slide-back animation, which idle() then runs.
		rows.performItemClick(rows.getAdapter().getView(15, null, rows), 15, 15);
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());
		idle();
		assertEquals(TemperatureActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backClosesTheMenuAndStartsNothing() {
		MenuActivity menu = openMenu(start(TimeActivity.class), R.id.time_menu_button);
		// Back goes through SlideoutHelper.close() with no row chosen, so the menu finishes and
		// records no intent.
		menu.onBackPressed();
		idle();
		assertTrue(menu.isFinishing());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	private static void setDecimalPlaces(int places, int button) {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_setting_button);
		SettingActivity setting = follow(main, SettingActivity.class);
		((SeekBar) setting.findViewById(R.id.setting_decnum)).setProgress(places);
		assertEquals(String.valueOf(places), text(setting, R.id.setting_decnum_result));
		click(setting, button);
		assertTrue(setting.isFinishing());
	}

	private static LengthActivity lengthOf(String metres) {
		LengthActivity length = start(LengthActivity.class);
		// Position 3 is metres, as the metre result repeats the input.
		pick(length, R.id.length_selector, 3);
		type(length, R.id.length_input, metres);
		return length;
	}

	@Test
	public void savedDecimalPlacesRoundLaterScreensAndCancelKeepsThem() {
		// Nothing saved yet, so the default 3 places give 1234.568.
		assertEquals("1234.568", text(lengthOf("1234.5678"), R.id.length_result_m));

		setDecimalPlaces(1, R.id.setting_save);
		LengthActivity length = lengthOf("1234.5678");
		assertEquals("1234.6", text(length, R.id.length_result_m));
		// 1234.5678 m is 1.2345678 km, rounded to one place as 1.2.
		assertEquals("1.2", text(length, R.id.length_result_km));

		setDecimalPlaces(5, R.id.setting_cancel);
		// Cancel left the stored count at 1 although the bar had been moved to 5.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("SIGNUM", 3));
		assertEquals("1234.6", text(lengthOf("1234.5678"), R.id.length_result_m));
		assertEquals("1", text(start(SettingActivity.class), R.id.setting_decnum_result));
	}
}
