// Stand-in for net.cachapa's ExpandableLayout: a FrameLayout shown when expanded and gone when collapsed
// (no animation). Its starting state is its android:visibility.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setVisibility(VISIBLE);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setVisibility(GONE);
    }
}
