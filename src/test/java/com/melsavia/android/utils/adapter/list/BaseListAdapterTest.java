/*
 * Tests BaseListAdapter under Robolectric through NamesAdapter, a small subclass whose loadData
 * returns the test-set names field. setUp builds a fresh adapter, registers a counting observer on
 * it and attaches it to a ListView. Each test assigns names, reloads, and checks either the rows
 * the laid-out list builds with their tag holders, or how many change notifications each reload
 * kind sends.
 */
package com.melsavia.android.utils.adapter.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private NamesAdapter adapter;
    private ListView listView;
    private final ChangeCounter notifications = new ChangeCounter();

    @Before
    public void setUp() {
        adapter = new NamesAdapter(context);
        // Registered on the adapter itself, so changes counts only onChanged calls and not
        // anything the ListView observes.
        adapter.registerDataSetObserver(notifications);
        listView = new ListView(context);
        listView.setAdapter(adapter);
    }

    @Test
    public void listViewShowsEachItemThroughItsOwnHolderAndRecycledRowsKeepTheirs() {
        adapter.names = Arrays.asList("Ann", "Bob", "Cid");
        adapter.reloadDataAndNotifyDataSetChanged();
        // The ListView creates no child rows until measured and laid out, so without this the
        // child count would be zero.
        layout(listView);

        assertEquals(3, listView.getChildCount());
        assertEquals(3, adapter.holdersCreated);
        for (int i = 0; i < 3; i++) {
            View row = listView.getChildAt(i);
            assertEquals(adapter.names.get(i), ((TextView) row.getTag()).getText().toString());
        }

        // Feeding row 0 back as convertView for position 2 simulates recycling: the same view and
        // tag holder must come back, no fourth holder is made, and the holder now shows "Cid".
        View row = listView.getChildAt(0);
        Object holder = row.getTag();
        assertSame(row, adapter.getView(2, row, listView));
        assertSame(holder, row.getTag());
        assertEquals(3, adapter.holdersCreated);
        assertEquals("Cid", ((TextView) holder).getText().toString());
    }

    @Test
    public void eachReloadReplacesItemsAndNotifiesOnceOnlyWhenAsked() {
        adapter.names = Arrays.asList("Ann", "Bob", "Cid");
        adapter.reloadData();
        assertEquals(0, notifications.changes);
        adapter.reloadDataAndNotifyDataSetChanged();
        assertEquals(1, notifications.changes);

        // A second round must not notify on clear() and each add().
        adapter.names = Arrays.asList("Dan", "Eve");
        adapter.reloadData();
        assertEquals(1, notifications.changes);
        // Only the notifying reload bumps the count, from 1 to 2, and the adapter then holds just
        // the two new names.
        adapter.reloadDataAndNotifyDataSetChanged();
        assertEquals(2, notifications.changes);
        assertEquals(2, adapter.getCount());
        assertEquals("Eve", adapter.getItem(1));
    }

    /**
     * Fixed exact 480x800 spec, shared with ListWithSectionsAdapterTest, tall enough here for
     * every test row to get a child view.
     */
    static void layout(ListView listView) {
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
    }

    static class ChangeCounter extends DataSetObserver {

        int changes;

        @Override
        public void onChanged() {
            changes++;
        }
    }

    /**
     * loadData hands back names as is, createViewHolder counts its calls, and fillViewHolder only
     * sets the text, so holdersCreated shows how often holders were built rather than reused.
     */
    static class NamesAdapter extends BaseListAdapter<String, TextView> {

        List<String> names;
        int holdersCreated;

        NamesAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        @Override
        protected List<String> loadData() {
            return names;
        }

        @Override
        protected TextView createViewHolder(View viewForHolder) {
            holdersCreated++;
            // The holder is the platform layout's text1 TextView, which is why the tests cast
            // row.getTag() straight to TextView.
            return (TextView) viewForHolder.findViewById(android.R.id.text1);
        }

        @Override
        protected void fillViewHolder(TextView viewHolder, String data, View rowView, int position) {
            viewHolder.setText(data);
        }
    }
}
