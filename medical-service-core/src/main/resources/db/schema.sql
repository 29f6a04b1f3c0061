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

CREATE TABLE IF NOT EXISTS op_business_order (
    id               BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time      DATETIME,
    update_time      DATETIME,
    remark           VARCHAR(255),
    out_patient_id   VARCHAR(64) NOT NULL,
    organ_code       VARCHAR(32),
    organ_name       VARCHAR(128),
    user_id          VARCHAR(64),
    channel_code     VARCHAR(32),
    card_id          VARCHAR(64),
    card_no          VARCHAR(64),
    patient_id       VARCHAR(64),
    patient_organ_id VARCHAR(64),
    patient_name     VARCHAR(64),
    id_card          VARCHAR(32),
    patient_gender   INT,
    patient_age      VARCHAR(16),
    adm_id           VARCHAR(64),
    adm_time         VARCHAR(32),
    adm_type         TINYINT,
    dept_code        VARCHAR(32),
    dept_name        VARCHAR(64),
    doc_code         VARCHAR(32),
    doc_name         VARCHAR(64),
    money            DECIMAL(12, 2),
    status           INT,
    receipt_id       VARCHAR(64),
    pay_time         DATETIME,
    KEY idx_business_out_patient_id (out_patient_id),
    KEY idx_business_receipt_id (receipt_id),
    KEY idx_business_create_time (create_time)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS op_business_order_detail (
    id             BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time    DATETIME,
    update_time    DATETIME,
    remark         VARCHAR(255),
    out_patient_id VARCHAR(64),
    organ_code     VARCHAR(32),
    organ_name     VARCHAR(128),
    item_id        VARCHAR(64),
    item_name      VARCHAR(128),
    item_type      VARCHAR(8),
    quantity       DOUBLE,
    unit           VARCHAR(16),
    price          DECIMAL(12, 2),
    money          DECIMAL(12, 2),
    KEY idx_detail_out_patient_id (out_patient_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS op_guide (
    id               BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time      DATETIME,
    update_time      DATETIME,
    guide_info_id    VARCHAR(64),
    guide_info       VARCHAR(2000),
    out_patient_id   VARCHAR(64),
    adm_id           VARCHAR(64),
    patient_id       VARCHAR(64),
    patient_organ_id VARCHAR(64),
    card_no          VARCHAR(64),
    card_id          VARCHAR(64),
    user_id          VARCHAR(64),
    organ_code       VARCHAR(32),
    organ_name       VARCHAR(128),
    KEY idx_guide_out_patient_id (out_patient_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS inpatient_deposit_detail (
    id                        BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time               DATETIME,
    update_time               DATETIME,
    remark                    VARCHAR(255),
    order_seq                 VARCHAR(64) NOT NULL,
    organ_code                VARCHAR(32),
    organ_name                VARCHAR(128),
    user_id                   VARCHAR(64),
    channel                   VARCHAR(32),
    card_id                   VARCHAR(64),
    card_no                   VARCHAR(64),
    patient_id                VARCHAR(64),
    patient_organ_id          VARCHAR(64),
    patient_name              VARCHAR(64),
    admission_no              VARCHAR(64),
    inpatient_date            DATETIME,
    money                     DECIMAL(12, 2),
    pre_money_total_money     DECIMAL(12, 2),
    in_hospital_produce_money DECIMAL(12, 2),
    pre_money_balance         DECIMAL(12, 2),
    status                    TINYINT,
    receipt_id                VARCHAR(64),
    pay_time                  DATETIME,
    KEY idx_deposit_order_seq (order_seq),
    KEY idx_deposit_receipt_id (receipt_id),
    KEY idx_deposit_create_time (create_time)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS inpatient_payorder (
    id                   BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time          DATETIME,
    update_time          DATETIME,
    remark               VARCHAR(255),
    inpatient_deposit_id BIGINT,
    order_type           TINYINT,
    deal_money           DECIMAL(12, 2),
    deal_seq             VARCHAR(64),
    biz_sys_seq          VARCHAR(64),
    pay_status           TINYINT,
    merchant_seq         VARCHAR(64),
    merchant_id          VARCHAR(64),
    payment_seq          VARCHAR(32),
    user_id              VARCHAR(64),
    pay_bill_no          VARCHAR(64),
    bank_trade_no        VARCHAR(64),
    payment_time         DATETIME,
    refund_type          TINYINT,
    KEY idx_payorder_deposit_id (inpatient_deposit_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS service_pay_bill (
    id                BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time       DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_time       DATETIME DEFAULT CURRENT_TIMESTAMP,
    bill_type         INT,
    status            INT,
    app_code          VARCHAR(64),
    organ_id          VARCHAR(32),
    work_service_code VARCHAR(64),
    apply_code        VARCHAR(64),
    service_code      VARCHAR(255),
    pay_channel       VARCHAR(32),
    trade_time        DATETIME,
    trade_no          VARCHAR(64),
    out_trade_no      VARCHAR(64),
    deal_trade_no     VARCHAR(64),
    trade_status      VARCHAR(32),
    order_amount      DOUBLE,
    deal_amount       DOUBLE,
    refund_no         VARCHAR(64),
    out_refund_no     VARCHAR(64),
    refund_time       DATETIME,
    refund_amount     DOUBLE,
    KEY idx_bill_out_trade_no (out_trade_no),
    KEY idx_bill_create_time (create_time)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS service_merchant_config (
    x_id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    x_create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    x_update_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    x_remark      VARCHAR(255),
    status        INT,
    merchant_seq  VARCHAR(64),
    app_code      VARCHAR(64),
    organ_name    VARCHAR(128),
    biz_sys_seq   VARCHAR(64),
    apply_id      VARCHAR(64),
    apply_key     VARCHAR(128),
    apply_name    VARCHAR(128),
    KEY idx_merchant_seq (merchant_seq, biz_sys_seq)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS deposit_set (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    organ_code  VARCHAR(32),
    moneys      VARCHAR(32),
    KEY idx_deposit_set_organ_code (organ_code)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS chinic_fail_order (
    id                 BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time        DATETIME DEFAULT CURRENT_TIMESTAMP,
    business_code      VARCHAR(16),
    order_no           VARCHAR(64),
    pay_transation_id  VARCHAR(64),
    receipt_id         VARCHAR(64),
    state              TINYINT,
    remark             VARCHAR(1000)
) DEFAULT CHARSET = utf8mb4;
