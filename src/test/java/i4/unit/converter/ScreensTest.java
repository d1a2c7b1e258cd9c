/*
 * Exercises each screen once through the Screens helpers: it picks a source unit by position,
 * types a value and compares the shown results, rounded to the default three places and printed as
 * Java doubles. The last tests also check the resistor's band image, that the time screen's clock
 * thread ends once the screen is destroyed, and that the clothing page comes from the app's
 * assets.
 */
package i4.unit.converter;

import static i4.unit.converter.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** One short test a screen: start it, type, pick and read as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void alphabetShowsTheLettersWithTheirCodeWords() {
		AlphabetActivity alphabet = start(AlphabetActivity.class);
		assertEquals(13, ((TableLayout) alphabet.findViewById(R.id.alphabet_table)).getChildCount());
		assertEquals("A – Alfa", text(alphabet, R.id.alphabet_a));
		assertEquals("N – November", text(alphabet, R.id.alphabet_n));
		assertEquals("Z – Zulu", text(alphabet, R.id.alphabet_z));
		click(alphabet, R.id.alphabet_menu_button);
		follow(alphabet, MenuActivity.class);
	}

	@Test
	public void area() {
		AreaActivity area = start(AreaActivity.class);
		assertEquals("Square metres (m²)", text(area, R.id.area_unit_m2));
		// Position 2 is the square metre: 1 gives 10000 cm², 10.764 ft² and 0.01 ares.
		pick(area, R.id.area_selector, 2);
		type(area, R.id.area_input, "1");
		assertEquals("10000.0", text(area, R.id.area_result_cm2));
		assertEquals("10.764", text(area, R.id.area_result_feet2));
		assertEquals("0.01", text(area, R.id.area_result_ares));
		pick(area, R.id.area_selector, 3);
		type(area, R.id.area_input, "10000");
		// 10000 km² is 10¹⁰ m² = 10¹⁶ mm²; Double.toString switches to E notation from 10⁷
		// upwards.
		assertEquals("1.0E16", text(area, R.id.area_result_mm2));
	}

	@Test
	public void bitsAndBytes() {
		BitsAndBytesActivity bits = start(BitsAndBytesActivity.class);
		pick(bits, R.id.bits_and_bytes_selector, 3);
		type(bits, R.id.bits_and_bytes_input, "2");
		// Position 3 is the kibibyte: 2 × 1024 = 2048 bytes = 16384 bits, and 2048 / 1048576 =
		// 0.00195 rounds to 0.002 MB.
		assertEquals("16384.0", text(bits, R.id.bits_and_bytes_result_bits));
		assertEquals("2048.0", text(bits, R.id.bits_and_bytes_result_bytes));
		assertEquals("0.002", text(bits, R.id.bits_and_bytes_result_megabytes));
		type(bits, R.id.bits_and_bytes_input, "1");
		String[] megabytes = {"1024.0", "1048576.0", "1.073741824E9", "1.099511627776E12"};
		for (int i = 0; i < megabytes.length; i++) {
			// Positions 7, 9, 11 and 13 with input 1 each show 1024 times the previous count of
			// megabytes.
			pick(bits, R.id.bits_and_bytes_selector, 7 + 2 * i);
			assertEquals(megabytes[i], text(bits, R.id.bits_and_bytes_result_megabytes));
		}
		pick(bits, R.id.bits_and_bytes_selector, 11);
		type(bits, R.id.bits_and_bytes_input, "2");
		// 2 at position 11 is 2 × 2⁵⁰ bytes = 2⁵⁴ bits, too large to print without E notation.
		assertEquals("1.8014398509481984E16", text(bits, R.id.bits_and_bytes_result_bits));
	}

	@Test
	public void density() {
		DensityActivity density = start(DensityActivity.class);
		pick(density, R.id.density_selector, 2);
		type(density, R.id.density_input, "2");
		// 2 of unit 2 is 2000 kg/m³ and 2.0 g/ml, so that unit is worth 1000 kg/m³; 124.856 lb/ft³
		// follows.
		assertEquals("2000.0", text(density, R.id.density_result_kg_m3));
		assertEquals("2.0", text(density, R.id.density_result_g_ml));
		assertEquals("124.856", text(density, R.id.density_result_lb_feet3));
	}

	@Test
	public void energy() {
		EnergyActivity energy = start(EnergyActivity.class);
		pick(energy, R.id.energy_selector, 1);
		type(energy, R.id.energy_input, "2");
		assertEquals("2000.0", text(energy, R.id.energy_result_j));
		// Position 1 is the kilojoule: 2000 J / 3600 = 0.556 Wh.
		assertEquals("0.556", text(energy, R.id.energy_result_wh));
		assertEquals("0.477", text(energy, R.id.energy_result_kilocalories));
	}

	@Test
	public void force() {
		ForceActivity force = start(ForceActivity.class);
		pick(force, R.id.force_selector, 4);
		type(force, R.id.force_input, "1");
		// 1 of position 4 gives 9.807 N, standard gravity 9.80665 rounded; as pounds-force that is
		// 2.205.
		assertEquals("9.807", text(force, R.id.force_result_n));
		assertEquals("2.205", text(force, R.id.force_result_lb_force));
	}

	@Test
	public void length() {
		LengthActivity length = start(LengthActivity.class);
		pick(length, R.id.length_selector, 5);
		type(length, R.id.length_input, "12");
		// 12 of position 5 equals 1 ft and 30.48 cm, so that unit is the inch.
		assertEquals("1.0", text(length, R.id.length_result_feet));
		assertEquals("30.48", text(length, R.id.length_result_cm));
	}

	@Test
	public void mapScale() {
		MapScaleActivity map = start(MapScaleActivity.class);
		type(map, R.id.map_scale_input, "50000");
		// At 1:50000 one map centimetre is 50000 cm = 0.5 km, so one km takes 2.0 cm; a mile,
		// 160934.4 cm, takes 3.219 cm or 1.267 in.
		assertEquals("2.0", text(map, R.id.map_scale_result_cm_km));
		assertEquals("0.5", text(map, R.id.map_scale_result_km_cm));
		assertEquals("1.267", text(map, R.id.map_scale_result_inches_miles));
		assertEquals("0.789", text(map, R.id.map_scale_result_miles_inches));
		assertEquals("1.458", text(map, R.id.map_scale_result_inches_nautical_miles));
		assertEquals("0.686", text(map, R.id.map_scale_result_nautical_miles_inches));
		// An empty scale shows 0.0 in both directions rather than a quotient by zero.
		type(map, R.id.map_scale_input, "");
		assertEquals("0.0", text(map, R.id.map_scale_result_cm_km));
		assertEquals("0.0", text(map, R.id.map_scale_result_km_cm));
	}

	@Test
	public void mass() {
		MassActivity mass = start(MassActivity.class);
		pick(mass, R.id.mass_selector, 1);
		type(mass, R.id.mass_input, "1");
		assertEquals("1000.0", text(mass, R.id.mass_result_g));
		assertEquals("2.205", text(mass, R.id.mass_result_lb));
		assertEquals("35.274", text(mass, R.id.mass_result_oz));
		pick(mass, R.id.mass_selector, 5);
		// Switching the unit recomputes the typed 1: position 5 gives 907.185 kg, which is 2000
		// lb.
		assertEquals("907.185", text(mass, R.id.mass_result_kg));
	}

	@Test
	public void power() {
		PowerActivity power = start(PowerActivity.class);
		pick(power, R.id.power_selector, 12);
		type(power, R.id.power_input, "1");
		assertEquals("745.712", text(power, R.id.power_result_w));
		// 745.712 W rounds to 0.746 kW at three places.
		assertEquals("0.746", text(power, R.id.power_result_kw));
	}

	@Test
	public void pressure() {
		PressureActivity pressure = start(PressureActivity.class);
		pick(pressure, R.id.pressure_selector, 3);
		type(pressure, R.id.pressure_input, "1");
		// Position 3 is the bar: 1 bar = 100000 Pa = 100 kPa ≈ 14.504 psi.
		assertEquals("100000.0", text(pressure, R.id.pressure_result_pa));
		assertEquals("100.0", text(pressure, R.id.pressure_result_kpa));
		assertEquals("14.504", text(pressure, R.id.pressure_result_psi));
	}

	@Test
	public void speed() {
		SpeedActivity speed = start(SpeedActivity.class);
		pick(speed, R.id.speed_selector, 2);
		type(speed, R.id.speed_input, "10");
		// Position 2 is metres per second: 10 m/s × 3.6 = 36 km/h and × 60 = 600 m/min.
		assertEquals("36.0", text(speed, R.id.speed_result_km_hr));
		assertEquals("600.0", text(speed, R.id.speed_result_m_min));
		assertEquals("32.808", text(speed, R.id.speed_result_feet_sec));
		// Position 7 is km/h: 100 km/h is 100000 m/hr and 62.137 mph.
		pick(speed, R.id.speed_selector, 7);
		type(speed, R.id.speed_input, "100");
		assertEquals("62.137", text(speed, R.id.speed_result_miles_hr));
		assertEquals("53.996", text(speed, R.id.speed_result_nautical_miles_hr));
		// Nautical miles per hour and knots are separate rows with the same value.
		assertEquals("53.996", text(speed, R.id.speed_result_knots));
		assertEquals("100000.0", text(speed, R.id.speed_result_m_hr));
	}

	@Test
	public void temperatureListsEachScaleOnceAndConvertsFromRankine() {
		TemperatureActivity temperature = start(TemperatureActivity.class);
		Spinner selector = (Spinner) temperature.findViewById(R.id.temperature_selector);
		String[] names = {"Celsius (°C)", "Fahrenheit (°F)", "Kelvin (K)", "Rankine (°R)", "Réaumur (°Ré)"};
		// Checks count and order, so a duplicated or missing scale fails.
		assertEquals(names.length, selector.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], selector.getAdapter().getItem(i));
		}
		type(temperature, R.id.temperature_input, "100");
		assertEquals("212.0", text(temperature, R.id.temperature_result_fahrenheit));
		assertEquals("373.15", text(temperature, R.id.temperature_result_kelvin));
		pick(temperature, R.id.temperature_selector, 3);
		type(temperature, R.id.temperature_input, "491.67");
		// 491.67 °R is 0 °C, 273.15 K and 0 °Ré.
		assertEquals("0.0", text(temperature, R.id.temperature_result_celsius));
		assertEquals("273.15", text(temperature, R.id.temperature_result_kelvin));
		assertEquals("0.0", text(temperature, R.id.temperature_result_reaumur));
	}

	@Test
	public void volume() {
		VolumeActivity volume = start(VolumeActivity.class);
		pick(volume, R.id.volume_selector, 4);
		type(volume, R.id.volume_input, "2");
		// 2 of position 4 is 56.633 L and 0.057 m³, twice 28.317 L, the cubic foot.
		assertEquals("56.633", text(volume, R.id.volume_result_l));
		assertEquals("0.057", text(volume, R.id.volume_result_m3));
	}

	@Test
	public void windSpeedWithItsBeaufortDescription() {
		WindSpeedActivity wind = start(WindSpeedActivity.class);
		type(wind, R.id.wind_speed_input, "10");
		assertEquals("36.0", text(wind, R.id.wind_speed_result_km_hr));
		assertEquals("19.438", text(wind, R.id.wind_speed_result_knots));
		// 10 m/s = 36 km/h = 19.438 knots, which falls in Beaufort band 5.
		assertEquals("5 Fresh breeze", text(wind, R.id.wind_speed_result_beaufort));
	}

	@Test
	public void bmiShowsValueAndCategory() {
		BMIActivity bmi = start(BMIActivity.class);
		type(bmi, R.id.bmi_mass_input, "70");
		type(bmi, R.id.bmi_height_input, "1.75");
		// 70 / 1.75² = 70 / 3.0625 = 22.857.
		assertEquals("22.857", text(bmi, R.id.bmi_result));
		assertEquals("Normal", text(bmi, R.id.bmi_category_result));
	}

	@Test
	public void resistorReadsTheBandsPickedFromTheColourGrids() {
		ResistorActivity resistor = start(ResistorActivity.class);
		assertEquals("0.0 Ω  ±5.0%", text(resistor, R.id.resistor_result));
		ColourPicker.choose(resistor, R.id.resistor_input_digit1, 4);
		ColourPicker.choose(resistor, R.id.resistor_input_digit2, 7);
		ColourPicker.choose(resistor, R.id.resistor_input_mult, 2);
		// Digits 4, 7, 0 with multiplier position 2 give 470 × 100 = 47000 Ω, shown as 47.0 kΩ.
		assertEquals("47.0 kΩ  ±5.0%", text(resistor, R.id.resistor_result));
		// The band image follows the picked colour: position 4 for the first digit shows the
		// yellow drawable.
		assertEquals(R.drawable.resistor_b_yellow, shadowOf(((ImageView) resistor.findViewById(R.id.resistor_input_digit1)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void timeShowsLocalTimeAndEveryOffset() throws Exception {
		TimeActivity time = start(TimeActivity.class);
		// Before the clock thread's first refresh each row shows dashes.
		assertEquals("----/--/--\n--:--:--", text(time, R.id.time_result_time_p00));
		waitForClock(time);
		for (int row : new int[] {R.id.time_result_time_local, R.id.time_result_time_n12, R.id.time_result_time_p12}) {
			assertTrue(text(time, row).matches("\\d{4}/\\d\\d/\\d\\d\n\\d\\d:\\d\\d:\\d\\d"));
		}
		assertEquals("GMT+12", text(time, R.id.time_unit_time_p12));
		// Threads alive before a second time screen starts are recorded, so the set difference
		// leaves only threads its setup started.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<TimeActivity> shown = Robolectric.buildActivity(TimeActivity.class).setup();
		Set<Thread> clocks = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		clocks.removeAll(before);
		shown.pause().stop().destroy();
		for (Thread clock : clocks) {
			// Only the screen's LooperThread is checked, since other threads can appear meanwhile;
			// it must end within 3 s of destroy.
			if (clock instanceof TimeActivity.LooperThread) {
				clock.join(3000);
				assertFalse(clock.isAlive());
			}
		}
	}

	@Test
	public void clothingSizeLoadsThePackedPage() throws Exception {
		ClothingSizeActivity clothing = start(ClothingSizeActivity.class);
		assertEquals("file:///android_asset/ClothingSize.html",
				shadowOf((WebView) clothing.findViewById(R.id.clothing_size_html)).getLastLoadedUrl());
		try (InputStream page = clothing.getAssets().open("ClothingSize.html")) {
			// The \A delimiter makes next() return the whole stream as one string.
			String html = new Scanner(page, "UTF-8").useDelimiter("\\A").next();
			assertTrue(html.contains("<table>"));
			assertTrue(html.contains("EU"));
		}
	}
}
