/*
 * Relays calls made from page JavaScript to native code by packing each call into an
 * android.os.Message and passing it to a single, statically registered listener. The message's
 * what field names the request, and arg1 and obj carry an int flag, a string, a list or a map.
 * Calls made while no listener is registered are dropped silently. Static fields also hold the
 * version and the last url and shared item for other code to read.
 */
package com.ht51.mobile.activity;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsBridge
{
	private Context context;
	/**
	 * Static, so every bridge instance and the static getters see the same values across the
	 * process.
	 */
	private static String version;
	private static String lastUrl;
	private static String lastSharedCategoryName;
	private static String lastSharedProductId;
	private static String TAG = "JsObject";
	/**
	 * Only one receiver exists at a time: each registration replaces the previous one, and it is
	 * shared by every bridge instance.
	 */
	private static JsMessageListener listener = null;

	public JsBridge(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Hands the url to the listener as obj, with the caller's what and arg1. The jump methods pass
	 * their needRefresh argument as what, so the page chooses the message code; MyHomeHandler
	 * cases such as 257 to 264 then read obj as a url string.
	 */
	private void sendMessage(String url,int what,int sourceId)
	{
		if (listener != null)
		{
			Message message = Message.obtain();
			message.what = what;
			message.obj = url;
			message.arg1 = sourceId;
			listener.onMessage(message);
		}
	}
	
	/**
	 * Wraps url and param into a two-element list, url first, for receivers that need both.
	 */
	private void sendMessageWithList(String url,int what,int sourceId,String param)
	{
		List<String> list = new ArrayList<String>();
		if (listener != null)
		{
			list.add(url);
			list.add(param);
			Message message = Message.obtain();
			message.what = what;
			message.obj = list;
			message.arg1 = sourceId;
			listener.onMessage(message);
		}
	}
	
	public static String getLastUrl()
	{
		return lastUrl;
	}

	public static String getVersion()
	{
		return version;
	}

	public static String getmLastSharedCategoryName()
	{
		return lastSharedCategoryName;
	}

	public static String getmLastSharedProductId()
	{
		return lastSharedProductId;
	}

	public static void registerListener(JsMessageListener listener)
	{
		// Logging listener.toString() means a null argument throws before anything is replaced, so
		// registration cannot clear the listener.
		Log.d(TAG, "current js listener:" + listener.toString());
		JsBridge.listener = listener;
	}

	public static void setLastUrl(String url)
	{
		lastUrl = url;
	}

	public static void setVersion(String version)
	{
		JsBridge.version = version;
	}
	
	public static void setmLastSharedCategoryName(String categoryName)
	{
		lastSharedCategoryName = categoryName;
	}

	public static void setmLastSharedProductId(String productId)
	{
		lastSharedProductId = productId;
	}

	@SuppressWarnings("javadoc")
	public void JSDragGestureEnable(int enable)
	{
		if (listener != null)
		{
			Message message = Message.obtain();
			// The page's enable flag is passed unchanged in arg1.
			message.what = 39;
			message.arg1 = enable;
			listener.onMessage(message);
		}
	}

	@SuppressWarnings("javadoc")
	public void deleteMyFavorite(String favoriteId)
	{
		if (listener != null)
		{
			Message message = Message.obtain();
			List<String> list = new ArrayList<String>();
			list.add(favoriteId);
			message.what = 23;
			message.obj = list;
			listener.onMessage(message);
		}
	}

	@SuppressWarnings("javadoc")
	public void deleteMyMessage(String msgId)
	{
		if (listener != null)
		{
			Message message = Message.obtain();
			List<String> list = new ArrayList<String>();
			list.add(msgId);
			message.what = 22;
			message.obj = list;
			listener.onMessage(message);
		}
	}

	@SuppressWarnings("javadoc")
	public void deleteWaybill(String waybillId)
	{
		if (listener != null)
		{
			Message message = Message.obtain();
			message.what = 17;
			List<String> list = new ArrayList<String>();
			list.add(waybillId);
			message.obj = list;
			listener.onMessage(message);
		}
	}

	@SuppressWarnings("javadoc")
	public void didFailFlushOrder()
	{

	}

	@SuppressWarnings("javadoc")
	public void didFinishFlushOrder()
	{
		Log.d(TAG, "didFinishFlushOrder listener=" + listener);
		if (listener != null)
		{
			Message message = Message.obtain();
			message.what = 25;
			listener.onMessage(message);
		}
	}

	@SuppressWarnings("javadoc")
	public void didStartFlushOrder()
	{

	}

	@SuppressWarnings("javadoc")
	public void displayRefreshing(int flag)
	{
		if (listener != null)
		{
			Message message = Message.obtain();
			message.what = 18;
			message.arg1 = flag;
			listener.onMessage(message);
		}
	}

	/**
	 * Exposes to the page the same static value set through setVersion.
	 */
	@SuppressWarnings("javadoc")
	public String getVersionName()
	{
		return version;
	}

	@SuppressWarnings("javadoc")
	public void jumpAccountPage(String url, int needRefresh, int sourceId)
	{
		sendMessage(url,needRefresh,sourceId);
	}

	@SuppressWarnings("javadoc")
	public void jumpAmazonPage(String url, int needRefresh, int sourceId)
	{
		sendMessage(url,needRefresh,sourceId);
	}

	@SuppressWarnings("javadoc")
	public void jumpBBSPage(String url, int needRefresh, int sourceId,String extra)
	{
		sendMessageWithList(url,needRefresh,sourceId,extra);
	}

	@SuppressWarnings("javadoc")
	public void jumpClearPage(String url, int needRefresh, int sourceId)
	{
		sendMessage(url,needRefresh,sourceId);
	}

	@SuppressWarnings("javadoc")
	public void jumpCouponPage(String url, int needRefresh, int sourceId)
	{
		sendMessage(url,needRefresh,sourceId);
	}

	@SuppressWarnings("javadoc")
	public void jumpExpressPage(String url, int needRefresh, int sourceId)
	{
		sendMessage(url,needRefresh,sourceId);
	}

	@SuppressWarnings("javadoc")
	public void printNum(String num)
	{
		Log.d(TAG, "num:" + num);
	}

	@SuppressWarnings("javadoc")
	public void saveUserAccount(String account, String pwd)
	{
		if (listener != null)
		{
			Message message = Message.obtain();
			List<String> list = new ArrayList<String>();
			// A null or empty account selects what 9, which MyHomeHandler answers with a logout
			// confirmation. A non-empty account selects what 7, which LoginHandler uses to store
			// the user name. Both carry the list [account, pwd].
			if ((account == null) || (account.length() == 0))
			{
				message.what = 9;
				list.add(account);
				list.add(pwd);
				message.obj = list;
			}
			else
			{
				message.what = 7;
				list.add(account);
				list.add(pwd);
				message.obj = list;
			}
			listener.onMessage(message);
		}
	}

	@SuppressWarnings("javadoc")
	public void scanBarcode()
	{
		if (listener != null)
		{
			Message message = Message.obtain();
			message.what = 13;
			listener.onMessage(message);
		}
	}

	@SuppressWarnings("javadoc")
	public void sendNewsMessageToWeixinFriend(String flag, String title,
			String desc, String img, String url, String categoryName,
			String productId)
	{
		if (listener != null)
		{
			Message message = Message.obtain();
			message.what = 24;
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", title);
			map.put("flag", flag);
			map.put("desc", desc);
			map.put("img", img);
			map.put("url", url);
			message.obj = map;
			// These are stored statically only when a listener exists, so the getters keep the
			// previous share if none is registered.
			lastSharedCategoryName = categoryName;
			lastSharedProductId = productId;
			listener.onMessage(message);
		}
	}

	@SuppressWarnings("javadoc")
	public void setSignStatus(String status)
	{
		// A status of "YES" yields what 20 through unsignBillResult; anything else yields what 19
		// through signBillResult, both with arg1 set to 1. A null status throws.
		if (status.equals("YES"))
		{
			unsignBillResult(1);
		}
		else
		{			
			signBillResult(1);
		}
	}
	
	@SuppressWarnings("javadoc")
	public void signBillResult(int flag)
	{
		if (listener != null)
		{
			Message message = Message.obtain();
			message.what = 19;
			message.arg1 = flag;
			listener.onMessage(message);
		}
	}

	@SuppressWarnings("javadoc")
	public void unsignBillResult(int flag)
	{
		if (listener != null)
		{
			Message message = Message.obtain();
			message.what = 20;
			message.arg1 = flag;
			listener.onMessage(message);
		}
	}

	@SuppressWarnings("javadoc")
	public void webPageResult(String result)
	{
		if (listener != null)
		{
			Message message = Message.obtain();
			// Both LoginHandler and MyHomeHandler treat what 37 carrying the string "YES" as a
			// loaded page and stop their timer.
			message.what = 37;
			message.obj = result;
			listener.onMessage(message);
		}
	}
}
