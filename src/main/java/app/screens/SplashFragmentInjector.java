package app.screens;

/**
 * Hilt injector that HiltBaseFragment casts its fragment component to; TransportComponent
 * implements it. The fragment has no injected members, so it declares none.
 */
public interface SplashFragmentInjector {
}
