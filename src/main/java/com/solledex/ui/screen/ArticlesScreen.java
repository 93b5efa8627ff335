package com.solledex.ui.screen;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlemex.helpers.Fonts;
import com.lorlemex.shared.WallaSharedPreferences;
import com.lorlemex.sql.SavedArticleTable;
import com.solledex.R;
import com.solledex.WallaApplication;
import com.solledex.analytics.AnalyticsBuilder;
import com.solledex.objects.main_page.Item;
import com.solledex.ui.base.BaseWallaActivity;
import com.solledex.ui.base.adapters.ArticlesAdapter;
import com.solledex.ui.base.adapters.RecycleViewAdapter;
import com.solledex.ui.base.displayHelpers.SwipeToDismissTouchListener;
import com.solledex.ui.base.displayHelpers.SwipeableItemClickListener;
import com.solledex.ui.listeners.IOnSingleItemReady;
import com.solledex.ui.listeners.OnItemClickListener;
import com.solledex.utils.Consts;
import com.solledex.utils.Helpers;
import com.solledex.utils.WallaUrlScheme;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ArticlesScreen extends BaseWallaActivity implements ArticlesAdapter.ArticleListInterface {

    /**
     * Set in init(), so it stays null while preference ids are still being fetched.
     */
    private SavedArticleTable mArticlesTable;
    private RecyclerView mArticlesList;
    private ArticlesAdapter mAdapter;
    /**
     * False until the first onResume, so the list init() has just built is not reloaded at once;
     * every later resume reloads it.
     */
    private boolean mReloadArticles;
    /**
     * -1 means no swiped row is waiting. canDismiss sets it, and undo or a finished dismissal
     * clears it.
     */
    private int mSelectedArticlePos = -1;
    /**
     * Kept so onBackPressed can commit a pending dismissal.
     */
    private SwipeToDismissTouchListener<RecycleViewAdapter> mTouchListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_articles);
        loadSavedArticles();

    }

    // Moves article ids kept in preferences into the saved-articles table, then shows the list
    private void loadSavedArticles(){
        // A null value means there are no ids to move, and the list is shown straight away.
        String savedArticles=WallaSharedPreferences.getInstance(this).getPrefString("saved_articles_ids",null);
        if (savedArticles != null) {
            // The key is cleared before the fetches start, so a later create does not run the move
            // again.
            WallaSharedPreferences.getInstance(this).setPrefString("saved_articles_ids",null);
            Type listType = new TypeToken<ArrayList<String>>() {}.getType();
            final ArrayList<String> savedIds=new Gson().fromJson(savedArticles,listType);
            // With an empty list no callback would ever call init(), so it is called here.
            if(savedIds.isEmpty()){
                init();
            }
            // Each callback removes its own id, whether or not an item came back, so the list
            // empties after the last reply. For example, three ids call init() only on the third
            // reply. A null item is skipped and not stored.
            for(final String articleId : savedIds){
                Item item=new Item();
                item.ID=articleId;
                Helpers.getSingleItem(item, new IOnSingleItemReady() {
                    @Override
                    public void onItemReady(Item item) {
                        if(item!= null){
                            new SavedArticleTable(ArticlesScreen.this).addArticle(item);
                        }
                        savedIds.remove(articleId);
                        if(savedIds.isEmpty()){
                            init();
                        }
                    }
                });
            }
        }else{
            init();
        }
    }

    /**
     * Expects the layout to be set and any stored articles already in the table, because the
     * adapter is filled once from getArticlesList().
     */
    private void init(){
        mArticlesTable=new SavedArticleTable(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mArticlesList=(RecyclerView)findViewById(R.id.articles_list);
        mArticlesList.setLayoutManager(layoutManager);

        mArticlesList.setHasFixedSize(true);
        mAdapter = new ArticlesAdapter(this,mArticlesTable.getArticlesList(),this);
        mArticlesList.setAdapter(mAdapter);

        // canDismiss returns true for every position, so any row can be swiped.
        SwipeToDismissTouchListener<RecycleViewAdapter> touchListener =
                new SwipeToDismissTouchListener<>(
                        new RecycleViewAdapter(mArticlesList),
                        new SwipeToDismissTouchListener.DismissCallbacks<RecycleViewAdapter>() {
                            @Override
                            public boolean canDismiss(int position) {
                                // Records the row touched last; a back press commits a pending
                                // dismissal through the listener.
                                mSelectedArticlePos=position;
                                return true;
                            }

                            @Override
                            public void onDismiss(RecycleViewAdapter recyclerView, int position) {
                                // The row leaves the adapter here; whether the table row is
                                // deleted depends on the adapter calling onArticleDeleted.
                                mAdapter.remove(position);
                                mSelectedArticlePos=-1;
                                // Removing the last row switches to the empty view.
                                setNoArticleView();
                            }
                        });
        mTouchListener = touchListener;
        mArticlesList.setOnTouchListener(touchListener);
        // The scroll listener comes from the same touch listener, so scrolling and swiping share
        // its state.
        mArticlesList.addOnScrollListener((RecyclerView.OnScrollListener)
                touchListener.makeScrollListener());
        mArticlesList.addOnItemTouchListener(new SwipeableItemClickListener(this,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Taps on the undo, cancel or undo-image views restore the swiped row.
                        // Taps on the row's image, text, date, watched mark, red line or upper
                        // view open the article, and taps anywhere else do nothing.
                        if (view.getId()==R.id.article_item_undo || view.getId()==R.id.article_item_cancel
                                || view.getId()==R.id.article_item_undo_image){
                            mSelectedArticlePos=-1;
                            touchListener.undoPendingDismiss();
                        }else if(view.getId()==R.id.article_item_upper_view || view.getId()==R.id. article_item_image
                            || view.getId()==R.id.article_item_redline || view.getId()==R.id.article_item_txt
                            || view.getId()==R.id.article_item_watched || view.getId()==R.id. article_item_date){
                            onArticleSelected(mAdapter.getItem(position));
                        }
                    }
                } ));


        // The page background takes the adapter's color so it matches the rows.
        findViewById(R.id.article_rootView).setBackgroundColor(mAdapter.getBackgroundColor());
        setNoArticleView();

        WallaApplication.getInstance().sendGoogleAnalyticsPageView(Consts.ANALYTICS_SAVED_ARTICLES);
    }

    /**
     * Hides the loader in both branches, so the spinner shows only until the first call after
     * init().
     */
    private void setNoArticleView() {
        // Only the list is switched: once the empty view is shown, this method never hides it
        // again.
        if(mAdapter.isEmpty()){
            mArticlesList.setVisibility(View.GONE);
            LinearLayout noArticleview= (LinearLayout)findViewById(R.id.article_no_items);
            TextView articleEmpty= (TextView)findViewById(R.id.article_empty_title);
            articleEmpty.setTypeface(Fonts.getInstance(this).getmAlmoniRegular());
            noArticleview.setVisibility(View.VISIBLE);
        }else{
            mArticlesList.setVisibility(View.VISIBLE);
        }
        ((ProgressBar)findViewById(R.id.articles_loader)).setVisibility(View.GONE);
    }

    @Override
    public void onResume(){
        super.onResume();
        // A null adapter means init() has not run yet, so there is nothing to reload.
        if(mReloadArticles && mAdapter != null){
            mAdapter.reloadArticles(mArticlesTable.getArticlesList());
            setNoArticleView();
        }else{
            mReloadArticles=true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Assumes the base activity set a custom action bar view; the ids below are looked up
        // inside it.
        View mActionBarView = getSupportActionBar().getCustomView();

        ImageView mFavoriteBtn = mActionBarView.findViewById(R.id.header_nopager_icon);
        mFavoriteBtn.setVisibility(View.GONE);

        TextView mTitleText = mActionBarView.findViewById(R.id.vertical_title);
        String title = getResources().getString(R.string.articels_title);
        mTitleText.setText(title);
        // The text size is picked from the title's length, so a longer title can get a smaller
        // size.
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Helpers.getFontSizeForTextSize(this, mTitleText, title.length()));
        mTitleText.setTypeface(Fonts.getInstance(this).mAlmonBold);
        changeActionBarColor(Color.parseColor("black"));

        View mBackBlock = mActionBarView.findViewById(R.id.back_btn);
        mBackBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's back button closes the screen without the pending-dismissal commit
                // that onBackPressed does.
                finish();
            }
        });
        return true;
    }

    @Override
    public void onArticleSelected(com.lorlemex.objects.Item item) {
        // IsPlayer is set to true and written back before navigation, so the saved row keeps the
        // change.
        item.IsPlayer=true;
        mArticlesTable.upDateArticle(item);
        String pageType = "article";
        if(item.IsQuote){
            pageType = "quote";
        }else if(item.IsBlog){
            pageType = "blog";
        }
        String scheme=String.format("walla://%s?itemId=%s&verticalId=%s",pageType,item.ID,item.VerticalID);

        WallaUrlScheme.getInstance().schemeParse(scheme,this,false);
    }

    @Override
    public void onArticleDeleted(com.lorlemex.objects.Item item) {
        // Deletes the row from the table only; the adapter's own list is changed by the swipe
        // callback.
        mArticlesTable.deleteArticle(item);
    }



    @Override
    public void onBackPressed(){
        // Any pending dismissal is committed after the base class handles the press.
        super.onBackPressed();
        if(mSelectedArticlePos!=-1){
            mTouchListener.processPendingDismisses();
        }


    }

    @Override
    public AnalyticsBuilder getAnalyticsDefaultValues() {
        // Fills the shared analytics builder with the screen type, the current vertical summary
        // and the category's NewMedia value as the screen name.
        return this.mAnalyticsBuilder
                .setScreenType("item_page")
                .setVerticalSummary(getCurrVerticalSummary())
                .setScreenName(mCategorySummary.NewMedia);
    }
}
