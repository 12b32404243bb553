/*
 * Carries one event as a value with no setters: the three constructors fill an action code plus
 * either nothing, a text and a position, or an object.
 */
package com.obnoria.doctoronline.entity;

/** EventBus 消息: action 区分事件, msg/position/obj 为附带数据 */
public class EventBusMsg {

    private int action;
    private String msg;
    private int position;
    private Object obj;

    public EventBusMsg(int action) {
        this.action = action;
    }

    public EventBusMsg(int action, String msg, int position) {
        this.action = action;
        this.msg = msg;
        this.position = position;
    }

    /**
     * Fields not set here keep their defaults, so msg is null and position is 0.
     */
    public EventBusMsg(int action, Object obj) {
        this.action = action;
        this.obj = obj;
    }

    public int getAction() {
        return action;
    }

    public String getMsg() {
        return msg;
    }

    public int getPosition() {
        return position;
    }

    public Object getObj() {
        return obj;
    }
}
