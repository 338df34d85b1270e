/*
 * List adapter for the bottom menu dialogs. The constructors build one list of strings plus a
 * parallel itemTypes array, and getView picks one of four row layouts from the type at each
 * position. Type 0 is a plain item (the array default), 1 a title or title message, 2 the special
 * item and 3 the cancel row.
 */
package com.ht51.mobile.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ht51.mobile.R;
import com.tencent.mm.sdk.platformtools.Util;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")//未检查类型转换
class DialogMenuAdapter extends BaseAdapter {
	private Context context;
	private List items;
	/**
	 * Sized to the item count plus one slot for each row a constructor may add, so writing at
	 * items.size() just before each append stays in range.
	 */
	private int[] itemTypes;
	private boolean hasHeader = false;

	/**
	 * Example: items {"A","B"}, title "T", message "M", special "S" and cancel "C" give rows [T,
	 * M, A, B, S, C] with types [1, 1, 0, 0, 2, 3]. The message is added only when the title is
	 * non-empty.
	 */
	public DialogMenuAdapter(Context context, String title, String titleMsg, String[] items, String specialItem, String cancelItem) {
		if (items == null || items.length == 0) {
			this.items = new ArrayList();//鉴于初始化
		} else {
			this.items = Util.stringsToList(items);
		}

		itemTypes = new int[this.items.size() + 4];
		this.context = context;
		if (title != null && !title.equals("")) {
			itemTypes[0] = 1;//标题栏
			hasHeader = true;
			this.items.add(0, title);
			itemTypes[1] = 1;
			this.items.add(1, titleMsg);
		}

		if (specialItem != null) {
			if (!specialItem.equals("")) {
				// The type is stored at the index the row is about to take, which is the size
				// before the add.
				itemTypes[this.items.size()] = 2;
				this.items.add(specialItem);
			}
		}

		if (cancelItem != null) {
			if (!cancelItem.equals("")) {
				itemTypes[this.items.size()] = 3;//取消按钮栏
				this.items.add(cancelItem);
			}
		}
	}


	/**
	 * Same as the other constructor but without a title message, so the array has three spare
	 * slots: title, special and cancel.
	 */
	public DialogMenuAdapter(Context context, String title, String[] items, String specialItem, String cancelItem) {
		if (items == null || items.length == 0) {
			this.items = new ArrayList();//鉴于初始化
		} else {
			this.items = Util.stringsToList(items);
		}
		itemTypes = new int[this.items.size() + 3];
		this.context = context;
		if (title != null && !title.equals("")) {
			itemTypes[0] = 1;//标题栏
			hasHeader = true;
			this.items.add(0, title);
		}

		if (specialItem != null) {
			if (!specialItem.equals("")) {
				itemTypes[this.items.size()] = 2;
				this.items.add(specialItem);
			}
		}

		if (cancelItem != null) {
			if (!cancelItem.equals("")) {
				itemTypes[this.items.size()] = 3;
				this.items.add(cancelItem);
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		String item = (String) getItem(position);
		int type = itemTypes[position];
		MenuItemHolder holder = null;
		// A recycled row is reused only if its holder has the same type, because each type uses
		// its own layout; otherwise a new row is inflated and tagged.
		if (view != null && ((MenuItemHolder) view.getTag()).type == type) {
			holder = (MenuItemHolder) view.getTag();
		} else {
			holder = new MenuItemHolder();
			if (type == 3) {
				view = View.inflate(context, R.layout.alert_dialog_menu_list_layout_cancel, null);//载入一个布局文件
			} else if (type == 0) {
				view = View.inflate(context, R.layout.alert_dialog_menu_list_layout, null);
			} else if (type == 1) {
				view = View.inflate(context, R.layout.alert_dialog_menu_list_layout_title, null);
			} else if (type == 2) {
				view = View.inflate(context, R.layout.alert_dialog_menu_list_layout_special, null);
			}

			holder.textView = (TextView) view.findViewById(R.id.popup_text);
			holder.type = type;

			view.setTag(holder);
		}
		holder.textView.setText(item);//装载选项内容

		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only the title row at position 0 is disabled; a title message at position 1 stays
		// enabled.
		if (position == 0 && hasHeader)
			return false;
		else
			return super.isEnabled(position);
	}


}
