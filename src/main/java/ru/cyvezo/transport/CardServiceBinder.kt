package ru.cyvezo.transport

/** The binder that CardService hands to partner apps; transactions run on its service. */
class CardServiceBinder(val service: CardService) : CardServiceStub()
