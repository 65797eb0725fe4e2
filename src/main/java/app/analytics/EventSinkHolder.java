/*
 * Mutable holder for the callback that receives forwarded analytics events.
 */
package app.analytics;

import connector.EventCallback;

public final class EventSinkHolder {
    public EventCallback sink;
}
