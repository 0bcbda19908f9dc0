/*
 * Opens one of four fixed web pages in a custom tab through the DynamicHolder helper, chosen by
 * type. Types 0, 1 and 2 go to pages on three social networks, and any other type goes to a
 * regulator's consumer page.
 */
package app.screens;

import android.net.Uri;
import android.view.View;

import app.collect.DynamicHolder;
import app.kotlin.internal.Intrinsics;

public final class SocialLinkClickListener implements View.OnClickListener {
    /**
     * Must not be null; every branch checks it before opening a page.
     */
    public final DynamicHolder helper;
    /**
     * Picks the URL in onClick; any value outside 0 to 2 falls to the regulator page.
     */
    public final int type;

    public SocialLinkClickListener(DynamicHolder dynamicHolder, int type) {
        this.type = type;
        this.helper = dynamicHolder;
    }

    @Override
    public final void onClick(View v) {
        int i = this.type;
        DynamicHolder dynamicHolder = this.helper;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter("$helper", dynamicHolder);
                Uri uri = Uri.parse("https://twitter.com/sample_account");
                Intrinsics.checkNotNullExpressionValue("parse(...)", uri);
                // The branches differ only in the URL passed here.
                dynamicHolder.openCustomTab(uri);
                return;
            case 1:
                Intrinsics.checkNotNullParameter("$helper", dynamicHolder);
                Uri uri2 = Uri.parse("https://m.facebook.com/samplepage");
                Intrinsics.checkNotNullExpressionValue("parse(...)", uri2);
                dynamicHolder.openCustomTab(uri2);
                return;
            case 2:
                Intrinsics.checkNotNullParameter("$helper", dynamicHolder);
                Uri uri3 = Uri.parse("https://www.instagram.com/samplepage/");
                Intrinsics.checkNotNullExpressionValue("parse(...)", uri3);
                dynamicHolder.openCustomTab(uri3);
                return;
            default:
                Intrinsics.checkNotNullParameter("$helper", dynamicHolder);
                Uri uri4 = Uri.parse("https://regulator.example/index.php/en/consumers.html");
                Intrinsics.checkNotNullExpressionValue("parse(...)", uri4);
                dynamicHolder.openCustomTab(uri4);
                return;
        }
    }
}
