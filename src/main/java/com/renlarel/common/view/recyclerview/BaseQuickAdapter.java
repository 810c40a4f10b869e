package com.renlarel.common.view.recyclerview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that binds each item of a list into one row layout through
 * {@link #convert(BaseViewHolder, Object)}.
 * <p>
 * Rows run: header views, data items, footer views, then the load-more footer of the
 * {@link LoadMoreContainer} when one is set. When the data is empty and an empty view is set, only
 * the empty view shows (after the headers when asked). Click positions given to the listeners are
 * indexes into {@link #getData()}, i.e. the headers are not counted.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected static final int LOADING_VIEW = 0x00000222;
    protected static final int EMPTY_VIEW = 0x00000555;
    /**
     * Header and footer rows get a type of their own per added view, so a recycled holder never
     * carries a view that was removed since.
     */
    private static final int HEADER_VIEW_BASE = 0x00100000;
    private static final int FOOTER_VIEW_BASE = 0x00200000;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<Integer> mHeaderTypes = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private final List<Integer> mFooterTypes = new ArrayList<>();
    private int mNextViewKey = 0;

    private View mEmptyView;
    private boolean mHeadAndEmpty;

    private LoadMoreContainer mLoadMoreContainer;

    private boolean mOpenAnimationEnable = false;
    private int mLastPosition = -1;
    private static final int ANIMATION_DURATION = 300;

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private OnRecyclerViewItemLongClickListener onRecyclerViewItemLongClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener onRecyclerViewItemLongClickListener) {
        this.onRecyclerViewItemLongClickListener = onRecyclerViewItemLongClickListener;
    }

    /**
     * Data rows fade in the first time they come into view.
     */
    public void openLoadAnimation() {
        this.mOpenAnimationEnable = true;
    }

    /**
     * The footer of this container follows the rows, and binding it asks the container for the
     * next page. null removes the load-more footer.
     */
    public void setLoadMoreContainer(LoadMoreContainer loadMoreContainer) {
        this.mLoadMoreContainer = loadMoreContainer;
        notifyDataSetChanged();
    }

    /**
     * The adapter keeps the given list itself (a new empty one for null).
     */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Replaces the content of the adapter's own list with the given items.
     */
    public void setAllNewData(List<T> data) {
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * The item at a data index.
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Removes the item at a data index.
     */
    public void remove(int position) {
        mData.remove(position);
        if (isShowEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + getHeaderViewsCount());
        }
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        mHeaderTypes.add(HEADER_VIEW_BASE + mNextViewKey++);
        notifyDataSetChanged();
    }

    /**
     * Removes every header view.
     */
    public void remoteHeadView() {
        mHeaderViews.clear();
        mHeaderTypes.clear();
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        mFooterTypes.add(FOOTER_VIEW_BASE + mNextViewKey++);
        notifyDataSetChanged();
    }

    private int getFooterViewsCount() {
        return mFooterViews.size();
    }

    /**
     * Shown instead of the rows while the data is empty; isHeadAndEmpty keeps the headers above it.
     */
    public void setEmptyView(boolean isHeadAndEmpty, View emptyView) {
        this.mHeadAndEmpty = isHeadAndEmpty;
        this.mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    private boolean isShowEmpty() {
        return mEmptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isShowEmpty()) {
            return (mHeadAndEmpty ? getHeaderViewsCount() : 0) + 1;
        }
        return getHeaderViewsCount() + mData.size() + getFooterViewsCount() + (mLoadMoreContainer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderViewsCount();
        if (isShowEmpty()) {
            if (mHeadAndEmpty && position < headers) {
                return mHeaderTypes.get(position);
            }
            return EMPTY_VIEW;
        }
        if (position < headers) {
            return mHeaderTypes.get(position);
        }
        int index = position - headers;
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        index -= mData.size();
        if (index < getFooterViewsCount()) {
            return mFooterTypes.get(index);
        }
        return LOADING_VIEW;
    }

    /**
     * View type of the data item at a data index; one type unless a subclass says otherwise.
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    private boolean isSpecialType(int viewType) {
        return viewType == LOADING_VIEW || viewType == EMPTY_VIEW
                || mHeaderTypes.contains(viewType) || mFooterTypes.contains(viewType);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view;
        int headerIndex = mHeaderTypes.indexOf(viewType);
        int footerIndex = mFooterTypes.indexOf(viewType);
        if (viewType == LOADING_VIEW) {
            view = mLoadMoreContainer.getFooterView();
        } else if (viewType == EMPTY_VIEW) {
            view = mEmptyView;
        } else if (headerIndex >= 0) {
            view = mHeaderViews.get(headerIndex);
        } else if (footerIndex >= 0) {
            view = mFooterViews.get(footerIndex);
        } else {
            return onCreateDefViewHolder(parent, viewType);
        }
        return new BaseViewHolder(prepareFixedView(view));
    }

    /**
     * A header, footer, empty or load-more view is added as it is: it leaves any earlier parent and
     * spans the width unless it has its own size.
     */
    private View prepareFixedView(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return new BaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            // Reaching the end of a non-empty list asks for the next page; the first page is the
            // caller's own request.
            if (!mData.isEmpty()) {
                mLoadMoreContainer.tryToPerformLoadMore();
            }
            return;
        }
        if (isSpecialType(viewType)) {
            return;
        }
        if (onRecyclerViewItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewItemClickListener != null) {
                        onRecyclerViewItemClickListener.onItemClick(v, holder.getLayoutPosition() - getHeaderViewsCount());
                    }
                }
            });
        }
        if (onRecyclerViewItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onRecyclerViewItemLongClickListener != null
                            && onRecyclerViewItemLongClickListener.onItemLongClick(v, holder.getLayoutPosition() - getHeaderViewsCount());
                }
            });
        }
        convert(holder, mData.get(position - getHeaderViewsCount()));
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isSpecialType(holder.getItemViewType())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        if (mOpenAnimationEnable && holder.getLayoutPosition() > mLastPosition) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f);
            animator.setDuration(ANIMATION_DURATION);
            animator.start();
            mLastPosition = holder.getLayoutPosition();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup oldLookup = gridManager.getSpanSizeLookup();
            // Header, footer, empty and load-more rows take a whole line of the grid.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isSpecialType(getItemViewType(position))) {
                        return gridManager.getSpanCount();
                    }
                    return oldLookup.getSpanSize(position);
                }
            });
        }
    }

    /**
     * Binds one data item into its row.
     */
    protected abstract void convert(BaseViewHolder helper, T item);
}
