package com.melsavia.android.utils.adapter.list;

import android.widget.ListAdapter;

/**
 * reloadData() alone leaves shown rows stale until notified.
 */
public interface ReloadableListAdapter<T> extends ListAdapter {

    /**
     * Loads new data and
     * notifies that data set has changed.
     */
    public void reloadDataAndNotifyDataSetChanged();

    /**
     * Loads new data.
     */
    public void reloadData();
}
