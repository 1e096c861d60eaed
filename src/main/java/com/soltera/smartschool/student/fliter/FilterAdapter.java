/*
 * Keeps two lists: objects is the full list given to the constructor, and shown is what getCount,
 * getItem and getView read. shown starts as the same list object as objects. Each filter pass
 * builds a fresh list of matches from objects in performFiltering. publishResults then swaps that
 * list into shown. The Filter is created on first request and reused after that.
 */
package com.soltera.smartschool.student.fliter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down adapter of an AutoCompleteTextView over entries written "name&code" (the login's
 * school list): a row shows the name, the typed text matches entries whose name or code contains
 * it, and picking one puts the name into the text field.
 */
public class FilterAdapter<T> extends BaseAdapter implements Filterable {

    private final LayoutInflater inflater;
    private final int resource;
    private final int textViewResourceId;
    private final List<T> objects;
    /**
     * Same reference as objects until the first filter result arrives, then a new ArrayList per
     * pass; never written to by the adapter.
     */
    private List<T> shown;
    private Filter filter;

    public FilterAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.objects = objects;
        this.shown = objects;
    }

    /** The part of an entry before '&'. */
    static String nameOf(Object item) {
        // String.valueOf turns a null item into "null". "A&12" gives "A", and an entry with no '&'
        // is returned whole.
        String s = String.valueOf(item);
        int i = s.indexOf('&');
        return i < 0 ? s : s.substring(0, i);
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor shows as an empty drop-down instead of failing.
        return shown == null ? 0 : shown.size();
    }

    @Override
    public T getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is, so every row must come from the same resource
        // layout.
        View view = convertView != null ? convertView : inflater.inflate(resource, parent, false);
        TextView text = (TextView) view.findViewById(textViewResourceId);
        text.setText(nameOf(getItem(position)));
        return view;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> list = new ArrayList<T>();
                    // A null or all-blank constraint becomes "", and every string contains "", so
                    // the whole list is shown.
                    String key = constraint == null ? "" : constraint.toString().trim();
                    if (objects != null) {
                        for (T item : objects) {
                            // Case-sensitive substring test on the whole "name&code" text, so
                            // typing "12" matches "A&12" through its code.
                            if (String.valueOf(item).contains(key)) {
                                list.add(item);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    shown = (List<T>) results.values;
                    // An empty result marks the data invalid instead of changed, the usual way to
                    // tell an AdapterView there is nothing to show.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // Only the name goes into the text field, so the code after '&' is never typed
                    // back into the box.
                    return nameOf(resultValue);
                }
            };
        }
        return filter;
    }
}
