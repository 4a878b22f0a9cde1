/*
 * Drives a grid activity built on BaseGridViewRvActivity under Robolectric and checks its paging:
 * a refresh loads the first page, each footer tap requests the next page and appends it, and a
 * page shorter than PAGE_SIZE turns load-more off. The nested activity sets up the pull layout,
 * the recycler view and an adapter that binds nothing in initPre, and serves pages from a fixed
 * range of 25 items through requestBackOperate. After each action the tests advance the main
 * looper's clock so that posted and delayed work runs before they assert. A second test checks
 * that handing handleData an empty list leaves no data rows, only the footer.
 */
package com.mivaro.sports.modulepublic.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.adapter.BaseRvCommonAdapter;
import com.mivaro.sports.modulepublic.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The grid base's paging: a first page, load-more pages, and a short last page that ends load-more. */
@RunWith(RobolectricTestRunner.class)
public class GridPagingTest {

    /** A grid of 25 items served in pages of PAGE_SIZE (10). */
    public static class NumbersGridActivity extends BaseGridViewRvActivity<String> {
        /**
         * Index of the last page requested. A pull-down resets it to 0 and each pull-up
         * pre-increments it, so after the first page and two load-mores it is 2.
         */
        int page;

        @Override
        protected int bindLayout() {
            return R.layout.view_general_rv;
        }

        @Override
        protected void initPre(Bundle savedInstanceState) {
            // These are the fields the tests read later (mPullLayout, mRecyclerView,
            // mDataAdapter), looked up in the layout that bindLayout returns.
            mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
            mRecyclerView = findViewById(R.id.general_rv);
            // The adapter starts with a null list and binds nothing per row, because the tests
            // count rows and read getDatas(), not cell contents.
            mDataAdapter = new BaseRvCommonAdapter<String>(this, R.layout.grid_item, null) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                }
            };
        }

        /**
         * Left empty because the tests send this activity no messages.
         */
        @Override
        public void handleMessage(BaseNmActivity activity, Message message) {
        }

        @Override
        public void onPullDownToRefresh(PtrClassicFrameLayout layout) {
            // A pull-down always restarts at page 0, so the first request covers items 0-9.
            page = 0;
            requestBackOperate(page(page));
        }

        @Override
        public void onPullUpToRefresh(PtrClassicFrameLayout layout) {
            // Pre-increment: the first load-more asks for page 1 (items 10-19) and the second for
            // page 2 (items 20-24).
            requestBackOperate(page(++page));
        }

        private List<String> page(int index) {
            List<String> items = new ArrayList<>();
            // The upper bound is capped at 25. Page 2 runs from 20 to min(25, 30) = 25, which
            // gives five items, fewer than PAGE_SIZE. Page 3 would give an empty list, because its
            // start of 30 is not below 25.
            for (int i = index * PAGE_SIZE; i < Math.min(25, (index + 1) * PAGE_SIZE); i++) {
                items.add("item " + i);
            }
            return items;
        }

        /** Scrolls to the footer and taps it, as a user asks for the next page. */
        void tapFooter() {
            // Scrolls first so the footer, which sits after the last data item, is laid out and
            // findViewById can reach it.
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            // The click goes to the parent of the footer text, not to the text view itself. Idling
            // again after the click lets the requested page be appended before the caller asserts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ((View) findViewById(R.id.refresh_footer_tv).getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void firstPageThenLoadMoreUntilShortLastPage() {
        NumbersGridActivity activity = Robolectric.buildActivity(NumbersGridActivity.class).setup().get();
        // autoToRefresh starts the first load. Idling 1.1 s of main-looper time runs what it
        // posted, including delayed steps, so page 0 is in the adapter before the checks.
        activity.autoToRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(10, activity.mDataAdapter.getDatas().size());
        // A full first page (10 items, equal to PAGE_SIZE) leaves load-more enabled.
        assertTrue(activity.mPullLayout.isLoadMoreEnable());

        activity.tapFooter();
        assertEquals(20, activity.mDataAdapter.getDatas().size());
        activity.tapFooter();
        // 20 + 5 = 25, so the third page was short.
        assertEquals(25, activity.mDataAdapter.getDatas().size());

        // The short page ends load-more: the footer says so and a further tap asks for nothing.
        activity.tapFooter();
        // The count stays 25 and page stays 2, so the third tap never reached onPullUpToRefresh; a
        // call would have raised page to 3.
        assertEquals(25, activity.mDataAdapter.getDatas().size());
        assertEquals(2, activity.page);
        assertEquals("没有更多了", ((TextView) activity.findViewById(R.id.refresh_footer_tv)).getText().toString());
    }

    @Test
    public void emptyDataClearsTheShownItems() {
        NumbersGridActivity activity = Robolectric.buildActivity(NumbersGridActivity.class).setup().get();
        activity.autoToRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // More than one child means at least one data row besides the footer.
        assertTrue(activity.mRecyclerView.getChildCount() > 1);

        // Passes an empty list straight to handleData, without going through the paging callbacks.
        activity.handleData(new ArrayList<String>());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int items = 0;
        for (int i = 0; i < activity.mRecyclerView.getChildCount(); i++) {
            // A row whose subtree has no footer text view is a data row, so the footer is left out
            // of the count.
            if (activity.mRecyclerView.getChildAt(i).findViewById(R.id.refresh_footer_tv) == null) {
                items++;
            }
        }
        assertEquals(0, items);
    }
}
