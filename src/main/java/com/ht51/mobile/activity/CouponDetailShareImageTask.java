/*
 * Connects the Object-typed DownloadTask callbacks to typed methods. onPostExecute casts the
 * result to String and calls deliverResult, and onProgressUpdate casts to Integer[]. The screen is
 * reached through WeixinShareHandler's activity field.
 */
package com.ht51.mobile.activity;

/**
 * Downloads the share image into memory, then passes the original params and the bytes to the
 * activity's shareWebpage.
 */
class CouponDetailShareImageTask extends DownloadTask {
	final WeixinShareHandler handler;

	CouponDetailShareImageTask(WeixinShareHandler handler) {
		this.handler = handler;
	}

	protected void deliverResult(String result) {
		super.onPostExecute(result);
		// Runs on the UI thread after the download. getData() is null if nothing reached memory.
		handler.activity.shareWebpage(getParams(), getData());
	}

	protected void reportProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Object result) {
		// A result that is not a String throws ClassCastException here, and then nothing is
		// shared.
		deliverResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		// Progress values must be an Integer array, or the cast fails.
		reportProgress((Integer[]) values);
	}
}
