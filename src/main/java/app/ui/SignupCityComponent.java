package app.ui;

/**
 * Hilt injector that SignupCityFragment casts its fragment component to; TransportComponent
 * implements it. The fragment has no injected members, so it declares none.
 */
public interface SignupCityComponent {
    default void injectSignupCityFragment(SignupCityFragment fragment) {
    }
}
