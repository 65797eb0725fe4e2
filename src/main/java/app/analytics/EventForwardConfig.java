/*
 * Mutable pair: the event names to forward and the callback that receives them.
 * FilteredEventListener reads both.
 */
package app.analytics;

import connector.EventCallback;

import java.util.HashSet;

public final class EventForwardConfig {
    public HashSet eventNames;
    public EventCallback forwarder;
}
