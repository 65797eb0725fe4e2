package app.profile;

/**
 * Entry point of the fragment component for ProfileEmailUpdateFragment: its Hilt base casts generatedComponent() to
 * this type before reading the application component from it (app.providers.FragmentComponent
 * implements it).
 */
public interface EmailUpdateComponent {
}
