/*
 * Small stand-in for the map SDK, which can't be had: a filter on a feature's geometry.
 */
package mapwork.swift.system;

import mapwork.swift.geometry.Geometry;

public abstract class SpatialFilter {
	abstract boolean Passes(Geometry geometry);
}
