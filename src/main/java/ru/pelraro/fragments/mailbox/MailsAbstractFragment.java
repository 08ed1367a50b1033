/*
 * Shows the messages a subclass loads as two-line rows and keeps the list's state: the messages,
 * whether a refresh runs, whether selection mode is on and which message is open. Subclasses
 * implement load and hand the result to setMessages; refresh sets the flag and calls load. Clicks,
 * selection changes and scroll direction go to the hosting activity.
 */
package ru.pelraro.fragments.mailbox;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.mail.R;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.SnackbarUpdater;
import ru.pelraro.ui.BaseMailActivity;
import ru.pelraro.ui.MailViewHost;
import ru.pelraro.ui.ToolbarHost;

/**
 * A list of messages in recycler_view. A click opens the message through the screen, a long click
 * starts or ends the selection mode, and scrolling up or down asks to show or hide the toolbar.
 */
public abstract class MailsAbstractFragment extends Fragment {

    /**
     * Background of the row whose id equals openedMessageId; other rows are transparent.
     */
    private static final int OPENED_COLOR = 0xFFBBDEFB;

    /**
     * Backs the adapter and is handed out live by getMessages; setMessages replaces its contents
     * and then notifies the adapter.
     */
    private final List<MailMessage> messages = new ArrayList<>();
    private final MessagesAdapter adapter = new MessagesAdapter();
    private SnackbarUpdater snackbarUpdater;
    private boolean refreshing;
    private boolean selectionMode;
    private String openedMessageId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.mails_fragment, container, false);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Passes true for a negative dy, a scroll toward the top, and false for a positive
                // one; a callback with no vertical move changes nothing.
                if (dy != 0 && getActivity() instanceof ToolbarHost) {
                    ((ToolbarHost) getActivity()).getToolbarListener().onToolbarStateChanged(dy < 0);
                }
                // Checked on every callback, so onScrolledToEnd can fire many times while the list
                // rests at its bottom, and subclasses must tolerate repeats.
                if (!recyclerView.canScrollVertically(1)) {
                    onScrolledToEnd();
                }
            }
        });
        snackbarUpdater = new SnackbarUpdater(view, inflater, inflater.getContext());
        return view;
    }

    public List<MailMessage> getMessages() {
        return messages;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Reloads the messages from the first one.
     */
    public void refresh() {
        // Set before load, because a load that finishes at once calls setMessages, which clears it
        // again; isRefreshing stays true only while a load is pending.
        refreshing = true;
        load();
    }

    protected abstract void load();

    protected void onScrolledToEnd() {
    }

    protected void setMessages(List<MailMessage> loaded) {
        // Replaces everything rather than appending, so a subclass that pages must pass the whole
        // list so far.
        refreshing = false;
        messages.clear();
        messages.addAll(loaded);
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the opened message in the list.
     */
    public void setHeaderInfo(@Nullable MailViewFragment.HeaderInfo<?> headerInfo) {
        // A null header clears the highlight; every row is rebound so both the old and the new
        // opened row get their colour.
        openedMessageId = headerInfo != null ? headerInfo.getMailMessageId() : null;
        adapter.notifyDataSetChanged();
    }

    /**
     * Back ends the selection mode; false when there is none to end.
     */
    public boolean handleBackPressed() {
        if (selectionMode) {
            setSelectionMode(false);
            return true;
        }
        return false;
    }

    private void setSelectionMode(boolean selectionMode) {
        // The host activity must be a BaseMailActivity, otherwise this cast throws.
        this.selectionMode = selectionMode;
        ((BaseMailActivity) getActivity()).onSelectionModeChanged(selectionMode);
    }

    /**
     * Observers hear the full-list change notices from setMessages and setHeaderInfo.
     */
    public void registerObserver(RecyclerView.AdapterDataObserver observer) {
        adapter.registerAdapterDataObserver(observer);
    }

    public void unregisterObserver(RecyclerView.AdapterDataObserver observer) {
        adapter.unregisterAdapterDataObserver(observer);
    }

    /**
     * False while the list has no view to show it in.
     */
    public boolean showSnackbar(SnackbarParams params) {
        // getView is checked too, since snackbarUpdater is never cleared when the view is
        // destroyed.
        if (snackbarUpdater == null || getView() == null) {
            return false;
        }
        snackbarUpdater.show(params);
        return true;
    }

    private class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MailMessage message = messages.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(message.getSubject());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(message.getSender());
            // equals is false for a null openedMessageId, so then no row is highlighted.
            holder.itemView.setBackgroundColor(message.getId().equals(openedMessageId) ? OPENED_COLOR : Color.TRANSPARENT);
            // Listeners are set on every bind so a recycled row always acts on the message it
            // shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored in selection mode or when the host is not a MailViewHost.
                    if (!selectionMode && getActivity() instanceof MailViewHost) {
                        ((MailViewHost) getActivity()).onMessageEvent(new MailViewFragment.GetMessageEvent(message));
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Toggles the mode and returns true so the long press is consumed and no click
                    // follows.
                    setSelectionMode(!selectionMode);
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
