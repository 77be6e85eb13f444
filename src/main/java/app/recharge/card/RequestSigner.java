package app.recharge.card;

import app.topup.TopUpEngine;

/**
 * Signs a card-payment request for the payment gateway: the MD5 of the gateway's nonce, the
 * account id and the account key, as the top-up server's challenge answers are built.
 */
public final class RequestSigner {
    private RequestSigner() {
    }

    public static String sign(String accountId, String accountKey, String nonce) {
        return TopUpEngine.md5Checksum(nonce + accountId + accountKey);
    }
}
