/*
 * Small stand-in for the map SDK, which can't be had: lists the folders and the files with one of
 * the given endings, starting in external storage. Tapping a folder enters it, ".." goes up, and
 * tapping a file chooses it.
 */
package mapwork.swift.controls;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileListControl extends ListView implements AdapterView.OnItemClickListener {
	private String[] exts = {};
	private File dir = Environment.getExternalStorageDirectory();
	private String fileName = "";

	public FileListControl(Context context) {
		super(context);
		setChoiceMode(CHOICE_MODE_SINGLE);
		setOnItemClickListener(this);
		List();
	}

	public void SetExtFilter(String[] extFilter) {
		exts = extFilter;
		List();
	}

	public String GetDir() {
		return dir.getPath();
	}

	public String GetFileName() {
		return fileName;
	}

	private void List() {
		ArrayList<String> names = new ArrayList<String>();
		File[] files = dir.listFiles();
		for (File f : files == null ? new File[0] : files) {
			if (f.isDirectory()) {
				names.add(f.getName() + "/");
				continue;
			}
			for (String ext : exts) {
				if (f.getName().endsWith(ext)) {
					names.add(f.getName());
					break;
				}
			}
		}
		Collections.sort(names);
		if (dir.getParentFile() != null)
			names.add(0, "..");
		fileName = "";
		clearChoices();
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = (String) parent.getItemAtPosition(position);
		if (name.equals("..")) {
			dir = dir.getParentFile();
			List();
		} else if (name.endsWith("/")) {
			dir = new File(dir, name);
			List();
		} else {
			fileName = name;
		}
	}
}
