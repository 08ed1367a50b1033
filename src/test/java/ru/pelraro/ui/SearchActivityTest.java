package ru.pelraro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.TestMailbox.insertMessage;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.my.mail.R;

import java.util.Date;

import ru.pelraro.fragments.mailbox.SearchMailsFragment;
import ru.pelraro.fragments.mailbox.SnackbarParams;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailThreadRepresentation;
import ru.pelraro.mailbox.content.impl.CommonDataManager;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;

    @Before
    public void setUp() {
        // Dates 1000, 2000 and 3000 let the date range test keep exactly one message.
        insertMessage(app, "m1", "t1", 0, "Lunch", 1000);
        insertMessage(app, "m2", "t2", 0, "Lunch again", 2000);
        insertMessage(app, "m3", "t3", 0, "Report", 3000);
        CommonDataManager.from(app).switchToAccountFolder("a@my.com", MailBoxFolder.INBOX);
        // The lowercase query matches "Lunch" and "Lunch again" but not "Report", giving 2
        // results.
        Intent intent = new Intent(app, SearchActivity.class).putExtra(SearchManager.QUERY, "lunch")
                .putExtra("exta_use_arrow_as_nav_icon", true);
        // setup drives the activity through create, start and resume, so the list is filled before
        // the assertions.
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        activity = controller.get();
    }

    private int found() {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private SearchMailsFragment fragment() {
        return (SearchMailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void listsTheMatchesInOneFragmentWithTheExtras() {
        assertEquals(2, found());
        assertTrue(fragment().getArguments().getBoolean("exta_use_arrow_as_nav_icon"));
        assertTrue(activity.useArrowAsNavIcon());

        // After recreation the fragment is restored, not added a second time, so there is still
        // one fragment.
        activity = controller.recreate().get();

        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(activity.showSnackbar(new SnackbarParams("Moved")));
    }

    @Test
    public void anIntentWithoutExtrasOpensTheScreen() {
        // With no query or extras the activity still opens with a SearchMailsFragment.
        SearchActivity plain = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();

        assertTrue(plain.getSupportFragmentManager().getFragments().get(0) instanceof SearchMailsFragment);
    }

    @Test
    public void aFoundMessageOpensItsThread() {
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).performClick();

        // The first row is the newer lunch message m2 (date 2000 over 1000), so its thread t2 is
        // opened.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreadMessagesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("t2", ((MailThreadRepresentation) opened.getParcelableExtra("thread_representation")).getMailThread().getId());
    }

    @Test
    public void undoIntentsAndRequestResultsReachTheFragment() {
        // m4 is cached after the search ran, so the count shows when a reload happens.
        insertMessage(app, "m4", "t4", 0, "Lunch menu", 4000);
        // A new intent without extras does not reload: still 2.
        controller.newIntent(new Intent());
        assertEquals(2, found());

        // extra_undo reloads the search and picks up m4: 3.
        controller.newIntent(new Intent().putExtra("extra_undo", true));
        assertEquals(3, found());

        insertMessage(app, "m5", "t5", 0, "Lunch place", 5000);
        // A MOVE request result reloads as well, adding m5: 4.
        activity.onRequestResult(RequestCode.MOVE, 0, null);
        assertEquals(4, found());
    }

    @Test
    public void theDateRangeNarrowsTheResults() {
        // Only m2 at 2000 lies between 1500 and 2500.
        activity.onDateRangeChanged(new Date(1500), new Date(2500));

        assertEquals(1, found());
    }

    @Test
    public void backGoesToTheFragmentFirst() {
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).performLongClick();

        // After the long click, the first back is consumed by the fragment; only the second
        // finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeAndCancelledFolderLoginFinish() {
        // A null argument is accepted and still finishes the screen.
        activity.onFolderLoginCancelled(null);
        assertTrue(activity.isFinishing());

        // A second instance from the same intent checks onCloseRequested on its own.
        SearchActivity other = Robolectric.buildActivity(SearchActivity.class, activity.getIntent()).setup().get();
        other.onCloseRequested();
        assertTrue(other.isFinishing());
    }

    @Test
    public void theToolbarListenerAppliesVisibility() {
        // The listener hides the toolbar, and entering selection mode shows it again.
        activity.getToolbarListener().onToolbarStateChanged(false);
        assertFalse(activity.getToolbarController().isVisible());

        activity.onSelectionModeChanged(true);
        assertTrue(activity.getToolbarController().isVisible());
    }
}
