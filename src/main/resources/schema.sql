CREATE TABLE IF NOT EXISTS t_domain (
    ID VARCHAR(64) PRIMARY KEY,
    BIND_APPLICATIONS JSON
);

CREATE TABLE IF NOT EXISTS t_domain_relation (
    id VARCHAR(64) PRIMARY KEY,
    domain_id VARCHAR(64) NOT NULL,
    sub_domain_id VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS t_department (
    id VARCHAR(64) PRIMARY KEY,
    domain_id VARCHAR(64) NOT NULL,
    parent_id VARCHAR(64),
    name VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_employee (
    id VARCHAR(64) PRIMARY KEY,
    domain_id VARCHAR(64) NOT NULL,
    department_id VARCHAR(64),
    user_name VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS rbac_permit_app (
    id VARCHAR(64) PRIMARY KEY,
    app_code VARCHAR(64) NOT NULL UNIQUE,
    app_logo VARCHAR(255),
    app_name VARCHAR(255),
    category VARCHAR(64),
    category_seq INT,
    seq INT,
    app_type INT NOT NULL
);

CREATE TABLE IF NOT EXISTS rbac_custom_role_user (
    rbac_role_id VARCHAR(64) NOT NULL,
    tenant_employee_id VARCHAR(64) NOT NULL,
    PRIMARY KEY (rbac_role_id, tenant_employee_id)
);

CREATE TABLE IF NOT EXISTS rbac_permit_app_role (
    rbac_role_id VARCHAR(64) NOT NULL,
    permit_app_id VARCHAR(64) NOT NULL,
    permit_type INT NOT NULL
);

CREATE TABLE IF NOT EXISTS rbac_permit_app_user (
    tenant_employee_id VARCHAR(64) NOT NULL,
    permit_app_id VARCHAR(64) NOT NULL,
    permit_type INT NOT NULL
);

CREATE TABLE IF NOT EXISTS rbac_permit_option_role (
    rbac_role_id VARCHAR(64) NOT NULL,
    app_id VARCHAR(64) NOT NULL,
    option_code VARCHAR(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS t_event_source (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    event_action VARCHAR(16) NOT NULL,
    unique_id VARCHAR(64) NOT NULL,
    content LONGTEXT,
    created_time DATETIME(3) NOT NULL
);
