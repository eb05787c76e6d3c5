package com.lanrelia.news.luekantoutiao.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups a typed bank card number in fours with one space between groups: "6222021234" shows as
 * "6222 0212 34". The cursor stays after the same digit it followed before the regrouping.
 */
public class BankCardTextWatcher implements TextWatcher {

    public static void bind(EditText editText) {
        editText.addTextChangedListener(new BankCardTextWatcher());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int cursor = Selection.getSelectionEnd(s);
        if (cursor < 0) {
            cursor = text.length();
        }
        String digits = text.replace(" ", "");
        int digitsBeforeCursor = text.substring(0, cursor).replace(" ", "").length();

        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        // Replacing calls this watcher again, and the second pass finds nothing to change.
        if (grouped.toString().equals(text)) {
            return;
        }
        s.replace(0, s.length(), grouped);
        // One space before each group that starts before the cursor, the first excepted.
        Selection.setSelection(s, digitsBeforeCursor + (digitsBeforeCursor - 1) / 4);
    }
}
