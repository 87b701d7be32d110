/*
 * Drives SwiftexampleActivity under Robolectric as a user would: choosing options-menu items,
 * tapping the map control, clicking dialog buttons and simulating a GPS fix, then checks the
 * dialogs, toasts, map state and drawn pixels that result. Each test gets a fresh activity from
 * start(). The helpers menu, tap, click and gpsFix each idle the main looper afterwards, so that
 * work posted by a handler, such as showing a dialog, has run before the test asserts. Documents
 * are written to a maps folder in external storage and opened through the file dialog by open().
 */
package swift.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import mapwork.swift.controls.FileListControl;
import mapwork.swift.controls.MapControl;
import mapwork.swift.controls.RegisterDialog;
import mapwork.swift.geometry.Point;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwiftexampleActivityTest {
	/**
	 * Two layers: cities has three point features with string, int and double fields, and rivers
	 * has one line of three vertices. The line's middle vertex sits on 北京 at 116.4,39.9. 北京 and 北辰
	 * both contain 北, and O'Brien puts a quote in a value.
	 */
	static final String DOC = "<map crs=\"WGS84\">\n"
			+ "<layer name=\"cities\"><field name=\"name\" type=\"string\"/><field name=\"pop\" type=\"int\"/>"
			+ "<field name=\"area\" type=\"double\"/>\n"
			+ "<feature xy=\"116.4,39.9\" name=\"北京\" pop=\"2154\" area=\"16410.5\"/>\n"
			+ "<feature xy=\"116.6,39.9\" name=\"北辰\" pop=\"90\" area=\"478.5\"/>\n"
			+ "<feature xy=\"117.0,38.0\" name=\"O'Brien\" pop=\"1\" area=\"2.5\"/></layer>\n"
			+ "<layer name=\"rivers\"><field name=\"name\" type=\"string\"/>\n"
			+ "<feature xy=\"116.0,38.0 116.4,39.9 117.0,40.0\" name=\"永定河\"/></layer></map>";
	ActivityController<SwiftexampleActivity> app;
	SwiftexampleActivity activity;
	MapControl map;

	@Before
	public void start() {
		// The controller is kept so a test can later destroy the activity; setup() runs the
		// lifecycle through visible, so the map control has a size.
		app = Robolectric.buildActivity(SwiftexampleActivity.class).setup();
		activity = app.get();
		map = activity.findViewById(R.id.mapControl1);
	}

	/**
	 * Renders only the map control, so dialogs never cover the pixels read. A new ARGB_8888 bitmap
	 * is all zeros, so 0 means nothing was painted.
	 */
	Bitmap draw() {
		Bitmap bmp = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(bmp));
		return bmp;
	}

	void menu(int itemId) {
		// Invokes the options-menu item directly, without opening the menu.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, itemId, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(android.graphics.Point pt) {
		// Sends a single ACTION_UP at the pixel with no DOWN before it, so the current tool sees
		// only an up event.
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pt.x, pt.y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Walks the tree depth first, parent before children, so an index into the result counts views
	 * in tree order. The loop test checks instanceof on each pass, so a leaf view adds at most
	 * itself.
	 */
	static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view))
			found.add(type.cast(view));
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			find(((ViewGroup) view).getChildAt(i), type, found);
		return found;
	}

	static <T extends View> T find(Dialog dialog, Class<T> type, int index) {
		// Throws IndexOutOfBoundsException when the dialog holds no more than index views of that
		// type.
		return find(dialog.getWindow().getDecorView(), type, new ArrayList<T>()).get(index);
	}

	/**
	 * Matches on each item's toString. When nothing matches, nothing is clicked; open("none.xml")
	 * relies on this to leave the file unchosen.
	 */
	void pick(AdapterView<?> list, String entry) {
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i).toString().equals(entry)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
	}

	ShadowLocationManager gpsFix() {
		// The fix sits on 北京, the first feature of DOC.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(116.4);
		fix.setLatitude(39.9);
		ShadowLocationManager gps = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
		gps.simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		// The shadow is returned so a test can disable the provider or inspect its listeners.
		return gps;
	}

	void open(String name) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "maps");
		dir.mkdirs();
		// Always writes DOC as two.xml, whatever name is asked for.
		Files.write(new File(dir, "two.xml").toPath(), DOC.getBytes(StandardCharsets.UTF_8));
		menu(3);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		FileListControl files = find(dialog, FileListControl.class, 0);
		// FileListControl starts in external storage and shows folders with a trailing slash, so
		// this enters maps before the file is picked.
		pick(files, "maps/");
		pick(files, name);
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	@Test
	public void startShowsRegistrationAndMap() {
		assertTrue(ShadowDialog.getLatestDialog() instanceof RegisterDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(map.getWidth() > 0);
		ShadowLocationManager gps = gpsFix();
		android.graphics.Point pt = map.ToPixel(116.4, 39.9);
		// Ten pixels left of and below the fix, the map is expected to paint the opaque colour
		// 0xffffaa28. No document is open yet, so no layer geometry can paint there.
		assertEquals(0xffffaa28, draw().getPixel(pt.x - 10, pt.y + 10));
		app.destroy();
		// Destroying the activity must leave no location listener registered.
		assertTrue(gps.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void markerNeedsFixAndGpsOn() {
		// Before any fix, the drawing must equal an empty bitmap of the same size and config.
		assertTrue(draw().sameAs(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
		android.graphics.Point pt = map.ToPixel(116.4, 39.9);
		// A fix is delivered and then GPS is switched off, so the marker pixel must stay
		// transparent.
		gpsFix().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		assertEquals(0, draw().getPixel(pt.x - 10, pt.y + 10));
	}

	@Test
	public void openDocumentShowsItsLayers() throws Exception {
		// none.xml is not in the list, so no file is chosen and the map keeps zero layers.
		open("none.xml");
		assertEquals(0, map.GetMap().GetLayerCount());
		open("two.xml");
		assertEquals(2, map.GetMap().GetLayerCount());
		assertEquals("WGS84", map.GetMap().GetCoordinateReferenceSystem());
		android.graphics.Point pt = map.ToPixel(116.6, 39.9);
		// 北辰 is drawn as a circle of radius 4, so its centre pixel is painted.
		assertNotEquals(0, draw().getPixel(pt.x, pt.y));
	}

	@Test
	public void coordinateToolToastsTappedPoint() throws Exception {
		open("two.xml");
		menu(4);
		tap(new android.graphics.Point(100, 120));
		// The expected text is built from FromPixel of the same pixel, longitude first, then
		// latitude.
		draw();
		Point pt = map.FromPixel(100, 120);
		assertEquals("经度：" + pt.GetX() + " 纬度：" + pt.GetY(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void infoNearPointListsHitsOfBothLayers() throws Exception {
		open("two.xml");
		menu(5);
		tap(map.ToPixel(116.4, 39.9));
		GeneralInfoDialog info = (GeneralInfoDialog) ShadowDialog.getLatestDialog();
		Spinner hits = find(info, Spinner.class, 0);
		// Both the 北京 point and the river's middle vertex lie on the tapped point, giving one hit
		// per layer; the entries are numbered from "1".
		assertEquals(2, hits.getCount());
		assertEquals("1", hits.getItemAtPosition(0));
		// Each field of the selected hit shows as "\r\nname : value", in field order.
		assertTrue(shows(info, "\r\nname : 北京\r\npop : 2154\r\narea : 16410.5"));
		hits.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows(info, "\r\nname : 永定河"));
		info.AddAttr("k", "v");
		// AddAttr must append the text that AddAttrString gives for the same pair.
		assertTrue(shows(info, "\r\nname : 永定河" + info.AddAttrString("k", "v")));
	}

	@Test
	public void infoNearPointMeasuresLinesBySegment() throws Exception {
		open("two.xml");
		menu(5);
		// 116.2,38.95 is the midpoint of the river's first segment, from 116.0,38.0 to 116.4,39.9,
		// and lies far from every vertex, so a hit there shows that the distance is measured to
		// the segment.
		tap(map.ToPixel(116.2, 38.95));
		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals(1, find(info, Spinner.class, 0).getCount());
		tap(map.ToPixel(116.9, 38.5));
		// Nothing lies near 116.9,38.5, so no new dialog may appear.
		assertEquals(info, ShadowDialog.getLatestDialog());
	}

	@Test
	public void queryListsNamesAndLocateMovesMap() throws Exception {
		menu(6);
		AlertDialog empty = (AlertDialog) ShadowDialog.getLatestDialog();
		// With no layers, both buttons must neither crash nor close the dialog.
		click(find(empty, Button.class, 0));
		click(find(empty, Button.class, 1));
		assertTrue(empty.isShowing());
		open("two.xml");
		menu(6);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		Spinner layers = find(dialog, Spinner.class, 0), results = find(dialog, Spinner.class, 1);
		assertEquals("cities", layers.getSelectedItem().toString());
		find(dialog, EditText.class, 0).setText("北");
		click(find(dialog, Button.class, 0));
		assertEquals(2, results.getCount());
		assertEquals("北京", results.getItemAtPosition(0).toString());
		// The typed quote must survive into the where clause, where QueryFilter reads '' as one
		// quote.
		find(dialog, EditText.class, 0).setText("O'B");
		click(find(dialog, Button.class, 0));
		assertEquals("O'Brien", results.getSelectedItem().toString());
		layers.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Empty text must match the only feature of rivers.
		find(dialog, EditText.class, 0).setText("");
		click(find(dialog, Button.class, 0));
		assertEquals("永定河", results.getSelectedItem().toString());
		click(find(dialog, Button.class, 1));
		// The river's box is x 116.0 to 117.0 and y 38.0 to 40.0, so its centre x is 116.5. The
		// scale fits the 1.0 by 2.0 box to the view and divides by 0.7 to leave a margin: a
		// 480x800 view gives max(0.00208, 0.0025) / 0.7, about 0.00357.
		assertEquals(116.5, (map.GetExtent().GetLeft() + map.GetExtent().GetRight()) / 2, 1e-9);
		assertEquals(Math.max(1.0 / map.getWidth(), 2.0 / map.getHeight()) / 0.7, map.GetScale(), 1e-9);
		assertFalse(dialog.isShowing());
	}

	boolean shows(Dialog dialog, String text) {
		// Needs an exact match of a TextView's whole text; a text that only contains the given
		// string does not count.
		for (TextView view : find(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>()))
			if (view.getText().toString().equals(text))
				return true;
		return false;
	}
}
