/*
 * Single access point that returns the AppRouter singleton; it keeps no state of its own.
 */
package router;

/** Hands out the app's router. */
public final class RouterManager {
    private static final RouterManager instance = new RouterManager();

    public static RouterManager getInstance() {
        return instance;
    }

    public AppRouter getRouter() {
        return AppRouter.getInstance();
    }
}
