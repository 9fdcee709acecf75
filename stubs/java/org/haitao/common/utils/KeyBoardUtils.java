// Stand-in for KeyBoardUtils of the org.haitao.common utility library (not obtainable): shows and hides
// the soft keyboard for an EditText through InputMethodManager.
package org.haitao.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    public static void openKeybord(EditText editText, Context context) {
        editText.requestFocus();
        imm(context).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(EditText editText) {
        imm(editText.getContext()).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
