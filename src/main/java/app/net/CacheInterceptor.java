/*
 * OkHttp interceptor with two behaviours picked by kind. Kind 0 lets the request proceed, then
 * rebuilds the response's Cache-Control headers with the "no-store, " text removed from each value
 * and a no-cache value appended. Any other kind replaces the response body with a
 * ProgressResponseBody, so reading the body reports download progress.
 */
package app.net;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import app.collections.CollectionUtils;
import app.kotlin.internal.Intrinsics;
import app.text.StringUtils;
import app.progress.ProgressListener;

import java.util.ArrayList;

/**
 * Interceptor chosen by kind: 0 rewrites the Cache-Control headers of the response,
 * any other kind wraps the response body to report download progress.
 */
public final class CacheInterceptor implements Interceptor {
    public final int kind;

    @Override
    public final Response intercept(Interceptor.Chain c) throws java.io.IOException {
        switch (kind) {
            case 0: {
                Response cFilter = c.proceed(c.request());
                Iterable<String> cacheControl = cFilter.headers().values("Cache-Control");
                ArrayList<String> hFilt = new ArrayList<>(CollectionUtils.sizeOrDefault(cacheControl));
                for (String value : cacheControl) {
                    Intrinsics.checkNotNull(value);
                    // Only the text "no-store, " with its comma and space is targeted, so a value
                    // that is just "no-store" does not match it.
                    hFilt.add(StringUtils.replace(value, "no-store, ", ""));
                }
                for (String value : hFilt) {
                }
                Response.Builder aFilt = cFilter.newBuilder();
                // Removing every original header first and then re-adding the cleaned values keeps
                // one header per value instead of duplicating them.
                aFilt.removeHeader("Cache-Control");
                for (String value : hFilt) {
                    aFilt.addHeader("Cache-Control", value);
                }
                // no-cache is always appended as the last Cache-Control header, so a cache must
                // revalidate before reusing the response.
                aFilt.addHeader("Cache-Control", "no-cache");
                return aFilt.build();
            }
            default: {
                Response bFilt = c.proceed(c.request());
                Response.Builder dFilt = bFilt.newBuilder();
                ResponseBody chood = bFilt.body();
                // Responses returned by proceed carry a non-null body, which the wrapper needs.
                Intrinsics.checkNotNull(chood);
                ProgressListener listener = new ProgressListener();
                dFilt.body(new ProgressResponseBody(chood, listener));
                return dFilt.build();
            }
        }
    }

    public CacheInterceptor(int kind) {
        this.kind = kind;
    }
}
