/*
 * Issues and checks HS256-signed JSON Web Tokens through jjwt, all with one static signing key
 * held in the class. createJwt stores the caller's string as the subject along with issue and
 * expiry times, parseJwt returns the claims, and validateJwt turns any parse failure into false.
 * compress and decompress wrap a string in gzip plus Base64 and undo it. validateJwt1 runs
 * decompress before parsing, so it accepts only compress applied to a token.
 */
package com.sellano.healthplatform.dfhmoduleframework.jwt;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Date;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * JWT 工具类
 */
public class JWTUtils {
    //密钥
    private static final String SECRET_KEY = "YOUR_JWT_SECRET";
    //过期时间

    private static final long EXPIRATION_TIME = 1000 * 60 * 60 * 24 * 5; // 5 days

    // Create a JWT
    public static String createJwt(String sub) {
        // Expiry is issue time plus 432,000,000 ms (5 × 24 × 60 × 60 × 1000), which is five days.
        // That product fits in an int, so the int arithmetic does not overflow.
        Date now = new Date();
        Date expiration = new Date(now.getTime() + EXPIRATION_TIME);  //五天过期

        // Every parser below must be given this same key. The compact form is three dot-separated
        // Base64URL parts: header, payload and signature.
        String jwt = Jwts.builder()
                .setSubject(sub)
                .setIssuedAt(now)
                .setExpiration(expiration)
                .signWith(SignatureAlgorithm.HS256, SECRET_KEY)
                .compact();

        return jwt;
    }


    // Parse a JWT
    public static Claims parseJwt(String compressedJwt) throws Exception {
        // The string is parsed as is, with no decompress step, so it must be a plain compact
        // token. A bad signature, malformed text or a passed expiry throws, and the declared
        // Exception lets that reach the caller.
        return Jwts.parser()
                .setSigningKey(SECRET_KEY)
                .parseClaimsJws(compressedJwt)
                .getBody();
    }

    public static boolean validateJwt(String compressedJwt) {
        // Any exception from parsing, including expiry or a signature mismatch, becomes false, so
        // the caller cannot tell why a token was rejected. The parsed claims are discarded.
        try {
            Jwts.parser()
                    .setSigningKey(SECRET_KEY)
                    .parseClaimsJws(compressedJwt);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String compress(String data) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            // getBytes with no argument uses the platform default charset, and decompress decodes
            // with the same default. The round trip therefore holds only when both sides share
            // that default.
            gzipOutputStream.write(data.getBytes());
            // The stream must be closed before the buffer is read, because close writes the
            // remaining compressed data and the gzip trailer. Without it the bytes would be
            // incomplete and would fail to decompress.
            gzipOutputStream.close();
            byte[] compressedData = byteArrayOutputStream.toByteArray();

            return Base64.getEncoder().encodeToString(compressedData); // 使用Base64编码
        } catch (IOException e) {
            // An IOException is printed and null is returned, so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }

    // 解压缩字符串
    public static String decompress(String compressedData) {
        try {
            // Text that is not valid Base64 throws IllegalArgumentException. That is not an
            // IOException, so it propagates instead of yielding null.
            byte[] decodedData = Base64.getDecoder().decode(compressedData); // Base64解码
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decodedData);
            // The constructor reads the gzip header at once. Input that is not gzip fails here
            // with an IOException and ends in the null return.
            GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int len;
            // Copies the inflated bytes in 1024-byte chunks until read returns -1 at the end of
            // the stream. The buffer limits each read, not the total length.
            while ((len = gzipInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            // Decodes with the platform default charset, matching compress.
            return byteArrayOutputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The demo builds a token with plain createJwt, never compressed, and checks it with
     * validateJwt, which expects exactly that form.
     */
    public static void main(String[] args) {
        try {
            String compressedJwt = JWTUtils.createJwt("{\"consumeValue\":0,\"createTime\":1723624803000,\"customerStatus\":0,\"customerType\":0,\"familyId\":519,\"formData\":\"{\\\"consumeValue\\\":0,\\\"createTime\\\":1723624803000,\\\"customerStatus\\\":0,\\\"customerType\\\":0,\\\"familyId\\\":519,\\\"formData\\\":\\\"{\\\\\\\"consumeValue\\\\\\\":0,\\\\\\\"createTime\\\\\\\":1723624803000,\\\\\\\"customerStatus\\\\\\\":0,\\\\\\\"customerType\\\\\\\":0,\\\\\\\"familyId\\\\\\\":519,\\\\\\\"formData\\\\\\\":\\\\\\\"{\\\\\\\\\\\\\\\"consumeValue\\\\\\\\\\\\\\\":0,\\\\\\\\\\\\\\\"createTime\\\\\\\\\\\\\\\":1723624803000,\\\\\\\\\\\\\\\"customerStatus\\\\\\\\\\\\\\\":0,\\\\\\\\\\\\\\\"customerType\\\\\\\\\\\\\\\":0,\\\\\\\\\\\\\\\"familyId\\\\\\\\\\\\\\\":519,\\\\\\\\\\\\\\\"formData\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\"{\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"consumeValue\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":0,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"createTime\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":1723624803000,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"customerStatus\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":0,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"customerType\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":0,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"familyId\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":519,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"formData\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"{\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"name\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"张三\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"saleId\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":109,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"shopId\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":140,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"telephone\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":13000000000,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"viewId\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"1008414710787235840\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"}\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"id\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":535,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"ifMainCustomer\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":1,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"isDel\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":0,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"isFollowUp\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":0,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"name\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"张三\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"namePinyin\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"zhang san\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"saleId\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":109,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"shopId\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":140,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"telephone\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":13000000000,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"updateName\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"系统\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"updateTime\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":1723624803000,\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"viewId\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"1008414711240220672\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\"}\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"id\\\\\\\\\\\\\\\":535,\\\\\\\\\\\\\\\"ifMainCustomer\\\\\\\\\\\\\\\":1,\\\\\\\\\\\\\\\"isDel\\\\\\\\\\\\\\\":0,\\\\\\\\\\\\\\\"isFollowUp\\\\\\\\\\\\\\\":0,\\\\\\\\\\\\\\\"name\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\"张三\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"namePinyin\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\"zhang san\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"saleId\\\\\\\\\\\\\\\":109,\\\\\\\\\\\\\\\"shopId\\\\\\\\\\\\\\\":140,\\\\\\\\\\\\\\\"telephone\\\\\\\\\\\\\\\":13000000000,\\\\\\\\\\\\\\\"updateName\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\"王五\\\\\\\\\\\\\\\",\\\\\\\\\\\\\\\"updateTime\\\\\\\\\\\\\\\":1723681116000,\\\\\\\\\\\\\\\"viewId\\\\\\\\\\\\\\\":\\\\\\\\\\\\\\\"1008414711240220672\\\\\\\\\\\\\\\"}\\\\\\\",\\\\\\\"id\\\\\\\":535,\\\\\\\"ifMainCustomer\\\\\\\":1,\\\\\\\"isDel\\\\\\\":0,\\\\\\\"isFollowUp\\\\\\\":0,\\\\\\\"name\\\\\\\":\\\\\\\"张三\\\\\\\",\\\\\\\"namePinyin\\\\\\\":\\\\\\\"zhang san\\\\\\\",\\\\\\\"saleId\\\\\\\":109,\\\\\\\"shopId\\\\\\\":140,\\\\\\\"telephone\\\\\\\":13000000000,\\\\\\\"updateName\\\\\\\":\\\\\\\"王五\\\\\\\",\\\\\\\"updateTime\\\\\\\":1723681116000,\\\\\\\"viewId\\\\\\\":\\\\\\\"1008414711240220672\\\\\\\"}\\\",\\\"id\\\":535,\\\"ifMainCustomer\\\":1,\\\"isDel\\\":0,\\\"isFollowUp\\\":0,\\\"name\\\":\\\"张三\\\",\\\"namePinyin\\\":\\\"zhang san\\\",\\\"saleId\\\":109,\\\"shopId\\\":140,\\\"telephone\\\":13000000000,\\\"updateName\\\":\\\"王五\\\",\\\"updateTime\\\":1723681116000,\\\"viewId\\\":\\\"1008414711240220672\\\"}\",\"id\":535,\"ifMainCustomer\":1,\"isDel\":0,\"isFollowUp\":0,\"name\":\"张三\",\"namePinyin\":\"zhang san\",\"saleId\":109,\"shopId\":140,\"telephone\":13000000000,\"updateName\":\"王五\",\"updateTime\":1723681116000,\"viewId\":\"1008414711240220672\"}");
                    System.out.println("Compressed JWT: " + compressedJwt);

            // Prints true while the token is inside its five-day life and the key is unchanged.
            boolean b = JWTUtils.validateJwt(compressedJwt);
            System.out.println("b: " + b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Claims validateJwt1(String compressedJwt) throws Exception {
        // The input must be the output of compress(createJwt(...)). decompress reports failures as
        // null, and its result goes to the parser unchanged, whose exceptions propagate to the
        // caller.
        String jwt = decompress(compressedJwt); // Decompress JWT
        return Jwts.parser()
                .setSigningKey(SECRET_KEY)
                .parseClaimsJws(jwt)
                .getBody();
    }


}
