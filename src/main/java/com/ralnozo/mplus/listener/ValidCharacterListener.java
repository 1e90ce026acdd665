/*
 * Removes whitespace and surrogate chars (both halves of characters outside the BMP, which covers
 * most emoji) from each insertion, so an emoji vanishes whole; setEditText replaces the field's
 * filters with this one alone.
 */
package com.ralnozo.mplus.listener;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Drops spaces and emoji from what is typed into a field.
 */
public class ValidCharacterListener implements InputFilter {

    public void setEditText(EditText editText) {
        editText.setFilters(new InputFilter[]{this});
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isSurrogate(c)) {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        // Null tells Android to accept the insertion as typed; a builder comes back only when
        // something was dropped, e.g. "a b" becomes "ab".
        return changed ? kept : null;
    }
}
