/*
 * Handler that drives the app-update flow and the loading animation through the fields of
 * HT51MainActivity. Message 15 compares an offered version code with the installed one and may
 * show a confirm dialog, whose buttons hand back to this handler through DownloadCancelListener or
 * SendMessageClickListener. Message 16 posts a progress notification and starts a
 * DownloadProgressTask that writes the APK to external storage. Message 12 advances one loading
 * frame, and message 4 hides the loading view. Message 15 fills notificationText before message 16
 * reads it for the notification title.
 */
package com.ht51.mobile.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.ht51.mobile.R;

/**
 * 下载控制Handler
 *
 */
class DownloadController extends Handler {
    final HT51MainActivity activity;

    DownloadController(HT51MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4: {
                activity.hideLoading();
                break;
            }
            case 15: {
                // initialized is static, so the comparison runs at most once per process. It is
                // set even when no dialog is shown, but not when the package lookup throws.
                if (!HT51MainActivity.initialized) {
                    PackageManager pm = HT51MainActivity.mainActivity.getPackageManager();
                    String packageName = HT51MainActivity.mainActivity.getPackageName();
                    PackageInfo pI;
                    try {
                        pI = pm.getPackageInfo(packageName, 0);
                        // notificationId becomes the installed version code, msg.arg1 is the
                        // offered code, and msg.obj is its display name, which is reused later in
                        // the notification title.
                        activity.notificationId = pI.versionCode;
                        activity.notificationText = (String) msg.obj;
                        JsBridge.setVersion(pI.versionName);
                        System.out.println("current version:" + pI.versionName + ",new version:" + activity.notificationText);
                        // Example: with 7 installed, arg1 8 shows the dialog while arg1 7 or lower
                        // shows nothing.
                        if (msg.arg1 > activity.notificationId) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(HT51MainActivity.mainActivity);
                            builder.setMessage(activity.getString(R.string.app_update_confirm));
                            builder.setTitle(activity.getString(R.string.app_update_title));
                            builder.setPositiveButton(activity.getString(R.string.button_cancel), new DownloadCancelListener(this));
                            builder.setNegativeButton(activity.getString(R.string.button_ok), new SendMessageClickListener(this));
                            AlertDialog dialog = builder.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                        HT51MainActivity.initialized = true;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
                break;
            }
            case 16: {
                // When hasSdCardSpace is false, nothing is posted or downloaded and the user gets
                // no message from here.
                if (activity.hasSdCardSpace()) {
                    // The notification starts indeterminate at 0 of 100 with "0%" text. The
                    // builder and the manager are stored on the activity, where other code can
                    // reach them.
                    activity.notificationBuilder = new NotificationCompat.Builder(HT51MainActivity.mainActivity).setSmallIcon(R.drawable.msg)
                            .setContentTitle("正在下载最新版本:" + activity.notificationText).setContentText("0%")
                            .setTicker(activity.getString(R.string.app_name))
                            .setProgress(100, 0, true)
                            .setLargeIcon(BitmapFactory.decodeResource(HT51MainActivity.mainActivity.getResources(), R.drawable.ht51));
                    // Tapping the notification opens HT51MainActivity with its parent stack
                    // rebuilt. FLAG_UPDATE_CURRENT refreshes any existing PendingIntent with
                    // request code 0.
                    Intent resultIntent = new Intent(HT51MainActivity.mainActivity, HT51MainActivity.class);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(HT51MainActivity.mainActivity);
                    stackBuilder.addParentStack(HT51MainActivity.class);
                    stackBuilder.addNextIntent(resultIntent);
                    PendingIntent resultPendingIntent =
                            stackBuilder.getPendingIntent(
                                    0,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            );
                    activity.notificationBuilder.setContentIntent(resultPendingIntent);
                    activity.notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The notification id is always 0, so a second download replaces the same
                    // notification instead of adding one.
                    activity.notificationManager.notify(0, activity.notificationBuilder.build());
                    DownloadTask downloadTask = new DownloadProgressTask(this);
                    System.out.println(Environment.getExternalStorageDirectory() + "/download/" + AppConfig.apkFileName);
                    // The save path is set before execute, and the URL is passed as the task's
                    // only argument.
                    downloadTask.setSavePath(Environment.getExternalStorageDirectory() + "/download/" + AppConfig.apkFileName);
                    downloadTask.execute(new String[]{AppConfig.apkUrl});
                }
                break;
            }
            case 12: {
                // The post-increment reads the counter and then bumps it, and the modulo keeps the
                // frame in 0..loadingFrames-1. For example, a counter of 24 with 24 frames gives
                // frame 0, so the animation wraps.
                int nextFrame = (activity.loadingProgress++ % AppConfig.loadingFrames);
                // The drawable is looked up by the name loading_N in com.ht51.mobile, and
                // getIdentifier returns 0 when no such name exists.
                int imageRes = activity.getResources().getIdentifier("loading_" + Integer.toString(nextFrame), "drawable", "com.ht51.mobile");
                activity.loadingSwitch.setImageResource(imageRes);
                break;
            }
        }
    }
}
