package app.card;

import ru.cyvezo.transport.widget.CardShortcutWidget;

/**
 * Hilt's injector for CardShortcutWidget. AppComponent2 implements it, and Hilt_CardShortcutWidget
 * casts the application component to it.
 */
public interface CardShortcutWidget_GeneratedInjector {
    void injectCardShortcutWidget(CardShortcutWidget cardShortcutWidget);
}
