/*
 * Feeds a RecyclerView with election menu entries taken from a MenuObject, with a separator row
 * inserted between each pair of neighbouring entries. Both row kinds share one list, and each
 * item's getType value picks both the layout made in onCreateViewHolder and the branch taken in
 * onBindViewHolder. Entry rows show the title, animate their text colour to the selected or normal
 * colour, and report clicks to the ElectionsMenuListener with the entry's index counted among
 * entries only. setElectionsBeanSelected moves the selection and rebinds every row.
 */
package com.solledex.ui.base.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlemex.helpers.Fonts;
import com.solledex.R;
import com.solledex.objects.special.ElectionsMenuItemType;
import com.solledex.objects.special.ElectionsSeparator;
import com.solledex.objects.special.MenuObject;
import com.solledex.ui.listeners.ElectionsMenuListener;
import com.solledex.ui.utils.AnimationPlayer;

import java.util.ArrayList;

public class MenuItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mixed list of entries and separators; indexes into it are adapter positions, not entry
     * indexes.
     */
    private ArrayList<ElectionsMenuItemType> menuItems = new ArrayList<>();
    private final int textColor;
    private final int selectedTextColor;
    /**
     * These values must match what ElectionsMenuItemType.getType returns, since onBindViewHolder
     * casts items and holders based on them.
     */
    public static final int TYPE_MENU_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;
    private ElectionsMenuListener electionsMenuListener;


    public MenuItemListAdapter(MenuObject menuObject, int textColor, int selectedTextColor, int separatorColor, ElectionsMenuListener electionsMenuListener) {
        menuItems.addAll(menuObject.getElections());

        // Insert a separator between every two menu items
        int i = 0;
        // size() is read on each pass, so the loop walks the growing list: entries A, B, C become
        // A, S, B, C at i = 1, then A, S, B, S, C at i = 3, and i = 5 ends it. Empty or
        // single-entry menus get no separator.
        for (i = 0; i < menuItems.size(); i++) {
            if (i % 2 != 0.0f) {
                menuItems.add(i, new ElectionsSeparator(separatorColor));
            }
        }

        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        this.electionsMenuListener = electionsMenuListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder returned;

        switch (viewType) {
            case TYPE_MENU_ITEM:
                View view = inflater.
                        inflate(R.layout.menu_item_title,
                                parent,
                                false);

                returned = new MenuItemHolder(view);

                break;

            case TYPE_SEPARATOR:
                View separator = inflater.
                        inflate(R.layout.menu_item_separator,
                                parent,
                                false);

                returned = new MenuItemSeparator(separator);

                break;

            default:
                // Actually, since there are only two option now - default will never be called
                View defaultView = inflater.
                        inflate(R.layout.menu_item_separator,
                                parent,
                                false);

                returned = new MenuItemSeparator(defaultView);
        }


        return returned;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A type matching neither constant binds nothing, leaving the row as created.
        int viewType = menuItems.get(position).getType();

        switch (viewType) {
            case TYPE_SEPARATOR:
                ((MenuItemSeparator)holder).bind(((ElectionsSeparator)menuItems.get(position)));
                break;

            case TYPE_MENU_ITEM:
                ((MenuItemHolder)holder).bind((MenuObject.ElectionsBean) menuItems.get(position), textColor, selectedTextColor, getElectionsBeanPosition((MenuObject.ElectionsBean) menuItems.get(position)));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return menuItems != null ? menuItems.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        return menuItems.get(position).getType();
    }


    class MenuItemHolder extends RecyclerView.ViewHolder {

        private TextView itemView;

        MenuItemHolder(View itemView) {
            super(itemView);
            // The menu_item_title layout's root must be a TextView, since the row view is cast to
            // one; this field hides the inherited itemView.
            this.itemView = (TextView)itemView;

            this.itemView.setTypeface(Fonts.getInstance(itemView.getContext()).getmAlmonBold());
        }

        void bind(final MenuObject.ElectionsBean itemContent, int textColor, int selectedTextColor, final int position) {

            this.itemView.setText(itemContent.getTitle());

            // Configure selected / unselected text color according to current attributes
            if (itemContent.isSelected())
                AnimationPlayer.animateTextColor(this.itemView, this.itemView.getCurrentTextColor(), selectedTextColor);
            else
                AnimationPlayer.animateTextColor(this.itemView, this.itemView.getCurrentTextColor(), textColor);

            // Position and item are captured at bind time and are only refreshed when the adapter
            // rebinds this row.
            this.itemView.setOnClickListener(v -> electionsMenuListener.onMenuItemClicked(position, itemContent));
        }
    }


    class MenuItemSeparator extends RecyclerView.ViewHolder {

        @BindView(R.id.separator_view)
        View separatorView;

        MenuItemSeparator(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        void bind(final ElectionsSeparator elections) {
            int color = elections.getColor();
            // A colour of 0 falls back to the white resource, so a fully transparent ARGB value of
            // 0 cannot be used as a separator colour.
            if (color == 0) {
                color = itemView.getResources().getColor(R.color.white);
            }

            this.separatorView.setBackgroundColor(color);
        }
    }

    private int getElectionsBeanPosition(MenuObject.ElectionsBean itemContent) {

        // Counts only entries while scanning and returns the count reached at the first entry
        // whose ename equals the given one; if none matches, the total number of entries is
        // returned.
        int index = 0;
        for (int i = 0; i < this.menuItems.size(); i++) {
            ElectionsMenuItemType attr = this.menuItems.get(i);
            if (attr instanceof MenuObject.ElectionsBean) {
                if (((MenuObject.ElectionsBean) attr).getEname().equals(itemContent.getEname()))
                    return index;

                index++;
            }
        }

        return index;
    }


    /**
     * Marks entries whose ename equals the given one as selected and every other entry as
     * unselected, skipping separators. The full refresh rebinds each row, which starts the colour
     * animation from the current text colour to the new target.
     */
    public void setElectionsBeanSelected(String ename) {
        for (int i = 0; i < this.menuItems.size(); i++) {
            ElectionsMenuItemType attr = this.menuItems.get(i);
            if (attr instanceof MenuObject.ElectionsBean) {
                if (((MenuObject.ElectionsBean) attr).getEname().equals(ename))
                    ((MenuObject.ElectionsBean) menuItems.get(i)).setSelected(true);
                else
                    ((MenuObject.ElectionsBean) menuItems.get(i)).setSelected(false);
            }
        }

        this.notifyDataSetChanged();
    }
}
