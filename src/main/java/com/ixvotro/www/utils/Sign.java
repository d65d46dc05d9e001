package com.ixvotro.www.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The request signature the backend checks: the MD5 of the parts joined in order, in lower-case
 * hex.
 */
public class Sign {
    public static String getSign(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            text.append(part);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
