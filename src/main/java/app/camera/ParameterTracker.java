/*
 * Observable cache of camera parameters that come with a list of allowed values. parseParameters
 * splits the flattened string into key=value pairs, and for each key ending in "-values" whose
 * first option is non-empty, stores the current value of the base key, updating existing holders
 * in place. Observers are notified after every parse that finishes without an exception.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import app.text.StringUtils;
import p.niska.reflection.CommonCamera;

public final class ParameterTracker extends Observable {


    public final HashMap values = new HashMap();


    public final void parseParameters(CommonCamera.Parameters parameters) {
        Intrinsics.checkNotNullParameter("parameters", parameters);
            try {
                Iterator it=StringUtils.split(parameters.flatten(), new String[]{";"}).iterator();
                while(it.hasNext()) {

                    List key = StringUtils.split((String)it.next(), new String[]{"="});
                    if (key.size() >= 2) {
                        String elem1= (String)key.get(0);
                         if(StringUtils.endsWith(elem1,"-values")){

                         // Strips the 7-character "-values" suffix, so "focus-mode-values" gives
                         // "focus-mode".
                         String keyON=elem1.substring(0,elem1.length() - 7);



                         Iterable keyOnIt =StringUtils.split((CharSequence)key.get(1), new String[]{","});
                         List mvals = (List)keyOnIt;
                            if (!mvals.isEmpty() && ((String)mvals.get(0)).length() > 0) {

                                String value = (String)parameters.get(keyON);

                                // Keys with no current value are skipped and never stored.
                                if (value == null) continue;
                                if (values.containsKey(keyON)) {




                                 ParameterValue mValue = (ParameterValue)values.get(keyON);


                                    // An unchanged value is skipped, and a changed one is written
                                    // into the existing holder, so anyone holding that holder sees
                                    // the new value.
                                    if (value
                                            .equals(mValue != null ? mValue.value : null)
                                    ) continue;
                                    ParameterValue mValue2 = (ParameterValue)values.get(keyON);
                                    if (mValue2 != null) {
                                        mValue2.value = value;

                                    }
                                } else {

                                    ParameterValue mValue = new ParameterValue();
                                    mValue.value=value;
                                    values.put(keyON, mValue);
                                }
                                setChanged();

                            }
                        }

                    }
                }
                // Because this call comes after the loop, notifyObservers fires on every
                // successful parse, even when no value changed.
                setChanged();
                notifyObservers();

            } catch (Exception e) {
                // A parse failure is printed and swallowed, observers are not notified, and
                // entries already updated keep their new values.
                e.printStackTrace();
            }
        }

}
