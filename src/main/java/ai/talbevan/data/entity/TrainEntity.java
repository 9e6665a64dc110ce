/*
 * Holds a status string and an h5url string, with no logic.
 */
package ai.talbevan.data.entity;

public class TrainEntity {

    public String status;
    public String h5url;
}
