/*
 * Holds temporary storage credentials (key id, secret and security token), their expiry, and the
 * endpoint and bucket to use, all read through getters.
 */
package com.obnoria.doctoronline.entity;

/** getSTSInfo 直接返回 (无 HttpResult 包装): OSS 临时授权(STS), StatusCode == 200 为成功 */
public class OssKeyEntity {

    /**
     * StatusCode through Expiration keep capitalised field names, while the getters expose them
     * under Java-style names such as getStatusCode.
     */
    private int StatusCode;
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    /** UTC, yyyy-MM-dd'T'HH:mm:ss'Z' */
    private String Expiration;
    private String endpoint;
    private String bucketName;

    public int getStatusCode() {
        return StatusCode;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public String getExpiration() {
        return Expiration;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }
}
