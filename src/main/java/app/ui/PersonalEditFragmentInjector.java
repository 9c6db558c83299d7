package app.ui;

/**
 * Hilt injector that PersonalEditFragment casts its fragment component to; TransportComponent
 * implements it. The fragment has no injected members, so it declares none.
 */
public interface PersonalEditFragmentInjector {
    /** The fragment has no injected members (its view model comes from the factory), so nothing is set. */
    default void injectPersonalEditFragment(PersonalEditFragment fragment) {
    }
}
