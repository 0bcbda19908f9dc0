package app.net;

/**
 * Styleable attribute id arrays.
 */
public abstract class AttrIds {

    public static final int[] attrsPrimary = {2130968990, 2130969790, 2130969893};

    /**
     * Same ids as attrsPrimary but a separate array, so a write to one does not show in the other.
     */
    public static final int[] attrsAlternate = {2130968990, 2130969790, 2130969893};

    public static final int[] attrsCompact = {2130969225};

    public static final int[] attrsExtra = {2130969301};

    public static final int[] attrsOverlay = {2130969302};

    public static final int[] attrsLayout = {2130969258, 2130969289, 2130969293, 2130969294, 2130969295,
            2130969296, 2130969297, 2130969298, 2130969299, 2130969306};
}
