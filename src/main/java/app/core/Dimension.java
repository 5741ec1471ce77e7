package app.core;

/**
 * A dimension that can have a constant or percentage value with regards to width or height of a parent container.
 */
public final class Dimension {

	/** Magic values that identifies the corresponding dimension unit */
	private static final int WIDTH = 1, HEIGHT = 2;

	/** The value (for percentage only percentage value) */
	public float value;

	/** Magic value identifying the dimension unit */
	public int unit;

	/**
	 * Parses a dimension from a string representation and resolves the unit.
	 * @param value the string
	 * @return the dimension, or null if the string is empty or not a number
	 */
	public static Dimension parse(String value) {
		if (StringUtils.isEmpty(value)) {
			return null;
		}
		try {
			Dimension d = new Dimension();
			// A trailing 'w' or 'h' marks a percentage of the parent width or height; anything
			// else is a plain value. For example "50w" gives value 50 and unit WIDTH.
			char c = value.charAt(value.length() - 1);
			if (c == 'w') {
				d.value = Float.valueOf(value.substring(0, value.length() - 1));
				d.unit = WIDTH;
			} else if (c == 'h') {
				d.value = Float.valueOf(value.substring(0, value.length() - 1));
				d.unit = HEIGHT;
			} else {
				d.value = Float.valueOf(value);
				// Unit 0 means an absolute value that resolve returns unchanged.
				d.unit = 0;
			}
			return d;

		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Resolves the dimension.
	 * 
	 * @param widthParent
	 *            (for percentage only)
	 * @param heightParent
	 *            (for percentage only)
	 * @return the resolved value.
	 */
	public final float resolve(float widthParent, float heightParent) {
		if (unit == WIDTH) {
			// Percentage of the parent: 50w with a parent width of 300 resolves to 150.
			return value * widthParent / 100f;
		} else if (unit == HEIGHT) {
			return value * heightParent / 100f;
		} else {
			return value;
		}
	}

}
