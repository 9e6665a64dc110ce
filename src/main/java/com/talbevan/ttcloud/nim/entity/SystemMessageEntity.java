/*
 * Models a system message as an id, a type, a red-dot flag and an Items group that holds optional
 * sub-messages for tasks, sessions, comments, ups, behavior and activity.
 */
package com.talbevan.ttcloud.nim.entity;

import java.io.Serializable;
import java.util.List;

public class SystemMessageEntity implements Serializable {

    public String id;
    public int type;
    public Items items;
    public boolean hasSystemMsgPoint;

    /**
     * These nested classes are inner rather than static, so each instance belongs to an enclosing
     * SystemMessageEntity object.
     */
    public class Items {
        public TaskMsg taskMsg;
        public Session session;
        public CommentMsg commentMsg;
        public UpMsg upMsg;
        public BehaviorMsg behaviorMsg;
        public ActivityMsg activityMsg;
    }

    public class Session {

        public String accountId;
        public String msgId;
        public int type;
        public String tipContent;
    }


    public class CommentMsg {

        public String content;
    }

    public class UpMsg {

        public List<String> icons;
    }

    public class BehaviorMsg {

        public int againTaskInfo;
    }

    public class ActivityMsg {

        public boolean showRedPoint;
    }

    public class TaskMsg {

        public long money;
        public String msgId;
        public String content;
    }
}
