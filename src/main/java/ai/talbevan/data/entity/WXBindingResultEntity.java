/*
 * Serializable holder of a single status string.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class WXBindingResultEntity implements Serializable {

    public String status;
}
