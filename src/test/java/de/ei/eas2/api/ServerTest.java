/*
 * Checks endpoints not tied to one partner or certificate: the status text, mail servers filtered
 * by type, interfaces filtered by their active flag, the factory's argument checks and the answer
 * to a wrong password. Each test builds its own client from ServiceFactory. No test here creates a
 * mail server or interface, so the ones asserted on must exist as soon as the server starts.
 */
package de.ei.eas2.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ei.eas2.api.v2.interfaces.InterfaceGetResponse;
import de.ei.eas2.api.v2.interfaces.InterfaceSearchRequest;
import de.ei.eas2.api.v2.mailserver.MailServerGetResponse;
import de.ei.eas2.api.v2.mailserver.MailServerSearchRequest;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.web.client.HttpClientErrorException;

class ServerTest extends StandInTest {

    @Test
    void statusSaysTheServerRuns() {
        final String status = ServiceFactory.newStatusService(SCHEME, HOST, port).getStatus(auth);

        // The status text itself is the failure message.
        assertTrue(status.contains("running"), status);
    }

    @Test
    void mailServersAreFilteredByType() {
        final List<MailServerGetResponse> mailServers = ServiceFactory.newMailServerV2Service(SCHEME, HOST, port)
                .getMailServers(new MailServerSearchRequest().withType(MailServerGetResponse.MailServerType.POP3), auth);

        assertEquals(1, mailServers.size());
        assertEquals("pop3.example.test", mailServers.get(0).getName());
        assertEquals(MailServerGetResponse.MailServerType.POP3, mailServers.get(0).getType());
    }

    @Test
    void interfacesAreFilteredByActive() {
        final InterfaceSearchRequest searchRequest = new InterfaceSearchRequest();
        // A null active flag would ask for all interfaces; true keeps only active ones.
        searchRequest.setActive(true);

        final List<InterfaceGetResponse> interfaces = ServiceFactory.newInterfacesV2Service(SCHEME, HOST, port)
                .getInterfaces(searchRequest, auth);

        // Compares a list, so both the names and their order are checked.
        assertEquals(Arrays.asList("primary", "primaryRest"),
                interfaces.stream().map(InterfaceGetResponse::getName).collect(Collectors.toList()));
        assertTrue(interfaces.stream().allMatch(InterfaceGetResponse::isActive));
    }

    @Test
    void nullSchemeOrHostIsRefused() {
        // The factory must reject a null scheme or host with IllegalArgumentException before any
        // request is made.
        assertThrows(IllegalArgumentException.class, () -> ServiceFactory.newStatusService(null, HOST, port));
        assertThrows(IllegalArgumentException.class, () -> ServiceFactory.newPartnerService(SCHEME, null, port));
    }

    @Test
    void wrongPasswordIsUnauthorized() {
        // Same user name with a wrong password, so only the password causes the 401.
        final UsernamePasswordAuthentication wrong = new UsernamePasswordAuthentication(auth.getUserName(), "wrong");

        assertThrows(HttpClientErrorException.Unauthorized.class,
                () -> ServiceFactory.newStatusService(SCHEME, HOST, port).getStatus(wrong));
    }
}
