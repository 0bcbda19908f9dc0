package app.items;

/** One entry of a dropdown list: its text, and whether it heads a group. */
public final class ListItem {
    public final String text;
    public final boolean header;

    public ListItem(String text, boolean header) {
        this.text = text;
        this.header = header;
    }
}
