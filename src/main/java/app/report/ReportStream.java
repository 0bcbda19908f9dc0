package app.report;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The calibration report zip: the per-scan logs written one after another into its single entry, Report.log. */
public final class ReportStream extends ZipOutputStream {
    public ReportStream(OutputStream out) throws IOException {
        super(out);
        putNextEntry(new ZipEntry("Report.log"));
    }
}
