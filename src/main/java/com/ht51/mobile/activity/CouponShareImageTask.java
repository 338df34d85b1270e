package com.ht51.mobile.activity;

class CouponShareImageTask extends DownloadTask
{
    final CouponHandler owner;

    CouponShareImageTask(CouponHandler couponHandler)
    {
        owner = couponHandler;
    }

    /**
     * Once downloaded, the data and the parameters given to setParams are sent through the owning
     * handler's activity.
     */
    protected void onShareProgress(Integer aintegers[])
    {
        super.onProgressUpdate(aintegers);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    protected void onShareFinished(String s)
    {
        super.onPostExecute(s);
        // This runs after the download has finished, so getData holds the fetched image bytes.
        owner.activity.shareToWeChat(getParams(), getData());
    }

    @Override
    protected void onProgressUpdate(Object aobject[])
    {
        onShareProgress((Integer[])aobject);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onShareFinished((String)obj);
    }
}
