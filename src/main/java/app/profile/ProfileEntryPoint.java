/*
 * Declares no members, so implementing it adds no methods.
 */
package app.profile;

public interface ProfileEntryPoint {
}
