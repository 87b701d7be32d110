/*
 * Small stand-in for the map SDK, which can't be had: a feature's field value of one type.
 */
package mapwork.swift.system.data;

public abstract class Data {
	public enum DataType {
		DTInt, DTDouble, DTString
	}

	private final DataType type;
	final Object value;

	Data(DataType type, Object value) {
		this.type = type;
		this.value = value;
	}

	public DataType GetType() {
		return type;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
