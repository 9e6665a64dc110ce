/*
 * Shows one parent comment above its paged list of replies in a panel that slides in and out by
 * scrolling its own content rather than moving the view. init inflates the layout, wires the
 * header views and a SubCommentAdapter, pushes the content a screen height away and records its
 * height once laid out. show, dismiss and finger drags all move the content through one Scroller,
 * with computeScroll applying each frame and the isShow and isMoving flags gating what may start.
 * Data arrives through renderTop, loadSuccess and postSuccess, and onStatusListener hears
 * visibility changes, reply clicks, write requests and load-more requests.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.util.TimeUtil;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.SubCommentsView;
import com.talbevan.ttcloud.sdk.view.adapter.SubCommentAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubCommentsWidget extends RelativeLayout implements SubCommentsView {

    /**
     * Display height in pixels, or 0 if it could not be read; it pushes the content out of view at
     * startup.
     */
    private int mScreenHeigh = 0;
    private int downY = 0;
    /**
     * True from an animation's start until computeScroll sees the Scroller finished; dismiss will
     * not start while it is set.
     */
    private Boolean isMoving = false;
    /**
     * Content height, known only after the first layout and 0 before; it is the slide distance for
     * show, dismiss and the drag-release threshold.
     */
    private int viewHeight = 0;

    public RecyclerView mRecyclerview;
    private TextView tv_close;
    public TextView tv_widget_time;
    private TextView tv_user_nick, tv_content;
    private TextView tv_reply_count;
    public ImageButton ib_widget_like;
    public TextView tv_widget_count;

    private Scroller mScroller;
    private onStatusListener statusListener;
    private Context mContext;
    private int mSubCommentNum;
    private SubCommentAdapter mAdapter;

    public boolean isShow = false;
    public boolean mEnabled = true;
    public boolean mOutsideTouchable = true;
    private int mDuration = 800;

    public SubCommentsWidget(Context context) {
        super(context);
        init(context);
    }

    public SubCommentsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubCommentsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initView(View view) {
        tv_close = view.findViewById(R.id.tv_close);
        tv_widget_time = view.findViewById(R.id.tv_widget_time);
        view.findViewById(R.id.rl_content1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusListener != null) {
                    statusListener.onClickWriteComment();
                }
            }
        });
        tv_user_nick = view.findViewById(R.id.tv_user_nick);
        tv_content = view.findViewById(R.id.tv_content);
        tv_reply_count = view.findViewById(R.id.tv_reply_count);
        mRecyclerview = view.findViewById(R.id.recyclerview);
        initAdapter();
        ib_widget_like = view.findViewById(R.id.ib_widget_like);
        tv_widget_count = view.findViewById(R.id.tv_widget_count);
    }

    public void renderTopTitle(int subCommentNum) {
        mSubCommentNum = subCommentNum;
        tv_reply_count.setText(mSubCommentNum + "条回复");
    }

    @Override
    public void renderTop(Comment comment) {
        String content = comment.content == null ? "" : comment.content;
        String userNick = comment.userNick == null ? "" : comment.userNick;
        String userIcon = comment.userIcon == null ? "" : comment.userIcon;
        int subCommentNum = comment.commentNum;

        String commentTime = comment.commentTime == null ? "" : comment.commentTime;

        String s = TimeUtil.getNiceDate(TimeUtil.getStrTime(commentTime));
        tv_widget_time.setText(s);
        tv_user_nick.setText(userNick);
        tv_content.setText(content);
        renderTopTitle(subCommentNum);
    }

    @Override
    public void postSuccess(Comment comment) {
        mAdapter.refreshTopData(comment);
        mSubCommentNum++;
        renderTopTitle(mSubCommentNum);
    }

    @Override
    public void loadSuccess(List<Comment> result, int action) {
        int op = result == null ? 0 : result.size();
        // Action 0 replaces the list and 2 appends a page; any other value leaves the list alone
        // but still updates the load-more state below.
        switch (action) {
            case 0:
                mAdapter.refreshData(result);
                break;
            case 2:
                mAdapter.loadMoreData(result);
                break;
            default:
                break;
        }

        if (mAdapter.getData().size() != 0) {
            // A short page marks the end: 4 results call loadMoreEnd(false), showing the end
            // footer, while 6 or more call loadMoreComplete so the next scroll to the bottom can
            // request another page.
            if (op < 6) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void loadMoreComplete() {
        mAdapter.loadMoreEnd(false);
    }

    @Override
    public void clearData() {
        // The adapter's backing list is cleared in place, so the notify is what makes the
        // RecyclerView drop its rows.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void moveToTop() {
        mRecyclerview.smoothScrollToPosition(0);
    }


    private void initAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mAdapter = new SubCommentAdapter(new ArrayList<Comment>());
        // Passing mRecyclerview lets the adapter fire this at the list's end; like the item click
        // below, it calls statusListener directly, so a listener must be set first.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                statusListener.onLoadMoreRequested2();
            }
        }, mRecyclerview);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Comment comment = (Comment) adapter.getItem(position);
                statusListener.onSubCommentItemClick(comment);
            }
        });
    }

    private void init(Context context) {
        // Set first because initView calls initAdapter, which builds the layout manager from it.
        mContext = context;
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        mScroller = new Scroller(context);
        mScreenHeigh = getWindowHeigh(context);

        View view = LayoutInflater.from(context).inflate(R.layout.tsd_widget_comments, null);
        initView(view);
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Height is only known after layout; until this runs viewHeight stays 0 and show or
        // dismiss animate over zero distance.
        view.post(new Runnable() {
            @Override
            public void run() {
                viewHeight = view.getHeight();
            }
        });
        // Starts scrolled a full screen height away so the content is out of view before the first
        // show.
        scrollTo(0, mScreenHeigh);
        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Disabled sliding only stops interception here, so children get the whole gesture;
        // onTouchEvent does not read this flag.
        if (!mEnabled) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                // Claiming the down event while shown keeps the MOVE and UP events of this gesture
                // coming here.
                if (isShow) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) event.getY();
                int deltaY = moveY - downY;
                // A downward drag while shown follows the finger: down at 100 and now at 250 gives
                // deltaY 150 and scrollY -150, the content 150 pixels lower.
                if (deltaY > 0 && isShow) {
                    scrollTo(0, -Math.abs(deltaY));
                } else {
                    if (mScreenHeigh - getTop() <= viewHeight && !isShow) {
                        scrollTo(0, Math.abs(viewHeight - deltaY));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isShow) {
                    // The release point is half the content height: with viewHeight 800, scrollY
                    // -400 or lower dismisses, and from -500 the remaining delta is -(800 - 500) =
                    // -300, ending at -800.
                    if (getScrollY() <= -(this.viewHeight / 2)) {
                        startMoveAnim(getScrollY(), -(this.viewHeight + getScrollY()), mDuration);
                        isShow = false;
                    } else {
                        // Otherwise snap back to 0: from -200 the delta is +200.
                        startMoveAnim(getScrollY(), -getScrollY(), mDuration);
                        isShow = true;
                    }
                }

                // Runs on every release, so the listener hears onShow or
                // onSubCommentsWidgetDismiss even when the state did not change.
                changed();
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 从 startY 开始纵向滚动 deltaY，耗时 duration 毫秒
     */
    public void startMoveAnim(int startY, int deltaY, int duration) {
        isMoving = true;
        mScroller.startScroll(0, startY, 0, deltaY, duration);
        // startScroll only records the motion; this redraw makes the framework call computeScroll,
        // which moves the content.
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            isMoving = true;
        } else {
            isMoving = false;
        }

        super.computeScroll();
    }

    @Override
    public void show() {
        if (!isShow) {
            // Slides from one content height down to 0; the first frame jumps there from wherever
            // the content sat.
            startMoveAnim(-viewHeight, viewHeight, mDuration);
            isShow = true;
            changed();
        }
    }

    @Override
    public void dismiss() {
        // isShow flips when the slide starts, not when it ends.
        if (isShow && !isMoving) {
            startMoveAnim(0, -viewHeight, mDuration);
            isShow = false;
            changed();
        }
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    @Override
    public boolean isSlidingEnabled() {
        return mEnabled;
    }

    @Override
    public void setSlidingEnabled(boolean b) {
        mEnabled = b;
    }

    @Override
    public void setOnStatusListener(onStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * onShow and onSubCommentsWidgetDismiss come from changed(), onSubCommentItemClick and
     * onLoadMoreRequested2 from the reply list, and onClickWriteComment from tapping the
     * rl_content1 area.
     */
    public interface onStatusListener {
        void onShow();

        void onSubCommentsWidgetDismiss();

        void onSubCommentItemClick(Comment comment);

        void onClickWriteComment();

        void onLoadMoreRequested2();
    }

    @Override
    public void setOutsideTouchable(boolean b) {
        mOutsideTouchable = b;
    }

    public void changed() {
        if (statusListener != null) {
            if (isShow) {
                statusListener.onShow();
            } else {
                statusListener.onSubCommentsWidgetDismiss();
            }
        }
    }

    /**
     * 获取屏幕的高度
     *
     * @return 返回屏幕的高度
     */
    public static int getWindowHeigh(Context context) {
        int screenHeight = 0;

        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return screenHeight;
    }
}
