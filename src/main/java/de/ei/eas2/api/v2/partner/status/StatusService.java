/*
 * Fetches the status text from a fixed REST path using the caller's credentials, and logs any
 * failure before passing it on.
 */
package de.ei.eas2.api.v2.partner.status;

import de.ei.eas2.api.UsernamePasswordAuthentication;
import de.ei.eas2.api.v2.AbstractV2Service;
import de.ei.eas2.api.v2.partner.PartnerV2Service;

import java.net.URI;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatusService extends AbstractV2Service {

    private static final Logger LOGGER = LoggerFactory.getLogger(PartnerV2Service.class);
    private static final String STATUS_PATH = "/rest/status";
    public StatusService(@Nonnull final String scheme, @Nonnull final String host, final int port) {
        super(scheme, host, port);
    }

    @Nullable
    public String getStatus(@Nonnull final UsernamePasswordAuthentication auth) {
        // Both extra arguments to getURI are null, since the status path has no placeholders.
        final URI uri = getURI(STATUS_PATH, null, null);
        try {
            return getRestTemplate(auth).getForEntity(uri, String.class).getBody();
        } catch (Exception e) {
            // The URI is logged together with the exception, and then the same exception is
            // rethrown, so callers still see the failure.
            LOGGER.error(String.format("Unable to retrieve data from rest url '%s'.", uri), e);
            throw e;
        }
    }
}
