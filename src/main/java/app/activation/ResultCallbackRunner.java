/*
 * Runnable that reports one fixed IdentifierStatus to an onFinished Transformer, chosen by the
 * index given at construction. Each run calls transform exactly once, so running it twice delivers
 * the same status twice. As a plain Runnable, it can be handed to whichever thread should deliver
 * the callback.
 */
package app.activation;

import app.kotlin.internal.Intrinsics;
import callbacks.Transformer;

public final class ResultCallbackRunner implements Runnable {
    public final Transformer onFinished;

    /**
     * The index is stored without range checks; values outside 0 to 6 fall to the default branch.
     */
    public final int index;

    public ResultCallbackRunner(Transformer onFinished, int index) {
        this.index = index;
        this.onFinished = onFinished;
    }

    @Override
    public final void run() {
        // 0 and 4 give IdentifierOK, 1 and 5 give AppNotUpdateToDate, and 6 gives AppHasUpdate. 2,
        // 3 and any other value, such as 7 or -1, give IdentiferNoNetwork. No index yields
        // IdentiferExpired or Suspended.
        switch (index) {
            case 6:
                Transformer transformer = this.onFinished;
                Intrinsics.checkNotNullParameter("$onFinished", transformer);
                transformer.transform(IdentifierStatus.AppHasUpdate);
                break;
            case 5:
                Transformer transformer2 = this.onFinished;
                Intrinsics.checkNotNullParameter("$onFinished", transformer2);
                transformer2.transform(IdentifierStatus.AppNotUpdateToDate);
                break;
            case 4:
                Transformer transformer15 = this.onFinished;
                Intrinsics.checkNotNullParameter("$onFinished", transformer15);
                transformer15.transform(IdentifierStatus.IdentifierOK);
                break;
            case 3:
                Transformer transformer9 = this.onFinished;
                Intrinsics.checkNotNullParameter("$onFinished", transformer9);
                transformer9.transform(IdentifierStatus.IdentiferNoNetwork);
                break;
            case 2:
                Transformer transformer10 = this.onFinished;
                Intrinsics.checkNotNullParameter("$onFinished", transformer10);
                transformer10.transform(IdentifierStatus.IdentiferNoNetwork);
                break;
            case 1:
                Transformer transformer11 = this.onFinished;
                Intrinsics.checkNotNullParameter("$onFinished", transformer11);
                transformer11.transform(IdentifierStatus.AppNotUpdateToDate);
                break;
            case 0:
                Transformer transformer12 = this.onFinished;
                Intrinsics.checkNotNullParameter("$onFinished", transformer12);
                transformer12.transform(IdentifierStatus.IdentifierOK);
                break;
            default:
                Transformer transformer16 = this.onFinished;
                Intrinsics.checkNotNullParameter("$onFinished", transformer16);
                transformer16.transform(IdentifierStatus.IdentiferNoNetwork);
                break;
        }
    }
}
