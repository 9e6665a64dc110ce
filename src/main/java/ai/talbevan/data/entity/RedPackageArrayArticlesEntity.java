/*
 * Gives a list of RedPackageArticlesEntity its own class, so the element type stays readable by
 * reflection at runtime.
 */
package ai.talbevan.data.entity;

import java.util.ArrayList;

public class RedPackageArrayArticlesEntity extends ArrayList<RedPackageArticlesEntity> {
}
