/*
 * Tests GameActivity's round under Robolectric, advancing the main looper's virtual clock so the
 * one-second ticks run without real waiting. Each test starts a round by tapping start; moles are
 * the grid cells that carry a tag, and their visibility tells whether a mole is up. The tests
 * check scoring and the end after thirty ticks, that one mole moves each tick and nothing stays
 * scheduled after game over, the restart that asks for an ad first, and that an ad event mid-round
 * adds no second countdown.
 */
package com.lanlevio.agp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevio.agp.event.AdLoadEvent;
import com.lanlevio.app.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * idleFor on this shadow runs the activity's delayed tasks in virtual time.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private GameActivity game;

    @Before
    public void startRound() {
        // setupActivity runs the activity to resumed, so the start tap works on a live screen.
        game = Robolectric.setupActivity(GameActivity.class);
        game.findViewById(R.id.btnStart).performClick();
    }

    private List<View> moles(int visibility) {
        List<View> found = new ArrayList<>();
        ViewGroup grid = game.findViewById(R.id.gameGrid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Cells without a tag are not moles and are skipped.
            if (cell.getTag() != null && cell.getVisibility() == visibility) found.add(cell);
        }
        return found;
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private void endRound() {
        // Each tick is posted a second after the last ran: thirty take a little over 30 s.
        looper.idleFor(Duration.ofSeconds(31));
    }

    @Test
    public void aRoundScoresTappedMolesAndEndsAfterThirtySeconds() {
        assertEquals(View.GONE, game.findViewById(R.id.btnStart).getVisibility());
        View mole = moles(View.VISIBLE).get(0);
        mole.performClick();
        assertEquals(View.INVISIBLE, mole.getVisibility());
        // Tapping a hidden cell must not score, so one hit leaves the score at 1.
        moles(View.INVISIBLE).get(0).performClick();
        assertEquals("得分：1", text(R.id.tvScore));

        endRound();
        assertEquals(View.VISIBLE, game.findViewById(R.id.gameOverOverlay).getVisibility());
        assertEquals("得分：1", text(R.id.tvFinalScore));
        assertTrue(moles(View.VISIBLE).isEmpty());
    }

    @Test
    public void oneMoleShowsAtATimeAndMovesEachSecondUntilGameOver() {
        Set<Object> cells = new HashSet<>();
        // One virtual second runs one tick, so after second n the timer reads 30 minus n: 29 after
        // the first second, 20 after the tenth.
        for (int second = 1; second <= 10; second++) {
            looper.idleFor(Duration.ofSeconds(1));
            assertEquals(1, moles(View.VISIBLE).size());
            cells.add(moles(View.VISIBLE).get(0).getTag());
            assertEquals("剩余时间：" + (30 - second) + " 秒", text(R.id.tvTimer));
        }
        // At least two different tags over ten ticks shows that the mole moves.
        assertTrue(cells.size() > 1);

        endRound();
        // Five more seconds bring no mole back, and a next scheduled time of zero means no task is
        // left queued.
        looper.idleFor(Duration.ofSeconds(5));
        assertTrue(moles(View.VISIBLE).isEmpty());
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }

    @Test
    public void restartAsksForTheAdAndConfirmStartsANewRound() {
        moles(View.VISIBLE).get(0).performClick();
        endRound();
        game.findViewById(R.id.btnRestart).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您需要观看一则广告，才能重新开始", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        looper.idle();
        assertEquals(View.VISIBLE, game.findViewById(R.id.gameOverOverlay).getVisibility());

        // Event 2 alone must not restart the round; only the confirm button does.
        EventBus.getDefault().post(new AdLoadEvent(2));
        assertEquals(View.VISIBLE, game.findViewById(R.id.gameOverOverlay).getVisibility());

        game.findViewById(R.id.btnRestart).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        looper.idle();
        assertEquals(View.GONE, game.findViewById(R.id.gameOverOverlay).getVisibility());
        assertEquals("得分：0", text(R.id.tvScore));
        assertEquals("剩余时间：30 秒", text(R.id.tvTimer));
        assertEquals(1, moles(View.VISIBLE).size());
    }

    @Test
    public void anAdEventDuringARoundStartsNoSecondCountdown() {
        // One tick, then an ad event. A second countdown would add its own tick and show 27
        // instead of 28.
        looper.idleFor(Duration.ofSeconds(1));
        EventBus.getDefault().post(new AdLoadEvent(1));
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals("剩余时间：28 秒", text(R.id.tvTimer));
    }
}
