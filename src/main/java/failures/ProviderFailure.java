package failures;

import ru.rustore.sdk.core.exception.RuStoreException;

/**
 * A call to a RuStore app provider that failed on this side (binding, transaction or disconnect).
 */
public final class ProviderFailure extends RuStoreException {
    public ProviderFailure(String message) {
        super(message);
    }
}
