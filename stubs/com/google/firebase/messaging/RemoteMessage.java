// Stand-in for Firebase's RemoteMessage: a push message's sender, time, data and notification body.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final long sentTime;
    private final Map<String, String> data;
    private final Notification notification;

    /** body may be null for a data-only message (getNotification() then returns null). */
    public RemoteMessage(String from, long sentTime, Map<String, String> data, String body) {
        this.from = from;
        this.sentTime = sentTime;
        this.data = data;
        this.notification = body == null ? null : new Notification(body);
    }

    public String getFrom() {
        return from;
    }

    public long getSentTime() {
        return sentTime;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
