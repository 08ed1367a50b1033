/*
 * A toolbar that hides its navigation icon by keeping it in a field and restores it from there.
 */
package ru.pelraro.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * A toolbar whose navigation icon can be hidden and shown again.
 */
public class CustomTabletLandscapeToolbar extends Toolbar {

    private Drawable hiddenNavigationIcon;

    public CustomTabletLandscapeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigationVisible(boolean visible) {
        // Hiding twice keeps the first icon, since the second call finds none shown. Showing with
        // nothing hidden leaves the toolbar unchanged.
        if (!visible && getNavigationIcon() != null) {
            hiddenNavigationIcon = getNavigationIcon();
            setNavigationIcon(null);
        } else if (visible && hiddenNavigationIcon != null) {
            setNavigationIcon(hiddenNavigationIcon);
            hiddenNavigationIcon = null;
        }
    }
}
