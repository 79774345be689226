/*
 * Robolectric test that opens the help screen and checks three things: its pager holds the four
 * help drawables in order, its title reads Help, and the back icon finishes the activity.
 */
package com.elvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest
{
    @Test
    public void showsHelpPagesInOrderAndGoesBack()
    {
        HelpScreen help = Robolectric.buildActivity(HelpScreen.class).setup().get();
        ViewPager viewPager = help.findViewById(R.id.viewPager);
        PagerAdapter adapter = viewPager.getAdapter();

        int[] expected = {R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four};
        assertEquals(expected.length, adapter.getCount());
        // Page 0 is laid out during setup as the pager's first child, so it already shows the
        // first drawable.
        assertEquals(R.drawable.one, shadowOf(((ImageView) viewPager.getChildAt(0)).getDrawable()).getCreatedFromResId());
        for (int i = 0; i < expected.length; i++) {
            // instantiateItem builds and adds a fresh page on each call, which lets every position
            // be checked without swiping; the shadow drawable records which resource it was
            // created from.
            ImageView page = (ImageView) adapter.instantiateItem(viewPager, i);
            assertEquals(expected[i], shadowOf(page.getDrawable()).getCreatedFromResId());
        }

        assertEquals("Help", ((TextView) help.findViewById(R.id.tvPage)).getText().toString());
        help.findViewById(R.id.ivBack).performClick();
        assertTrue(help.isFinishing());
    }
}
