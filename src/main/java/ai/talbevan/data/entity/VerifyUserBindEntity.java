/*
 * Serializable pair of booleans, both false until set.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class VerifyUserBindEntity implements Serializable {

    public boolean new_user;
    public boolean bind_mobile;
}
