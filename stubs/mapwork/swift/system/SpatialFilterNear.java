/*
 * Small stand-in for the map SDK, which can't be had: passes a geometry that lies within distance
 * of the point.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.Geometry;
import mapwork.swift.geometry.Point;

public class SpatialFilterNear extends SpatialFilter {
	private final Point point;
	private final double distance;

	public SpatialFilterNear(Point point, double distance) {
		this.point = point;
		this.distance = distance;
	}

	@Override
	boolean Passes(Geometry geometry) {
		return geometry.Distance(point) <= distance;
	}
}
