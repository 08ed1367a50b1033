package ru.pelraro.mailbox.content;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import ru.pelraro.mailbox.content.impl.CommonDataManager;

/**
 * Work a fragment hands to its screen, which runs it with access checks. The fragment is held
 * weakly, so a pending event does not keep a closed screen alive.
 */
public abstract class FragmentAccessEvent<F extends Fragment, H> implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient WeakReference<F> owner;

    protected FragmentAccessEvent(F owner) {
        this.owner = new WeakReference<>(owner);
    }

    public abstract void access(AccessCallBackHolder holder) throws AccessibilityException;

    @NonNull
    protected abstract H getCallHandler(@NonNull F fragment);

    /**
     * The call handler for the owner, or null once the owner is gone.
     */
    @Nullable
    public H getCallHandler() {
        F fragment = getOwner();
        return fragment != null ? getCallHandler(fragment) : null;
    }

    /**
     * Called when an access check denied the event. True keeps it to run again after the next
     * folder login.
     */
    public boolean onCancelled() {
        return true;
    }

    @NonNull
    protected F getOwnerOrThrow() {
        F fragment = getOwner();
        if (fragment == null) {
            throw new IllegalStateException("The owner of the event is gone");
        }
        return fragment;
    }

    @NonNull
    protected DataManager getDataManagerOrThrow() {
        return CommonDataManager.from(getOwnerOrThrow().getContext());
    }

    /**
     * The event is done and lets its owner go.
     */
    protected void onEventComplete() {
        owner = null;
    }

    @Nullable
    private F getOwner() {
        return owner != null ? owner.get() : null;
    }
}
