package app.onboarding;

/**
 * Entry point of the fragment component for ResetPasswordSuccessFragment: its Hilt base casts generatedComponent() to
 * this type before reading the application component from it (app.providers.FragmentComponent
 * implements it).
 */
public interface ResetPasswordSuccessFragment_GeneratedInjector {
}
