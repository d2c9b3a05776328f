/*
 * Prints an e-AS2 server's status, mail servers and interfaces, creates one AS2 partner, then
 * lists the partners. It takes the server address and login from five positional arguments. Each
 * service comes from ServiceFactory using the same scheme, host and port, and every call gets the
 * same auth object. Jackson turns each response object into JSON text for printing. The partner
 * list is fetched only after the create call has returned.
 */
package de.ei.eas2.example;

import de.ei.eas2.api.ServiceFactory;
import de.ei.eas2.api.UsernamePasswordAuthentication;
import de.ei.eas2.api.v2.partner.PartnerGetResponse;
import de.ei.eas2.api.v2.partner.PartnerV2Service;
import de.ei.eas2.api.v2.partner.eas2.Eas2PartnerCreateRequest;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;

/**
 * Asks an e-AS2 server for its status, mail servers and interfaces, creates an AS2 partner
 * and lists the partners. Arguments: scheme host port user password.
 */
public class Example {

    /**
     * Fewer than five arguments throw ArrayIndexOutOfBoundsException, and a non-numeric port
     * throws NumberFormatException before any request is sent.
     */
    public static void main(String[] args) throws Exception {
        final String scheme = args[0];
        final String host = args[1];
        final int port = Integer.parseInt(args[2]);
        final UsernamePasswordAuthentication auth = new UsernamePasswordAuthentication(args[3], args[4]);
        // One ObjectMapper is reused for every response printed below.
        final ObjectMapper json = new ObjectMapper();

        System.out.println("Status: " + ServiceFactory.newStatusService(scheme, host, port).getStatus(auth));
        System.out.println("Mail servers: " + json.writeValueAsString(
                ServiceFactory.newMailServerV2Service(scheme, host, port).getMailServers(null, auth)));
        System.out.println("Interfaces: " + json.writeValueAsString(
                ServiceFactory.newInterfacesV2Service(scheme, host, port).getInterfaces(null, auth)));

        // The partner service is kept in a local because it is used twice: once to create and once
        // to list.
        final PartnerV2Service partners = ServiceFactory.newPartnerV2Service(scheme, host, port);
        final Eas2PartnerCreateRequest partner = new Eas2PartnerCreateRequest();
        partner.setFrom("EXAMPLE-FROM");
        partner.setTo("EXAMPLE-TO");
        partner.setStatus(PartnerGetResponse.Status.BOTH);
        partner.setInterfaces(Collections.singletonList("primary"));
        partner.setAckMode(PartnerGetResponse.AckMode.SYNC);
        // Any exception from the server or from serialization ends main, so the list below is then
        // not printed.
        System.out.println("Created AS2 partner: " + json.writeValueAsString(partners.createAs2Partner(partner, auth)));
        System.out.println("Partners: " + json.writeValueAsString(partners.getPartners(null, null, auth)));
    }
}
