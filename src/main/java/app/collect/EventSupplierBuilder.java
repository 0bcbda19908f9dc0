package app.collect;

/** The event flags that EventSupplier hands out. */
public final class EventSupplierBuilder implements EventFlagsHolder {
}
