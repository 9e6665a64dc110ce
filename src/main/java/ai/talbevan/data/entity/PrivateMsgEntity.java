/*
 * Holds a single private message string and nothing else.
 */
package ai.talbevan.data.entity;

public class PrivateMsgEntity {

    public String privateMsg;
}
