/*
 * Fetches the partner list from the fixed /rest/partners endpoint with HTTP basic authentication
 * and maps the JSON reply onto PartnerResponse. The constructor builds the endpoint URI once from
 * scheme, host and port, and each getPartners call reuses it with the caller's credentials.
 */
package de.ei.eas2.api.partner;

import de.ei.eas2.api.UsernamePasswordAuthentication;

import java.net.URI;
import java.net.URISyntaxException;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.client.support.BasicAuthenticationInterceptor;
import org.springframework.web.client.RestTemplate;

public class DefaultPartnerService implements PartnerService {
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultPartnerService.class);
    private static final String PARTNER_PATH = "/rest/partners";

    private final URI partnerUri;

    public DefaultPartnerService(
        @Nonnull final String scheme,
        @Nonnull final String host,
        final int port) {

        // This seven-argument URI constructor takes no user info, query or fragment. A malformed
        // scheme or host surfaces as a RuntimeException wrapping the URISyntaxException.
        try {
            this.partnerUri = new URI(
                    scheme,
                    null,
                    host,
                    port,
                    PARTNER_PATH,
                    null,
                    null
            );
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @Nonnull
    public PartnerResponse getPartners(
            @Nonnull final UsernamePasswordAuthentication auth) {

        try {
            // A fresh template per call means the credentials interceptor added below applies only
            // to this one request.
            final RestTemplate restTemplate = new RestTemplate();

            restTemplate.getInterceptors().add(
                    new BasicAuthenticationInterceptor(auth.getUserName(), auth.getPassword()));

            return restTemplate.getForEntity(partnerUri.toString(), PartnerResponse.class).getBody();
        }
        catch (Exception e) {
            // Logs the URL and cause, then rethrows the same exception unchanged, so callers still
            // see the original error type.
            LOGGER.error("Unable to retrieve data from rest url " + partnerUri.toString(), e);
            throw e;
        }
    }
}
