/*
 * Small stand-in for the map SDK, which can't be had: called with the canvas each time the map
 * control is drawn, after the map and the tool.
 */
package mapwork.swift.controls.mapcontrol;

import android.graphics.Canvas;

public interface OnDrawListener {
	void onDraw(Canvas canvas);
}
