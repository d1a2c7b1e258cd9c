/*
 * Opens a resistor band's colour dialog by clicking the band, then either taps one cell of its
 * grid or counts the cells and dismisses it.
 */
package i4.unit.converter;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;

import org.robolectric.shadows.ShadowDialog;

/** Opens a resistor band's colour grid and taps one of its colours. */
final class ColourPicker {

	private ColourPicker() { }

	static void choose(Activity resistor, int band, int position) {
		Screens.click(resistor, band);
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.color_select_grid);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		// Lets the tap's handling run so the dialog has closed before the check.
		Screens.idle();
		assertFalse(dialog.isShowing());
	}

	static int colours(Activity resistor, int band) {
		Screens.click(resistor, band);
		Dialog dialog = ShadowDialog.getLatestDialog();
		int count = ((GridView) dialog.findViewById(R.id.color_select_grid)).getAdapter().getCount();
		// Closed here so the next click's dialog is the latest one.
		dialog.dismiss();
		return count;
	}
}
