/*
 * Checks rules the converter screens share rather than single conversions: blank, lone-dot or
 * lone-minus input reads as zero, changing the unit recomputes from the same text, BMI and
 * Beaufort categories include their upper bounds, the resistor's band count hides and resets
 * digits, and the time rows keep fixed offsets from GMT.
 */
package i4.unit.converter;

import static i4.unit.converter.Screens.*;
import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the screens rest on: input reading, unit changes, bands, categories and offsets. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void emptyAndDotReadAsZeroAndClearShowsOnlyWithText() {
		LengthActivity length = start(LengthActivity.class);
		assertFalse(shown(length, R.id.length_clear_input));
		type(length, R.id.length_input, ".");
		assertTrue(shown(length, R.id.length_clear_input));
		// A lone dot reads as zero; results show Java's double text, hence 0.0 rather than 0.
		assertEquals("0.0", text(length, R.id.length_result_km));
		type(length, R.id.length_input, "5");
		// 5 of the first unit shows 0.005 mm, so that unit is the micrometre.
		assertEquals("0.005", text(length, R.id.length_result_mm));
		click(length, R.id.length_clear_input);
		assertEquals("", text(length, R.id.length_input));
		assertFalse(shown(length, R.id.length_clear_input));
		assertEquals("0.0", text(length, R.id.length_result_um));
	}

	@Test
	public void unitChangeRecomputesFromTheNewUnit() {
		MassActivity mass = start(MassActivity.class);
		type(mass, R.id.mass_input, "1000");
		assertEquals("1.0", text(mass, R.id.mass_result_kg));
		pick(mass, R.id.mass_selector, 1);
		// The same 1000 is read again in the unit at position 1, the kilogram: 1000 kg is 1000000
		// g.
		assertEquals("1000000.0", text(mass, R.id.mass_result_g));
		assertEquals("1000.0", text(mass, R.id.mass_result_kg));
	}

	@Test
	public void bmiConvertsPoundsAndInchesAndFollowsUnitSwitches() {
		BMIActivity bmi = start(BMIActivity.class);
		click(bmi, R.id.bmi_mass_lb);
		click(bmi, R.id.bmi_height_inches);
		type(bmi, R.id.bmi_mass_input, "150");
		type(bmi, R.id.bmi_height_input, "70");
		// 150 lb is 68.039 kg and 70 in is 1.778 m; 68.039 / 1.778² = 68.039 / 3.161 = 21.523.
		assertEquals("21.523", text(bmi, R.id.bmi_result));
		click(bmi, R.id.bmi_mass_kg);
		// Switching only the mass unit reads 150 as kilograms: 150 / 3.161 = 47.449.
		assertEquals("47.449", text(bmi, R.id.bmi_result));
		assertEquals("Obese class III", text(bmi, R.id.bmi_category_result));
		click(bmi, R.id.bmi_height_m);
		// Now 70 is read as metres too: 150 / 4900 = 0.0306, shown as 0.031.
		assertEquals("0.031", text(bmi, R.id.bmi_result));
		assertEquals("Very severely underweight", text(bmi, R.id.bmi_category_result));
	}

	@Test
	public void bmiCategoryUpperBoundsAreInclusive() {
		BMIActivity bmi = start(BMIActivity.class);
		// With a height of 1 the BMI equals the mass typed, so each case hits a category edge
		// directly; 16 stays Severely underweight and 16.001 moves up.
		type(bmi, R.id.bmi_height_input, "1");
		String[][] cases = {
				{"14.999", "Very severely underweight"}, {"15", "Severely underweight"}, {"16", "Severely underweight"},
				{"16.001", "Underweight"}, {"18.5", "Underweight"}, {"18.501", "Normal"}, {"25", "Normal"},
				{"25.001", "Overweight"}, {"30", "Overweight"}, {"35", "Obese class I"}, {"40", "Obese class II"},
				{"40.001", "Obese class III"}};
		for (String[] c : cases) {
			type(bmi, R.id.bmi_mass_input, c[0]);
			assertEquals(c[0], c[1], text(bmi, R.id.bmi_category_result));
		}
	}

	@Test
	public void beaufortBandsIncludeTheirUpperBound() {
		WindSpeedActivity wind = start(WindSpeedActivity.class);
		pick(wind, R.id.wind_speed_selector, 1);
		// Each bound such as 2 still gives the lower band, and 0.001 more gives the next one.
		String[][] cases = {{"0", "0 Calm"}, {"2", "0 Calm"}, {"2.001", "1 Light air"}, {"19", "3 Gentle breeze"},
				{"51", "6 Strong breeze"}, {"117", "11 Violent storm"}, {"117.001", "12 Hurricane"}};
		for (String[] c : cases) {
			type(wind, R.id.wind_speed_input, c[0]);
			assertEquals(c[0], c[1], text(wind, R.id.wind_speed_result_beaufort));
		}
	}

	@Test
	public void resistorBandModesHideDigitsAndResetThem() {
		ResistorActivity resistor = start(ResistorActivity.class);
		assertEquals(10, ColourPicker.colours(resistor, R.id.resistor_input_digit1));
		ColourPicker.choose(resistor, R.id.resistor_input_digit1, 4);
		// The default mode reads three digits: 4, 0, 0 times the first multiplier is 400 Ω, with
		// 5% tolerance until another is picked.
		assertEquals("400.0 Ω  ±5.0%", text(resistor, R.id.resistor_result));

		click(resistor, R.id.resistor_band_4);
		// Four-band mode hides the first digit, makes it unclickable and resets the result to
		// zero.
		assertEquals("0.0 Ω  ±5.0%", text(resistor, R.id.resistor_result));
		assertEquals("", text(resistor, R.id.resistor_unit_digit1));
		assertEquals("2nd digit", text(resistor, R.id.resistor_unit_digit2));
		assertFalse(resistor.findViewById(R.id.resistor_input_digit1).isClickable());
		assertTrue(resistor.findViewById(R.id.resistor_input_digit2).isClickable());

		click(resistor, R.id.resistor_band_3);
		assertEquals("", text(resistor, R.id.resistor_unit_digit2));
		assertFalse(resistor.findViewById(R.id.resistor_input_digit2).isClickable());
		// Three-band mode leaves only the third digit, so picking 5 there gives 5.0 Ω.
		ColourPicker.choose(resistor, R.id.resistor_input_digit3, 5);
		assertEquals("5.0 Ω  ±5.0%", text(resistor, R.id.resistor_result));

		// Returning to five bands brings the first digit back, and the result is 0.0 again
		// although the third digit had been set to 5.
		click(resistor, R.id.resistor_band_5);
		assertEquals("1st digit", text(resistor, R.id.resistor_unit_digit1));
		assertTrue(resistor.findViewById(R.id.resistor_input_digit1).isClickable());
		assertEquals("0.0 Ω  ±5.0%", text(resistor, R.id.resistor_result));
	}

	@Test
	public void resistorMultipliersAndTolerances() {
		ResistorActivity resistor = start(ResistorActivity.class);
		assertEquals(12, ColourPicker.colours(resistor, R.id.resistor_input_mult));
		assertEquals(3, ColourPicker.colours(resistor, R.id.resistor_input_tole));
		ColourPicker.choose(resistor, R.id.resistor_input_digit1, 1);
		ColourPicker.choose(resistor, R.id.resistor_input_mult, 1);
		// Digits 1, 0, 0 with multiplier position 1 give 100 × 10 = 1000 Ω.
		assertEquals("1000.0 Ω  ±5.0%", text(resistor, R.id.resistor_result));
		ColourPicker.choose(resistor, R.id.resistor_input_digit1, 4);
		ColourPicker.choose(resistor, R.id.resistor_input_digit2, 7);
		ColourPicker.choose(resistor, R.id.resistor_input_mult, 4);
		// 470 × 10⁴ = 4 700 000 Ω, shown scaled as 4.7 MΩ.
		assertEquals("4.7 MΩ  ±5.0%", text(resistor, R.id.resistor_result));
		ColourPicker.choose(resistor, R.id.resistor_input_mult, 10);
		// Positions 10 and 11 are the fractional multipliers: 470 × 0.1 = 47 Ω and 470 × 0.01 =
		// 4.7 Ω.
		assertEquals("47.0 Ω  ±5.0%", text(resistor, R.id.resistor_result));
		ColourPicker.choose(resistor, R.id.resistor_input_mult, 11);
		ColourPicker.choose(resistor, R.id.resistor_input_tole, 1);
		assertEquals("4.7 Ω  ±10.0%", text(resistor, R.id.resistor_result));
		ColourPicker.choose(resistor, R.id.resistor_input_tole, 2);
		assertEquals("4.7 Ω  ±20.0%", text(resistor, R.id.resistor_result));
	}

	@Test
	public void temperatureReadsALoneMinusAsZero() {
		TemperatureActivity temperature = start(TemperatureActivity.class);
		type(temperature, R.id.temperature_input, "-");
		// A lone minus sign reads as 0 °C, i.e. 32 °F and 273.15 K; -40 is where Celsius and
		// Fahrenheit meet.
		assertEquals("32.0", text(temperature, R.id.temperature_result_fahrenheit));
		assertEquals("273.15", text(temperature, R.id.temperature_result_kelvin));
		type(temperature, R.id.temperature_input, "-40");
		assertEquals("-40.0", text(temperature, R.id.temperature_result_fahrenheit));
	}

	@Test
	public void timeRowsAreFixedOffsetsFromGmt() throws Exception {
		TimeActivity time = start(TimeActivity.class);
		waitForClock(time);
		SimpleDateFormat gmt = new SimpleDateFormat("yyyy/MM/dd\nHH:mm:ss");
		gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		long p00 = gmt.parse(text(time, R.id.time_result_time_p00)).getTime();
		// Parsed in the JVM's default zone, so the local row matches the GMT row only if it shows
		// local time.
		long local = new SimpleDateFormat("yyyy/MM/dd\nHH:mm:ss").parse(text(time, R.id.time_result_time_local)).getTime();
		// Two seconds of slack cover the clock ticking between the reads.
		assertEquals(p00, local, 2000);
		int[] rows = {R.id.time_result_time_n12, R.id.time_result_time_n05, R.id.time_result_time_p01, R.id.time_result_time_p12};
		int[] hours = {-12, -5, 1, 12};
		for (int i = 0; i < rows.length; i++) {
			long shown = gmt.parse(text(time, rows[i])).getTime();
			// E.g. the +1 row reads 3 600 000 ms after the GMT row when both are parsed as GMT.
			assertEquals(hours[i] * 3600000L, shown - p00, 2000);
		}
	}
}
