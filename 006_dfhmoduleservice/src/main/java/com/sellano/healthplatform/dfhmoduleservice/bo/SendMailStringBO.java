/*
 * Adds a plain-text body to the mail fields inherited from BaseSendMailBO.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

/**
 * A mail whose body is plain text.
 */
public class SendMailStringBO extends BaseSendMailBO {

    /**
     * 邮件内容
     */
    private String emailContent;

    public String getEmailContent() {
        return emailContent;
    }

    public void setEmailContent(String emailContent) {
        this.emailContent = emailContent;
    }

    /**
     * Prints only the title, read through the inherited getter, and the body.
     */
    @Override
    public String toString() {
        return "SendMailStringBO{" +
                "emailTtile='" + getEmailTtile() + '\'' +
                ", emailContent='" + emailContent + '\'' +
                '}';
    }
}
