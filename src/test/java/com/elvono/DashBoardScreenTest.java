/*
 * Robolectric test that builds the dashboard activity, taps its first tile and then its help tile,
 * and checks which activity each tap starts.
 */
package com.elvono;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashBoardScreenTest
{
    @Test
    public void tilesOpenGameAndHelp()
    {
        DashBoardScreen dashboard = Robolectric.buildActivity(DashBoardScreen.class).setup().get();

        dashboard.findViewById(R.id.ll_first).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // intent started by the help tap.
        assertEquals(TimerScreen.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        dashboard.findViewById(R.id.ll_help).performClick();
        assertEquals(HelpScreen.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
