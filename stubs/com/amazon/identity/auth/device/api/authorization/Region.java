// Stand-in for Login with Amazon's Region.
package com.amazon.identity.auth.device.api.authorization;

public enum Region {
    AUTO, NA, EU, FE
}
