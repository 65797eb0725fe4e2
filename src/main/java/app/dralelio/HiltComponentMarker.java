/*
 * Empty interface that HiltDralelioHostFragment casts its generated component to in injectOnce.
 */
package app.dralelio;

public interface HiltComponentMarker {}
