package com.solledex.mail.ui.holders;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;

import com.solledex.mail.R;

/**
 * A recommended-content row: the recommendation's title and source, opening its page in the
 * browser on a tap. With no recommendation the row is hidden.
 */
public class OutBrainViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTitle;
    private final TextView mSource;

    public OutBrainViewHolder(View view) {
        super(view);
        mTitle = view.findViewById(R.id.outbrain_title);
        mSource = view.findViewById(R.id.outbrain_source);
    }

    public void bind(OBRequest request, OBRecommendation recommendation) {
        if (recommendation == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        mTitle.setText(recommendation.getContent());
        mSource.setText(recommendation.getSourceName());
        itemView.setOnClickListener(v -> v.getContext().startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(recommendation.getUrl()))));
    }
}
