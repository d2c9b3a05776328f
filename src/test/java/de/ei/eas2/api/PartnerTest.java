/*
 * Exercises the v2 partner client against a server started fresh for each test. It creates, reads
 * and updates partners of the email, HTTP and AS2 kinds, deletes one, and searches with filtering,
 * sorting and paging. It also checks how a v2 partner appears in the v1 partner list. Every
 * request object passes through named, which sets from, to, status and a single interface. Each
 * test then sets only the fields it asserts on. Create calls return the new id, and later reads,
 * updates and deletes address the partner by it.
 */
package de.ei.eas2.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ei.eas2.api.partner.PartnerDocument;
import de.ei.eas2.api.partner.PartnerResponse;
import de.ei.eas2.api.v2.partner.PartnerBase;
import de.ei.eas2.api.v2.partner.PartnerGetResponse;
import de.ei.eas2.api.v2.partner.PartnerSearchRequest;
import de.ei.eas2.api.v2.partner.PartnerV2Service;
import de.ei.eas2.api.v2.partner.eas2.Eas2PartnerCreateRequest;
import de.ei.eas2.api.v2.partner.eas2.Eas2PartnerGetResponse;
import de.ei.eas2.api.v2.partner.eas2.Eas2PartnerUpdateRequest;
import de.ei.eas2.api.v2.partner.email.EmailPartnerCreateRequest;
import de.ei.eas2.api.v2.partner.email.EmailPartnerGetResponse;
import de.ei.eas2.api.v2.partner.email.EmailPartnerUpdateRequest;
import de.ei.eas2.api.v2.partner.http.HttpPartnerCreateRequest;
import de.ei.eas2.api.v2.partner.http.HttpPartnerGetResponse;
import de.ei.eas2.api.v2.partner.http.HttpPartnerUpdateRequest;
import de.ei.eas2.api.v2.rest.Order;
import de.ei.eas2.api.v2.rest.Pageable;
import de.ei.eas2.api.v2.rest.Sort;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.web.client.HttpClientErrorException;

class PartnerTest extends StandInTest {
    private PartnerV2Service partners;

    @BeforeEach
    void createService() {
        // Runs after the inherited startStandIn, so port is that of this test's server.
        partners = ServiceFactory.newPartnerV2Service(SCHEME, HOST, port);
    }

    @Test
    void emailPartnerIsCreatedReadAndUpdated() {
        final EmailPartnerCreateRequest create = named(new EmailPartnerCreateRequest(), "MAIL");
        create.setEmailReceiptMode(EmailPartnerGetResponse.EmailReceiptMode.TEXT);
        create.setEmailServer("smtp.example.test");
        final String id = partners.createEmailPartner(create, auth).getId();

        final EmailPartnerGetResponse read = partners.getEmailPartner(id, auth);
        assertEquals("MAIL", read.getFrom());
        assertEquals(EmailPartnerGetResponse.EmailReceiptMode.TEXT, read.getEmailReceiptMode());
        assertEquals("smtp.example.test", read.getEmailServer());

        // The update is built afresh by named with a new from value, so all base fields are sent
        // again. The ack mode and the new from must both stick.
        final EmailPartnerUpdateRequest update = named(new EmailPartnerUpdateRequest(), "MAIL2");
        update.setAckMode(PartnerGetResponse.AckMode.ASYNC);
        // The update answers with the same partner id, not a new one.
        assertEquals(id, partners.updateEmailPartner(id, update, auth).getId());
        assertEquals(PartnerGetResponse.AckMode.ASYNC, partners.getEmailPartner(id, auth).getAckMode());
        assertEquals("MAIL2", partners.getEmailPartner(id, auth).getFrom());
    }

    @Test
    void httpPartnerIsCreatedReadAndUpdated() {
        final HttpPartnerCreateRequest create = named(new HttpPartnerCreateRequest(), "WEB");
        // Sets the HTTP type explicitly and checks it on the read.
        create.setType(PartnerBase.Type.HTTP);
        create.setPureHttp(true);
        final String id = partners.createHttpPartner(create, auth).getId();

        final HttpPartnerGetResponse read = partners.getHttpPartner(id, auth);
        assertEquals(PartnerBase.Type.HTTP, read.getType());
        assertTrue(read.isPureHttp());

        // Reuses the same from value, so only the description differs from what was created.
        final HttpPartnerUpdateRequest update = named(new HttpPartnerUpdateRequest(), "WEB");
        update.setDescription("updated");
        partners.updateHttpPartner(id, update, auth);
        assertEquals("updated", partners.getHttpPartner(id, auth).getDescription());
    }

    @Test
    void as2PartnerIsCreatedReadAndUpdated() {
        final Eas2PartnerCreateRequest create = named(new Eas2PartnerCreateRequest(), "AS2");
        create.setAckMode(PartnerGetResponse.AckMode.SYNC);
        create.setSign(true);
        create.setMdnTimeout(30);
        final String id = partners.createAs2Partner(create, auth).getId();

        final Eas2PartnerGetResponse read = partners.getAs2Partner(id, auth);
        assertEquals(PartnerGetResponse.AckMode.SYNC, read.getAckMode());
        assertTrue(read.isSign());
        assertEquals(30, read.getMdnTimeout());

        final Eas2PartnerUpdateRequest update = named(new Eas2PartnerUpdateRequest(), "AS2");
        // Overrides the BOTH status that named set, so the read must show INACTIVE.
        update.setStatus(PartnerGetResponse.Status.INACTIVE);
        partners.updateAs2Partner(id, update, auth);
        assertEquals(PartnerGetResponse.Status.INACTIVE, partners.getAs2Partner(id, auth).getStatus());
    }

    @Test
    void searchFiltersSortsAndPages() {
        // Created in the order B, C, A, so creation order and alphabetical order differ. Only B's
        // id is kept.
        final String b = partners.createAs2Partner(named(new Eas2PartnerCreateRequest(), "B"), auth).getId();
        partners.createAs2Partner(named(new Eas2PartnerCreateRequest(), "C"), auth);
        partners.createAs2Partner(named(new Eas2PartnerCreateRequest(), "A"), auth);

        // Filtering by id leaves B alone.
        final List<PartnerGetResponse> byId = partners.getPartners(new PartnerSearchRequest().withId(b), null, auth);
        assertEquals(1, byId.size());
        assertEquals("B", byId.get(0).getFrom());

        // Sorting by from, descending, gives C, B, A.
        final Sort descending = new Sort(new Order("from", Order.Direction.DESC));
        // Page 0 of size 1 holds C.
        assertEquals("C", partners.getPartners(null, new Pageable(0, 1, descending), auth).get(0).getFrom());
        // Page 1 of size 2 starts at the third item of C, B, A, which is A.
        assertEquals("A", partners.getPartners(null, new Pageable(1, 2, descending), auth).get(0).getFrom());
        // Without a sort the order is B, C, A as created, so page 1 of size 1 is C.
        assertEquals("C", partners.getPartners(null, new Pageable(1, 1, null), auth).get(0).getFrom());
    }

    @Test
    void deletedPartnerIsNotFound() {
        // Created as an HTTP partner, deleted through the generic deletePartner, then looked up
        // through the HTTP-specific read.
        final String id = partners.createHttpPartner(named(new HttpPartnerCreateRequest(), "GONE"), auth).getId();

        partners.deletePartner(id, auth);

        assertThrows(HttpClientErrorException.NotFound.class, () -> partners.getHttpPartner(id, auth));
    }

    @Test
    void v1ListShowsV2Partners() {
        final Eas2PartnerCreateRequest create = named(new Eas2PartnerCreateRequest(), "V2");
        // Lists the primary and tertiaryRest interfaces but not the secondary one, so the v1 usage
        // counters below differ per interface.
        create.setInterfaces(Arrays.asList("primary", "tertiaryRest"));
        final String id = partners.createAs2Partner(create, auth).getId();

        // Lists partners through the v1 partner service rather than the v2 client.
        final PartnerResponse response = ServiceFactory.newPartnerService(SCHEME, HOST, port).getPartners(auth);

        // These flags belong to the v1 response as a whole; this partner is the only one, so
        // get(0) is it.
        assertTrue(response.isPrimaryInterfaceActive());
        assertTrue(!response.isSecondaryInterfaceActive());
        final PartnerDocument document = response.getPartners().get(0);
        assertEquals(id, document.getId());
        assertEquals("V2", document.getAs2from());
        // named builds "to" as from plus "-TO".
        assertEquals("V2-TO", document.getAs2to());
        assertEquals(PartnerDocument.Status.BOTH, document.getStatus());
        // Each interface named in the partner's list shows 1 and an unlisted one shows 0.
        assertEquals(1, document.getPrimaryInterfaceUsed());
        assertEquals(1, document.getTertiaryRestInterfaceUsed());
        assertEquals(0, document.getSecondaryInterfaceUsed());
    }

    private static <T extends PartnerBase> T named(T partner, String from) {
        partner.setFrom(from);
        partner.setTo(from + "-TO");
        partner.setStatus(PartnerGetResponse.Status.BOTH);
        partner.setInterfaces(Collections.singletonList("primary"));
        return partner;
    }
}
