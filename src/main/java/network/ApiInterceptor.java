package network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor of the API OkHttp client (SwitchingProvider2 case 9).
 */
public final class ApiInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The original headers/rewrites are unknown, so the request is passed on unchanged.
        Request request = chain.request();
        return chain.proceed(request);
    }
}
