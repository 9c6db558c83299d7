package app.card;

import ru.cyvezo.transport.widget.CardWidget;

/**
 * Hilt's injector for CardWidget. AppComponent2 implements it, and Hilt_CardWidget casts the
 * application component to it.
 */
public interface CardWidget_GeneratedInjector {
    void injectCardWidget(CardWidget cardWidget);
}
