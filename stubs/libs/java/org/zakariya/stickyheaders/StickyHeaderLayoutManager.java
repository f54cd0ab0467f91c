// Stand-in for the unserved library stickyheaders: only the members this app calls, written from its callers.
package org.zakariya.stickyheaders;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the rows of a SectioningAdapter out vertically and draws the header of the section at the
 * top of the list pinned there, pushed up by the next section's header as it arrives.
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {
    private final PinnedHeader pinned = new PinnedHeader();

    public StickyHeaderLayoutManager() {
        super(null, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(pinned);
        view.addItemDecoration(pinned);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(pinned);
        super.onDetachedFromWindow(view, recycler);
    }

    /**
     * This stub draws the pinned header as a separate copy, created and bound by this decoration,
     * over a LinearLayoutManager. The library's StickyHeaderLayoutManager extends
     * RecyclerView.LayoutManager directly and lays out and pins the adapter's own header views
     * itself.
     */
    private final class PinnedHeader extends RecyclerView.ItemDecoration {
        private SectioningAdapter.HeaderViewHolder holder;
        private SectioningAdapter holderAdapter;

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (!(parent.getAdapter() instanceof SectioningAdapter) || getChildCount() == 0) return;
            SectioningAdapter adapter = (SectioningAdapter) parent.getAdapter();
            int first = findFirstVisibleItemPosition();
            if (first == RecyclerView.NO_POSITION || first >= adapter.getItemCount()) return;
            int section = adapter.sectionForPosition(first);
            if (section < 0 || adapter.headerPositionForSection(section) < 0) return;

            if (holder == null || holderAdapter != adapter) {
                holder = adapter.onCreateHeaderViewHolder(parent, 0);
                holderAdapter = adapter;
                if (holder.itemView.getLayoutParams() == null) {
                    holder.itemView.setLayoutParams(generateDefaultLayoutParams());
                }
            }
            adapter.onBindHeaderViewHolder(holder, section, 0);
            View header = holder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, width, header.getMeasuredHeight());

            // The next section's header, when it reaches the pinned one, pushes it up.
            int top = parent.getPaddingTop();
            int offset = 0;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int pos = parent.getChildAdapterPosition(child);
                if (pos == RecyclerView.NO_POSITION || !adapter.isHeaderPosition(pos)) continue;
                if (adapter.sectionForPosition(pos) <= section) continue;
                int childTop = child.getTop() - top;
                if (childTop < header.getMeasuredHeight()) offset = Math.min(offset, childTop - header.getMeasuredHeight());
                break;
            }
            int save = c.save();
            c.translate(parent.getPaddingLeft(), top + offset);
            header.draw(c);
            c.restoreToCount(save);
        }
    }
}
