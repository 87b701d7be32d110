/*
 * Small stand-in for the map SDK, which can't be had: a view of the map around a centre at a scale
 * in map units per pixel. It paints the map plainly, then the current tool and the draw listeners,
 * and hands each touch to the current tool.
 */
package mapwork.swift.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import mapwork.swift.controls.mapcontrol.OnDrawListener;
import mapwork.swift.geometry.Geometry;
import mapwork.swift.geometry.GeometryDefine;
import mapwork.swift.geometry.Point;
import mapwork.swift.system.Feature;
import mapwork.swift.system.FeatureCursor;
import mapwork.swift.system.FeatureDataSet;
import mapwork.swift.system.Map;
import mapwork.swift.tools.ITool;

public class MapControl extends View {
	/** The visible part of the map: x = left + px * scale and y = top - py * scale. */
	public class Extent {
		public double GetLeft() {
			return centerX - getWidth() / 2.0 * scale;
		}

		public double GetTop() {
			return centerY + getHeight() / 2.0 * scale;
		}

		public double GetRight() {
			return centerX + getWidth() / 2.0 * scale;
		}

		public double GetBottom() {
			return centerY - getHeight() / 2.0 * scale;
		}
	}

	private final ArrayList<OnDrawListener> drawListeners = new ArrayList<OnDrawListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ITool tool;
	private Map map = new Map();
	private double centerX, centerY, scale = 1;

	public MapControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(2);
	}

	public void addDrawListener(OnDrawListener listener) {
		drawListeners.add(listener);
	}

	public void SetCurTool(ITool curTool) {
		tool = curTool;
	}

	public Map GetMap() {
		return map;
	}

	/** Loads a map document and fits the view to its features; false where it can't be read. */
	public boolean FromMWDOC(String path) {
		try (InputStream in = new FileInputStream(path)) {
			map = Map.Read(in);
		} catch (Exception e) {
			return false;
		}
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (Geometry geometry : Geometries()) {
			GeometryDefine box = geometry.GetGeometryDefine();
			minX = Math.min(minX, box.GetMinX());
			maxX = Math.max(maxX, box.GetMaxX());
			minY = Math.min(minY, box.GetMinY());
			maxY = Math.max(maxY, box.GetMaxY());
		}
		if (minX <= maxX)
			CenterAt(new Point((minX + maxX) / 2, (minY + maxY) / 2));
		if (minX < maxX || minY < maxY)
			scale = Math.max((maxX - minX) / getWidth(), (maxY - minY) / getHeight());
		return true;
	}

	/** The geometries of every feature of every layer. */
	private ArrayList<Geometry> Geometries() {
		ArrayList<Geometry> all = new ArrayList<Geometry>();
		for (int i = 0; i < map.GetLayerCount(); i++) {
			FeatureCursor cur = ((FeatureDataSet) map.GetLayer(i).GetDataSet()).Search(null, null);
			for (Feature ft = cur.MoveNext(); ft != null; ft = cur.MoveNext())
				all.add(ft.GetGeometry());
		}
		return all;
	}

	public void RefreshMap() {
		invalidate();
	}

	public android.graphics.Point ToPixel(double x, double y) {
		return new android.graphics.Point((int) Math.round(getWidth() / 2.0 + (x - centerX) / scale),
				(int) Math.round(getHeight() / 2.0 - (y - centerY) / scale));
	}

	public Point FromPixel(int px, int py) {
		return new Point(centerX + (px - getWidth() / 2.0) * scale, centerY - (py - getHeight() / 2.0) * scale);
	}

	public double GetScale() {
		return scale;
	}

	public void SetScale(double mapUnitsPerPixel) {
		scale = mapUnitsPerPixel;
	}

	public Extent GetExtent() {
		return new Extent();
	}

	public void CenterAt(Point center) {
		centerX = center.GetX();
		centerY = center.GetY();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return tool != null && tool.onTouchEvent(event, this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Geometry geometry : Geometries()) {
			double[] xy = geometry.GetXY();
			android.graphics.Point a = ToPixel(xy[0], xy[1]);
			if (xy.length == 2)
				canvas.drawCircle(a.x, a.y, 4, paint);
			for (int j = 2; j < xy.length; j += 2) {
				android.graphics.Point b = ToPixel(xy[j], xy[j + 1]);
				canvas.drawLine(a.x, a.y, b.x, b.y, paint);
				a = b;
			}
		}
		if (tool != null)
			tool.onMapControlDraw(canvas);
		for (OnDrawListener listener : drawListeners)
			listener.onDraw(canvas);
	}
}
