// Stand-in for Login with Amazon's ScopeFactory: makes a scope of a given name.
package com.amazon.identity.auth.device.api.authorization;

public final class ScopeFactory {

    private ScopeFactory() {
    }

    public static Scope scopeNamed(final String name) {
        return new Scope() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }
}
