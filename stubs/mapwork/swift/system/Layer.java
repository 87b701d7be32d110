/*
 * Small stand-in for the map SDK, which can't be had: a named feature layer and its data set.
 */
package mapwork.swift.system;

public class Layer {
	public enum LayerType {
		LTFeature
	}

	private final String name;
	private final FeatureDataSet dataSet;

	Layer(String name, FeatureDataSet dataSet) {
		this.name = name;
		this.dataSet = dataSet;
	}

	public LayerType GetType() {
		return LayerType.LTFeature;
	}

	public String GetName() {
		return name;
	}

	public DataSet GetDataSet() {
		return dataSet;
	}
}
