package ai.talbevan.data.domain;

/**
 * The header of the circle list.
 */
public class CircleTop {
}
