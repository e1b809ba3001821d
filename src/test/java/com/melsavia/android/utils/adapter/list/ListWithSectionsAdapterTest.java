/*
 * Tests ListWithSectionsAdapter under Robolectric through SectionsAdapter, where each section
 * takes one header position followed by one position per row. The tests check the order shown in a
 * laid-out ListView, view types and enabled state per position, counts for empty and null section
 * lists, that rows added to a passed list after construction are not picked up, and that reloading
 * from loadData replaces the sections and notifies observers only on the notifying variant.
 */
package com.melsavia.android.utils.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavia.android.utils.adapter.list.ListWithSectionsAdapter.ListSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListWithSectionsAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listViewShowsHeadersThenTheirRows() {
        SectionsAdapter adapter = new SectionsAdapter(context, Arrays.asList(
                new ListSection<>("Fruit", Arrays.asList("apple", "pear")),
                new ListSection<>("Nuts", Arrays.asList("hazel"))));
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        BaseListAdapterTest.layout(listView);

        // Flat positions: 0 header Fruit, 1 apple, 2 pear, 3 header Nuts, 4 hazel; headers get the
        // "# " prefix from getHeaderView.
        String[] shown = {"# Fruit", "apple", "pear", "# Nuts", "hazel"};
        assertEquals(shown.length, listView.getChildCount());
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], ((TextView) listView.getChildAt(i)).getText().toString());
        }
        // One view type for headers and one for rows.
        assertEquals(2, adapter.getViewTypeCount());
        assertFalse(adapter.isEnabled(3));
        assertEquals(ListWithSectionsAdapter.ITEM_TYPE_HEADER, adapter.getItemViewType(3));
        assertTrue(adapter.isEnabled(4));
        assertEquals(ListWithSectionsAdapter.ITEM_TYPE_ROW, adapter.getItemViewType(4));
        assertEquals("hazel", adapter.getItem(4));
        // The item id equals the flat position, so hazel at position 4 has id 4.
        assertEquals(4, adapter.getItemId(4));
        // False because header positions are disabled.
        assertFalse(adapter.areAllItemsEnabled());
    }

    @Test
    public void emptySectionIsOnlyItsHeaderAndPositionsPastTheEndThrow() {
        SectionsAdapter adapter = new SectionsAdapter(context, Arrays.asList(
                new ListSection<>("A", Arrays.asList("a1", "a2")),
                new ListSection<String, String>("B")));

        // Section A gives 3 positions (header plus two rows) and empty B gives only its header, so
        // 4 in all; position 4 is one past the end and isHeader rejects it with
        // IllegalArgumentException.
        assertEquals(4, adapter.getCount());
        assertTrue(adapter.isHeader(3));
        assertEquals("B", adapter.getItem(3));
        assertThrows(IllegalArgumentException.class, () -> adapter.isHeader(4));
    }

    @Test
    public void nullSectionsCountNothingAndSectionsKeepTheirOwnRows() {
        // A null section list yields zero positions.
        assertEquals(0, new SectionsAdapter(context, null).getCount());

        List<String> rows = new ArrayList<>(Arrays.asList("a1"));
        SectionsAdapter adapter = new SectionsAdapter(context,
                Arrays.asList(new ListSection<>("A", rows)));
        // Inserting "a0" after construction leaves the adapter at header plus "a1": count 2,
        // position 1 still "a1".
        rows.add(0, "a0");
        assertEquals(2, adapter.getCount());
        assertEquals("a1", adapter.getItem(1));
    }

    @Test
    public void reloadSwapsSectionsAndNotifiesOnlyWhenAsked() {
        SectionsAdapter adapter = new SectionsAdapter(context, null);
        BaseListAdapterTest.ChangeCounter notifications = new BaseListAdapterTest.ChangeCounter();
        adapter.registerDataSetObserver(notifications);
        adapter.next = Arrays.asList(new ListSection<>("A", Arrays.asList("a1")));

        // Plain reload picks up next: header A plus a1 gives count 2, with no notification sent.
        adapter.reloadData();
        assertEquals(2, adapter.getCount());
        assertEquals(0, notifications.changes);
        adapter.next = Arrays.asList(new ListSection<String, String>("B"));
        adapter.reloadDataAndNotifyDataSetChanged();
        // After swapping to empty section B, position 0 is its header item.
        assertEquals("B", adapter.getItem(0));
        assertEquals(1, notifications.changes);
    }

    /**
     * getRowView builds a new TextView on every call and ignores convertView, so these tests check
     * content and order, not recycling.
     */
    static class SectionsAdapter extends ListWithSectionsAdapter<String, String> {

        List<ListSection<String, String>> next;

        SectionsAdapter(Context context, List<ListSection<String, String>> sections) {
            super(context, sections);
        }

        @Override
        protected List<ListSection<String, String>> loadData() {
            return next;
        }

        @Override
        protected View getHeaderView(int position, String item, View convertView, ViewGroup parent) {
            // Headers reuse the row view with a "# " prefix, which is how the tests tell header
            // text from row text.
            return getRowView(position, "# " + item, convertView, parent);
        }

        @Override
        protected View getRowView(int position, String item, View convertView, ViewGroup parent) {
            TextView textView = new TextView(context);
            textView.setText(item);
            return textView;
        }
    }
}
