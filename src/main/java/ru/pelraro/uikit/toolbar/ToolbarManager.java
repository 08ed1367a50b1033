package ru.pelraro.uikit.toolbar;

/**
 * Shows and hides a screen's toolbar and its shadow.
 */
public interface ToolbarManager {

    void setState(boolean visible, boolean shadowVisible);

    boolean isVisible();

    /**
     * Shows the toolbar again.
     */
    void reset();

    /**
     * Decides the toolbar's state when the content asks to show or hide it.
     */
    interface Listener {

        void onToolbarStateChanged(boolean visible);
    }

    abstract class SimpleListener implements Listener {

        @Override
        public void onToolbarStateChanged(boolean visible) {
        }
    }
}
