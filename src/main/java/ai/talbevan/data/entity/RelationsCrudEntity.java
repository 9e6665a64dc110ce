/*
 * Class with no fields or methods, so its instances carry no data.
 */
package ai.talbevan.data.entity;

public class RelationsCrudEntity {

}
