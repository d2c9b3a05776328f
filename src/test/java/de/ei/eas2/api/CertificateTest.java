/*
 * Runs the certificate and partner-certificate clients against a server that StandInTest starts
 * fresh for each test, so no certificate or partner survives from one test to the next. Most tests
 * first call generate to create a keyed, self-signed RSA certificate under a given alias. Later
 * steps use that alias to export, upload, search, update, assign or delete it. Results are checked
 * by parsing the returned bytes with the JDK (X.509, PKCS#12) or BouncyCastle (PKCS#10), not only
 * by reading response fields.
 */
package de.ei.eas2.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ei.eas2.api.v2.certificate.CertificateCreateRequest;
import de.ei.eas2.api.v2.certificate.CertificateGeneratePrivateKeyRequest;
import de.ei.eas2.api.v2.certificate.CertificateGetResponse;
import de.ei.eas2.api.v2.certificate.CertificateSearchRequest;
import de.ei.eas2.api.v2.certificate.CertificateUpdateRequest;
import de.ei.eas2.api.v2.certificate.CertificateV2Service;
import de.ei.eas2.api.v2.certificate.FulltextSearchRequest;
import de.ei.eas2.api.v2.certificate.PublicKeyFormat;
import de.ei.eas2.api.v2.error.ValidationErrorResponse;
import de.ei.eas2.api.v2.partner.PartnerGetResponse;
import de.ei.eas2.api.v2.partner.PartnerSearchRequest;
import de.ei.eas2.api.v2.partner.PartnerV2Service;
import de.ei.eas2.api.v2.partner.cerficate.PartnerCertificateCreateRequest;
import de.ei.eas2.api.v2.partner.cerficate.PartnerCertificateUpdateRequest;
import de.ei.eas2.api.v2.partner.cerficate.PartnerCertificateV2Service;
import de.ei.eas2.api.v2.partner.eas2.Eas2PartnerCreateRequest;
import de.ei.eas2.api.v2.rest.Pageable;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.client.HttpClientErrorException;

class CertificateTest extends StandInTest {
    /**
     * Encrypts the exported PKCS#12 file, opens it again with KeyStore.load and is sent once more
     * on the upload, so all three steps must use the same characters.
     */
    private static final char[] PASSWORD = "changeit".toCharArray();

    private CertificateV2Service certificates;

    @BeforeEach
    void createService() {
        // JUnit 5 runs the inherited startStandIn before this method, so port and auth already
        // belong to the server started for this test.
        certificates = ServiceFactory.newCertificatesV2Service(SCHEME, HOST, port);
    }

    @Test
    void generatedPublicKeyIsUploadedReadSearchedUpdatedAndDeleted() throws Exception {
        // A generated entry holds its private key, so it reports privateFlag true, and its name is
        // the subject DN given in generate.
        final CertificateGetResponse generated = generate("own");
        assertTrue(generated.isPrivateFlag());
        assertEquals("CN=own,O=Example", generated.getName());

        final CertificateCreateRequest upload = new CertificateCreateRequest();
        upload.setAlias("partner");
        upload.setPrivateFlag(false);
        upload.setOperatorEmail("ops@example.test");
        // The PEM export of "own" becomes the upload body, so "partner" holds the same certificate
        // without its key: privateFlag false and a name equal to that of "own".
        upload.setData(new MockMultipartFile("data", "own.pem", "application/x-pem-file",
                certificates.exportPublicKey("own", PublicKeyFormat.PEM, auth).getBody()));
        final CertificateGetResponse created = certificates.createCertificate(upload, auth);
        assertFalse(created.isPrivateFlag());
        assertEquals(generated.getName(), created.getName());
        // The operator email is sent only as a field of the multipart upload, so reading it back
        // shows that the field was stored with the entry.
        assertEquals("ops@example.test", certificates.getCertificate("partner", auth).getOperatorEmail());

        final CertificateSearchRequest search = new CertificateSearchRequest();
        search.setFulltext("example");
        search.setPrivateFlag(false);
        // Both entries have O=Example in their subject, so the fulltext alone matches "own" and
        // "partner". The privateFlag false filter is what leaves only "partner".
        assertEquals(Collections.singletonList("partner"), aliases(certificates.getCertificates(search, null, auth)));

        final CertificateUpdateRequest update = new CertificateUpdateRequest();
        update.setDescription("the partner's key");
        certificates.updateCertificate("partner", update, auth);
        assertEquals("the partner's key", certificates.getCertificate("partner", auth).getDescription());

        certificates.deleteCertificate("partner", auth);
        // After the delete, reading the alias must fail with a 404, which the client raises as
        // HttpClientErrorException.NotFound.
        assertThrows(HttpClientErrorException.NotFound.class, () -> certificates.getCertificate("partner", auth));
    }

    @Test
    void algorithmListsAreFilteredByFulltextAndPaged() {
        // The lower-case query "rsa" must find "RSA", so fulltext matching on these lists is
        // expected to ignore case.
        assertTrue(certificates.getSupportedAlgorithms(fulltext("rsa"), null, auth).getSupportedAlgorithms().contains("RSA"));
        final List<String> signatures = certificates.getSignatureAlgorithms(fulltext("sha256"), null, auth).getSignatureAlgorithms();
        assertTrue(signatures.contains("SHA256WITHRSA"));
        // Checks that every returned name contains the query, not only that one match is present.
        // The list itself is the failure message.
        assertTrue(signatures.stream().allMatch(name -> name.contains("SHA256")), signatures.toString());
        // "sha-2" is a substring of "SHA-256", so the digest list must contain it.
        assertTrue(certificates.getDigestAlgorithms(fulltext("sha-2"), null, auth).getDigestAlgorithms().contains("SHA-256"));
        // Pageable(0, 1, null) asks for page 0 of size 1 without a sort, so exactly one cipher
        // comes back even though several names contain "aes".
        assertEquals(1, certificates.getCiphers(fulltext("aes"), new Pageable(0, 1, null), auth).getCiphers().size());
    }

    @Test
    void publicKeyIsExportedAsPemAndDer() throws Exception {
        generate("own");

        final byte[] pem = certificates.exportPublicKey("own", PublicKeyFormat.PEM, auth).getBody();
        final byte[] der = certificates.exportPublicKey("own", PublicKeyFormat.DER, auth).getBody();

        // The PEM form is ASCII text with the certificate armor header.
        assertTrue(new String(pem, StandardCharsets.US_ASCII).startsWith("-----BEGIN CERTIFICATE-----"));
        // Certificate equality compares the encoded form, so both exports carry the same
        // certificate.
        assertEquals(x509(pem), x509(der));
        // A null format must give the same bytes as PEM, which makes PEM the default.
        assertArrayEquals(pem, certificates.exportPublicKey("own", null, auth).getBody());
    }

    @Test
    void certificationRequestNamesTheSubject() throws Exception {
        generate("own");

        final String pem = new String(certificates.getCertificationRequest("own", auth).getBody(), StandardCharsets.US_ASCII);

        assertTrue(pem.startsWith("-----BEGIN CERTIFICATE REQUEST-----"), pem);
        // Removes the BEGIN and END armor lines. The MIME decoder then skips the remaining line
        // breaks, which the basic decoder would reject.
        final String base64 = pem.replaceAll("-----[A-Z ]+-----", "");
        final PKCS10CertificationRequest request = new PKCS10CertificationRequest(Base64.getMimeDecoder().decode(base64));
        // Converts the request subject back to an RFC 2253 string, the same form in which generate
        // passed the name, so the two strings can be compared directly.
        assertEquals("CN=own,O=Example", new X500Principal(request.getSubject().getEncoded()).getName());
    }

    @Test
    void exportedPrivateKeyOpensWithItsPasswordAndUploadsAsPrivate() throws Exception {
        generate("own");

        // The password goes with the request and encrypts the returned PKCS#12 bytes.
        final byte[] pkcs12 = certificates.exportPrivateKey("own", new String(PASSWORD), auth).getBody();

        final KeyStore store = KeyStore.getInstance("PKCS12");
        // load throws if the password does not open the file, so reaching the next line shows the
        // export used PASSWORD.
        store.load(new ByteArrayInputStream(pkcs12), PASSWORD);
        // The key entry is stored under the certificate's alias.
        assertTrue(store.isKeyEntry("own"));
        // The certificate in the key store must equal the DER public export, which shows that key
        // and certificate belong together.
        assertEquals(x509(certificates.exportPublicKey("own", PublicKeyFormat.DER, auth).getBody()), store.getCertificate("own"));

        final CertificateCreateRequest upload = new CertificateCreateRequest();
        upload.setAlias("copy");
        // privateFlag true makes the upload read data as a PKCS#12 file opened with the password,
        // rather than as a single X.509 certificate.
        upload.setPrivateFlag(true);
        upload.setPassword(new String(PASSWORD));
        upload.setData(new MockMultipartFile("data", "own.p12", "application/x-pkcs12", pkcs12));
        assertTrue(certificates.createCertificate(upload, auth).isPrivateFlag());
    }

    @Test
    void uploadWithEmptyAliasIsRefusedWithValidationErrors() throws Exception {
        final CertificateCreateRequest upload = new CertificateCreateRequest();
        upload.setAlias("");
        // One byte of data is non-empty, so the only invalid input is the alias.
        upload.setData(new MockMultipartFile("data", new byte[] {1}));

        final HttpClientErrorException e = assertThrows(HttpClientErrorException.BadRequest.class,
                () -> certificates.createCertificate(upload, auth));

        // The 400 body is parsed as a ValidationErrorResponse, whose map is keyed by the names of
        // the fields that failed.
        final ValidationErrorResponse errors = new ObjectMapper().readValue(e.getResponseBodyAsByteArray(), ValidationErrorResponse.class);
        assertTrue(errors.getValidationErrors().containsKey("alias"), e.getResponseBodyAsString());
    }

    @Test
    void partnerCertificatesAreCreatedListedReadUpdatedAndDeleted() {
        generate("own");
        // "other" is never assigned, and the second partner created below gets no certificate.
        // Searches that return exactly one hit therefore show that these are left out.
        generate("other");
        final PartnerV2Service partners = ServiceFactory.newPartnerV2Service(SCHEME, HOST, port);
        // A create request with no fields set is enough to obtain a partner id.
        final String partnerId = partners.createAs2Partner(new Eas2PartnerCreateRequest(), auth).getId();
        partners.createAs2Partner(new Eas2PartnerCreateRequest(), auth);
        final PartnerCertificateV2Service partnerCertificates = ServiceFactory.newPartnerCertificateV2Service(SCHEME, HOST, port);

        // "own" was generated with a key, so its assignment reports privateKey true. The second
        // argument is the toUseFrom value.
        assertTrue(partnerCertificates.createPartnerCertificate(partnerId, new PartnerCertificateCreateRequest("own", "2027-01-01"), auth)
                .isPrivateKey());
        assertEquals("own", partnerCertificates.getPartnerCertificates(partnerId, auth).get(0).getAlias());
        partnerCertificates.updatePartnerCertificate(partnerId, "own", new PartnerCertificateUpdateRequest("2028-01-01"), auth);
        // The update changes only toUseFrom, and reading it back must show the new value.
        assertEquals("2028-01-01", partnerCertificates.getPartnerCertificate(partnerId, "own", auth).getToUseFrom());

        final List<PartnerGetResponse> found = partners.getPartners(new PartnerSearchRequest().withCertificateAlias("own"), null, auth);
        // Only the first partner holds "own", so the search by certificate alias returns just its
        // id.
        assertEquals(Collections.singletonList(partnerId), found.stream().map(PartnerGetResponse::getId).collect(Collectors.toList()));
        final CertificateSearchRequest byPartner = new CertificateSearchRequest();
        byPartner.setPartnerId(partnerId);
        // Filtering certificates by partner must return "own" but not "other", which is never
        // assigned.
        assertEquals(Collections.singletonList("own"), aliases(certificates.getCertificates(byPartner, null, auth)));

        partnerCertificates.deletePartnerCertificate(partnerId, "own", auth);
        // Removing the assignment makes the partner certificate unknown, so reading it gives 404.
        assertThrows(HttpClientErrorException.NotFound.class, () -> partnerCertificates.getPartnerCertificate(partnerId, "own", auth));
    }

    /**
     * Creates a 2048-bit RSA key with a self-signed certificate signed with SHA256withRSA. The
     * subject is "CN=<alias>,O=Example", and the response is returned as-is.
     */
    private CertificateGetResponse generate(String alias) {
        final CertificateGeneratePrivateKeyRequest request = new CertificateGeneratePrivateKeyRequest();
        request.setAlias(alias);
        request.setName("CN=" + alias + ",O=Example");
        request.setAlgorithm("RSA");
        request.setKeySize(2048);
        request.setSignatureAlgorithm("SHA256withRSA");
        return certificates.generatePrivateCertificate(request, auth);
    }

    private static FulltextSearchRequest fulltext(String fulltext) {
        final FulltextSearchRequest request = new FulltextSearchRequest();
        request.setFulltext(fulltext);
        return request;
    }

    /**
     * Keeps the response order, so comparing with a list also checks order and count.
     */
    private static List<String> aliases(List<CertificateGetResponse> certificates) {
        return certificates.stream().map(CertificateGetResponse::getAlias).collect(Collectors.toList());
    }

    /**
     * CertificateFactory accepts DER and PEM-armored input alike, so both exports can go through
     * this one helper.
     */
    private static Certificate x509(byte[] encoded) throws Exception {
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
    }
}
