/*
 * Common base for the service's requests. It ties the client type to MyApi and carries the
 * standard query options alt, fields, key, oauth_token, prettyPrint, quotaUser and userIp as @Key
 * fields. None of these names appear in the path templates, so the library sends each non-null one
 * as a query parameter and leaves null ones out. Setters return this, and subclasses override them
 * only to narrow the return type.
 */
package com.solvenix.dogewars.extras.myApi;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

public abstract class MyApiRequest<T> extends AbstractGoogleJsonClientRequest<T> {

    public MyApiRequest(MyApi client, String method, String uriTemplate, Object content, Class<T> responseClass) {
        super(client, method, uriTemplate, content, responseClass);
    }

    @Override
    public final MyApi getAbstractGoogleClient() {
        // The cast cannot fail, because the constructor only accepts a MyApi as the client.
        return (MyApi) super.getAbstractGoogleClient();
    }

    @Override
    public MyApiRequest<T> setDisableGZipContent(boolean b) {
        return (MyApiRequest<T>) super.setDisableGZipContent(b);
    }

    @Override
    public MyApiRequest<T> setRequestHeaders(HttpHeaders httpHeaders) {
        return (MyApiRequest<T>) super.setRequestHeaders(httpHeaders);
    }

    @Key
    private String alt;

    public String getAlt() {
        return alt;
    }

    public MyApiRequest<T> setAlt(String alt) {
        this.alt = alt;
        return this;
    }

    @Key
    private String fields;

    public String getFields() {
        return fields;
    }

    public MyApiRequest<T> setFields(String fields) {
        this.fields = fields;
        return this;
    }

    @Key
    private String key;

    public String getKey() {
        return key;
    }

    public MyApiRequest<T> setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * The Java name differs from the parameter name, so the annotation maps it to oauth_token.
     */
    @Key("oauth_token")
    private String oauthToken;

    public String getOauthToken() {
        return oauthToken;
    }

    public MyApiRequest<T> setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
        return this;
    }

    @Key
    private Boolean prettyPrint;

    public Boolean getPrettyPrint() {
        return prettyPrint;
    }

    public MyApiRequest<T> setPrettyPrint(Boolean prettyPrint) {
        this.prettyPrint = prettyPrint;
        return this;
    }

    @Key
    private String quotaUser;

    public String getQuotaUser() {
        return quotaUser;
    }

    public MyApiRequest<T> setQuotaUser(String quotaUser) {
        this.quotaUser = quotaUser;
        return this;
    }

    @Key
    private String userIp;

    public String getUserIp() {
        return userIp;
    }

    public MyApiRequest<T> setUserIp(String userIp) {
        this.userIp = userIp;
        return this;
    }

    @Override
    public MyApiRequest<T> set(String parameterName, Object value) {
        return (MyApiRequest<T>) super.set(parameterName, value);
    }
}
