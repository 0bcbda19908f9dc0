/*
 * Maps a content Uri to a File: the first path segment names a root in roots, and the rest is a
 * path under it. The result is made canonical and must stay inside that root, otherwise a
 * SecurityException is thrown.
 */
package app.files;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class RootPathResolver {

    public final HashMap roots = new HashMap();

    public final String authority;

    public RootPathResolver(String authority) {
        this.authority = authority;
    }

    public final File getFileForUri(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // The path must look like /root/rest; with no second slash indexOf returns -1 and
        // substring throws.
        int indexOf = encodedPath.indexOf('/', 1);
        String decode = Uri.decode(encodedPath.substring(1, indexOf));
        String decode2 = Uri.decode(encodedPath.substring(indexOf + 1));
        File file = (File) this.roots.get(decode);
        if (file == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File file2 = new File(file, decode2);
        try {
            file2 = file2.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file2);
        }
        // Appending the separator stops a sibling such as /data/app2 from passing as inside
        // /data/app, while the root itself is still allowed.
        if (file2.equals(file) || file2.getPath().startsWith(file.getPath() + File.separator)) {
            return file2;
        }
        throw new SecurityException("Resolved path jumped beyond configured root");
    }
}
