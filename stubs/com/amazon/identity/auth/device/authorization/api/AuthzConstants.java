// Stand-in for Login with Amazon's AuthzConstants: the keys of the user profile map.
package com.amazon.identity.auth.device.authorization.api;

public final class AuthzConstants {

    private AuthzConstants() {
    }

    public enum PROFILE_KEY {
        USER_ID("user_id"), NAME("name"), EMAIL("email"), POSTAL_CODE("postal_code");

        public final String val;

        PROFILE_KEY(String val) {
            this.val = val;
        }
    }
}
