// Stand-in for Login with Amazon's Scope: a permission asked for at sign-in.
package com.amazon.identity.auth.device.api.authorization;

public interface Scope {

    String getName();
}
