package app.hilt.fragments;

/**
 * Entry point of the fragment component for DepartmentProductsFragment: its Hilt base casts generatedComponent() to
 * this type before reading the application component from it (app.providers.FragmentComponent
 * implements it).
 */
public interface DepartmentProductsComponent {
}
