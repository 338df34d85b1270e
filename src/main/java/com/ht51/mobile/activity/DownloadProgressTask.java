/*
 * Reports an update download in a status-bar notification. Progress values arrive through
 * onProgressUpdate and are drawn in steps of 20 percent. At 100 the notification is set up to open
 * the downloaded APK with the system installer, and onPostExecute then replaces it with a success
 * or failure title. All updates use notification id 0 on the activity's shared builder and
 * manager, so each one overwrites the last.
 */
package com.ht51.mobile.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

class DownloadProgressTask extends DownloadTask
{
    final DownloadController controller;

    DownloadProgressTask(DownloadController controller)
    {
        super();
        this.controller = controller;
    }

    /**
     * Clears the percentage text and reposts under id 0, replacing the progress notification.
     */
    protected void showFinishedNotification(String result)
    {
        super.onPostExecute(result);
        // a null result is a failed download
        controller.activity.notificationBuilder.setContentTitle(result != null ? "下载完成,点击安装" : "下载失败");
        controller.activity.notificationBuilder.setContentText("");
        controller.activity.notificationManager.notify(0,
                controller.activity.notificationBuilder.build());
    }

    protected void updateProgress(Integer... progress)
    {
        super.onProgressUpdate(progress);
        // The 100 case only prepares the builder. The modulo check below also matches 100 and is
        // what posts it, so the empty text set here ends up as "100%".
        if (progress[0].intValue() == 100)
        {
            controller.activity.notificationBuilder.setContentTitle("下载完成,点击安装");
            controller.activity.notificationBuilder.setAutoCancel(true);
            controller.activity.notificationBuilder.setContentText("");
            // 系统提示安装
            System.out.println("send intent to update");
            controller.activity.notificationIntent = new Intent(
                    "android.intent.action.VIEW");
            controller.activity.notificationIntent
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            controller.activity.notificationIntent
                    .setDataAndType(
                            Uri.fromFile(new File(Environment
                                    .getExternalStorageDirectory()
                                    + "/download/"
                                    + AppConfig.apkFileName)),
                            "application/vnd.android.package-archive");
            controller.activity.notificationPendingIntent = PendingIntent
                    .getActivity(HT51MainActivity.mainActivity, 0,
                            controller.activity.notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            controller.activity.notificationBuilder
                    .setContentIntent(controller.activity.notificationPendingIntent);
        }
        // Limits how often the notification is redrawn: for example, 40 sets the bar to 40 with
        // text "40%", while 41 to 59 post nothing.
        if (progress[0].intValue() % 20 == 0)
        {
            controller.activity.notificationBuilder.setProgress(100, progress[0],
                    false);
            controller.activity.notificationBuilder.setContentText("" + progress[0]
                    + "%");
            controller.activity.notificationManager.notify(0,
                    controller.activity.notificationBuilder.build());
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
		// The cast needs the task to have published Integer values in an Integer array; any other
		// array type throws ClassCastException here.
		updateProgress((Integer[])values);
	}
    
}
