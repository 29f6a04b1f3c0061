-- Schema of the medical database (MariaDB). Tables and columns follow the entities in core.model.

CREATE TABLE IF NOT EXISTS op_recharge_payment_order (
    id                 BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time        DATETIME,
    update_time        DATETIME,
    remark             VARCHAR(255),
    out_patient_id     VARCHAR(64),
    order_type         TINYINT,
    deal_money         DECIMAL(12, 2),
    deal_seq           VARCHAR(64),
    biz_sys_seq        VARCHAR(64),
    pay_status         TINYINT,
    merchant_seq       VARCHAR(64),
    merchant_id        VARCHAR(64),
    payment_seq        VARCHAR(32),
    user_id            VARCHAR(64),
    pay_bill_no        VARCHAR(64),
    bank_trade_no      VARCHAR(64),
    payment_time       DATETIME,
    refund_detail_info VARCHAR(512),
    refund_type        TINYINT,
    KEY idx_recharge_out_patient_id (out_patient_id)
) DEFAULT CHARSET = utf8mb4;
