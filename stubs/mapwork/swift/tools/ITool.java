/*
 * Small stand-in for the map SDK, which can't be had: a tool that the map control hands its touches
 * to and lets draw over the map.
 */
package mapwork.swift.tools;

import android.graphics.Canvas;
import android.view.MotionEvent;

import mapwork.swift.controls.MapControl;

public interface ITool {
	int GetMapLeft();

	int GetMapTop();

	int GetMapWidth();

	int GetMapHeight();

	void onMapControlDraw(Canvas canvas);

	Boolean ZoomByMultiTouchFirst();

	boolean onTouchEvent(MotionEvent event, MapControl mapcontrol);
}
