/*
 * Carries only the integer status code and message returned after a profile change.
 */
package ai.talbevan.data.entity;

public class ModifyProfileEntity {
    public int code;
    public String msg;
}
