/*
 * Main screen that hosts the map control, tracks the GPS position, and offers a submenu that opens
 * a map document or switches the map to one of the query tools. A location listener writes
 * longitude and latitude into fields, and the map's draw listener reads them on every redraw to
 * place a position marker. The same draw listener reports the point held by the coordinate tool.
 * Menu handlers either open dialogs or install a new tool on the map control with SetCurTool,
 * which replaces the previous tool.
 */
package swift.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import mapwork.swift.controls.FileListControl;
import mapwork.swift.controls.MapControl;
import mapwork.swift.controls.RegisterDialog;
import mapwork.swift.controls.mapcontrol.OnDrawListener;
import mapwork.swift.system.Setting;

public class SwiftexampleActivity extends Activity {
	private MapControl m_mapcontrol=null;
	private GetCurPointTool curPointTool=null;
	private  LocationManager locationManager;
	private LocationListener locationlisten;
	 // 经度   
    private double longitude;   
    // 纬度   
    private double latitude;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     //注册激活
     Setting.InitActivity(this);
     Setting.SetPlatformCharSet("GB2312");
     //自动激活
     Boolean isSn=Setting.CheckSnActivation();
     // show returns at once, so the layout below is still set up while the registration dialog is
     // open.
     if(isSn==false)
     {
    	 RegisterDialog mtmpReg=new RegisterDialog(this);
    	 mtmpReg.show();
     }
    
     setContentView(R.layout.main);
     m_mapcontrol=findViewById(R.id.mapControl1);
  	 // Registered once here, this listener runs on every map redraw.
  	 m_mapcontrol.addDrawListener(mMapOnDraw);	 
  	locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);            //当GPS定位资讯发生改变时，更新位置  
  	      locationlisten=new LocationListener(){

  			@Override
  			public void onLocationChanged(Location location)
  			{
  				//记录获取到的位置资讯  
  			    if (location != null)   
  			    {   
  			         // Only the fields change here; nothing invalidates the map control, so the
  			         // marker moves on the map's next redraw.
  			         longitude = location.getLongitude();   
  			         latitude = location.getLatitude();
  			    }  
  				
  			}

  			@Override
  			public void onProviderDisabled(String provider) {
  				
  			}

  			@Override
  			public void onProviderEnabled(String provider) {
  				
  			}

  			@Override
  			public void onStatusChanged(String provider, int status, Bundle extras) {
  				
  			} 
  	      };
		  // Updates arrive no more often than every 1000 ms, and only after a move of at least 2
		  // metres.
		  locationManager.requestLocationUpdates(  
      		        LocationManager.GPS_PROVIDER, 1000, 2, locationlisten); 
    }
    @Override
    protected void onDestroy() {
     // The GPS listener goes with the activity, so it holds neither the activity nor the GPS.
     locationManager.removeUpdates(locationlisten);
     super.onDestroy();
    }
    private MenuItem.OnMenuItemClickListener mOpenDocMenuItemClick = new MenuItem.OnMenuItemClickListener(){
    	@Override
    	public boolean onMenuItemClick(MenuItem item) {
     	 FileListControl filelist=new FileListControl(m_mapcontrol.getContext());
     	 // The file list is limited to names ending in .xml and is shown as the body of the
     	 // dialog.
     	 String[] exts={".xml"};
     	 filelist.SetExtFilter(exts);
     	 AlertDialog.Builder aDialog=new AlertDialog.Builder(m_mapcontrol.getContext());
         aDialog.setTitle("选择图档");
         aDialog.setView(filelist);
         aDialog.setPositiveButton("打开", new DialogInterface.OnClickListener(){
          		public void onClick(DialogInterface dialog, int which) {
          			// An empty file name means no file was chosen, so nothing is loaded.
          			if(filelist.GetFileName().equalsIgnoreCase(""))
          				return;
          			// The path joins the selected directory and the file name with a slash; for
          			// example, dir /sdcard/maps and name a.xml give /sdcard/maps/a.xml.
          			m_mapcontrol.FromMWDOC(filelist.GetDir()+"/"+filelist.GetFileName());
                    m_mapcontrol.GetMap().GetCoordinateReferenceSystem();
                    // RefreshMap redraws the map with the newly loaded document.
                    m_mapcontrol.RefreshMap();
                    dialog.cancel();
          		}
          	   
           });	
         aDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {
                 	    dialog.cancel();
                     }
           });
        AlertDialog ad=aDialog.create();
        ad.show();
     	
    	return true;}};
    	
    	private OnDrawListener mMapOnDraw = new OnDrawListener(){
    		@Override
    		public void onDraw(Canvas canvas) {   	
    			Paint paint = new Paint();
    			paint.setTextSize(12.0f);  			
    			// The fields start at 0, so a zero longitude or latitude counts as no fix yet and
    			// no marker is drawn.
    			if(longitude!=0)
    			{
    				if(latitude!=0)
    				{
    			if(locationManager!=null)
    			{
    			  // The marker is also hidden while the GPS provider is switched off, even if an
    			  // older position is stored.
    			  if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) 
    			  {
      			   Point pt=m_mapcontrol.ToPixel(longitude,latitude);
     			   Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
      			   // Offsetting by half the bitmap size centers the icon on the position; for
      			   // example, a 48x48 icon at pixel (200, 300) is drawn from (176, 276).
      			   canvas.drawBitmap(bmp, pt.x-bmp.getWidth()/2, pt.y-bmp.getHeight()/2, paint);
      			   paint.setColor(Color.BLUE);
      			   canvas.drawText("我的位置", pt.x, pt.y, paint);
      			   // The bitmap is decoded again on each redraw and recycled once it has been
      			   // drawn.
      			   bmp.recycle();
    			  }
    			} 
    				}
    			}
    			// curPointTool is set only after the coordinate menu item is chosen, and its point
    			// only after the first touch is lifted.
    			if(curPointTool!=null && curPointTool.GetPoint()!=null)
    			{
    				// An X of 0 counts as no point; while a point is held, the toast appears again
    				// on every redraw.
    				if(curPointTool.GetPoint().GetX()!=0)
    				{
   					Toast.makeText(getApplicationContext(), "经度：" +
   					String.valueOf(curPointTool.GetPoint().GetX())+" 纬度："+	String.valueOf(curPointTool.GetPoint().GetY()),Toast.LENGTH_SHORT).show();
    				}
    			}
   	     }
    	 };
        private MenuItem.OnMenuItemClickListener mGetCoorMenuItemClick = new MenuItem.OnMenuItemClickListener(){
    		public boolean onMenuItemClick(MenuItem item) {
    			// The tool is kept in curPointTool so the draw listener can read its point.
    			curPointTool=new GetCurPointTool(m_mapcontrol);
     			m_mapcontrol.SetCurTool(curPointTool);
    			return true;
    		}
    	};
    	
        private MenuItem.OnMenuItemClickListener mGetInfoMenuItemClick = new MenuItem.OnMenuItemClickListener(){
        	public boolean onMenuItemClick(MenuItem item) {
        		// Each click installs a fresh general query tool bound to this activity.
        		m_mapcontrol.SetCurTool(new ToolGeneralQuery(SwiftexampleActivity.this,m_mapcontrol));   		
                 return true;}};
        
        
        private MenuItem.OnMenuItemClickListener mQueryPropertyMenuItemClick = new MenuItem.OnMenuItemClickListener(){
        	public boolean onMenuItemClick(MenuItem item) {
          		ToolQuery query=new ToolQuery(m_mapcontrol.getContext(),m_mapcontrol);
          		AlertDialog.Builder aDialog=new AlertDialog.Builder(m_mapcontrol.getContext());
                aDialog.setTitle("属性查询");
                aDialog.setView(query);
                // The listener does nothing because AlertDialog itself dismisses the dialog when a
                // button is pressed.
                aDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                       
                            }
                  });
               AlertDialog ad=aDialog.create();
               // The dialog is handed to the ToolQuery view through its mTheDialog field before it
               // is shown.
               query.mTheDialog=ad;
               ad.show();
         	
    	          return true;}};
    	     	
       @Override
       public boolean onCreateOptionsMenu(Menu menu) {
    		// Ids work out as group 1, submenu 2, then items 3 to 6. All items share order 0, so
    		// they appear in the order they are added.
    		int groupId = 0;
    		int menuItemId = 2;
    		int menuItemOrder = 0;
    		groupId++;
           	SubMenu submenu=menu.addSubMenu(groupId,menuItemId++,menuItemOrder,"基本工具");
           	   MenuItem menuitem=submenu.add(groupId,menuItemId++, menuItemOrder, "打开图档");
           	   menuitem.setOnMenuItemClickListener(mOpenDocMenuItemClick);
           	   menuitem=submenu.add(groupId,menuItemId++, menuItemOrder, "获取坐标点");
           	   menuitem.setOnMenuItemClickListener(mGetCoorMenuItemClick);
           	   menuitem=submenu.add(groupId,menuItemId++, menuItemOrder, "获取当前点附近信息");
           	   menuitem.setOnMenuItemClickListener(mGetInfoMenuItemClick);
           	   menuitem=submenu.add(groupId,menuItemId++, menuItemOrder, "属性查询");
           	   menuitem.setOnMenuItemClickListener(mQueryPropertyMenuItemClick);
    		   // Returning true makes the menu display.
    		   return true;}
}
