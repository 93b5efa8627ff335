package com.solledex.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * This keeps the address bar from becoming empty by restoring a URL prefix.
 */
class AddressBarTextWatcher implements TextWatcher {
    final ItemFragment fragment;
    final EditText addressBar;

    AddressBarTextWatcher(ItemFragment fragment, EditText addressBar) {
        this.fragment = fragment;
        this.addressBar = addressBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().isEmpty()) {
            addressBar.setText("https://www.");
            addressBar.setSelection(12);
        }
    }
}
