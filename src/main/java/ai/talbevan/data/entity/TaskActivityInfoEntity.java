/*
 * Serializable holder of an int flag and a list of Task entries, whose counts are strings.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;
import java.util.List;

public class TaskActivityInfoEntity implements Serializable{

    public int is_activity;
    public List<Task> tasks;


    public static class Task implements Serializable {

        public String task_id;
        public String title;
        public String counts;
    }
}
