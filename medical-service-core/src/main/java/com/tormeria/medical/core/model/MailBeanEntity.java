/*
 * Plain data holder for one outgoing mail: subject, body, recipients and an optional attachment
 * with its name.
 */
package com.tormeria.medical.core.model;

import java.io.File;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString for every field.
 */
@Data
public class MailBeanEntity {

    /**
     * 邮件标题
     */
    private String subject;

    /**
     * 邮件内容
     */
    private String content;


    /**
     * 邮件收件人 ,可以多个
     */
    private String[] toAccount;
    /**
     * 附件
     */
    private File attachmentFile;
    /**
     * 附件名称
     */
    private String attachmentFileName;
}
