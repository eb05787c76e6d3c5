/*
 * Event object with one public flag, isLogout, which stays false until whoever posts the event
 * sets it.
 */
package com.lanrelia.news.luekantoutiao.event;

public class EventLogout {
    public boolean isLogout;
}
