/*
 * Keeps the game's notice requests in memory and turns them into AlarmManager alarms that fire
 * NoticeAlarmReceiver. Two stores feed it: setNoticeData keeps notices keyed by id with an
 * absolute fire time, and setQuitAppNotice appends notices whose delay counts from each
 * onAppActivityStop call. onAppActivityStop sets alarms for both stores, or cancels them when the
 * toggle is off. removeNoticeById drops a keyed notice and cancels its alarm. setNormalNotice
 * skips the stores and sets a text notice at once.
 */
package com.syroren.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeMgr {

    /**
     * Filled by setQuitAppNotice; delay here is a relative offset in milliseconds, and nothing
     * shown removes entries.
     */
    private ArrayList<NoticeVO> m_arrNoticeVO = new ArrayList<>();
    /**
     * Filled by setNoticeData; delay here is an absolute wall-clock time in milliseconds, and a
     * second entry for the same id replaces the first.
     */
    private HashMap<Integer, NoticeVO> m_dicNoticeVO = new HashMap<>();
    /**
     * Read only in onAppActivityStop, where false makes it cancel rather than set the alarms.
     */
    private boolean m_bIsNotification = true;
    private static NoticeMgr instance;

    private NoticeMgr() {}

    public static NoticeMgr getInstance() {
        if (instance == null) {
            instance = new NoticeMgr();
        }
        return instance;
    }

    public void init(Activity activity) {
        // Clears every notification this app has posted, whichever path created it.
        cleanNoticeData(activity);
    }

    /**
     * 清除推送通知
     * @param context
     */
    private void cleanNoticeData(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    public void setQuitAppNotice(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            // A malformed element ends parsing there, and elements before it stay in the list;
            // calling again appends, so entries can repeat.
            for(int i=0; i<jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                NoticeVO noticeVO = new NoticeVO();
                noticeVO.noticeId = jsonObject.getInt("noticeId");
                // delay arrives in seconds, so 3600 becomes 3,600,000 ms, which is added to the
                // current time at each stop.
                noticeVO.delay = jsonObject.getInt("delay") * 1000L;
                noticeVO.fontSize = jsonObject.getInt("fontSize");
                noticeVO.title = jsonObject.getString("title");
                m_arrNoticeVO.add(noticeVO);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * delay goes straight to RTC_WAKEUP, so it must be an absolute epoch time in milliseconds, not
     * an offset.
     */
    public void setNormalNotice(long delay, String title, String desc, int noticeId) {
        Intent intent = new Intent(Cocos2dxHelper.getActivity(), NoticeAlarmReceiver.class);
        intent.putExtra("noticeType", NoticeAlarmReceiver.NOTICE_TYPE_NORMAL);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("noticeId", noticeId);
        AlarmManager alarmManager = (AlarmManager)Cocos2dxHelper.getActivity().getSystemService(Context.ALARM_SERVICE);
        setAlarm(alarmManager, delay, noticeId, intent, true);
    }

    public void setNoticeData(long delay, String title, int noticeId, int fontSize) {
        NoticeVO noticeVO = new NoticeVO();
        noticeVO.noticeId = noticeId;
        // Stored as an absolute time: a delay of 60000 given at time T fires at T + 60000 however
        // late the stop comes, and is skipped if the stop comes after that.
        noticeVO.delay = System.currentTimeMillis() + delay;
        noticeVO.fontSize = fontSize;
        noticeVO.title = title;
        m_dicNoticeVO.put(noticeId, noticeVO);
    }

    public void removeNoticeById(int id) {
        NoticeVO noticeVO = m_dicNoticeVO.remove(id);
        // An alarm already set for it at an earlier stop is cancelled too.
        if(noticeVO != null) {
            AlarmManager alarmManager = (AlarmManager)Cocos2dxHelper.getActivity().getSystemService(Context.ALARM_SERVICE);
            setImageNotice(alarmManager, noticeVO.delay, noticeVO.title, id, noticeVO.fontSize, false);
        }
    }

    public void setNotificationToggle(boolean isOn) {
        m_bIsNotification = isOn;
    }

    /**
     * isShow true sets the alarm and false cancels any alarm for noticeId; for cancelling, title
     * and fontSize don't matter, because extras are not part of PendingIntent matching.
     */
    private void setImageNotice(AlarmManager alarmManager, long delay, String title, int noticeId, int fontSize, boolean isShow) {
        Intent intent = new Intent(Cocos2dxHelper.getActivity(), NoticeAlarmReceiver.class);
        intent.putExtra("noticeType", NoticeAlarmReceiver.NOTICE_TYPE_IMAGE);
        intent.putExtra("title", title);
        intent.putExtra("fontSize", fontSize);
        intent.putExtra("noticeId", noticeId);
        setAlarm(alarmManager, delay, noticeId, intent, isShow);
    }

    private void setAlarm(AlarmManager alarmManager, long delay, int noticeId, Intent intent, boolean isShow) {
        // noticeId is the request code, so cancel removes an alarm set earlier with the same id, and
        // setting it again replaces that alarm's title, text and type.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Cocos2dxHelper.getActivity(), noticeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if(alarmManager != null) {
            if(isShow) {
                // RTC_WAKEUP treats delay as wall-clock time and wakes the device to deliver the
                // broadcast.
                alarmManager.set(AlarmManager.RTC_WAKEUP , delay, pendingIntent);
            } else {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    public void onAppActivityStop() {
        AlarmManager alarmManager = (AlarmManager)Cocos2dxHelper.getActivity().getSystemService(Context.ALARM_SERVICE);
        // Keyed notices go first and list notices second, so when both use one id, the list
        // entry's alarm is the one left set.
        for(NoticeVO noticeVO : m_dicNoticeVO.values()) {
            if(noticeVO.delay > System.currentTimeMillis()) {
                setImageNotice(alarmManager, noticeVO.delay, noticeVO.title, noticeVO.noticeId, noticeVO.fontSize, m_bIsNotification);
            }
        }
        for(NoticeVO noticeVO : m_arrNoticeVO) {
            long nextDelay = System.currentTimeMillis() + noticeVO.delay;
            setImageNotice(alarmManager, nextDelay, noticeVO.title, noticeVO.noticeId, noticeVO.fontSize, m_bIsNotification);
        }
    }
}
