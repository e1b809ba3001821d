/*
 * Flattens a list of sections, each a header followed by its rows, into one run of positions for a
 * list view. getCount sums the section sizes, and getItem and isHeader walk the sections with a
 * running header position to map a flat position to a header or a row. getView passes headers and
 * rows to separate subclass builders. reloadData swaps in the sections from loadData, and
 * reloadDataAndNotifyDataSetChanged then tells the list to redraw.
 */
package com.melsavia.android.utils.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListWithSectionsAdapter<H, E> extends BaseAdapter implements ReloadableListAdapter<E> {

    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_ROW = 1;
    protected Context context;
    protected List<ListSection<H, E>> sections;

    public ListWithSectionsAdapter(Context context, List<ListSection<H, E>> sections) {
        this.context = context;
        this.sections = sections;
    }

    /**
     * Headers cannot be clicked; because areAllItemsEnabled returns false, the list asks this
     * method for each position.
     */
    @Override
    public boolean isEnabled(int position) {
        return !isHeader(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * The count must match the two type constants, so a recycled convertView given to
     * getHeaderView or getRowView always comes from a view of the same type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        int headerPosition = 0;
        for (ListSection<H, E> section : sections) {
            int size = section.size();
            if (position == headerPosition) {
                return section.getHeaderElement();
            } else if (position < headerPosition + size) {
                // Minus one skips the header slot: with the header at 3, position 5 maps to row index 1.
                return section.getRowElements().get(position - headerPosition - 1);
            }
            headerPosition += size;
        }

        // this code should not execute if above code is correct
        return null;
    }

    /**
     * Uses the same walk as getItem: with sections of sizes 3 and 2, positions 0 and 3 are
     * headers, 1, 2 and 4 are rows, and 5 throws.
     */
    public boolean isHeader(int position) {
        int headerPosition = 0;
        for (ListSection<H, E> section : sections) {
            int size = section.size(); // add one position more for header
            if (position == headerPosition) {
                return true; // we are at header position
            } else if (position < headerPosition + size) {
                return false; // still at rows and not at header position
            }
            headerPosition += size;
        }
        throw new IllegalArgumentException("Wrong position index: " + position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // getItem returns null for a position past the last section, so such a position gets no
        // view.
        if (item == null) {
            return null;
        }
        if (isHeader(position)) {
            return getHeaderView(position, (H) item, convertView, parent);
        } else {
            return getRowView(position, (E) item, convertView, parent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? ITEM_TYPE_HEADER : ITEM_TYPE_ROW;
    }

    @Override
    public int getCount() {
        // A null section list shows as an empty list.
        if (sections == null) return 0;

        int count = 0;
        for (ListSection<H, E> s : sections) {
            count += s.size();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the sections change.
        return position;
    }

    @Override
    public void reloadDataAndNotifyDataSetChanged() {
        reloadData();
        notifyDataSetChanged();
    }

    /**
     * Returns list of sections used in this adapter.
     *
     * @return list of adapter's sections
     */
    protected abstract List<ListSection<H, E>> loadData();

    protected abstract View getHeaderView(int position, H item, View convertView, ViewGroup parent);

    protected abstract View getRowView(int position, E item, View convertView, ViewGroup parent);

    @Override
    public void reloadData() {
        // Only swaps the data; the list redraws only after notifyDataSetChanged.
        sections = loadData();
    }

    public static class ListSection<H, E> {

        private H headerElement;
        private List<E> rowElements;

        public ListSection(H headerElement) {
            this(headerElement, new ArrayList<E>());
        }

        public ListSection(H headerElement, List<E> rowElements) {
            this.headerElement = headerElement;
            // Copies the rows, so later changes to the caller's list do not reach this section,
            // but getRowElements hands out this internal copy.
            this.rowElements = new ArrayList<E>(rowElements);
        }

        public H getHeaderElement() {
            return headerElement;
        }

        public List<E> getRowElements() {
            return rowElements;
        }

        public int size() {
            // One extra slot for the header.
            return 1 + rowElements.size();
        }
    }
}
