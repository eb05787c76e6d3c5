package cn.broil.library.utils;

import android.content.Context;
import android.view.View;

/**
 * Keeps views such as bottom tabs selected one at a time, or several at once when multiple.
 */
public class RadioViewGroup {

    private final boolean multiple;
    private View selectedView;

    public RadioViewGroup(Context context, boolean multiple) {
        this.multiple = multiple;
    }

    public void selected(View view) {
        if (!multiple && selectedView != null && selectedView != view) {
            selectedView.setSelected(false);
        }
        view.setSelected(true);
        selectedView = view;
    }
}
