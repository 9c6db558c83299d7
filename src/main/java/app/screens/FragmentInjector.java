package app.screens;

/**
 * Hilt injector that PayHostFragment casts its fragment component to; TransportComponent
 * implements it. The fragment has no injected members, so it declares none.
 */
public interface FragmentInjector {
}
