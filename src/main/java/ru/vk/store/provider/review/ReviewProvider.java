/*
 * Binder interface for the review provider. It declares no methods.
 */
package ru.vk.store.provider.review;

import android.os.IInterface;

public interface ReviewProvider extends IInterface {
}
