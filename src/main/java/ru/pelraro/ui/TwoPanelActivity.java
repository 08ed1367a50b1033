/*
 * Lays out a mail list and an opened message. The message lives in the container from
 * getMessageContainer. updatePanels decides which side shows from whether a message view fragment
 * sits there, the screen mode and the selection. Back first removes an opened message outside
 * two-panel mode, and Up goes to onCloseRequested. A subclass-made panel controller is updated
 * with the panels, and gets the activity as its state listener when the activity implements that.
 */
package ru.pelraro.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.fragments.mailbox.MailViewFragment;
import ru.pelraro.fragments.mailbox.MailsAbstractFragment;
import ru.pelraro.fragments.mailbox.PanelController;
import ru.pelraro.fragments.view.RelativeLayoutPosition;

/**
 * A screen with a list and an opened message: on a tablet in landscape both side by side, else
 * the opened message over the list until back closes it. Up asks the screen to close.
 */
public abstract class TwoPanelActivity extends BaseMailActivity implements MailViewHost {

    private PanelController panelController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        panelController = createPanelController();
        // A null controller is allowed; the activity becomes its listener only by implementing
        // PanelController.StateListener.
        if (panelController != null && this instanceof PanelController.StateListener) {
            panelController.setStateListener((PanelController.StateListener) this);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onCloseRequested();
        return true;
    }

    @Nullable
    protected PanelController getPanelController() {
        return panelController;
    }

    @Nullable
    protected abstract PanelController createPanelController();

    @Nullable
    protected abstract RelativeLayoutPosition getLayoutPosition();

    @Nullable
    protected abstract ViewGroup getMessageContainer();

    @Nullable
    protected abstract ViewGroup getFloatingMenuContainer();

    protected abstract MailsAbstractFragment getMailsFragment();

    public abstract View getRecyclerView();

    protected abstract boolean hasSelection();

    protected boolean canNavigateBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        MailViewFragment opened = getMailViewFragment();
        if (opened != null && !isTwoPanelMode()) {
            // Removing the fragment leaves the container empty, so applyHeaderInfo(null) brings
            // the list back through updatePanels. In two-panel mode, back goes to the default
            // handling when canNavigateBack allows.
            getSupportFragmentManager().beginTransaction().remove(opened).commitNow();
            applyHeaderInfo(null);
        } else if (canNavigateBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onMessageEvent(MailViewFragment.GetMessageEvent event) {
        handleMessageEvent(event, getMessageContainer());
        // handleMessageEvent has already committed the new fragment at once, so this reads the new
        // message's header info. With no container it is null.
        applyHeaderInfo(getHeaderInfo());
    }

    /**
     * Shows the panels for the opened message, null when none is open.
     */
    protected void applyHeaderInfo(@Nullable MailViewFragment.HeaderInfo headerInfo) {
        updatePanels();
    }

    /**
     * The opened message's header info, null when none is open.
     */
    @Nullable
    protected MailViewFragment.HeaderInfo getHeaderInfo() {
        MailViewFragment fragment = getMailViewFragment();
        return fragment != null ? wrapThreadHeaderInfo(fragment.getHeaderInfo()) : null;
    }

    @Nullable
    protected MailViewFragment getMailViewFragment() {
        ViewGroup container = getMessageContainer();
        // The cast fails if another fragment type sits in the message container.
        return container != null ? (MailViewFragment) getSupportFragmentManager().findFragmentById(container.getId()) : null;
    }

    protected <T extends Parcelable> MailViewFragment.HeaderInfo<T> wrapThreadHeaderInfo(MailViewFragment.HeaderInfo<T> headerInfo) {
        return headerInfo;
    }

    protected boolean isTwoPanelMode() {
        Configuration configuration = getResources().getConfiguration();
        // For example, a tablet with a smallest width of 800 dp is two-panel in landscape but not
        // in portrait; a 360 dp phone never is.
        return configuration.smallestScreenWidthDp >= 600 && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected void setPanelsEnabled(boolean enabled) {
        if (panelController != null) {
            panelController.setEnabled(enabled);
        }
    }

    protected void updatePanels() {
        boolean opened = getMailViewFragment() != null;
        ViewGroup messageContainer = getMessageContainer();
        if (messageContainer != null) {
            // The container shows for an open message, or in two-panel mode when the list has a
            // selection. The list hides only while a message is open outside two-panel mode.
            messageContainer.setVisibility(opened || isTwoPanelMode() && hasSelection() ? View.VISIBLE : View.GONE);
        }
        View list = getMailsFragment() != null ? getMailsFragment().getView() : null;
        if (list != null) {
            list.setVisibility(isTwoPanelMode() || !opened ? View.VISIBLE : View.GONE);
        }
        if (panelController != null) {
            panelController.update();
        }
    }
}
