/*
 * Builds the more-apps dialog: the post-creation hook shows a progress view and starts a GetApps
 * request, and its callback swaps in either an error view or the app list. The title and close
 * button are set through the builder; the list content comes only from that request.
 */
package com.solledex.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.appmatrix.GetApps;
import com.solledex.ui.base.adapters.AppMatrixAdapter;
import com.solledex.ui.listeners.IGeneralListener;
import com.solledex.utils.Enums;

public class GetMoreAppsDialog {

    static Dialog create(Context context) {
        DialogBuilder builder = DialogBuilder
                .with(context, R.style.WallaAppCompatTheme_Dialog_Translucent, R.layout.appmatrix)
                .cancelable(true)
                .addPostCreationListener(new DialogBuilder.OnPostCreation() {
                    // Kept as a field so the callback passed into the GetApps constructor can read
                    // the instance once it has been assigned, when onDone hands it to the adapter.
                    GetApps mGetApps;

                    @Override
                    public void action(Dialog dialog) {
                        // These casts and the later setVisibility calls assume the appmatrix
                        // layout holds all four ids.
                        ListView appsList = (ListView) dialog.findViewById(R.id.apps_list);
                        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.appmatrix_content_container);
                        LinearLayout progress = (LinearLayout) dialog.findViewById(R.id.progress_container);
                        LinearLayout error = (LinearLayout) dialog.findViewById(R.id.error_container);

                        // Starts in the loading state, with progress visible and error hidden; the
                        // container's initial visibility comes from the layout.
                        progress.setVisibility(View.VISIBLE);
                        error.setVisibility(View.GONE);
                        mGetApps = new GetApps(WallaApplication.getInstance(), new IGeneralListener() {
                            @Override
                            public void onDone(int request, int status) {
                                // Only the Fail status counts as failure; any other status builds
                                // the adapter, shows the list, sends a more_apps page view and
                                // reloads the adapter data.
                                if (status == Enums.ListenerStatus.Fail.getIntListenerStatus()) {
                                    error.setVisibility(View.VISIBLE);
                                    progress.setVisibility(View.GONE);
                                } else {
                                    AppMatrixAdapter mAdapter = new AppMatrixAdapter(context, mGetApps);
                                    appsList.setAdapter(mAdapter);

                                    container.setVisibility(View.VISIBLE);
                                    progress.setVisibility(View.GONE);

                                    WallaApplication.getInstance().sendGoogleAnalyticsPageView("more_apps");

                                    mAdapter.reloadData();
                                }
                            }
                        });
                        mGetApps.call();
                    }
                });

        builder.addTitle(R.id.appmatrix_title, R.string.menu_more_apps);
        // Close only dismisses the dialog; nothing here stops a request still in flight.
        builder.addNegativeButton(R.id.btn_close_apps, R.string.appmatrix_close)
                .addListener(new DialogBuilder.OnNegativeClicked() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }
}
