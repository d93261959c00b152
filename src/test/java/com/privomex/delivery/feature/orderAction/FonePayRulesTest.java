/*
 * Pins two FonePay helpers with plain JUnit and no Android runtime: the HMAC signatures
 * GenerateIMEHash gives for fixed inputs, and FonePayGateway's trimming of one trailing slash from
 * its URLs.
 */
package com.privomex.delivery.feature.orderAction;

import com.privomex.delivery.feature.share.model.FonePayGateway;
import com.privomex.delivery.libs.util.GenerateIMEHash;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The rules FonePay delivery rests on: the gateway's signatures and URLs. */
public class FonePayRulesTest {

    @Test
    public void hashesSignTheGatewaysMessagesWithTheSecretKey() {
        // HMAC-SHA512 of "750.0,PX-103-1,MERCHANT01,PX-103,PX-103": amount, prn, merchant, order twice.
        assertEquals("E861469230246ADA5C8C774A6399B3EAE7AE2C72FC3453EA3396FB565888E9BD64036936A3CE3D7F23C58C12A58A85BB13"
                        + "DA716CA9179931A41DA7D1FFFF6395",
                new GenerateIMEHash().generateHash("750.0", "PX-103-1", "PX-103", "merchant-secret-key", "MERCHANT01"));
        // The two-argument form signs an already joined message with the key. The expected values
        // are uppercase hex, so any change of field order, separator or case changes them.
        assertEquals("4CF581E9A6097119CD1F4D8BEDC4A6E926B13E2FF5398FCABAA4BABF4338B54C4A6B1C219030EC77597382B0D53D1661586214"
                        + "F7B5B64D0BEDE51C7446D99991",
                new GenerateIMEHash().generateHash("PX-103-1,MERCHANT01", "merchant-secret-key"));
    }

    @Test
    public void gatewayUrlsLoseOneTrailingSlash() {
        FonePayGateway gateway = new FonePayGateway();
        // An unset URL trims to the empty string, not null.
        assertEquals("", gateway.trimmedQrCodeGeneratorURL());
        gateway.setQrCodeGeneratorURL("https://gateway.example/qr/");
        gateway.setPaymentStatusURL("https://gateway.example/status//");
        assertEquals("https://gateway.example/qr", gateway.trimmedQrCodeGeneratorURL());
        // Only one slash is removed, so "status//" keeps one.
        assertEquals("https://gateway.example/status/", gateway.trimmedPaymentStatusURL());
        gateway.setPaymentStatusURL("https://gateway.example/status");
        // A URL with no trailing slash comes back unchanged.
        assertEquals("https://gateway.example/status", gateway.trimmedPaymentStatusURL());
    }
}
