/*
 * A TextWatcher that ignores the before and during callbacks and, after every edit, passes the
 * whole field text to the adapter's Filter. That Filter filters off the main thread and publishes
 * its results back on it.
 */
package com.download.freevideotomp3.audioconvert.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

/**
 * Filters a list adapter by the text of a search field; an empty field shows the whole list.
 */
public class SearchWatcher implements TextWatcher {
    private final Filterable filterable;

    public SearchWatcher(Filterable filterable) {
        this.filterable = filterable;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        filterable.getFilter().filter(s);
    }
}
