package com.sellano.healthplatform.dfhmoduleframework.utils.aes;

import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Encryption of WeChat Work callback messages.
 * <p>
 * Signature: SHA1 hex of token, timestamp, nonce and the encrypted text, sorted and joined.
 * Cipher: AES-256-CBC; the key is the 43-character EncodingAESKey Base64-decoded with "=" added,
 * the IV is the first 16 bytes of the key. The plain text is 16 random bytes, the message length
 * as 4 bytes in network order, the message and the receiveid (corp id or suite id), padded
 * PKCS#7-style to a multiple of 32 bytes.
 */
public class WXBizMsgCrypt {

    private static final int BLOCK_SIZE = 32;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String token;

    private final byte[] aesKey;

    private final String receiveid;

    /**
     * @param token          token set in the callback configuration
     * @param encodingAesKey EncodingAESKey set in the callback configuration, 43 characters
     * @param receiveid      corp id or suite id the messages are meant for; when null or empty
     *                       the receiveid inside a message is not compared
     * @throws AesException ILLEGAL_AES_KEY when the key is not a 43-character Base64 value
     */
    public WXBizMsgCrypt(String token, String encodingAesKey, String receiveid) throws AesException {
        if (encodingAesKey == null || encodingAesKey.length() != 43) {
            throw new AesException(AesException.ILLEGAL_AES_KEY, "EncodingAESKey必须为43位");
        }
        try {
            this.aesKey = Base64.getDecoder().decode(encodingAesKey + "=");
        } catch (IllegalArgumentException e) {
            throw new AesException(AesException.ILLEGAL_AES_KEY, "EncodingAESKey不是合法的Base64", e);
        }
        this.token = token;
        this.receiveid = receiveid;
    }

    /**
     * Encrypts a reply and wraps it in the XML the platform expects: Encrypt, MsgSignature,
     * TimeStamp and Nonce. A blank timeStamp is replaced by the current time in seconds.
     */
    public String EncryptMsg(String replyMsg, String timeStamp, String nonce) throws AesException {
        String encrypt = encrypt(replyMsg);
        if (timeStamp == null || timeStamp.isEmpty()) {
            timeStamp = Long.toString(System.currentTimeMillis() / 1000);
        }
        String signature = getSHA1(token, timeStamp, nonce, encrypt);
        return "<xml>\n"
                + "<Encrypt><![CDATA[" + encrypt + "]]></Encrypt>\n"
                + "<MsgSignature><![CDATA[" + signature + "]]></MsgSignature>\n"
                + "<TimeStamp>" + timeStamp + "</TimeStamp>\n"
                + "<Nonce><![CDATA[" + nonce + "]]></Nonce>\n"
                + "</xml>";
    }

    /**
     * Checks the signature of a POSTed callback and returns the decrypted message (an XML text).
     *
     * @param msgSignature msg_signature query parameter
     * @param timeStamp    timestamp query parameter
     * @param nonce        nonce query parameter
     * @param postData     request body, an XML holding the Encrypt element
     * @throws AesException VALIDATE_SIGNATURE_ERROR when the signature does not match, and
     *                      PARSE_XML_ERROR, DECRYPT_AES_ERROR, ILLEGAL_BUFFER or
     *                      VALIDATE_RECEIVEID_ERROR for a body that cannot be read
     */
    public String DecryptMsg(String msgSignature, String timeStamp, String nonce, String postData) throws AesException {
        String encrypt = extractEncrypt(postData);
        verifySignature(msgSignature, timeStamp, nonce, encrypt);
        return decrypt(encrypt);
    }

    private void verifySignature(String msgSignature, String timeStamp, String nonce, String encrypt) throws AesException {
        String signature = getSHA1(token, timeStamp, nonce, encrypt);
        if (msgSignature == null
                || !MessageDigest.isEqual(signature.getBytes(StandardCharsets.UTF_8), msgSignature.getBytes(StandardCharsets.UTF_8))) {
            throw new AesException(AesException.VALIDATE_SIGNATURE_ERROR, "签名验证错误");
        }
    }

    /**
     * SHA1 over the four values sorted as strings and joined without separator, in lowercase hex.
     */
    private static String getSHA1(String token, String timeStamp, String nonce, String encrypt) throws AesException {
        if (token == null || timeStamp == null || nonce == null || encrypt == null) {
            throw new AesException(AesException.COMPUTE_SIGNATURE_ERROR, "计算签名的参数不能为空");
        }
        String[] values = {token, timeStamp, nonce, encrypt};
        Arrays.sort(values);
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            joined.append(value);
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] digest = md.digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new AesException(AesException.COMPUTE_SIGNATURE_ERROR, "SHA1签名生成失败", e);
        }
    }

    /**
     * Reads the text of the Encrypt element. Document type declarations are refused, so the body
     * cannot pull in external entities.
     */
    private static String extractEncrypt(String postData) throws AesException {
        if (postData == null || postData.isEmpty()) {
            throw new AesException(AesException.PARSE_XML_ERROR, "消息体为空");
        }
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            dbf.setXIncludeAware(false);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document document = db.parse(new InputSource(new StringReader(postData)));
            NodeList nodes = document.getDocumentElement().getElementsByTagName("Encrypt");
            if (nodes.getLength() == 0) {
                throw new AesException(AesException.PARSE_XML_ERROR, "消息体缺少Encrypt节点");
            }
            return nodes.item(0).getTextContent().trim();
        } catch (AesException e) {
            throw e;
        } catch (Exception e) {
            throw new AesException(AesException.PARSE_XML_ERROR, "消息体XML解析失败", e);
        }
    }

    private String encrypt(String msg) throws AesException {
        if (msg == null) {
            throw new AesException(AesException.ENCRYPT_AES_ERROR, "待加密消息不能为空");
        }
        byte[] randomBytes = new byte[16];
        RANDOM.nextBytes(randomBytes);
        byte[] msgBytes = msg.getBytes(StandardCharsets.UTF_8);
        byte[] receiveidBytes = receiveid == null ? new byte[0] : receiveid.getBytes(StandardCharsets.UTF_8);

        int length = 16 + 4 + msgBytes.length + receiveidBytes.length;
        int pad = BLOCK_SIZE - (length % BLOCK_SIZE);
        ByteBuffer plain = ByteBuffer.allocate(length + pad);
        plain.put(randomBytes);
        plain.putInt(msgBytes.length);
        plain.put(msgBytes);
        plain.put(receiveidBytes);
        for (int i = 0; i < pad; i++) {
            plain.put((byte) pad);
        }
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.array());
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (GeneralSecurityException e) {
            throw new AesException(AesException.ENCRYPT_AES_ERROR, "AES加密失败", e);
        }
    }

    private String decrypt(String encrypt) throws AesException {
        byte[] original;
        try {
            byte[] encrypted = Base64.getDecoder().decode(encrypt);
            original = cipher(Cipher.DECRYPT_MODE).doFinal(encrypted);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new AesException(AesException.DECRYPT_AES_ERROR, "AES解密失败", e);
        }
        if (original.length == 0) {
            throw new AesException(AesException.ILLEGAL_BUFFER, "解密后内容为空");
        }
        int pad = original[original.length - 1] & 0xff;
        if (pad < 1 || pad > BLOCK_SIZE || pad > original.length) {
            throw new AesException(AesException.ILLEGAL_BUFFER, "解密后补位不合法");
        }
        int contentLength = original.length - pad;
        if (contentLength < 20) {
            throw new AesException(AesException.ILLEGAL_BUFFER, "解密后内容长度不合法");
        }
        int msgLength = ByteBuffer.wrap(original, 16, 4).getInt();
        if (msgLength < 0 || msgLength > contentLength - 20) {
            throw new AesException(AesException.ILLEGAL_BUFFER, "解密后消息长度不合法");
        }
        String msg = new String(original, 20, msgLength, StandardCharsets.UTF_8);
        String fromReceiveid = new String(original, 20 + msgLength, contentLength - 20 - msgLength, StandardCharsets.UTF_8);
        if (receiveid != null && !receiveid.isEmpty() && !receiveid.equals(fromReceiveid)) {
            throw new AesException(AesException.VALIDATE_RECEIVEID_ERROR, "receiveid校验错误");
        }
        return msg;
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesKey, 0, 16));
        return cipher;
    }
}
