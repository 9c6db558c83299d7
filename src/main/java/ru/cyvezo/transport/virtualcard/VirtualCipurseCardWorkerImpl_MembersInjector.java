/*
 * Hands a card profile DAO to an already built VirtualCipurseCardWorkerImpl. create wraps the DAO
 * provider, and injectMembers takes one DAO from that provider and passes it to the static
 * injectCardProfileDao, which writes the worker's field.
 */
package ru.cyvezo.transport.virtualcard;

import dagger.MembersInjector;

import ru.cyvezo.transport.cache.cardprofile.CardProfileDao;

/**
 * Dagger members injector for VirtualCipurseCardWorkerImpl: sets its card profile DAO.
 */
public final class VirtualCipurseCardWorkerImpl_MembersInjector implements MembersInjector {
    private final javax.inject.Provider cardProfileDaoProvider;

    public VirtualCipurseCardWorkerImpl_MembersInjector(javax.inject.Provider cardProfileDaoProvider) {
        this.cardProfileDaoProvider = cardProfileDaoProvider;
    }

    public static MembersInjector create(javax.inject.Provider cardProfileDaoProvider) {
        return new VirtualCipurseCardWorkerImpl_MembersInjector(cardProfileDaoProvider);
    }

    public void injectMembers(Object instance) {
        // Both casts go unchecked at compile time, so a different instance type, or a provider
        // value that is not a CardProfileDao, throws ClassCastException.
        injectCardProfileDao((VirtualCipurseCardWorkerImpl) instance, (CardProfileDao) cardProfileDaoProvider.get());
    }

    public static void injectCardProfileDao(VirtualCipurseCardWorkerImpl instance, CardProfileDao cardProfileDao) {
        instance.cardProfileDao = cardProfileDao;
    }
}
