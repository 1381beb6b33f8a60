package com.telbero.android.lib.controller.cmdhandler;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * Creates the command handler of a version through the Dagger factory registered for it
 * (e.g. SGCommandHandler_15_0_Factory under "15.0"). Versions are keyed by their local version
 * string ("15_0").
 */
public class SGCommandHandlerFactory {

    /**
     * Keys are local version strings, so "15.0" and "15_0" share one entry.
     */
    private final Map<String, Provider<? extends SGCommandHandlerInterface>> handlerProviders = new HashMap<>();

    public SGCommandHandlerFactory() {
    }

    /**
     * @param handlerProviders the handler factories by version ("15.0" or "15_0")
     */
    public SGCommandHandlerFactory(Map<String, Provider<? extends SGCommandHandlerInterface>> handlerProviders) {
        for (Map.Entry<String, Provider<? extends SGCommandHandlerInterface>> entry : handlerProviders.entrySet()) {
            addVersion(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Registers the factory that creates the handler of the given version.
     */
    public final void addVersion(String version, Provider<? extends SGCommandHandlerInterface> handlerProvider) {
        // A later registration for the same version replaces the earlier one.
        handlerProviders.put(SGCommandHandlerUtil.createLocalVersionString(version), handlerProvider);
    }

    /**
     * @return a new, injected handler of the given version, or null if no factory is registered
     * for it
     */
    public SGCommandHandlerInterface createNewInstanceForVersion(String version) {
        // Unknown versions give null. A null version looks up the null key.
        Provider<? extends SGCommandHandlerInterface> provider =
                handlerProviders.get(SGCommandHandlerUtil.createLocalVersionString(version));
        return provider == null ? null : provider.get();
    }
}
