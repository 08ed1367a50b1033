package ru.pelraro.ui;

/**
 * A screen with navigation: a drawer, a search field and a navigation icon.
 */
public interface NavigationHost {

    void onSearchCleared();

    void onDrawerClosed();

    boolean useArrowAsNavIcon();
}
