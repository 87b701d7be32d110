/*
 * Small stand-in for the map SDK, which can't be had: a point in map coordinates.
 */
package mapwork.swift.geometry;

public class Point extends Geometry {
	public Point() {
		this(0, 0);
	}

	public Point(double x, double y) {
		super(x, y);
	}

	public void Set(double x, double y) {
		xy[0] = x;
		xy[1] = y;
	}

	public double GetX() {
		return xy[0];
	}

	public double GetY() {
		return xy[1];
	}
}
