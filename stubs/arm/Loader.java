package arm;

/**
 * Stand-in for the packer's loader, which binds a class's native code. This build binds none.
 */
public class Loader {
    public static void registerNativesForClass(int index) {
    }
}
