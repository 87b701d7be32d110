/*
 * Small stand-in for the map SDK, which can't be had: a map of feature layers, read from the
 * stand-in's own map document (its form is in the README).
 */
package mapwork.swift.system;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import mapwork.swift.geometry.Geometry;
import mapwork.swift.geometry.Point;
import mapwork.swift.system.data.Data;
import mapwork.swift.system.data.DataDouble;
import mapwork.swift.system.data.DataInt;
import mapwork.swift.system.data.DataString;

public class Map {
	private String crs;
	private final ArrayList<Layer> layers = new ArrayList<Layer>();

	public String GetCoordinateReferenceSystem() {
		return crs;
	}

	public int GetLayerCount() {
		return layers.size();
	}

	public Layer GetLayer(int index) {
		return layers.get(index);
	}

	public int GetLayerIndex(String name) {
		for (int i = 0; i < layers.size(); i++) {
			if (layers.get(i).GetName().equals(name))
				return i;
		}
		return -1;
	}

	public static Map Read(InputStream in) throws XmlPullParserException, IOException {
		Map map = new Map();
		FeatureDataSet ds = null;
		XmlPullParser xp = Xml.newPullParser();
		xp.setInput(in, null);
		for (int e = xp.next(); e != XmlPullParser.END_DOCUMENT; e = xp.next()) {
			if (e != XmlPullParser.START_TAG)
				continue;
			if (xp.getName().equals("map")) {
				map.crs = xp.getAttributeValue(null, "crs");
			} else if (xp.getName().equals("layer")) {
				ds = new FeatureDataSet();
				map.layers.add(new Layer(xp.getAttributeValue(null, "name"), ds));
			} else if (xp.getName().equals("field")) {
				ds.fieldNames.add(xp.getAttributeValue(null, "name"));
				ds.fieldTypes.add(xp.getAttributeValue(null, "type"));
			} else if (xp.getName().equals("feature")) {
				String[] vertices = xp.getAttributeValue(null, "xy").trim().split("\\s+");
				double[] xy = new double[vertices.length * 2];
				for (int i = 0; i < vertices.length; i++) {
					String[] v = vertices[i].split(",");
					xy[2 * i] = Double.parseDouble(v[0]);
					xy[2 * i + 1] = Double.parseDouble(v[1]);
				}
				Data[] values = new Data[ds.GetFieldCount()];
				for (int i = 0; i < values.length; i++) {
					String text = xp.getAttributeValue(null, ds.GetFieldName(i));
					String type = ds.fieldTypes.get(i);
					values[i] = type.equals("int") ? new DataInt(text)
							: type.equals("double") ? new DataDouble(text) : new DataString(text);
				}
				ds.features.add(new Feature(values, xy.length == 2 ? new Point(xy[0], xy[1]) : new Geometry(xy)));
			}
		}
		return map;
	}
}
