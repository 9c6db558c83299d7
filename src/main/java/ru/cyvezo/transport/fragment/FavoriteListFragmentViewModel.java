/*
 * An empty ViewModel that adds no fields or methods to the base class.
 */
package ru.cyvezo.transport.fragment;

import androidx.lifecycle.ViewModel;

public final class FavoriteListFragmentViewModel extends ViewModel {
}
