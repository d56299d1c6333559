/*
 * Fluent builder that turns a base URL, headers, default query parameters, timeouts, a converter
 * and a log level into a Retrofit service proxy. build picks one of two OkHttpClient setups. Both
 * run an interceptor that adds the configured query parameters and headers to every outgoing
 * request, followed by an HTTP logging interceptor. Setters only store values; nothing is read
 * until build, and each build call creates a new client.
 */
package com.valdelio.buscomponent.client;

import java.security.KeyStore;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.collections4.MapUtils;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {

    /**
     * Returns a fresh Builder with JSON headers, BODY logging and no domain, so domain must be set
     * before build.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String domain;
        /**
         * Default headers sent on every request; the map is mutable, so addHeader can extend it.
         */
        private Map<String, String> headers = new HashMap<String, String>() {{
            put("Content-Type", "application/json;charset=UTF-8");
            put("Accept", "application/json");
        }};
        private Converter.Factory converter;
        private Duration connectTimeout;
        private Duration readTimeout;
        private Duration writeTimeout;
        /**
         * BODY logs headers and full bodies of both requests and responses.
         */
        private HttpLoggingInterceptor.Level loggingLevel = HttpLoggingInterceptor.Level.BODY;
        private boolean isUnsafe = false;
        private Map<String, Object> defaultParamenters;
        private Map<String, Object> defaultEncodedParameters;
        private int maxRetry = 2;
        private int delay = 1;

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * Replaces the whole map, dropping the two JSON defaults; a later addHeader writes into
         * the supplied map and throws if that map is unmodifiable.
         */
        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder addHeader(String key, String value) {
            this.headers.put(key, value);
            return this;
        }

        public Builder connectTimeout(Duration connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder readTimeout(Duration readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder writeTimeout(Duration writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder converter(Converter.Factory converter) {
            this.converter = converter;
            return this;
        }

        public Builder loggingLevel(HttpLoggingInterceptor.Level loggingLevel) {
            this.loggingLevel = loggingLevel;
            return this;
        }

        /**
         * When true, build uses buildUnsafeOkHttpClient instead of buildOkHttpClient.
         */
        public Builder unsafe(boolean isUnsafe) {
            this.isUnsafe = isUnsafe;
            return this;
        }

        public Builder defaultQueryParameter(Map<String, Object> defaultQueryParameter) {
            this.defaultParamenters = defaultQueryParameter;
            return this;
        }

        /**
         * These values are put into the URL without percent-encoding, so they must already be
         * encoded; values from defaultQueryParameter are encoded by OkHttp.
         */
        public Builder defaultEncodedQueryParameter(Map<String, Object> defaultEncodedQueryParameter) {
            this.defaultEncodedParameters = defaultEncodedQueryParameter;
            return this;
        }

        public Builder maxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        public Builder delay(int delay) {
            this.delay = delay;
            return this;
        }

        /**
         * Retrofit resolves relative endpoint paths against domain, and a null domain makes
         * baseUrl fail; with no converter set, Gson is used.
         */
        public <S> S build(Class<S> service) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(domain)
                    .addConverterFactory(converter == null ? GsonConverterFactory.create() : converter)
                    .client(this.isUnsafe ? buildUnsafeOkHttpClient() : buildOkHttpClient());

            return builder.build().create(service);
        }


        private OkHttpClient buildOkHttpClient() {
            // The parameter and header interceptor is registered before the logger, so logged
            // requests already carry the added headers and query parameters.
            OkHttpClient.Builder okClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .addInterceptor(
                            createInterceptor(headers, defaultParamenters, defaultEncodedParameters)
                    )
                    .addInterceptor(createLoggingInterceptor(loggingLevel));

            okClient = setTimeout(okClient);

            return okClient.build();
        }

        /**
         * Uses an explicit TLS SSLContext backed by the platform default trust manager; any
         * failure while setting it up is rethrown from build as an unchecked RuntimeException.
         */
        private OkHttpClient buildUnsafeOkHttpClient() {
            try {
                final X509TrustManager trustManager = defaultTrustManager();
                final SSLContext sslContext = SSLContext.getInstance("TLS");
                // No key managers are supplied, so no client certificate is presented.
                sslContext.init(null, new TrustManager[]{trustManager}, new java.security.SecureRandom());
                final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                OkHttpClient.Builder okClient = new OkHttpClient.Builder()
                        .sslSocketFactory(sslSocketFactory, trustManager)
                        .addInterceptor(
                                createInterceptor(headers, defaultParamenters, defaultEncodedParameters)
                        )
                        .addInterceptor(createLoggingInterceptor(loggingLevel));

                okClient = setTimeout(okClient);

                return okClient.build();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        private X509TrustManager defaultTrustManager() throws Exception {
            // A null KeyStore makes the factory load the platform's default trusted certificates;
            // the first X509TrustManager found is returned, and if there is none an
            // IllegalStateException is thrown.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        }

        /**
         * Only durations that were set are applied; a null one leaves OkHttp's default for that
         * timeout.
         */
        private OkHttpClient.Builder setTimeout(OkHttpClient.Builder okClient) {
            if (this.connectTimeout != null) {
                okClient = okClient.connectTimeout(this.connectTimeout);
            }
            if (this.readTimeout != null) {
                okClient = okClient.readTimeout(this.readTimeout);
            }
            if (this.writeTimeout != null) {
                okClient = okClient.writeTimeout(this.writeTimeout);
            }
            return okClient;
        }

        /**
         * The maps are captured as they stand at build time: a setter that later replaces a field
         * does not reach an already built client, but later changes inside the same map objects
         * do. Each value's toString is called, so a null value throws during the request.
         */
        private Interceptor createInterceptor(Map<String, String> headers, Map<String, Object> defaultParamenters, Map<String, Object> defaultEncodedParameters) {
            return chain -> {
                Request original = chain.request();

                HttpUrl.Builder urlBuilder = original.url().newBuilder();

                if (MapUtils.isNotEmpty(defaultParamenters)) {
                    // Example: {ServiceKey=abc} on /path?cityCode=1 gives
                    // /path?cityCode=1&ServiceKey=abc; names are appended, never replacing an
                    // existing parameter of the same name.
                    defaultParamenters.keySet().forEach(name -> urlBuilder.addQueryParameter(name, defaultParamenters.get(name).toString()));
                }

                if (MapUtils.isNotEmpty(defaultEncodedParameters)) {
                    defaultEncodedParameters.keySet().forEach(name -> urlBuilder.addEncodedQueryParameter(name, defaultEncodedParameters.get(name).toString()));
                }
                final HttpUrl url = urlBuilder.build();

                Request.Builder requestBuilder = original.newBuilder();
                // addHeader appends, so a header the endpoint already set is kept next to the
                // added one rather than overridden.
                headers.keySet().forEach(name -> requestBuilder.addHeader(name, headers.get(name)));
                requestBuilder.url(url);

                return chain.proceed(requestBuilder.build());
            };
        }

        private Interceptor createLoggingInterceptor(HttpLoggingInterceptor.Level loggingLevel) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(loggingLevel);
            return httpLoggingInterceptor;
        }

    }


}
