/*
 * A three-column image grid with drag reordering and a trailing add-image cell. bindView must run
 * first: it stores the shared list, status bar and bottom layout, appends the plus entry, builds
 * PostArticleImgAdapter and MItemTouchHelperCallBack over that same list, and positions the bottom
 * layout. A long press drags any cell but the last; the callback's drag and delete states recolor
 * the status bar, and its clearView triggers refreshLayout. refresh rebuilds the shared list in
 * place, and listeners set before or after bindView both reach the callback.
 */
package com.talbevan.ttcloud.sdk.view.widget.dragimagerecyclerview;

import ai.talbevan.data.entity.LocalMedia;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.talbevan.ttcloud.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class DragImageRecyclerView extends RecyclerView implements IDragImageRecyclerView {
    /**
     * Holds the images plus one trailing add entry; adapter and callback are built on this
     * instance, so after bindView it is changed in place by refresh.
     */
    private List<LocalMedia> mOriginImages;  //源数据
    private LinearLayout mDelStatusLl;
    private TextView mDelStatusTv;
    private LinearLayout mBottomLinearLayout;
    // 布局中输入文字的EditText的高度
    private int mInputViewHeight;
    private PostArticleImgAdapter postArticleImgAdapter;
    private MItemTouchHelperCallBack myCallBack;
    private ItemTouchHelper itemTouchHelper;
    private OnImageRemoveListener mImageRemoveListener;
    private OnImageSwapListener mImageSwapListener;
    private ImageView mDelStatusIv;
    private String plusPath;//加号图片地址

    public DragImageRecyclerView(Context context) {
        super(context);
        // The default input height is the dp42 and dp17 dimensions added together, until
        // setInputEditHeight replaces it; all three constructors do the same setup.
        mInputViewHeight = CommonUtils.getPixelById(R.dimen.dp42)
                + CommonUtils.getPixelById(R.dimen.dp17);
        setChildrenDrawingOrderEnabled(true);
    }

    public DragImageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInputViewHeight = CommonUtils.getPixelById(R.dimen.dp42)
                + CommonUtils.getPixelById(R.dimen.dp17);
        setChildrenDrawingOrderEnabled(true);
    }

    public DragImageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInputViewHeight = CommonUtils.getPixelById(R.dimen.dp42)
                + CommonUtils.getPixelById(R.dimen.dp17);
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Builds the add-image path from the glide_plus_icon_string prefix, the app package and a
     * fixed drawable id, then appends one plus entry; a null list is replaced by a new one, and
     * each call adds another entry, so it runs once per bind.
     */
    private void initData() {
        plusPath = getContext().getString(R.string.glide_plus_icon_string) + Utils.getApp().getPackageName() + "/drawable/2131231166";

        if (mOriginImages == null) {
            mOriginImages = new ArrayList<>();
        }
        LocalMedia media = new LocalMedia();
        media.setPath(plusPath);
        mOriginImages.add(media);
    }

    /**
     * 初始化列表与拖拽工具
     */
    private void initRcv() {
        // The adapter, callback and layout all use three columns, matching the item decoration and
        // the row count in refreshLayout.
        postArticleImgAdapter = new PostArticleImgAdapter(this.getContext(), mOriginImages);
        this.setLayoutManager(new GridLayoutManager(this.getContext(), 3, GridLayoutManager.VERTICAL, false));
        this.setAdapter(postArticleImgAdapter);
        myCallBack = new MItemTouchHelperCallBack(postArticleImgAdapter, mOriginImages);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(this);

        this.addItemDecoration(new ImageGridSpacingItemDecoration(3, (int) getResources().getDimension(R.dimen.post_article_recycler_view_space)));
        this.addOnItemTouchListener(new OnRecyclerItemClickListener(this) {
            @Override
            public void onItemClick(ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(ViewHolder vh) {
                // The last position holds the plus entry, so it is never dragged; any other cell
                // starts a drag and the callback is told which holder is moving.
                if (vh.getLayoutPosition() != mOriginImages.size() - 1) {
                    itemTouchHelper.startDrag(vh);
                    myCallBack.setVHMoveStatus(vh);
                }
            }
        });

        myCallBack.setDragListener(new MItemTouchHelperCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                if (mDelStatusTv == null) {
                    return;
                }
                if (delete) {
                    mDelStatusLl.setBackgroundResource(R.color.holo_red_dark);
                    mDelStatusTv.setText(getResources().getString(R.string.post_delete_tv_s));
                    mDelStatusIv.setImageResource(R.drawable.post_list_del_status_default);
                } else {
                    mDelStatusTv.setText(getResources().getString(R.string.post_delete_tv_d));
                    mDelStatusLl.setBackgroundResource(R.color.holo_red_light);
                    mDelStatusIv.setImageResource(R.drawable.post_list_del_status_move);
                }
            }

            @Override
            public void dragState(boolean start) {
                // The status bar is visible only between a drag start and its end.
                if (mDelStatusLl == null) {
                    return;
                }
                if (start) {
                    mDelStatusLl.setVisibility(View.VISIBLE);
                } else {
                    mDelStatusLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void clearView() {
                // After each drag ends, the bottom layout is repositioned for the current item
                // count.
                refreshLayout();
            }
        });
        // The listeners are handed over here. Setters called after bindView pass them on directly.
        myCallBack.setOnImageRemoveListener(mImageRemoveListener);
        myCallBack.setOnImageSwapListener(mImageSwapListener);
    }

    /**
     * Dereferences the adapter, so bindView must have run first; the same holds for
     * getAdapterDatas and refresh.
     */
    public void setAdapterItemClick(DragImageItemClickListener clickListener) {
        postArticleImgAdapter.setItemClickListener(clickListener);
    }

    public void setOnImageSwapListener(OnImageSwapListener onImageSwapListener) {
        mImageSwapListener = onImageSwapListener;
        if (myCallBack != null) {
            myCallBack.setOnImageSwapListener(onImageSwapListener);
        }
    }

    public List<LocalMedia> getAdapterDatas() {
        return myCallBack.getAdapterDatas();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A touch on empty space returns false unless a holder is being dragged; during a drag it
        // still reaches RecyclerView, so the drag keeps receiving moves.
        if (DragImageRecyclerView.this.findChildViewUnder(e.getX(), e.getY()) == null) {
            if (!myCallBack.hasMoveingViewHolder()) {
                // 点击在空白区
                return false;
            } else {
                return super.onTouchEvent(e);
            }
        }
        return super.onTouchEvent(e);
    }

    /**
     * Row count is the ceiling of itemCount / 3, with 4 lowered to 3: e.g. 10 items give 3 with
     * remainder 1, so 4, then 3; 5 items give 2 rows. The top margin is the input height plus each
     * row's image height and spacing.
     */
    public void refreshLayout() {
        if (postArticleImgAdapter == null) {
            return;
        }
        int count = postArticleImgAdapter.getItemCount() / 3;
        if (postArticleImgAdapter.getItemCount() % 3 != 0) {
            count++;
        }
        if (4 == count) {
            count = 3;
        }
        //列数和图片叠加形成的底部高度
        int bottomHeight = mInputViewHeight + count * getResources().getDimensionPixelSize(R.dimen.post_article_img_height)
                + count * getResources().getDimensionPixelOffset(R.dimen.post_article_recycler_view_space);
        // The cast requires the bottom layout to sit in a FrameLayout, and bindView must have been
        // given a non-null one.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBottomLinearLayout.getLayoutParams();
        params.setMargins(0, bottomHeight, 0, 0);
        mBottomLinearLayout.setLayoutParams(params);
    }

    @Override
    public void setOriginImages(List<LocalMedia> originImages) {
        // Only stores the reference and does not tell the adapter; after bindView, refresh is the
        // way to show a new list.
        mOriginImages = originImages;
    }

    @Override
    public void setDelStatusTextView(LinearLayout delStatusTv) {
        // A null layout is allowed; it leaves the text and icon views null, which makes the drag
        // callbacks skip status updates.
        mDelStatusLl = delStatusTv;
        if (mDelStatusLl == null) {
            return;
        }
        mDelStatusTv = (TextView) mDelStatusLl.findViewById(R.id.del_status_tv);
        mDelStatusIv = (ImageView) mDelStatusLl.findViewById(R.id.del_status_iv);
    }

    @Override
    public void setBottomLinearLayout(LinearLayout bottomLayout) {
        mBottomLinearLayout = bottomLayout;
    }

    @Override
    public void setOnImageRemoveListener(OnImageRemoveListener removeListener) {
        mImageRemoveListener = removeListener;
        if (myCallBack != null) {
            myCallBack.setOnImageRemoveListener(removeListener);
        }
    }

    @Override
    public void setInputEditHeight(int height) {
        // The new height is used by the next refreshLayout and is forwarded to the callback once
        // it exists; nothing is relaid here.
        mInputViewHeight = height;
        if (myCallBack != null) {
            myCallBack.setInputEditHeight(height);
        }
    }

    @Override
    public void bindView(List<LocalMedia> origins, LinearLayout status, LinearLayout bottom,
                         OnImageRemoveListener onImageRemoveListener) {

        // Order matters: list and listener are stored before initData appends the plus entry to
        // the caller's own list and initRcv builds adapter and callback on it, and refreshLayout
        // needs the bottom layout already set.
        setOriginImages(origins);

        setDelStatusTextView(status);

        setBottomLinearLayout(bottom);

        setOnImageRemoveListener(onImageRemoveListener);

        initData();
        initRcv();
        refreshLayout();
    }

    @Override
    public void refresh(List<LocalMedia> origins, boolean save) {
        LocalMedia media = new LocalMedia();
        media.setPath(plusPath);

        // The shared list is rebuilt in place so the adapter and callback keep the same instance.
        // origins is copied first, since it may be this same list; its plus entry, always last, is
        // then left out so that only one is added below.
        List<LocalMedia> copy = new ArrayList<>(origins);
        // E.g. the shared list [a, b, plus] passed back in becomes copy [a, b] and ends as [a, b,
        // plus]; a separate list [c] ends as [c, plus].
        if (origins == mOriginImages && !copy.isEmpty()) {
            copy.remove(copy.size() - 1);
        }
        mOriginImages.clear();
        mOriginImages.addAll(copy);
        mOriginImages.add(media);

        // The save flag goes to the adapter only; the callback gets the same list instance again.
        postArticleImgAdapter.refresh(mOriginImages, save);
        myCallBack.setData(mOriginImages);
        refreshLayout();
    }
}
