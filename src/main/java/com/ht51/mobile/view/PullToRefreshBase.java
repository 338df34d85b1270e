/*
 * Wraps a content view, supplied by a subclass, in a vertical layout with a pull header above it
 * and/or a footer below it, both hidden by negative padding. Vertical drags at the content's edge
 * become scrolls of the whole layout. onInterceptTouchEvent decides when a drag starts and which
 * edge it uses, and onTouchEvent follows it through updateHeaderScroll, which arms a refresh once
 * the pull passes the header height. On release the view either enters the refreshing state and
 * calls the OnRefreshListener, or animates back through ScrollRunnable; reset ends a refresh.
 * Separately, hideMenu and showMenu slide a RadioGroup tab bar and an optional ArcMenu off and on
 * screen, with SlideOutListener and SlideInListener finishing the move and sharing the bar height
 * through HT51MainActivity.tabBarHeight.
 */
package com.ht51.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.ht51.mobile.R;
import com.ht51.mobile.activity.HT51MainActivity;
import com.ht51.mobile.view.pulltorefresh.PullToRefreshHeader;

/**
 * Layout that wraps a refreshable view with a pull-to-refresh header and/or
 * footer, and can slide a bottom menu out of and back into view.
 */
public abstract class PullToRefreshBase extends LinearLayout {
    static private String logTag = "PullToRefreshBase";

    /**
     * Pull modes. A mode value of 3, which has no constant, enables both edges, and canPull
     * returns false for any other value.
     */
    public final int modePullFromStart = 1;
    public final int modePullFromEnd = 2;
    /**
     * 1 while the tab bar is shown and 0 once hideMenu has slid it away; each menu method acts
     * only from the opposite value.
     */
    public int menuVisible = 1;

    /**
     * Set to true by PullWebViewClient when a page finishes loading.
     */
    public Boolean ready = false;
    View contentView;
    /**
     * When true, both touch handlers consume every event while refreshing, so the content cannot
     * be scrolled or tapped.
     */
    private boolean disableScrollingWhileRefreshing = true;
    private PullToRefreshHeader headerLayout;
    private boolean dragging = false;
    private float touchStartY;
    /**
     * Measured height of the header, or of the footer, which is measured last. It is used as the
     * hidden padding, as the pull distance that arms a refresh, and as the scroll offset held
     * while refreshing.
     */
    private int headerHeight;
    /**
     * 0 means pulling or idle, and 1 means pulled past headerHeight so that release will refresh.
     * 2 is set by setRefreshingInternal and 3 by setRefreshing; isRefreshing treats 2 and 3 alike.
     */
    private int state = 0;
    private int mode = modePullFromStart;
    /**
     * Edge of the current drag, equal to mode unless mode is 3. In that case it stays 0 until
     * onInterceptTouchEvent picks an edge, and 0 is handled as a pull from start.
     */
    private int currentMode;
    private boolean pullToRefreshEnabled = true;
    private OnRefreshListener refreshListener;
    private OnMoveListener moveListener;
    private String pullLabel;
    private String releaseLabel;
    private String refreshLabel;
    private String pullSubLabel;
    /**
     * Created on the constructing thread, so ScrollRunnable steps run on that thread's looper.
     */
    private final Handler handler = new Handler();
    private float downX;
    private float downY;
    /**
     * downY is where a pull began and lastY is the latest finger position; their difference drives
     * updateHeaderScroll.
     */
    private float lastY;
    private ScrollRunnable refreshTask;
    private float baseOffset = 0;
    /**
     * Finger position at the previous move event, used for the move listener's direction; 0 means
     * it has not yet been seeded in this gesture.
     */
    private float prevY;
    private float deltaY;
    public RadioGroup radioGroup;
    public ArcMenu arcMenu;
    private int touchSlop;
    private PullToRefreshHeader footerLayout;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, int mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Measures a child before layout so that init knows its height. A positive fixed layout height
     * is measured exactly, while a WRAP_CONTENT or FILL_PARENT height is measured unspecified,
     * which gives the child's natural height.
     */
    private void measureChild(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);

        } else {

            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        view.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Turns the finger travel since the pull began into a scroll of half that distance, clamped to
     * the active edge, and switches between the pull and release prompts when headerHeight is
     * crossed. Example pulling from start with headerHeight 60: downY 100 and lastY 230 give
     * min(-130,0)/2 = -65, so the layout scrolls to -65 and, since 65 > 60, state goes from 0 to 1
     * and releaseToRefresh is shown. Moving back to lastY 200 gives -50 and returns the state to
     * 0.
     */
    private boolean updateHeaderScroll() {
        int newScrollValue;
        int currentScrollY = getScrollY();

        // Calculate the scroll position using the bounces
        switch (currentMode) {

        case modePullFromEnd:
            // A pull from the end counts only upward finger travel, which gives a positive scroll
            // that reveals the footer. The start case below gives a negative scroll that reveals
            // the header.
            newScrollValue = Math.round(Math.max(downY - lastY, 0) / 2);
            break;
        case modePullFromStart:
        default:
            newScrollValue = Math.round(Math.min(downY - lastY, 0) / 2);
            break;
        }

        setHeaderScroll(newScrollValue);

        // Check whether the stretch has changed
        if (newScrollValue != 0) {
            // Check whether we should release
            if (state == 0 && headerHeight < Math.abs(newScrollValue)) {
                state = 1;
                switch (currentMode) {
                case modePullFromStart:
                    headerLayout.releaseToRefresh();
                    break;
                case modePullFromEnd:
                    footerLayout.releaseToRefresh();
                    break;
                default:
                    break;
                }
                return true;
            } else if (state == 1 && headerHeight >= Math.abs(newScrollValue)) {
                state = 0;
                switch (currentMode) {
                case modePullFromStart:
                    headerLayout.pullToRefresh();
                    break;
                case modePullFromEnd:
                    footerLayout.pullToRefresh();
                    break;
                default:
                    break;
                }
                return true;
            }

        }
        // Return whether the scroll changed at all
        return currentScrollY != newScrollValue;
    }

    /**
     * We need to check whether we're allowed to pull, if the refreshable View
     * can't be pulled by the current mode, then we can't pull to refresh.
     * 
     * @return true if we can pull to refresh with the current mode
     */
    private boolean canPull() {
        boolean canPull = false;

        switch (mode) {

        case modePullFromEnd:
            // Check if the view is in a state where I can pull to refresh
            canPull = isReadyForPullEnd();
            break;
        case modePullFromStart:
            // Check if the view is in a state where I can pull to refresh
            canPull = isReadyForPullStart();
            break;
        // Mode 3 allows a pull when either edge is ready; onInterceptTouchEvent then picks the
        // edge from the drag direction.
        case 3:
            // check either mode
            if (isReadyForPullEnd() || isReadyForPullStart())
                canPull = true;
            break;
        }

        return canPull;
    }

    /**
     * Subclasses build the content view here. It is called from init during construction, before
     * the subclass's own field initialisers have run.
     */
    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Animates the vertical scroll to y over about 190 ms. Any running animation is cancelled
     * first so that two never compete, and no task is posted when the view is already at y.
     */
    protected final void smoothScrollTo(int y) {
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        if (this.getScrollY() != y) {
            refreshTask = new ScrollRunnable(this, handler, this.getScrollY(), y);
            handler.post(refreshTask);
        }

    }

    protected void addRefreshableView(Context context, View refreshableView) {
        // Zero height with weight 1 lets the content take whatever height the header and footer
        // leave.
        addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 1.0f));
    }

    /**
     * Consulted by canPull and by drag detection; returning true lets a pull from the end begin.
     */
    protected abstract boolean isReadyForPullEnd();

    protected abstract boolean isReadyForPullStart();

    /**
     * True for both refreshing states: 2 after a release and 3 after setRefreshing.
     */
    public final boolean isRefreshing() {
        return (state == 2 || state == 3);
    }

    /**
     * Returns to the idle state: clears the drag, restores both prompts and animates the scroll
     * back to 0.
     */
    protected void resetHeader() {
        this.state = 0;
        this.dragging = false;

        if (headerLayout != null) {
            headerLayout.reset();
        }
        if (footerLayout != null) {
            footerLayout.reset();
        }
        this.smoothScrollTo(0);
    }

    /**
     * radioGroup must be set before this is called. The group slides down by its own height over
     * 200 ms, and fill-after keeps it there until SlideOutListener hides it. The height is stored
     * in HT51MainActivity.tabBarHeight because both slide listeners shift the arc menu by that
     * amount.
     */
    public void hideMenu() {
        // Acts only while the bar is shown, so repeated calls do nothing until showMenu runs.
        if (this.menuVisible == 1) {

            // The height is read at call time, so the bar must already be laid out for the slide
            // distance to be non-zero.
            HT51MainActivity.tabBarHeight = radioGroup.getHeight();
            AnimationSet as = new AnimationSet(true);
            TranslateAnimation ta = new TranslateAnimation(0f, 0f, 0f, HT51MainActivity.tabBarHeight);
            ta.setFillAfter(true);
            ta.setDuration(200);
            as.addAnimation(ta);
            radioGroup.startAnimation(ta);
            if (arcMenu != null) {
                arcMenu.startAnimation(ta);
            }
            // When the slide ends, SlideOutListener also moves the arc menu's layout down by
            // tabBarHeight.
            ta.setAnimationListener(new SlideOutListener(this));
            if (arcMenu != null) {

            }

            this.menuVisible = 0;
        }

    }

    /**
     * Public way to end a refresh or abandon a pull. It does nothing when the state is already 0,
     * so it can be called after every page load.
     */
    public final void reset() {
        Log.d(logTag, "state=" + state);
        if (state != 0) {
            Log.d(logTag, "call reset header");
            this.resetHeader();
        }
    }

    /**
     * Reverse of hideMenu. The bar is made visible first so that its slide from tabBarHeight up to
     * 0 can be seen, and the arc menu gets an animation moving it up by the same height.
     */
    public void showMenu() {
        if (this.menuVisible == 0) {

            HT51MainActivity.tabBarHeight = radioGroup.getHeight();

            radioGroup.setVisibility(View.VISIBLE);
            AnimationSet as = new AnimationSet(true);
            TranslateAnimation ta = new TranslateAnimation(0f, 0f, HT51MainActivity.tabBarHeight, 0f);
            ta.setFillAfter(true);
            ta.setDuration(200);
            as.addAnimation(ta);
            radioGroup.startAnimation(ta);

            TranslateAnimation take = new TranslateAnimation(0f, 0f, 0f, -HT51MainActivity.tabBarHeight);
            take.setFillAfter(true);
            take.setDuration(200);
            as.addAnimation(take);
            radioGroup.startAnimation(ta);

            if (arcMenu != null) {

                arcMenu.setAnimation(take);
            }
            // When that animation ends, SlideInListener lifts the arc menu's layout by
            // tabBarHeight and clears the animation.
            take.setAnimationListener(new SlideInListener(this));
            if (arcMenu != null) {

            }

            this.menuVisible = 1;
        }

    }

    public final View getAdapterView() {
        return contentView;
    }

    protected final int getCurrentMode() {
        return currentMode;
    }

    protected final PullToRefreshHeader getFooterLayout() {
        return footerLayout;
    }

    protected final int getHeaderHeight() {
        return headerHeight;
    }

    protected final PullToRefreshHeader getHeaderLayout() {
        return headerLayout;
    }

    protected final int getMode() {
        return mode;
    }

    public String getPullLabel() {
        return pullLabel;
    }

    public String getPullSubLabel() {
        return pullSubLabel;
    }

    public String getRefreshLabel() {
        return refreshLabel;
    }

    public final View getRefreshableView() {
        return contentView;
    }

    public String getReleaseLabel() {
        return releaseLabel;
    }

    /**
     * Order matters. The refreshable view is added first, the header is inserted above it at index
     * 0, and the footer is appended below.
     */
    protected void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.getTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        // pull mode
        if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
            // An XML ptrMode value overrides a mode passed to the constructor.
            mode = a.getInteger(R.styleable.PullToRefresh_ptrMode, modePullFromStart);
        }

        // The header and footer depend on mode, so mode must be settled before they are created.
        contentView = createRefreshableView(context, attrs);
        addRefreshableView(context, contentView);

        if (mode == modePullFromStart || mode == 3) {
            headerLayout = new PullToRefreshHeader(context, modePullFromStart, releaseLabel, pullLabel,
                    pullSubLabel, refreshLabel);
            addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Measured now, before any layout, because the padding set below needs this height.
            measureChild(headerLayout);
            headerHeight = headerLayout.getMeasuredHeight();
        }

        if (mode == modePullFromEnd || mode == 3) {
            footerLayout = new PullToRefreshHeader(context, modePullFromEnd, releaseLabel, pullLabel,
                    pullSubLabel, refreshLabel);
            addView(footerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            measureChild(footerLayout);
            // In mode 3 this overwrites the header's value, so both edges use the footer's height.
            headerHeight = footerLayout.getMeasuredHeight();
        }

        // header and footer text color
        if (a.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor)) {
            int textColor = a.getColor(R.styleable.PullToRefresh_ptrHeaderTextColor, Color.BLACK);
            if (headerLayout != null) {
                headerLayout.setTextColor(textColor);
            }
            if (footerLayout != null) {
                footerLayout.setTextColor(textColor);
            }
        }
        // background of this layout
        if (a.hasValue(R.styleable.PullToRefresh_ptrHeaderBackground)) {
            int bg = a.getResourceId(R.styleable.PullToRefresh_ptrHeaderBackground, -1);
            this.setBackgroundResource(bg);
        }
        // background of the refreshable view
        if (a.hasValue(R.styleable.PullToRefresh_ptrContentBackground)) {
            int bg = a.getResourceId(R.styleable.PullToRefresh_ptrContentBackground, -1);
            this.contentView.setBackgroundResource(bg);
        }
        a.recycle();

        // Hide the header and footer behind negative padding
        switch (mode) {

        case modePullFromEnd:
            this.setPadding(0, 0, 0, -headerHeight);
            break;
        case 3:

            this.setPadding(0, -headerHeight, 0, -headerHeight);

            break;
        case modePullFromStart:
        default:

            this.setPadding(0, -headerHeight, 0, 0);
            break;
        }

        // If we're not using both modes, then just set currentMode to current
        // mode
        if (mode != 3) {
            // In mode 3, currentMode is set for each drag in onInterceptTouchEvent.
            currentMode = mode;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        float distance;
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            // Intercepting everything while refreshing keeps touches away from the content.
            return true;
        }

        final int action = event.getAction();
        // Keep a Integer version handy for comparisons
        final float y = (int) event.getY();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // End of gesture: clears the drag and resets prevY to 0 so that the next gesture
            // reseeds it.
            dragging = false;
            prevY = 0;
            return false;
        } else if (action != MotionEvent.ACTION_DOWN && dragging) {
            // Once a drag has started, every later event is intercepted without further checks.
            return true;
        }

        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            // touchStartY is recorded on every down, but downY, lastY and downX only when a pull
            // is possible at that moment.
            touchStartY = y;
            if (pullToRefreshEnabled && canPull()) {
                lastY = downY = event.getY();
                downX = event.getX();
                dragging = false;
            }
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            if (prevY == 0) {
                prevY = y;
            }
            deltaY = y - touchStartY;
            if (moveListener != null) {
                // Direction is reported only for moves of more than 10 px between events. A finger
                // moving up 15 px (prevY 300, y 285, dy 15) reports false, a finger moving down
                // reports true, and smaller moves report nothing.
                float dy = prevY - y;
                if (dy >= 10) {
                    moveListener.onMoveChanged(false);
                } else if (dy < -10) {
                    moveListener.onMoveChanged(true);
                }
            }
            prevY = y;
            if (pullToRefreshEnabled) {
                if (canPull()) {

                    float scroll = event.getY();
                    float diff = scroll - lastY;
                    distance = Math.abs(diff);
                    float dX = Math.abs(event.getX() - downX);
                    // A drag starts only when vertical travel since lastY exceeds the touch slop
                    // and also exceeds horizontal travel from downX, so horizontal swipes and
                    // small jitters stay with the content.
                    if (distance > touchSlop && distance > dX) {
                        // check on pull mode
                        if (mode == modePullFromStart || mode == 3) {
                            // Downward finger travel at the top edge starts a pull from start.
                            // downY stays at the down point, so the stretch includes the distance
                            // travelled before the slop was passed.
                            if (diff >= 0.0001f && isReadyForPullStart()) {
                                if (moveListener != null)
                                    moveListener.onMoveChanged(true);
                                lastY = scroll;
                                dragging = true;
                                if (mode == 3)
                                    currentMode = modePullFromStart;
                                return true;
                            }
                        }
                        if (mode == modePullFromEnd || mode == 3) {
                            // Upward finger travel at the bottom edge starts a pull from the end.
                            if (diff <= 0.0001f && isReadyForPullEnd()) {
                                lastY = scroll;
                                dragging = true;
                                if (mode == 3)
                                    currentMode = modePullFromEnd;
                                return true;
                            }
                        }
                    }
                }
            }
            break;
        }
        }
        return dragging;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (pullToRefreshEnabled) {

            if (isRefreshing() && disableScrollingWhileRefreshing) {
                return true;
            }

            // Downs that start at a screen edge are not handled as pulls.
            if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
                return false;
            }

            switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE: {
                if (dragging) {
                    lastY = event.getY();
                    // Update the Header view scroll
                    updateHeaderScroll();
                    return true;
                }

                break;
            }

            case MotionEvent.ACTION_DOWN: {
                // Returning true on a down keeps the gesture's later events coming to this view.
                if (canPull()) {
                    lastY = downY = event.getY();
                    return true;
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    dragging = false;
                    // A release with the pull armed enters state 2 and scrolls to hold the header
                    // in view before the listener runs. Any other release animates back to 0.
                    if (state == 1 && refreshListener != null) {
                        setRefreshingInternal(true);
                        refreshListener.onRefresh();
                    } else {
                        // If we're not refreshing, just scroll back to the top
                        this.smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            }
            }
        }
        return false;
    }

    public void setArcMenu(ArcMenu arcMenu) {
        this.arcMenu = arcMenu;
    }

    /**
     * By calling this you can change the behavior of this view while it is
     * refreshing.
     * 
     * @param disable
     *            - If set to false, the user can interact with the list while
     *            it is refreshing
     */
    public final void setDisableScrollingWhileRefreshing(boolean disable) {
        disableScrollingWhileRefreshing = disable;
    }

    protected final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        // Long-click is applied to the content view rather than to this layout.
        getRefreshableView().setLongClickable(longClickable);
    }

    public final void setOnMoveListener(OnMoveListener listener) {
        moveListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setPullLabel(String pullLabel) {
        if (headerLayout != null) {
            headerLayout.setPullLabel(pullLabel);
        }
        if (footerLayout != null) {
            footerLayout.setPullLabel(pullLabel);
        }
    }

    public void setPullSubLabel(String pullSubLabel) {
        if (headerLayout != null) {
            headerLayout.setPullSubLabel(pullSubLabel);
        }
        if (footerLayout != null) {
            footerLayout.setPullSubLabel(pullSubLabel);
        }
    }

    /**
     * Whether Pull-To-Refresh is enabled
     * 
     * @param enabled
     *            Whether Pull-To-Refresh should be used
     */
    public final void setPullToRefreshEnabled(boolean enabled) {
        this.pullToRefreshEnabled = enabled;
    }

    public void setRadioGroup(RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }

    /**
     * Has the same effect as setRefreshingLabel.
     */
    public void setRefreshLabel(String refreshLabel) {
        if (headerLayout != null) {
            headerLayout.setRefreshingLabel(refreshLabel);
        }
        if (footerLayout != null) {
            footerLayout.setRefreshingLabel(refreshLabel);
        }
    }

    public final void setRefreshing(boolean doScroll) {
        // Ignored while already refreshing. Otherwise the internal call sets state 2, which is
        // then overwritten with 3.
        if (!isRefreshing()) {
            setRefreshingInternal(doScroll);
            state = 3;
        }
    }

    protected void setRefreshingInternal(boolean doScroll) {
        state = 2;

        if (headerLayout != null) {
            headerLayout.showRefreshing();
        }
        if (footerLayout != null) {
            footerLayout.showRefreshing();
        }

        if (doScroll) {
            // Scrolls the full header height into view: positive for the footer, negative for the
            // header (also before any drag has chosen an edge).
            smoothScrollTo(currentMode == modePullFromEnd ? headerHeight : -headerHeight);
        }
    }

    public void setRefreshingLabel(String refreshingLabel) {
        if (headerLayout != null) {
            headerLayout.setRefreshingLabel(refreshingLabel);
        }
        if (footerLayout != null) {
            footerLayout.setRefreshingLabel(refreshingLabel);
        }
    }

    public void setReleaseLabel(String releaseLabel) {
        if (headerLayout != null) {
            headerLayout.setReleaseLabel(releaseLabel);
        }
        if (footerLayout != null) {
            footerLayout.setReleaseLabel(releaseLabel);
        }
    }

}
