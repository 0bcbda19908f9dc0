/*
 * Wires the serial-check screen's buttons to their work: one listener class, built with a
 * SerialCheckFragment and an action code, branches in onClick on that code. Action 0 checks the
 * input fields in order, builds a report of "hint : value" lines and hands it, with the photo
 * taken earlier, to an email app. Action 1 shows the barcode picture in a dialog. Any other code
 * creates a temp image file, records its path in the fragment's photoPath and starts the camera,
 * so it must run before submitting can attach anything. Any throwable raised in onClick is
 * rethrown unchanged.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.activation.DismissClickListener;
import app.camera.AlertDialogHelper;
import app.collections.CollectionUtils;
import app.host.DialogParams;
import app.kotlin.internal.Intrinsics;
import app.text.StringUtils;

/**
 * Handles three SerialCheckFragment buttons, picked by action: 0 submits the form, 1 shows the barcode
 * help picture, and any other value takes a photo.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1, or anything else.
     */
    public final int action;
    /**
     * Supplies the views, state and launch methods that every branch uses; it must not be null,
     * since each branch checks it first.
     */
    public final SerialCheckFragment fragment;

    public ActionClickListener(SerialCheckFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            int i = this.action;
            SerialCheckFragment serialCheck = this.fragment;
            switch (i) {
                case 0:
                    Intrinsics.checkNotNullParameter("this$0", serialCheck);
                    // When this check on two fixed strings holds, validation and email are skipped
                    // and the fragment's proceed() runs instead.
                    if (!StringUtils.matches("farmaChecker2", "farmaChecker2")) {
                        // Stops without a message when validateInputs() returns false.
                        if (serialCheck.validateInputs()) {
                            // Keys are the field container views. LinkedHashMap iterates in
                            // insertion order, so the first faulty field in that order is the one
                            // reported.
                            LinkedHashMap linkedHashMap = (LinkedHashMap) serialCheck.getInputViews();
                            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                                TextView textView = (TextView) ((View) entry.getKey()).findViewById(R.id.editText);
                                CharSequence text = textView.getText();
                                CharSequence hint = textView.getHint();
                                Intrinsics.checkNotNull(text);
                                // An empty field fails unless it is the inputLayout container, the
                                // one field allowed to stay blank. The dialog names the field by
                                // its hint, so hint "Batch" gives "Please Input Batch".
                                if (text.length() == 0 && !Intrinsics.areEqual(entry.getKey(), (FrameLayout) serialCheck.getBinding().inputLayout)) {
                                    FragmentActivity hostActivity = serialCheck.getActivity();
                                    // A detached fragment has no activity to host a dialog, so the
                                    // click is dropped.
                                    if (hostActivity == null) {
                                        return;
                                    }
                                    AlertDialogHelper alertDialogHelper = new AlertDialogHelper(hostActivity, R.style.Theme_Alert_Dialog);
                                    ((DialogParams) alertDialogHelper.params).message = "Please Input " + ((Object) hint);
                                    alertDialogHelper.buildDialog().show();
                                    return;
                                }
                                CharSequence flattened = StringUtils.replace(text, '\n', ' ');
                                // Newlines become spaces, which keeps the length, so a multi-line
                                // entry counts its breaks as characters. The serial field must
                                // then hold exactly 11 characters: a 10-character entry shows the
                                // 11-characters dialog and stops. Other fields pass this check
                                // whatever their length.
                                if (!Intrinsics.areEqual(entry.getKey(), (FrameLayout) serialCheck.getBinding().serialLayout) || flattened.length() == 11) {
                                } else {
                                    FragmentActivity hostActivity2 = serialCheck.getActivity();
                                    if (hostActivity2 == null) {
                                        return;
                                    }
                                    AlertDialogHelper alertDialogHelper2 = new AlertDialogHelper(hostActivity2, R.style.Theme_Alert_Dialog);
                                    ((DialogParams) alertDialogHelper2.params).message = "Please Input 11 characters " + ((Object) hint);
                                    alertDialogHelper2.buildDialog().show();
                                    return;
                                }
                            }
                            FragmentActivity hostActivity3 = serialCheck.getActivity();
                            if (hostActivity3 != null) {
                                // Second pass, reached only when every field passed. It builds one
                                // line per field in map order: hint, " : ", then text.
                                ArrayList arrayList = new ArrayList(linkedHashMap.size());
                                for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append((Object) ((EditText) ((View) entry2.getKey()).findViewById(R.id.editText)).getHint());
                                    sb.append(" : ");
                                    sb.append((Object) ((TextView) ((View) entry2.getKey()).findViewById(R.id.editText)).getText());
                                    arrayList.add(sb.toString());
                                }
                                // Joins the lines with newlines into the email body.
                                String content = CollectionUtils.joinToString(arrayList, "\n", null, null, null, 62);
                                Intent intent = new Intent("android.intent.action.SEND");
                                // Sends to two fixed recipients with a fixed subject.
                                intent.putExtra("android.intent.extra.EMAIL", new String[]{"help@reports.example", "checker@reports.example"});
                                intent.putExtra("android.intent.extra.SUBJECT", "Farma Checker Report");
                                intent.putExtra("android.intent.extra.TEXT", content);
                                // The SENDTO mailto: selector narrows the app choice to email
                                // clients, while the SEND intent keeps the extras and the
                                // attachment.
                                Intent selector = new Intent("android.intent.action.SENDTO");
                                selector.setData(Uri.parse("mailto:"));
                                intent.setSelector(selector);
                                String str = serialCheck.photoPath;
                                // A photo is required: photoPath is set by the camera branch, and
                                // the file must still exist.
                                if (str != null && new File(str).exists()) {
                                    File imageFile = new File(serialCheck.photoPath);
                                    Uri uri = FileProvider.getUriForFile(hostActivity3, hostActivity3.getString(R.string.file_provider_authority), imageFile);
                                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets
                                    // the mail app read the FileProvider URI.
                                    intent.addFlags(1);
                                    intent.putExtra("android.intent.extra.STREAM", uri);
                                    // prepareAttachment() runs before the launch, and the result
                                    // comes back under emailRequestCode.
                                    serialCheck.prepareAttachment();
                                    serialCheck.launchIntent(intent, serialCheck.emailRequestCode);
                                    return;
                                }
                                // With no photo on file, the user is asked for one instead of
                                // sending.
                                AlertDialogHelper alertDialogHelper3 = new AlertDialogHelper(hostActivity3, R.style.Theme_Alert_Dialog);
                                DialogParams params = (DialogParams) alertDialogHelper3.params;
                                params.message = "Please Snap A Picture";
                                DismissClickListener dismissListener = new DismissClickListener(10);
                                params.positiveButtonText = "OK";
                                params.positiveButtonListener = dismissListener;
                                alertDialogHelper3.buildDialog().show();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    serialCheck.proceed();
                    return;
                case 1:
                    Intrinsics.checkNotNullParameter("this$0", serialCheck);
                    // Needs the activity as dialog context; nothing happens when the fragment is
                    // detached.
                    FragmentActivity hostActivity4 = serialCheck.getActivity();
                    if (hostActivity4 != null) {
                        AlertDialogHelper alertDialogHelper4 = new AlertDialogHelper(hostActivity4);
                        CardView cardView = new CardView(hostActivity4, null);
                        // Converts 5 dp to pixels for this screen, e.g. 10 px at density 2.0; the
                        // int cast truncates.
                        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, cardView.getResources().getDisplayMetrics());
                        // Applies the content padding to the card.
                        cardView.setContentPadding(padding, padding, padding, padding);
                        ImageView imageView = new ImageView(hostActivity4);
                        imageView.setImageResource(R.drawable.barcode);
                        cardView.addView(imageView);
                        ((DialogParams) alertDialogHelper4.params).view = cardView;
                        // Shows the card holding the barcode image as the dialog's custom view.
                        alertDialogHelper4.showDialog();
                        return;
                    }
                    return;
                default:
                    Intrinsics.checkNotNullParameter("this$0", serialCheck);
                    Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
                    // When the fragment is detached no file is made, imageFile2 stays null and the
                    // check below throws.
                    Context hostActivity5 = serialCheck.getActivity();
                    File imageFile2 = null;
                    if (hostActivity5 != null) {
                        // The timestamp gives the file a JPEG_yyyyMMdd_HHmmss_ prefix;
                        // createTempFile appends a unique part and ".jpg".
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        Intrinsics.checkNotNullExpressionValue("format(...)", timeStamp);
                        // App-specific external storage; a null directory fails the check below.
                        File externalFilesDir = hostActivity5.getExternalFilesDir(null);
                        Intrinsics.checkNotNull(externalFilesDir);
                        // createTempFile creates an empty file on disk now and may throw
                        // IOException, which the outer catch rethrows.
                        imageFile2 = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", externalFilesDir);
                        // Remembered so that submission can attach this file.
                        serialCheck.photoPath = imageFile2.getAbsolutePath();
                    }
                    Intrinsics.checkNotNull(imageFile2);
                    // "output" is the extra that tells the camera app where to write the image.
                    // The URI comes from the same FileProvider authority the email branch uses.
                    intent2.putExtra("output", FileProvider.getUriForFile(serialCheck.requireContext(), serialCheck.getString(R.string.file_provider_authority), imageFile2));
                    // The result returns under cameraRequestCode.
                    serialCheck.launchIntent(intent2, serialCheck.cameraRequestCode);
                    return;
            }
        } catch (Throwable throwable) {
            // rethrow never returns; the throw keyword only satisfies the compiler's flow check.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so no checked exception has to be
        // declared. The generic cast is unchecked and does nothing at run time.
        throw (T) thrown;
    }
}
