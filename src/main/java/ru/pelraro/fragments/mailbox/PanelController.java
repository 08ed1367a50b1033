/*
 * Builds a floating panel of a toggle button above which sits a hidden list of reply, reply-all
 * and forward buttons, and keeps its visibility and the menu's open state in step with two flags.
 * update shows the panel only when both flags are true and closes the menu otherwise; the menu
 * tells StateListener only of real changes. Flags set before attachTo are applied when it calls
 * update.
 */
package ru.pelraro.fragments.mailbox;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.my.mail.R;

import ru.pelraro.ui.ReplyActionHandler;

/**
 * The action panel over a screen's list: a button that opens the menu of reply actions. It shows
 * while its actions are visible and it is enabled.
 */
public class PanelController {

    private final Menu menu = new Menu();
    /**
     * panel and actions stay null until attachTo; every use checks for null, so calls before
     * attaching only change state.
     */
    private View panel;
    private View actions;
    private boolean actionsVisible = true;
    private boolean enabled = true;
    private StateListener stateListener;

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        update();
    }

    public void setActionsVisible(boolean actionsVisible) {
        // Unlike setEnabled this does not call update, so the new value shows only after the next
        // update.
        this.actionsVisible = actionsVisible;
    }

    public void update() {
        boolean visible = actionsVisible && enabled;
        if (!visible) {
            // Hiding the panel also closes its menu, so it never reappears already open.
            close();
        }
        if (panel != null) {
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Puts the panel at the bottom end of the container, whose screen handles the actions.
     */
    public void attachTo(View container) {
        Context context = container.getContext();
        // The container's context must be a ReplyActionHandler; it receives the three actions.
        final ReplyActionHandler handler = (ReplyActionHandler) context;
        LinearLayout actionList = new LinearLayout(context);
        actionList.setOrientation(LinearLayout.VERTICAL);
        addButton(actionList, R.string.panel_reply, new Runnable() {
            @Override
            public void run() {
                handler.onReply();
            }
        });
        addButton(actionList, R.string.panel_reply_all, new Runnable() {
            @Override
            public void run() {
                handler.onReplyAll();
            }
        });
        addButton(actionList, R.string.panel_forward, new Runnable() {
            @Override
            public void run() {
                handler.onForward();
            }
        });
        LinearLayout panelView = new LinearLayout(context);
        panelView.setOrientation(LinearLayout.VERTICAL);
        panelView.addView(actionList);
        Button toggle = new Button(context);
        toggle.setText(R.string.panel_actions);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.setOpened(!menu.isOpened());
            }
        });
        // The actions sit above the toggle; the panel goes to the container's bottom end, and the
        // FrameLayout params let that gravity apply when the container is a FrameLayout.
        panelView.addView(toggle);
        ((ViewGroup) container).addView(panelView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        panel = panelView;
        actions = actionList;
        // Hides the action list at once; with the menu already closed, the listener is not called.
        menu.setOpened(false);
        update();
    }

    private void addButton(ViewGroup actionList, int label, final Runnable action) {
        Button button = new Button(actionList.getContext());
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before the action runs, so the handler sees it shut.
                close();
                action.run();
            }
        });
        actionList.addView(button);
    }

    public Menu getMenu() {
        return menu;
    }

    public void close() {
        menu.setOpened(false);
    }

    /**
     * Told when the panel's menu opens or closes.
     */
    public interface StateListener {

        void updateToolbarState();
    }

    public class Menu {

        private boolean opened;

        public boolean isOpened() {
            return opened;
        }

        private void setOpened(boolean opened) {
            // Visibility is applied even without a change, while the listener only hears real
            // changes.
            boolean changed = this.opened != opened;
            this.opened = opened;
            if (actions != null) {
                actions.setVisibility(opened ? View.VISIBLE : View.GONE);
            }
            if (changed && stateListener != null) {
                stateListener.updateToolbarState();
            }
        }
    }
}
