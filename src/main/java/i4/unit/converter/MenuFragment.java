/*
 * Shows a fixed list of nineteen converter names in a slide-out menu and opens the matching
 * converter screen once the menu has finished closing. Tapping a row closes the slide-out and
 * records the tapped index. The slide-out end callback registered in onActivityCreated later reads
 * that index and starts the activity for it. The list order and the switch cases share one index,
 * so adding, removing or reordering an entry needs the same change in both places.
 */
package i4.unit.converter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MenuFragment extends ListFragment {
	
	ArrayList<String> menu_items;
	/**
	 * Index of the last tapped row; it is -1 until a row is tapped, which matches no switch case,
	 * so a slide-out that ends without a selection starts nothing.
	 */
	int SelectedPosition = -1;

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order of these additions defines the positions 0 to 18 used by
        // MySlideOutEndCallback; for example, position 8 is length and starts LengthActivity.
        menu_items = new ArrayList<String>();
		menu_items.add(getResources().getString(R.string.alphabet));
		menu_items.add(getResources().getString(R.string.area));
		menu_items.add(getResources().getString(R.string.bits_and_bytes));
		menu_items.add(getResources().getString(R.string.bmi));
		menu_items.add(getResources().getString(R.string.clothing_size));
		menu_items.add(getResources().getString(R.string.density));
		menu_items.add(getResources().getString(R.string.energy));
		menu_items.add(getResources().getString(R.string.force));
		menu_items.add(getResources().getString(R.string.length));
		menu_items.add(getResources().getString(R.string.map_scale));
   		menu_items.add(getResources().getString(R.string.mass));
		menu_items.add(getResources().getString(R.string.power));
		menu_items.add(getResources().getString(R.string.pressure));
		menu_items.add(getResources().getString(R.string.resistor));
		menu_items.add(getResources().getString(R.string.speed));
		menu_items.add(getResources().getString(R.string.temperature));
		menu_items.add(getResources().getString(R.string.time));
		menu_items.add(getResources().getString(R.string.volume));
		menu_items.add(getResources().getString(R.string.wind_speed));

		// The adapter is given menu_items itself. The callback registration below casts the host
		// activity, so the fragment must be attached to a MenuActivity, otherwise the cast throws
		// ClassCastException.
		setListAdapter(new MenuListAdapter(getActivity(), R.layout.menu_item,menu_items));
		// A transparent cache color hint keeps the list from painting a solid color behind the rows
		// while scrolling.
		getListView().setCacheColorHint(Color.TRANSPARENT);
		 ((MenuActivity)getActivity()).getSlideoutHelper().setSlideOutEndCallback(new MySlideOutEndCallback());
    }

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		((MenuActivity)getActivity()).getSlideoutHelper().close();
		// Only stores the index; the activity launch waits for the slide-out end callback, which
		// reads this field when it runs.
		SelectedPosition = position;
	}

	/**
	 * Keeps the same list reference it was given, so getView reads rows straight from menu_items.
	 */
	public class MenuListAdapter extends ArrayAdapter<String> {
		private ArrayList<String> items;
		Context context;

		public MenuListAdapter(Context context, int textViewResourceId,ArrayList<String> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses a recycled row when the list supplies one and inflates R.layout.menu_item
			// only when convertView is null.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = LayoutInflater.from(context);
				v = vi.inflate(R.layout.menu_item, null);
			}
			
			String s = items.get(position);
			// A null entry or a layout without list_item_name leaves the row's text unchanged,
			// which on a recycled row is the text of the row it last showed.
			if (s != null) {
				TextView list_item_name = (TextView) v.findViewById(R.id.list_item_name);

				if (list_item_name != null) {
					list_item_name.setText(s);
				}
			}

			return v;
		}
	}
	
	/**
	 * Runs after the slide-out has finished and maps SelectedPosition to the converter activity at
	 * that index in menu_items.
	 */
	class MySlideOutEndCallback implements SlideOutEndCallback {

		@Override
		public void run()
		{		  
		  // Positions outside 0 to 18, including the initial -1, match no case and launch nothing.
		  switch(SelectedPosition){
		  
		    case 0:
		      startActivity(new Intent(getActivity(), AlphabetActivity.class));
		    break;
			  
		    case 1:
			  startActivity(new Intent(getActivity(), AreaActivity.class));
		    break;
			  
		    case 2:
			  startActivity(new Intent(getActivity(), BitsAndBytesActivity.class));
		    break;
		    
		    case 3:
			  startActivity(new Intent(getActivity(), BMIActivity.class));
			break;
			  
		    case 4:
		      startActivity(new Intent(getActivity(), ClothingSizeActivity.class));
		    break;
			  
		    case 5:
			  startActivity(new Intent(getActivity(), DensityActivity.class));
		    break;
			  
			case 6:
			  startActivity(new Intent(getActivity(), EnergyActivity.class));
			break;
			  
		    case 7:
			  startActivity(new Intent(getActivity(), ForceActivity.class));
		    break;
		      
		    case 8:
			  startActivity(new Intent(getActivity(), LengthActivity.class));
		    break;
		      
		    case 9:
			  startActivity(new Intent(getActivity(), MapScaleActivity.class));
		    break;
		    
		    case 10:
		      startActivity(new Intent(getActivity(), MassActivity.class));
		    break;	  
		    
		    case 11:
			  startActivity(new Intent(getActivity(), PowerActivity.class));
			break;
			
			case 12:
			  startActivity(new Intent(getActivity(), PressureActivity.class));
			break;  
			
			case 13:
			  startActivity(new Intent(getActivity(), ResistorActivity.class));
			break;
			
			case 14:
			  startActivity(new Intent(getActivity(), SpeedActivity.class));
			break;  
			
			case 15:
			  startActivity(new Intent(getActivity(), TemperatureActivity.class));
			break;
			
			case 16:
			  startActivity(new Intent(getActivity(), TimeActivity.class));
			break;  
			
			case 17:
			  startActivity(new Intent(getActivity(), VolumeActivity.class));
			break;
			
			case 18:
			  startActivity(new Intent(getActivity(), WindSpeedActivity.class));
			break;  
			
		  }
		}	
	}
}
