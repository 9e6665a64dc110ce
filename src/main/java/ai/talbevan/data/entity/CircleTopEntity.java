/*
 * Holds the avatar, image and location strings for a circle header.
 */
package ai.talbevan.data.entity;

public class CircleTopEntity {

    public String avatar;
    public String img;
    public String location;
}
