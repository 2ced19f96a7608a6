/*
 * Holds a login reply: a token string and a UserInfo with client id, salt and timestamp. Both
 * classes keep a no-argument constructor beside a full one, so an instance can be built empty and
 * filled by the setters, or created with all its values at once.
 */
package com.obrivex.fight.englishfight.model;

/** Login reply: {token, user_info:{client_id, salt, timestamp}}. */
public class TokenModel {
    private String token;
    /**
     * Null until it is set or passed to the constructor.
     */
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public TokenModel() {
    }

    public TokenModel(String token, UserInfo userInfo) {
        this.token = token;
        this.userInfo = userInfo;
    }

    /** Client id, JWT salt and server time (unix s). */
    public static class UserInfo {
        private String client_id;
        private String salt;
        /**
         * Kept as a 32-bit int of seconds, so it cannot hold values above 2147483647.
         */
        private int timestamp;

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public String getSalt() {
            return salt;
        }

        public void setSalt(String salt) {
            this.salt = salt;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public UserInfo() {
        }

        /**
         * The parameter clientId fills the client_id field.
         */
        public UserInfo(String clientId, String salt, int timestamp) {
            this.client_id = clientId;
            this.salt = salt;
            this.timestamp = timestamp;
        }
    }
}
