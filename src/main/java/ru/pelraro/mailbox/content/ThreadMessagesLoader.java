/*
 * Loads the messages of one thread from the SQLite cache and passes them to registered listeners.
 * refresh creates a Request that chained setters configure and load runs. load queries on the
 * calling thread, then posts delivery to the main thread. There every listener runs before the
 * optional complete listener. All requests of one loader share its listener list.
 */
package ru.pelraro.mailbox.content;

import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.mailbox.cmd.server.RequestInitiator;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * Reloads threads from the mailbox cache. The messages reach the listeners, and then the request's
 * complete listener, on the main thread after the call that loaded them.
 */
@LogConfig(logTag = "ThreadMessagesLoader", logLevel = Level.D)
public class ThreadMessagesLoader {

    private static final Log LOG = Log.getLog(ThreadMessagesLoader.class);

    private final SQLiteOpenHelper cache;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();

    public ThreadMessagesLoader(SQLiteOpenHelper cache) {
        this.cache = cache;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public Request refresh(String threadId) {
        return new Request(threadId);
    }

    public interface Listener {

        void onThreadMessagesLoaded(String threadId, List<MailMessage> messages);
    }

    public class Request {

        private final String threadId;
        private RequestInitiator initiator;
        private FragmentAccessEvent<?, ? extends DataManager.OnCompleteListener> completeListener;
        private int limit = Integer.MAX_VALUE;

        private Request(String threadId) {
            this.threadId = threadId;
        }

        public Request requestInitiator(RequestInitiator initiator) {
            this.initiator = initiator;
            return this;
        }

        public Request withCompleteListener(FragmentAccessEvent<?, ? extends DataManager.OnCompleteListener> listener) {
            completeListener = listener;
            return this;
        }

        public Request limit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * The first messages of the thread, oldest first, up to the limit.
         */
        public void load() {
            LOG.d("Loading thread " + threadId + " started by " + initiator);
            // Runs on the caller's thread and blocks for the query. Thread id and limit are bound
            // as arguments, and readAll closes the cursor. With limit 3 and a five-message thread,
            // the three oldest by date come back.
            final List<MailMessage> messages = MailMessage.readAll(cache.getReadableDatabase().rawQuery("SELECT " + MailMessage.COLUMNS
                    + " FROM messages WHERE thread_id = ? ORDER BY date LIMIT ?", new String[]{threadId, Integer.toString(limit)}));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Loops over a copy, so a listener that removes itself during the call does
                    // not break the loop.
                    for (Listener listener : new ArrayList<>(listeners)) {
                        listener.onThreadMessagesLoaded(threadId, messages);
                    }
                    // The complete listener is resolved only at delivery time. If its fragment has
                    // gone, getCallHandler gives null and nothing is called.
                    DataManager.OnCompleteListener onComplete = completeListener != null ? completeListener.getCallHandler() : null;
                    if (onComplete != null) {
                        onComplete.onCompleted();
                    }
                }
            });
        }
    }
}
