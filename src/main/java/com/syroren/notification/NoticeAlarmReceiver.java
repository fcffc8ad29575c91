/*
 * Shows a scheduled alarm broadcast as a status-bar notification, but only when
 * HummerActivityLifecycle.checkIsForeground returns false. onReceive passes the intent to
 * showNotice, which reads the noticeType extra and picks one of two builders: a plain text
 * notification, or one drawn from the image_notice layout. Both kinds open AppActivity when
 * tapped. Both are posted under the noticeId extra, so a later notice with the same id replaces
 * the earlier one.
 */
package com.syroren.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.syroren.application.HummerActivityLifecycle;

import org.cocos2dx.lua.AppActivity;

import slots.galaxy.casino.R;

public class NoticeAlarmReceiver extends BroadcastReceiver {

    /**
     * Values of the noticeType extra; NoticeMgr writes them and showNotice switches on them.
     */
    public static final int NOTICE_TYPE_NORMAL = 1;
    public static final int NOTICE_TYPE_IMAGE = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        // While the game is in the foreground the broadcast is dropped, not kept for later.
        if (!HummerActivityLifecycle.checkIsForeground()) {
            // 显示在通知栏
            showNotice(context, intent);
        }
    }

    // 显示在通知栏上
    private void showNotice(Context context, Intent intent) {
        // A missing noticeType falls back to the plain text notice; a missing title or desc
        // arrives as null and is passed on as is.
        int noticeType = intent.getIntExtra("noticeType", NOTICE_TYPE_NORMAL);
        String title = intent.getStringExtra("title");
        // Used as the notification id; without the extra it is 0, so all such notices share one
        // slot.
        int noticeId = intent.getIntExtra("noticeId", 0);
        switch (noticeType) {
            case NOTICE_TYPE_NORMAL:
                String desc = intent.getStringExtra("desc");
                showNormalNotice(context, noticeId, title, desc);
                break;
            case NOTICE_TYPE_IMAGE:
                // show image notice
                int fontSize = intent.getIntExtra("fontSize", 20);
                // fontSize is in sp and is 20 when the extra is absent.
                showImageNotice(context, noticeId, title, fontSize);
                break;
            // Any other type value posts nothing.
            default:
                break;
        }
    }

    private void showNormalNotice(Context context, int noticeId, String title, String desc) {
        Intent activityIntent = new Intent(context, AppActivity.class);
        // Request code 0 and no flags, so every notice from both methods reuses the same activity
        // PendingIntent.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, activityIntent, 0);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(desc)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_MAX)
                .build();
        if (notificationManager != null) {
            notificationManager.notify(noticeId, n);
        }
    }

    private void showImageNotice(Context context, int noticeId, String title, int fontSize) {
        Intent activityIntent = new Intent(context, AppActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, activityIntent, 0);
        Notification noti = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_MAX)
                .build();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.image_notice);
        remoteViews.setTextViewText(R.id.title, title);
        // title and title_bg get the same text and, below, the same size.
        remoteViews.setTextViewText(R.id.title_bg, title);
        // setTextViewTextSize and bigContentView need API 16, so older devices keep the layout's
        // own text size and get only the collapsed view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            remoteViews.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_SP, fontSize);
            remoteViews.setTextViewTextSize(R.id.title_bg, TypedValue.COMPLEX_UNIT_SP, fontSize);
            noti.bigContentView = remoteViews;
        }
        // The builder above sets no title or text, so this layout is all the collapsed notice
        // shows.
        noti.contentView = remoteViews;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(noticeId, noti);
        }
    }
}
