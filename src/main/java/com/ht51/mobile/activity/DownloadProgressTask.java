package com.ht51.mobile.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

class DownloadProgressTask extends DownloadTask
{
    final DownloadController outer;

    DownloadProgressTask(DownloadController activity)
    {
        super();
        outer = activity;
    }

    protected void showFinishedNotification(String result)
    {
        super.onPostExecute(result);
        // a null result is a failed download
        outer.activity.notificationBuilder.setContentTitle(result != null ? "下载完成,点击安装" : "下载失败");
        outer.activity.notificationBuilder.setContentText("");
        outer.activity.notificationManager.notify(0,
                outer.activity.notificationBuilder.build());
    }

    protected void updateProgress(Integer... progress)
    {
        super.onProgressUpdate(progress);
        if (progress[0].intValue() == 100)
        {
            outer.activity.notificationBuilder.setContentTitle("下载完成,点击安装");
            outer.activity.notificationBuilder.setAutoCancel(true);
            outer.activity.notificationBuilder.setContentText("");
            // 系统提示安装
            System.out.println("send intent to update");
            outer.activity.notificationIntent = new Intent(
                    "android.intent.action.VIEW");
            outer.activity.notificationIntent
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            outer.activity.notificationIntent
                    .setDataAndType(
                            Uri.fromFile(new File(Environment
                                    .getExternalStorageDirectory()
                                    + "/download/"
                                    + AppConfig.apkFileName)),
                            "application/vnd.android.package-archive");
            outer.activity.notificationPendingIntent = PendingIntent
                    .getActivity(HT51MainActivity.mainActivity, 0,
                            outer.activity.notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            outer.activity.notificationBuilder
                    .setContentIntent(outer.activity.notificationPendingIntent);
        }
        if (progress[0].intValue() % 20 == 0)
        {
            outer.activity.notificationBuilder.setProgress(100, progress[0],
                    false);
            outer.activity.notificationBuilder.setContentText("" + progress[0]
                    + "%");
            outer.activity.notificationManager.notify(0,
                    outer.activity.notificationBuilder.build());
        }
    }

	@Override
	protected void onPostExecute(Object result)
	{
		showFinishedNotification((String)result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object[] values)
	{
		updateProgress((Integer[])values);
	}
    
}
