/*
 * Holds a token and a refresh token, both null until set.
 */
package ai.talbevan.data.entity;

public class TokenEntity {

    public String token;

    public String refresh_token;
}
