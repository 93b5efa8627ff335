package com.lorlemex.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorlemex.objects.Item;
import com.lorlemex.sql.SavedArticleTable;

/**
 * An item screen's save button: a tap saves the item to the saved articles table or, when it is
 * saved already, removes it. The button is selected while its item is saved, so its drawable (a
 * state list) shows which.
 */
public class SaveArticleBtn extends AppCompatImageView {

    /** Told after each save or removal, with the item and whether it is now saved. */
    public interface OnArticleSaved {
        void onArticleSaved(Item item, boolean isSaved);
    }

    public SaveArticleBtn(Context context) {
        super(context);
    }

    public SaveArticleBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaveArticleBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows whether the item with this id is saved. */
    public void setSaveBtn(String itemId) {
        setSelected(new SavedArticleTable(getContext()).isArticleSaved(itemId));
    }

    /** Saves the item, or removes it when it is saved, and tells the listener. */
    public void saveArticle(Item item, OnArticleSaved listener) {
        SavedArticleTable table = new SavedArticleTable(getContext());
        boolean isSaved;
        if (table.isArticleSaved(item.ID)) {
            table.deleteArticle(item);
            isSaved = false;
        } else {
            table.addArticle(item);
            isSaved = true;
        }
        setSelected(isSaved);
        if (listener != null) {
            listener.onArticleSaved(item, isSaved);
        }
    }
}
