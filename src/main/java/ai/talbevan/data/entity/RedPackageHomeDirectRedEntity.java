/*
 * Holds only a count of red packets as an int.
 */
package ai.talbevan.data.entity;

public class RedPackageHomeDirectRedEntity{


    public int red_count;

}
