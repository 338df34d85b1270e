/*
 * Static helpers that build a bottom menu Dialog, show it and return it. Each variant fills the
 * menu layout's ListView with a DialogMenuAdapter whose last row is the localized cancel text. It
 * then attaches a click listener that holds the dialog, pins the window to the bottom and shows
 * it. The titled variant adds a title message row and uses DismissingItemClickListener; the plain
 * one uses MenuItemClickListener.
 */
package com.ht51.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ht51.mobile.R;

/**
 * 弹出底部菜单的辅助类
 */
public final class MenuDialogs {
	
	/**
	 * Overload that supplies no cancel listener.
	 */
	public static Dialog showTitledMenuDialog(Context context, String title, String titleMsg, String[] items, String specialItem, SelectionListener callback) {
		return showTitledMenuDialog(context, title, titleMsg, items, specialItem, callback, null);
	}

	//弹出底部菜单窗口
	public static Dialog showTitledMenuDialog(Context context, String title, String titleMsg, String[] items, String specialItem, SelectionListener callback, DialogInterface.OnCancelListener cancelListener) {
		// The cancel label is always passed in, so the adapter appends the cancel row whenever
		// that string is non-empty.
		String cancelBtnTxt = context.getString(R.string.button_cancel);
		final Dialog dialog = new Dialog(context, R.style.HT51Theme_DataSheet);
		LinearLayout menuLayout = (LinearLayout) ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_dialog_menu_layout, null);

		menuLayout.setMinimumWidth(10000);

		ListView listView = (ListView) menuLayout.findViewById(R.id.content_list);
		DialogMenuAdapter adapter = new DialogMenuAdapter(context, title, titleMsg, items, specialItem, cancelBtnTxt);//最后一个特别为取消按钮
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(new DismissingItemClickListener(title, callback, dialog, listView));//直接给列表框内部添加响应事件

		/////////以下部分与弹出方式有关//////////
		Window dialogWindow = dialog.getWindow();
		// The window's own attribute object is edited and then reported through
		// onWindowAttributesChanged; gravity BOTTOM anchors the dialog to the bottom of the
		// screen.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;  //新位置X坐标
		lp.y = -1000;  //新位置Y坐标
		lp.gravity = Gravity.BOTTOM;

		dialog.onWindowAttributesChanged(lp);
		// A touch outside cancels the dialog, which also fires cancelListener when one was
		// supplied.
		dialog.setCanceledOnTouchOutside(true);
		if(cancelListener != null) {
			dialog.setOnCancelListener(cancelListener);
		}
		dialog.setContentView(menuLayout);
		dialog.show();
		return dialog;
	}

	public static Dialog showMenuDialog(Context context, String title, String[] items, String specialItem, SelectionListener callback) {
		return showMenuDialog(context, title, items, specialItem, callback, null);
	}
	
	//弹出底部菜单窗口
	public static Dialog showMenuDialog(Context context, String title, String[] items, String specialItem, SelectionListener callback, DialogInterface.OnCancelListener cancelListener) {
		
		String cancelBtnTxt = context.getString(R.string.button_cancel);

		final Dialog dialog = new Dialog(context, R.style.HT51Theme_DataSheet);
		LinearLayout menuLayout = (LinearLayout) ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_dialog_menu_layout, null);

		menuLayout.setMinimumWidth(10000);

		ListView listView = (ListView) menuLayout.findViewById(R.id.content_list);//从自定义布局中获取
		DialogMenuAdapter adapter = new DialogMenuAdapter(context, title, items, specialItem, cancelBtnTxt);//最后一个特别为取消按钮
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		// The title is passed along so the listener can shift positions past the header row.
		listView.setOnItemClickListener(new MenuItemClickListener(title, callback, dialog, listView));//直接给列表框内部添加响应事件

		/////////以下部分与弹出方式有关//////////
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;  //新位置X坐标
		lp.y = -1000;  //新位置Y坐标
		lp.gravity = Gravity.BOTTOM;

		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		if(cancelListener != null) {
			dialog.setOnCancelListener(cancelListener);
		}
		dialog.setContentView(menuLayout);
		dialog.show();
		return dialog;
	}
}
