package com.telbero.android.core.appvariable;

/**
 * A variable that the pages set (setVariable), by name within a context.
 */
public class AppVariable {

    public String name;
    public String value;
    public String context;

    public AppVariable() {
    }

    /**
     * The parameter order is value, context, name, which differs from the field order. Mixing them
     * up still compiles.
     */
    public AppVariable(String value, String context, String name) {
        this.value = value;
        this.context = context;
        this.name = name;
    }
}
