/*
 * Small stand-in for the map SDK, which can't be had: a geometry's bounding box.
 */
package mapwork.swift.geometry;

public class GeometryDefine {
	private final double minX, maxX, minY, maxY;

	GeometryDefine(double minX, double maxX, double minY, double maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	public double GetMinX() {
		return minX;
	}

	public double GetMaxX() {
		return maxX;
	}

	public double GetMinY() {
		return minY;
	}

	public double GetMaxY() {
		return maxY;
	}
}
