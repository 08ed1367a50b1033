package ru.pelraro.ui;

import ru.pelraro.uikit.toolbar.ToolbarManager;

/**
 * A screen whose toolbar its content can show and hide.
 */
public interface ToolbarHost {

    boolean isHomeEnabled();

    int getToolbarMinHeight();

    ToolbarManager getToolbarController();

    ToolbarManager.Listener getToolbarListener();

    void setToolbarTag(String tag);
}
