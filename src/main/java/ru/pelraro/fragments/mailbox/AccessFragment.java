package ru.pelraro.fragments.mailbox;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * A fragment without a view that owns a screen's own access events. It is retained, so it
 * outlives a recreation of its screen.
 */
public class AccessFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
}
