package com.project.salestracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.project.salestracking.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each section as a header row followed by the rows of that section's own adapter. Headers
 * are not clickable. View type 0 is the header; each section's types follow those of the sections
 * before it, so a recycled row only goes back to the adapter that made it.
 */
public class SeparatedListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<String> headers = new ArrayList<String>();
	List<Adapter> sections = new ArrayList<Adapter>();
	public final static int TYPE_SECTION_HEADER = 0;

	public SeparatedListAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addSection(String section, Adapter adapter) {
		headers.add(section);
		sections.add(adapter);
	}

	@Override
	public int getCount() {
		int total = 0;
		for (Adapter adapter : sections)
			total += adapter.getCount() + 1;
		return total;
	}

	@Override
	public int getViewTypeCount() {
		int total = 1;
		for (Adapter adapter : sections)
			total += adapter.getViewTypeCount();
		return total;
	}

	@Override
	public Object getItem(int position) {
		for (int i = 0; i < sections.size(); i++) {
			Adapter adapter = sections.get(i);
			int size = adapter.getCount() + 1;
			// position 0 of a section is its header
			if (position == 0)
				return headers.get(i);
			if (position < size)
				return adapter.getItem(position - 1);
			position -= size;
		}
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 1;
		for (Adapter adapter : sections) {
			int size = adapter.getCount() + 1;
			if (position == 0)
				return TYPE_SECTION_HEADER;
			if (position < size)
				return type + adapter.getItemViewType(position - 1);
			position -= size;
			type += adapter.getViewTypeCount();
		}
		return -1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != TYPE_SECTION_HEADER;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (int i = 0; i < sections.size(); i++) {
			Adapter adapter = sections.get(i);
			int size = adapter.getCount() + 1;
			if (position == 0) {
				TextView header = (TextView) convertView;
				if (header == null)
					header = (TextView) inflater.inflate(R.layout.list_header,
							parent, false);
				header.setText(headers.get(i));
				return header;
			}
			if (position < size)
				return adapter.getView(position - 1, convertView, parent);
			position -= size;
		}
		return null;
	}
}
