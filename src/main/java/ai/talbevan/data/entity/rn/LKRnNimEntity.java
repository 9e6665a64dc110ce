/*
 * Serializable wrapper whose single NativeMap field carries one UserEntity.
 */
package ai.talbevan.data.entity.rn;

import ai.talbevan.data.entity.UserEntity;

import java.io.Serializable;

public class LKRnNimEntity implements Serializable {


    public UserEntity NativeMap;
}
