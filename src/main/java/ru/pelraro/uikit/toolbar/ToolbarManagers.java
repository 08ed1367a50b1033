/*
 * Builds toolbar managers that show or hide a toolbar view and use its elevation as a shadow. Each
 * manager keeps the last shadow flag, so reset shows the toolbar again with the shadow it had.
 */
package ru.pelraro.uikit.toolbar;

import android.transition.TransitionManager;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

public class ToolbarManagers {

    private static final float SHADOW_DP = 4;

    /**
     * A manager of the toolbar layout inside the content view; with animation, changes are animated
     * across the content.
     */
    public static ToolbarManager create(final View content, final View toolbarLayout, final boolean animate) {
        return new ToolbarManager() {
            private boolean shadowVisible;

            @Override
            public void setState(boolean visible, boolean shadowVisible) {
                this.shadowVisible = shadowVisible;
                if (animate) {
                    // Animates the layout changes that follow in the content, which must be a
                    // ViewGroup or the cast fails.
                    TransitionManager.beginDelayedTransition((ViewGroup) content);
                }
                toolbarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                // Elevation is in pixels: 4 dp times density, for example 4 × 2.0 = 8 px at
                // density 2.0.
                ViewCompat.setElevation(toolbarLayout, shadowVisible ? SHADOW_DP * content.getResources().getDisplayMetrics().density : 0);
            }

            @Override
            public boolean isVisible() {
                return toolbarLayout.getVisibility() == View.VISIBLE;
            }

            @Override
            public void reset() {
                setState(true, shadowVisible);
            }
        };
    }
}
