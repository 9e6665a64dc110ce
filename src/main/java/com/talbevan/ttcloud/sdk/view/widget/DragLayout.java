/*
 * A FrameLayout whose first child fills the layout and whose second child is a panel the user
 * drags with ViewDragHelper. Vertically, the panel's top snaps to viewHeight minus the hide, min
 * or max height, and drState with dr_mode chooses which of these bounds apply. Horizontally, the
 * panel slides right by up to 70% of the width. Touches pass from onInterceptTouchEvent and
 * onTouchEvent into the helper, whose callback clamps each move, re-lays both children, reports
 * progress to DragListener and, vertically, calls changeState to switch state and mode and notify
 * StateCallBack. open, close, hideToBottom and showToMinHeight animate through smoothSlideViewTo,
 * which computeScroll drives frame by frame.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.DensityUtil;
import com.talbevan.ttcloud.sdk.util.LogUtil;

/**
 * 可拖动界面
 */
public class DragLayout extends FrameLayout {

    /**
     * Used only in the constructor, where the max height is shifted by the screen height's
     * difference from HEIGHT_1080_2340.
     */
    private static final int MAX_HEIGHT_1080 = 1620;//1080宽度下的最大高度基准
    private static final int HEIGHT_1080_2340 = 2340;//1080*2340比例下的屏幕高度
    private static final String TAG ="DragLayout";
    //让外部监听拖拽的事件
    private DragListener dragListener;

    private Context context;
    public static final int STATE_HIDE = 0;//折叠状态
    public static final int STATE_SHOW = 1;//展开状态
    public static final int MODE_NONE = 0;
    public static final int MODE_MIN = 1;
    public static final int MODE_MAX = 2;
    /**
     * Taken from the first child's measured height in onSizeChanged. Each snap position is
     * viewHeight minus a visible height.
     */
    public int viewHeight; //控件高度（layout）
    private int viewWidth;  //控件宽度
    private int dragViewWidth;
    private int dragViewHeight;//拖影控件高度
    /**
     * Recomputed by setVerticalRange from drState and dr_mode, and zeroed in onInterceptTouchEvent
     * while a child reports a scroll position. ViewDragHelper reads it through
     * getViewVerticalDragRange.
     */
    public int verticalRange; //垂直范围
    private int horizontalRange; //水平范围
    /**
     * Current horizontal offset of the panel, kept between 0 and horizontalRange by
     * onViewPositionChanged.
     */
    private int distanceLeft; //Drag left边距
    /**
     * -1 means not yet placed. setOnLayout replaces it with a snap position on the first vertical
     * layout, and later layouts keep the dragged value.
     */
    private int distanceTop = -1; //拖动topY值
    private ViewGroup layoutDrag;  //拖动控件
    private ViewGroup layoutOther; //其他——控件
    private Orientation orientation = Orientation.Vertical;//默认垂直拖动
    /**
     * Only hideToBottom changes this flag, setting it true, so in MODE_MAX a drag may always reach
     * the hide position.
     */
    private boolean isHideFromMaxHeight = true;//是否允许从最大高度拖到隐藏高度
    /**
     * Cleared when a MODE_MIN drag reaches the hide position, so later MODE_MIN drags stop at the
     * min position until hideToBottom sets it again.
     */
    private boolean isHideFromMinHeight = true;//是否允许从最小高度拖到隐藏高度

    public enum Orientation {
        Horizontal, Vertical;
    }

    //定义3种状态, 关闭, 打开中间状态
    public enum Status {
        Drag, Open, Close;
    }

    /**
     * A cache that getStatus overwrites each time it is called. dispatchDragEvent compares the
     * value before and after that call to spot transitions.
     */
    private Status status = Status.Close;//默认状态

    /**
     * 状态回调监听
     */
    public interface DragListener {
        void onClose();

        void onOpen();

        void onDrag(float percent);
    }

    private ViewDragHelper dragHelper;
    private ViewDragHelper.Callback dragHelperCallback = new ViewDragHelper.Callback() {

        // Last vertical movement direction, set by onViewPositionChanged whenever dy is nonzero.
        // It decides where a release with zero vertical velocity settles.
        private boolean isForwordUp;

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // 防止drag超过左右边
            if (orientation == Orientation.Vertical) {
                return 0;
            }

            // Clamps using the stored offset plus dx instead of the proposed left. With
            // horizontalRange 756, distanceLeft 750 and dx 20, the result is 756.
            if (distanceLeft + dx < 0) {
                return 0;
            } else if (distanceLeft + dx > horizontalRange) {
                return horizontalRange;
            }

            return left;
        }

        /**
         * 只允许drag view可以拖动
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the panel can be captured, so the first child never moves under the helper.
            return child == layoutDrag;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return horizontalRange;
        }

        //top: 表示当前移动位置top值，dy: 增量值，手指移动过程中Y增量，上移动Y-值，下移Y+值
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // 防止drag超过上下边, top是y轴坐标点, dy是移动偏移量
            if (orientation == Orientation.Horizontal) {
                return 0;
            }
            // The clamp rules depend on drState and dr_mode, so they live in a method of the outer
            // class.
            int pos = setClampViewPositionVertical(top, dy);
            return pos;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return verticalRange;
        }

        /**
         * 手指抬起时带移动超过状态高度距离
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            //判断手指释放时的状态
            // xvel>0向右滑动，yvel>0向下滑动 , yvel<0向上滑动
            if (orientation == Orientation.Vertical) {
                // 根据高度, 就可以判断向上滑动, 还是向下滑动
                if (releasedChild == layoutOther) return;
                // In vertical mode, open() settles at the hide position lower on screen and
                // close() settles at the max or min position, so a downward fling hides the panel
                // and an upward one raises it.
                if (yvel > 0) {     //向下滑动
                    // 打开
                    open();
                } else if (yvel < 0) {  //向上滑动
                    // 关闭
                    close();
                } else {
                    // 没有速度时, 按最后的拖动方向决定
                    if (isForwordUp) {
                        close();
                    } else {
                        open();
                    }
                }
            } else {
                // 根据宽度, 就可以判断向左滑动, 还是向右滑动
                if (xvel > 0) {
                    open();
                } else if (xvel < 0) {
                    close();
                } else {
                    // With no horizontal velocity, the panel opens past 30% of the range; with
                    // range 756, that is past 226.8 pixels.
                    if (releasedChild == layoutDrag && distanceLeft > 0.3 * horizontalRange)
                        open();
                    else if (releasedChild == layoutOther && distanceLeft > 0.7 * horizontalRange)
                        open();
                    else
                        close();
                }
            }

        }

        /**
         * 手指拖动 时 处理
         *
         * @param changedView
         * @param left
         * @param top
         * @param dx
         * @param dy
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int newLeft, newTop, newBottom;
            if (orientation == Orientation.Horizontal) {
                // The panel reports its absolute left, while any other view's left is added to the
                // stored offset.
                if (changedView == layoutDrag) {
                    distanceLeft = left;
                } else {
                    distanceLeft += left;
                }
                if (distanceLeft < 0) {
                    distanceLeft = 0;
                } else if (distanceLeft > horizontalRange) {
                    distanceLeft = horizontalRange;
                }

                newLeft = distanceLeft;
                newTop = 0;
                newBottom = viewHeight;
            } else {
                if (dy < 0) { //手指上滑
                    isForwordUp = true;
                } else if (dy > 0) {
                    isForwordUp = false;
                }
                distanceTop = top;
                // Applies the state bounds again, because the top ViewDragHelper gave may already
                // lie past a snap position.
                distanceTop = setOnViewPositionChanged(distanceTop);
                newLeft = 0;
                newTop = distanceTop;
                newBottom = distanceTop + dragViewHeight;
            }

            // Both children are laid out again by hand, so the clamped distanceTop wins over the
            // offset the helper applied.
            layoutOther.layout(0, 0, viewWidth, viewHeight);
            layoutDrag.layout(newLeft, newTop, newLeft + viewWidth, newBottom);

            // Horizontal reports the left offset; vertical reports the absolute top.
            dispatchDragEvent(orientation == Orientation.Horizontal ? distanceLeft : distanceTop);

            if (orientation == Orientation.Vertical) {
                // Switches state and mode whenever the top lands exactly on a snap position during
                // the drag.
                changeState();
            }
        }
    };

    public DragLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 当xml文件完成加载时此方法会被调用，我们可以在此对子View做一些初始化操作。
        // 第一个子View为其他控件, 第二个子View为拖动控件
        layoutOther = (ViewGroup) getChildAt(0);
        // At least two children are needed, and both must be ViewGroups or the casts fail. Making
        // them clickable lets them take touches that would otherwise fall through.
        layoutDrag = (ViewGroup) getChildAt(1);
        layoutOther.setClickable(true);
        layoutDrag.setClickable(true);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper is created before any touch arrives and routes all drag decisions to
        // dragHelperCallback.
        dragHelper = ViewDragHelper.create(this, dragHelperCallback);

        // Styleable indexes 0 to 4 are read as hide height, max height, min height, mode and
        // state. Unlike the setters, state and mode are not range-checked here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragLayout);
        drState = a.getInt(4, STATE_SHOW);
        dr_mode = a.getInt(3, MODE_NONE);
        //分别是最小高度,最大高度,隐藏高度
        dr_minHeight = a.getDimensionPixelSize(2, 0);
        dr_maxHeight = a.getDimensionPixelSize(1, 0);
        dr_hideHeight = a.getDimensionPixelSize(0, 0);
        // The cast requires the context to be an Activity.
        int[] screenArray = DensityUtil.getScreenMetrics((Activity) context);

        // For example, with screenArray[1] of 2160 the max height becomes 1620 - (2340 - 2160) =
        // 1440. With 2340 it stays 1620.
        if(screenArray[0] == 1080 && screenArray[1] != 1920) {
            dr_maxHeight = MAX_HEIGHT_1080 - (HEIGHT_1080_2340 - screenArray[1]);
        }
        a.recycle();
    }

    private int drState;//拖动状态
    private int dr_mode;//拖动模式
    private int dr_minHeight;
    public int dr_maxHeight;
    private int dr_hideHeight;

    /**
     * Any value outside 0 to 2 falls back to MODE_NONE. The range is recomputed before the
     * relayout because both depend on the new mode.
     */
    public void setDr_mode(int mode) {
        if(mode >=0 && mode <= 2){
            this.dr_mode = mode;
        }else {
            this.dr_mode = 0;
        }
        setVerticalRange();
        requestLayout();
    }

    /**
     * 设置拖动状态
     */
    public void setDrState(int drState) {
        // Any value other than 0 or 1 falls back to STATE_HIDE.
        if(drState >= 0 && drState <= 1){
            this.drState = drState;
        }else{
            this.drState = 0;
        }
        setVerticalRange();
        requestLayout();
    }

    /**
     * The height setters do not refresh verticalRange or request layout. The new value takes
     * effect on the next state, mode or size change, or on the next drag that reads it.
     */
    public void setDr_minHeight(int dr_minHeight) {
        this.dr_minHeight = dr_minHeight;
    }

    public void setDr_maxHeight(int dr_maxHeight) {
        this.dr_maxHeight = dr_maxHeight;
    }

    public void setDr_hideHeight(int dr_hideHeight) {
        this.dr_hideHeight = dr_hideHeight;
    }

    public int getDr_mode() {
        return dr_mode;
    }

    public int getDrState() {
        return drState;
    }

    public int getDr_minHeight() {
        return dr_minHeight;
    }

    public int getDr_maxHeight() {
        return dr_maxHeight;
    }

    public int getDr_hideHeight() {
        return dr_hideHeight;
    }


    /**
     * SHOW with MODE_NONE gives no vertical range, so the panel cannot be dragged. An unknown
     * state or mode leaves the previous range in place.
     */
    private void setVerticalRange() {
        switch (drState) {
            case STATE_SHOW:
                switch (dr_mode) {
                    case MODE_NONE:
                        verticalRange = 0;
                        break;
                    case MODE_MIN:
                        verticalRange = dr_minHeight;
                        break;
                    case MODE_MAX:
                        verticalRange = dr_maxHeight;
                        break;
                }
                break;
            case STATE_HIDE:
                verticalRange = dr_minHeight;
                break;
        }
    }

    /**
     * Returns the allowed top for a proposed drag step, predicted from distanceTop + dy. For
     * example, with viewHeight 2000, max 1440, min 600 and hide 100, the limits are tops 560, 1400
     * and 1900; from 600 a step of -60 gives 540, which is clamped to 560.
     */
    private int setClampViewPositionVertical(int top, int dy) {
        switch (drState) {
            case STATE_SHOW:
                switch (dr_mode) {
                    // MODE_NONE falls to the final return, so the top is not clamped.
                    case MODE_NONE:
                        break;
                    case MODE_MIN:
                        if (distanceTop + dy < (viewHeight - dr_maxHeight)) {
                            return viewHeight - dr_maxHeight;
                        } else {
                            if (isHideFromMinHeight) {
                                if (distanceTop + dy > viewHeight - dr_hideHeight) {
                                    //下边界隐藏
                                    isHideFromMinHeight = false;
                                    return viewHeight - dr_hideHeight;
                                } else {
                                    return top;
                                }
                            } else {
                                // Once hiding is disallowed, the lowest reachable top is the min
                                // position.
                                if (distanceTop + dy > viewHeight - dr_minHeight) {
                                    return viewHeight - dr_minHeight;
                                }
                            }
                        }
                        break;
                    case MODE_MAX:
                        if (distanceTop + dy < (viewHeight - dr_maxHeight)) {
                            return viewHeight - dr_maxHeight;
                        } else {
                            if (isHideFromMaxHeight) {
                                if (distanceTop + dy > viewHeight - dr_hideHeight) {
                                    //下边界隐藏
                                    return viewHeight - dr_hideHeight;
                                } else {
                                    return top;
                                }
                            } else {
                                if (distanceTop + dy > viewHeight - dr_minHeight) {
                                    return viewHeight - dr_minHeight;
                                }
                            }
                        }
                        break;
                }
                break;
            case STATE_HIDE:
                // The hidden state only moves between the min top and the hide top, 1400 to 1900
                // in the example above.
                if (distanceTop + dy < (viewHeight - dr_minHeight)) {//top小于minHeight
                    //上边界
                    return viewHeight - dr_minHeight;
                } else if (distanceTop + dy > (viewHeight - dr_hideHeight)) {//top大于hideHeight
                    //下边界隐藏
                    return viewHeight - dr_hideHeight;
                }
                break;
        }
        return top;
    }

    /**
     * Applies the same limits as setClampViewPositionVertical, but checks the already assigned
     * distanceTop instead of a predicted step. It returns 0 for any state or mode it does not
     * know.
     */
    private int setOnViewPositionChanged(int newTop) {
        switch (drState) {
            case STATE_SHOW:
                switch (dr_mode) {
                    case MODE_NONE:
                        return newTop;
                    case MODE_MIN:
                        if ((distanceTop) < (viewHeight - dr_maxHeight)) {
                            return viewHeight - dr_maxHeight;
                        } else {
                            if (isHideFromMinHeight) {
                                if (distanceTop > (viewHeight - dr_hideHeight)) {
                                    isHideFromMinHeight = false;
                                    return viewHeight - dr_hideHeight;
                                } else {
                                    return newTop;
                                }
                            } else {
                                if (distanceTop > (viewHeight - dr_minHeight)) {
                                    return viewHeight - dr_minHeight;
                                } else {
                                    return newTop;
                                }
                            }
                        }
                    case MODE_MAX:
                        if ((distanceTop) < (viewHeight - dr_maxHeight)) {
                            return viewHeight - dr_maxHeight;
                        } else {
                            if (isHideFromMaxHeight) {
                                if (distanceTop > (viewHeight - dr_hideHeight)) {
                                    return viewHeight - dr_hideHeight;
                                } else {
                                    return newTop;
                                }
                            } else {
                                if (distanceTop > (viewHeight - dr_minHeight)) {
                                    return viewHeight - dr_minHeight;
                                } else {
                                    return newTop;
                                }
                            }
                        }
                }
                break;
            case STATE_HIDE:
                if ((distanceTop) < (viewHeight - dr_minHeight)) {//top小于minHeight
                    //上边界
                    return viewHeight - dr_minHeight;
                } else if ((distanceTop) > (viewHeight - dr_hideHeight)) {//top大于隐藏高度
                    //下边界隐藏
                    return viewHeight - dr_hideHeight;
                }
                return newTop;
        }
        return 0;
    }

    /**
     * Runs on every vertical layout but only sets distanceTop while it is still -1, so a relayout
     * keeps the dragged position.
     */
    private void setOnLayout() {
        switch (drState) {
            case STATE_SHOW:
                if (distanceTop == -1) {
                    if (dr_mode == MODE_NONE) {
                        distanceTop = viewHeight - dragViewHeight;
                    } else if (dr_mode == MODE_MIN) {
                        distanceTop = viewHeight - dr_minHeight;
                    } else if (dr_mode == MODE_MAX) {
                        distanceTop = viewHeight - dr_maxHeight;
                    }
                }
                break;
            case STATE_HIDE:
                if (distanceTop == -1) {
                    distanceTop = viewHeight - dr_hideHeight;
                }
                break;
        }

    }

    /**
     * The close target is the max top when shown with MIN or MAX mode, and the min top when
     * hidden. In MODE_NONE it equals the open target.
     */
    private int setStatusCloseVaule() {
        int closeValue = 0;
        switch (drState) {
            case STATE_SHOW:
                switch (dr_mode) {
                    case MODE_NONE:
                        closeValue = viewHeight - dragViewHeight;
                        break;
                    case MODE_MIN:
                        closeValue = viewHeight - dr_maxHeight;
                        break;
                    case MODE_MAX:
                        closeValue = viewHeight - dr_maxHeight;
                        break;
                }
                break;
            case STATE_HIDE:
                closeValue = viewHeight - dr_minHeight;
                break;
        }
        return closeValue;
    }

    /**
     * The open target is the hide top in every state except SHOW with MODE_NONE, where it is the
     * panel's own resting top.
     */
    private int setStatusOpenVaule() {
        int openValue = 0;
        switch (drState) {
            case STATE_SHOW:
                switch (dr_mode) {
                    case MODE_NONE:
                        openValue = viewHeight - dragViewHeight;
                        break;
                    case MODE_MIN:
                        openValue = viewHeight - dr_hideHeight;
                        break;
                    case MODE_MAX:
                        openValue = viewHeight - dr_hideHeight;
                        break;
                }
                break;
            case STATE_HIDE:
                openValue = viewHeight - dr_hideHeight;
                break;
        }
        return openValue;
    }


    /**
     * 设置拖动监听
     *
     * @param dragListener
     */
    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so onSizeChanged can read their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Sizes come from the children's measured sizes, not from w and h.
        viewWidth = layoutOther.getMeasuredWidth();
        viewHeight = layoutOther.getMeasuredHeight();

        dragViewWidth = layoutDrag.getMeasuredWidth();
        dragViewHeight = layoutDrag.getMeasuredHeight();

        LogUtil.i(TAG, "viewHeight = " + viewHeight);
        LogUtil.i(TAG, "dragViewHeight = " + dragViewHeight);

        // For example, a width of 1080 gives a horizontal range of 756.
        horizontalRange = (int) (viewWidth * 0.7); // 拖动范围为70%
        setVerticalRange();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutOther.layout(0, 0, viewWidth, viewHeight);
        if (orientation == Orientation.Horizontal) {
            layoutDrag.layout(distanceLeft, 0, distanceLeft + viewWidth, viewHeight);
        } else {
            // distanceTop must hold a real position before the panel is laid out at it.
            setOnLayout();
            layoutDrag.layout(0, distanceTop, viewWidth, distanceTop + dragViewHeight);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //外部手指滑动, 传递给内部ViewDragHelper进行处理
        if (orientation == Orientation.Vertical) {
            // While a child scrolled away from position 0 in the max-height shown state, a zero
            // range stops the helper from treating vertical moves as drags. setVerticalRange
            // restores the range on the next state, mode or size change.
            if (getDr_mode() == DragLayout.MODE_MAX && getDrState() == DragLayout.STATE_SHOW && mChildScrollPostion != 0)
                verticalRange = 0;
            // Only touches below the panel's top reach the helper.
            if(ev.getY() > distanceTop) {
                return dragHelper.shouldInterceptTouchEvent(ev);
            }else{
                //在拖动控件以外的区域，不能拖拽，监听外部view事件
                //对外面点击判断
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A down then up with no move between them counts as a tap outside the
                        // panel. Returning false lets the touch continue to the children.
                        if (!isMove)
                            if(callBack!=null)
                                callBack.outSideDialog(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isMove = true;
                        break;
                }
                return false;
            }
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    boolean isMove = false;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Exceptions from the helper are caught and printed. Returning true keeps the rest of the
        // gesture coming to this view.
        try {
            dragHelper.processTouchEvent(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * With no listener, it returns before status is refreshed. For example, a horizontal left of
     * 378 in a range of 756 gives 0.5; in vertical mode, the absolute top is divided by
     * verticalRange.
     */
    private void dispatchDragEvent(int topPos) {
        float percent = 0;
        if (orientation == Orientation.Horizontal) {
            percent = topPos / (float) horizontalRange;
        } else {
            percent = topPos / (float) verticalRange;
        }

        Status lastStatus = status;

        if (dragListener == null) return;

        // 更新状态, 执行回调
        dragListener.onDrag(percent);

        // getStatus updates the status field, so a callback fires only on the step where the
        // status changes to Close or Open.
        if (lastStatus != getStatus() && status == Status.Close) {
            dragListener.onClose();
        } else if (lastStatus != getStatus() && status == Status.Open) {
            dragListener.onOpen();
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances the slide and schedules another frame until settling ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
            b_temp = true;
        } else {
            // b_temp makes changeState run once after a slide finishes, not on every idle frame.
            if (b_temp) {
                b_temp = false;
                changeState();
            }
        }
    }
    boolean b_temp ;

    /**
     * 获取当前状态
     *
     * @return
     */
    public Status getStatus() {
        if (orientation == Orientation.Horizontal) {
            if (distanceLeft == 0) {
                status = Status.Close;
            } else if (distanceLeft == horizontalRange) {
                status = Status.Open;
            } else {
                status = Status.Drag;
            }
        } else {
            // Exact equality is checked against the targets. In SHOW with MODE_NONE both targets
            // match, and Close is checked first.
            if (distanceTop == setStatusCloseVaule()) {
                status = Status.Close;
            } else if (distanceTop == setStatusOpenVaule()) {
                status = Status.Open;
            } else {
                status = Status.Drag;
            }
        }
        return status;
    }

    public ViewGroup getlayoutDrag() {
        return layoutDrag;
    }

    public ViewGroup getlayoutOther() {
        return layoutOther;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    /**
     * 打开
     */
    public void open() {
        open(true);
    }

    public void open(boolean isSmooth) {
        if (isSmooth) {
            if (orientation == Orientation.Horizontal) {
                if (dragHelper.smoothSlideViewTo(layoutDrag, horizontalRange, 0)) {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
            } else {
                // The slide is driven by computeScroll frames, which the invalidate starts.
                if (dragHelper.smoothSlideViewTo(layoutDrag, 0, setStatusOpenVaule())) {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
            }
        } else {
            if (orientation == Orientation.Horizontal) {
                layoutDrag.layout(horizontalRange, 0, horizontalRange + viewWidth, viewHeight);
                dispatchDragEvent(horizontalRange);
            } else {
                // The non-animated path moves the panel at once and reports the new position
                // directly.
                distanceTop = setStatusOpenVaule();
                layoutDrag.layout(0, distanceTop, viewWidth, distanceTop + dragViewHeight);
                dispatchDragEvent(distanceTop);
            }
        }
    }

    /**
     * 关闭
     */
    public void close() {
        close(true);
    }

    public void close(boolean isSmooth) {

        if (isSmooth) {
            if (dragHelper.smoothSlideViewTo(layoutDrag, 0, setStatusCloseVaule())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            if (orientation == Orientation.Horizontal) {
                layoutDrag.layout(0, 0, viewWidth, viewHeight);
                dispatchDragEvent(0);
            } else {
                // Lays out and reports at once, without ViewDragHelper.
                distanceTop = setStatusCloseVaule();
                layoutDrag.layout(0, distanceTop, viewWidth, distanceTop + dragViewHeight);
                dispatchDragEvent(distanceTop);
            }
        }

    }

    /**
     * 改变拖动模式
     */
    private void changeState() {
        // The order matters when heights coincide: the hide position is checked first, then min,
        // then max. A top between them changes nothing but still runs changeBtnAndState.
        if (distanceTop == (viewHeight - dr_hideHeight)) {
            setDrState(DragLayout.STATE_HIDE);
            if (callBack != null) {
                callBack.changeBottomHeight(dr_hideHeight);
            }
        } else if (distanceTop == (viewHeight - dr_minHeight)) {
            // State is set before mode, and each setter recomputes verticalRange from both values.
            setDrState(DragLayout.STATE_SHOW);
            setDr_mode(DragLayout.MODE_MIN);
            if (callBack != null) {
                callBack.changeBottomHeight(dr_minHeight);
            }
        } else if (distanceTop == (viewHeight - dr_maxHeight)) {
            setDrState(DragLayout.STATE_SHOW);
            setDr_mode(DragLayout.MODE_MAX);
            if (callBack != null) {
                callBack.changeBottomHeight(dr_maxHeight);
            }
        }
        changeBtnAndState();
    }

    public void hideToBottom() {
        if (orientation == Orientation.Vertical) {
            if (dr_mode == MODE_MIN) {
                // Re-allows hiding for the current mode before the slide, so the clamp rules let
                // the panel reach the hide position.
                isHideFromMinHeight = true;
            } else if (dr_mode == MODE_MAX) {
                isHideFromMaxHeight = true;
            }

            if (dragHelper.smoothSlideViewTo(layoutDrag, 0, viewHeight - dr_hideHeight)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    public void showToMinHeight() {
        if (orientation == Orientation.Vertical) {
            if (dragHelper.smoothSlideViewTo(layoutDrag, 0, viewHeight - dr_minHeight)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    /**
     * changeBottomHeight receives the visible panel height, changeVaule gets whether the panel is
     * shown, and outSideDialog reports a tap above the panel.
     */
    public interface StateCallBack {
        void changeBottomHeight(int changedHeight);

        void changeVaule(boolean value);

        void outSideDialog(boolean is);
    }

    private StateCallBack callBack;

    public void setStateCallback(StateCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The last shown flag sent through changeVaule. It starts false, so the first shown state
     * reports true.
     */
    boolean pre_b;

    /**
     * Notifies only on a change between hidden and shown, not on every snap.
     */
    private void changeBtnAndState() {
        if (drState == STATE_HIDE) {
            if (pre_b) {
                if (callBack != null) {
                    callBack.changeVaule(false);
                    LogUtil.i(TAG,"====false===");
                }
                pre_b = false;
            }
        } else {
            if (!pre_b) {
                if (callBack != null) {
                    callBack.changeVaule(true);
                    LogUtil.i(TAG,"====true===");
                }
                pre_b = true;
            }
        }
    }

    private int mChildScrollPostion;

    /**
     * Read only by onInterceptTouchEvent, where any nonzero value blocks vertical drags in the
     * max-height shown state.
     */
    public void setChildScrollPostion(int postion){
        this.mChildScrollPostion =postion;
    }
}
