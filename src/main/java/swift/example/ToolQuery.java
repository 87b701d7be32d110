/*
 * Builds a three-row vertical panel that searches a map's feature layers by name and moves the map
 * to a chosen result. The constructor fills the first spinner with every feature layer of the
 * control's map. The query button runs a "name like" filter on the selected layer's dataset and
 * fills the result spinner with name and geometry pairs. The locate button centres and scales the
 * map control on the chosen geometry, then cancels mTheDialog. The fields selectedLayerEntity and
 * selectedGeometry carry selections between these listeners; query does nothing until a layer is
 * selected, and locate nothing until a query has found a hit.
 */
package swift.example;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import mapwork.swift.controls.MapControl;
import mapwork.swift.geometry.Geometry;
import mapwork.swift.geometry.GeometryDefine;
import mapwork.swift.geometry.Point;
import mapwork.swift.system.DataSet;
import mapwork.swift.system.Feature;
import mapwork.swift.system.FeatureCursor;
import mapwork.swift.system.FeatureDataSet;
import mapwork.swift.system.Layer;
import mapwork.swift.system.Map;
import mapwork.swift.system.QueryFilter;
import mapwork.swift.system.data.DataString;

public class ToolQuery extends LinearLayout
{
	/**
	 * Pairs a layer with the name read once at construction; toString returns that name, so the
	 * ArrayAdapter shows it as the spinner text and the query handler can look the layer up again
	 * by it.
	 */
	public class LayerEntity
	{
		String name;
		Layer layer;
		public LayerEntity(Layer layer)
		{
			this.layer = layer;
			name = layer.GetName();
		}

		@Override
		public String toString()
		{
			return name;
		}
	}

	/**
	 * Holds one query hit's "name" value with its geometry; the result spinner displays the name
	 * through toString while the locate handler reads geo.
	 */
	public class GeoEntity
	{
		String name;
		Geometry geo;

		public GeoEntity(String name,Geometry geo)
		{
			this.geo = geo;
			this.name = name;
		}
		
		@Override
		public String toString()
		{
			return name;
		}
		
	}
	

	private Context context = null;
	private MapControl m_mapcontrol;
	private Map m_map;
	/**
	 * Backs the result spinner's adapter; it is cleared and refilled on each query that returns a
	 * cursor.
	 */
	private ArrayList<GeoEntity> listGeoEntity = new ArrayList<ToolQuery.GeoEntity>();
	private Spinner layerSpin = null;
	private Spinner resultSpin = null;
	private EditText m_Edt = null;
	private Button m_btnQuery = null;
	private Button m_btnLocate = null;
	private LayerEntity selectedLayerEntity = null;
	/**
	 * Target of the locate button; a query clears it and assigns each hit in turn, so afterwards it
	 * holds the last hit, or null without hits, until the result spinner's selection listener
	 * replaces it.
	 */
	private Geometry selectedGeometry;
	private ArrayList<LayerEntity> listEntity = new ArrayList<ToolQuery.LayerEntity>(); 
	/**
	 * Assigned from outside by whoever shows this panel in a dialog; locate cancels it after
	 * moving the map.
	 */
	public AlertDialog mTheDialog = null;
	

	public ToolQuery(Context context,MapControl mapcontrol)
	{
		super(context);
		this.context = context;
		m_mapcontrol = mapcontrol;
		m_map = mapcontrol.GetMap();
		for(int i = 0;i < m_map.GetLayerCount();i++)
		{
			Layer layer = m_map.GetLayer(i);
			// Only LTFeature layers are offered because the query handler casts the layer's
			// dataset to FeatureDataSet.
			if (layer.GetType() == Layer.LayerType.LTFeature)
			{
				listEntity.add(new LayerEntity(layer));
			}
		}

		layerSpin = new Spinner(this.context);
		layerSpin.setId(15);
		ArrayAdapter<LayerEntity> layerAdapter = new ArrayAdapter<LayerEntity>(this.context,
				android.R.layout.simple_spinner_item, listEntity);
		layerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		layerSpin.setAdapter(layerAdapter);
		layerSpin.setOnItemSelectedListener( new Spinner.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
			{
				// This listener is the only place selectedLayerEntity is set, and the query handler
				// depends on it.
				selectedLayerEntity = (LayerEntity)layerSpin.getSelectedItem();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent){}
		});
		
		m_btnQuery = new Button(this.context);
		m_btnQuery.setText("查询");
		m_Edt = new EditText(this.context);
		resultSpin = new Spinner(this.context);
		m_btnLocate = new Button(this.context);
		m_btnLocate.setText("定位");
		

		m_btnQuery.setOnClickListener(btnQuery);
		m_btnLocate.setOnClickListener(btnLocate);
		
		setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		RelativeLayout relativeLayout1  = new RelativeLayout(context);
		// Each row puts a label on the left and a control laid out RIGHT_OF the label's id.
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp2.addRule(RelativeLayout.LEFT_OF, -1);
		lp2.setMargins(0, 20, 0, 0);
		TextView layerLabel = new TextView(context);
		layerLabel.setText("图层:");
		layerLabel.setId(1);
		relativeLayout1.addView(layerLabel,lp2);
		 
		RelativeLayout.LayoutParams lp3=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	  lp3.addRule(RelativeLayout.RIGHT_OF,1);
		relativeLayout1.addView(layerSpin,lp3);
		addView(relativeLayout1,p);
	
		
		RelativeLayout relativeLayout2  = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp4.setMargins(0, 20, 0, 0);
		TextView contentLabel = new TextView(context);
		contentLabel.setText("内容:");
		contentLabel.setId(2);
		relativeLayout2.addView(contentLabel,lp4);
		
		RelativeLayout.LayoutParams lp5 =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp5.addRule(RelativeLayout.RIGHT_OF,2);
		// The 120-pixel right margin leaves room for the query button pinned to the row's right
		// edge, so the text field does not run under it.
		lp5.setMargins(0, 0, 120, 0);
		m_Edt.setId(3);
		relativeLayout2.addView(m_Edt,lp5);

		RelativeLayout.LayoutParams lp6=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 3);
		m_btnQuery.setId(4);
		relativeLayout2.addView(m_btnQuery,lp6);
		addView(relativeLayout2,p);

		
		RelativeLayout relativeLayout3  = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp8.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp8.addRule(RelativeLayout.LEFT_OF,-1);
		lp8.setMargins(0, 20, 0, 0);
		TextView resultLabel = new TextView(context);
		resultLabel.setText("结果:");
		resultLabel.setId(5);
		relativeLayout3.addView(resultLabel,lp8);
		
		RelativeLayout.LayoutParams lp9=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	  lp9.addRule(RelativeLayout.RIGHT_OF,5);
	  lp9.setMargins(0, 0, 120, 0);
	  resultSpin.setId(6);
		relativeLayout3.addView(resultSpin,lp9);
	   
		RelativeLayout.LayoutParams lp7=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 6);
		relativeLayout3.addView(m_btnLocate,lp7);
		addView(relativeLayout3,p);
	}

	private View.OnClickListener btnQuery = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// No layer is selected while the map has no feature layer.
			if (selectedLayerEntity == null)
				return;
			// The layer is found again by the name stored in selectedLayerEntity rather than through
			// its Layer reference.
			int iIndex = m_map.GetLayerIndex(selectedLayerEntity.toString());
			 
			DataSet dataset = m_map.GetLayer(iIndex).GetDataSet();
			String strvalue = m_Edt.getText().toString();
			// quote characters are doubled so the input stays inside the literal
			QueryFilter qf = QueryFilter.CreateQueryFilter("name like '%" + strvalue.replace("'", "''") + "%'");
			FeatureDataSet featuredataset = (FeatureDataSet) dataset;
			FeatureCursor featurecursor = featuredataset.Search(qf, null);
			Feature feature;
			if (featurecursor != null)
			{
				// Clearing happens only when the cursor is non-null; a null cursor leaves the
				// previous results and spinner as they were.
				listGeoEntity.clear();
				selectedGeometry = null;
				feature = featurecursor.MoveNext();

				while (feature != null)
				{
					String str_name = ((DataString) feature.GetFieldValue(featuredataset.GetFieldIndex("name"))).GetValue();
					selectedGeometry = feature.GetGeometry();
					listGeoEntity.add(new GeoEntity(str_name, selectedGeometry));
					feature = featurecursor.MoveNext();
				}

				resultSpin.setId(16);
				// A new adapter is built over the same refilled list on every query, and the
				// selection listener is attached again.
				ArrayAdapter<GeoEntity> resultAdapter = new ArrayAdapter<GeoEntity>(
						context, android.R.layout.simple_spinner_item,
						listGeoEntity);
				resultAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				resultSpin.setAdapter(resultAdapter);
				resultSpin.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> parent,View view, int position, long id)
					{
						// Choosing a result makes its geometry the target of the next locate.
						selectedGeometry = ((GeoEntity) resultSpin.getSelectedItem()).geo;
					}

					@Override
					public void onNothingSelected(
							AdapterView<?> parent)	{}
				});
			}
		}
	};
	
	private View.OnClickListener btnLocate = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (selectedGeometry == null)
				return;
			GeometryDefine geodefine = selectedGeometry.GetGeometryDefine();
			Point ptcenter = new Point();
			// The centre is the midpoint of the bounding box, so X from 10 to 30 and Y from 0 to
			// 40 give the point (20, 20).
			ptcenter.Set((geodefine.GetMinX() + geodefine.GetMaxX()) / 2, (geodefine.GetMinY() + geodefine.GetMaxY()) / 2);
			m_mapcontrol.CenterAt(ptcenter);
			// zoom so the extent fills about 70% of the view
			if (geodefine.GetMinX() != geodefine.GetMaxX() || geodefine.GetMinY() != geodefine.GetMaxY())
			{
				double width = geodefine.GetMaxX() - geodefine.GetMinX();
				double height = geodefine.GetMaxY() - geodefine.GetMinY();
				double xscale = width / m_mapcontrol.getWidth();
				double yscale = height / m_mapcontrol.getHeight();
				// The larger ratio of extent to view size decides: a 700 by 350 extent in a 1000
				// by 1000 view gives 0.7 and 0.35, so usescale is 0.7 / 0.7 = 1.0.
				double usescale = Math.max(xscale, yscale) / 0.7;
				m_mapcontrol.SetScale(usescale);
			}

			// Refreshing once after both centring and scaling redraws the map a single time for
			// both changes.
			m_mapcontrol.RefreshMap();
			// mTheDialog must have been assigned before locate is pressed, because it is cancelled
			// here whenever the map has moved.
			mTheDialog.cancel();
		}
	};
}
