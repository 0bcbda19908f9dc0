/*
 * Immutable value holding whether a page is loading; WebViewFragment sets it to true at creation
 * and WebPageFinishedClient sets it to false.
 */
package app.screens;

public final class LoadingState {
    public final boolean loading;

    public LoadingState(boolean loading) {
        this.loading = loading;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof LoadingState) && this.loading == ((LoadingState) obj).loading;
        }
        return true;
    }

    /**
     * Returns 1 for true and 0 for false, so states that are equal hash alike.
     */
    public final int hashCode() {
        boolean loading = this.loading;
        if (loading) {
            return 1;
        }
        return loading ? 1 : 0;
    }

    public final String toString() {
        return "Model(loading=" + this.loading + ")";
    }
}
