/*
 * Map tool that, when a finger is lifted, finds the features near that spot on every feature layer
 * and shows their attributes in a GeneralInfoDialog. The tap is converted to map coordinates, and
 * a near filter with a 10-pixel radius is applied to each layer. Every hit adds a numbered label
 * to list and a text of field lines to listValue. The two lists stay parallel and are handed to
 * the dialog.
 */
package swift.example;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;

import mapwork.swift.controls.MapControl;
import mapwork.swift.geometry.Point;
import mapwork.swift.system.Feature;
import mapwork.swift.system.FeatureCursor;
import mapwork.swift.system.FeatureDataSet;
import mapwork.swift.system.Layer;
import mapwork.swift.system.SpatialFilter;
import mapwork.swift.system.SpatialFilterNear;
import mapwork.swift.system.data.Data;
import mapwork.swift.system.data.DataDouble;
import mapwork.swift.system.data.DataInt;
import mapwork.swift.system.data.DataString;
import mapwork.swift.tools.ITool;

public class ToolGeneralQuery implements ITool {
	private Activity mActivity = null;
	private MapControl m_mapcontrol = null;
	private Point pt = null;
	/**
	 * Both lists are cleared at the start of each query and filled in step, one entry per feature
	 * found.
	 */
	ArrayList<String> list=new ArrayList<>();
	ArrayList<String> listValue=new ArrayList<>();
	/**
	 * Running count of features in the current query, which gives each label its number starting
	 * at 1.
	 */
	private int orderitem = 0;
	/**
	 * Name of the layer being searched; it is set before infoFeature runs for that layer's
	 * features.
	 */
	String strLayer;
	
	public ToolGeneralQuery(Activity activity, MapControl mapcontrol) {
		mActivity = activity;
		m_mapcontrol = mapcontrol;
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

	public void OnMultiTouch(MotionEvent event) {

	}

	public Point GetPoint() {
		return this.pt;
	}

	@Override
	public Boolean ZoomByMultiTouchFirst() {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event, MapControl mapcontrol) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP: {
			
            int pixelbuff=10;
			// Search radius in map units is the map scale times 10 pixels; for example, scale 2.5
			// gives 25.
			double distbuff=mapcontrol.GetScale()*pixelbuff;
			float x = event.getX();
			float y = event.getY();
			// Pixel x maps linearly onto the extent; for example, width 480, extent left 100 and
			// right 110, and x 240 give 240/480*10+100 = 105.
			double longitude = x / mapcontrol.getWidth()
					* (mapcontrol.GetExtent().GetRight() -mapcontrol.GetExtent().GetLeft())
						+ mapcontrol.GetExtent().GetLeft();// 经度
			// Screen y grows downward, so latitude is measured down from the top of the extent;
			// for example, height 800, top 40, bottom 30 and y 200 give 40-200/800*10 = 37.5.
			double latitude = mapcontrol.GetExtent().GetTop() - y / mapcontrol.getHeight()
					* (mapcontrol.GetExtent().GetTop()-mapcontrol.GetExtent().GetBottom());// 纬度
			Point pnt=new Point(longitude,latitude);
			//空间查询过滤器，用来过滤出来一定范围内的矢量数据
			SpatialFilter sf=new SpatialFilterNear(pnt,distbuff);
 	        // The dialog is created only when a first feature is found, so a tap that hits nothing
 	        // shows no dialog.
 	        GeneralInfoDialog infodlg=null;
 	        list.clear();
 	        listValue.clear();
 	        orderitem = 0;
 	        for(int i=0;i<mapcontrol.GetMap().GetLayerCount();i++)
 	        {
 	        	 // Layers that are not feature layers are skipped.
 	        	 if(mapcontrol.GetMap().GetLayer(i).GetType()==Layer.LayerType.LTFeature)
 	        	 {
 	        		strLayer = mapcontrol.GetMap().GetLayer(i).GetName();
 	        		FeatureDataSet fds=(FeatureDataSet) mapcontrol.GetMap().GetLayer(i).GetDataSet();
 	        		FeatureCursor cur= fds.Search(null, sf);
		    		if(cur!=null)
		    		{
		    			//移动到第一个要素
		    			cur.MoveFirst();
		    			//移动到下个要素
			    		Feature ft=cur.MoveNext();
			    		while(ft!=null)
			    		{
			    			if(infodlg==null)
			    			{
			    				infodlg=new GeneralInfoDialog(m_mapcontrol.getContext());
			    			}
  			    			infoFeature(fds,ft);
			    			ft=cur.MoveNext();
			    		}
		    		}		 
 	        	 }

 	        }
 	        // Both lists are passed to the dialog by reference.
 	        if(infodlg!=null)
 	        {
 	        infodlg.SetDatasource(list, listValue);
 	        infodlg.show();
 	        }
			mapcontrol.invalidate();
			break;
		}
		}
		return true;

	}
	private void infoFeature(FeatureDataSet ds,Feature ft)
	{
		// Label numbers continue across layers, so the third hit overall is labelled 3 whatever
		// layer it came from.
		orderitem++;
		list.add(String.valueOf(orderitem));
		
		String text="";
		// Each field adds a line break; fields of types other than int, double and string add only
		// that break.
		for(int i=0;i<ds.GetFieldCount();i++){
		text+="\r\n";
		Data attr=ft.GetFieldValue(i);
		if(attr.GetType()==Data.DataType.DTInt)
		{
			 text+=FromFieldAlias(strLayer,ds.GetFieldName(i));
			 text+=" : ";
			 text+=String.valueOf(((DataInt)attr).GetValue());
		}
		else if(attr.GetType()==Data.DataType.DTDouble)
		{
				 text+=FromFieldAlias(strLayer,ds.GetFieldName(i));
				 text+=" : ";
				 text+=String.valueOf(((DataDouble)attr).GetValue());
		}
		else if(attr.GetType()==Data.DataType.DTString)
		{
				 text+=FromFieldAlias(strLayer,ds.GetFieldName(i));
				 text+=" : ";
				 text+=String.valueOf(((DataString)attr).GetValue());
		}
		}
		listValue.add(text);
	 
	}
	/**
	 * Returns the field name unchanged and does not use the layer name.
	 */
	private String FromFieldAlias(String layeralias, String fieldname)
	{
		return fieldname;
	}

}
