package app.ui;

/**
 * Hilt injector that PayWebFragment casts its fragment component to; TransportComponent
 * implements it. The fragment has no injected members, so it declares none.
 */
public interface PayWebFragmentComponent {
    default void injectPayWebFragment(PayWebFragment fragment) {
    }
}
