/*
 * Stores one received push message as a row of the Room table DeviceEvent, keyed by id. Room reads
 * and writes the private fields through the plain getter and setter pairs. Because the class is
 * Serializable, a row can be put in an Intent or Bundle as it is.
 */
package com.ixtevo.emergencycall.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 推送消息记录,表 DeviceEvent。body 是推送 body 去掉转义引号后的 json 文本,
 * notifyId 是这条消息发出的通知的 id。
 */
@Entity(tableName = "DeviceEvent")
public class DeviceEvent implements Serializable {
    @PrimaryKey
    @NonNull
    private String id = "";
    private String event;
    private String from;
    private String time;
    private String receiver;
    private String subject;
    private String text;
    private String body;
    private int notifyId;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
