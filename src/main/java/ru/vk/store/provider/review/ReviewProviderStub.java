/*
 * Binder base for the review provider. It holds the descriptor and the transaction codes: request
 * is 1, launch is 2.
 */
package ru.vk.store.provider.review;

import android.os.Binder;

public abstract class ReviewProviderStub extends Binder implements ReviewProvider {

  public static final int NONE = 0;
  static final int TRANSACTION_launchReviewFlow = 2;
  static final int TRANSACTION_requestReviewFlow = 1;
  private static final String DESCRIPTOR = "ru.vk.store.provider.review.ReviewProvider";
}
