/*
 * Screen where the user searches for places and keeps a list of chosen ones that drive
 * notification topics. Typed text flows through an Rx pipeline into a remote search, whose results
 * are shown in the autocomplete dropdown minus entries already picked. Choosing a result saves it
 * to AppDatabase, subscribes to its topic and adds it to the list adapter; removing one reverses
 * those steps. The adapter's contents decide whether the finish button is enabled and, when the
 * screen stops, whether all or custom notifications are applied. All subscriptions share one
 * CompositeDisposable that is disposed in onDestroy.
 */
package com.solledex.pikudaoref.ui.activities;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solledex.core.analytics.entities.events.GeneralEvent;
import com.solledex.core.analytics.entities.events.ScreenViewEvent;
import com.solledex.core.utils.AnimationsUtil;
import com.solledex.core.utils.NetworkUtil;
import com.solledex.core.utils.UiUtil;
import com.solledex.pikudhaoref.PikudAorefModule;
import com.solledex.pikudaoref.R;
import com.solledex.pikudaoref.analytics.metadata.PikudAorefChooserMetadata;
import com.solledex.pikudaoref.api.ApiService;
import com.solledex.pikudhaoref.models.PikudAorefNotificationSelection;
import com.solledex.pikudaoref.models.PikudAorefSearchItem;
import com.solledex.pikudaoref.models.PikudAorefSearchResult;
import com.solledex.pikudaoref.persistance.AppDatabase;
import com.solledex.pikudaoref.rx.RxAutoCompleteObservable;
import com.solledex.pikudaoref.ui.adapters.PikudAorefAutoCompleteAdapter;
import com.solledex.pikudaoref.ui.adapters.PikudAorefUserPicksAdapter;
import com.solledex.pikudhaoref.ui.activities.dialogs.DialogFactory;
import com.solledex.pikudaoref.ui.holders.PikudAorefUserPickHolder;
import com.solledex.pikudhaoref.utils.Nav;
import com.solledex.pikudhaoref.utils.NotificationExecutor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PikudAorefChooserActivity extends AppCompatActivity implements PikudAorefUserPickHolder.PikudAorefUserPickActions {

    /**
     * Minimum trimmed length before a search request is sent; the dropdown threshold of 2 set in
     * initAutoCompleteView is a separate setting on the view itself.
     */
    private static final int MIN_NUMBER_OF_CHAR_TO_SEARCH = 2;

    private AppCompatAutoCompleteTextView mAutoComplete;
    private RecyclerView mRecyclerView;
    private TextView mToolbarText;
    private TextView mFinishButton;
    private TextView mText;
    private ImageView mBackButton;
    private LinearLayout mRootView;
    private Toolbar mToolbar;

    /**
     * Holds the current picks; other code treats its contents as the screen's view of what is
     * stored, for duplicate filtering, the finish button state and the selection applied in
     * onStop.
     */
    private PikudAorefUserPicksAdapter mUserPicksAdapter;
    /**
     * Collects every subscription made by this screen so onDestroy can dispose them all at once.
     */
    private CompositeDisposable mCompositeDisposable;






    /* ===================================================================
     *  LifeCycle
     * =================================================================== */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews runs its findViewById calls, and the disposable
        // container must exist before the init methods add subscriptions to it.
        setContentView(R.layout.activity_pikud_aoref_chooser);

        mCompositeDisposable = new CompositeDisposable();
        bindViews();
        setTheme();

        initAutoCompleteView();
        initRecyclerView();

        sendPageViewAnalytics();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Applies the selection only when online: with no picks left the user gets All, with at
        // least one they get Custom; for example, removing the last pick and leaving the screen
        // switches to All.
        if (NetworkUtil.Companion.isNetworkAvailable(this)) {
            if (mUserPicksAdapter.getItemCount() == 0) {
                NotificationExecutor.getInstance().execute(PikudAorefNotificationSelection.Selection.All);
            } else {
                NotificationExecutor.getInstance().execute(PikudAorefNotificationSelection.Selection.Custom);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Disposing stops pending database and search callbacks from touching views of a destroyed
        // activity.
        super.onDestroy();
        NotificationExecutor.getInstance().cleanUp();
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }







    /* ===================================================================
     *  Views
     * =================================================================== */

    private void bindViews() {

        mAutoComplete = findViewById(R.id.pikud_aoref_chooser_autocomplete);
        mRecyclerView = findViewById(R.id.pikud_aoref_chooser_recyclerview);
        mToolbarText =  findViewById(R.id.pikud_aoref_chooser_toolbar_text);
        mFinishButton = findViewById(R.id.pikud_aoref_chooser_finish);
        mBackButton = findViewById(R.id.pikud_aoref_chooser_close);
        mText = findViewById(R.id.pikud_aoref_chooser_text);
        mRootView = findViewById(R.id.pikud_aoref_chooser_root);
        mToolbar = findViewById(R.id.pikud_aoref_chooser_toolbar);
    }

    private void setTheme() {
        // Colours come from the hosting application enum supplied by the module's dependencies, so
        // the same screen adopts each host's palette.
        UiUtil.changeStatusBarColor(this, PikudAorefModule.getInstance().getInternal().getDependencies().getHostingApplication().getStatusBarColor());
        mToolbar.setBackgroundColor(PikudAorefModule.getInstance().getInternal().getDependencies().getHostingApplication().getToolbarColor());

        mFinishButton.setOnClickListener(view -> Nav.openPikudAorefSummeryActivity(PikudAorefChooserActivity.this));

        mBackButton.setOnClickListener(view -> finish());

        // Only the NEWS host gets the custom font; any other host keeps the fonts defined in the
        // layout.
        switch (PikudAorefModule.getInstance().getInternal().getDependencies().getHostingApplication()) {
            case NEWS:
                mFinishButton.setTypeface(ResourcesCompat.getFont(this, R.font.almoni_dl_aaa_regular));
                mText.setTypeface(ResourcesCompat.getFont(this, R.font.almoni_dl_aaa_regular));
                mToolbarText.setTypeface(ResourcesCompat.getFont(this, R.font.almoni_dl_aaa_regular));
                mAutoComplete.setTypeface(ResourcesCompat.getFont(this, R.font.almoni_dl_aaa_regular));
                break;
        }

        mText.setTextColor(PikudAorefModule.getInstance().getInternal().getDependencies().getHostingApplication().getHeadersColor());

        mAutoComplete.setTextColor(PikudAorefModule.getInstance().getInternal().getDependencies().getHostingApplication().getTextColor());
        mAutoComplete.setHintTextColor(PikudAorefModule.getInstance().getInternal().getDependencies().getHostingApplication().getAutoCompleteHintColor());
        mAutoComplete.setBackgroundColor(PikudAorefModule.getInstance().getInternal().getDependencies().getHostingApplication().getHoldersBackgroundColor());

        mRootView.setBackgroundColor(PikudAorefModule.getInstance().getInternal().getDependencies().getHostingApplication().getBackgroundColor());
    }

    private void initRecyclerView() {
        mUserPicksAdapter = new PikudAorefUserPicksAdapter(this);
        mRecyclerView.setAdapter(mUserPicksAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // get previously chosen picks
        mCompositeDisposable.add(AppDatabase.getInstance().getPikudAorefPicksAsSingle()
                .subscribe(pikudAorefSearchItems -> {
                    // Fills the list from previously stored picks, then syncs the finish button;
                    // on error the list stays empty and the button keeps its state from the
                    // layout.
                    mUserPicksAdapter.setDate(pikudAorefSearchItems);
                    handleFinishButtonState();
                }, throwable -> { }));

        // When online, the Custom selection is applied as soon as the screen opens, before the
        // user changes anything.
        if (NetworkUtil.Companion.isNetworkAvailable(this)) {
            NotificationExecutor.getInstance()
                    .execute(PikudAorefNotificationSelection.Selection.Custom);
        }
    }

    private void initAutoCompleteView() {
        PikudAorefAutoCompleteAdapter adapter = new PikudAorefAutoCompleteAdapter(this);
        mAutoComplete.setAdapter(adapter);
        mAutoComplete.setThreshold(2);

        // Text changes are trimmed, anything shorter than 2 characters is dropped, and debounce
        // waits for a 300 ms pause so only the last text typed produces a request; for example,
        // typing " tel" quickly yields one request for "tel". retry resubscribes to the whole
        // chain after an error, so a failed request restarts listening to the field instead of
        // ending the search, since subscribe has no error handler.
        mCompositeDisposable.add(RxAutoCompleteObservable.fromView(mAutoComplete)
                .map(String::trim)
                .filter(text -> text.length() >= MIN_NUMBER_OF_CHAR_TO_SEARCH)
                .debounce(300, TimeUnit.MILLISECONDS)
                .flatMapSingle(text -> {
                    // The configured URL is a format string into which the trimmed query text is
                    // inserted before the request is made.
                    String formattedUrl = String.format(PikudAorefModule.getInstance().getInternal().getPikudAutoCompleteUrl(), text);
                    return ((ApiService) PikudAorefModule.getInstance().getInternal().getRetrofitCore().getApiService()).getPikudAorefSearchResult(formattedUrl);
                })
                .retry()
                .map(this::filterAlreadyPickedItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    // The adapter receives only results not yet picked, and the dropdown is opened
                    // explicitly so it appears when the results arrive.
                    adapter.setData(results);
                    mAutoComplete.showDropDown();

                }));

        mAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes into the adapter's current results, which are the filtered list
            // set above.
            PikudAorefSearchItem userPick = adapter.getDataAtIndex(position);
            PikudAorefModule.getInstance().getInternal()
                    .getDependencies().getAnalyticsTagManagerCore().sendEvent(new GeneralEvent("GA_events", new PikudAorefChooserMetadata(userPick.getCityName())));
            onAddPickClicked(userPick);
        });

        mAutoComplete.setOnKeyListener((view, keyCode, event) -> {
            // Consumes the back key while the field has it, so back clears the search focus
            // instead of closing the screen.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                removeAutoCompleteFocus();
                return true;
            }

            return false;
        });
        // Clearing focus before the focus listener is registered keeps this initial change from
        // running the fade animations.
        removeAutoCompleteFocus();
        handleAutoCompleteFocusChange();
    }

    private void handleAutoCompleteFocusChange() {
        mAutoComplete.setOnFocusChangeListener((v, hasFocus) -> {

            float startingAlpha;
            float endingAlpha;
            int startingColor;
            int endingColor;
            // Gaining focus fades the background from the normal colour to the shade colour, fades
            // the picks list out and hides the header text; losing focus runs the same steps in
            // reverse.
            if (hasFocus) {
                startingColor = PikudAorefModule.getInstance().getInternal().getDependencies().getHostingApplication().getBackgroundColor();
                endingColor = PikudAorefModule.getInstance().getInternal().getDependencies().getHostingApplication().getAutoCompleteShadeColor();
                startingAlpha = 1;
                endingAlpha = 0;

                mText.setVisibility(View.GONE);
            } else {
                startingColor = PikudAorefModule.getInstance().getInternal().getDependencies().getHostingApplication().getAutoCompleteShadeColor();
                endingColor = PikudAorefModule.getInstance().getInternal().getDependencies().getHostingApplication().getBackgroundColor();
                startingAlpha = 0;
                endingAlpha = 1;
                mText.setVisibility(View.VISIBLE);
            }

            // New animators are built and started on every focus change, one for the root
            // background colour and one for the list alpha.
            AnimationsUtil.animateColorUpdate(
                    startingColor,
                    endingColor,
                    valueAnimator -> mRootView.setBackgroundColor((Integer) valueAnimator.getAnimatedValue())).start();

            AnimationsUtil.animateAlphaUpdate(
                    startingAlpha,
                    endingAlpha,
                    floatValueAnimator -> mRecyclerView.setAlpha((float) floatValueAnimator.getAnimatedValue())).start();
        });
    }

    @Override
    public boolean dispatchTouchEvent( MotionEvent event ) {

        // A press outside the focused search field clears its focus and hides the keyboard;
        // returning true consumes that press so it does not also reach the view underneath.
        if ( event.getAction() == MotionEvent.ACTION_DOWN ) {

            View v = PikudAorefChooserActivity.this.getCurrentFocus();

            if ( v instanceof AutoCompleteTextView ) {
                Rect outR = new Rect();
                v.getGlobalVisibleRect(outR);

                if ( !outR.contains((int)event.getRawX(), (int)event.getRawY()) )
                {
                    removeAutoCompleteFocus();
                    UiUtil.hideSoftKeyboard(this);
                    return true;
                }
            }
        }

        return super.dispatchTouchEvent( event );
    }

    /**
     * Keeps the response's order but drops every item the adapter already contains; an empty
     * response gives an empty list.
     */
    private List<PikudAorefSearchItem> filterAlreadyPickedItems(@NonNull PikudAorefSearchResult pikudAorefSearchResult) {
        List<PikudAorefSearchItem> list = new LinkedList<>();
        for (PikudAorefSearchItem item : pikudAorefSearchResult.getData()) {
            if (!mUserPicksAdapter.isItemExists(item)) {
                list.add(item);
            }
        }

        return list;
    }


    /* ===================================================================
     *  User Actions
     * =================================================================== */

    private void onAddPickClicked(@NonNull PikudAorefSearchItem userPick) {
        // Requires a network because a successful insert is followed by a topic subscription;
        // offline, a dialog offers a retry that calls this method again with the same pick.
        if (NetworkUtil.Companion.isNetworkAvailable(this)) {
            // doOnEvent fires on both completion and error, so the field is cleared and the
            // keyboard hidden even if the insert fails.
            mCompositeDisposable.add(AppDatabase.getInstance()
                    .addPikudAorefPick(userPick)
                    .doOnEvent(throwable -> afterAutoCompletePick())
                    .subscribe(() -> {
                        // Runs only after the row is stored: subscribe to the pick's topic, show
                        // it in the list, then re-evaluate the finish button.
                        NotificationExecutor.getInstance().subscribeToPikudTopic(userPick.getTopicName());
                        mUserPicksAdapter.addPick(userPick);
                        handleFinishButtonState();
                    }, throwable -> { }));
        } else {
            DialogFactory.getInstance()
                    .createNetworkErrorDialog(this, () -> onAddPickClicked(userPick))
                    .show(getSupportFragmentManager());
        }

    }

    @Override
    public void onRemovePickClicked(@NonNull PikudAorefSearchItem userPick) {
        // Mirrors onAddPickClicked: offline shows the retry dialog, online deletes the row first
        // and only then unsubscribes and updates the list.
        if (NetworkUtil.Companion.isNetworkAvailable(this)) {
            mCompositeDisposable.add(AppDatabase.getInstance().deletePikudAorefPick(userPick)
                    .subscribe(() -> {
                        NotificationExecutor.getInstance().unSubscribeToPikudTopic(String.valueOf(userPick.getTopicName()), true);
                        mUserPicksAdapter.removePick(userPick);
                        handleFinishButtonState();
                    }, throwable -> { }));
        } else {
            DialogFactory.getInstance()
                    .createNetworkErrorDialog(this, () -> onRemovePickClicked(userPick))
                    .show(getSupportFragmentManager());
        }
    }


    /* ===================================================================
     *  Helpers
     * =================================================================== */

    private void handleFinishButtonState() {

        // The finish button is enabled only while at least one pick exists.
        if (mUserPicksAdapter.isEmpty()) {
            mFinishButton.setEnabled(false);
        } else {
            mFinishButton.setEnabled(true);
        }
    }

    private void afterAutoCompletePick() {
        // Clears the query so the next search starts empty, then drops focus so the focus
        // animation restores the list.
        mAutoComplete.setText("");
        removeAutoCompleteFocus();
        UiUtil.hideSoftKeyboard(this);
    }

    /**
     * Moving focus to the list is what takes it away from the field and triggers the focus-change
     * listener.
     */
    private void removeAutoCompleteFocus() {
        mAutoComplete.clearFocus();
        mRecyclerView.requestFocus();
    }






    /* ===================================================================
     *  Analytics
     * =================================================================== */

    private void sendPageViewAnalytics() {
        // Reports a screen view once per onCreate, so a recreated activity reports again.
        PikudAorefModule.getInstance().getInternal().getDependencies().getAnalyticsTagManagerCore()
                .sendScreenView(new ScreenViewEvent("pikud_select_town"));
    }
}
