package ru.pelraro.fragments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root layout of the two-panel screens, which place their panels in it.
 */
public class RelativeLayoutPosition extends RelativeLayout {

    public RelativeLayoutPosition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
