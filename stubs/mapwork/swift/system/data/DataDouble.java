/*
 * Small stand-in for the map SDK, which can't be had: a field value of type double.
 */
package mapwork.swift.system.data;

public class DataDouble extends Data {
	public DataDouble(String text) {
		super(DataType.DTDouble, Double.valueOf(text));
	}

	public double GetValue() {
		return (Double) value;
	}
}
