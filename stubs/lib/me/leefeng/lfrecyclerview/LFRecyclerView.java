/*
 * Stand-in for me.leefeng.lfrecyclerview.LFRecyclerView (LFRecyclerView), which no registry serves:
 * a RecyclerView that wraps the app's adapter to put an optional header view first (and a "暂无数据"
 * row under it when setNoDateShow() is on and the list is empty), calls onRefresh() after a
 * downward drag that starts at the top, and onLoadMore() when the list is scrolled to its last item
 * (or dragged up at its end) while load-more is on. Each callback fires once until
 * stopRefresh/stopLoadMore.
 */
package me.leefeng.lfrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LFRecyclerView extends RecyclerView {

    public interface LFRecyclerViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_NO_DATA = Integer.MIN_VALUE + 1;

    private LFRecyclerViewListener listener;
    private OnItemClickListener itemClickListener;
    private View headerView;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean noDataShow;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean downAtTop;
    private final int dragDistance;

    public LFRecyclerView(Context context) {
        this(context, null);
    }

    public LFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragDistance = (int) (50 * context.getResources().getDisplayMetrics().density);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reaching the last item of a list that has been scrolled away from its top.
                if (getLayoutManager() instanceof LinearLayoutManager && canScrollVertically(-1)
                        && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
                    loadMore();
                }
            }
        });
    }

    public void setLFRecyclerViewListener(LFRecyclerViewListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRefresh(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Shows a "暂无数据" row while the app's adapter has no items. */
    public void setNoDateShow() {
        noDataShow = true;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setHeaderView(View headerView) {
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.headerView = headerView;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** Ends a refresh; success only tells how it went. */
    public void stopRefresh(boolean success) {
        // The success flag is ignored and nothing is shown, whereas the library's header reports
        // how the refresh went before it hides.
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old instanceof Wrapper) {
            ((Wrapper) old).inner.unregisterAdapterDataObserver(((Wrapper) old).observer);
        }
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        Wrapper wrapper = new Wrapper(adapter);
        adapter.registerAdapterDataObserver(wrapper.observer);
        super.setAdapter(wrapper);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downAtTop = !canScrollVertically(-1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            // Refresh is decided only on release, and nothing is drawn while pulling, unlike the
            // library, whose header view follows the finger and shows the refresh state.
            if (dy > dragDistance && downAtTop && refreshEnabled && !refreshing && listener != null) {
                refreshing = true;
                listener.onRefresh();
            } else if (dy < -dragDistance && !canScrollVertically(1)) {
                loadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * No footer row appears while more items load, unlike the library, which shows a loading
     * footer under the list.
     */
    private void loadMore() {
        Wrapper wrapper = (Wrapper) getAdapter();
        if (loadMoreEnabled && !loadingMore && !refreshing && listener != null && wrapper.inner.getItemCount() > 0) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    /** The app's adapter behind the header; its positions are the wrapper's less the header. */
    private class Wrapper extends Adapter<ViewHolder> {
        final Adapter inner;
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        Wrapper(Adapter inner) {
            this.inner = inner;
        }

        int headerCount() {
            return headerView == null ? 0 : 1;
        }

        boolean showsNoData() {
            return noDataShow && inner.getItemCount() == 0;
        }

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + (showsNoData() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_HEADER;
            }
            if (showsNoData()) {
                return TYPE_NO_DATA;
            }
            return inner.getItemViewType(position - headerCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new ViewHolder(headerView) {
                };
            }
            if (viewType == TYPE_NO_DATA) {
                TextView tv = new TextView(parent.getContext());
                tv.setText("暂无数据");
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(0, dragDistance, 0, dragDistance);
                tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(tv) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            int type = holder.getItemViewType();
            if (type == TYPE_HEADER || type == TYPE_NO_DATA) {
                return;
            }
            inner.onBindViewHolder(holder, position - headerCount());
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onClick(holder.getAdapterPosition() - headerCount());
                    }
                });
                holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        itemClickListener.onLongClick(holder.getAdapterPosition() - headerCount());
                        return true;
                    }
                });
            }
        }
    }
}
