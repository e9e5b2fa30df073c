package cn.ixvezo.calendar.utils.token;

/**
 * The login as the app keeps it: the token the server issued and, when known, the user's id.
 * An empty token means logged out.
 */
public class AccessToken {

    private String token;
    private String userId;

    public AccessToken(String token) {
        this(token, null);
    }

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Null when no user id was stored with the token.
     */
    public String getUserId() {
        return userId;
    }
}
