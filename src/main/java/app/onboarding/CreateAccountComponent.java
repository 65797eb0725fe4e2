package app.onboarding;

/**
 * Entry point of the fragment component for CreateAccountFragment: its Hilt base casts generatedComponent() to
 * this type before reading the application component from it (app.providers.FragmentComponent
 * implements it).
 */
public interface CreateAccountComponent {
}
