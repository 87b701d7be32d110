/*
 * Small stand-in for the map SDK, which can't be had: walks the features a search found. A new
 * cursor, like one after MoveFirst, stands before the first feature.
 */
package mapwork.swift.system;

import java.util.List;

public class FeatureCursor {
	private final List<Feature> features;
	private int next = 0;

	FeatureCursor(List<Feature> features) {
		this.features = features;
	}

	public void MoveFirst() {
		next = 0;
	}

	public Feature MoveNext() {
		return next < features.size() ? features.get(next++) : null;
	}
}
