package ai.talbevan.data.domain;

/**
 * One circle of the circle list.
 */
public class Circle {
}
