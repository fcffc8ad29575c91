package com.syroren.notification;

/**
 * One image notice kept by NoticeMgr. delay is in milliseconds: relative to each stop in the quit
 * list, an absolute epoch-millis time in the keyed map.
 */
public class NoticeVO {
    public int noticeId;
    public long delay;
    public int fontSize;
    public String title;
}
