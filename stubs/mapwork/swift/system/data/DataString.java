/*
 * Small stand-in for the map SDK, which can't be had: a field value of type String.
 */
package mapwork.swift.system.data;

public class DataString extends Data {
	public DataString(String text) {
		super(DataType.DTString, text);
	}

	public String GetValue() {
		return (String) value;
	}
}
