/*
 * Request initializer for MyApi. The inherited constructors take an optional API key and user IP,
 * which the base class applies to each request. initializeJsonRequest then passes the request to
 * initializeMyApiRequest, an empty hook meant for subclasses to override.
 */
package com.solvenix.dogewars.extras.myApi;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer;

import java.io.IOException;

public class MyApiRequestInitializer extends CommonGoogleJsonClientRequestInitializer {

    public MyApiRequestInitializer() {
        super();
    }

    public MyApiRequestInitializer(String key) {
        super(key);
    }

    public MyApiRequestInitializer(String key, String userIp) {
        super(key, userIp);
    }

    @Override
    public final void initializeJsonRequest(AbstractGoogleJsonClientRequest<?> request) throws IOException {
        super.initializeJsonRequest(request);
        // Throws ClassCastException if installed on a client whose requests are not MyApiRequest
        // instances.
        MyApiRequest<?> myapiRequest = (MyApiRequest<?>) request;
        initializeMyApiRequest(myapiRequest);
    }

    /**
     * Does nothing by default; overriding it adds per-request settings after the key and user IP
     * are set.
     */
    protected void initializeMyApiRequest(MyApiRequest<?> request) throws IOException {
    }
}
