/*
 * Checks how SeparatedListAdapter flattens titled sections into one list. Each section adds a
 * header position followed by its adapter's rows. Headers share view type 0 and are disabled,
 * while row types are offset per section.
 */
package com.project.salestracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.project.salestracking.adapter.SeparatedListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeparatedListAdapterTest {

	// Sections A (2 rows), Empty (no rows), B (3 rows): 0 A, 1 a1, 2 a2, 3 Empty, 4 B, 5-7 b1-b3.
	@Test
	public void positionsRunAcrossSectionsWithDisabledHeadersAndSeparateViewTypes() {
		Context ctx = RuntimeEnvironment.getApplication();
		SeparatedListAdapter adapter = new SeparatedListAdapter(ctx);
		adapter.addSection("A", rows(ctx, "a1", "a2"));
		adapter.addSection("Empty", rows(ctx));
		adapter.addSection("B", rows(ctx, "b1", "b2", "b3"));

		assertEquals(8, adapter.getCount());
		Object[] items = { "A", "a1", "a2", "Empty", "B", "b1", "b2", "b3" };
		// Type 0 is the header; each section then takes its own type slot in order, so A's rows
		// are 1, the empty section still uses 2 and B's rows are 3.
		int[] types = { 0, 1, 1, 0, 0, 3, 3, 3 };
		for (int i = 0; i < items.length; i++) {
			assertEquals(items[i], adapter.getItem(i));
			assertEquals(types[i], adapter.getItemViewType(i));
			assertEquals(types[i] != 0, adapter.isEnabled(i));
		}
		// Past the last position there is no item.
		assertNull(adapter.getItem(8));
		assertFalse(adapter.areAllItemsEnabled());
		// One header type plus one per section adapter (an ArrayAdapter has one) gives 4.
		assertEquals(4, adapter.getViewTypeCount());

		ListView parent = new ListView(ctx);
		TextView header = (TextView) adapter.getView(3, null, parent);
		assertEquals("Empty", header.getText().toString());
		// A header view passed back as convertView is reused for another header, with its text
		// rewritten.
		assertSame(header, adapter.getView(4, header, parent));
		assertEquals("B", header.getText().toString());
		// Position 6 is B's second row.
		View row = adapter.getView(6, null, parent);
		assertEquals("b2", ((TextView) row).getText().toString());
	}

	private static ArrayAdapter<String> rows(Context ctx, String... values) {
		return new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, values);
	}
}
