package com.solledex.pikudaoref.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solledex.pikudaoref.R;
import com.solledex.pikudaoref.models.PikudAorefSearchItem;
import com.solledex.pikudhaoref.PikudAorefModule;
import com.solledex.pikudhaoref.PikudAorefInternal;

/**
 * A row of the chooser's picks: the town's name and its remove button.
 */
public class PikudAorefUserPickHolder extends RecyclerView.ViewHolder {

    /** What the picks list asks of its screen. */
    public interface PikudAorefUserPickActions {
        void onRemovePickClicked(@NonNull PikudAorefSearchItem userPick);
    }

    private final View root;
    private final TextView cityName;
    private final ImageView removeButton;

    public PikudAorefUserPickHolder(@NonNull View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.pikud_user_pick_root);
        cityName = itemView.findViewById(R.id.pikud_aoref_pick_city_name);
        removeButton = itemView.findViewById(R.id.pikud_aoref_pick_remove_button);
    }

    public void bind(@NonNull PikudAorefSearchItem userPick, @NonNull PikudAorefUserPickActions actions) {
        cityName.setText(userPick.getCityName());
        PikudAorefInternal internal = PikudAorefModule.getInstance().getInternal();
        if (internal != null) {
            root.setBackgroundColor(internal.getDependencies().getHostingApplication().getHoldersBackgroundColor());
            cityName.setTextColor(internal.getDependencies().getHostingApplication().getTextColor());
        }
        removeButton.setOnClickListener(v -> actions.onRemovePickClicked(userPick));
    }
}
