/*
 * Robolectric tests that drive the timer game through its buttons while stepping the emulated
 * main-looper clock. They then check the shown texts, dialogs, toasts, started intents and the
 * best score stored under the key score. Every test enters the game through the dashboard's first
 * tile, and dialog checks look at the most recently created dialog.
 */
package com.elvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvono.utils.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerScreenTest
{
    /** Opens the game the way the dashboard's first tile does. */
    private static ActivityController<TimerScreen> launch()
    {
        DashBoardScreen dashboard = Robolectric.buildActivity(DashBoardScreen.class).setup().get();
        dashboard.findViewById(R.id.ll_first).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        return Robolectric.buildActivity(TimerScreen.class, intent).setup();
    }

    private static TimerScreen open()
    {
        return launch().get();
    }

    private static void advance(int seconds)
    {
        // idleFor moves the emulated clock forward and runs every task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Seconds left on the clock; the emulated clock drifts a few milliseconds per step. */
    private static int seconds(TimerScreen timer)
    {
        // Drops the minutes and colon, so 00:50 gives 50 while 01:00 gives 0; it is used only once
        // the clock has moved.
        return Integer.parseInt(text(screen(timer), R.id.tv_timer).substring(3));
    }

    private static View screen(TimerScreen timer)
    {
        return timer.getWindow().getDecorView();
    }

    private static View latestDialog()
    {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Starts the clock, lets 10 s run, taps plus the given number of times and ends the round. */
    private static void playAndEnd(TimerScreen timer, int taps)
    {
        timer.findViewById(R.id.btn_start).performClick();
        advance(10);
        for (int i = 0; i < taps; i++) {
            timer.findViewById(R.id.iv_plus).performClick();
        }
        timer.findViewById(R.id.btn_end).performClick();
    }

    @Test
    public void playPauseResumesFromTimeLeft()
    {
        TimerScreen timer = open();
        assertEquals("01:00", text(screen(timer), R.id.tv_timer));

        timer.findViewById(R.id.btn_start).performClick();
        advance(10);
        assertEquals("Pause", text(screen(timer), R.id.btn_start));
        assertEquals(50, seconds(timer), 1.0);

        timer.findViewById(R.id.btn_start).performClick();
        int paused = seconds(timer);
        advance(5);
        assertEquals("Play", text(screen(timer), R.id.btn_start));
        assertEquals(paused, seconds(timer));

        timer.findViewById(R.id.btn_start).performClick();
        advance(3);
        // Resuming continues from the paused value, not from a fresh minute: with 50 paused, three
        // seconds give about 47.
        assertEquals(paused - 3, seconds(timer), 1.0);
    }

    @Test
    public void plusCountsOnlyWhileClockRuns()
    {
        TimerScreen timer = open();
        timer.findViewById(R.id.iv_plus).performClick();
        // A tap before starting only shows a toast and leaves the three-digit counter at 000.
        assertEquals("Please Start Timer", ShadowToast.getTextOfLatestToast());
        assertEquals("000", text(screen(timer), R.id.tv_count));

        timer.findViewById(R.id.btn_start).performClick();
        // advance(0) runs queued main-thread work without moving the clock, so the start has taken
        // effect before the taps.
        advance(0);
        timer.findViewById(R.id.iv_plus).performClick();
        timer.findViewById(R.id.iv_plus).performClick();
        assertEquals("002", text(screen(timer), R.id.tv_count));

        timer.findViewById(R.id.btn_start).performClick();
        timer.findViewById(R.id.iv_plus).performClick();
        assertEquals("002", text(screen(timer), R.id.tv_count));
    }

    @Test
    public void endShowsScoreAndKeepsBest()
    {
        playAndEnd(open(), 2);
        assertEquals("MY SCORE : 002", text(latestDialog(), R.id.tv_Result));
        // A fresh game instance reads the stored best score, shown without zero padding, unlike
        // the three-digit score in the dialog.
        assertEquals("MY TOP SCORE : 2", text(screen(open()), R.id.tv_score));
    }

    @Test
    public void lowerScoreDoesNotReplaceBest()
    {
        // Seeds a best score of 5 before the game opens; a round of 1 must leave it at 5.
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).saveIntPref("score", 5);
        TimerScreen timer = open();
        playAndEnd(timer, 1);
        assertEquals(5, SharedPrefManager.getInstance(timer).getIntPref("score"));
    }

    @Test
    public void timeOutOpensResult()
    {
        TimerScreen timer = open();
        timer.findViewById(R.id.btn_start).performClick();
        // Just past the full minute the clock has run out, the result dialog shows 000 and the
        // button shows Play.
        advance(61);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("MY SCORE : 000", text(latestDialog(), R.id.tv_Result));
        assertEquals("Play", text(screen(timer), R.id.btn_start));
    }

    @Test
    public void playAgainYesRestartsAndNoLeavesWithClockStopped()
    {
        TimerScreen timer = open();
        playAndEnd(timer, 1);
        // Closing the result dialog opens a second dialog asking to play again; latestDialog now
        // returns that one.
        latestDialog().findViewById(R.id.iv_close).performClick();
        assertEquals("Play Again?", text(latestDialog(), R.id.tv_title));
        latestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(timer.isFinishing());
        assertEquals(TimerScreen.class.getName(), shadowOf(timer).getNextStartedActivity().getComponent().getClassName());

        timer = open();
        playAndEnd(timer, 1);
        latestDialog().findViewById(R.id.iv_close).performClick();
        Dialog playAgain = ShadowDialog.getLatestDialog();
        latestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(timer.isFinishing());
        advance(61);
        // No new dialog appears after the minute has passed, so the clock stopped when No finished
        // the game.
        assertSame(playAgain, ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingMidRoundStopsClock()
    {
        ActivityController<TimerScreen> controller = launch();
        controller.get().findViewById(R.id.btn_start).performClick();
        advance(10);
        // Pausing, stopping and destroying mid-round must stop the clock, so running past the
        // minute creates no result dialog.
        controller.pause().stop().destroy();
        advance(61);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareStoresScreenshotAndResetsRound() throws Exception
    {
        TimerScreen timer = open();
        playAndEnd(timer, 3);
        // Lets queued main-thread work, such as laying out the result dialog, run before Share is
        // tapped.
        advance(0);
        latestDialog().findViewById(R.id.btnShare).performClick();

        Intent chooser = shadowOf(timer).getNextStartedActivity();
        // The started intent is a chooser; the actual share intent travels inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = timer.getContentResolver().openInputStream(uri)) {
            // The shared file must begin with the bytes FF D8, the start marker of a JPEG image,
            // and be readable through the granted URI.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        // Five seconds after sharing the round is reset: counter 000, a full minute, plus disabled
        // until Play.
        advance(5);
        assertEquals("000", text(screen(timer), R.id.tv_count));
        assertEquals("01:00", text(screen(timer), R.id.tv_timer));
        assertFalse(timer.findViewById(R.id.iv_plus).isEnabled());
        timer.findViewById(R.id.btn_start).performClick();
        advance(1);
        assertEquals(59, seconds(timer), 1.0);
    }

    @Test
    public void shareAppOffersStoreLink()
    {
        TimerScreen timer = open();
        timer.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(timer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share-app text must end with the store page link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.elvono"));
    }
}
