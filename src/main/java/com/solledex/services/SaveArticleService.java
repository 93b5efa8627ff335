/*
 * Handles an intent carrying an article id, after the superclass handling runs. It appends the id
 * to a JSON list of saved ids kept in shared preferences under saved_articles_ids. Then it shows a
 * short toast. On each call the list is read, extended and written back with Gson.
 */
package com.solledex.services;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlemex.shared.DismissPushIntentService;
import com.lorlemex.shared.WallaSharedPreferences;
import com.solledex.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SaveArticleService extends DismissPushIntentService {

    public static final String ARTICLE_ID = "article_id";
    /**
     * Bound to the looper of the thread that constructs the service, not to the worker thread that
     * runs onHandleIntent.
     */
    private Handler mHandler = new Handler();

    public SaveArticleService(String name) {
        super(name);
    }

    public SaveArticleService() {
        super("SaveArticleService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        String articleId = intent.getStringExtra(ARTICLE_ID);
        if (articleId != null) {
            saveArticleId(articleId);
            // The toast is posted through the handler because onHandleIntent runs on a worker
            // thread; it appears about 300 ms later.
            mHandler.postDelayed(new DisplayToast(), 300);
        }
    }

    private void saveArticleId(String articleId) {
        Gson gson = new Gson();
        ArrayList<String> savedIds;
        // A missing stored value starts a new empty list.
        String savedIdsJson = WallaSharedPreferences.getInstance(this).getPrefString("saved_articles_ids", null);
        if (savedIdsJson != null) {
            Type type = new TypeToken<ArrayList<String>>() {}.getType();
            savedIds = gson.fromJson(savedIdsJson, type);
        } else {
            savedIds = new ArrayList<>();
        }
        // There is no duplicate check, so saving "a" twice turns ["a"] into ["a","a"].
        savedIds.add(articleId);
        savedIdsJson = gson.toJson(savedIds);
        WallaSharedPreferences.getInstance(this).setPrefString("saved_articles_ids", savedIdsJson);
    }

    public class DisplayToast implements Runnable {
        @Override
        public void run(){
            Toast.makeText(SaveArticleService.this, getString(R.string.article_saved), Toast.LENGTH_SHORT).show();
        }
    }
}
