package app.net;

/** Gives the push-notification token that requests carry as the device's notify token. */
public interface IdProvider {
    String getId();
}
