/*
 * Map tool that records the map coordinate where a finger was last lifted. The activity's draw
 * listener reads that point through GetPoint.
 */
package swift.example;

import android.graphics.Canvas;
import android.view.MotionEvent;

import mapwork.swift.controls.MapControl;
import mapwork.swift.geometry.Point;
import mapwork.swift.tools.ITool;

public class GetCurPointTool implements ITool{
	/**
	 * Stays null until the first ACTION_UP arrives.
	 */
	private Point pt=null;
	private MapControl m_mapcontrol=null;
	public GetCurPointTool(MapControl mapcontrol){
		m_mapcontrol=mapcontrol;
	}
	@Override
	public int GetMapLeft() {
		return 0;
	}

	@Override
	public int GetMapTop() {
		return 0;
	}

	@Override
	public int GetMapWidth() {
		return 0;
	}

	@Override
	public int GetMapHeight() {
		return 0;
	}

	@Override
	public void onMapControlDraw(Canvas canvas) {
		
	}

	public void OnMultiTouch(MotionEvent event)
	{
		
	}
	
	
	public Point GetPoint()
	{
		return this.pt;
	}
	
	@Override
	public Boolean ZoomByMultiTouchFirst() {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
		{
			// FromPixel converts the touch position to map coordinates, and invalidate forces a
			// redraw so the activity's draw listener picks up the new point.
			this.pt=mapcontrol.FromPixel((int)event.getX(),(int)event.getY());
            mapcontrol.invalidate();
            break;
		}
		}
		// Returning true consumes every event, including down and move.
		return true;
		
	}

}
