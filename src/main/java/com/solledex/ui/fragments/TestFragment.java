/*
 * Shows one vertical's name in that vertical's color. newInstance stores a list position in the
 * fragment arguments. onCreateView uses that position to pick a summary from the API singleton's
 * reversed summary list and styles a single TextView with it.
 */
package com.solledex.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solledex.R;
import com.solledex.network.api.WallaAPI;
import com.solledex.objects.verticals.VerticalSummary;

public class TestFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // The arguments exist only when the fragment was built through newInstance; the position
        // must be a valid index into mReversedVerticalSummaries.
        final int pos = getArguments().getInt("vertical_position");

        mVerticalSummary = WallaAPI.getInstance(mContext).mReversedVerticalSummaries.get(pos);


        View v = inflater.inflate(R.layout.vertical_fragment_test, null);

        TextView tv = (TextView) v.findViewById(R.id.vertical_test_text);
        // Color.parseColor throws on a string it cannot parse. A null or empty color is skipped,
        // so the text keeps the layout's color.
        if (mVerticalSummary.Color != null && mVerticalSummary.Color.length() > 0) {
            tv.setTextColor(Color.parseColor(mVerticalSummary.Color));
        }
        if (mVerticalSummary.Name != null && mVerticalSummary.Name.length() > 0) {
            tv.setText(mVerticalSummary.Name);
        }
        return v;
    }

    public static TestFragment newInstance(int position) {
        TestFragment fragmentFirst = new TestFragment();
        Bundle args = new Bundle();
        args.putInt("vertical_position", position);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    private VerticalSummary mVerticalSummary;
    private Context mContext;
}
