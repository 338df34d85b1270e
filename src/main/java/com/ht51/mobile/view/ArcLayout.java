/*
 * onMeasure sizes the layout from the largest child plus the radius. onLayout places every child
 * from the expanded flag alone. switchState flips that flag, asks for a new layout and starts each
 * item's animation from its old spot. onExpandAnimationEnd clears the animations, lays the items
 * out again and sets clickFlag back to 1, so a transition ends with the control responding again.
 */
package com.ht51.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Holds ArcMenu's items. The control sits at this layout's bottom-left corner; expanded, the items
 * lie on a quarter circle of {@link #radius} around it, the first straight up and the last straight
 * right. Collapsed, they lie hidden at the control's centre.
 */
public class ArcLayout extends ViewGroup {

	//圆弧半径，HT51MainActivity按屏幕密度设置
	public static int radius = 94;

	private static final long DURATION = 300;

	private boolean expanded = false;
	//为1时才响应控件的点击，动画结束后恢复为1
	private int clickFlag = 1;
	/**
	 * Side of a square that fits the largest child; both onLayout and the measured size depend on
	 * it.
	 */
	private int childSize;

	public ArcLayout(Context context) {
		super(context);
	}

	public ArcLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// UNSPECIFIED lets each child take its own preferred size, since this layout places the
		// children itself.
		final int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		childSize = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(spec, spec);
			childSize = Math.max(childSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
		}
		// Leaves room for the arc plus half a child on each side; for example, radius 94 and
		// 40-pixel children give 134.
		final int size = radius + childSize;
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	//第index项的角度：0为正上方，90度为正右方
	private double angle(int index) {
		final int count = getChildCount();
		// A single item uses 45° because 90·index/(count−1) would divide zero by zero. With three
		// items the angles are 0°, 45° and 90°, and offsetX(1) = round(94·sin 45°) = 66.
		return Math.toRadians(count == 1 ? 45 : 90.0 * index / (count - 1));
	}

	private int offsetX(int index) {
		return (int) Math.round(radius * Math.sin(angle(index)));
	}

	private int offsetY(int index) {
		// Negated because screen y grows downward, so an offset upward is negative; for example,
		// offsetY(1) is −66 for three items.
		return (int) -Math.round(radius * Math.cos(angle(index)));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int centerX = childSize / 2;
		// Centre of the child-sized cell in the bottom-left corner, measured from this view's top.
		final int centerY = (b - t) - childSize / 2;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = centerX + (expanded ? offsetX(i) : 0) - child.getMeasuredWidth() / 2;
			int top = centerY + (expanded ? offsetY(i) : 0) - child.getMeasuredHeight() / 2;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			// INVISIBLE hides collapsed items but keeps their layout, so they can still be
			// animated from the centre.
			child.setVisibility(expanded ? VISIBLE : INVISIBLE);
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	public int getClickFlag() {
		return clickFlag;
	}

	public void setClickFlag(int clickFlag) {
		this.clickFlag = clickFlag;
	}

	/**
	 * With animation, toggles: the items are laid at once where they end up and fly there from
	 * where they were. Without animation (only ArcMenu.collapse(), on an item click or a move of
	 * the page) it collapses at once, also when already collapsed.
	 */
	public void switchState(final boolean showAnimation) {
		if (!showAnimation) {
			expanded = false;
			onExpandAnimationEnd();
			return;
		}
		expanded = !expanded;
		requestLayout();
		ArcLayoutAnimationListener listener = new ArcLayoutAnimationListener(this, expanded);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			//展开：从中心到弧上；收缩：从弧上回到中心（子控件已在新位置，动画量是相对新位置的偏移）
			int dx = expanded ? -offsetX(i) : offsetX(i);
			int dy = expanded ? -offsetY(i) : offsetY(i);
			Animation animation = new RotateTranslateAnimation(dx, 0, dy, 0, 0, 720);
			animation.setDuration(DURATION);
			// All items share DURATION, so the last item's listener alone reports when the whole
			// set has finished.
			if (i == count - 1) {
				animation.setAnimationListener(listener);
			}
			getChildAt(i).startAnimation(animation);
		}
		if (!expanded || count == 0) {
			//监听器只在展开后回调，收缩结束由这里恢复点击
			postDelayed(new ArcLayoutRunnable(listener), count == 0 ? 0 : DURATION);
		}
	}

	/**
	 * After a transition: the items sit where onLayout puts them, and the control answers again.
	 */
	void onExpandAnimationEnd() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).clearAnimation();
		}
		requestLayout();
		clickFlag = 1;
	}
}
