/*
 * Interceptor that writes one info log line per REST call, with the method, the URI and, when
 * known, the numeric status and reason phrase. It passes the request on unchanged and then returns
 * the response or rethrows the exception, so the result of the call is never altered. If the
 * status cannot be read, the empty-status message is logged instead.
 */
package de.ei.eas2.api.v2.rest;

import java.io.IOException;
import java.net.URI;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.HttpStatusCodeException;

public class RestTemplateLogInterceptor implements ClientHttpRequestInterceptor {
    private static final Logger logger = LoggerFactory.getLogger(RestTemplateLogInterceptor.class);
    /**
     * SLF4J templates: the empty variant takes the method and URI, and the full variant also takes
     * the status value and reason phrase.
     */
    private static final String EMPTY_STATUS_CODE = "Calling e-AS2 REST: {} {} -> empty status code.";
    private static final String FULL_STATUS_CODE = "Calling e-AS2 REST: {} {} -> {} {}";

    @Override
    public ClientHttpResponse intercept(
            final HttpRequest request,
            final byte[] body,
            final ClientHttpRequestExecution execution
    ) throws IOException {

        try {
            // Only the status code is read before the response is returned, so its body is still
            // available to the caller.
            final ClientHttpResponse response = execution.execute(request, body);
            logRestCall(request.getURI(), request.getMethod(), response);
            return response;
        } catch (HttpStatusCodeException e) {
            logStatus(request.getURI(), request.getMethod(), e.getStatusCode());
            throw e;
        } catch (Exception e) {
            // Any other failure, such as an IOException, is logged with no status and rethrown
            // unchanged.
            logStatus(request.getURI(), request.getMethod(), null);
            throw e;
        }

    }

    private void logRestCall(
            final URI uri,
            final HttpMethod httpMethod,
            @Nullable final ClientHttpResponse response
    ) {
        logStatus(uri, httpMethod, getStatusCode(response));
    }

    @Nullable
    private HttpStatus getStatusCode(@Nullable final ClientHttpResponse response) {
        try {
            // Reading the status can throw, for example with an IOException; that error is
            // swallowed here so that logging never breaks the call.
            return response == null ? null : response.getStatusCode();
        } catch (Exception e) {
            return null;
        }
    }

    private void logStatus(
            final URI uri,
            final HttpMethod httpMethod,
            @Nullable final HttpStatus httpStatus
    ) {
        if (httpStatus == null) {
            logger.info(EMPTY_STATUS_CODE, httpMethod, uri);
        } else {
            logger.info(FULL_STATUS_CODE, httpMethod, uri, httpStatus.value(), httpStatus.getReasonPhrase());
        }
    }

}
