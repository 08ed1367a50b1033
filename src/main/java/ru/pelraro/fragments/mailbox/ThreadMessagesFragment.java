/*
 * Shows one thread's messages with a limit that grows page by page. Each time the list reaches its
 * end with a full page loaded, the limit grows by PAGE_SIZE and the thread is requested again with
 * the larger limit. The loader is shared app-wide, so the fragment registers with it while it
 * exists and takes only results for its own thread id. loadingMore stays set from the extra
 * request until a matching result arrives.
 */
package ru.pelraro.fragments.mailbox;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.List;

import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.MailThreadRepresentation;
import ru.pelraro.mailbox.content.ThreadMessagesLoader;
import ru.pelraro.mailbox.content.impl.CommonDataManager;
import ru.pelraro.ui.RequestCode;

/**
 * The messages of one thread, a page at a time: the next page loads when the list is scrolled to
 * its end.
 */
public class ThreadMessagesFragment extends MailsAbstractFragment implements ThreadMessagesLoader.Listener {

    private static final String THREAD_REPRESENTATION = "thread_representation";
    public static final int PAGE_SIZE = 60;

    /**
     * Every load asks for this many messages, so the list goes from 60 to 120 to 180. The limit
     * never shrinks while the fragment lives.
     */
    private int limit = PAGE_SIZE;
    private boolean loadingMore;

    public static ThreadMessagesFragment newInstance(MailThreadRepresentation threadRepresentation) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(THREAD_REPRESENTATION, threadRepresentation);
        ThreadMessagesFragment fragment = new ThreadMessagesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment registers before the first refresh so that the result of that load reaches
        // it.
        getLoader().addListener(this);
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLoader().removeListener(this);
    }

    public String getThreadId() {
        return ((MailThreadRepresentation) getArguments().getParcelable(THREAD_REPRESENTATION)).getMailThread().getId();
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * A request result may have changed the thread, so it is reloaded.
     */
    public void onRequestResult(RequestCode code, int resultCode, Intent data) {
        refresh();
    }

    @Override
    protected void load() {
        getLoader().refresh(getThreadId()).limit(limit).load();
    }

    @Override
    protected void onScrolledToEnd() {
        // a full page may be followed by more
        if (!loadingMore && !isRefreshing() && getMessages().size() >= limit) {
            // Example: with a limit of 60 and 60 messages shown, the limit becomes 120 and the
            // whole thread is requested again. With 45 shown, the thread has no more to give, so
            // nothing is requested.
            loadingMore = true;
            limit += PAGE_SIZE;
            load();
        }
    }

    @Override
    public void onThreadMessagesLoaded(String threadId, List<MailMessage> messages) {
        // Other fragments' threads share this loader, so their results are ignored here and
        // loadingMore stays set.
        if (threadId.equals(getThreadId())) {
            loadingMore = false;
            setMessages(messages);
        }
    }

    private ThreadMessagesLoader getLoader() {
        return CommonDataManager.from(getContext()).getThreadMessagesLoader();
    }
}
