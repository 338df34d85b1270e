package com.ht51.mobile.activity;

class AmazonShareImageTask extends DownloadTask
{

    final AmazonHandler handler;

    AmazonShareImageTask(AmazonHandler handler)
    {
        super();
        this.handler = handler;
    }

    protected void handleResult(String s)
    {
        super.onPostExecute(s);
        handler.activity.shareToWeixin(getParams(), getData());
    }

    protected void updateProgress(Integer... ainteger)
    {
        super.onProgressUpdate(ainteger);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        handleResult((String)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object aobj[])
    {
        updateProgress((Integer[])aobj);
    }
}
