/*
 * Builds one MIME message per MailBeanEntity and sends it through the injected JavaMailSender,
 * with the configured spring.mail.username as sender. Failures are logged and not rethrown, so
 * callers are not told when a mail was not sent.
 */
package com.tormeria.medical.core.utils;

import com.tormeria.medical.core.model.MailBeanEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

/**
 * 邮件发送工具：经配置的 SMTP 服务器发送 MailBeanEntity
 */
@Component
public class MailUtil {
    private static final Logger log = LoggerFactory.getLogger(MailUtil.class);

    private final JavaMailSender mailSender;

    @Value("${spring.mail.username}")
    private String from;

    public MailUtil(JavaMailSender mailSender) {
        this.mailSender = mailSender;
    }

    public void sendMail(MailBeanEntity mailBean) {
        try {
            MimeMessage message = mailSender.createMimeMessage();
            // Multipart mode is switched on only when there is an attachment, because
            // addAttachment requires a multipart message.
            MimeMessageHelper helper = new MimeMessageHelper(message, mailBean.getAttachmentFile() != null, "UTF-8");
            helper.setFrom(from);
            helper.setTo(mailBean.getToAccount());
            helper.setSubject(mailBean.getSubject());
            // The one-argument setText sends the content as plain text, not HTML.
            helper.setText(mailBean.getContent());
            if (mailBean.getAttachmentFile() != null) {
                helper.addAttachment(mailBean.getAttachmentFileName(), mailBean.getAttachmentFile());
            }
            mailSender.send(message);
        } catch (MessagingException | RuntimeException e) {
            // Only the exception message is logged, without the stack trace.
            log.error("邮件发送失败：{}", e.getMessage());
        }
    }
}
