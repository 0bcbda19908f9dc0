package app.camera;

public abstract class TypeSwitchMap {
    public static final int[] SWITCH_MAP;

    static {
        // The array is indexed by enum ordinal. Value 1 selects the first case and 0 means no case
        // matches.
        int[] ordinals = new int[F5.t.values().length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        SWITCH_MAP = ordinals;
    }
}
