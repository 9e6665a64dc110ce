/*
 * Holds a single url string, null until set.
 */
package ai.talbevan.data.domain;

public class Choiceness {

    public String url;
}
