/*
 * Drops stale events by recording the latest publish time seen for each pair of event type and
 * publisher account. The single instance keeps this map across calls, so each event is judged
 * against every earlier batch as well as its own. Entries are added or updated but never removed.
 */
package com.talbevan.ttcloud.nim.event;

import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe       事件过滤列表类 即将事件列表中比已记录发布时间更早的相同事件过滤掉
 */

public class EventFilter {

    private Map<KeyModel, Long> timeFilter = new HashMap<KeyModel, Long>();

    public static EventFilter getInstance(){
        return Instance.instance;
    }

    private EventFilter(){}

    private static class Instance{
         private static EventFilter instance = new EventFilter();
    }

    /**
     * Null or empty input returns null rather than an empty list. An event passes when its key is
     * new or its time is not earlier than the recorded one. For example, with 100 recorded, a time
     * of 90 is dropped, 100 passes, and 120 passes and becomes the new mark.
     */
    public List<Event> filterOlderEvent(List<Event> allEvents){
        if(allEvents == null || allEvents.isEmpty()){
            return null;
        }

        List<Event> latestEvents = new ArrayList<>();
        for(Event event : allEvents){
            KeyModel key = new KeyModel(event.getEventType(), event.getPublisherAccount());
            long publishTime = event.getPublishTime();
            if(!timeFilter.containsKey(key) || publishTime >= timeFilter.get(key)){
                latestEvents.add(event);
                timeFilter.put(key, publishTime);
            }
        }

        return latestEvents;

    }


    private static class KeyModel{
        private int eventType;
        private String id="";

        public KeyModel(int eventType, String id) {
            this.eventType = eventType;
            this.id = id;
        }

        /**
         * Consistent with equals: for example, type 1 with id "a" gives 1 + 97*32 = 3105, while a
         * null id hashes to the type alone.
         */
        @Override
        public int hashCode() {
            if(id == null){
                return eventType;
            }
            return eventType + id.hashCode()*32;
        }

        @Override
        public boolean equals(Object obj) {
            if(obj == null || !(obj instanceof  KeyModel)){
                return false;
            }

            KeyModel other = (KeyModel) obj;
            if(eventType == other.eventType){
                if(id == null){
                    return other.id == null;
                }else{
                    return id.equals(other.id);
                }
            }

            return false;

        }
    }

}
