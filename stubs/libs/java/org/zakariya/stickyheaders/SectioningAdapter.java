// Stand-in for the unserved library stickyheaders: only the members this app calls, written from its callers.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over sections: each section is an optional header followed by its
 * items, laid out flat. The flat mapping is rebuilt whenever RecyclerView asks for the count.
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private int[] sectionOfPosition = new int[0];
    private int[] itemOfPosition = new int[0];  // -1 for a header row
    private int[] headerPosition = new int[0];  // per section, -1 when it has none

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public abstract boolean doesSectionHaveHeader(int sectionIndex);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType);

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void build() {
        int sections = getNumberOfSections();
        int total = 0;
        for (int s = 0; s < sections; s++) {
            total += getNumberOfItemsInSection(s) + (doesSectionHaveHeader(s) ? 1 : 0);
        }
        sectionOfPosition = new int[total];
        itemOfPosition = new int[total];
        headerPosition = new int[sections];
        int p = 0;
        for (int s = 0; s < sections; s++) {
            headerPosition[s] = -1;
            if (doesSectionHaveHeader(s)) {
                headerPosition[s] = p;
                sectionOfPosition[p] = s;
                itemOfPosition[p++] = -1;
            }
            for (int i = 0, n = getNumberOfItemsInSection(s); i < n; i++) {
                sectionOfPosition[p] = s;
                itemOfPosition[p++] = i;
            }
        }
    }

    private void ensureBuilt(int position) {
        if (position >= sectionOfPosition.length) build();
    }

    @Override
    public int getItemCount() {
        build();
        return sectionOfPosition.length;
    }

    @Override
    public int getItemViewType(int position) {
        ensureBuilt(position);
        return itemOfPosition[position] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every header and item is created and bound with user type 0 in this stub, while the
        // library takes those types from getSectionHeaderUserType and getSectionItemUserType,
        // which give 0 unless overridden; the library also supports section footers, which this
        // stub never lays out.
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, 0) : onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ensureBuilt(position);
        int section = sectionOfPosition[position];
        if (itemOfPosition[position] < 0) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, section, 0);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, section, itemOfPosition[position], 0);
        }
    }

    // Used by StickyHeaderLayoutManager to pin the current section's header.
    int sectionForPosition(int position) {
        ensureBuilt(position);
        return position < sectionOfPosition.length ? sectionOfPosition[position] : -1;
    }

    int headerPositionForSection(int section) {
        return section >= 0 && section < headerPosition.length ? headerPosition[section] : -1;
    }

    boolean isHeaderPosition(int position) {
        ensureBuilt(position);
        return position < itemOfPosition.length && itemOfPosition[position] < 0;
    }
}
