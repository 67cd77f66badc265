-- Quote-server stand-in: tables for the project's beans (com.braronex.jjhcps.common.bean.*) that
-- QuoteServerMain stores. Run statement by statement on every start; existing tables stay.
CREATE TABLE IF NOT EXISTS jjh_set_symbol_board (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, board_name VARCHAR(64), board_code VARCHAR(32),
	timezone TINYINT NOT NULL DEFAULT 0, index_num INT NOT NULL DEFAULT 0,
	created_at DATETIME NULL, creator VARCHAR(32), modifier VARCHAR(32), updated_at DATETIME NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jjh_set_symbol (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, symbol_code VARCHAR(32), symbol_unit VARCHAR(16),
	symbol_name VARCHAR(64), set_code_id INT NOT NULL DEFAULT 0, memo VARCHAR(255),
	dec_point INT NOT NULL DEFAULT 2, symbol_board_id INT NOT NULL DEFAULT 0, owner_id INT NOT NULL DEFAULT 0,
	spread DOUBLE NOT NULL DEFAULT 0, index_num INT NOT NULL DEFAULT 0, contract_size DOUBLE NOT NULL DEFAULT 1,
	deleted_flag TINYINT(1) NOT NULL DEFAULT 0,
	created_at DATETIME NULL, creator VARCHAR(32), modifier VARCHAR(32), updated_at DATETIME NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jjh_set_tag (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, tag_name VARCHAR(64), tag_type TINYINT NOT NULL DEFAULT 0,
	owner_id INT NOT NULL DEFAULT 0, tag_index TINYINT NOT NULL DEFAULT 0, tag_code VARCHAR(32),
	created_at DATETIME NULL, creator VARCHAR(32), modifier VARCHAR(32), updated_at DATETIME NULL
) DEFAULT CHARSET=utf8mb4 AUTO_INCREMENT=1000;

CREATE TABLE IF NOT EXISTS jjh_set_symbol_tag (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, symbol_id INT NOT NULL, tag_id INT NOT NULL,
	index_value INT NOT NULL DEFAULT 0, tag_index INT NOT NULL DEFAULT 0,
	created_at DATETIME NULL, creator VARCHAR(32), modifier VARCHAR(32), updated_at DATETIME NULL,
	UNIQUE KEY uk_tag_symbol (tag_id, symbol_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jjh_set_symbol_time (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, set_id INT NOT NULL, set_type INT NOT NULL DEFAULT 1,
	week_day INT NOT NULL, tot_begin INT NOT NULL, tot_end INT NOT NULL,
	segment1_begin INT NOT NULL DEFAULT 0, segment1_end INT NOT NULL DEFAULT 0,
	segment2_begin INT NOT NULL DEFAULT 0, segment2_end INT NOT NULL DEFAULT 0,
	segment3_begin INT NOT NULL DEFAULT 0, segment3_end INT NOT NULL DEFAULT 0,
	segment4_begin INT NOT NULL DEFAULT 0, segment4_end INT NOT NULL DEFAULT 0,
	segment5_begin INT NOT NULL DEFAULT 0, segment5_end INT NOT NULL DEFAULT 0,
	created_at DATETIME NULL, creator VARCHAR(32), modifier VARCHAR(32), updated_at DATETIME NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jjh_set_symbol_quote (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, symbol_id INT NOT NULL, symbol_code VARCHAR(32),
	close_price DOUBLE, open_price DOUBLE, high_price DOUBLE, low_price DOUBLE, yesterday_close DOUBLE,
	now_price DOUBLE, buy_price DOUBLE, sell_price DOUBLE, buy_vol DOUBLE, sell_vol DOUBLE, raise_down DOUBLE,
	now_vol DOUBLE, now_amount DOUBLE, total_vol DOUBLE, total_amount DOUBLE,
	need_change TINYINT(1) NOT NULL DEFAULT 0, bill_day BIGINT NOT NULL DEFAULT 0, recv_time BIGINT NOT NULL DEFAULT 0,
	update_db TINYINT(1) NOT NULL DEFAULT 0,
	buy_price1 DOUBLE, buy_price2 DOUBLE, buy_price3 DOUBLE, buy_price4 DOUBLE, buy_price5 DOUBLE,
	sell_price1 DOUBLE, sell_price2 DOUBLE, sell_price3 DOUBLE, sell_price4 DOUBLE, sell_price5 DOUBLE,
	buy_vol1 DOUBLE, buy_vol2 DOUBLE, buy_vol3 DOUBLE, buy_vol4 DOUBLE, buy_vol5 DOUBLE,
	sell_vol1 DOUBLE, sell_vol2 DOUBLE, sell_vol3 DOUBLE, sell_vol4 DOUBLE, sell_vol5 DOUBLE,
	created_at DATETIME NULL, creator VARCHAR(32), modifier VARCHAR(32), updated_at DATETIME NULL,
	UNIQUE KEY uk_symbol (symbol_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jjh_set_symbol_quote_his (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, symbol_id INT NOT NULL, symbol_code VARCHAR(32),
	close_price DOUBLE, open_price DOUBLE, high_price DOUBLE, low_price DOUBLE, yesterday_close DOUBLE,
	now_price DOUBLE, buy_price DOUBLE, sell_price DOUBLE, raise_down DOUBLE,
	now_vol DOUBLE, now_amount DOUBLE, total_vol DOUBLE, total_amount DOUBLE,
	need_change TINYINT(1) NOT NULL DEFAULT 0, bill_day BIGINT NOT NULL DEFAULT 0, recv_time BIGINT NOT NULL DEFAULT 0,
	update_db TINYINT(1) NOT NULL DEFAULT 0,
	created_at DATETIME NULL, creator VARCHAR(32), modifier VARCHAR(32), updated_at DATETIME NULL,
	UNIQUE KEY uk_symbol_day (symbol_id, bill_day)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jjh_user_user_info (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, mcrm_ieversion VARCHAR(64), mcrm_name VARCHAR(64) NOT NULL,
	mcrm_osversion VARCHAR(64), mcrm_password_md5 VARCHAR(32), mcrm_status INT NOT NULL DEFAULT 0,
	real_name VARCHAR(64), group_id INT NOT NULL DEFAULT 0, mcode_id INT NOT NULL DEFAULT 0,
	cache_expired BIGINT NOT NULL DEFAULT 0, passport_userid INT NOT NULL DEFAULT 0,
	created_at DATETIME NULL, creator VARCHAR(32), modifier VARCHAR(32), updated_at DATETIME NULL,
	UNIQUE KEY uk_name (mcrm_name)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jjh_user_mcode_info (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, client_version VARCHAR(32), first_off_time DATETIME NULL,
	first_time DATETIME NULL, last_off_time DATETIME NULL, login_count INT NOT NULL DEFAULT 0,
	mac_login_count INT NOT NULL DEFAULT 0, login_on DATETIME NULL, mcrm_ip VARCHAR(64), mcrm_mac VARCHAR(128),
	mcrm_name VARCHAR(64), mcrm_remark VARCHAR(255), mcrm_status TINYINT NOT NULL DEFAULT 0,
	mcrm_usertype INT NOT NULL DEFAULT 0, mcrm_wheline INT NOT NULL DEFAULT 0, macgroup_id INT NOT NULL DEFAULT 0,
	server_name VARCHAR(64), guid VARCHAR(128), client_type INT NOT NULL DEFAULT 0, user_id INT NOT NULL DEFAULT 0,
	osversion VARCHAR(64), ieversion VARCHAR(64), ipaddress VARCHAR(64), baidu_bind_name VARCHAR(64),
	baidu_bind_time BIGINT NOT NULL DEFAULT 0, baidu_channel_id VARCHAR(64), baidu_device_id VARCHAR(64),
	baidu_device_type INT NOT NULL DEFAULT 0, baidu_info VARCHAR(255), baidu_bind_status INT NOT NULL DEFAULT 0,
	baidu_online_status VARCHAR(32), baidu_online_timestamp BIGINT NOT NULL DEFAULT 0,
	baidu_online_expires BIGINT NOT NULL DEFAULT 0, baidu_user_id VARCHAR(64),
	created_at DATETIME NULL, creator VARCHAR(32), modifier VARCHAR(32), updated_at DATETIME NULL,
	UNIQUE KEY uk_mac (mcrm_mac)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jjh_quoto_early_warning (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, user_id INT NOT NULL, mcode_id BIGINT NOT NULL DEFAULT 0,
	symbol_id INT NOT NULL, symbol_code VARCHAR(32), symbol_name VARCHAR(64),
	warn_type1 INT NOT NULL DEFAULT 0, price1 DOUBLE NOT NULL DEFAULT 0, warn_type2 INT NOT NULL DEFAULT 0,
	price2 DOUBLE NOT NULL DEFAULT 0, price_field INT NOT NULL DEFAULT 0, notice_mode INT NOT NULL DEFAULT 0,
	warn_time BIGINT NOT NULL DEFAULT 0, expire_time BIGINT NOT NULL DEFAULT 0,
	parent_warning_id INT NOT NULL DEFAULT 0, warn_price DOUBLE NOT NULL DEFAULT 0,
	raise DOUBLE NOT NULL DEFAULT 0, benchmark_price DOUBLE NOT NULL DEFAULT 0,
	created_at DATETIME NULL, creator VARCHAR(32), modifier VARCHAR(32), updated_at DATETIME NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS cust_subscribe (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, skyfall_user_id INT NOT NULL DEFAULT 0,
	cngold_id INT NOT NULL DEFAULT 0, jjh_user_id INT NOT NULL, created_at DATETIME NULL,
	UNIQUE KEY uk_user (jjh_user_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS jjh_sys_ipscope_info (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, ipaddress VARCHAR(64), expiredtime DATETIME NULL,
	monitortype INT NOT NULL DEFAULT 0, extend1 VARCHAR(255), extend2 VARCHAR(255), extend3 VARCHAR(255),
	modifytype INT NOT NULL DEFAULT 0, ipaddresstype INT NOT NULL DEFAULT 0,
	created_at DATETIME NULL, creator VARCHAR(32), modifier VARCHAR(32), updated_at DATETIME NULL
) DEFAULT CHARSET=utf8mb4;
