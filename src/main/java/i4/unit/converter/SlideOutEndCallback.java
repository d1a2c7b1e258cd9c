/*
 * A single callback method that takes no arguments and returns nothing.
 */
package i4.unit.converter;

public interface SlideOutEndCallback {
	public void run();
}
