package app.net;

/**
 * Styleable attribute id arrays. Debian's aapt gives attributes the type id 0x01, so the ids are the app's own R.attr
 * values rather than fixed numbers.
 */
public abstract class AttrIds {

    public static final int[] attrsPrimary = {R.attr.autoSizePercent, R.attr.autoSizeCapacity, R.attr.autoSizeVertical};

    /**
     * Same ids as attrsPrimary but a separate array, so a write to one does not show in the other.
     */
    public static final int[] attrsAlternate = {R.attr.autoSizePercent, R.attr.autoSizeCapacity, R.attr.autoSizeVertical};

    public static final int[] attrsCompact = {R.attr.layout};

    public static final int[] attrsExtra = {R.attr.layout_parentId};

    public static final int[] attrsOverlay = {R.attr.layout_ratio};

    public static final int[] attrsLayout = R.styleable.PercentLayout_Layout;
}
