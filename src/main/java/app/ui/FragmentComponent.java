package app.ui;

/**
 * Hilt injector that InjectableFragment3 and InjectableFragment2 cast their fragment component to;
 * TransportComponent implements it. The fragment has no injected members, so it declares none.
 */
public interface FragmentComponent {
}
