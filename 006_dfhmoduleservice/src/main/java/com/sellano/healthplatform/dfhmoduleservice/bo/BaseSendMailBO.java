/*
 * Mail payload base holding only the email title, with plain accessors and a toString that prints
 * the title in quotes.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

public class BaseSendMailBO {

    /**
     * 邮件标题
     */
    private String emailTtile;

    public String getEmailTtile() {
        return emailTtile;
    }

    public void setEmailTtile(String emailTtile) {
        this.emailTtile = emailTtile;
    }

    @Override
    public String toString() {
        return "BaseSendMailBO{" +
                "emailTtile='" + emailTtile + '\'' +
                '}';
    }
}
