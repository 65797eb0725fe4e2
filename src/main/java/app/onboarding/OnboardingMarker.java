/*
 * An empty interface with no members; implementing it adds no behaviour.
 */
package app.onboarding;

public interface OnboardingMarker {
}
