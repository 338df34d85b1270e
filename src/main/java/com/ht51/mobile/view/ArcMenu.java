/*
 * Circular menu view: init inflates the arc_menu layout, keeps the item container and the center
 * hint icon, and puts an ArcMenuTouchListener on the control area. addItem wraps each item's click
 * listener in ArcMenuClickListener, which grows the tapped item and shrinks the rest. When the
 * tapped item's animation ends, ItemAnimationListener and MenuCollapseRunnable call collapse. The
 * package-level fields, animateItem and createControlRotation are shared with those helpers, so
 * init must have run before any of them is used.
 */
package com.ht51.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ht51.mobile.R;

/**
 * A circular menu
 */
public class ArcMenu extends RelativeLayout {

	ImageView controlHint;
	ArcLayout itemLayout;

	public ArcMenu(Context context) {
		super(context);
		init(context);
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	//响应控件事件
	private View.OnClickListener wrapClickListener(final View.OnClickListener listener) {
		return new ArcMenuClickListener(this, listener);
	}

	/**
	 * Builds the item animation about the view's center. It scales from 1 to 2 when expanded and
	 * from 1 to 0 otherwise, and it fades alpha from 1 to 0 in both cases. Fill-after keeps the
	 * final invisible state until the view's animation is cleared.
	 */
	private static Animation createItemAnimation(final long duration, final boolean expanded) {
		final AnimationSet set = new AnimationSet(true);

		final ScaleAnimation scale = new ScaleAnimation(//缩放动画
				1.0f, expanded ? 2.0f : 0.0f, //x轴的范围
				1.0f, expanded ? 2.0f : 0.0f, //y轴的范围
				Animation.RELATIVE_TO_SELF, 0.5f,//中心点X值
				Animation.RELATIVE_TO_SELF ,0.5f);//中心点Y值
		set.addAnimation(scale);

		final AlphaAnimation alpha = new AlphaAnimation(expanded ? 1.0f : 1.0f, expanded ? 0.0f : 0.0f);//透明度动画
		set.addAnimation(alpha);

		set.setDuration(duration);//设置动画时长
		set.setInterpolator(new DecelerateInterpolator());//成减速器功能
		set.setFillAfter(true);//如果设置为true，则该动画完成后的变换动作将保持
		return set;
	}

	/**
	 * setAnimation only schedules the animation for the view's next draw, so callers invalidate
	 * the parent afterwards. The animation is returned so callers can attach a listener.
	 */
	final Animation animateItem(final View view, boolean expanded, final long duration) {
		final Animation animation = createItemAnimation(duration, expanded);
		view.setAnimation(animation);
		return animation;
	}

	private void init(final Context context) {
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.arc_menu, this);//得到layout对象
		itemLayout = (ArcLayout) findViewById(R.id.item_layout);

		ViewGroup control = (ViewGroup) findViewById(R.id.control_layout);
		control.setClickable(true);//可单击
		control.setOnTouchListener(new ArcMenuTouchListener(this));
		controlHint = (ImageView) findViewById(R.id.control_hint);//中心的大图标
	}

	/**
	 * Turns the hint icon 45 degrees about its center in 100 ms: true goes from 45 back to 0,
	 * false from 0 to 45. Fill-after keeps the end angle.
	 */
	static Animation createControlRotation(final boolean expanded) {
		final Animation rotation = new RotateAnimation((expanded ? 45.0f : 0.0f), (expanded ? 0.0f : 45.0f), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotation.setStartOffset(0);
		rotation.setDuration(100);
		rotation.setInterpolator(new DecelerateInterpolator());
		rotation.setFillAfter(true);
		return rotation;
	}

	/**
	 * 收缩动画
	 */
	public void collapse() {
		// Each child gets a 10 ms fade-in with fill-after, which replaces the shrink and fade left
		// by animateItem so the items show again. Afterwards false is passed to the item layout's
		// switchState.
		int k = itemLayout.getChildCount();
		for(int j = 0; j < k; j++)
		{
			View view = itemLayout.getChildAt(j);//重新拿到每一个子控件
			view.clearAnimation();

			AnimationSet animationSet = new AnimationSet(true);
			AlphaAnimation alpha = new AlphaAnimation(0, 1);//透明度效果
			animationSet.addAnimation(alpha);

			animationSet.setDuration(10L);//动画时间为10毫秒
			animationSet.setFillAfter(true);//如果设置为true，则该动画完成后的变换动作将保持
			view.startAnimation(animationSet);
		}
		itemLayout.switchState(false);
	}
	
	public void toggle() {
		// Acts only when the item layout reports expanded, so toggle does nothing otherwise.
		// Because isExpanded() is true here, the hint turns from 45 back to 0 degrees before
		// switchState(true).
		if(itemLayout.isExpanded())
		{
			controlHint.startAnimation(createControlRotation(itemLayout.isExpanded()));
			itemLayout.switchState(true);
		}		
	}

	/**
	 * 添加子托盘
	 * @param view the view to add
	 * @param listener click listener
	 */
	public void addItem(View view,  View.OnClickListener listener) {
		itemLayout.addView(view);
		view.setOnClickListener(wrapClickListener(listener));//给子托盘添加响应时间
	}
}
