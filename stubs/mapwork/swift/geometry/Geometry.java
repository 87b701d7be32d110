/*
 * Small stand-in for the map SDK, which can't be had: a geometry as its vertices x0,y0,x1,y1,...;
 * one vertex is a point, more make a line through them.
 */
package mapwork.swift.geometry;

public class Geometry {
	final double[] xy;

	public Geometry(double... xy) {
		this.xy = xy;
	}

	public double[] GetXY() {
		return xy;
	}

	public GeometryDefine GetGeometryDefine() {
		double minX = xy[0], maxX = xy[0], minY = xy[1], maxY = xy[1];
		for (int i = 2; i < xy.length; i += 2) {
			minX = Math.min(minX, xy[i]);
			maxX = Math.max(maxX, xy[i]);
			minY = Math.min(minY, xy[i + 1]);
			maxY = Math.max(maxY, xy[i + 1]);
		}
		return new GeometryDefine(minX, maxX, minY, maxY);
	}

	/** Distance from pt to the nearest vertex of a point or the nearest segment of a line. */
	public double Distance(Point pt) {
		double best = Double.MAX_VALUE;
		for (int i = 0; i < xy.length; i += 2) {
			int j = Math.min(i + 2, xy.length - 2);
			double dx = xy[j] - xy[i], dy = xy[j + 1] - xy[i + 1], len = dx * dx + dy * dy;
			double t = len == 0 ? 0 : ((pt.GetX() - xy[i]) * dx + (pt.GetY() - xy[i + 1]) * dy) / len;
			t = Math.max(0, Math.min(1, t));
			best = Math.min(best, Math.hypot(xy[i] + t * dx - pt.GetX(), xy[i + 1] + t * dy - pt.GetY()));
		}
		return best;
	}
}
