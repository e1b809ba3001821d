package com.melsavia.android.utils.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * List adapter based on the ViewHolder pattern.
 */
public abstract class BaseListAdapter<T, V> extends ArrayAdapter<T> implements ReloadableListAdapter<T> {

    protected Context context;
    protected LayoutInflater inflater;
    protected int resourceId;


    public BaseListAdapter(Context context, int resourceId) {
        super(context, resourceId);
        // Turned off so that clear() and each add() in reloadData() do not notify one by one;
        // callers notify once afterwards, as reloadDataAndNotifyDataSetChanged() does.
        setNotifyOnChange(false);
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        V viewHolder = null;

        // A recycled row already carries its holder in its tag, set below, so a holder is created
        // only when a row is first inflated.
        if (rowView == null) {
            rowView = inflater.inflate(resourceId, null, true);
            viewHolder = createViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (V) rowView.getTag();
        }

        fillViewHolder(viewHolder, getItem(position), rowView, position);

        return rowView;
    }

    @Override
    public void reloadDataAndNotifyDataSetChanged() {
        reloadData();
        notifyDataSetChanged();
    }

    /**
     * Returns list of T items used in this adapter.
     *
     * @return list of adapter's items
     */
    protected abstract List<T> loadData();

    /**
     * Creates ViewHolder object for provided row view.
     *
     * @param viewForHolder
     * @return viewholder for provided row view
     */
    protected abstract V createViewHolder(View viewForHolder);

    /**
     * Fills viewholder object with data.
     *
     * @param viewHolder
     * @param data
     * @param rowView
     * @param position
     */
    protected abstract void fillViewHolder(V viewHolder, T data, View rowView, int position);

    @Override
    public void reloadData() {
        // The loaded list replaces all current items and must not be null, since the loop would
        // throw.
        // notifyDataSetChanged() turns notify-on-change back on, so each reload turns it off again.
        setNotifyOnChange(false);
        List<T> data = loadData();
        clear();
        for (T t : data) {
            add(t);
        }
    }
}
