/*
 * Downloads a share image for CouponActivity in the background. The Object-typed task callbacks
 * cast their arguments and pass them on to onShareProgress and onShareFinished. The finish step
 * gives the request parameters and the downloaded bytes to shareToWeChat.
 */
package com.ht51.mobile.activity;

class CouponShareImageTask extends DownloadTask
{
    /**
     * CouponActivity is reached through this handler's activity field.
     */
    final CouponHandler owner;

    CouponShareImageTask(CouponHandler couponHandler)
    {
        owner = couponHandler;
    }

    /**
     * Once downloaded, the data and the parameters given to setParams are sent through the owning
     * handler'result activity.
     */
    protected void onShareProgress(Integer values[])
    {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    protected void onShareFinished(String result)
    {
        super.onPostExecute(result);
        // This runs after the download has finished, so getData holds the fetched image bytes.
        owner.activity.shareToWeChat(getParams(), getData());
    }

    @Override
    protected void onProgressUpdate(Object values[])
    {
        onShareProgress((Integer[])values);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // A result that is not a String throws ClassCastException here, and then nothing is
        // shared.
        onShareFinished((String)result);
    }
}
