/*
 * Robolectric tests of SingleActivity, the touch-round screen. Each test presses fingers on its
 * play area with synthetic multi-touch events and idles the looper so the round runs. It then
 * reads back the views the round added, which controls show, which dialog opens and which activity
 * starts next. The helpers share static pointer arrays, so fingers(n) must fill props and coords
 * before touch sends any event; fingersDown does both in that order. The field single is set by
 * open() or by a test that builds the activity directly. That must happen before playAndReset, row
 * or choose read it.
 */
package com.renrolin.mytouch;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SingleActivityTest extends AppTest {

    /**
     * Controller of the activity under test. After a reset the tests expect single.get() to return
     * a different instance, so helpers read it afresh each time rather than holding one activity.
     */
    ActivityController<SingleActivity> single;

    SingleActivity open() {
        HomeScreen home = start(HomeScreen.class);
        home.findViewById(R.id.tapTextHome).performClick();
        // Built from the intent HomeScreen started after the click, so the activity gets whatever
        // extras HomeScreen put there; setup() takes it through create, start and resume.
        single = Robolectric.buildActivity(SingleActivity.class, next(home)).setup();
        idle(0);
        return single.get();
    }

    /**
     * Pointer data shared by every event touch() sends. fingers(n) replaces both arrays, and an
     * event carries only the first count entries of them.
     */
    static MotionEvent.PointerProperties[] props;
    static MotionEvent.PointerCoords[] coords;

    /**
     * The pointer index is packed into the action's index bits: ACTION_POINTER_DOWN with index 2
     * marks the third finger going down. Events go straight to parentLayout's dispatchTouchEvent,
     * not through the activity's own dispatch.
     */
    static void touch(SingleActivity a, int action, int index, int count) {
        a.findViewById(R.id.parentLayout).dispatchTouchEvent(MotionEvent.obtain(0, 0,
                action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT), count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
    }

    static void fingers(int n) {
        props = new MotionEvent.PointerProperties[n];
        coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Fingers sit 60 px apart on one row, so three fingers are at x = 40, 100 and 160, all
            // at y = 200, each at its own spot.
            coords[i].x = 40 + 60 * i;
            coords[i].y = 200;
        }
    }

    static void fingersDown(SingleActivity a, int n) {
        fingers(n);
        // The first finger must arrive as ACTION_DOWN and each later one as ACTION_POINTER_DOWN
        // with its index, while the pointer count grows with them. For n = 3 the events carry 1,
        // 2, then 3 pointers, as a real gesture does.
        for (int i = 0; i < n; i++) touch(a, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, i, i + 1);
    }

    // Views the round added to the play area: finger icons (ImageView) or order numbers (TextView)
    static <T extends View> List<T> added(SingleActivity a, Class<T> type) {
        ViewGroup parent = a.findViewById(R.id.parentLayout);
        List<T> out = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            // The filter assumes views from the layout file carry ids, while views the round
            // creates at run time have none; that is how the round's icons and numbers are told
            // apart from the layout's own ImageViews and TextViews.
            if (v.getId() == View.NO_ID && type.isInstance(v)) out.add(type.cast(v));
        }
        return out;
    }

    static int visibility(SingleActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static int res(ImageView v) {
        // Resource id the drawable was created from, as Robolectric's shadow records it, so icons
        // can be compared with R.drawable values.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Plays one full round with the given number of fingers, then taps reset. It returns the
     * activity that played, which may no longer be single.get() once the reset has run.
     */
    SingleActivity playAndReset(int fingers) {
        SingleActivity a = single.get();
        fingersDown(a, fingers);
        idle(8000);
        a.findViewById(R.id.resetBtn).performClick();
        return a;
    }

    View row(int position) {
        // Positions count the list's laid-out child rows, so the list must already be open when
        // this is called.
        return single.get().listRecycler.getChildAt(position);
    }

    /**
     * Opens the mode list from the given view, then taps a row. Each idle lets the list appear,
     * and then the choice apply, before the next step reads the screen.
     */
    SingleActivity choose(int openerId, int position) {
        single.get().findViewById(openerId).performClick();
        idle(0);
        row(position).performClick();
        idle(0);
        return single.get();
    }

    @Test
    public void singleModeKeepsOneWinnerThenResetStartsNewRound() {
        SingleActivity a = open();
        fingersDown(a, 3);
        assertEquals(3, added(a, ImageView.class).size());
        assertEquals(View.VISIBLE, visibility(a, R.id.timer));
        idle(5000);
        // Three icons remain at 5 s and one at 8 s, so the winner is picked between those two
        // checks and the losers' icons are removed.
        assertEquals(3, added(a, ImageView.class).size());
        idle(3000);
        assertEquals(1, added(a, ImageView.class).size());
        assertEquals(View.INVISIBLE, visibility(a, R.id.timer));
        assertEquals(View.VISIBLE, visibility(a, R.id.resetBtn));

        a.findViewById(R.id.resetBtn).performClick();
        idle(0);
        // The first reset shows no loader dialog; only every second unpaid reset goes through one,
        // as the next test shows.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotSame(a, single.get());
        assertTrue(added(single.get(), ImageView.class).isEmpty());
        assertEquals(View.INVISIBLE, visibility(single.get(), R.id.resetBtn));
    }

    // Started with no mode saved (as TapRoulette starts it), the round is played in single mode
    @Test
    public void roundWithNoSavedModeIsPlayedAsSingle() {
        // Built without an intent, so no mode extra reaches the activity.
        single = Robolectric.buildActivity(SingleActivity.class).setup();
        SingleActivity a = single.get();
        fingersDown(a, 2);
        idle(8000);
        assertEquals(1, added(a, ImageView.class).size());
        assertEquals(View.VISIBLE, visibility(a, R.id.resetBtn));
    }

    @Test
    public void everySecondResetUnpaidGoesThroughFailingAdsToNewRound() {
        open();
        playAndReset(2);
        idle(0);
        SingleActivity second = playAndReset(2);
        // Right after the second reset the loader is showing and the played activity is still
        // current. One more idle lets the ad attempt end, the loader closes and a new round
        // replaces the activity.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader instanceof loader && loader.isShowing());
        assertSame(second, single.get());
        idle(0);
        assertFalse(loader.isShowing());
        assertNotSame(second, single.get());
        assertEquals(View.INVISIBLE, visibility(single.get(), R.id.resetBtn));
    }

    @Test
    public void paidResetsSkipTheAd() {
        // Paid before opening, so neither reset may show the loader, though the second reset still
        // replaces the activity.
        buyLifetime();
        open();
        playAndReset(2);
        idle(0);
        SingleActivity second = playAndReset(2);
        idle(0);
        assertNull(ShadowDialog.getLatestDialog());
        assertNotSame(second, single.get());
    }

    @Test
    public void countdownNeedsTwoFingersHeld() {
        SingleActivity a = open();
        fingers(2);
        touch(a, MotionEvent.ACTION_DOWN, 0, 1);
        // One finger is not enough: the timer stays hidden until a second pointer goes down.
        assertEquals(View.INVISIBLE, visibility(a, R.id.timer));
        touch(a, MotionEvent.ACTION_POINTER_DOWN, 1, 2);
        assertEquals(View.VISIBLE, visibility(a, R.id.timer));
        ImageView first = added(a, ImageView.class).get(0);
        // Lifting the second finger (index 1, whose own up event still counts 2 pointers) stops
        // the countdown and removes only that finger's icon.
        touch(a, MotionEvent.ACTION_POINTER_UP, 1, 2);
        assertEquals(View.INVISIBLE, visibility(a, R.id.timer));
        assertEquals(List.of(first), added(a, ImageView.class));
        // Even after 10 s no winner is picked and reset stays hidden, because the countdown was
        // cancelled.
        idle(10000);
        assertEquals(1, added(a, ImageView.class).size());
        assertEquals(View.INVISIBLE, visibility(a, R.id.resetBtn));
    }

    @Test
    public void modeListShowsModesInfoAndLocksUnpaid() {
        SingleActivity a = open();
        a.findViewById(R.id.iv_ArrowDown).performClick();
        idle(0);
        assertEquals(R.drawable.ic_arrow_up, res(a.findViewById(R.id.iv_ArrowDown)));
        int[] names = {R.string.single, R.string.group, R.string.ordered};
        int[] icons = {R.drawable.ic_single_dark, R.drawable.ic_group_black, R.drawable.ic_ordered_black};
        int[] infos = {R.string.singleInfo, R.string.groupInfo, R.string.orderedInfo};
        assertEquals(3, a.listRecycler.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(a.getString(names[i]), ((TextView) row(i).findViewById(R.id.tv_Type)).getText().toString());
            assertEquals(icons[i], res(row(i).findViewById(R.id.iv_Icon)));
            // Only the first mode, single, is free; the group and ordered rows show a lock while
            // unpaid.
            assertEquals(i > 0, row(i).findViewById(R.id.iv_Lock).getVisibility() == View.VISIBLE);
            row(i).findViewById(R.id.iv_hint).performClick();
            idle(0);
            // The hint opens in a separate window, so its text is found in the view most recently
            // added to the shadow window manager, not in the activity's layout.
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
            TextView tip = windows.get(windows.size() - 1).findViewById(R.id.balloon_text);
            assertEquals(a.getString(infos[i]), tip.getText().toString());
        }
        // Tapping a locked mode opens the purchase screen and leaves the saved choice at single.
        row(1).performClick();
        idle(0);
        assertEquals(PurchaseScreen.class.getName(), nextClass(a));
        assertEquals(a.getString(R.string.single), PreferenceManager.getString("tapPopUpSelect", ""));
    }

    @Test
    public void groupModeSplitsFingersIntoTwoTeams() {
        buyLifetime();
        open();
        SingleActivity a = choose(R.id.ivShowIcon, 1);
        assertEquals(R.drawable.ic_group_white, res(a.findViewById(R.id.ivShowIcon)));
        fingersDown(a, 4);
        idle(8000);
        List<ImageView> icons = added(a, ImageView.class);
        assertEquals(4, icons.size());
        int team = 0;
        // Each finger gets one of two team drawables, and with four fingers the split must be two
        // and two.
        for (ImageView v : icons) if (res(v) == R.drawable.e4) team++; else assertEquals(R.drawable.e8, res(v));
        assertEquals(2, team);
        assertEquals(View.VISIBLE, visibility(a, R.id.resetBtn));
    }

    @Test
    public void orderedModeNumbersEveryFingerOnce() {
        buyLifetime();
        open();
        // Opened here from tapTextSingle instead of ivShowIcon; row 2 is the ordered mode.
        SingleActivity a = choose(R.id.tapTextSingle, 2);
        assertEquals(R.drawable.ic_ordered_white, res(a.findViewById(R.id.ivShowIcon)));
        fingersDown(a, 3);
        List<MediaPlayer> players = new ArrayList<>();
        // The listener is set only after the fingers are down, so it counts the media players
        // created while the round ends. Exactly one is expected for the whole result, not one per
        // finger.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        idle(8000);
        assertEquals(1, players.size());
        Set<String> numbers = new HashSet<>();
        for (TextView t : added(a, TextView.class)) numbers.add(t.getText().toString());
        // The set shows the numbers 1 to 3 each appear, but it would hide a duplicate, so the size
        // check that follows requires exactly three labels.
        assertEquals(new HashSet<>(List.of("1", "2", "3")), numbers);
        assertEquals(3, added(a, TextView.class).size());
        assertEquals(View.VISIBLE, visibility(a, R.id.resetBtn));
    }
}
