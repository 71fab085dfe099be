package com.ixtetix.mobileloan.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A block that LoanFragment declares for its collapsible list.
 */
public class ExpandView extends FrameLayout {

    public ExpandView(Context context) {
        super(context);
    }
}
