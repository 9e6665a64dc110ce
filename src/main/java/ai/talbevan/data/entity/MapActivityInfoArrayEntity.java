/*
 * Gives a list of MapActivityInfoEntity its own class, so the element type stays in the generic
 * superclass and can be read by reflection despite erasure.
 */
package ai.talbevan.data.entity;

import java.util.ArrayList;

public class MapActivityInfoArrayEntity extends ArrayList<MapActivityInfoEntity> {
}
