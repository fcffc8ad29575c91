/*
 * Tests the notices set from Lua by reading the alarms held by AlarmManager and the notifications
 * posted when the tests fire those alarms by hand. A normal notice gets its alarm at once and is
 * posted only while the app is in the background. Image notices, including the quit list, become
 * alarms only when the activity stops, and changes or removals made before that stop are
 * respected. onQuitApp sets the alarms unless notices are toggled off.
 */
package com.syroren.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syroren.common.LuaCommon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import slots.galaxy.casino.R;

public class NoticeTest extends AppTestBase {

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private NotificationManager notifications() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Fires every alarm that is set, as the alarm clock would. */
    private void fireAlarms() throws Exception {
        for (ScheduledAlarm alarm : alarms()) {
            // Sending each PendingIntent delivers it, and idling the main looper afterwards runs
            // the receivers it queued.
            alarm.operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(Notification notice, int viewId) {
        // Inflates the notice's custom RemoteViews so that the text of a view can be read.
        View view = notice.contentView.apply(activity, null);
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    @Test
    public void normalNoticeIsPostedOnlyInTheBackground() throws Exception {
        // The delay is given in seconds: 2097152 comes back as a trigger time of 2097152000 ms.
        LuaCommon.setNormalNotice(2097152f, "Bonus ready", "Spin now", 31);
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(2097152000L, alarm.getTriggerAtMs());

        fireAlarms();
        // While the activity is in the foreground, the fired alarm posts nothing.
        assertEquals(0, shadowOf(notifications()).size());

        controller.pause().stop();
        fireAlarms();
        Notification notice = shadowOf(notifications()).getNotification(31);
        assertEquals("Bonus ready", shadowOf(notice).getContentTitle());
        assertEquals("Spin now", shadowOf(notice).getContentText());
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        // Tapping the notice would open AppActivity.
        assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());

        controller.close();
        // Starting the app from that intent removes the posted notices.
        start(opens);
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void imageNoticesAreSetWhenTheActivityStops() throws Exception {
        // stop is taken before any call, and the minutes below are rounded from it.
        long stop = System.currentTimeMillis();
        LuaCommon.setNoticeData(3600f, "Daily bonus", 41, 18);
        LuaCommon.setNoticeData(3600f, "Removed", 42, 18);
        LuaCommon.removeNoticeById(42);
        // A notice that was removed and one with a negative delay get no alarm.
        LuaCommon.setNoticeData(-10f, "Past", 43, 18);
        // Item 45 lacks delay, title and font size, and 46 after it is not set either, so the quit
        // list is read only up to that item.
        LuaCommon.setQuitAppNotice("[{\"noticeId\":44,\"delay\":60,\"fontSize\":20,\"title\":\"Come back\"},"
                + "{\"noticeId\":45},{\"noticeId\":46,\"delay\":60,\"fontSize\":20,\"title\":\"After a bad one\"}]");
        // No image alarm is set before the activity stops.
        assertEquals(0, alarms().size());

        controller.pause().stop();
        List<String> set = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms()) {
            int id = shadowOf(alarm.operation).getSavedIntent().getIntExtra("noticeId", 0);
            // In minutes from stop: quit-list delay 60 s gives 1 min, and 3600 s gives 60 min.
            set.add(id + " in " + Math.round((alarm.getTriggerAtMs() - stop) / 60000.0) + " min");
        }
        assertEquals(Arrays.asList("44 in 1 min", "41 in 60 min"), set);

        fireAlarms();
        assertEquals(2, shadowOf(notifications()).size());
        for (int id : new int[]{41, 44}) {
            Notification notice = shadowOf(notifications()).getNotification(id);
            String title = id == 41 ? "Daily bonus" : "Come back";
            // The title is drawn twice, once in title and once in title_bg.
            assertEquals(Arrays.asList(title, title), Arrays.asList(text(notice, R.id.title), text(notice, R.id.title_bg)));
        }
    }

    @Test
    public void imageNoticeSetAgainOrRemovedAfterAStopChangesItsAlarm() throws Exception {
        LuaCommon.setNoticeData(3600f, "Old title", 61, 18);
        LuaCommon.setNoticeData(3600f, "Removed", 62, 18);
        // After one stop and restart, id 61 is set again with a new title and font and 62 is
        // removed. The next stop therefore leaves a single alarm, which carries the new title.
        controller.pause().stop().restart().resume();
        LuaCommon.setNoticeData(3600f, "New title", 61, 24);
        LuaCommon.removeNoticeById(62);

        controller.pause().stop();
        assertEquals(1, alarms().size());
        fireAlarms();
        assertEquals("New title", text(shadowOf(notifications()).getNotification(61), R.id.title));
    }

    @Test
    public void quitAppSetsAlarmsUnlessNoticesAreOff() {
        LuaCommon.setNoticeData(3600f, "Daily bonus", 51, 18);
        // onQuitApp sets the image alarms at once, with no stop needed.
        LuaCommon.onQuitApp();
        assertEquals(1, alarms().size());
        LuaCommon.setNotificationToggle(false);
        LuaCommon.onQuitApp();
        // Quitting again with notices turned off leaves no alarm set.
        assertEquals(Collections.emptyList(), alarms());
    }
}
