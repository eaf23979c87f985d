/*
 * Base adapter that keeps a growing list of items and acts as the callback for list loads. A
 * successful load appends its non-empty results and refreshes the view. A failed load clears
 * everything.
 */
package com.jalverex.picture.ui.adapter;

import android.view.View;
import android.widget.BaseAdapter;

import com.jalverex.picture.a.ListCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDataAdapter<T> extends BaseAdapter implements ListCallback<T>{

    protected List<T> items;

    public ListDataAdapter(){
        items = new ArrayList<>();
    }

    /**
     * The method's T is separate from the class's T, so the caller chooses the view type by
     * assigning the result.
     */
    protected <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void onFailure() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onSuccess(List<T> data) {
        // A null or empty result leaves the items unchanged and does not notify the list.
        if(data != null && !data.isEmpty()){
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return items;
    }

    public String getAdapterName(){
        return getClass().getSimpleName();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range or negative positions return null instead of throwing.
        return items.isEmpty() || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
