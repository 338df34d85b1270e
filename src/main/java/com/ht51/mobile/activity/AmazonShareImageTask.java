/*
 * DownloadTask subclass used by AmazonHandler for sharing. After the superclass post-execute step,
 * it passes getParams() and getData() to the activity's shareToWeixin. The Object-typed callbacks
 * cast their arguments and route them to typed helpers.
 */
package com.ht51.mobile.activity;

class AmazonShareImageTask extends DownloadTask
{

    final AmazonHandler handler;

    AmazonShareImageTask(AmazonHandler handler)
    {
        super();
        this.handler = handler;
    }

    protected void handleResult(String result)
    {
        super.onPostExecute(result);
        handler.activity.shareToWeixin(getParams(), getData());
    }

    protected void updateProgress(Integer... values)
    {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleResult((String)result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object values[])
    {
        updateProgress((Integer[])values);
    }
}
