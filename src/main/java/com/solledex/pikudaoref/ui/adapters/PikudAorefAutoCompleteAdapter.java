package com.solledex.pikudaoref.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solledex.pikudaoref.R;
import com.solledex.pikudaoref.models.PikudAorefSearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The area search's drop-down: the towns of the latest answer, as the server ordered them. The
 * server did the matching, so the filter the field runs on each change passes them all.
 */
public class PikudAorefAutoCompleteAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater inflater;
    private List<PikudAorefSearchItem> data = new ArrayList<>();

    public PikudAorefAutoCompleteAdapter(@NonNull Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(@NonNull List<PikudAorefSearchItem> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public PikudAorefSearchItem getDataAtIndex(int index) {
        return data.get(index);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PikudAorefSearchItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.view_holder_pikud_autocomplete, parent, false);
        TextView text = view.findViewById(R.id.text);
        text.setText(data.get(position).getCityName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = data;
                results.count = data.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((PikudAorefSearchItem) resultValue).getCityName();
            }
        };
    }
}
