/*
 * Client for a small remote service with daily-reward calls. A Builder fixes the root URL, service
 * path and batch path, and each factory method creates a typed request, runs it through initialize
 * so that any request initializer set on the Builder applies, and returns it unsent. The three
 * inner request classes keep uid and day in @Key fields, which the library substitutes into their
 * REST path templates when the URL is built. The caller then sends the request with execute(). Two
 * calls are POSTs without a body that return a BoolResult, and one is a GET that returns a
 * DailyRewardResultNew.
 */
package com.solvenix.dogewars.extras.myApi;

import com.solvenix.dogewars.extras.myApi.model.BoolResult;
import com.solvenix.dogewars.extras.myApi.model.DailyRewardResultNew;
import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

public class MyApi extends AbstractGoogleJsonClient {

    static {
        // Runs once when the class is loaded and throws unless the client library is major version
        // 1 with minor version 15 or higher. For example, a 1.14 or 2.0 library fails, which
        // surfaces as ExceptionInInitializerError and leaves MyApi unusable.
        com.google.api.client.util.Preconditions.checkState(
                GoogleUtils.MAJOR_VERSION == 1 && GoogleUtils.MINOR_VERSION >= 15,
                "You are currently running with version %s of google-api-client. " +
                        "You need at least version 1.15 of google-api-client to run version " +
                        "1.25.0 of the myApi library.", GoogleUtils.VERSION);
    }

    /**
     * Same as building with the default root URL, service path and batch path; use the Builder to
     * change them or to add a request initializer.
     */
    public MyApi(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
        this(new Builder(transport, jsonFactory, httpRequestInitializer));
    }

    /**
     * Package-private; Builder.build() is the way in from outside this package.
     */
    MyApi(Builder builder) {
        super(builder);
    }

    @Override
    protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
        // The base class hands the request to the GoogleClientRequestInitializer configured on the
        // Builder, if one was set.
        super.initialize(httpClientRequest);
    }

    public CheckDailyRewardDay checkDailyRewardDay(String uid, Integer day) throws IOException {
        // The request constructor throws NullPointerException for a null uid or day before
        // initialize ever runs.
        CheckDailyRewardDay result = new CheckDailyRewardDay(uid, day);
        // Initializing at creation applies the initializer's settings first, so setters the caller
        // invokes later on the returned request overwrite them.
        initialize(result);
        return result;
    }

    public GetRewardDay getRewardDay(String uid) throws IOException {
        // Only uid is needed here, since the GET path has no day segment.
        GetRewardDay result = new GetRewardDay(uid);
        initialize(result);
        return result;
    }

    public ClaimDailyReward claimDailyReward(String uid, Integer day) throws IOException {
        // Built and initialized the same way as checkDailyRewardDay, but it targets the claim path
        // instead of the check path.
        ClaimDailyReward result = new ClaimDailyReward(uid, day);
        initialize(result);
        return result;
    }

    public static final class Builder extends AbstractGoogleJsonClient.Builder {

        public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
          // The final false disables the legacy data wrapper, so JSON is read and written without
          // an outer data object.
          super(
              transport,
              jsonFactory,
              DEFAULT_ROOT_URL,
              DEFAULT_SERVICE_PATH,
              httpRequestInitializer,
              false);
          // Set here so that a Builder made through this constructor always has the batch path,
          // even if it is never changed.
          setBatchPath(DEFAULT_BATCH_PATH);
        }

        /** Builds a new instance of {@link MyApi}. */
        @Override
        public MyApi build() {
          return new MyApi(this);
        }

        /**
         * These overrides only narrow the return type to Builder so calls chain without casts; the
         * values are stored in the parent builder.
         */
        @Override
        public Builder setRootUrl(String rootUrl) {
          return (Builder) super.setRootUrl(rootUrl);
        }

        @Override
        public Builder setServicePath(String servicePath) {
          return (Builder) super.setServicePath(servicePath);
        }

        @Override
        public Builder setBatchPath(String batchPath) {
          return (Builder) super.setBatchPath(batchPath);
        }

        @Override
        public Builder setHttpRequestInitializer(HttpRequestInitializer httpRequestInitializer) {
          return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
        }

        @Override
        public Builder setApplicationName(String applicationName) {
          return (Builder) super.setApplicationName(applicationName);
        }

        @Override
        public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
          return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
        }

        @Override
        public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
          return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
        }

        @Override
        public Builder setSuppressAllChecks(boolean suppressAllChecks) {
          return (Builder) super.setSuppressAllChecks(suppressAllChecks);
        }

        /**
         * Set the {@link MyApiRequestInitializer}.
         */
        public Builder setMyApiRequestInitializer(MyApiRequestInitializer myapiRequestInitializer) {
          // Writes the same setting as setGoogleClientRequestInitializer, so whichever of the two
          // is called last wins.
          return (Builder) super.setGoogleClientRequestInitializer(myapiRequestInitializer);
        }

        @Override
        public Builder setGoogleClientRequestInitializer(
            GoogleClientRequestInitializer googleClientRequestInitializer) {
          return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
        }
    }

    public class CheckDailyRewardDay extends MyApiRequest<BoolResult> {

        private static final String REST_PATH = "checkDailyRewardDay/{uid}/{day}";

        @Key
        private String uid;

        @Key
        private Integer day;

        protected CheckDailyRewardDay(String uid, Integer day) {
            // Content is null, so the POST has no body and all input travels in the path.
            super(MyApi.this, "POST", REST_PATH, null, BoolResult.class);
            this.uid = Preconditions.checkNotNull(uid, "Required parameter uid must be specified.");
            this.day = Preconditions.checkNotNull(day, "Required parameter day must be specified.");
        }

        @Override
        public CheckDailyRewardDay setAlt(String alt) {
            return (CheckDailyRewardDay) super.setAlt(alt);
        }

        @Override
        public CheckDailyRewardDay setFields(String fields) {
            return (CheckDailyRewardDay) super.setFields(fields);
        }

        @Override
        public CheckDailyRewardDay setKey(String key) {
            return (CheckDailyRewardDay) super.setKey(key);
        }

        @Override
        public CheckDailyRewardDay setOauthToken(String oauthToken) {
            return (CheckDailyRewardDay) super.setOauthToken(oauthToken);
        }

        @Override
        public CheckDailyRewardDay setPrettyPrint(Boolean prettyPrint) {
            return (CheckDailyRewardDay) super.setPrettyPrint(prettyPrint);
        }

        @Override
        public CheckDailyRewardDay setQuotaUser(String quotaUser) {
            return (CheckDailyRewardDay) super.setQuotaUser(quotaUser);
        }

        @Override
        public CheckDailyRewardDay setUserIp(String userIp) {
            return (CheckDailyRewardDay) super.setUserIp(userIp);
        }

        public String getUid() {
            return uid;
        }

        /**
         * Unlike the constructor, the setters do not check for null.
         */
        public CheckDailyRewardDay setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Integer getDay() {
            return day;
        }

        public CheckDailyRewardDay setDay(Integer day) {
            this.day = day;
            return this;
        }

        @Override
        public CheckDailyRewardDay set(String parameterName, Object value) {
            return (CheckDailyRewardDay) super.set(parameterName, value);
        }
    }

    public class GetRewardDay extends MyApiRequest<DailyRewardResultNew> {

        private static final String REST_PATH = "dailyrewardresultnew/{uid}";

        @Key
        private String uid;

        protected GetRewardDay(String uid) {
            super(MyApi.this, "GET", REST_PATH, null, DailyRewardResultNew.class);
            this.uid = Preconditions.checkNotNull(uid, "Required parameter uid must be specified.");
        }

        @Override
        public HttpResponse executeUsingHead() throws IOException {
            return super.executeUsingHead();
        }

        @Override
        public HttpRequest buildHttpRequestUsingHead() throws IOException {
            return super.buildHttpRequestUsingHead();
        }

        @Override
        public GetRewardDay setAlt(String alt) {
            return (GetRewardDay) super.setAlt(alt);
        }

        @Override
        public GetRewardDay setFields(String fields) {
            return (GetRewardDay) super.setFields(fields);
        }

        @Override
        public GetRewardDay setKey(String key) {
            return (GetRewardDay) super.setKey(key);
        }

        @Override
        public GetRewardDay setOauthToken(String oauthToken) {
            return (GetRewardDay) super.setOauthToken(oauthToken);
        }

        @Override
        public GetRewardDay setPrettyPrint(Boolean prettyPrint) {
            return (GetRewardDay) super.setPrettyPrint(prettyPrint);
        }

        @Override
        public GetRewardDay setQuotaUser(String quotaUser) {
            return (GetRewardDay) super.setQuotaUser(quotaUser);
        }

        @Override
        public GetRewardDay setUserIp(String userIp) {
            return (GetRewardDay) super.setUserIp(userIp);
        }

        public String getUid() {
            return uid;
        }

        public GetRewardDay setUid(String uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public GetRewardDay set(String parameterName, Object value) {
            return (GetRewardDay) super.set(parameterName, value);
        }
    }

    public class ClaimDailyReward extends MyApiRequest<BoolResult> {

        /**
         * Same shape as the check path, so the same uid and day yield claimDailyReward/abc/3
         * instead.
         */
        private static final String REST_PATH = "claimDailyReward/{uid}/{day}";

        @Key
        private String uid;

        @Key
        private Integer day;

        protected ClaimDailyReward(String uid, Integer day) {
            // Also a bodiless POST that decodes its reply as a BoolResult.
            super(MyApi.this, "POST", REST_PATH, null, BoolResult.class);
            this.uid = Preconditions.checkNotNull(uid, "Required parameter uid must be specified.");
            this.day = Preconditions.checkNotNull(day, "Required parameter day must be specified.");
        }

        @Override
        public ClaimDailyReward setAlt(String alt) {
            return (ClaimDailyReward) super.setAlt(alt);
        }

        @Override
        public ClaimDailyReward setFields(String fields) {
            return (ClaimDailyReward) super.setFields(fields);
        }

        @Override
        public ClaimDailyReward setKey(String key) {
            return (ClaimDailyReward) super.setKey(key);
        }

        @Override
        public ClaimDailyReward setOauthToken(String oauthToken) {
            return (ClaimDailyReward) super.setOauthToken(oauthToken);
        }

        @Override
        public ClaimDailyReward setPrettyPrint(Boolean prettyPrint) {
            return (ClaimDailyReward) super.setPrettyPrint(prettyPrint);
        }

        @Override
        public ClaimDailyReward setQuotaUser(String quotaUser) {
            return (ClaimDailyReward) super.setQuotaUser(quotaUser);
        }

        @Override
        public ClaimDailyReward setUserIp(String userIp) {
            return (ClaimDailyReward) super.setUserIp(userIp);
        }

        public String getUid() {
            return uid;
        }

        public ClaimDailyReward setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Integer getDay() {
            return day;
        }

        public ClaimDailyReward setDay(Integer day) {
            this.day = day;
            return this;
        }

        @Override
        public ClaimDailyReward set(String parameterName, Object value) {
            return (ClaimDailyReward) super.set(parameterName, value);
        }
    }

    public final static String DEFAULT_ROOT_URL = "https://myApplicationId.appspot.com/_ah/api/";
    public final static String DEFAULT_SERVICE_PATH = "myApi/v1/";
    /**
     * The root URL with the service path appended; every REST_PATH above is relative to this.
     */
    public final static String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;
    /**
     * Appended to the root URL when calls are batched.
     */
    public final static String DEFAULT_BATCH_PATH = "batch";
}
