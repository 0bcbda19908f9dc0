/*
 * Runs one of three jobs picked by kind, with its inputs passed untyped in v1 to v4 and cast back
 * inside run. Kind 0 builds and shows an alert dialog on an activity. Kind 1 runs one DNS lookup
 * out of a batch and feeds a PendingResult shared by the batch, using a shared counter to detect
 * the last lookup to finish. Every other kind dismisses a progress dialog, writes the calibration
 * overlays as PNG files, and opens a mail chooser with the report file, the images and the camera
 * parameters as body text.
 */
package app.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import app.bitmap.BitmapConverter;
import app.camera.CameraSettings;
import app.camera.CameraConstants;
import app.camera.CameraController;
import app.camera.Size2;
import org.xbill.DNS.Record;
import chart.ChartView;
import app.collections.CollectionUtils;
import app.kotlin.internal.Intrinsics;
import app.concurrent.PendingResult;

import niska.sdk.internal.CameraCalibrationBase;
import niska.sdk.internal.CameraMarkScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import org.xbill.DNS.Lookup;

/**
 * Runnable chosen by kind: 0 shows an alert dialog, 1 collects the result of a DNS lookup,
 * 2 schedules a transport event, any other kind sends a calibration report by e-mail.
 */
public final class ActionTask implements Runnable {

    /**
     * Selects the branch of run: 0, 1, or any other value for the report branch.
     */
    public final int kind;
    /**
     * v1 to v4 hold the inputs of the chosen branch; their types differ by kind and are only
     * checked by the casts in run, so a mismatch throws ClassCastException there and not at
     * construction.
     */
    public final Object v1;
    public final Object v2;
    public final Object v3;
    public final Object v4;

    /**
     * Stores the four inputs and the kind as given; nothing is checked until run casts and checks
     * them.
     */
    public ActionTask(Object v1, Object v2, Object v3, Object v4, int kind) {
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Kind 0 expects v1 an Activity, v2 the message, v3 the positive button label and
                // v4 an optional title.
                Activity activity = (Activity) v1;
                Intrinsics.checkNotNullParameter("$activity", activity);
                String szMessage = (String) v2;
                Intrinsics.checkNotNullParameter("$szMessage", szMessage);
                String szPosButton = (String) v3;
                Intrinsics.checkNotNullParameter("$szPosButton", szPosButton);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(szMessage);
                // The button's listener only dismisses the dialog, so pressing it reports nothing
                // back to the caller.
                builder.setPositiveButton(szPosButton, new DismissOnClickListener());
                
                String szTitle = (String) v4;
                // The title is set only when v4 is neither null nor empty, so either value gives a
                // dialog without a title.
                if (!Intrinsics.areEqual("", szTitle) && szTitle != null) {
                    builder.setTitle(szTitle);
                }
                // Showing a dialog has to happen on the activity's UI thread, so this kind must be
                // run there.
                builder.show();
                break;
            }
            case 1: {
                // Kind 1 expects v1 the lookup to run, v2 the PendingResult shared by the batch,
                // v3 the counter of finished lookups and v4 the list of every lookup in the batch.
                PendingResult pendingResult = (PendingResult) v2;
                Lookup lookup1 = (Lookup) v1;
                Intrinsics.checkNotNullParameter("$lookup", lookup1);
                AtomicInteger count = (AtomicInteger) v3;
                Intrinsics.checkNotNullParameter("$count", count);
                List<Lookup> lookups = (List<Lookup>) v4;
                Intrinsics.checkNotNullParameter("$lookups", lookups);
                try {
                    // Lookup.run blocks on the network and returns null when nothing is found; a
                    // null or empty array leaves the shared result untouched, and any exception is
                    // ignored.
                    Record[] dnsRecordArray = lookup1.run();
                    if (dnsRecordArray != null) {
                        if (dnsRecordArray.length != 0) {
                            for (Record dnsRecord : dnsRecordArray) {
                            }
                            // Any lookup that returns at least one record completes the shared
                            // result with its records.
                            pendingResult.complete(dnsRecordArray);
                        }
                    }
                } catch (Exception ex1) {
                }
                // Once every lookup has finished, complete with null
                if (count.addAndGet(1) == lookups.size()) {
                    // The counter is raised whether the lookup found records, found none or threw,
                    // so with three lookups the third one to finish sees 3 and sends null; any
                    // exception from this second completion is ignored.
                    try {
                        pendingResult.complete(null);
                    } catch (Exception ex2) {
                    }
                }
                break;
            }
            default: {
                // The report branch expects v1 the progress dialog, v2 the activity, v3 the report
                // file and v4 the calibration screen that holds the scan results, the overlays and
                // the host settings.
                Dialog progressDialog = (ProgressDialog) v1;
                Intrinsics.checkNotNullParameter("$prograss", progressDialog);
                Activity activity = (Activity) v2;
                Intrinsics.checkNotNullParameter("$activity", activity);
                File inSignal = (File) v3;
                Intrinsics.checkNotNullParameter("$reportFile", inSignal);
                CameraCalibrationBase cameraCalibration = (CameraCalibrationBase) v4;
                Intrinsics.checkNotNullParameter("this$0", cameraCalibration);

                try {
                    // The dialog is dismissed before the file and mail work starts, so it closes
                    // even when a later step throws into the catch below.
                    progressDialog.dismiss();
                    
                    // The report file is shared through the FileProvider whose authority is the
                    // file_provider string; a file outside that provider's declared paths makes
                    // getUriForFile throw IllegalArgumentException, which ends the branch in the
                    // catch.
                    Uri uri1 = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider), inSignal);
                    
                    // Mail with the report file and the overlay images attached
                    Intent intent1 = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    // A wildcard type lets the report and the PNG images travel together in one
                    // SEND_MULTIPLE intent.
                    intent1.setType("*/*");
                    String[] testParams1 = new String[1];
                    testParams1[0] = "calibration@reports.example";
                    intent1.putExtra(Intent.EXTRA_EMAIL, testParams1);
                    // The subject is the [Calibration] prefix followed by the device brand, a
                    // slash and the model.
                    intent1.putExtra(Intent.EXTRA_SUBJECT, "[Calibration]" + Build.BRAND + "/" + Build.MODEL);
                    
                    // Each size part is read through its own null-checked chain, so a missing
                    // controller, scanner state or size gives a null Integer, which the body
                    // prints as the word null.
                    CameraController scanResults1 = cameraCalibration.scanResults;
                    CameraMarkScanner cameraState = scanResults1 != null ? scanResults1.cameraState : null;
                    Size2 captureSize = cameraState != null ? cameraState.captureSize : null;
                    Integer captureSizea = captureSize != null ? captureSize.width : null;
                    CameraController scanResults2 = cameraCalibration.scanResults;
                    CameraMarkScanner cameraState2 = scanResults2 != null ? scanResults2.cameraState : null;
                    Size2 captureSize2 = cameraState2 != null ? cameraState2.captureSize : null;
                    Integer captureSizeb = captureSize2 != null ? captureSize2.height : null;
                    CameraController scanResults3 = cameraCalibration.scanResults;
                    CameraMarkScanner cameraState3 = scanResults3 != null ? scanResults3.cameraState : null;
                    Size2 previewSize = cameraState3 != null ? cameraState3.previewSize : null;
                    Integer previewSizea = previewSize != null ? previewSize.width : null;
                    CameraController scanResults4 = cameraCalibration.scanResults;
                    CameraMarkScanner cameraState4 = scanResults4 != null ? scanResults4.cameraState : null;
                    Size2 previewSize2 = cameraState4 != null ? cameraState4.previewSize : null;
                    Integer previewSizeb = previewSize2 != null ? previewSize2.height : null;
                    
                    ChartView leftOverlay = cameraCalibration.leftOverlay;
                    // An overlay is converted to a bitmap only when present; a null overlay leaves
                    // its image out of the attachment list.
                    Bitmap bmpLeft = leftOverlay != null ? BitmapConverter.toBitmap(leftOverlay) : null;
                    ArrayList<Uri> bundle = new ArrayList<>();
                    if (bmpLeft != null) {
                        // The left overlay is written as PNG into the app's external files
                        // directory, replacing any earlier Report.PNG, and is then shared through
                        // the same provider.
                        File dir = new File(activity.getExternalFilesDir(null), "Report.PNG");
                        FileOutputStream stream = new FileOutputStream(dir);
                        bmpLeft.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.close();
                        Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider), dir);
                        // Read permission lets the receiving mail app open the content URIs of the
                        // attachments.
                        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        
                        bundle.add(uri);
                    }
                    ChartView rightOverlay = cameraCalibration.rightOverlay;
                    Bitmap bmpRight = rightOverlay != null ? BitmapConverter.toBitmap(rightOverlay) : null;
                    if (bmpRight != null) {
                        // The right overlay goes to a second fixed file name, so both images can
                        // be attached side by side.
                        File dir = new File(activity.getExternalFilesDir(null), "ReportSignal.PNG");
                        FileOutputStream stream = new FileOutputStream(dir);
                        bmpRight.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.close();
                        Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider), dir);
                        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        
                        bundle.add(uri);
                    }
                    // The report file is always the last attachment, after zero, one or two
                    // overlay images.
                    bundle.add(uri1);
                    
                    intent1.putParcelableArrayListExtra(Intent.EXTRA_STREAM, bundle);
                    
                    // Mail body with the camera parameters
                    StringBuilder builder = new StringBuilder();
                    // Each entry is a label, its value, a newline and an HTML line break.
                    builder.append("min:")
                        .append(CameraConstants.focusMode)
                        .append("\n<br />")
                        .append("max:")
                        .append(CameraConstants.exposureMode)
                        .append("\n<br />")
                        .append("id:")
                        .append((String) CameraConstants.zeroValue.value)
                        .append("\n<br />")
                        .append("level:")
                        .append(CameraConstants.isoValue.value)
                        .append("\n<br />")
                        .append("height:")
                        .append(captureSizeb)
                        .append("\n<br />")
                        .append("width:")
                        .append(captureSizea)
                        .append("\n<br />")
                        .append("previewHeight:")
                        .append(previewSizeb)
                        .append("\n<br />")
                        .append("previewWidth:")
                        .append(previewSizea)
                        .append("\n<br />")
                        .append("superMode:");
                    
                    // superMode prints yes only when the host has camera settings and cameraKit is
                    // set; otherwise it prints the word false.
                    CameraSettings cameraConfig1 = cameraCalibration.getHost().cameraConfig;
                    builder.append(cameraConfig1 != null && cameraConfig1.cameraKit ? "yes" : "false")
                        .append("\n<br />")
                        .append("fAimPos:")
                        .append(CameraConstants.emptyValue.value)
                        .append("\n<br />");
                    intent1.putExtra(Intent.EXTRA_TEXT, builder.toString());
                    
                    // Mail intent used only to find the installed mail apps
                    Intent intent2 = new Intent(Intent.ACTION_SENDTO);
                    // A mailto SENDTO intent matches only apps that handle mail addresses, so the
                    // query below lists mail clients and not every app that accepts files.
                    intent2.setData(Uri.parse("mailto:"));
                    String[] testParams2 = new String[1];
                    testParams2[0] = "calibration@reports.example";
                    intent2.putExtra(Intent.EXTRA_EMAIL, testParams2);
                    intent2.putExtra(Intent.EXTRA_SUBJECT, "Test");
                    intent2.putExtra(Intent.EXTRA_TEXT, "Test");
                    
                    // With no flags the query is not limited to activities in the default
                    // category.
                    List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(
                        intent2, 
                        0
                    );
                    Intrinsics.checkNotNullExpressionValue("queryIntentActivities(...)", resolveInfoList);
                    ArrayList<Intent> arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(resolveInfoList));
                    for (Iterator<ResolveInfo> it = resolveInfoList.iterator(); it.hasNext(); ) {
                        ResolveInfo next = it.next();
                        // Each mail app gets a copy of the report intent pinned to its package, so
                        // every copy carries the attachments, subject and body of intent1.
                        Intent intent3 = new Intent(intent1);
                        String targetPackage = next.activityInfo.packageName;
                        intent3.setPackage(targetPackage);
                        
                        arrayList.add(intent3);
                    }
                    
                    // The fragment's context is null once the fragment is detached; then no
                    // chooser is started and the mail is dropped without notice.
                    Context context1 = cameraCalibration.getFragment().getContext();
                    if (context1 != null) {
                        // The chooser wraps the generic report intent; when mail apps were found,
                        // their pinned copies are added as initial entries so they are listed
                        // first.
                        Intent intent4 = Intent.createChooser(intent1, null);
                        if (resolveInfoList.size() > 0) {
                            Intent[] array = arrayList.toArray(new Intent[0]);
                            intent4.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) array);
                        }
                        context1.startActivity(intent4);
                    }
                } catch (Exception ex) {
                    // A failure while writing files, building URIs or starting the chooser ends
                    // the branch with only the printed stack trace; nothing is shown to the user.
                    ex.printStackTrace();
                }
                break;
            }
        }
    }
}
