/*
 * Header view for a pull-to-refresh list, showing a direction arrow, a main label, a sub label and
 * a progress spinner. The owner drives it through its states: pullToRefresh while the user drags,
 * releaseToRefresh once a release would trigger a refresh, showRefreshing while work runs, and
 * reset when done. The arrow flips between the first two states with a paired 150 ms rotation
 * about its center. The labels are stored in fields, so each state method can re-apply the current
 * text, and the setters can change it later.
 */
package com.ht51.mobile.view.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ht51.mobile.R;

public class PullToRefreshHeader extends FrameLayout {

	/**
	 * Turns the arrow from 0 to -180 degrees, and fillAfter keeps it flipped once the animation
	 * ends; reverseFlipAnimation undoes this from -180 back to 0.
	 */
	private final Animation flipAnimation;
	private final Animation reverseFlipAnimation;

	private final TextView pullText, infoText;
	private final ImageView arrowImage;
	private final ProgressBar progressBar;

	/**
	 * Current text per state, read by the state methods each time they run.
	 */
	private String releaseLabel, pullLabel, pullSubLabel, refreshingLabel;
	
	public PullToRefreshHeader(Context context, int mode, String releaseLabel,
			String pullLabel, String pullSubLabel, String refreshingLabel) {
		super(context);
		// With a non-null root the inflater attaches the layout to this view and returns this
		// view, so the lookups below search the inflated children.
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header, this);
		pullText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		infoText = (TextView) header.findViewById(R.id.pull_to_refresh_info);
		arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		pullText.setText(pullLabel);
		
		infoText.setText(pullSubLabel);

		final LinearInterpolator interpolator = new LinearInterpolator();
		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(interpolator);
		flipAnimation.setDuration(150);
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(interpolator);
		reverseFlipAnimation.setDuration(150);
		reverseFlipAnimation.setFillAfter(true);
		
		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.pullSubLabel = pullSubLabel;
		this.refreshingLabel = refreshingLabel;

		// mode 2 pulls up; any other mode pulls down
		switch (mode) {
			case 2:
				arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
				break;
			default:
				arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
				break;
		}
	}

	public void reset() {
		pullText.setText(pullLabel);
		infoText.setText(pullSubLabel);
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public void releaseToRefresh() {
		pullText.setText(releaseLabel);
		// Clearing first drops any rotation still held by fillAfter before the new flip starts.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipAnimation);
	}

	public void showRefreshing() {
		pullText.setText(refreshingLabel);
		arrowImage.clearAnimation();
		// The arrow stays hidden while refreshing, and reset makes it visible again and hides the
		// spinner.
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void pullToRefresh() {
		pullText.setText(pullLabel);
		infoText.setText(pullSubLabel);
		arrowImage.clearAnimation();
		arrowImage.startAnimation(reverseFlipAnimation);
	}
	
	public void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
		pullText.setText(pullLabel);
	}
	
	public void setPullSubLabel(String pullSubLabel) {
		this.pullSubLabel = pullSubLabel;
		infoText.setText(pullSubLabel);
	}

	/**
	 * Only stored; the text appears on the next showRefreshing call.
	 */
	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	/**
	 * Only stored; the text appears on the next releaseToRefresh call.
	 */
	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	/**
	 * Only the main label changes color; the info text keeps its own.
	 */
	public void setTextColor(int color) {
		pullText.setTextColor(color);
	}
	
}
