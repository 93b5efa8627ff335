package com.solledex.pikudaoref.models;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The area search's answer: the towns matching the typed text, in the server's order.
 */
public class PikudAorefSearchResult {

    private List<PikudAorefSearchItem> data;

    /** Never null: an answer without data is an empty list. */
    @NonNull
    public List<PikudAorefSearchItem> getData() {
        return data != null ? data : new ArrayList<>();
    }
}
