/*
 * Hosts child activities inside one ViewFlipper and tags each child's decor view with its string
 * id so it can be found again. startChildActivity starts or resumes a child through the
 * LocalActivityManager. The first time, it adds the child's view to the flipper; after that, it
 * switches to the existing view. activityIds records the ids in the order they were opened.
 * removeActivity drops both the flipper view and the manager's record of a child, while
 * removeIdsInRange trims only the id list. onCreate creates activityIds, and flipper has to be
 * set, before any child is started.
 */
package com.ht51.mobile.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseGroupActivity extends ActivityGroup {
	protected ViewFlipper flipper;
	/** 当前View的索引值 */
	protected int currentIndex;
	/** 当前的View */
	protected View currentView;

	/** 记录打开的Activity的ID */
	protected List activityIds;
	private String currentTag = null;

	/**
	 * Scans the flipper's children for the one whose tag equals id, as set in startChildActivity;
	 * returns -1 when none matches or the flipper has no children.
	 */
	private int findChildIndex(String id) {
		int i = 0;
		for (i = 0; i < flipper.getChildCount(); i++) {
			View v = flipper.getChildAt(i);
			if(v.getTag() != null && v.getTag().equals(id))
				return i;	
		}
		return -1;
	}
	
	/** 
     * 按位置范围移除activity ID
     * @param min 起始位置
     * @param max 结束位置，为负时表示最后一个位置
     */
	public void removeIdsInRange(int min, int max) {
		// A negative max means the last id; with 5 ids, removeIdsInRange(2, -1) removes indexes 4,
		// 3 and 2, leaving 2 ids.
		if(max < 0)
			max = activityIds.size() - 1;
		if(max < min)
			return;
		// Removing from the top down keeps the indexes still to be removed from shifting. Views in
		// the flipper are not touched.
		for(int i = max; i >= min; i--) {
			activityIds.remove(i);
		}
	}
	
	/** 移除指定ID的Activity
	 * 
	 * @param id ID名称 */
	public void removeActivity(String id) {
		final int index = findChildIndex(id);
		final int sdk = HT51MainActivity.getSystemVersion();
		if(flipper != null && index >= 0) {
			flipper.removeViewAt(index);
			// With a version value of 237 or more the manager's own destroyActivity discards the
			// child; otherwise its record is removed by hand from the manager's private fields
			// through reflection.
			if(sdk >= 237) {
				getLocalActivityManager().destroyActivity(id, true);
			} else {
				//反射获取到私有属性Map<String, ActivityRecord> mActivities
			    try {
			        Field f = LocalActivityManager.class.getDeclaredField("mActivities");
			        if (f != null){
			            f.setAccessible(true);
			            Map<String, Object> mActivities = (Map<String, Object>) f.get(getLocalActivityManager());
			            if (mActivities != null){
			                mActivities.remove(id);
			            }
			            
			            //反射获取到私有属性ArrayList<ActivityRecord> mActivityArray
			            f = LocalActivityManager.class.getDeclaredField("mActivityArray");
			            if (f != null){
			                f.setAccessible(true);
			                ArrayList<Object> mActivityArray = (ArrayList<Object>) f.get(getLocalActivityManager());
			                if (mActivityArray != null){
			                    for (Object record : mActivityArray){
			                        Class activityRecordClass = record.getClass();
			                        f = activityRecordClass.getDeclaredField("id");
			                        if (f != null){
			                            f.setAccessible(true);
			                            String tag = (String) f.get(record);
			                            if (id.equals(tag)){
			                                mActivityArray.remove(record);
			                                // Stop after the one removal, because continuing the
			                                // for-each over a list that was just changed would
			                                // throw ConcurrentModificationException.
			                                break;
			                            }
			                        }
			                    }
			                }
			            }
			        }
			    }catch (Exception e){
			        // Any reflection failure is only logged; the flipper view is already gone at
			        // this point, so the manager may still hold the record.
			        e.printStackTrace();
			    }
			}
		}
	}
	
	/**
	 * 打开子Activity
	 * 
	 * @param id 子Activity的ID
	 * @param intent 传值用的Intent
	 * @param anim_in 开启动画
	 * @param anim_out 关闭动画
	 */
	public void startChildActivity(String id, Intent intent, int anim_in, int anim_out) {
		Log.d("BaseGroup", "id:" + id);
		/** 获取当前需要显示View的索引值 */
		currentIndex = findChildIndex(id);

		Window w = null;
		// 跳转页面
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		LocalActivityManager manager = getLocalActivityManager();
		
		// LocalActivityManager uses the id together with FLAG_ACTIVITY_CLEAR_TOP to decide whether
		// to reuse an existing child or start a new one; dispatchResume then resumes the current
		// child.
		w = manager.startActivity(id, intent);
		manager.dispatchResume();

		/** 获取需要显示的View */
		currentView = w.getDecorView();
		Log.d("BaseGroup", "currentView tag " + currentView.getTag());
		// Tagging the decor view with the id is what lets findChildIndex locate this view on later
		// calls.
		currentView.setTag(id);

		/** 将View添加到ViewFlipper中 */
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		currentView.setLayoutParams(params);

		try {
			flipper.setFlipInterval(50);
			// 设置在视图中的动画
			if (anim_in > 0)
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, anim_in));
			// 设置退出视图的动画
			if (anim_out > 0)
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, anim_out));

			// The view is not in the flipper yet. If the id is already listed, the view is
			// inserted at the id's position and currentIndex takes that value. Otherwise the view
			// is appended and the id is recorded. Example: with 2 children and a new id, the view
			// goes in at index 2.
			if (currentIndex < 0) {
				//只有第一次才会添加View
				int index = activityIds.indexOf(id);
				if(index < 0) {
					index = flipper.getChildCount();
					activityIds.add(id);
				} else
					currentIndex = index;
				flipper.addView(currentView, index);
				// 显示该View
				flipper.setDisplayedChild(index);
			} else {
				//不是第一次需要
				flipper.setDisplayedChild(currentIndex);
				// The view was shown before, so only switch to it, and record the id again if it
				// was trimmed from activityIds.
				if(indexOfId(id) < 0)
					activityIds.add(id);
			}
		} catch (Resources.NotFoundException e) {
			// A missing animation resource throws before the view is added or shown; the exception
			// is only logged.
			e.printStackTrace();
		}
	}

	/** 获取打开的Activity的索引值 */
	public int indexOfId(String id) {
		// Linear search with equals, so every entry must be a String. Running off the end returns
		// -1.
		int i = 0;
		while (i < activityIds.size()) {
			if (((String) activityIds.get(i)).equals(id))
				return i;
			i++;
		}
		return i == activityIds.size() ? -1 : i;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The current child must be a BaseWebActivity; the result is forwarded to it through
		// onSubResult.
		BaseWebActivity activity = (BaseWebActivity)getLocalActivityManager().getCurrentActivity();
		activity.onSubResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because every id method reads this list, so it must exist before any child
		// is started.
		activityIds = new ArrayList();
	}
}
