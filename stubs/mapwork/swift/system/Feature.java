/*
 * Small stand-in for the map SDK, which can't be had: one feature, its field values in the order
 * of its data set's fields, and its geometry.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.Geometry;
import mapwork.swift.system.data.Data;

public class Feature {
	private final Data[] values;
	private final Geometry geometry;

	Feature(Data[] values, Geometry geometry) {
		this.values = values;
		this.geometry = geometry;
	}

	public Data GetFieldValue(int index) {
		return values[index];
	}

	public Geometry GetGeometry() {
		return geometry;
	}
}
