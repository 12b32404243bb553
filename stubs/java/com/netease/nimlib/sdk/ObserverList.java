// Part of the NetEase IM SDK stand-in: the observers registered for one kind of event.
package com.netease.nimlib.sdk;

import java.util.ArrayList;
import java.util.List;

public class ObserverList<T> {

    private final List<Observer<T>> observers = new ArrayList<>();

    public void set(Observer<T> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    public void fire(T event) {
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onEvent(event);
        }
    }
}
