/*
 * Small stand-in for the map SDK, which can't be had: a field value of type int.
 */
package mapwork.swift.system.data;

public class DataInt extends Data {
	public DataInt(String text) {
		super(DataType.DTInt, Integer.valueOf(text));
	}

	public int GetValue() {
		return (Integer) value;
	}
}
