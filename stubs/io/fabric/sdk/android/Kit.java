// Stand-in for Fabric's Kit: a module that Fabric holds and hands out by class.
package io.fabric.sdk.android;

public abstract class Kit {
}
