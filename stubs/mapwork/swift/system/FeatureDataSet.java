/*
 * Small stand-in for the map SDK, which can't be had: a layer's fields and features, searched in
 * memory.
 */
package mapwork.swift.system;

import java.util.ArrayList;

public class FeatureDataSet extends DataSet {
	final ArrayList<String> fieldNames = new ArrayList<String>();
	final ArrayList<String> fieldTypes = new ArrayList<String>();
	final ArrayList<Feature> features = new ArrayList<Feature>();

	/** The features that pass every filter given; null where the query filter can't be applied. */
	public FeatureCursor Search(QueryFilter queryFilter, SpatialFilter spatialFilter) {
		int field = queryFilter == null ? -1 : GetFieldIndex(queryFilter.field);
		if (queryFilter != null && (queryFilter.like == null || field < 0))
			return null;
		ArrayList<Feature> hits = new ArrayList<Feature>();
		for (Feature ft : features) {
			if ((queryFilter == null || queryFilter.like.matcher(ft.GetFieldValue(field).toString()).matches())
					&& (spatialFilter == null || spatialFilter.Passes(ft.GetGeometry())))
				hits.add(ft);
		}
		return new FeatureCursor(hits);
	}

	public int GetFieldCount() {
		return fieldNames.size();
	}

	public String GetFieldName(int index) {
		return fieldNames.get(index);
	}

	public int GetFieldIndex(String name) {
		return fieldNames.indexOf(name);
	}
}
