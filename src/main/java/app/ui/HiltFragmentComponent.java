/*
 * Empty interface; HiltBaseFragment casts its generated component to it before injecting.
 */
package app.ui;

public interface HiltFragmentComponent {
}
