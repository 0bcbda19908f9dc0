/*
 * Turns camera stream descriptions into readable text for a one-argument transform callback. A
 * mandatory stream combination becomes its description followed by its streams in square brackets,
 * and that list is formatted by the held Camera2Session. A single stream entry becomes its format
 * number and its widest available size. Any other object, and any object on devices below API
 * level 29, goes through String.valueOf. The variant chosen at construction only picks one of
 * thirteen switch branches, and all of them format the same way, so the output depends only on the
 * argument and the SDK level.
 */
package app.camera;

import android.hardware.camera2.params.MandatoryStreamCombination;
import android.os.Build;
import android.util.Size;

import callbacks.Transformer;
import java.util.Iterator;
import kotlin.jvm.internal.Lambda;
import niska.sdk.internal.Camera2Session;

/**
 * A Kotlin Lambda subclass that also implements Transformer, so one instance can serve as a
 * one-argument function. Both fields are final and set once in the constructor, so a single
 * instance can be called any number of times and holds no state that changes between calls.
 */
public final class StreamInfoFormatter extends Lambda implements Transformer {
    /**
     * Branch selector read by the switch in transform. Values 0 through 11 have their own case,
     * and any other value, negative ones included, falls to default; every branch formats the same
     * way.
     */
    public final int variant;
    /**
     * Session whose formatValue turns a combination's list of stream entries into the text placed
     * between the square brackets.
     */
    public final Camera2Session formatter;

    /**
     * Stores the session and the branch selector. The session is not checked for null here; a null
     * session only fails later, when a stream combination reaches the branch that calls
     * formatValue on it.
     */
    public StreamInfoFormatter(Camera2Session camera2Session, int variant) {
        // Arity 1 tells the Kotlin Lambda base that this function takes exactly one argument,
        // which matches the single obj parameter of transform.
        super(1);
        this.variant = variant;
        this.formatter = camera2Session;
    }

    /**
     * Describes a mandatory stream combination, or a single stream by its format and widest size;
     * anything else is returned as its string value.
     */
    @Override // callbacks.Transformer
    public final Object transform(Object obj) {
        // Result and widest-size holders for every case are declared together up front. Case 11
        // and default reuse holders named for cases 6 and 5, which has no effect because each case
        // returns before any other case runs.
        Object next;
        Object next2;
        Object next3;
        Object next4;
        String result9;
        Object next5;
        String result10;
        String result11;
        Object next6;
        String result12;
        String result13;
        Object next7;
        String result14;
        String result15;
        Object next8;
        String result16;
        String result17;
        Object next9;
        String result18;
        String result19;
        Object next10;
        String result20;
        String result21;
        Object next11;
        // Every branch, default included, runs the same three-way test: combination first, then
        // single stream entry, then the String.valueOf fallback. A maintainer changing the format
        // has to change all thirteen branches to keep the variants in step.
        switch (this.variant) {
            case 0:
                // The SDK test comes first so that, through && short-circuiting, the instanceof
                // against a class added in API level 29 is never evaluated on older devices.
                if (Build.VERSION.SDK_INT >= 29 && (obj instanceof MandatoryStreamCombination)) {
                    StringBuilder sb = new StringBuilder();
                    Camera2Session camera2Session = this.formatter;
                    // getDescription returns a CharSequence; the cast to Object makes
                    // StringBuilder append that value's toString text.
                    sb.append((Object) ((MandatoryStreamCombination) obj).getDescription());
                    sb.append(":[");
                    // The stream entries are handed to the session with 100 as the first argument;
                    // how the entries are joined is decided inside formatValue. That call may pass
                    // each entry back through a transformer like this one, which would give the
                    // per-stream text below.
                    sb.append(camera2Session.formatValue(100, ((MandatoryStreamCombination) obj).getStreamsInformation()));
                    sb.append(']');
                    // With description D and entries rendered as E by the session, the result is
                    // "D:[E]". The colon and brackets are added here, not by formatValue.
                    result21 = sb.toString();
                } else if (Build.VERSION.SDK_INT < 29 || !(obj instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                    // Reached for null, for any non-camera object and for every input below API
                    // level 29. String.valueOf(null) yields the four characters "null" instead of
                    // throwing.
                    result21 = String.valueOf(obj);
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    // getFormat returns an int, so the format is appended as a plain decimal
                    // number with no name lookup.
                    sb2.append(((MandatoryStreamCombination.MandatoryStreamInformation) obj).getFormat());
                    sb2.append(": ");
                    // Only the sizes the entry reports are scanned, in the iteration order of the
                    // collection getAvailableSizes returns.
                    Iterator<Size> it = ((MandatoryStreamCombination.MandatoryStreamInformation) obj).getAvailableSizes().iterator();
                    // An entry with no sizes leaves the candidate null, and
                    // StringBuilder.append(Object) writes "null". A format of 256 with no sizes
                    // gives "256: null".
                    if (!it.hasNext()) {
                        next11 = null;
                    } else {
                        next11 = it.next();
                        // With exactly one size, the loop is skipped and that size is the result
                        // whatever its width.
                        if (it.hasNext()) {
                            int width = ((Size) next11).getWidth();
                            do {
                                Object next12 = it.next();
                                int width2 = ((Size) next12).getWidth();
                                // The strict less-than keeps the earliest size among equal widths,
                                // and heights are never compared. For sizes 1920x1080, 1920x1440
                                // and 640x480 in that order, the widths 1920, 1920 and 640 leave
                                // 1920x1080 chosen.
                                if (width < width2) {
                                    width = width2;
                                    next11 = next12;
                                }
                            } while (it.hasNext());
                        }
                    }
                    // Size prints as width x height, so format 256 with widest size 4000x3000
                    // yields "256: 4000x3000".
                    sb2.append(next11);
                    result21 = sb2.toString();
                }
                return result21;
            // Variant 1 repeats variant 0 exactly. Below API level 29 every input, camera types
            // included, takes the String.valueOf path.
            case 1:
                if (Build.VERSION.SDK_INT >= 29 && (obj instanceof MandatoryStreamCombination)) {
                    StringBuilder sb3 = new StringBuilder();
                    Camera2Session camera2Session2 = this.formatter;
                    sb3.append((Object) ((MandatoryStreamCombination) obj).getDescription());
                    sb3.append(":[");
                    sb3.append(camera2Session2.formatValue(100, ((MandatoryStreamCombination) obj).getStreamsInformation()));
                    sb3.append(']');
                    result20 = sb3.toString();
                } else if (Build.VERSION.SDK_INT < 29 || !(obj instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                    // A plain Integer 7 passed here returns "7". Null returns "null".
                    result20 = String.valueOf(obj);
                } else {
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(((MandatoryStreamCombination.MandatoryStreamInformation) obj).getFormat());
                    sb4.append(": ");
                    Iterator<Size> it2 = ((MandatoryStreamCombination.MandatoryStreamInformation) obj).getAvailableSizes().iterator();
                    // An empty size collection yields "<format>: null" rather than throwing.
                    if (!it2.hasNext()) {
                        next10 = null;
                    } else {
                        next10 = it2.next();
                        if (it2.hasNext()) {
                            // The running maximum starts from the first size's width, so negative
                            // or zero widths are handled without a sentinel value.
                            int width3 = ((Size) next10).getWidth();
                            do {
                                Object next13 = it2.next();
                                int width4 = ((Size) next13).getWidth();
                                // For widths 640, 1280 and 1280, the second size wins and the
                                // third, equal in width, does not replace it.
                                if (width3 < width4) {
                                    next10 = next13;
                                    width3 = width4;
                                }
                            } while (it2.hasNext());
                        }
                    }
                    sb4.append(next10);
                    result20 = sb4.toString();
                }
                return result20;
            // Variant 2 gives the same output as variants 0 and 1 for every input.
            case 2:
                if (Build.VERSION.SDK_INT >= 29 && (obj instanceof MandatoryStreamCombination)) {
                    StringBuilder sb5 = new StringBuilder();
                    Camera2Session camera2Session3 = this.formatter;
                    sb5.append((Object) ((MandatoryStreamCombination) obj).getDescription());
                    sb5.append(":[");
                    // The limit 100 and the list are forwarded unchanged; no truncation happens in
                    // this class.
                    sb5.append(camera2Session3.formatValue(100, ((MandatoryStreamCombination) obj).getStreamsInformation()));
                    sb5.append(']');
                    result19 = sb5.toString();
                } else if (Build.VERSION.SDK_INT < 29 || !(obj instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                    result19 = String.valueOf(obj);
                } else {
                    StringBuilder sb6 = new StringBuilder();
                    sb6.append(((MandatoryStreamCombination.MandatoryStreamInformation) obj).getFormat());
                    sb6.append(": ");
                    Iterator<Size> it3 = ((MandatoryStreamCombination.MandatoryStreamInformation) obj).getAvailableSizes().iterator();
                    if (!it3.hasNext()) {
                        next9 = null;
                    } else {
                        next9 = it3.next();
                        if (it3.hasNext()) {
                            int width5 = ((Size) next9).getWidth();
                            do {
                                Object next14 = it3.next();
                                int width6 = ((Size) next14).getWidth();
                                // A size is replaced only by a strictly wider one. Sizes 800x600
                                // then 800x800 give "…: 800x600".
                                if (width5 < width6) {
                                    next9 = next14;
                                    width5 = width6;
                                }
                            } while (it3.hasNext());
                        }
                    }
                    sb6.append(next9);
                    result19 = sb6.toString();
                }
                return result19;
            // Variant 3 repeats the same three-way dispatch. A combination reaching this branch
            // below API level 29 still falls to String.valueOf.
            case 3:
                if (Build.VERSION.SDK_INT >= 29 && (obj instanceof MandatoryStreamCombination)) {
                    StringBuilder sb7 = new StringBuilder();
                    Camera2Session camera2Session4 = this.formatter;
                    sb7.append((Object) ((MandatoryStreamCombination) obj).getDescription());
                    sb7.append(":[");
                    sb7.append(camera2Session4.formatValue(100, ((MandatoryStreamCombination) obj).getStreamsInformation()));
                    sb7.append(']');
                    result18 = sb7.toString();
                } else if (Build.VERSION.SDK_INT < 29 || !(obj instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                    // Only objects of the two camera stream types get custom text; a List of
                    // entries passed directly is printed through its own toString.
                    result18 = String.valueOf(obj);
                } else {
                    StringBuilder sb8 = new StringBuilder();
                    sb8.append(((MandatoryStreamCombination.MandatoryStreamInformation) obj).getFormat());
                    sb8.append(": ");
                    Iterator<Size> it4 = ((MandatoryStreamCombination.MandatoryStreamInformation) obj).getAvailableSizes().iterator();
                    if (!it4.hasNext()) {
                        next8 = null;
                    } else {
                        next8 = it4.next();
                        if (it4.hasNext()) {
                            int width7 = ((Size) next8).getWidth();
                            do {
                                Object next15 = it4.next();
                                int width8 = ((Size) next15).getWidth();
                                // Tracking the width in an int avoids calling getWidth on the
                                // current best again for each comparison.
                                if (width7 < width8) {
                                    next8 = next15;
                                    width7 = width8;
                                }
                            } while (it4.hasNext());
                        }
                    }
                    sb8.append(next8);
                    result18 = sb8.toString();
                }
                return result18;
            // Variant 4 gives the same output as the branches above it.
            case 4:
                if (Build.VERSION.SDK_INT >= 29 && (obj instanceof MandatoryStreamCombination)) {
                    StringBuilder sb9 = new StringBuilder();
                    Camera2Session camera2Session5 = this.formatter;
                    sb9.append((Object) ((MandatoryStreamCombination) obj).getDescription());
                    sb9.append(":[");
                    // A null session stored at construction throws here, because formatValue is
                    // called on it without a check.
                    sb9.append(camera2Session5.formatValue(100, ((MandatoryStreamCombination) obj).getStreamsInformation()));
                    sb9.append(']');
                    result17 = sb9.toString();
                } else if (Build.VERSION.SDK_INT < 29 || !(obj instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                    result17 = String.valueOf(obj);
                } else {
                    StringBuilder sb10 = new StringBuilder();
                    sb10.append(((MandatoryStreamCombination.MandatoryStreamInformation) obj).getFormat());
                    sb10.append(": ");
                    Iterator<Size> it5 = ((MandatoryStreamCombination.MandatoryStreamInformation) obj).getAvailableSizes().iterator();
                    if (!it5.hasNext()) {
                        next7 = null;
                    } else {
                        next7 = it5.next();
                        if (it5.hasNext()) {
                            int width9 = ((Size) next7).getWidth();
                            do {
                                Object next16 = it5.next();
                                int width10 = ((Size) next16).getWidth();
                                // For a single entry with sizes 320x240 and 3264x2448, the second
                                // is chosen and the text ends in "3264x2448".
                                if (width9 < width10) {
                                    next7 = next16;
                                    width9 = width10;
                                }
                            } while (it5.hasNext());
                        }
                    }
                    sb10.append(next7);
                    result17 = sb10.toString();
                }
                return result17;
            // Variant 5 follows the same combination, entry and fallback order.
            case 5:
                if (Build.VERSION.SDK_INT >= 29 && (obj instanceof MandatoryStreamCombination)) {
                    StringBuilder sb11 = new StringBuilder();
                    Camera2Session camera2Session6 = this.formatter;
                    sb11.append((Object) ((MandatoryStreamCombination) obj).getDescription());
                    sb11.append(":[");
                    sb11.append(camera2Session6.formatValue(100, ((MandatoryStreamCombination) obj).getStreamsInformation()));
                    sb11.append(']');
                    result16 = sb11.toString();
                } else if (Build.VERSION.SDK_INT < 29 || !(obj instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                    // Strings pass through String.valueOf unchanged, so "abc" returns "abc".
                    result16 = String.valueOf(obj);
                } else {
                    StringBuilder sb12 = new StringBuilder();
                    sb12.append(((MandatoryStreamCombination.MandatoryStreamInformation) obj).getFormat());
                    sb12.append(": ");
                    Iterator<Size> it6 = ((MandatoryStreamCombination.MandatoryStreamInformation) obj).getAvailableSizes().iterator();
                    if (!it6.hasNext()) {
                        next6 = null;
                    } else {
                        next6 = it6.next();
                        if (it6.hasNext()) {
                            int width11 = ((Size) next6).getWidth();
                            do {
                                Object next17 = it6.next();
                                int width12 = ((Size) next17).getWidth();
                                // Taller but narrower sizes never win. Between 1080x1920 and
                                // 1920x1080, the second is chosen.
                                if (width11 < width12) {
                                    next6 = next17;
                                    width11 = width12;
                                }
                            } while (it6.hasNext());
                        }
                    }
                    sb12.append(next6);
                    result16 = sb12.toString();
                }
                return result16;
            // Variant 6 gives the same output as variants 0 through 5.
            case 6:
                if (Build.VERSION.SDK_INT >= 29 && (obj instanceof MandatoryStreamCombination)) {
                    StringBuilder sb13 = new StringBuilder();
                    Camera2Session camera2Session7 = this.formatter;
                    sb13.append((Object) ((MandatoryStreamCombination) obj).getDescription());
                    sb13.append(":[");
                    sb13.append(camera2Session7.formatValue(100, ((MandatoryStreamCombination) obj).getStreamsInformation()));
                    sb13.append(']');
                    result15 = sb13.toString();
                } else if (Build.VERSION.SDK_INT < 29 || !(obj instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                    result15 = String.valueOf(obj);
                } else {
                    StringBuilder sb14 = new StringBuilder();
                    sb14.append(((MandatoryStreamCombination.MandatoryStreamInformation) obj).getFormat());
                    // The separator after the format number is a colon followed by one space.
                    sb14.append(": ");
                    Iterator<Size> it7 = ((MandatoryStreamCombination.MandatoryStreamInformation) obj).getAvailableSizes().iterator();
                    if (!it7.hasNext()) {
                        next5 = null;
                    } else {
                        next5 = it7.next();
                        if (it7.hasNext()) {
                            int width13 = ((Size) next5).getWidth();
                            do {
                                Object next18 = it7.next();
                                int width14 = ((Size) next18).getWidth();
                                // Ties resolve to the first size in iteration order, so the result
                                // can change if the collection's order changes.
                                if (width13 < width14) {
                                    next5 = next18;
                                    width13 = width14;
                                }
                            } while (it7.hasNext());
                        }
                    }
                    sb14.append(next5);
                    result15 = sb14.toString();
                }
                return result15;
            // Variant 7 repeats the same formatting logic.
            case 7:
                if (Build.VERSION.SDK_INT >= 29 && (obj instanceof MandatoryStreamCombination)) {
                    StringBuilder sb15 = new StringBuilder();
                    Camera2Session camera2Session8 = this.formatter;
                    sb15.append((Object) ((MandatoryStreamCombination) obj).getDescription());
                    sb15.append(":[");
                    // The bracketed part is whatever formatValue returns for this list; this
                    // branch only wraps it.
                    sb15.append(camera2Session8.formatValue(100, ((MandatoryStreamCombination) obj).getStreamsInformation()));
                    sb15.append(']');
                    result14 = sb15.toString();
                } else if (Build.VERSION.SDK_INT < 29 || !(obj instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                    result14 = String.valueOf(obj);
                } else {
                    StringBuilder sb16 = new StringBuilder();
                    sb16.append(((MandatoryStreamCombination.MandatoryStreamInformation) obj).getFormat());
                    sb16.append(": ");
                    Iterator<Size> it8 = ((MandatoryStreamCombination.MandatoryStreamInformation) obj).getAvailableSizes().iterator();
                    if (!it8.hasNext()) {
                        next4 = null;
                    } else {
                        next4 = it8.next();
                        if (it8.hasNext()) {
                            int width15 = ((Size) next4).getWidth();
                            do {
                                Object next19 = it8.next();
                                int width16 = ((Size) next19).getWidth();
                                // Each comparison looks only at width: with widths 1024, 2048 and
                                // 1536, the 2048-wide size is kept.
                                if (width15 < width16) {
                                    next4 = next19;
                                    width15 = width16;
                                }
                            } while (it8.hasNext());
                        }
                    }
                    sb16.append(next4);
                    result14 = sb16.toString();
                }
                return result14;
            // Variant 8 gives the same output for every input.
            case 8:
                if (Build.VERSION.SDK_INT >= 29 && (obj instanceof MandatoryStreamCombination)) {
                    StringBuilder sb17 = new StringBuilder();
                    Camera2Session camera2Session9 = this.formatter;
                    sb17.append((Object) ((MandatoryStreamCombination) obj).getDescription());
                    sb17.append(":[");
                    sb17.append(camera2Session9.formatValue(100, ((MandatoryStreamCombination) obj).getStreamsInformation()));
                    sb17.append(']');
                    result13 = sb17.toString();
                } else if (Build.VERSION.SDK_INT < 29 || !(obj instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                    // Non-camera inputs, numbers and null all share this fallback.
                    result13 = String.valueOf(obj);
                } else {
                    StringBuilder sb18 = new StringBuilder();
                    sb18.append(((MandatoryStreamCombination.MandatoryStreamInformation) obj).getFormat());
                    sb18.append(": ");
                    Iterator<Size> it9 = ((MandatoryStreamCombination.MandatoryStreamInformation) obj).getAvailableSizes().iterator();
                    if (!it9.hasNext()) {
                        next3 = null;
                    } else {
                        next3 = it9.next();
                        if (it9.hasNext()) {
                            int width17 = ((Size) next3).getWidth();
                            do {
                                Object next20 = it9.next();
                                int width18 = ((Size) next20).getWidth();
                                // A list holding only 176x144 skips this loop and returns that
                                // size.
                                if (width17 < width18) {
                                    next3 = next20;
                                    width17 = width18;
                                }
                            } while (it9.hasNext());
                        }
                    }
                    sb18.append(next3);
                    result13 = sb18.toString();
                }
                return result13;
            // Variant 9 follows the same dispatch as the other branches.
            case 9:
                if (Build.VERSION.SDK_INT >= 29 && (obj instanceof MandatoryStreamCombination)) {
                    StringBuilder sb19 = new StringBuilder();
                    Camera2Session camera2Session10 = this.formatter;
                    sb19.append((Object) ((MandatoryStreamCombination) obj).getDescription());
                    sb19.append(":[");
                    sb19.append(camera2Session10.formatValue(100, ((MandatoryStreamCombination) obj).getStreamsInformation()));
                    sb19.append(']');
                    result12 = sb19.toString();
                } else if (Build.VERSION.SDK_INT < 29 || !(obj instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                    // On API level 28 or lower, a stream entry object would never reach here
                    // because the SDK test short-circuits first, and an object of another type
                    // would print through its toString.
                    result12 = String.valueOf(obj);
                } else {
                    StringBuilder sb20 = new StringBuilder();
                    sb20.append(((MandatoryStreamCombination.MandatoryStreamInformation) obj).getFormat());
                    sb20.append(": ");
                    Iterator<Size> it10 = ((MandatoryStreamCombination.MandatoryStreamInformation) obj).getAvailableSizes().iterator();
                    if (!it10.hasNext()) {
                        next2 = null;
                    } else {
                        next2 = it10.next();
                        if (it10.hasNext()) {
                            int width19 = ((Size) next2).getWidth();
                            do {
                                Object next21 = it10.next();
                                int width20 = ((Size) next21).getWidth();
                                // Widths 352, 720 and 1280 arriving in increasing order replace
                                // the candidate twice, ending at the 1280-wide size.
                                if (width19 < width20) {
                                    next2 = next21;
                                    width19 = width20;
                                }
                            } while (it10.hasNext());
                        }
                    }
                    sb20.append(next2);
                    result12 = sb20.toString();
                }
                return result12;
            // Variant 10 gives the same output as every other branch.
            case 10:
                if (Build.VERSION.SDK_INT >= 29 && (obj instanceof MandatoryStreamCombination)) {
                    StringBuilder sb21 = new StringBuilder();
                    Camera2Session camera2Session11 = this.formatter;
                    sb21.append((Object) ((MandatoryStreamCombination) obj).getDescription());
                    sb21.append(":[");
                    // Passing the list straight through keeps the order the platform reported for
                    // the streams.
                    sb21.append(camera2Session11.formatValue(100, ((MandatoryStreamCombination) obj).getStreamsInformation()));
                    sb21.append(']');
                    result11 = sb21.toString();
                } else if (Build.VERSION.SDK_INT < 29 || !(obj instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                    result11 = String.valueOf(obj);
                } else {
                    StringBuilder sb22 = new StringBuilder();
                    sb22.append(((MandatoryStreamCombination.MandatoryStreamInformation) obj).getFormat());
                    sb22.append(": ");
                    Iterator<Size> it11 = ((MandatoryStreamCombination.MandatoryStreamInformation) obj).getAvailableSizes().iterator();
                    if (!it11.hasNext()) {
                        next = null;
                    } else {
                        next = it11.next();
                        if (it11.hasNext()) {
                            int width21 = ((Size) next).getWidth();
                            do {
                                Object next22 = it11.next();
                                int width22 = ((Size) next22).getWidth();
                                // Widths 4000, 3000 and 2000 arriving in decreasing order leave
                                // the first size kept after two comparisons that do not replace
                                // it.
                                if (width21 < width22) {
                                    next = next22;
                                    width21 = width22;
                                }
                            } while (it11.hasNext());
                        }
                    }
                    sb22.append(next);
                    result11 = sb22.toString();
                }
                return result11;
            // Variant 11 is the last numbered case; its widest-size holder is shared in name with
            // case 6 and never read across cases.
            case 11:
                if (Build.VERSION.SDK_INT >= 29 && (obj instanceof MandatoryStreamCombination)) {
                    StringBuilder sb23 = new StringBuilder();
                    Camera2Session camera2Session12 = this.formatter;
                    sb23.append((Object) ((MandatoryStreamCombination) obj).getDescription());
                    sb23.append(":[");
                    sb23.append(camera2Session12.formatValue(100, ((MandatoryStreamCombination) obj).getStreamsInformation()));
                    sb23.append(']');
                    result10 = sb23.toString();
                } else if (Build.VERSION.SDK_INT < 29 || !(obj instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                    result10 = String.valueOf(obj);
                } else {
                    StringBuilder sb24 = new StringBuilder();
                    sb24.append(((MandatoryStreamCombination.MandatoryStreamInformation) obj).getFormat());
                    sb24.append(": ");
                    Iterator<Size> it12 = ((MandatoryStreamCombination.MandatoryStreamInformation) obj).getAvailableSizes().iterator();
                    // No sizes: the text becomes the format number, a colon, a space and "null".
                    if (!it12.hasNext()) {
                        next6 = null;
                    } else {
                        next6 = it12.next();
                        if (it12.hasNext()) {
                            int width23 = ((Size) next6).getWidth();
                            do {
                                Object next23 = it12.next();
                                int width24 = ((Size) next23).getWidth();
                                // Only a strictly greater width replaces the held size.
                                if (width23 < width24) {
                                    next6 = next23;
                                    width23 = width24;
                                }
                            } while (it12.hasNext());
                        }
                    }
                    sb24.append(next6);
                    result10 = sb24.toString();
                }
                return result10;
            // Any variant outside 0 through 11, including negatives, lands here and formats the
            // same way.
            default:
                if (Build.VERSION.SDK_INT >= 29 && (obj instanceof MandatoryStreamCombination)) {
                    StringBuilder sb25 = new StringBuilder();
                    Camera2Session camera2Session13 = this.formatter;
                    sb25.append((Object) ((MandatoryStreamCombination) obj).getDescription());
                    sb25.append(":[");
                    // The combination text here is identical to that built in the numbered cases.
                    sb25.append(camera2Session13.formatValue(100, ((MandatoryStreamCombination) obj).getStreamsInformation()));
                    sb25.append(']');
                    result9 = sb25.toString();
                } else if (Build.VERSION.SDK_INT < 29 || !(obj instanceof MandatoryStreamCombination.MandatoryStreamInformation)) {
                    result9 = String.valueOf(obj);
                } else {
                    StringBuilder sb26 = new StringBuilder();
                    sb26.append(((MandatoryStreamCombination.MandatoryStreamInformation) obj).getFormat());
                    sb26.append(": ");
                    Iterator<Size> it13 = ((MandatoryStreamCombination.MandatoryStreamInformation) obj).getAvailableSizes().iterator();
                    // An empty size collection again leads to "null" after the format number.
                    if (!it13.hasNext()) {
                        next5 = null;
                    } else {
                        next5 = it13.next();
                        if (it13.hasNext()) {
                            int width25 = ((Size) next5).getWidth();
                            do {
                                Object next24 = it13.next();
                                int width26 = ((Size) next24).getWidth();
                                // Equal widths keep the earlier size; for 2560x1440 then 2560x1600
                                // the first is printed.
                                if (width25 < width26) {
                                    next5 = next24;
                                    width25 = width26;
                                }
                            } while (it13.hasNext());
                        }
                    }
                    sb26.append(next5);
                    result9 = sb26.toString();
                }
                // Every path in this branch assigns result9, so the method always returns a string
                // and never null.
                return result9;
        }
    }
}
