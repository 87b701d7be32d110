/*
 * Small stand-in for the map SDK, which can't be had: the data behind a layer.
 */
package mapwork.swift.system;

public abstract class DataSet {
}
