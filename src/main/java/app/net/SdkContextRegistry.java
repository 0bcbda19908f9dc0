package app.net;

import java.util.HashMap;
import java.util.Map;

/** The customers this build knows, looked up by activation identifier or by customer name. */
public final class SdkContextRegistry {
    /** This app's own entry first: the identifier MainActivity activates with. */
    public static final SdkContext[] contexts = {
        new SdkContext("MY-GOV-MOH-2024", "MOH", 7, null, true, false, false, null, false, false, false),
    };

    public static final Map<String, SdkContext> byIdentifier = new HashMap<>();

    static {
        for (SdkContext context : contexts) {
            byIdentifier.put(context.identifier, context);
        }
    }

    private SdkContextRegistry() {
    }

    public static SdkContext findByName(String customerName) {
        for (SdkContext context : contexts) {
            if (context.customerName.equals(customerName)) {
                return context;
            }
        }
        return null;
    }
}
