/*
 * Concrete list type for FootPrintEntity elements that adds no members of its own to ArrayList.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.entity.FootPrintEntity;

import java.util.ArrayList;

public class FootPrintArrayEntity extends ArrayList<FootPrintEntity> {
}
