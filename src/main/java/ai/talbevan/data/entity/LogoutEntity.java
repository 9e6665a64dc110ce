/*
 * Carries only the integer status code and message of a logout reply.
 */
package ai.talbevan.data.entity;

public class LogoutEntity {
    public int code;
    public String msg;
}
