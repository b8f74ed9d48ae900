/*
 * Robolectric tests for two screens: the ViewPager2 banner in Main_Activity_ViewPager2 and the
 * Follow_Activity user list. Each test starts from TestData.reset() and builds the activity
 * through setup() so it reaches the resumed state. TestData.idle() is called before reading views
 * that depend on queued work. The follow test seeds two Users records, checks that only the other
 * one is listed, then clicks Follow and checks both Follow paths and the new button text.
 */
package com.cytezo.yoonetApp;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cytezo.yoonet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The banner pager and the follow screen. */
@RunWith(RobolectricTestRunner.class)
public class BannerFollowTest {

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void bannerHasFourPagesAndPageTwoShowsItsTexts() {
        Main_Activity_ViewPager2 a = Robolectric.buildActivity(Main_Activity_ViewPager2.class).setup().get();
        ViewPager2 pager = a.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getItemCount());
        // Passing false skips the smooth scroll, so the page is in place after idling.
        pager.setCurrentItem(2, false);
        TestData.idle();
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child, so the page
        // at position 2 is reached through that view's holder.
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(2).itemView;
        assertEquals(a.getString(R.string.string3), ((TextView) page.findViewById(R.id.tv_counter)).getText().toString());
        assertEquals("swipe to22", ((TextView) page.findViewById(R.id.txtnumbering)).getText().toString());
    }

    @Test
    public void followListsOthersAndFollowWritesBothSides() {
        String me = TestData.signUp();
        TestData.put("Users/" + me, "uid", me, "username", "me", "fullname", "Me");
        TestData.put("Users/u2", "uid", "u2", "username", "bob", "fullname", "Bob B");
        Follow_Activity a = Robolectric.buildActivity(Follow_Activity.class).setup().get();
        TestData.idle();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Two users are seeded but one row is expected, because the signed-in account must not
        // list itself.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("bob", ((TextView) row.findViewById(R.id.username)).getText().toString());

        Button follow = row.findViewById(R.id.btn_follow);
        follow.performClick();
        TestData.idle();
        // Following writes two entries, one under the follower's following node and one under the
        // followed user's followers node, and both must be true.
        assertEquals(true, TestData.get("Follow/" + me + "/following/u2").getValue(Boolean.class));
        assertEquals(true, TestData.get("Follow/u2/followers/" + me).getValue(Boolean.class));
        assertEquals("Following", follow.getText().toString());
    }
}
